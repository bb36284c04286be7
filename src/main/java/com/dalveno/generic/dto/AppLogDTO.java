package com.dalveno.generic.dto;

import java.util.List;

/** A batch of the app's log lines, with the device that sent them. */
public class AppLogDTO extends DeviceBatchDTO {
    private List<AppLogItemDTO> logs;

    public List<AppLogItemDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<AppLogItemDTO> logs) {
        this.logs = logs;
    }
}
