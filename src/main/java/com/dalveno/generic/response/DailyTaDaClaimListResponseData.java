/*
 * Holds DailyTaDaClaimDTO items in content, returned as held, and null when the field was never
 * filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;

import java.util.List;

public class DailyTaDaClaimListResponseData {
    private List<DailyTaDaClaimDTO> content;

    public List<DailyTaDaClaimDTO> getContent() {
        return content;
    }
}
