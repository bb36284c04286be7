/*
 * Has getters only; kpiList may be null rather than empty, so check it before looping over it.
 */
package com.dalveno.generic.dto;

import java.util.List;

/** One person's KPIs of a month. */
public class PersonMonthlyKpiDTO {
    private String userName;
    private List<PersonMonthlyKpiDetailDTO> kpiList;

    public String getUserName() {
        return userName;
    }

    public List<PersonMonthlyKpiDetailDTO> getKpiList() {
        return kpiList;
    }
}
