/*
 * Turns a picture into an engagement screen. PhotoManager hands a bitmap to onImageLoaded. read
 * decodes it with ZXing, and the text is split on a comma into a kind and a numeric id. Each kind
 * then passes a permission check and looks for a local copy through its DAO before asking the
 * server; the server callback either opens the details screen or writes a message into tvMessage.
 * onActivityResult feeds camera and gallery results back into PhotoManager, and closes this screen
 * when the customer visit reports that it is completed.
 */
package com.dalveno.generic.barcodeReader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

import api.DistributorApi;
import app.api.CustomerApi;
import app.common.ApiClients;
import app.common.PhotoCallback;
import app.common.PhotoManager;
import app.common.UserPermissions;
import base.BaseActivity;
import dao.CustomerDao;
import dao.DistributorDao;
import model.Permission;
import model.VisitFor;
import mvp.ApiCallback;
import retrofit2.Response;
import u1.ActivityBarcodeScannerNewBinding;

/**
 * Starts an engagement from the QR code of a customer ("CUSTOMER,id") or a distributor
 * ("DISTRIBUTOR,id"), as their QR screens draw them: the code is read from a picture taken with the
 * camera or picked from the gallery (PhotoManager). A customer's details open in scan mode
 * (FROM_SCAN_CODE_MENU), which starts the visit at the first location fix and reports
 * VISIT_COMPLETED when its summary is done; a distributor's details open as from its list. Each kind
 * needs its engagement and engagement-by-code permissions.
 */
public class BarcodeScannerActivity extends BaseActivity implements PhotoCallback {
    /**
     * Request code for the customer details screen; onActivityResult checks it to close this
     * screen once the visit is done.
     */
    private static final int REQUEST_VISIT = 2005;
    /**
     * Set in inflateLayout; its tvMessage shows the not-found and not-allowed messages, while
     * network errors go to a dialog instead.
     */
    private ActivityBarcodeScannerNewBinding binding;
    /**
     * Created in bindViews with this activity as both host and PhotoCallback; the button listeners
     * and onActivityResult both go through it.
     */
    private PhotoManager photoManager;

    @Override
    protected void inflateLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_barcode_scanner_new);
    }

    @Override
    protected void bindViews() {
        photoManager = new PhotoManager(this, this);
    }

    @Override
    protected void bindClickListeners() {
        binding.btnCamera.setOnClickListener(view -> photoManager.takePictureWithCallback(this));
        binding.btnGallery.setOnClickListener(view -> photoManager.pickImageWithCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of any request are dropped here, so backing out of a visit leaves this
        // screen open for another scan.
        if (resultCode != RESULT_OK) return;
        // handleCameraResult takes no intent, so the camera branch does not test data; the gallery
        // branch needs the intent for the picked image.
        if (requestCode == PhotoManager.REQUEST_CAMERA) photoManager.handleCameraResult();
        if (requestCode == PhotoManager.REQUEST_GALLERY && data != null) photoManager.handleGalleryResult(data);
        // Only a customer details screen that returns VISIT_COMPLETED as true closes this screen;
        // the distributor screen is started without a result.
        if (requestCode == REQUEST_VISIT && data != null && data.getBooleanExtra("VISIT_COMPLETED", false)) finish();
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Text with no comma gives one part and so no id, and an empty read gives one empty part.
        // For example "CUSTOMER, 42" splits into "CUSTOMER" and " 42", and the second trims to id
        // 42; "CUSTOMER,42,x" has three parts and is rejected.
        String[] code = read(bitmap).split(",");
        // The id part must be all digits after trimming; a sign, a decimal point or an empty part
        // leaves id null, and the scan ends as not found.
        Long id = code.length == 2 && code[1].trim().matches("\\d+") ? Long.valueOf(code[1].trim()) : null;
        // code[0] is compared as read, untrimmed and case-sensitive, so a leading space or a
        // different letter case does not match the kind's name.
        if (id != null && VisitFor.VISIT_FOR_CUSTOMER.getName().equals(code[0])) {
            // When a permission is missing, allowed has already shown the not-allowed message, so
            // nothing else happens.
            if (allowed(Permission.CREATE_CUSTOMER_ENGAGEMENT, Permission.CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE)) openCustomer(id);
        } else if (id != null && VisitFor.VISIT_FOR_DISTRIBUTOR.getName().equals(code[0])) {
            if (allowed(Permission.CREATE_DISTRIBUTOR_ENGAGEMENT, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE)) openDistributor(id);
        } else {
            // Reached alike for an unreadable picture, malformed text and an unknown kind.
            binding.tvMessage.setText(R.string.scan_code_not_found);
        }
    }

    @Override
    public void onImageEncoded(String name, String localPath, String glideImage) {
    }

    /** The text of the code in the picture, or "" when it holds none. */
    private static String read(Bitmap bitmap) {
        // A null picture reads as no code, which onImageLoaded reports as not found.
        if (bitmap == null) return "";
        // One ARGB int per pixel, row by row; the stride passed to getPixels equals the width,
        // matching the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // MultiFormatReader tries every format it supports, so other barcode types decode too;
            // their text still has to pass the kind and id checks.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            // ReaderException covers both a picture with no code and a code that fails its checks;
            // both read as the empty string.
            return "";
        }
    }

    private boolean allowed(Permission engagement, Permission byCode) {
        // Both permissions are required; && skips the second lookup when the first is missing.
        boolean allowed = UserPermissions.hasPermission(this, engagement) && UserPermissions.hasPermission(this, byCode);
        if (!allowed) binding.tvMessage.setText(R.string.scan_code_not_allowed);
        return allowed;
    }

    /** The device's copy of the customer where it holds one (CUSTOMER_ID_KEY), else the server's. */
    private void openCustomer(Long id) {
        // The local lookup only tests whether the customer is present; the details screen is given
        // the id, not the record.
        if (new CustomerDao(this).getById(id) != null) {
            showCustomer(new Intent().putExtra("CUSTOMER_ID_KEY", id));
            return;
        }
        // The progress indicator shown here is hidden in both callbacks.
        showProgress();
        ApiClients.createFmcgService(this).create(CustomerApi.class).getById(id)
                .enqueue(new ApiCallback<CustomerDetailsResponse>(this) {
                    @Override
                    public void onSuccess(Response<CustomerDetailsResponse> response) {
                        hideProgress();
                        // A reply with no body or no data is treated like an unknown customer, not
                        // as a network error.
                        CustomerDTO customer = response.body() == null || response.body().getData() == null
                                ? null : response.body().getData().getCustomer();
                        if (customer == null) {
                            binding.tvMessage.setText(R.string.scan_code_not_found);
                        } else {
                            // The server's record is passed whole under CUSTOMER_DETAILS_KEY,
                            // unlike the local case, which passes only CUSTOMER_ID_KEY.
                            showCustomer(new Intent().putExtra("CUSTOMER_DETAILS_KEY", customer));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // On failure a dialog is shown and this screen stays open, so the user can
                        // scan again.
                        showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
                    }
                });
    }

    private void showCustomer(Intent intent) {
        intent.setClass(this, CustomerDetailsActivity.class);
        // Both customer paths go through here, so the details screen gets the scan-mode flag and
        // REQUEST_VISIT either way.
        intent.putExtra("FROM_SCAN_CODE_MENU", true);
        startActivityForResult(intent, REQUEST_VISIT);
    }

    /** The device's copy of the distributor where it holds one, else the server's. */
    private void openDistributor(Long id) {
        // Unlike the customer path, the local record itself is handed on to the details screen.
        DistributorDTO distributor = new DistributorDao(this).getById(id);
        if (distributor != null) {
            showDistributor(distributor);
            return;
        }
        // The server lookup is a list search whose criteria carry only the id.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setId(id);
        showProgress();
        ApiClients.createFmcgService(this).create(DistributorApi.class).list(criteria)
                .enqueue(new ApiCallback<DistributorListResponse>(this) {
                    @Override
                    public void onSuccess(Response<DistributorListResponse> response) {
                        hideProgress();
                        List<DistributorDTO> found = response.body() == null || response.body().getData() == null
                                ? null : response.body().getData().getContent();
                        if (found == null || found.isEmpty()) {
                            binding.tvMessage.setText(R.string.scan_code_not_found);
                        } else {
                            // If the search returns several matches, only the first is shown.
                            showDistributor(found.get(0));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
                    }
                });
    }

    private void showDistributor(DistributorDTO distributor) {
        Intent intent = new Intent(this, DistributorDetailsActivity.class);
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        // Started without a result, so nothing done on that screen closes this one.
        startActivity(intent);
    }
}
