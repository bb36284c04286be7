/*
 * Holds DealerDTO items in content; getContent returns that list itself, possibly null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDTO;

import java.util.List;

public class DealerListResponseData {
    private List<DealerDTO> content;

    public List<DealerDTO> getContent() {
        return content;
    }
}
