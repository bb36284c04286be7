/*
 * Wraps per-user product targets as UserProductTargetDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserProductTargetDTO;

import java.util.List;

public class UserProductTargetListResponseData {
    private List<UserProductTargetDTO> content;

    public List<UserProductTargetDTO> getContent() {
        return content;
    }
}
