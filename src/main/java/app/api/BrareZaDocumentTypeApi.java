/*
 * Fetches the active document types with one GET that takes no arguments; Retrofit builds the
 * implementation from the annotations.
 */
package app.api;

import com.dalveno.generic.response.BrareZaDocumentTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BrareZaDocumentTypeApi {
    @GET("f-party/api/project-demand-document-type/get-active-types")
    Call<BrareZaDocumentTypeListResponse> getActiveTypes();
}
