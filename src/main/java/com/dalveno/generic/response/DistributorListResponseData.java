/*
 * Holds DistributorDTO items in content; getContent returns the held list without copying.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDTO;

import java.util.List;

public class DistributorListResponseData {
    private List<DistributorDTO> content;

    public List<DistributorDTO> getContent() {
        return content;
    }
}
