/*
 * Holds the customer types as a content list; getContent hands back that same list, possibly null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerTypeDTO;

import java.util.List;

public class CustomerTypeListResponseData {
    private List<CustomerTypeDTO> content;

    public List<CustomerTypeDTO> getContent() {
        return content;
    }
}
