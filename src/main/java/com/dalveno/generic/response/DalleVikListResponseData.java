/*
 * Holds DalleVikDTO items in content; getContent returns the held list, which stays null if
 * unfilled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DalleVikDTO;

import java.util.List;

public class DalleVikListResponseData {
    private List<DalleVikDTO> content;

    public List<DalleVikDTO> getContent() {
        return content;
    }
}
