/*
 * Declares a check call that takes no arguments and a multipart file upload.
 */
package app.api;

import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CheckResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Interface for service apis related to image and files.
 *
 */
public interface SystemFileApi {

	@GET("check")
	Call<CheckResponse> check();

	/**
	 * Retrofit requires the Multipart annotation for Part parameters. A MultipartBody.Part already
	 * carries its own headers and body, so it is sent as given.
	 */
	@Multipart
	@POST("file/upload")
	Call<BaseAddResponse> upload(@Part MultipartBody.Part file);

}
