/*
 * Swaps the stored refresh token for a new set of tokens and writes them back to TokenPrefs. The
 * request is asynchronous: refreshToken returns at once, and the new tokens are stored only later,
 * from the callback. A caller such as ApiCallback, after a 401, cannot count on fresh tokens
 * straight away. If the answer fails or has no body, the stored tokens are left as they were and
 * nothing retries.
 */
package mvp;

import android.content.Context;
import android.util.Log;

import com.dalveno.generic.response.TokenResponse;

import app.api.TokenApi;
import app.common.ApiClients;
import app.common.TokenPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the stored tokens fresh through the gateway's token endpoint. */
public final class TokenManager {
    /**
     * Only static methods, so the class is never instantiated.
     */
    private TokenManager() {
    }

    /**
     * Asks for new tokens with the stored refresh token and stores them when they come. Without
     * a refresh token (signed out) nothing is sent.
     */
    public static void refresh(Context context) { refreshToken(context); }

    public static void refreshToken(Context context) {
        String refreshToken = TokenPrefs.getRefreshToken(context);
        if (refreshToken == null) return;
        // The callback keeps only the application context, which stays valid even if the calling
        // screen closes before the answer comes.
        Context appContext = context.getApplicationContext();
        ApiClients.createBaseService(appContext).create(TokenApi.class)
                .token("refresh_token", null, null, refreshToken)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            saveTokens(appContext, response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        // A failed refresh is only logged, and the old tokens stay stored.
                        Log.e("TokenManager", "Token refresh failed: " + t.getMessage());
                    }
                });
    }

    /**
     * Overwrites all four stored values from the response, one after another.
     */
    public static void saveTokens(Context context, TokenResponse tokens) {
        TokenPrefs.setAccessToken(context, tokens.getAccessToken());
        TokenPrefs.setRefreshToken(context, tokens.getRefreshToken());
        TokenPrefs.setTokenType(context, tokens.getTokenType());
        TokenPrefs.setExpiresIn(context, tokens.getExpiresIn());
    }
}
