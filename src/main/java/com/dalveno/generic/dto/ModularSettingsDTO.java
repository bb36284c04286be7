/*
 * Only a holder for a list of RalbeNorDTO entries; the list stays null until it is set.
 */
package com.dalveno.generic.dto;

import java.util.List;

/** A module's organization settings. */
public class ModularSettingsDTO {
    private List<RalbeNorDTO> modularSettings;

    public List<RalbeNorDTO> getModularSettings() {
        return modularSettings;
    }

    public void setModularSettings(List<RalbeNorDTO> modularSettings) {
        this.modularSettings = modularSettings;
    }
}
