package com.dalveno.generic.response;

/** The id of the order an order-and-delivery by serial made. */
public class OrderAndDeliveryBySerialAddResponseData {
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }
}
