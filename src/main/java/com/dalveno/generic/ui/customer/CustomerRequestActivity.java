/*
 * Runs an Android screen that creates a new customer or edits an existing one. It collects shop
 * details, up to two photos, a chain of market dropdowns, distributor links, payment data and a
 * GPS position. readIntentExtras builds the customer, market-level and distributor state that
 * bindData later draws, so it must run first. Network fetches fill the customer types and the
 * market levels one at a time, and the user's own level triggers a distributor lookup. On submit,
 * validateForm gates buildCustomerRequest, which sends new customers through the REST add call and
 * edits through CustomerSave, whose outcome comes back through onResult.
 */
package com.dalveno.generic.ui.customer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.api.CustomerApi;
import app.api.CustomerTypeApi;
import api.DistributorApi;
import app.api.MarketApi;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.CustomerMarketDTO;
import com.dalveno.generic.dto.CustomerProductBrandDTO;
import com.dalveno.generic.dto.CustomerProductLineDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerAddResponseData;
import com.dalveno.generic.response.CustomerTypeListResponse;
import com.dalveno.generic.response.CustomerTypeListResponseData;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.response.DistributorListResponseData;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.MarketListResponseData;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import model.OrderSetting;
import model.PaymentType;
import model.UserType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.CustomerDao;
import dao.CustomerDistributorRepository;
import dao.DistributorDao;
import model.MarketLevelRepository;

import exception.ValidationException;

import app.common.AppPrefs;
import app.common.ApiClients;
import app.common.ImageViewers;
import app.common.PreferenceHelper;
import app.common.UserPrefs;

import customer.api.CustomerSave;

import base.BaseActivity;
import androidx.exifinterface.media.ExifInterface;

/**
 * The activity registers itself as the Google API client's connection callbacks and as the
 * fused-location listener. It is also passed to CustomerSave as the ResultListener, so location
 * fixes and edit-save outcomes all arrive on this same instance and update its fields directly.
 */
public class CustomerRequestActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultListener {

    private static String logTag = "com.dalveno.generic.ui.customer.CustomerRequestActivity";

    private LinearLayout codeLayout;
    private EditText codeInput;
    private EditText shopNameInput;
    private EditText ownerNameInput;
    private EditText addressInput;
    private EditText mobileInput;
    private Spinner shopTypeSpinner;
    private ImageView shopImageView;
    private ImageView shopBrowseView;
    private ImageView tradeLicenseImageView;
    private ImageView tradeLicenseBrowseView;

    private ImageView geoFetchView;
    private ImageView cancelShopView;
    private ImageView cancelTradeLicenseView;

    private Button submitButton;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;

    private List<CustomerTypeDTO> customerTypes;
    private CustomerDTO customer;

    /**
     * Holds the local file path of the shop photo taken or picked in this session, so tapping the
     * thumbnail can open the full image. It stays empty for an image loaded from a URL and is
     * reset to empty when the photo is cleared.
     */
    private String shopImagePath = "";
    private String tradeLicenseImagePath = "";
    private boolean editMode;

    /**
     * Both start at 0.0 and are overwritten by each onLocationChanged fix. They are copied into
     * the request only for a new customer, so a save made before any fix arrives carries 0.0, 0.0.
     */
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * Ensures only the first usable fix fills the address field automatically, so later fixes do
     * not overwrite what the user has typed; the geo button fills it again on demand.
     */
    private boolean addressFetched;
    /**
     * Guards requestLocationSettings so that only one settings check is outstanding at a time;
     * onWindowFocusChanged clears it when the window regains focus.
     */
    private boolean locationRequesting = false;
    /**
     * The request codes 101 to 104 let onActivityResult tell the settings dialog, gallery, camera
     * and distributor picker results apart; they must stay distinct from each other.
     */
    private final int locationSettingsRequestCode = 101;

    private final int galleryRequestCode = 102;
    private final int cameraRequestCode = 103;
    private final int distributorRequestCode = 104;
    /**
     * The expected length of mobile and payment numbers; 0 turns both length checks off.
     */
    private int mobileDigitCount = 0;
    /**
     * Records which slot the next image belongs to: 201 for the shop photo and 202 for the trade
     * licence. It is set before the gallery or camera starts and read when the result returns; any
     * other value decodes the image but stores it nowhere.
     */
    private int pendingImageKind = 0;
    /**
     * The camera's temporary output file. When the camera returns, the path is re-read from
     * AppPrefs rather than taken from this field, because the field would be lost if the activity
     * were recreated in the meantime.
     */
    private String imagePath = "";
    boolean imageChanged = false;

    private boolean autoGenerateCode;
    private boolean imageRequired;

    private ScrollView scrollMain;

    private LinearLayout marketContainer;
    private List<Spinner> marketSpinners;
    private List<List<MarketDTO>> marketLists;
    private SolnoToDTO userSolnoTo;

    private ImageView distributorAddButton;
    private LinearLayout distributorContainer;
    /**
     * Distributors chosen for the customer. The list becomes null when the market changes, and
     * addDistributor then ignores additions until showNoDistributor recreates an empty list.
     */
    private List<DistributorDTO> distributors;
    private boolean distributorRequired;

    private CardView paymentCard;
    private boolean showPaymentNumber;
    private Spinner paymentTypeSpinner;
    private EditText paymentNumberInput;
    private boolean paymentNumberRequired;

    private UserDTO user;

    /**
     * The ids of the customer's first market and all of its parents. Each market spinner
     * preselects whichever of its entries appears in this set.
     */
    private Set<Long> selectedMarketIds;
    /**
     * The market level hierarchy taken from the user. Index i corresponds to rank i + 1, so a user
     * of rank 2 starts at index 1, and only that level and the deeper ones get spinners.
     */
    private List<SolnoToDTO> marketLevels;
    /**
     * When true, the distributor add button is hidden and market changes no longer clear the
     * distributor list, so an auto-assigned distributor stays attached.
     */
    private boolean singleDistributor = false;
    /**
     * Stays -1 when the user has no ranked role. The start index userRank - 1 is then -2, so no
     * spinners are built and no market fetch happens.
     */
    private int userRank = -1;
    private boolean placeholder = false;
    /**
     * Once set by any real market selection it is never reset. Every later selection then clears
     * the distributors unless singleDistributor is set.
     */
    private boolean marketChanged = false;
    /**
     * Distributor ids linked when editing began. Any id missing from the final list is sent as a
     * deleted link by buildCustomerRequest.
     */
    private Set<Long> originalDistributorIds = new HashSet<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_request);
    }

    @Override
    protected void loadInitialData() {
        // Location updates start here, before the first server calls. loadMarketLevels relies on
        // userRank and marketLevels, which readIntentExtras has already filled.
        super.loadInitialData();
        startLocationUpdates();
        loadMarketLevels();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        distributorAddButton.setOnClickListener(view -> onDistributorAddClick(view));
        shopBrowseView.setOnClickListener(view -> onShopBrowseClick(view));
        tradeLicenseBrowseView.setOnClickListener(view -> onTradeLicenseBrowseClick(view));
        submitButton.setOnClickListener(view -> onSubmitClick(view));
        geoFetchView.setOnClickListener(view -> onGeoFetchClick(view));
        cancelShopView.setOnClickListener(view -> onShopCancelClick(view));
        cancelTradeLicenseView.setOnClickListener(view -> onTradeLicenseCancelClick(view));
        shopImageView.setOnClickListener(view -> onShopImageClick(view));
        tradeLicenseImageView.setOnClickListener(view -> onTradeLicenseImageClick(view));
    }

    @Override
    protected void loadSettings() {
        super.loadSettings();
        // These settings drive validateForm and updateVisibility. An integer of 0 for the digit
        // count disables the length checks.
        this.mobileDigitCount = PreferenceHelper.getPreferenceInt(this, OrderSetting.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER);
        this.autoGenerateCode = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.AUTO_GENERATE_CUSTOMER_CODE);
        this.distributorRequired = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.DISTRIBUTOR_REQUIRED_FOR_CUSTOMER);
        this.showPaymentNumber = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.SHOW_RETAILER_PAYMENT_NUMBER);
        this.paymentNumberRequired = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.RETAILER_PAYMENT_NUMBER_REQUIRED);
        this.imageRequired = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.CUSTOMER_IMAGE_REQUIRED);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // When extras are present the customer comes from them and is null if the key is missing;
        // with no extras a blank CustomerDTO is used and editMode stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
            editMode = bundle.getBoolean("EDIT_CUSTOMER", false);
        } else {
            customer = new CustomerDTO();
        }

        user = UserPrefs.getUser(this);
        // The order of these calls matters. loadExistingMarkets needs the customer,
        // loadSolnoToHierarchy must set marketLevels before the slot lists below are sized, and
        // ensureDistributorList must create the list before the distributor-user branch adds to
        // it.
        loadExistingMarkets();
        resolveUserRank();
        loadSolnoToHierarchy();
        ensureDistributorList();
        loadCurrentSolnoTo();

        // Both lists are fixed-size views over arrays, with one slot per market level and the same
        // indexes as marketLevels. set() works on them but add() would throw. Slots above the
        // user's level, and levels not yet fetched, stay null. This must run after
        // loadSolnoToHierarchy has set marketLevels.
        marketSpinners = Arrays.asList(new Spinner[marketLevels.size()]);
        marketLists = Arrays.asList(new List[marketLevels.size()]);

        if (editMode) {
            // In edit mode the distributor list is replaced by the locally stored links for this
            // customer, and their ids are remembered so that removals can be sent as deletions.
            if (customer != null && customer.getId() != null) {
                // fetch customer distributor
                CustomerDistributorRepository customerDistributorRepository = new CustomerDistributorRepository(this);
                distributors = customerDistributorRepository.getDistributors(customer);
                if (CollectionUtils.isNotEmptyList(distributors)) {
                    for (DistributorDTO distributorDTO : distributors) {
                        originalDistributorIds.add(distributorDTO.getId());
                    }
                }
            }
        } else {
            // A distributor user who creates a customer with exactly one distributor stored on the
            // device gets that distributor preselected and locked. With zero or several stored
            // distributors, nothing is preselected.
            if (user != null && CollectionUtils.isSameText(user.getUserType(), UserType.DISTRIBUTOR_USER.name())) {
                // fetch distributor
                DistributorDao distributorDao = new DistributorDao(this);
                List<DistributorDTO> distributorDTOList = distributorDao.getDistributorList();
                if (distributorDTOList != null && distributorDTOList.size() == 1) {
                    DistributorDTO distributorDTO = distributorDTOList.get(0);
                    distributors.add(distributorDTO);
                    singleDistributor = true;
                }
            }
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        // setupListeners and bindData dereference these view fields, so this lookup has to run
        // before either of them.
        scrollMain = (ScrollView) findViewById(R.id.sv_customer_request_main);
        shopNameInput = (EditText) findViewById(R.id.et_customer_request_shop_name);
        codeLayout = (LinearLayout) findViewById(R.id.ll_customer_code);
        codeInput = (EditText) findViewById(R.id.et_customer_request_code);
        ownerNameInput = (EditText) findViewById(R.id.et_owner_name);
        addressInput = (EditText) findViewById(R.id.et_customer_request_address);
        mobileInput = (EditText) findViewById(R.id.et_customer_request_mobile);
        shopTypeSpinner = (Spinner) findViewById(R.id.spinner_shop_type);
        marketContainer = findViewById(R.id.ll_market);
        distributorAddButton = findViewById(R.id.iv_distributor_add);
        distributorContainer = findViewById(R.id.ll_distributor);

        paymentCard = (CardView) findViewById(R.id.cv_payment);
        paymentTypeSpinner = (Spinner) findViewById(R.id.spinner_payment_type);
        paymentNumberInput = (EditText) findViewById(R.id.et_payment_number);
        shopImageView = (ImageView) findViewById(R.id.iv_customer_request_show_shop);
        shopBrowseView = (ImageView) findViewById(R.id.iv_customer_request_shop_browse);
        tradeLicenseImageView = (ImageView) findViewById(R.id.iv_customer_request_show_trade_license);
        tradeLicenseBrowseView = (ImageView) findViewById(R.id.iv_customer_request_trade_license_browse);
        submitButton = (Button) findViewById(R.id.btn_customer_request_submit);
        geoFetchView = (ImageView) findViewById(R.id.iv_geo_address_fetch);
        cancelShopView = (ImageView) findViewById(R.id.iv_cancel_shop);
        cancelTradeLicenseView = (ImageView) findViewById(R.id.iv_cancel_trade_license);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Copies the customer's stored values into the form. Remote image URLs are trimmed and
        // loaded with Picasso, and the camera icon is shown both while loading and if loading
        // fails.
        if (customer != null) {
            shopNameInput.setText(customer.getCustomerName());
            codeInput.setText(customer.getCustomerCode());
            ownerNameInput.setText(customer.getOwnerName());
            addressInput.setText(customer.getAddress());
            mobileInput.setText(customer.getMobile());
            paymentNumberInput.setText(customer.getPaymentNumber());

            if (CollectionUtils.isNotEmptyText(customer.getImage())) {
                Picasso.get().load(CollectionUtils.trimText(customer.getImage()))
                        .placeholder(getResources().getDrawable(R.drawable.ic_camera))
                        .error(getResources().getDrawable(R.drawable.ic_camera))
                        .into(shopImageView);
            }
            if (CollectionUtils.isNotEmptyText(customer.getTradeLicenseImage())) {
                Picasso.get().load(CollectionUtils.trimText(customer.getTradeLicenseImage()))
                        .placeholder(getResources().getDrawable(R.drawable.ic_camera))
                        .error(getResources().getDrawable(R.drawable.ic_camera))
                        .into(tradeLicenseImageView);
            }
        }
        // addMarketSpinners depends on the marketSpinners slots that readIntentExtras created.
        // refreshDistributorView shows either the preselected distributors or the empty-list text.
        applyEditTitle();
        setupCustomerTypeSpinner();
        addMarketSpinners();
        refreshDistributorView();
        setupPaymentSpinner();
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();
        // The code field is shown only when codes are not generated automatically, which matches
        // the code check in validateForm.
        setVisibilityFor(codeLayout, CollectionUtils.isFalse(autoGenerateCode));
        setVisibilityFor(paymentCard, this.showPaymentNumber);
    }

    @Override
    public void onResult(Result result) {
        // Only the CustomerSave outcome is handled here. An ErrorResult is turned into an
        // exception so that the local update and the success dialog are both skipped, and the
        // error is only printed. On success the edited customer is written to the local
        // CustomerDao.
        if (result == null) {
            return;
        }
        if (CollectionUtils.isSameValue(result.getRequestCode(), CustomerSave.requestCode)) {
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                Long id = (Long) result.getData();
                CustomerDao customerDao = new CustomerDao(this);
                customerDao.update(customer);
                showResultDialog(R.string.dialog_title_success, R.string.edit_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user declines the location settings dialog, the whole screen closes.
        if (requestCode == locationSettingsRequestCode && resultCode == RESULT_CANCELED) finish();
        if (requestCode == distributorRequestCode &&
                resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                DistributorDTO distributorDTO = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                addDistributor(distributorDTO);
                refreshDistributorView();
            }
        }
        // The camera writes the full-size photo into the temporary file given in EXTRA_OUTPUT. The
        // returned intent data is not used here.
        if (requestCode == cameraRequestCode) {
            if (resultCode == RESULT_OK) {
                imagePath = AppPrefs.getImagePath(this);
                Log.d(logTag, "Picture captured: " + imagePath);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decoding at a sample size of 4 reads a quarter of the width and height, which is
                // one sixteenth of the pixels. For example, a 4000x3000 photo decodes at about
                // 1000x750 and is then scaled to 800x600.
                bmOptions.inSampleSize = 4;

                // decodeFile returns null for a missing or unreadable file, and the method then
                // returns with the form unchanged.
                Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                if (originalBitmap == null) return;
                // scale to a width of 800 keeping the aspect ratio
                Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 800,
                        (int) (originalBitmap.getHeight() * (800.0 / originalBitmap.getWidth())), true);

                try {
                    // Orientation is read from the original file's Exif data. The Exif orientation
                    // values 6, 3 and 8 become rotations of 90, 180 and 270 degrees, and any other
                    // value, or a read error, leaves the bitmap unrotated.
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt("Orientation", 1);
                    if (orientation == 6) {
                        bitmap = rotateBitmap(bitmap, 90);
                    } else if (orientation == 3) {
                        bitmap = rotateBitmap(bitmap, 180);
                    } else if (orientation == 8) {
                        bitmap = rotateBitmap(bitmap, 270);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                imageChanged = true;
                // The scaled and rotated bitmap is compressed to JPEG at quality 90. The same
                // bytes are Base64-encoded into the customer, so what is uploaded matches what the
                // thumbnail shows.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                if (pendingImageKind == 201) {
                    shopImagePath = imagePath;
                    Log.d("asdCurre", shopImagePath);
                    shopImageView.setImageBitmap(bitmap);
                    customer.setImage(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                    customer.setImageType("JPEG");
                    cancelShopView.setVisibility(View.VISIBLE);
                } else if (pendingImageKind == 202) {
                    tradeLicenseImagePath = imagePath;
                    tradeLicenseImageView.setImageBitmap(bitmap);
                    customer.setTradeLicenseImage(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                    customer.setTradeLicenseImageType("JPEG");
                    cancelTradeLicenseView.setVisibility(View.VISIBLE);
                }
            } else { // cancelled

                // A cancelled capture deletes the temporary file that createImageFile made. The
                // path comes from the field, which is still set unless the activity was recreated.
                try {
                    File f = new File(imagePath);
                    f.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Converts the picked content URI into a file path through the MediaStore DATA column.
        // With no cursor the path stays empty, and the decode below then fails into the catch
        // block.
        if (requestCode == galleryRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Uri uri = data.getData();
                    // A result with no URI jumps straight to the catch block, which leaves the
                    // form unchanged.
                    if (uri == null) throw new Exception();
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,
                            null);
                    String picturePath = "";
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    Log.d(logTag, "Image selected: " + picturePath);

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bmOptions.inSampleSize = 4;

                    // A failed decode surfaces as an exception from the scaling step and is caught
                    // below, so no half-set image state is left behind.
                    Bitmap originalBitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
                    // scale to a width of 800 keeping the aspect ratio
                    Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 800,
                            (int) (originalBitmap.getHeight() * (800.0 / originalBitmap.getWidth())), true);

                    imageChanged = true;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    // The gallery path is kept so that tapping the thumbnail later opens the
                    // original picked file.
                    if (pendingImageKind == 201) {
                        shopImageView.setImageBitmap(bitmap);
                        customer.setImage(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                        customer.setImageType("JPEG");
                        cancelShopView.setVisibility(View.VISIBLE);
                        shopImagePath = picturePath;
                    } else if (pendingImageKind == 202) {
                        tradeLicenseImageView.setImageBitmap(bitmap);
                        customer.setTradeLicenseImage(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                        customer.setTradeLicenseImageType("JPEG");
                        cancelTradeLicenseView.setVisibility(View.VISIBLE);
                        tradeLicenseImagePath = picturePath;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates are requested only when fine or coarse permission is already granted.
        // No permission prompt is raised here, and without permission no fixes arrive.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disconnecting the client ends the location updates it delivers to this activity.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Every fix updates the stored coordinates, even after the address has been filled, so
            // a new customer is saved with the latest position.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // The address is filled from a reverse lookup only for a fix that
            // CollectionUtils.isLocationEmpty does not reject, and only once per screen.
            if (!CollectionUtils.isLocationEmpty(latitude, longitude) && !addressFetched) {
                addressInput.setText(CollectionUtils.getAddress(this, latitude, longitude));
                addressFetched = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change can start a settings check. Regaining focus, for example after the
        // settings dialog closes, clears the guard so the check runs again. Losing focus while a
        // check is pending starts nothing new.
        if (hasFocus && locationRequesting) {
            locationRequesting = false;
        }
        requestLocationSettings();
    }

    private void loadMarketLevels() {
        fetchCustomerTypes();
        // The start index is rank minus one; rank 3, for instance, fetches the top shown level at
        // index 2 with no parent market. The guard skips the fetch when the rank is unknown or
        // beyond the hierarchy.
        int cr = userRank - 1;
        if (marketLevels != null && cr >= 0 && marketLevels.size() > 0
                && cr < marketLevels.size()) {
            fetchMarkets(cr, marketLevels.get(cr).getId(), null);
        }
    }

    /**
     * setAlwaysShow asks Play services to show the enable dialog whenever the settings fall short
     * of the high-accuracy request.
     */
    private void requestLocationSettings() {
        if (!locationRequesting) {
            locationRequesting = true;
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            final PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        // Only SUCCESS clears the guard. After RESOLUTION_REQUIRED the guard stays
                        // set until focus returns, and the dialog's outcome reaches
                        // onActivityResult, where cancelling it finishes the screen.
                        // SETTINGS_CHANGE_UNAVAILABLE leaves the guard set.
                        case LocationSettingsStatusCodes.SUCCESS:
                            locationRequesting = false;
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result
                                // in onActivityResult().
                                status.startResolutionForResult(CustomerRequestActivity.this, locationSettingsRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }
    }

    /**
     * id is the level index, meaning the slot in marketLists and marketSpinners that the answer
     * fills. solnoToId selects the level, and parentMarketId limits the result to children of the
     * market chosen one level up, or is null for the first shown level.
     */
    private void fetchMarkets(final int id, Long solnoToId, Long parentMarketId) {
        Retrofit apiClient = ApiClients.createFmcgService(this);
        MarketApi marketApi = apiClient.create(MarketApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setSolnoToId(solnoToId);
        searchCriteriaDTO.setParentMarketId(parentMarketId);

        Call<MarketListResponse> call = marketApi.marketList(searchCriteriaDTO);
        showProgress();
        call.enqueue(new Callback<MarketListResponse>() {
            @Override
            public void onResponse(Call<MarketListResponse> apiCall, Response<MarketListResponse> response) {
                hideProgress();
                // On a 401 the token is refreshed and the user is told; the market request is not
                // retried, so this level stays empty until a selection triggers another fetch.
                if (response.code() == 401) { // token expired
                    try {
                        TokenManager.refreshToken(context);
                        showResourceDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleMarketListResponse(response.body(), id);
                    // When the level just loaded is the user's own level, distributors are looked
                    // up for whatever market is selected at that moment. fetchDistributors does
                    // nothing if no market is selected.
                    if (solnoToId != null && userSolnoTo != null && CollectionUtils.isSameId(userSolnoTo.getId(), solnoToId)) {
                        fetchDistributors();
                    }
                } else {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        String false_data = response.errorBody().string();
                        MarketListResponse data = objectMapper
                                .readValue(false_data, MarketListResponse.class);
                        handleMarketListResponse(data, id);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MarketListResponse> apiCall, Throwable throwable) {
                hideProgress();
                DialogUtils.showDialog(CustomerRequestActivity.this,
                        R.string.dialog_title_error,
                        R.string.common_network_error_message);
            }
        });
    }

    private void handleMarketListResponse(MarketListResponse res, int id) {
        try {
            validateResponse(res);
            MarketListResponseData data = res.getData();
            if (data == null) throw new ValidationException("Data");
            List<MarketDTO> list = data.getContent();
            if (list == null) throw new ValidationException("Market List");
            // marketLists is a fixed-size list, so set() works only for an index inside the level
            // count. An index outside that range throws and ends up in the error dialog.
            marketLists.set(id, list);
            setupMarketSpinner(id);
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void fetchCustomerTypes() {
        Retrofit apiClient = ApiClients.createFmcgService(this);
        CustomerTypeApi api = apiClient.create(CustomerTypeApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        Call<CustomerTypeListResponse> call = api.list(searchCriteriaDTO);
        showProgress();
        call.enqueue(new Callback<CustomerTypeListResponse>() {
            @Override
            public void onResponse(Call<CustomerTypeListResponse> apiCall,
                          Response<CustomerTypeListResponse> response) {
                hideProgress();
                if (response.code() == 401) { // token expired
                    try {
                        TokenManager.refreshToken(context);
                        showResourceDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleCustomerTypeResponse(response.body());
                } else {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        String false_data = response.errorBody().string();
                        CustomerTypeListResponse data = objectMapper
                                .readValue(false_data, CustomerTypeListResponse.class);
                        handleCustomerTypeResponse(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerTypeListResponse> apiCall, Throwable throwable) {
                hideProgress();
                DialogUtils.showDialog(CustomerRequestActivity.this,
                        R.string.dialog_title_error,
                        R.string.common_network_error_message);
            }
        });
    }

    /**
     * Replaces the customer type list with the server's list and rebuilds the spinner.
     * setupCustomerTypeSpinner then puts the null placeholder at index 0, which keeps spinner
     * positions and list indexes aligned.
     */
    private void handleCustomerTypeResponse(CustomerTypeListResponse res) {
        try {
            validateResponse(res);
            CustomerTypeListResponseData data = res.getData();
            if (data == null) throw new ValidationException("Data");
            List<CustomerTypeDTO> customerTypeList = data.getContent();
            if (customerTypeList == null) throw new ValidationException("Customer Type List");
            customerTypes = customerTypeList;
            setupCustomerTypeSpinner();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Searches for distributors of exactly the currently selected market. Without a selection, no
     * request is sent.
     */
    private void fetchDistributors() {
        MarketDTO marketDTO = getSelectedMarket();
        if (marketDTO == null) return;

        Retrofit apiClient = ApiClients.createFmcgService(this);
        DistributorApi api = apiClient.create(DistributorApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setMarketIdList(Collections.singletonList(marketDTO.getId()));
        searchCriteriaDTO.setOnly(true);

        Call<DistributorListResponse> call = api.list(searchCriteriaDTO);
        showProgress();
        call.enqueue(new Callback<DistributorListResponse>() {
            @Override
            public void onResponse(Call<DistributorListResponse> apiCall,
                          Response<DistributorListResponse> response) {
                hideProgress();
                if (response.code() == 401) { // token expired
                    try {
                        TokenManager.refreshToken(context);
                        showResourceDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleDistributorListResponse(response.body());
                } else {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        String false_data = response.errorBody().string();
                        DistributorListResponse data = objectMapper
                                .readValue(false_data, DistributorListResponse.class);
                        handleDistributorListResponse(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DistributorListResponse> apiCall, Throwable throwable) {
                hideProgress();
                DialogUtils.showDialog(CustomerRequestActivity.this,
                        R.string.dialog_title_error,
                        R.string.common_network_error_message);
            }
        });
    }

    private void handleDistributorListResponse(DistributorListResponse res) {
        try {
            validateResponse(res);
            DistributorListResponseData data = res.getData();
            if (data == null) throw new ValidationException("Data");
            List<DistributorDTO> list = data.getContent();
            if (list == null) throw new ValidationException("No Data");
            // An empty result shows a no-data notice. Exactly one distributor is added and locked
            // so that later market changes keep it. Two or more are left for the user to pick
            // through the add button.
            if (list.size() == 0)
                showResourceDialog(R.string.dialog_title_success, R.string.common_no_data);
            if (list != null) {
                if (list.size() == 1) {
                    singleDistributor = true;
                    addDistributor(list.get(0));
                    refreshDistributorView();
                }
            }
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Rebuilds the distributor area from scratch. Every entry after the first is preceded by an
     * 8-pixel spacer, and each entry shows name, code and address on three lines.
     */
    private void showDistributorList() {
        distributorContainer.removeAllViews();
        if (distributors != null) {
            for (int i = 0; i < distributors.size(); i++) {
                if (i != 0) {
                    View sep = new View(this);
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 8);
                    sep.setLayoutParams(lp);
                    distributorContainer.addView(sep);
                }
                DistributorDTO distributorDTO = distributors.get(i);
                TextView tv = new TextView(this);
                tv.setText(String.format("%s\nCode: %s\nAddress: %s",
                        distributorDTO.getName(), distributorDTO.getCode(),
                        distributorDTO.getAddress()));
                distributorContainer.addView(tv);
            }
        }
    }

    private void showNoDistributor() {
        // Recreates the list if a market change set it to null, so that later picks through
        // addDistributor are stored again.
        ensureDistributorList();
        distributorContainer.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(R.string.customer_request_no_distributor);
        distributorContainer.addView(textView);
    }

    private void addDistributor(DistributorDTO d) {
        // A null list drops the distributor silently. Duplicates are skipped as judged by
        // DistributorDTO.equals.
        if (this.distributors != null && !this.distributors.contains(d)) {
            this.distributors.add(d);
        }
    }

    private void submitForm() {
        if (!validateForm()) {
            return;
        } else {
            buildCustomerRequest();
        }
    }

    /**
     * The checks run in form order and stop at the first failure, showing its message and
     * scrolling to the field where one applies. A false result leaves the customer unchanged,
     * because buildCustomerRequest runs only after all checks pass.
     */
    private boolean validateForm() {
        if (CollectionUtils.isEmptyText(shopNameInput.getText().toString())) {
            showMessage(R.string.customer_validation_name);
            scrollToView(shopNameInput);
            return false;
        }

        if (CollectionUtils.isFalse(autoGenerateCode)
                && CollectionUtils.isEmptyText(codeInput.getText().toString())) {
            showMessage(R.string.customer_validation_code);
            scrollToView(codeInput);
            return false;
        }

        if (CollectionUtils.isEmptyText(ownerNameInput.getText().toString())) {
            showMessage(R.string.customer_validation_owner_name);
            scrollToView(ownerNameInput);
            return false;
        }

        if (CollectionUtils.isEmptyText(addressInput.getText().toString())) {
            showMessage(R.string.customer_validation_address);
            scrollToView(addressInput);
            return false;
        }

        String mobileStr = CollectionUtils.trimText(mobileInput.getText().toString());
        if (CollectionUtils.isEmptyText(mobileStr)) {
            showMessage(R.string.customer_validation_mobile);
            scrollToView(mobileInput);
            return false;
        }

        // The length is checked on the trimmed text, followed by the leading-zero check. With a
        // digit count of 11, the entry 0123456789 fails for having 10 digits, and 01234567890
        // passes both checks.
        if ((mobileDigitCount != 0)
                && (CollectionUtils.isNotEmptyText(mobileStr) && mobileStr.length() != mobileDigitCount)) {
            showMessageText(String.format(getResources()
                            .getString(R.string.customer_validation_mobile_digit),
                    mobileDigitCount));
            scrollToView(mobileInput);
            return false;
        }

        if (CollectionUtils.isNotEmptyText(mobileStr)) {
            if (!mobileStr.startsWith("0")) {
                showMessage(R.string.customer_validation_mobile_number);
                scrollToView(mobileInput);
                return false;
            }
        }

        // Position 0 is the select placeholder that setupCustomerTypeSpinner inserts, so a real
        // customer type must be chosen.
        if (shopTypeSpinner.getSelectedItemPosition() == 0) {
            showMessage(R.string.customer_validation_shop_type);
            scrollToView(shopTypeSpinner);
            return false;
        }

        // A market chosen at any shown level satisfies this check; getSelectedMarket picks the
        // deepest one.
        MarketDTO marketDTO = getSelectedMarket();
        if (marketDTO == null) {
            showMessage(R.string.customer_validation_market);
            return false;
        }

        if (CollectionUtils.isTrue(distributorRequired)) {
            if (CollectionUtils.isEmptyList(distributors)) {
                showMessage(R.string.customer_validation_distributor);
                return false;
            }
        }

        // Both payment checks apply only when the setting requires them. The number's length
        // reuses the mobile digit count and is skipped when that count is 0.
        if (this.paymentNumberRequired && this.paymentTypeSpinner.getSelectedItemPosition() == 0) {
            showMessage(R.string.customer_validation_payment_type);
            scrollToView(paymentCard);
            return false;
        }

        String paymentNumber = CollectionUtils.trimText(paymentNumberInput.getText().toString());

        if (this.paymentNumberRequired && CollectionUtils.isEmptyText(paymentNumber)) {
            showMessage(R.string.customer_validation_payment_number);
            scrollToView(paymentNumberInput);
            return false;
        }
        if (this.paymentNumberRequired && (mobileDigitCount != 0)
                && (CollectionUtils.isNotEmptyText(paymentNumber) && paymentNumber.length() != mobileDigitCount)) {
            showMessageText(String.format(getString(R.string.customer_validation_payment_number_digit),
                    mobileDigitCount));
            scrollToView(paymentNumberInput);
            return false;
        }
        // Either the Base64 data of a new photo or the URL string of an existing image satisfies
        // the shop image requirement; the trade licence image is never required.
        if (imageRequired) {
            if (CollectionUtils.isEmptyText(customer.getImage())) {
                showMessage(R.string.customer_validation_image);
                return false;
            }
        }
        return true;
    }

    private void buildCustomerRequest() {
        // Form text is copied as typed, except that the code and the payment number are trimmed.
        customer.setCustomerName(shopNameInput.getText().toString());
        customer.setCustomerCode(CollectionUtils.trimText(codeInput.getText().toString()));
        customer.setOwnerName(ownerNameInput.getText().toString());
        customer.setAddress(addressInput.getText().toString());
        customer.setMobile(mobileInput.getText().toString());
        // The spinner position indexes customerTypes directly, because the null placeholder
        // occupies index 0 in both and validation has ruled out position 0.
        customer.setCustomerType(customerTypes.get(shopTypeSpinner.getSelectedItemPosition()));

        // Sends one link for the chosen market, plus deletion entries that carry only the id of
        // every other market the customer had. For example, stored markets 5 and 7 with 7 chosen
        // give the list 7 and deleted 5.
        MarketDTO marketDTO = getSelectedMarket();
        List<CustomerMarketDTO> customerMarketDTOList = null;
        if (marketDTO != null) {
            customerMarketDTOList = new ArrayList<>();
            CustomerMarketDTO cm = new CustomerMarketDTO();
            cm.setMarket(marketDTO);
            customerMarketDTOList.add(cm);
        }

        if (customer.getMarketList() != null && marketDTO != null) {
            List<CustomerMarketDTO> deletedList = new ArrayList<>();
            for (MarketDTO marketDTO1 : customer.getMarketList()) {
                if (!marketDTO1.getId().equals(marketDTO.getId())) {
                    CustomerMarketDTO customerMarketDTO = new CustomerMarketDTO();
                    MarketDTO md = new MarketDTO();
                    md.setId(marketDTO1.getId());
                    customerMarketDTO.setMarket(md);
                    customerMarketDTO.setDeleted(true);
                    deletedList.add(customerMarketDTO);
                }
            }
            if (customerMarketDTOList != null)
                customerMarketDTOList.addAll(deletedList);
        }
        customer.setCustomerMarketList(customerMarketDTOList);

        // Every distributor becomes a link. Product lines and brands from all distributors pile
        // into one shared list each, and a list is set on the customer only when at least one
        // distributor supplies it. A null distributor list leaves every one of these customer
        // fields as it was.
        Map<Long, DistributorDTO> distributorMap = new HashMap<>();
        if (distributors != null) {
            List<CustomerDistributorDTO> customerDistributorList = new ArrayList<>();
            List<CustomerProductLineDTO> customerProductLineList = new ArrayList<>();
            List<CustomerProductBrandDTO> customerProductBrandList = new ArrayList<>();
            for (DistributorDTO d : distributors) {
                CustomerDistributorDTO customerDistributorDTO = new CustomerDistributorDTO();
                customerDistributorDTO.setDistributor(d);
                distributorMap.put(d.getId(), d);
                customerDistributorList.add(customerDistributorDTO);
                if (d.getProductLineList() != null) {
                    for (ProductLineDTO productLine : d.getProductLineList()) {
                        CustomerProductLineDTO cpl = new CustomerProductLineDTO();
                        cpl.setProductLine(productLine);
                        customerProductLineList.add(cpl);
                    }
                    customer.setCustomerProductLineList(customerProductLineList);
                }
                if (d.getProductBrandList() != null) {
                    for (ProductBrandDTO productBrandDTO : d.getProductBrandList()) {
                        CustomerProductBrandDTO cpl = new CustomerProductBrandDTO();
                        cpl.setProductBrand(productBrandDTO);
                        customerProductBrandList.add(cpl);
                    }
                    customer.setCustomerProductBrandList(customerProductBrandList);
                }
            }
            // add deleted
            for (Long ids : originalDistributorIds) {
                DistributorDTO dist = distributorMap.get(ids);
                if (dist == null) {
                    CustomerDistributorDTO customerDistributorDTO = new CustomerDistributorDTO();
                    customerDistributorDTO.setDeleted(true);
                    DistributorDTO distributorDTO = new DistributorDTO();
                    distributorDTO.setId(ids);
                    customerDistributorDTO.setDistributor(distributorDTO);
                    customerDistributorList.add(customerDistributorDTO);
                }
            }
            customer.setCustomerDistributorList(customerDistributorList);
        }
        try {
            // The payment type is found from the shown display text. If the lookup throws, or
            // returns nothing so that getName throws, the customer's earlier payment type is kept.
            PaymentType paymentType =
                    PaymentType.findByDisplayName((String) paymentTypeSpinner.getSelectedItem());
            customer.setPaymentType(paymentType.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        customer.setPaymentNumber(
                CollectionUtils.trimText(paymentNumberInput.getText().toString()));

        // Coordinates are set only for new customers, so saving an edit never moves the stored
        // location.
        if (!editMode) {
            customer.setLatitude(latitude);
            customer.setLongitude(longitude);
        }

        // New customers go straight to the REST add call. Edits go through CustomerSave, whose
        // outcome arrives in onResult.
        if (!editMode) {
            Retrofit apiClient = ApiClients.createFmcgService(this);
            CustomerApi customerApi = apiClient.create(CustomerApi.class);
            Call<CustomerAddResponse> apiCall = customerApi.add(customer);
            showProgress();
            apiCall.enqueue(new Callback<CustomerAddResponse>() {
                @Override
                public void onResponse(Call<CustomerAddResponse> apiCall,
                              Response<CustomerAddResponse> response) {
                    hideProgress();
                    if (response.code() == 401) { // token expired
                        try {
                            TokenManager.refreshToken(context);
                            showResourceDialog(R.string.dialog_title_error,
                                    R.string.common_refresh_token_updated);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleCustomerAddResponse(response.body());
                    } else {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            String false_data = response.errorBody().string();
                            CustomerAddResponse data = objectMapper
                                    .readValue(false_data, CustomerAddResponse.class);
                            handleCustomerAddResponse(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomerAddResponse> apiCall, Throwable throwable) {
                    hideProgress();
                    // Unlike the other calls, a network failure here shows the exception's own
                    // message.
                    showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
                }
            });
        } else {
            CustomerSave cs = new CustomerSave(this, this);
            cs.setCustomer(customer);
            cs.save();
        }
    }

    private void handleCustomerAddResponse(CustomerAddResponse res) {
        try {
            // The add succeeds only with a data block that carries the new id. Confirming the
            // dialog closes the screen and hands that id back to the caller.
            validateResponse(res);
            CustomerAddResponseData data = res.getData();
            if (data == null) throw new ValidationException("Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException("Id");
            showConfirmDialog(R.string.dialog_title_success,
                    getResources().getString(R.string.customer_add_success),
                    (dialog, which) -> onCustomerAddConfirmed(id, dialog, which));
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * A spinner position p above 0 maps to index p - 1 of that level's list, because of the
     * placeholder. For example, position 2 at level 3 returns marketLists.get(3).get(1). A null
     * spinner or list at any scanned level throws, and the method then returns null.
     */
    private MarketDTO getSelectedMarket() {
        try {
            // the deepest market level with a selection wins
            for (int i = marketLevels.size() - 1; i >= (userRank - 1); i--) {
                int id = marketSpinners.get(i).getSelectedItemPosition();
                if (id != 0) {
                    id = id - 1;
                    MarketDTO marketDTO = marketLists.get(i).get(id);
                    if (marketDTO != null && marketDTO.getId() != null) {
                        return marketDTO;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The spinner is registered in its slot before the null check, so even a level with no data
     * has a spinner, holding only the placeholder.
     */
    private View createSolnoToView(SolnoToDTO solnoTo, int id) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.listitem_market_dropdown, null);
        TextView solnoToView = view.findViewById(R.id.tv_market_level);
        Spinner marketSpinner = view.findViewById(R.id.spinner_market);
        marketSpinners.set(id, marketSpinner);
        if (solnoTo == null) return view;
        solnoToView.setText(String.format("%s:", solnoTo.getSolnoToName()));
        setupMarketSpinner(id);
        return view;
    }

    private void addMarketSpinners() {
        // Builds one dropdown for the user's level and one for each deeper level, top to bottom. A
        // negative start index builds none.
        int cr = userRank - 1;
        for (int i = cr; i >= 0 && i < marketLevels.size(); i++) {
            SolnoToDTO solnoToDTO = marketLevels.get(i);
            View view = createSolnoToView(solnoToDTO, i);
            marketContainer.addView(view);
        }
    }

    /**
     * The names start with the placeholder, so a market at list index k appears at position k + 1,
     * and a null market is shown as the placeholder text. The last entry found in
     * selectedMarketIds is preselected. A level with exactly one market selects it automatically.
     */
    private void setupMarketSpinner(int solnoTo) {
        List<MarketDTO> list = marketLists.get(solnoTo);
        Spinner marketSpinner = marketSpinners.get(solnoTo);
        if (list == null) list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add(getResources().getString(R.string.market_select));
        int index = 0;
        int position = 1;
        for (MarketDTO marketDTO : list) {
            if (marketDTO != null) {
                names.add(marketDTO.getMarketName());
                if (selectedMarketIds != null && selectedMarketIds.contains(marketDTO.getId())) {
                    index = position;
                }
            } else {
                names.add(getResources().getString(R.string.market_select));
            }
            position++;
        }

        ArrayAdapter<String> marketAdapter =
                new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, names);
        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(marketAdapter);
        marketSpinner.setSelection(index);
        if (names.size() == 2) {
            marketSpinner.setSelection(1);
        } else {
            marketSpinner.setSelection(index);
        }
        int currentLevel = solnoTo;
        // initial holds the position chosen programmatically, so a callback reporting that same
        // position does not count as a user change.
        final int initial = names.size() == 2 ? 1 : index;
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Log.d(logTag, "market level: " + solnoTo + " position:" + position);
                if (initial != position) marketChanged = true;
                // Choosing the placeholder resets this level and every deeper level to the
                // placeholder. Those resets fire their own callbacks too.
                if (position == 0) {
                    for (int i = currentLevel; i < marketLevels.size(); i++) {
                        Spinner spinner = marketSpinners.get(i);
                        if (spinner != null) spinner.setSelection(0);
                    }
                } else { // other than 'select'
                    // Choosing a real market loads its children into the next level. For example,
                    // picking position 3 at level 1 fetches level 2 with the id of
                    // marketLists.get(1).get(2) as parent.
                    if (currentLevel + 1 < marketLevels.size()) {
                        fetchMarkets(solnoTo + 1, marketLevels.get(solnoTo + 1).getId(),
                                marketLists.get(solnoTo).get(position - 1).getId());
                    }
                }
                // After any real change the distributor list is dropped, unless it is locked,
                // because the chosen distributors belonged to the earlier market.
                if (!singleDistributor)
                    if (marketChanged) {
                        distributors = null;
                    }
                refreshDistributorView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void refreshDistributorView() {
        // The add button is only ever hidden here, never shown again, so a locked distributor
        // stays locked for the rest of the screen.
        if (singleDistributor) distributorAddButton.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmptyList(distributors))
            showDistributorList();
        else
            showNoDistributor();
    }

    private void setupPaymentSpinner() {
        List<String> paymentDisplayList = PaymentType.getDisplayList();
        ArrayAdapter<String> paymentAdapter =
                new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        paymentDisplayList);
        paymentTypeSpinner.setAdapter(paymentAdapter);
        // The stored payment type is a name, and its index in the name list is used as a position
        // in the display list, so the two lists must keep the same order.
        if (this.customer != null && this.customer.getPaymentType() != null) {
            int position = DialogUtils.indexOf(
                    PaymentType.getNameList(), this.customer.getPaymentType());
            paymentTypeSpinner.setSelection(position);
        }
    }

    private void setupCustomerTypeSpinner() {
        // A null placeholder is inserted at index 0 so that list positions match spinner
        // positions. With exactly one real type it is preselected, and the customer's own type,
        // matched by name, overrides that choice.
        if (customerTypes == null) customerTypes = new ArrayList<>();
        customerTypes.add(0, null);
        List<String> customerTypeNames = new ArrayList<>();
        for (CustomerTypeDTO customerTypeDTO : customerTypes) {
            if (customerTypeDTO != null) {
                customerTypeNames.add(customerTypeDTO.getCustomerTypeName());
            } else {
                customerTypeNames.add(getResources().getString(R.string.customer_type_select));
            }
        }
        ArrayAdapter<String> shopTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, customerTypeNames);
        shopTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shopTypeSpinner.setAdapter(shopTypeAdapter);
        int index = 0;
        if (customerTypeNames.size() == 2) {
            index = 1;
        }
        if (this.customer != null && customer.getCustomerType() != null) {
            index = DialogUtils.indexOf(customerTypeNames,
                    customer.getCustomerType().getCustomerTypeName());
        }
        shopTypeSpinner.setSelection(index);
    }

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void pickImageFromGallery(int requestCode) {
        // The argument is the image slot, 201 or 202, not an activity request code; the gallery
        // always uses its own request code.
        pendingImageKind = requestCode;
        Intent galleryIntent =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, galleryRequestCode);
    }

    private void captureImage(int requestCode) {
        pendingImageKind = requestCode;
        dispatchTakePicture();
    }

    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            "com.dalveno.drinkwell.provider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, cameraRequestCode);
            }
        }
    }

    /**
     * App-specific external storage is used when it is mounted, and internal storage otherwise.
     * createTempFile adds unique characters to the name. The path goes to the field and to
     * AppPrefs so it can be recovered after the camera returns.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DateUtils.getTimestamp();
        String imageFileName = "DalveNo_" + timeStamp;
        String imageFormat = ".jpg";
        File storageDir = null;
        if (isExternalStorageMounted()) {
            storageDir = this.getExternalFilesDir(null);
        } else {
            storageDir = this.getFilesDir();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                imageFormat,         /* suffix */
                storageDir      /* directory */
        );
        this.imagePath = image.getAbsolutePath();
        AppPrefs.setImagePath(this, this.imagePath);
        return image;
    }

    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new rotated bitmap; at 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void scrollToView(final View view) {
        // Only text fields take focus. The scroll target is 32 pixels above the view's top edge,
        // measured within its direct parent.
        if (view instanceof EditText) {
            view.requestFocus();
        }
        scrollMain.smoothScrollTo(0, view.getTop() - 32);
    }

    private void showShopImage() {
        // With an image present, tapping opens the local file when one exists; an image loaded
        // only from a URL has no path, so the tap then does nothing. With no image, the tap starts
        // the camera for the shop slot.
        if (customer.getImage() != null) {
            if (CollectionUtils.hasText(shopImagePath))
                ImageViewers.openImageFile(this, shopImagePath);
        } else {
            captureImage(201);
        }
    }

    private void showTradeLicenseImage() {
        // Behaves the same as the shop tap, but for the trade licence slot 202.
        if (customer.getTradeLicenseImage() != null) {
            if (CollectionUtils.hasText(tradeLicenseImagePath))
                ImageViewers.openImageFile(this, tradeLicenseImagePath);
        } else {
            captureImage(202);
        }
    }

    private void clearShopImage() {
        // Resets the thumbnail to the camera icon and removes the Base64 image, so the shop-image
        // check in validateForm fails again when that setting is on.
        cancelShopView.setVisibility(View.GONE);
        shopImageView.setImageResource(R.drawable.ic_camera);
        shopImagePath = "";
        customer.setImage(null);
    }

    private void clearTradeLicenseImage() {
        // Resets the trade licence slot, clearing both the image and its type along with the
        // thumbnail and the local path.
        cancelTradeLicenseView.setVisibility(View.GONE);
        tradeLicenseImageView.setImageResource(R.drawable.ic_camera);
        customer.setTradeLicenseImage(null);
        customer.setTradeLicenseImageType(null);
        tradeLicenseImagePath = "";
    }

    private void applyEditTitle() {
        if (editMode) {
            setTitle(R.string.title_activity_customer_edit);
            submitButton.setText(R.string.common_submit);
        }
    }

    /**
     * userSolnoTo decides which level's load triggers the distributor lookup.
     */
    private void loadCurrentSolnoTo() {
        MarketLevelRepository solnoToRepository = new MarketLevelRepository(this);
        this.userSolnoTo = solnoToRepository.getUserSolnoTo();
    }

    private void loadExistingMarkets() {
        // Only the customer's first market is used, together with its parent chain; these ids
        // preselect one entry per level in setupMarketSpinner.
        if (customer != null && CollectionUtils.isNotEmpty(customer.getMarketList())) {
            this.selectedMarketIds = new HashSet<>();
            MarketDTO marketDTO = customer.getMarketList().get(0);
            if (marketDTO != null) {
                this.selectedMarketIds.add(marketDTO.getId());
                for (MarketDTO m : marketDTO.getParentMarketList()) {
                    this.selectedMarketIds.add(m.getId());
                }
            }
        }
    }

    private void loadSolnoToHierarchy() {
        if (user != null) {
            marketLevels = user.getSolnoToHierarchy();
        }
        // Falls back to an empty list so that the slot lists have size 0 rather than failing on
        // null.
        if (marketLevels == null) marketLevels = new ArrayList<>();
    }

    private void resolveUserRank() {
        // userRank keeps its default of -1 unless the user, role, role level and rank are all
        // present.
        if (user != null) {
            if (user.getUserRole() != null
                    && user.getUserRole().getSolnoTo() != null
                    && user.getUserRole().getSolnoTo().getRank() != null) {
                this.userRank = user.getUserRole().getSolnoTo().getRank();
            }
        }
    }

    private void startLocationUpdates() {
        // Asks for high-accuracy fixes every 10 seconds. connect() returns at once, and updates
        // start only in onConnected once the permission check passes.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
    }

    private void fillGeoAddress() {
        // Overwrites the address with a lookup of the last coordinates, which are still 0.0, 0.0
        // if no fix has arrived yet.
        addressInput.setText(CollectionUtils.getAddress(this, latitude, longitude));
    }

    private void ensureDistributorList() {
        if (this.distributors == null) {
            this.distributors = new ArrayList<>();
        }
    }

    private void finishWithCustomerResult(Long id) {
        // The caller receives a REFRESH command and the new customer's id under the customer
        // details key.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("COMMAND", "REFRESH");
        resultIntent.putExtra("CUSTOMER_DETAILS_KEY", id);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onCustomerAddConfirmed(Long id, DialogInterface dialogInterface, int i) {
        finishWithCustomerResult(id);
    }

    private void onDistributorAddClick(View v) {
        openDistributorSelection();
    }

    private void onShopBrowseClick(View v) {
        pickImageFromGallery(201);
    }

    private void onTradeLicenseBrowseClick(View v) {
        pickImageFromGallery(202);
    }

    private void onSubmitClick(View v) {
        submitForm();
    }

    private void onGeoFetchClick(View v) {
        fillGeoAddress();
    }

    private void onShopCancelClick(View v) {
        clearShopImage();
    }

    private void onTradeLicenseCancelClick(View v) {
        clearTradeLicenseImage();
    }

    private void onShopImageClick(View v) {
        showShopImage();
    }

    private void onTradeLicenseImageClick(View v) {
        showTradeLicenseImage();
    }

    private void openDistributorSelection() {
        // Selection requires a chosen market, whose id limits the picker's list. The picked
        // distributor returns through onActivityResult under the distributor request code.
        Intent intent = new Intent(this, DistributorListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("TYPE", "TYPE_CUSTOMER_CREATE");
        MarketDTO marketDTO = getSelectedMarket();
        if (marketDTO == null || marketDTO.getId() == null) {
            showMessage(R.string.customer_validation_market);
            return;
        }
        intent.putExtra("MARKET_ID", marketDTO.getId());
        startActivityForResult(intent, this.distributorRequestCode);
    }
}
