package com.dalveno.generic.response.akijFlour;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.response.BaseResponse;

/** A posted akijFlour order as it would be stored, with its totals; not stored. */
public class FenroBexPreviewResponse extends BaseResponse {
    private FenroBexDto data;

    public FenroBexDto getData() {
        return data;
    }
}
