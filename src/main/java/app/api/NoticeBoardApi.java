/*
 * Declares the notice board endpoints under the hrws/api prefix. The list and the update check
 * take no arguments, and the details call passes the notice id as an id query parameter.
 */
package app.api;

import com.dalveno.generic.response.MyNoticeDetailsResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeBoardApi {
	@GET("hrws/api/noticeBoard/my-notice/list")
	Call<NoticeBoardListResponse> noticeBoardList();

	@GET("hrws/api/noticeBoard/my-notice/detail")
	Call<MyNoticeDetailsResponse> myNoticeDetails(@Query("id") Long noticeId);

	@GET("hrws/api/noticeBoard/my-notice/has-update")
	Call<NoticeBoardHasUpdateResponse> hasNoticeUpdate();
}
