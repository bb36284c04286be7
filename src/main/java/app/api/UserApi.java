/*
 * Declares Retrofit calls for users: reading one's own profile, counting field operatives, listing
 * subordinates, changing the password, and updating the profile picture and attendance location.
 */
package app.api;

import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CountFieldOperativesResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {
    @GET("user/countFieldOperatives")
    Call<CountFieldOperativesResponse> getFieldOperativesCount();

    /**
     * Posts criteria to the f-base service path. UserRoleSubordinatesApi offers a separate GET for
     * subordinate roles.
     */
    @POST("f-base/api/user/self/subordinates")
    Call<UserListResponse> listSubordinates(@Body SearchCriteriaDTO searchCriteria);

    @GET("user/self")
    Call<UserSelfResponse> getSelf();

    @POST("user/changePassword")
    Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO changePassword);

    /**
     * The profile picture update posts a SearchCriteriaDTO body rather than a user DTO, so callers
     * fill that criteria object for this request.
     */
    @POST("user/updateProfilePicture")
    Call<UserUpdateProfilePictureResponse> updateProfilePicture(@Body SearchCriteriaDTO searchCriteria);

    /**
     * Answers with BaseSuccessResponse, like changePassword.
     */
    @POST("user/updateAttendanceLocation")
    Call<BaseSuccessResponse> updateAttendanceLocation(@Body AttendanceLocationUpdateReqDTO attendanceLocationUpdate);
}
