/*
 * Holds LastLocationDto items in content; getContent returns that list itself, or null when
 * unfilled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.LastLocationDto;

import java.util.List;

public class LastLocationListResponseData {
    private List<LastLocationDto> content;

    public List<LastLocationDto> getContent() {
        return content;
    }
}
