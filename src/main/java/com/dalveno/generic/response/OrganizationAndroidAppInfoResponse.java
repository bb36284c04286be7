/*
 * Puts the AndroidAppInfoDto straight into data, without a separate wrapper class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.AndroidAppInfoDto;

public class OrganizationAndroidAppInfoResponse extends BaseResponse {
    private AndroidAppInfoDto data;

    public AndroidAppInfoDto getData() {
        return data;
    }
}
