package com.dalveno.generic.response;

/** The markets' secondary order amount achieved in a month. */
public class MarketFenroBexAchievedAmountOfMonthResponse extends BaseResponse {
    private Double data;

    public Double getData() {
        return data;
    }
}
