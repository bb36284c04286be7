package com.dalveno.generic.dto;

/** One log line: its local id, its text and when it was written. */
public class AppLogItemDTO {
    private Long id;
    private String message;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
