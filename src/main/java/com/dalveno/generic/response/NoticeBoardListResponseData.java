/*
 * Holds MyNoticeListDTO items in content, a list type separate from the MyNoticeDTO of the details
 * reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.List;

public class NoticeBoardListResponseData {
    private List<MyNoticeListDTO> content;

    public List<MyNoticeListDTO> getContent() {
        return content;
    }
}
