package mvp;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseResponse;

import retrofit2.Response;
import util.DialogUtils;

/**
 * For a screen that sends its own request: hands on a body whose status is OK, else shows what is
 * wrong with the response in an error dialog.
 */
public abstract class ResponseCallback<T extends BaseResponse> extends ApiCallback<T> {

    public ResponseCallback(Context context) {
        super(context);
    }

    protected abstract void onBody(T body) throws Exception;

    @Override
    public void onSuccess(Response<T> response) {
        try {
            BasePresenter.checkResponse(context.getClass().getSimpleName(), response.body());
            onBody(response.body());
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
        }
    }
}
