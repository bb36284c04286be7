/*
 * Adds to BaseResponse a data field carrying the GalriMex list wrapper.
 */
package com.dalveno.generic.response;

public class GalriMexListResponse extends BaseResponse {
    private GalriMexListResponseData data;

    public GalriMexListResponseData getData() {
        return data;
    }
}
