package mvp;

import android.content.Context;

import com.dalveno.drinkwell.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.DialogUtils;

/**
 * The presenters' Retrofit callback. A 401 refreshes the token, tells the user to retry and
 * counts as a failure; every other response, successful or not, goes to onSuccess, whose
 * response checks report what is wrong with it.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    protected final Context context;
    private boolean showException;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Response<T> response);

    /** A transport failure or a 401; callbacks override this or onError, its other name. */
    public void onFailure(Throwable t) { onError(t); }

    public void onError(Throwable t) {}

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 401) {
            TokenManager.refreshToken(context);
            String message = context.getString(R.string.common_refresh_token_updated);
            DialogUtils.showDialog(context, R.string.dialog_title_error, message);
            onFailure(new IOException(message));
            return;
        }
        onSuccess(response);
    }

    /** With it set, a transport failure's message is shown in an error dialog as well. */
    public void setShowException(boolean showException) {
        this.showException = showException;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (showException) DialogUtils.showDialog(context, R.string.dialog_title_error, t.getMessage());
        onFailure(t);
    }
}
