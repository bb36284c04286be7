/*
 * Holds the success flag, a Boolean that may be null rather than false.
 */
package com.dalveno.generic.response;

public class BaseApproveResponseData {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
