package base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseResponse;

import mvp.BasePresenter;
import util.DialogUtils;

/**
 * Base of the form and details screens. onCreate runs the steps below in this order; a screen
 * overrides the ones it needs: the layout, the extras, the settings and permissions, the view
 * model and what it loads, the clients, the views, their listeners and observers, the data shown,
 * what is fetched, and last which views are visible. It also holds the dialogs, the progress and
 * the response check the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final Context context = this;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        readIntentExtras();
        loadSettings();
        initPermissions();
        initViewModel();
        initData();
        initialize();
        initHelpers();
        findViews();
        initUi();
        setupListeners();
        initObservers();
        bindData();
        fetchData();
        updateVisibility();
    }

    protected void setContentLayout() { inflateLayout(); initContentView(); initLayout(); }

    protected void readIntentExtras() { readExtras(); }

    protected void loadSettings() { loadPreferences(); initPreferences(); }

    protected void initPermissions() {}

    protected void initViewModel() { createViewModel(); }

    /** Loads what the observers read, so it runs after the view model and before initObservers. */
    protected void initData() { onStopFlow(); }

    /** Sets up the clients the screen keeps (location, ...). */
    protected void initialize() { onStartFlow(); }

    protected void initHelpers() {}

    protected void findViews() { bindViews(); initViews(); }

    protected void initUi() {}

    protected void setupListeners() { bindClickListeners(); setListeners(); }

    protected void initObservers() { observeViewModel(); setupObservers(); }

    protected void bindData() { populateCustomerDetails(); }

    /** Fetches from the server; replies arrive after onCreate. */
    protected void fetchData() { loadInitialData(); }

    protected void updateVisibility() { updateButtonVisibility(); updateViews(); }

    // The same steps under the names some screens override; each runs where its step above does.

    protected void inflateLayout() {}

    protected void initContentView() {}

    protected void initLayout() {}

    protected void readExtras() {}

    protected void loadPreferences() {}

    protected void initPreferences() {}

    protected void createViewModel() {}

    protected void onStopFlow() {}

    protected void onStartFlow() {}

    protected void bindViews() {}

    protected void initViews() {}

    protected void bindClickListeners() {}

    protected void setListeners() {}

    protected void observeViewModel() {}

    protected void setupObservers() {}

    protected void populateCustomerDetails() {}

    protected void loadInitialData() {}

    protected void updateButtonVisibility() {}

    protected void updateViews() {}

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_dialog_message), true, false);
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showMessageDialog(int titleId, String message) {
        DialogUtils.showDialog(this, titleId, message);
    }

    protected void showMessageDialog(int titleId, int messageId) {
        DialogUtils.showDialog(this, titleId, messageId);
    }

    /** A warning, e.g. a field that fails validation. */
    protected void showMessage(String message) {
        showMessageDialog(R.string.dialog_title_warning, message);
    }

    protected void showMessage(int messageId) {
        showMessageDialog(R.string.dialog_title_warning, messageId);
    }

    protected void showConfirmDialog(int titleId, String message, DialogInterface.OnClickListener onConfirm,
                                     DialogInterface.OnClickListener onCancel) {
        DialogUtils.showConfirmDialog(this, titleId, message, onConfirm, onCancel);
    }

    /** A message whose only button, OK, runs onOk; it can't be dismissed otherwise. */
    protected void showActionDialog(int titleId, int messageId, DialogInterface.OnClickListener onOk) {
        showActionDialog(titleId, getString(messageId), onOk);
    }

    protected void showActionDialog(int titleId, String message, DialogInterface.OnClickListener onOk) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, onOk)
                .show();
    }

    protected void setViewVisibility(View view, boolean visible) {
        DialogUtils.setVisible(view, visible);
    }

    // The names the screens also call these by.

    protected void showWarning(int messageId) { showMessage(messageId); }

    protected void showWarningMessage(String message) { showMessage(message); }

    protected void showMessageText(String message) { showMessage(message); }

    protected void showErrorMessage(String message) { showMessage(message); }

    protected void showErrorMessage(int titleId, String message) { showMessageDialog(titleId, message); }

    protected void showErrorDialog(int titleId, String message) { showMessageDialog(titleId, message); }

    protected void showErrorDialog(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showDialog(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showAlert(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showResourceDialog(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showResultDialog(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showSuccessDialog(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showSuccessMessage(int titleId, int messageId) { showMessageDialog(titleId, messageId); }

    protected void showConfirmDialog(int titleId, String message, DialogInterface.OnClickListener onOk) { showActionDialog(titleId, message, onOk); }

    /** Asks before leaving: OK closes the screen. */
    protected void showExitConfirmDialog(int titleId, String message) { showConfirmDialog(titleId, message, (dialog, which) -> finish(), null); }

    protected void showAlertDialog(int titleId, int messageId, DialogInterface.OnClickListener onOk) { showActionDialog(titleId, messageId, onOk); }

    protected void setVisible(View view, boolean visible) { setViewVisibility(view, visible); }

    protected void setVisibilityFor(View view, boolean visible) { setViewVisibility(view, visible); }

    protected void validateResponse(BaseResponse response) throws Exception { checkResponse(response); }

    /** Throws when there is no response or the server reports a failure, with its message. */
    protected void checkResponse(BaseResponse response) throws Exception {
        BasePresenter.checkResponse(getClass().getSimpleName(), response);
    }
}
