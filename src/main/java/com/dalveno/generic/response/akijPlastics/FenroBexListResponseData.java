/*
 * Holds a list response in which Gson reads the JSON "content" array into FenroBexListDto items,
 * alongside whatever BaseMicroServiceListResponseData already maps.
 */
package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.dto.FenroBexListDto;
import com.dalveno.generic.response.BaseMicroServiceListResponseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FenroBexListResponseData extends BaseMicroServiceListResponseData {


    /**
     * The field name differs from the JSON key, so this annotation is what lets Gson fill it.
     */
    @SerializedName("content")
    private List<FenroBexListDto> list;

    public List<FenroBexListDto> getList() {
        return list;
    }

    public void setList(List<FenroBexListDto> list) {
        this.list = list;
    }
}
