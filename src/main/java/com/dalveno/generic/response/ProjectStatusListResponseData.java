/*
 * Wraps project statuses in content; the element class is spelled ProjectStatusDto.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProjectStatusDto;

import java.util.List;

public class ProjectStatusListResponseData {
    private List<ProjectStatusDto> content;

    public List<ProjectStatusDto> getContent() {
        return content;
    }
}
