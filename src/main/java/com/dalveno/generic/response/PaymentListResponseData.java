/*
 * Wraps a reply's payments in content; the list is null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentDTO;

import java.util.List;

public class PaymentListResponseData {
    private List<PaymentDTO> content;

    public List<PaymentDTO> getContent() {
        return content;
    }
}
