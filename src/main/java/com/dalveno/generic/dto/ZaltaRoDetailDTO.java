package com.dalveno.generic.dto;

/**
 * One day of a tour (route) plan: the day, the market planned for it with its start and end time,
 * whether it is a holiday or weekend, the retailers of the market and the plan's approval.
 */
public class ZaltaRoDetailDTO extends BaseEntityDTO {
    private String tourDate;
    private String dayName;
    private MarketDTO market;
    private Boolean isHoliday;
    private Boolean isWeekend;
    private String startTime;
    private String endTime;
    private Integer customerCount;
    private Boolean isApproved;

    public String getTourDate() {
        return tourDate;
    }

    public String getDayName() {
        return dayName;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public Boolean getIsHoliday() {
        return isHoliday;
    }

    public Boolean getIsWeekend() {
        return isWeekend;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }
}
