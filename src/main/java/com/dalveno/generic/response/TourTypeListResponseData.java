/*
 * Wraps tour types as TourTypeDTO entries in content; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourTypeDTO;

import java.util.List;

public class TourTypeListResponseData {
    private List<TourTypeDTO> content;

    public List<TourTypeDTO> getContent() {
        return content;
    }
}
