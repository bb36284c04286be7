package com.dalveno.generic.dto;

/**
 * The route plan of one date for a user: the market and the start and end time (date-times). With
 * the id of the date's plan it replaces that plan.
 */
public class UpdateRoutePlanForOneDateRequestDto {
    private Long id;
    private Long userId;
    private String tourDate;
    private MarketDTO market;
    private String startTime;
    private String endTime;

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
