/*
 * Implements Serializable so a KPI can be passed whole where Java serialization is used. Both
 * scores are boxed and may be null.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.Map;

/** One KPI: its target score, the score achieved, and further named figures. */
public class PersonMonthlyKpiDetailDTO implements Serializable {
    private String kpiName;
    private Double score;
    private Double achievedScore;
    /**
     * Figure names map to text values, so any numeric figure has to be parsed by whoever reads it.
     */
    private Map<String, String> additionalFields;

    public String getKpiName() {
        return kpiName;
    }

    public Double getScore() {
        return score;
    }

    public Double getAchievedScore() {
        return achievedScore;
    }

    public Map<String, String> getAdditionalFields() {
        return additionalFields;
    }
}
