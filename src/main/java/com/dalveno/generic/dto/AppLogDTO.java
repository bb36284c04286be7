package com.dalveno.generic.dto;

import java.util.List;

/** A batch of the app's log lines, with the device that sent them. */
public class AppLogDTO {
    private String osVersion;
    private String imei;
    private String deviceName;
    private List<AppLogItemDTO> logs;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<AppLogItemDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<AppLogItemDTO> logs) {
        this.logs = logs;
    }
}
