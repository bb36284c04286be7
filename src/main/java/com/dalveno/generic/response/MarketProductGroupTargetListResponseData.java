/*
 * Holds MarketProductGroupTargetAchievementDTO items in content, so each entry is typed as a
 * target-and-achievement record.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductGroupTargetAchievementDTO;

import java.util.List;

public class MarketProductGroupTargetListResponseData {
    private List<MarketProductGroupTargetAchievementDTO> content;

    public List<MarketProductGroupTargetAchievementDTO> getContent() {
        return content;
    }
}
