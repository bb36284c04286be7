/*
 * ZaltaRo-by-user-and-date reply: BaseResponse plus a data object wrapping the entries.
 */
package com.dalveno.generic.response;

public class ZaltaRoListByUserAndDateResponse extends BaseResponse {
    private ZaltaRoListByUserAndDateResponseData data;

    public ZaltaRoListByUserAndDateResponseData getData() {
        return data;
    }
}
