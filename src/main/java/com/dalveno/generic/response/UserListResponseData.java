/*
 * Wraps the listed users in content, each typed SubordinateListDto; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SubordinateListDto;

import java.util.List;

public class UserListResponseData {
    private List<SubordinateListDto> content;

    public List<SubordinateListDto> getContent() {
        return content;
    }
}
