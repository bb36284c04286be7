/*
 * Route plan update reply for one date; its data inherits BaseAddResponseData's fields.
 */
package com.dalveno.generic.response;

public class UpdateRoutePlanForForOneDateResponse extends BaseResponse {
    private UpdateRoutePlanForForOneDateResponseData data;

    public UpdateRoutePlanForForOneDateResponseData getData() {
        return data;
    }
}
