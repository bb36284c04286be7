/*
 * Adds nothing to BaseApproveResponseData and reuses the same success flag.
 */
package com.dalveno.generic.response;

public class BaseSuccessResponseData extends BaseApproveResponseData {
}
