/*
 * Wraps ZaltaRoDetailDTO entries in content; the list is null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import java.util.List;

public class ZaltaRoListByUserAndDateResponseData {
    private List<ZaltaRoDetailDTO> content;

    public List<ZaltaRoDetailDTO> getContent() {
        return content;
    }
}
