/*
 * Holds the stock lines as ProductStockDTO items; content stays null unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductStockDTO;

import java.util.List;

public class CurrentStockOfProductsListResponseData {
    private List<ProductStockDTO> content;

    public List<ProductStockDTO> getContent() {
        return content;
    }
}
