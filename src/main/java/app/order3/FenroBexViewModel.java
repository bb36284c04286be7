/*
 * Holds the state of one order that is shared across the fragments of an activity: the submit
 * request, the returned order DTO, the saved order id, and observable loading, failure and
 * completion signals. OrderPreviewDialog reads the request and the result from here and writes
 * back the id and the completion flag. The dealer and retailer flags decide which order-setting
 * keys loadFlags reads from preferences. So loadFlags has to run after both flags are set before
 * it reads the keys for that order type.
 */
package app.order3;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.PreferenceHelper;

import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import model.OrderSetting;

import static model.OrderSetting.*;
import static util.CollectionUtils.isTrue;

/**
 * Secondary order view model
 */
public class FenroBexViewModel extends AndroidViewModel {

    /**
     * Together with retailerFlag this picks the keys in loadFlags. Both true gives the dealer
     * keys. Only retailerFlag gives the customer-percentage and retailer-to-dealer keys. Only
     * dealerFlag gives the distributor-percentage and primary keys. Neither gives the
     * customer-percentage and secondary keys.
     */
    private final MutableLiveData<Boolean> dealerFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> retailerFlag = new MutableLiveData<>();
    /**
     * Published with postValue in setResult; OrderPreviewDialog observes it and redraws its item
     * list and totals on each new value.
     */
    private final MutableLiveData<FenroBexDto> result = new MutableLiveData<>();
    /**
     * A plain field, not LiveData, so setting it notifies nobody; OrderPreviewDialog submits
     * whatever it holds when print is pressed.
     */
    private FenroBexAddRequestDto request;
    private boolean discountAsPercentage;
    private boolean additionalDiscountEnabled;
    private boolean adjustmentEnabled;
    private boolean transportModeTagged;

    private final ObservableField<String> remark = new ObservableField<>();
    private final ObservableField<Double> discount = new ObservableField<>();
    private final ObservableField<String> orderDiscount = new ObservableField<>();
    private final ObservableField<Double> orderTotal = new ObservableField<>();
    private final ObservableField<Double> orderVat = new ObservableField<>();

    private final MutableLiveData<Boolean> saved = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> failed = new MutableLiveData<>();

    /**
     * OrderPreviewDialog sets this to true after the add task returns an order id.
     */
    private final MutableLiveData<Boolean> completed = new MutableLiveData<>();
    /**
     * Set from the add task's result and used to build the share file name; it stays null until a
     * submit succeeds.
     */
    private Long orderId;

    public FenroBexViewModel(@NonNull Application application) {
        super(application);
        // Neither flag has been set yet, so the keys read here follow from the unset flags; call
        // loadFlags again after setting them.
        loadFlags(application.getApplicationContext());
    }


    public LiveData<Boolean> getCompleted() {
        return completed;
    }

    public LiveData<FenroBexDto> getResult() {
        return result;
    }

    public FenroBexAddRequestDto getRequest() {
        return request;
    }

    public LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public LiveData<Boolean> getFailed() {
        return this.failed;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void loadFlags(Context context) {
        OrderSetting setPercentageDiscountSetting;
        if (isTrue(retailerFlag.getValue())) {
            if (isTrue(dealerFlag.getValue())) {
                setPercentageDiscountSetting = SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                setPercentageDiscountSetting = SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            if (isTrue(dealerFlag.getValue())) {
                setPercentageDiscountSetting = SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                setPercentageDiscountSetting = SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        this.discountAsPercentage = PreferenceHelper.getPreferenceBoolean(context, setPercentageDiscountSetting);

        OrderSetting addAdditionalDiscountSetting;
        if (isTrue(retailerFlag.getValue())) {
            if (isTrue(dealerFlag.getValue())) {
                addAdditionalDiscountSetting = APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
            } else {
                addAdditionalDiscountSetting = APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (isTrue(dealerFlag.getValue())) {
                addAdditionalDiscountSetting = APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
            } else {
                addAdditionalDiscountSetting = APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
            }
        }
        this.additionalDiscountEnabled = PreferenceHelper.getPreferenceBoolean(context, addAdditionalDiscountSetting);

        OrderSetting addAdjustmentSetting;
        if (isTrue(retailerFlag.getValue())) {
            if (isTrue(dealerFlag.getValue())) {
                addAdjustmentSetting = APPLY_ADJUSTMENT_ON_DEALER_ORDER;
            } else {
                addAdjustmentSetting = APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (isTrue(dealerFlag.getValue())) {
                addAdjustmentSetting = APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
            } else {
                addAdjustmentSetting = APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
            }
        }
        this.adjustmentEnabled = PreferenceHelper.getPreferenceBoolean(context, addAdjustmentSetting);

        // Unlike the three keys above, this key is fixed and does not depend on either flag.
        this.transportModeTagged = PreferenceHelper.getPreferenceBoolean(context, TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
    }

    /**
     * Clears the two flags and the four LiveData values, while request and orderId keep their
     * values. Most setters here call setValue, so this must run on the main thread. The result is
     * cleared through postValue and reaches observers later than the rest.
     */
    public void resetState() {
        setDealerFlag(null);
        setRetailerFlag(null);
        setResult(null);
        setLoading(null);
        setFailed(null);
        setCompleted(null);
    }

    public void setCompleted(Boolean completed) {
        this.completed.setValue(completed);
    }

    public void setRetailerFlag(Boolean retailerFlag) {
        this.retailerFlag.setValue(retailerFlag);
    }

    public void setDealerFlag(Boolean dealerFlag) {
        this.dealerFlag.setValue(dealerFlag);
    }

    /**
     * postValue may be called from any thread and delivers on the main thread later; if several
     * values are posted before delivery, observers see only the last.
     */
    public void setResult(FenroBexDto result) {
        this.result.postValue(result);
    }

    public void setRequest(FenroBexAddRequestDto request) {
        this.request = request;
    }

    public void setLoading(Boolean loading) {
        this.loading.setValue(loading);
    }

    public void setFailed(Boolean failed) {
        this.failed.setValue(failed);
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
