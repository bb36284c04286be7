package auth;

import android.content.Context;

import app.common.TokenPrefs;
import util.CollectionUtils;

/**
 * The Authorization header of the signed-in user.
 */
public final class AuthHeader {

    private AuthHeader() {
    }

    /** Token type and access token, e.g. "Bearer abc"; the type defaults to "Bearer". */
    public static String getValue(Context context) {
        String type = TokenPrefs.getTokenType(context);
        if (CollectionUtils.isBlank(type)) {
            type = "Bearer";
        }
        return type + " " + TokenPrefs.getAccessToken(context);
    }
}
