/*
 * Wraps product sales targets in content; each entry is typed MarketProductTargetAchievementDTO,
 * and the list is null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductTargetAchievementDTO;

import java.util.List;

public class ProductSalesTargetListResponseData {
    private List<MarketProductTargetAchievementDTO> content;

    public List<MarketProductTargetAchievementDTO> getContent() {
        return content;
    }
}
