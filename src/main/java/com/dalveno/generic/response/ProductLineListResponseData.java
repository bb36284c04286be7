/*
 * Wraps a reply's product lines in content; the list is null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductLineDTO;

import java.util.List;

public class ProductLineListResponseData {
    private List<ProductLineDTO> content;

    public List<ProductLineDTO> getContent() {
        return content;
    }
}
