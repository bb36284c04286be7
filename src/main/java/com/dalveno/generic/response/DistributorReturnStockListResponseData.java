/*
 * Holds ReturnStockDTO items in content; getContent returns that list directly, possibly null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ReturnStockDTO;

import java.util.List;

public class DistributorReturnStockListResponseData {
    private List<ReturnStockDTO> content;

    public List<ReturnStockDTO> getContent() {
        return content;
    }
}
