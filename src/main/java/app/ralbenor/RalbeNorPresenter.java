/*
 * Looks up RalbeNor records by a list of names and returns them to the listener. loadByNames wraps
 * the names in a SearchCriteriaDTO, registers the call with trackCall and enqueues it without any
 * progress indicator. handleListResponse forwards the list of RalbeNorDTO on a good reply. Every
 * failure, whether from transport or validation, shows no dialog and only sends an ErrorResult.
 */
package app.ralbenor;

import android.content.Context;

import app.api.RalbeNorService;

import com.dalveno.generic.dto.RalbeNorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RalbeNorListByNameResponse;
import com.dalveno.generic.response.RalbeNorListByNameResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

public class RalbeNorPresenter extends BasePresenter {

    public static Integer requestId = RalbeNorPresenter.class.getName().hashCode();

    public RalbeNorPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void loadByNames(List<String> names) {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // The names are placed on the criteria as given, and no other search field is set.
        dto.setNameList(names);
        Call<RalbeNorListByNameResponse> call = client.create(RalbeNorService.class).listByName(dto);
        trackCall(call);
        call.enqueue(new ApiCallback<RalbeNorListByNameResponse>(context) {
            @Override
            public void onSuccess(Response<RalbeNorListByNameResponse> response) {
                handleListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestId));
                }
            }
        });
    }

    private void handleListResponse(RalbeNorListByNameResponse response) {
        try {
            checkResponse(response);
            RalbeNorListByNameResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<RalbeNorDTO> list = data.getList();
            // An empty list is accepted and forwarded; only a null list is rejected.
            if (list == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) listener.onResult(new Result(list, requestId));
        } catch (Exception e) {
            // A null body, a failing checkResponse and both checks above all end here silently,
            // with no dialog.
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

}
