/*
 * Holds one ElvaRixDTO under elvaRix, and its getter returns it unchanged.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ElvaRixDTO;

public class ElvaRixDetailsResponseData {
    private ElvaRixDTO elvaRix;

    public ElvaRixDTO getElvaRix() {
        return elvaRix;
    }
}
