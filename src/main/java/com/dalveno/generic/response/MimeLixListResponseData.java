/*
 * Holds MimeLixDTO items in content; getContent returns the held list without copying.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MimeLixDTO;

import java.util.List;

public class MimeLixListResponseData {
    private List<MimeLixDTO> content;

    public List<MimeLixDTO> getContent() {
        return content;
    }
}
