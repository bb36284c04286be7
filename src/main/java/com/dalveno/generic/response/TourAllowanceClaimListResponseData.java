/*
 * Wraps tour allowance claims as TourAllowanceClaimDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourAllowanceClaimDTO;

import java.util.List;

public class TourAllowanceClaimListResponseData {
    private List<TourAllowanceClaimDTO> content;

    public List<TourAllowanceClaimDTO> getContent() {
        return content;
    }
}
