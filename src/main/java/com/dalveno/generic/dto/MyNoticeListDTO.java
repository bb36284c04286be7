package com.dalveno.generic.dto;

/** A notice in the user's list: the list shows its title and date, and opens it by id. */
public class MyNoticeListDTO {
    private Long id;
    private String title;
    private String noticeDate;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeDate() {
        return noticeDate;
    }
}
