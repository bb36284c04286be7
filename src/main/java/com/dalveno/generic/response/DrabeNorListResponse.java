/*
 * Adds to BaseResponse a data field carrying the DrabeNor list wrapper.
 */
package com.dalveno.generic.response;

public class DrabeNorListResponse extends BaseResponse {
    private DrabeNorListResponseData data;

    public DrabeNorListResponseData getData() {
        return data;
    }
}
