/*
 * Holds the BrareZa items as BrareZaDTO; content stays null unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BrareZaDTO;

import java.util.List;

public class BrareZaListResponseData {
    private List<BrareZaDTO> content;

    public List<BrareZaDTO> getContent() {
        return content;
    }
}
