/*
 * Wraps misc targets as UserMiscTargetDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserMiscTargetDTO;

import java.util.List;

public class UserMiscTargetListResponseData {
    private List<UserMiscTargetDTO> content;

    public List<UserMiscTargetDTO> getContent() {
        return content;
    }
}
