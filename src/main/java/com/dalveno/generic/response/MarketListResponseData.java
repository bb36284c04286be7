/*
 * Holds MarketDTO items in content; getContent returns the list as held, possibly null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketDTO;

import java.util.List;

public class MarketListResponseData {
    private List<MarketDTO> content;

    public List<MarketDTO> getContent() {
        return content;
    }
}
