package com.dalveno.generic.response.akijFlour;

/** Whether the server took the approval or rejection. */
public class FenroBexApproveResponseData {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
