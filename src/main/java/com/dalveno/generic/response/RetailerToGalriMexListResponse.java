/*
 * RetailerToGalriMex list reply: BaseResponse plus a data object wrapping entries.
 */
package com.dalveno.generic.response;

public class RetailerToGalriMexListResponse extends BaseResponse {
    private RetailerToGalriMexListResponseData data;

    public RetailerToGalriMexListResponseData getData() {
        return data;
    }
}
