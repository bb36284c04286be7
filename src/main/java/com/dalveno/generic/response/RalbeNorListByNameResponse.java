/*
 * RalbeNor-by-name reply: BaseResponse plus a data object holding its list.
 */
package com.dalveno.generic.response;

public class RalbeNorListByNameResponse extends BaseResponse {
    private RalbeNorListByNameResponseData data;

    public RalbeNorListByNameResponseData getData() {
        return data;
    }
}
