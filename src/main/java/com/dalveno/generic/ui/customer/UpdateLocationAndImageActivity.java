/*
 * readExtras reads the customer and the mode. On the location screen, GPS fixes are copied into
 * latitude and longitude. PhotoManager hands each chosen photo to onImageLoaded, which stores it
 * on the customer as Base64. submit checks what the mode needs, copies the position on and posts
 * through Retrofit, and a success dialog ends the screen with RESULT_OK. photoManager is made in
 * bindViews and used by bindClickListeners, and onActivityResult passes camera and gallery results
 * back to it.
 */
package com.dalveno.generic.ui.customer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.BaseAddResponse;

import java.io.ByteArrayOutputStream;

import app.api.CustomerApi;
import app.common.ApiClients;
import app.common.PhotoCallback;
import app.common.PhotoManager;
import app.customer.CustomerListAdapter;
import base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.CollectionUtils;

/**
 * Sets the position and photo of the customer in CUSTOMER_DETAILS_KEY. With COMMAND
 * UPDATE_CUSTOMER_LOCATION_AND_IMAGE it takes the device's position (photo optional) and posts
 * customer/updateLocation; otherwise, as UpdateCustomerImageActivity, it needs a photo and posts
 * customer/updateImage. Photos come from the camera or the gallery through PhotoManager and are
 * sent as Base64 JPEG, as the request form sends them.
 */
public class UpdateLocationAndImageActivity extends BaseActivity implements LocationListener, PhotoCallback {
    private CustomerDTO customer;
    /**
     * True only when COMMAND is exactly UPDATE_CUSTOMER_LOCATION_AND_IMAGE; a missing or other
     * command gives the photo-only screen.
     */
    private boolean updateLocation;
    /**
     * Null until the first fix arrives, which submit treats as no position yet.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Set only by a non-null photo, and required on the photo-only screen.
     */
    private boolean imageTaken;
    private PhotoManager photoManager;
    /**
     * Only set once updates are requested, which is how onDestroy knows whether to remove them.
     */
    private LocationManager locationManager;
    private ImageView imageView;
    private TextView locationText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_update_customer_image);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
            updateLocation = "UPDATE_CUSTOMER_LOCATION_AND_IMAGE".equals(bundle.getString("COMMAND"));
        }
        // An empty customer keeps the name line and the photo setters from working on null.
        if (customer == null) customer = new CustomerDTO();
    }

    @Override
    protected void bindViews() {
        imageView = findViewById(R.id.iv_customer);
        locationText = findViewById(R.id.tv_location);
        ((TextView) findViewById(R.id.tv_customer_name)).setText(CustomerListAdapter.formatNameAndCode(this, customer));
        photoManager = new PhotoManager(this, this);
    }

    @Override
    protected void bindClickListeners() {
        ((Button) findViewById(R.id.btn_camera)).setOnClickListener(view -> photoManager.takePictureWithCallback(this));
        ((Button) findViewById(R.id.btn_gallery)).setOnClickListener(view -> photoManager.pickImageWithCallback(this));
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(view -> submit());
    }

    /** Only the location screen follows the device's position, and only with a location permission. */
    @Override
    protected void loadInitialData() {
        setVisible(locationText, updateLocation);
        // This text stays until the first fix replaces it.
        locationText.setText(R.string.customer_location_waiting);
        // Without the permission no updates are asked for, so latitude stays null and submit keeps
        // answering with the waiting message.
        if (!updateLocation || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A last known GPS fix, if there is one, is shown at once rather than waiting for a new
        // one.
        if (last != null) onLocationChanged(last);
        // Asks for GPS fixes about every 10,000 ms at most, with no minimum distance.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Each fix overwrites the last, so submit sends the latest one.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        locationText.setText(getString(R.string.customer_location_tv, latitude, longitude));
    }

    @Override
    public void onImageLoaded(Bitmap bitmapImage) {
        // A null photo is ignored, keeping any earlier one.
        if (bitmapImage == null) return;
        imageView.setImageBitmap(bitmapImage);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The photo is sent as JPEG at quality 90, and Base64.DEFAULT adds line breaks in the
        // encoded text.
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
        customer.setImage(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        customer.setImageType("JPEG");
        imageTaken = true;
    }

    @Override
    public void onImageEncoded(String name, String localPath, String glideImage) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are ignored. The camera result needs no intent,
        // while the gallery one needs its data.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PhotoManager.REQUEST_CAMERA) photoManager.handleCameraResult();
        if (requestCode == PhotoManager.REQUEST_GALLERY && data != null) photoManager.handleGalleryResult(data);
    }

    private void submit() {
        if (updateLocation && CollectionUtils.isInvalidLocation(latitude, longitude)) {
            showMessage(R.string.customer_location_waiting);
            return;
        }
        if (!updateLocation && !imageTaken) {
            showMessage(R.string.customer_validation_image);
            return;
        }
        // Only the location screen sends a position; the photo screen leaves the customer's
        // coordinates as they came.
        if (updateLocation) {
            customer.setLatitude(latitude);
            customer.setLongitude(longitude);
        }
        CustomerApi api = ApiClients.createFmcgService(this).create(CustomerApi.class);
        Call<BaseAddResponse> call = updateLocation ? api.updateLocation(customer) : api.updateImage(customer);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // A failed response throws here, and its message is shown in the catch below
                    // instead of the success dialog.
                    validateResponse(response.body());
                    showActionDialog(R.string.dialog_title_success, R.string.submit_successful, (dialog, which) -> {
                        // RESULT_OK lets the screen that started this one tell a saved update from
                        // a back press.
                        setResult(RESULT_OK);
                        finish();
                    });
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                // A transport failure shows the network message, and nothing else changes, so
                // submit can be pressed again.
                showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the updates so onLocationChanged is not called on a destroyed screen.
        if (locationManager != null) locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
