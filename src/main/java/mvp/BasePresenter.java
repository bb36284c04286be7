package mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import exception.ValidationException;
import retrofit2.Call;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * Base of the presenters: each one sends a request, shows progress while it runs, checks the
 * response and reports one Result to its listener.
 */
public abstract class BasePresenter {
    protected Context context;
    protected ResultListener listener;
    /** listener under the name some presenters read it by. */
    protected ResultListener resultListener;
    /** Names the presenter in the messages of the ValidationExceptions it throws. */
    protected String errorContext = getClass().getSimpleName();
    /** errorContext under the other names the presenters read it by. */
    protected String appContext = errorContext, applicationContext = errorContext, entityName = errorContext,
            name = errorContext, tag = errorContext, resources = errorContext, messageSource = errorContext,
            errorSource = errorContext, errorTag = errorContext, screenName = errorContext;
    protected ProgressDialog progressDialog;
    private boolean progressEnabled = true;
    private final List<Call<?>> calls = new ArrayList<>();

    public BasePresenter(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.resultListener = listener;
    }

    /** Turns the progress dialog on or off, e.g. off for presenters run by background workers. */
    public BasePresenter setProgressVisible(boolean enable) { return toggleProgress(enable); }

    /** The same; a subclass that overrides setProgressVisible calls this one. */
    public BasePresenter toggleProgress(boolean enable) {
        progressEnabled = enable;
        return this;
    }

    /** toggleProgress, under the name a screen with its own progress dialog calls. */
    public BasePresenter setShowDialog(boolean show) { return toggleProgress(show); }

    protected boolean isProgressEnabled() {
        return progressEnabled;
    }

    /** A progress dialog needs an activity window: with any other context nothing is shown. */
    protected boolean canShowProgress() {
        return progressEnabled && context instanceof Activity && progressDialog == null;
    }

    protected void showProgress() {
        if (canShowProgress()) {
            progressDialog = ProgressDialog.show(context, "",
                    context.getString(R.string.progress_dialog_message), true, false);
        }
    }

    protected void showLoading() { showProgress(); }

    protected void showLoader() { showProgress(); }

    protected void startBusyState() { showProgress(); }

    protected void hideLoading() { hideProgress(); }

    protected void hideLoader() { hideProgress(); }

    protected void stopBusyState() { hideProgress(); }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Keeps the call so that cancel() can stop it. */
    protected void addCall(Call<?> call) {
        calls.add(call);
    }

    protected void track(Call<?> call) { addCall(call); }

    protected void trackCall(Call<?> call) { addCall(call); }

    protected void registerCall(Call<?> call) { addCall(call); }

    /** Cancels the calls still running, e.g. when the screen that started them closes. */
    public void cancel() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
        hideProgress();
    }

    /** Throws when there is no response or the server reports a failure, with its message. */
    protected void checkResponse(BaseResponse response) throws Exception {
        checkResponse(errorContext, response);
    }

    protected void validateResponse(BaseResponse response) throws Exception { checkResponse(response); }

    protected void checkBaseResponse(BaseResponse response) throws Exception { checkResponse(response); }

    protected void validateSwaggerResponse(BaseResponse response) throws Exception { checkResponse(response); }

    protected void checkListResponse(BaseResponse response) throws Exception { checkResponse(response); }

    protected void checkStatus(BaseResponse response) throws Exception { checkResponse(response); }

    /** The same check for screens; source names the caller in the message. */
    public static void checkResponse(String source, BaseResponse response) throws Exception {
        if (response == null) {
            throw new ValidationException(source, "Response");
        }
        if (!CollectionUtils.isSuccessful(response.getStatus())) {
            throw new Exception(response.getMessage());
        }
    }

    protected void showMessage(int titleId, int messageId) {
        DialogUtils.showDialog(context, titleId, messageId);
    }

    protected void showError(int titleId, String message) {
        DialogUtils.showDialog(context, titleId, message);
    }

    protected void showError(int titleId, int messageId) { showMessage(titleId, messageId); }

    protected void showSuccess(int titleId, int messageId) { showMessage(titleId, messageId); }

    protected void showMessageDialog(int titleId, int messageId) { showMessage(titleId, messageId); }

    protected void showErrorMessage(int titleId, String message) { showError(titleId, message); }

    protected void showErrorDialog(int titleId, String message) { showError(titleId, message); }

    protected void showInfoDialog(int titleId, int messageId) { showMessage(titleId, messageId); }

    protected void showSuccessDialog(int titleId, String message) { showError(titleId, message); }

    /** The page (from 0) and the page size that a paged presenter asks for. */
    protected Integer page, pageSize;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
