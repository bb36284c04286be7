/*
 * Holds the BrareZa document types as BrareZaDocumentTypeDto items in content, which stays null
 * unless filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BrareZaDocumentTypeDto;

import java.util.List;

public class BrareZaDocumentTypeListResponseData {
    private List<BrareZaDocumentTypeDto> content;

    public List<BrareZaDocumentTypeDto> getContent() {
        return content;
    }
}
