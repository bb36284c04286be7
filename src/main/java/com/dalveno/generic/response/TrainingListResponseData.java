/*
 * Wraps trainings in content, each the TrainingDTO the details data also holds.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

import java.util.List;

public class TrainingListResponseData {
    private List<TrainingDTO> content;

    public List<TrainingDTO> getContent() {
        return content;
    }
}
