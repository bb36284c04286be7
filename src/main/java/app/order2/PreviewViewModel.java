/*
 * Holds what the order preview shows: dealer and retailer flags, the order DTO, and visibility and
 * loading switches. The constructor creates every holder and then runs loadSettings once, before
 * either flag has a value. loadSettings is public, so it must be called again after the flags are
 * set to read the keys for them. PreviewDialogFragment sets loading to true on confirm, and
 * resetState sets the LiveData holders back to null.
 */
package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import model.OrderSetting;

import util.CollectionUtils;

import app.common.PreferenceHelper;

public class PreviewViewModel extends AndroidViewModel {
    /**
     * Both flags are read only in loadSettings. Changing them does not reload the settings by
     * itself.
     */
    private final MutableLiveData<Boolean> dealerFlag;
    private final MutableLiveData<Boolean> retailerFlag;
    private final MutableLiveData<FenroBexDto> fenroBex;
    /**
     * The ObservableFields are created here but are left unchanged by resetState.
     */
    private final ObservableField<String> customerName;
    private final ObservableField<Double> discountAmount;
    private final ObservableField<String> distributorName;
    private final ObservableField<Double> subTotalAmount;
    private final ObservableField<Double> vatAmount;
    private final MutableLiveData<Boolean> submitEnabled;
    private final MutableLiveData<Boolean> creditOptionVisible;
    private final MutableLiveData<Boolean> cashOptionVisible;
    private final MutableLiveData<Boolean> loadingVisible;
    private boolean additionalDiscountEnabled;

    private boolean adjustmentEnabled;

    private boolean discountEnabled;
    private boolean transportModeEnabled;

    public PreviewViewModel(Application application) {
        super(application);
        dealerFlag = new MutableLiveData<>();
        retailerFlag = new MutableLiveData<>();
        fenroBex = new MutableLiveData<>();
        customerName = new ObservableField<>();
        discountAmount = new ObservableField<>();
        distributorName = new ObservableField<>();
        subTotalAmount = new ObservableField<>();
        vatAmount = new ObservableField<>();
        submitEnabled = new MutableLiveData<>();
        creditOptionVisible = new MutableLiveData<>();
        cashOptionVisible = new MutableLiveData<>();
        loadingVisible = new MutableLiveData<>();
        loadSettings(application.getApplicationContext());
    }

    public LiveData<Boolean> isLoading() {
        return loadingVisible;
    }

    public LiveData<FenroBexDto> getFenroBex() {
        return fenroBex;
    }

    public LiveData<Boolean> isCreditOptionVisible() {
        return creditOptionVisible;
    }

    public LiveData<Boolean> isCashOptionVisible() {
        return cashOptionVisible;
    }

    /**
     * Example: with retailer and dealer both true, the keys picked are
     * SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE, APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER and
     * APPLY_ADJUSTMENT_ON_DEALER_ORDER. With retailer true and dealer not true, the customer and
     * retailer-to-dealer keys are picked instead.
     */
    public void loadSettings(Context context) {
        // get control settings
        discountEnabled = PreferenceHelper.getPreferenceBoolean(
                context,
                CollectionUtils.isTrue(retailerFlag.getValue()) ? (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE :
                        OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                        (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE :
                                OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE));
        additionalDiscountEnabled = PreferenceHelper.getPreferenceBoolean(
                context,
                CollectionUtils.isTrue(retailerFlag.getValue()) ?
                        (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER :
                                OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) :
                        (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER :
                                OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));
        adjustmentEnabled = PreferenceHelper.getPreferenceBoolean(
                context,
                CollectionUtils.isTrue(retailerFlag.getValue()) ?
                        (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.APPLY_ADJUSTMENT_ON_DEALER_ORDER :
                                OrderSetting.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER) :
                        (CollectionUtils.isTrue(dealerFlag.getValue()) ? OrderSetting.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER :
                                OrderSetting.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));
        // Reads one fixed key, independent of both flags.
        transportModeEnabled = PreferenceHelper.getPreferenceBoolean(
                context, OrderSetting.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
    }


    /**
     * resetState uses the same setters, so it must run on the main thread.
     */
    public void resetState() {
        setDealerFlag(null);
        setRetailerFlag(null);
        setFenroBex(null);
        setCreditOptionVisible(null);
        setCashOptionVisible(null);
        setLoading(null);
    }

    /**
     * Uses setValue, as do the flag and visibility setters, so these must be called on the main
     * thread. Active observers get the value at once.
     */
    public void setLoading(Boolean loading) {
        loadingVisible.setValue(loading);
    }

    public void setRetailerFlag(Boolean flag) {
        retailerFlag.setValue(flag);
    }

    public void setDealerFlag(Boolean flag) {
        dealerFlag.setValue(flag);
    }

    /**
     * Posted, unlike the other setters, so it can be called off the main thread. The preview
     * dialog gets it on a later main-thread pass.
     */
    public void setFenroBex(FenroBexDto flag) {
        fenroBex.postValue(flag);
    }

    public void setCreditOptionVisible(Boolean flag) {
        creditOptionVisible.setValue(flag);
    }

    public void setCashOptionVisible(Boolean flag) {
        cashOptionVisible.setValue(flag);
    }
}
