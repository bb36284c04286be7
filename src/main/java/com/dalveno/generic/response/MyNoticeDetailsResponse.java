/*
 * Puts the MyNoticeDTO straight into data, with no wrapper class in between.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MyNoticeDTO;

public class MyNoticeDetailsResponse extends BaseResponse {
    private MyNoticeDTO data;

    public MyNoticeDTO getData() {
        return data;
    }
}
