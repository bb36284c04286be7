/*
 * Wraps a multiple-add reply that carries only the inherited status and message.
 */
package com.dalveno.generic.response;

public class BaseMultipleAddResponse extends BaseResponse {
}
