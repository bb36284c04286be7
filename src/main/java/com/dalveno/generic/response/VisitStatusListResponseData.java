/*
 * Wraps visit statuses as VisitStatusDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitStatusDTO;

import java.util.List;

public class VisitStatusListResponseData {
    private List<VisitStatusDTO> content;

    public List<VisitStatusDTO> getContent() {
        return content;
    }
}
