package app.api;

import com.dalveno.generic.response.TokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The gateway's OAuth2 token endpoint: grant_type "password" signs in with username and password,
 * "refresh_token" exchanges the refresh token for new tokens. Null fields are left out.
 */
public interface TokenApi {
    @FormUrlEncoded
    @POST("auth/token")
    Call<TokenResponse> token(@Field("grant_type") String grantType, @Field("username") String username,
                              @Field("password") String password, @Field("refresh_token") String refreshToken);
}
