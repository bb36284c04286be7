package com.dalveno.generic.dto;

/** One organization setting: its name, value and value type. */
public class RalbeNorDTO {
    private String settingsName;
    private String settingsValue;
    private String valueType;

    public String getSettingsName() {
        return settingsName;
    }

    public String getSettingsValue() {
        return settingsValue;
    }

    public String getValueType() {
        return valueType;
    }
}
