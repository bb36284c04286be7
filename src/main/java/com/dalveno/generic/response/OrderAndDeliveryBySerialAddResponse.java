/*
 * Adds to BaseResponse a data field carrying the id of the order made by serial.
 */
package com.dalveno.generic.response;

public class OrderAndDeliveryBySerialAddResponse extends BaseResponse {
    private OrderAndDeliveryBySerialAddResponseData data;

    public OrderAndDeliveryBySerialAddResponseData getData() {
        return data;
    }
}
