/*
 * Downloads an order's file, saves it locally and hands the saved File to the listener. download
 * records the order id in a field and enqueues the request with progress. The success callback
 * passes the raw ResponseBody to handleDownload, which writes it under
 * AmountCalculator.fileNameFor(orderId) and then looks the file up by the same name. Results carry
 * taskId; save errors show a dialog, while a failed call only sends an ErrorResult.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;

import orderapi.SecondaryOrderService;

import retrofit2.Call;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.io.File;

import okhttp3.ResponseBody;

import exception.ValidationException;

import app.common.AmountCalculator;
import app.common.ApiClients;
import util.DialogUtils;
import util.FileUtils;

/**
 * Task for downloading a secondary order
 */
public class FenroBexDownloadTask extends BasePresenter {

    public static Integer taskId = FenroBexDownloadTask.class.getName().hashCode();

    /**
     * Written by download and read later on the callback by handleDownload. A second download
     * before the first answers overwrites it, so the first body is saved under the second id's
     * name.
     */
    private Long orderId;

    public FenroBexDownloadTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The name is built twice from the same orderId, so the File returned is the one just written.
     * A false return from saveToFile and any exception both end in the catch.
     */
    private void handleDownload(ResponseBody body) {
        try {
            // A file that could not be saved is an error: a dialog and an ErrorResult.
            boolean isSaved = FileUtils.saveToFile(context, body, AmountCalculator.fileNameFor(orderId));
            if (!isSaved) {
                throw new ValidationException(errorContext, "File");
            }
            if (isSaved) {
                File file = FileUtils.getFile(context, AmountCalculator.fileNameFor(orderId));
                if (listener != null) {
                    listener.onResult(new Result(file, taskId));
                }
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    public void download(Long orderId) {
        if (orderId == null) {
            return;
        }
        // Must be set before enqueueing, since handleDownload rebuilds the file name from it.
        this.orderId =orderId;
        Call<ResponseBody> call = ApiClients.createService(context).create(SecondaryOrderService.class).download(this.orderId);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ResponseBody>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<ResponseBody> res) {
                hideProgress();
                // The body is passed even when null; saveToFile handles it, and a false result or
                // exception is reported as an error.
                handleDownload(res.body());
            }
        });
    }
}
