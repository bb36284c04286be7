package com.dalveno.generic.response;

/** An order reply; its data comes with the order screens that read it. */
public class FenroBexListResponse extends BaseResponse {
    private FenroBexListResponseData data;

    public FenroBexListResponseData getData() {
        return data;
    }
}
