/*
 * Holds MyCurrentSecRoutPlanWithCountDto items under the field list, as BankListResponseData does,
 * rather than under content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MyCurrentSecRoutPlanWithCountDto;

import java.util.List;

public class CurrentRouteWithRetailerCountResponseData {
    private List<MyCurrentSecRoutPlanWithCountDto> list;

    public List<MyCurrentSecRoutPlanWithCountDto> getList() {
        return list;
    }
}
