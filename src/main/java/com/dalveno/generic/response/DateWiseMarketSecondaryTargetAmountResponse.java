package com.dalveno.generic.response;

/** The markets' secondary order, delivery or collection target amount of a day. */
public class DateWiseMarketSecondaryTargetAmountResponse extends BaseResponse {
    private Double data;

    public Double getData() {
        return data;
    }
}
