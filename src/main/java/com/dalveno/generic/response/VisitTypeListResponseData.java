/*
 * Wraps visit types as VisitTypeDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

public class VisitTypeListResponseData {
    private List<VisitTypeDTO> content;

    public List<VisitTypeDTO> getContent() {
        return content;
    }
}
