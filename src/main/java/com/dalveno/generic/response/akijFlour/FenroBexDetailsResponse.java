package com.dalveno.generic.response.akijFlour;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** One akijFlour order read by id; its data is the order itself. */
public class FenroBexDetailsResponse extends BaseResponse {
    @SerializedName("data")
    private FenroBexDto dto;

    public FenroBexDto getDto() {
        return dto;
    }
}
