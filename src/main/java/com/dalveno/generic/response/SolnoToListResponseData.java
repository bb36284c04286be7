/*
 * Wraps SolnoToDTO entries under solnoToList rather than content; read them with getSolnoToList.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SolnoToDTO;

import java.util.List;

public class SolnoToListResponseData {
    private List<SolnoToDTO> solnoToList;

    public List<SolnoToDTO> getSolnoToList() {
        return solnoToList;
    }
}
