package com.dalveno.generic.dto;

/** The organization's Android app release: latest and minimum version and download URL. */
public class AndroidAppInfoDto {
    private String androidAppVersion;
    private String minimumAndroidAppVersion;
    private String androidAppUrl;

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public String getMinimumAndroidAppVersion() {
        return minimumAndroidAppVersion;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }
}
