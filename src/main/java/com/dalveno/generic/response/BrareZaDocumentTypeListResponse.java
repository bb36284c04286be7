/*
 * Wraps a BrareZa document type list reply with its status, message and data.
 */
package com.dalveno.generic.response;

public class BrareZaDocumentTypeListResponse extends BaseResponse {
    private BrareZaDocumentTypeListResponseData data;

    public BrareZaDocumentTypeListResponseData getData() {
        return data;
    }
}
