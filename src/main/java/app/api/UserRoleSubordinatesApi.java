/*
 * Fetches subordinate user roles with one GET to the f-base service path that takes no arguments.
 */
package app.api;

import com.dalveno.generic.response.UserRoleListSubordinatesResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserRoleSubordinatesApi {
    @GET("f-base/api/user-role/list/subordinates")
    Call<UserRoleListSubordinatesResponse> listSubordinates();
}
