/*
 * Project status reply: BaseResponse plus a data object wrapping statuses.
 */
package com.dalveno.generic.response;

public class ProjectStatusListResponse extends BaseResponse {
    private ProjectStatusListResponseData data;

    public ProjectStatusListResponseData getData() {
        return data;
    }
}
