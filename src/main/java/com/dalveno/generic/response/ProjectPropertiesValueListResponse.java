/*
 * Project property value reply: BaseResponse plus a data object wrapping the values.
 */
package com.dalveno.generic.response;

public class ProjectPropertiesValueListResponse extends BaseResponse {
    private ProjectPropertiesValueListResponseData data;

    public ProjectPropertiesValueListResponseData getData() {
        return data;
    }
}
