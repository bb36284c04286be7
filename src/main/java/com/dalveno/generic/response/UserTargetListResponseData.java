/*
 * Wraps user targets as UserTargetDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserTargetDTO;

import java.util.List;

public class UserTargetListResponseData {
    private List<UserTargetDTO> content;

    public List<UserTargetDTO> getContent() {
        return content;
    }
}
