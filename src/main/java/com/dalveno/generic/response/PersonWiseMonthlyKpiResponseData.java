package com.dalveno.generic.response;

import com.dalveno.generic.dto.PersonMonthlyKpiDTO;

import java.util.List;

/** One entry per person for the month asked for. */
public class PersonWiseMonthlyKpiResponseData {
    private List<PersonMonthlyKpiDTO> content;

    public List<PersonMonthlyKpiDTO> getContent() {
        return content;
    }
}
