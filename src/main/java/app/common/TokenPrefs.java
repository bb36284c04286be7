/*
 * Stores and reads the access token, refresh token, token type and expiry through PreferenceUtils,
 * each under a fixed key that its getter and setter must share.
 */
package app.common;

import android.content.Context;

import util.PreferenceUtils;

public class TokenPrefs {

  // Access Token
  public static String getAccessToken(Context context) {
    // The getters pass null as the default for entries that were never saved.
    return PreferenceUtils.getString(context, "PREF_ACCESS_TOKEN", null);
  }

  // Refresh Token
  public static String getRefreshToken(Context context) {
    return PreferenceUtils.getString(context, "PREF_REFRESH_TOKEN", null);
  }

  public static String getTokenType(Context context) {
    return PreferenceUtils.getString(context, "PREF_TOKEN_TYPE", null);
  }

  public static void setAccessToken(Context context, String accessToken) {
    PreferenceUtils.putString(context, "PREF_ACCESS_TOKEN", accessToken);
  }

  /**
   * Expiry is kept as an int, in whatever unit the caller passes.
   */
  public static void setExpiresIn(Context context, int expiresIn) {
    PreferenceUtils.putInt(context, "PREF_EXPIRES_IN", expiresIn);
  }

  public static void setRefreshToken(Context context, String refreshToken) {
    PreferenceUtils.putString(context, "PREF_REFRESH_TOKEN", refreshToken);
  }

  public static void setTokenType(Context context, String tokenType) {
    PreferenceUtils.putString(context, "PREF_TOKEN_TYPE", tokenType);
  }
}
