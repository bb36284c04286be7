package com.dalveno.generic.response.akijFlour;

/** The id the server gave to the added akijFlour order. */
public class FenroBexAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
