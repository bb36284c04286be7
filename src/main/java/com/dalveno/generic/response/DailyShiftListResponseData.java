/*
 * Holds DailyShiftDto items in content; nothing in this class assigns it, so it stays null until
 * filled from outside.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyShiftDto;

import java.util.List;

public class DailyShiftListResponseData {
    private List<DailyShiftDto> content;

    public List<DailyShiftDto> getContent() {
        return content;
    }
}
