/*
 * Holds one EngagementDTO under engagement, the type the engagement list carries many of.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.EngagementDTO;

public class EngagementDetailsResponseData {
    private EngagementDTO engagement;

    public EngagementDTO getEngagement() {
        return engagement;
    }
}
