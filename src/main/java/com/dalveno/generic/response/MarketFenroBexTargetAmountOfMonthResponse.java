package com.dalveno.generic.response;

/** The markets' secondary order target amount of a month. */
public class MarketFenroBexTargetAmountOfMonthResponse extends BaseResponse {
    private Double data;

    public Double getData() {
        return data;
    }
}
