/*
 * Wraps RetailerToGalriMexDTO entries in content, the same type the details data holds singly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToGalriMexDTO;

import java.util.List;

public class RetailerToGalriMexListResponseData {
    private List<RetailerToGalriMexDTO> content;

    public List<RetailerToGalriMexDTO> getContent() {
        return content;
    }
}
