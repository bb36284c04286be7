/*
 * Holds GalriMexDTO items in content; getContent returns the held list without copying.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.GalriMexDTO;

import java.util.List;

public class GalriMexListResponseData {
    private List<GalriMexDTO> content;

    public List<GalriMexDTO> getContent() {
        return content;
    }
}
