/*
 * Holds one DrabeNorDTO, the same type the DrabeNor list carries many of.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DrabeNorDTO;

public class DrabeNorDetailsResponseData {
    private DrabeNorDTO drabeNorDTO;

    public DrabeNorDTO getDrabeNorDTO() {
        return drabeNorDTO;
    }
}
