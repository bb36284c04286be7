/*
 * Holds EngagementDTO items in content, the same DTO that EngagementDetailsResponseData carries
 * one of.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.EngagementDTO;

import java.util.List;

public class DistributorEngagementListResponseData {
    private List<EngagementDTO> content;

    public List<EngagementDTO> getContent() {
        return content;
    }
}
