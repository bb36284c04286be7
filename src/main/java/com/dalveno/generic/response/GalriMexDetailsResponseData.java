/*
 * Holds one GalriMexDTO under galriMex, and its getter returns it unchanged.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.GalriMexDTO;

public class GalriMexDetailsResponseData {
    private GalriMexDTO galriMex;

    public GalriMexDTO getGalriMex() {
        return galriMex;
    }
}
