/*
 * Holds CyvoRixDto items in content; getContent returns the held list itself, not a copy.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CyvoRixDto;

import java.util.List;

public class CyvoRixListResponseData {
    private List<CyvoRixDto> content;

    public List<CyvoRixDto> getContent() {
        return content;
    }
}
