package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderAmountAndCountDto;

/** The day's orders: their amount and how many. */
public class OrderTotalOfDayResponseData {
    private OrderAmountAndCountDto dto;

    public OrderAmountAndCountDto getDto() {
        return dto;
    }
}
