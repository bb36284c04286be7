package com.dalveno.generic.dto;

/** What a batch sent from the device says of the device that sent it. */
public abstract class DeviceBatchDTO {
    private String osVersion;
    private String imei;
    private String deviceName;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
