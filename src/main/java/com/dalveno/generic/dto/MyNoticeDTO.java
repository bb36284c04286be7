package com.dalveno.generic.dto;

/** A notice to the user, with its text and the file that may come with it. */
public class MyNoticeDTO {
    private String title;
    private String description;
    private String noticeDate;
    private String fileName;
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
