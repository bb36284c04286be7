/*
 * Holds one MimeLixDTO under mimeLix, and its getter returns it unchanged.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MimeLixDTO;

public class MimeLixDetailsResponseData {
    private MimeLixDTO mimeLix;

    public MimeLixDTO getMimeLix() {
        return mimeLix;
    }
}
