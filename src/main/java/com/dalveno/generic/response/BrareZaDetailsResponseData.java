package com.dalveno.generic.response;

import com.dalveno.generic.dto.BrareZaDTO;

/** The project's demand, or null when the project has none yet. */
public class BrareZaDetailsResponseData {
    private BrareZaDTO brareZa;

    public BrareZaDTO getBrareZa() {
        return brareZa;
    }
}
