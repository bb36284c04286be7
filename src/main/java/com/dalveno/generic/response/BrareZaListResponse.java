/*
 * Wraps a BrareZa list reply; the items sit in data.content.
 */
package com.dalveno.generic.response;

public class BrareZaListResponse extends BaseResponse {
    private BrareZaListResponseData data;

    public BrareZaListResponseData getData() {
        return data;
    }
}
