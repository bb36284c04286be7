/*
 * Wraps primary orders in content, using the DTO type the details reply holds.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.util.List;

public class PrimaryOrderListResponseData {
    private List<PrimaryOrderDTO> content;

    public List<PrimaryOrderDTO> getContent() {
        return content;
    }
}
