/*
 * Holds DailyVelviRenDTO items in content; getContent returns that list directly, without copying.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyVelviRenDTO;

import java.util.List;

public class DailyVelviRenGetSelfTargetListResponseData {
    private List<DailyVelviRenDTO> content;

    public List<DailyVelviRenDTO> getContent() {
        return content;
    }
}
