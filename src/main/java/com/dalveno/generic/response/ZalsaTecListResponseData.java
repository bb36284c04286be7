/*
 * Wraps ZalsaTecDTO entries in content; the list is null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZalsaTecDTO;

import java.util.List;

public class ZalsaTecListResponseData {
    private List<ZalsaTecDTO> content;

    public List<ZalsaTecDTO> getContent() {
        return content;
    }
}
