/*
 * Holds DistributorTypeDTO items in content; getContent returns the held list itself.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorTypeDTO;

import java.util.List;

public class DistributorTypeListResponseData {
    private List<DistributorTypeDTO> content;

    public List<DistributorTypeDTO> getContent() {
        return content;
    }
}
