/*
 * Wraps user leave entries as UserLeaveDTO in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLeaveDTO;

import java.util.List;

public class UserLeaveListResponseData {
    private List<UserLeaveDTO> content;

    public List<UserLeaveDTO> getContent() {
        return content;
    }
}
