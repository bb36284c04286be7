package com.dalveno.generic.response.akijPlastics;

/** Whether the approval or rejection was carried out. */
public class FenroBexApproveResponseData {
    private Boolean success;

    public Boolean isSuccess() {
        return success;
    }
}
