/*
 * Wraps product types in content; the element class is spelled ProductTypeDto.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductTypeDto;

import java.util.List;

public class ProductTypeListResponseData {
    private List<ProductTypeDto> content;

    public List<ProductTypeDto> getContent() {
        return content;
    }
}
