/*
 * Uploads one local file as a multipart part named "file", optionally compressing it first. It
 * reports the server-assigned id, or an ErrorResult, to the listener under resultTag. Compression
 * and progress are set through chained setters before calling uploadFile. showProgress is
 * overridden to show an "m of n" upload message when both progress counters are set, and the
 * default progress otherwise.
 */
package app.upload;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.SystemFileApi;
import app.common.ApiClients;
import app.common.ImageCompressor;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import util.DialogUtils;

import exception.ValidationException;

public class FileUploader extends BasePresenter {
    /**
     * Class-name hash used to tag results, so a listener shared with other presenters can tell
     * upload results apart.
     */
    public static Integer resultTag = FileUploader.class.getName().hashCode();
    private boolean compressImage = false;
    /**
     * Progress counters: only when both this and progressCurrent are non-null does showProgress
     * use the count message.
     */
    private Integer progressTotal;
    private Integer progressCurrent;

    public FileUploader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sets whether the image needs to be compressed or not
     *
     * @param enable true/false
     * @return instance of the same object
     */
    public FileUploader setCompressImage(boolean enable) {
        this.compressImage = enable;
        return this;
    }

    /**
     * Delegates to the base presenter's toggle and returns this so calls can be chained, for
     * example setCompressImage(true).setProgressVisible(false).
     */
    public FileUploader setProgressVisible(boolean enable) {
        super.toggleProgress(enable);
        return this;
    }

    /**
     * Uploads the file to the server
     *
     * @param filePath path to the file
     */
    public void uploadFile(String filePath) {
        Retrofit client = ApiClients.createFmcgService(context);
        File file = new File(filePath);
        // Compression may return another file; if it returns null the method stops before any
        // request, and the listener is never called.
        if (compressImage) file = ImageCompressor.compressImage(file, context);
        if (file == null) return;
        // The whole file becomes the request body, labelled multipart/form-data.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under form field "file" with the file's own name, which is the
        // compressed file's name when compression ran.
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        SystemFileApi api = client.create(SystemFileApi.class);
        Call<BaseAddResponse> apiCall = api.upload(multipartFile);
        showProgress();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse baseAddResponse = response.body();
                handleUploadResponse(baseAddResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), resultTag));
                }
            }
        });
    }

    /**
     * A success result needs a validated body, non-null data and a non-null id. Any exception
     * shows an error dialog with its message and reports ErrorResult instead.
     */
    private void handleUploadResponse(BaseAddResponse baseAddResponse) {
        try {
            validateResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(resources, "Details");
            if (listener != null) listener.onResult(new Result(id, resultTag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), resultTag));
        }
    }

    /**
     * Shows a dialog only while progress is enabled. With both counters set, for example current 2
     * and total 5, the dialog shows the formatted upload count and is indeterminate and not
     * cancelable; otherwise the base progress is used.
     */
    @Override
    protected void showProgress() {
        if (isProgressEnabled()) {
            Context context = this.context;
            if (progressTotal != null && progressCurrent != null)
                progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.upload_m_of_n_tv, progressCurrent, progressTotal), true, false);
            else
                super.showProgress();
        }
    }
}
