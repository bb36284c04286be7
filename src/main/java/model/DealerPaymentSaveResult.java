package model;

import com.dalveno.generic.response.BaseAddResponse;

/** The reply to a dealer payment's edit, with whether the screen that opened the edit is to be told. */
public class DealerPaymentSaveResult {
    private BaseAddResponse response;
    private boolean notify;

    public BaseAddResponse getResponse() {
        return response;
    }

    public void setResponse(BaseAddResponse response) {
        this.response = response;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
