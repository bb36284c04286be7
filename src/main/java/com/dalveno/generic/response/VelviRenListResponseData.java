/*
 * Wraps SalesTargetDTO entries in content, the same type SalesTargetListResponseData uses.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SalesTargetDTO;

import java.util.List;

public class VelviRenListResponseData {
    private List<SalesTargetDTO> content;

    public List<SalesTargetDTO> getContent() {
        return content;
    }
}
