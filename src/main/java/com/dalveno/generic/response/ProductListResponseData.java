/*
 * Wraps products as ProductDTO in content, the same element type the advice lists use.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

public class ProductListResponseData {
    private List<ProductDTO> content;

    public List<ProductDTO> getContent() {
        return content;
    }
}
