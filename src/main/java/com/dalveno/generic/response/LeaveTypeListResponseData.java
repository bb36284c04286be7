/*
 * Holds LeaveTypeDTO items in content; getContent returns the held list directly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.LeaveTypeDTO;

import java.util.List;

public class LeaveTypeListResponseData {
    private List<LeaveTypeDTO> content;

    public List<LeaveTypeDTO> getContent() {
        return content;
    }
}
