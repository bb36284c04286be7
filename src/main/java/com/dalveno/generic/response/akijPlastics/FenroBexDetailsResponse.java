/*
 * Puts the order DTO straight in the data field, with no wrapper class, and exposes it through
 * getDto.
 */
package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.dto.akijPlastics.FenroBexDto;
import com.dalveno.generic.response.BaseResponse;

/** The order itself is the data. */
public class FenroBexDetailsResponse extends BaseResponse {
    private FenroBexDto data;

    public FenroBexDto getDto() {
        return data;
    }
}
