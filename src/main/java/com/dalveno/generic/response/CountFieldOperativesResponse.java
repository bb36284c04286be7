/*
 * Wraps the field operatives count reply; the number sits in data.count.
 */
package com.dalveno.generic.response;

public class CountFieldOperativesResponse extends BaseResponse {
    private CountFieldOperativesResponseData data;

    public CountFieldOperativesResponseData getData() {
        return data;
    }
}
