package com.dalveno.generic.response.customResponse;

import com.dalveno.generic.response.OrderApproveResponseData;

/** An approval's answer together with what was asked: approve (true) or reject (false). */
public class OrderApproveCustomResponse {
    private OrderApproveResponseData data;
    private boolean approved;

    public OrderApproveResponseData getData() {
        return data;
    }

    public void setData(OrderApproveResponseData data) {
        this.data = data;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
