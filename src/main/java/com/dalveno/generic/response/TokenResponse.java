/*
 * Maps the token endpoint's snake_case JSON keys onto camelCase fields via Gson's SerializedName;
 * unlike the sibling replies, it has no BaseResponse parent.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

/** The token endpoint's reply, in OAuth2's field names. */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * An int, so a reply without expires_in leaves this at 0 rather than null.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
