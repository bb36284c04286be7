/*
 * Holds ServiceIncomeDto items under list, not under content as the other list payloads here name
 * it.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ServiceIncomeDto;

import java.util.List;

public class IncomeListResponseData {
    private List<ServiceIncomeDto> list;

    public List<ServiceIncomeDto> getList() {
        return list;
    }
}
