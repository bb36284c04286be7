package model;

import android.content.Context;

import app.common.UserPrefs;

/** Organizations whose orders take their own screens; the name is the organization code. */
public enum OrgCodes {
    AKIJ_FLOUR,
    AKIJ_PLASTICS;

    public static boolean isOrgCodeMatched(Context context, OrgCodes orgCode) {
        return orgCode.name().equalsIgnoreCase(UserPrefs.getOrganizationCode(context));
    }
}
