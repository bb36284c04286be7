/*
 * Holds MarketSalesCollectionPerformanceDTO items in content; getContent returns the held list
 * itself, or null when unfilled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketSalesCollectionPerformanceDTO;

import java.util.List;

public class MarketSalesCollectionPerformanceListResponseData {
    private List<MarketSalesCollectionPerformanceDTO> content;

    public List<MarketSalesCollectionPerformanceDTO> getContent() {
        return content;
    }
}
