package com.dalveno.generic.response;

/** Whether a notice came that the user has not seen. */
public class NoticeBoardHasUpdateResponseData {
    private Boolean hasUpdate;

    public Boolean getHasUpdate() {
        return hasUpdate;
    }
}
