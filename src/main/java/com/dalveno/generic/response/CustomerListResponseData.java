/*
 * Holds the customers as CustomerDTO items; content stays null unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

public class CustomerListResponseData {
    private List<CustomerDTO> content;

    public List<CustomerDTO> getContent() {
        return content;
    }
}
