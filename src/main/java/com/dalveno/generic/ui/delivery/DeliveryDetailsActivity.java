/*
 * Displays one delivery challan, reloads it from the server, and lets the user receive or cancel
 * it. The challan and two mode flags come from the launching intent in readExtras.
 * initPreferences, initPermissions and fetchData all read those flags, so they depend on
 * readExtras having set them. Distributor and customer modes call Retrofit APIs directly, with
 * viewByProductSerial choosing the serial-based API variant. Dealer and retailer-to-dealer modes
 * go through presenter or task objects that report back through onResult. Each successful load
 * replaces the shared deliveryChallan and calls bindData, and each receive or cancel reply calls
 * fetchData, so the screen reloads after every action.
 */
package com.dalveno.generic.ui.delivery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.CustomerDeliveryApi;
import app.api.CustomerProductDeliveryApi;
import api.DistributorDeliveryApi;
import api.DistributorProductDeliveryApi;

import util.CollectionUtils;
import util.DialogUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.dto.DeliveredProductDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponseData;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import model.DeliveryStatus;
import model.OrderSetting;
import model.Permission;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import exception.ValidationException;

import app.common.PreferenceHelper;
import app.common.UserPermissions;
import app.common.ApiClients;

import delivery.ApproveDeliveryPresenter;
import delivery.CancelDeliveryPresenter;
import delivery.DeliveryDetailsPresenter;

import app.challan.ChallanDetailsPresenter;

import app.norvolia.DeliveryApproveTask;
import app.norvolia.DeliveryCancelTask;
import app.norvolia.EmptyTask;

import base.BaseActivity;

/**
 * Shows one delivery challan in one of four modes set by two flags: forGalriMex with isPrimary
 * is a dealer delivery, forGalriMex alone is retailer-to-dealer, isPrimary alone is
 * distributor, and neither is customer. Every fetch, bind, receive and cancel branches on the same
 * pair, so a new mode must be added to each of them.
 */
public class DeliveryDetailsActivity extends BaseActivity
    implements ResultListener {
  /**
   * Views looked up in bindViews. bindHeaderInfo fills the header views, and updateVisibility
   * shows or hides each party's group according to the mode flags.
   */
  private TextView customerNameView;
  private TextView customerCodeView;
  private TextView customerAddressView;
  private TextView dealerNameView;
  private TextView dealerCodeView;
  private TextView dealerAddressView;
  private TextView distributorNameView;
  private TextView distributorCodeView;
  private TextView distributorAddressView;
  private TextView createdByView;
  private TextView createdAtView;
  private TextView statusView;
  /**
   * Shows the challan's invoice ids joined with commas, or the dummy string when there are none.
   */
  private TextView invoiceListView;
  /**
   * Header of the second product column, relabelled to the serial label when rows show serials
   * instead of quantities.
   */
  private TextView quantityView;
  /**
   * Container for the generated product rows, cleared and refilled on each bind that finds a
   * product list.
   */
  private LinearLayout productListLayout;
  private Button receiveButton;
  private Button cancelButton;

  /**
   * Both flags default to false when the extra is absent, which selects customer mode.
   */
  private boolean isPrimary;
  private boolean forGalriMex;
  /**
   * Starts as the challan passed in the intent and is replaced by each fetched challan. Fetch and
   * cancel use only its id, while receive sends the whole object as the request body.
   */
  private DeliveryChallanDTO deliveryChallan;
  /**
   * Quantity lines taken from the current challan subtype in showProductQuantities.
   */
  private List<? extends DeliveryChallanDetailsDTO> detailList;
  /**
   * Can only be true outside the dealer-side modes. It switches both what the rows show (serials
   * rather than quantities) and which API variant is used for fetch, receive and cancel.
   */
  private boolean viewByProductSerial;
  /**
   * Serial-level lines taken from the current challan in showProductSerials.
   */
  private List<DeliveredProductDTO> deliveredProductList = null;
  /**
   * Chooses the quantity format in showProductQuantities: 2.456 shows as "2" when true and "2.46"
   * when false.
   */
  private boolean quantityIntegerOnly;
  /**
   * When true, updateVisibility hides the Cancel button whatever the permissions or status.
   */
  private boolean automaticDeliveryOnInvoice;
  /**
   * When true, receive permission can stand in for cancel permission, and Cancel also appears for
   * DELIVERED challans.
   */
  private boolean autoReceiveDelivery;

  /**
   * Builds one cell of a product row. Width 0 with a weight shares the row by weight, so a name
   * cell of weight 2 beside a value cell of weight 1 takes two thirds of the width.
   */
  private TextView createTextView(String text, int weight) {
    TextView tv = new TextView(this);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    int padding = 10;
    tv.setPadding(padding, padding, padding, padding);
    tv.setLayoutParams(params);
    tv.setGravity(Gravity.CENTER);
    tv.setText(text);
    tv.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    return tv;
  }

  @Override
  protected void setContentLayout() {
    setContentView(R.layout.activity_delivery_details);
  }

  @Override
  protected void readExtras() {
    // With no extras, both flags stay false and deliveryChallan stays null, so every fetch and
    // bind below returns early.
    super.readExtras();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isPrimary = bundle.getBoolean("IS_PRIMARY", false);
      forGalriMex = bundle.getBoolean("FOR_DEALER_ORDER", false);
      deliveryChallan = (DeliveryChallanDTO) bundle.getSerializable("DELIVERY_DETAILS_KEY");
    }
  }

  @Override
  protected void setListeners() {
    super.setListeners();
    // The buttons are dereferenced here, so bindViews must already have assigned them.
    receiveButton.setOnClickListener(this::onReceiveButtonClick);
    cancelButton.setOnClickListener(this::onCancelButtonClick);
  }

  @Override
  protected void initPreferences() {
    super.initPreferences();
    // Shared by all modes: decides whether quantities are shown without decimals.
    quantityIntegerOnly =
        PreferenceHelper.getPreferenceBoolean(
            this, OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
    // Each mode has its own automatic-delivery-on-invoice setting, picked by the same flag pair as
    // fetchData.
    OrderSetting key = null;
    if (forGalriMex) {
      if (isPrimary) {
        key = OrderSetting.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
      } else {
        key = OrderSetting.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
      }
    } else {
      if (isPrimary) {
        // Distributor mode has no automatic-delivery setting, so no key is chosen for it.
        key = null;

      } else {
        key = OrderSetting.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
      }
    }
    automaticDeliveryOnInvoice = PreferenceHelper.getPreferenceBoolean(this, key);
    // The same variable is reused to pick this mode's auto-receive setting; all four modes have
    // one.
    if (forGalriMex) {
      key =
          isPrimary
              ? OrderSetting.AUTO_RECEIVE_DEALER_DELIVERY
              : OrderSetting.AUTO_RECEIVE_RETAILER_TO_DEALER_DELIVERY;
    } else {
      key =
          isPrimary
              ? OrderSetting.AUTO_RECEIVE_DISTRIBUTOR_DELIVERY
              : OrderSetting.AUTO_RECEIVE_CUSTOMER_DELIVERY;
    }
    autoReceiveDelivery = PreferenceHelper.getPreferenceBoolean(this, key);
  }

  @Override
  protected void fetchData() {
    // Besides the initial load, handleReceiveResponse and handleCancelResponse call this again to
    // refresh the challan after an action.
    super.fetchData();
    // Dealer-side modes delegate to presenters whose results come back through onResult. The other
    // two modes use Retrofit callbacks in this class.
    if (forGalriMex) {
      if (isPrimary) {
        fetchDealerDelivery();
      } else {
        fetchRetailerToDealerDelivery();
      }
    } else {
      if (isPrimary) {
        fetchDistributorDelivery();
      } else {
        fetchCustomerDelivery();
      }
    }
  }

  @Override
  protected void initPermissions() {
    super.initPermissions();
    // The leading !forGalriMex makes this false in both dealer-side modes whatever the
    // permissions. Otherwise the distributor or customer serial-view permission decides.
    viewByProductSerial =
        !forGalriMex
            && (isPrimary
                ? UserPermissions.hasPermission(
                    this, Permission.VIEW_DISTRIBUTOR_DELIVERY_BY_PRODUCT_SERIAL)
                : UserPermissions.hasPermission(
                    this, Permission.VIEW_CUSTOMER_DELIVERY_BY_PRODUCT_SERIAL));
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    customerNameView = findViewById(R.id.tv_customer_name);
    customerCodeView = findViewById(R.id.tv_customer_code);
    customerAddressView = findViewById(R.id.tv_customer_address);
    dealerNameView = findViewById(R.id.tv_dealer_name);
    dealerCodeView = findViewById(R.id.tv_dealer_code);
    dealerAddressView = findViewById(R.id.tv_dealer_address);
    distributorNameView = findViewById(R.id.tv_distributor_name);
    distributorCodeView = findViewById(R.id.tv_distributor_code);
    distributorAddressView = findViewById(R.id.tv_distributor_address);
    createdByView = findViewById(R.id.tv_created_by);
    createdAtView = findViewById(R.id.tv_created_at);
    statusView = findViewById(R.id.tv_status);
    invoiceListView = findViewById(R.id.tv_invoice_list);
    quantityView = findViewById(R.id.tv_quantity);
    productListLayout = findViewById(R.id.ll_product_list);
    receiveButton = findViewById(R.id.btn_receive);
    cancelButton = findViewById(R.id.btn_cancel);
  }

  @Override
  protected void bindData() {
    // The header is bound before the product rows, and the buttons last, so visibility uses the
    // status just shown.
    super.bindData();
    bindHeaderInfo();
    showProductQuantities();
    // Every fetch rebinds here, so Receive and Cancel follow the status the server answers (after a
    // receive or cancel too), not only the status the challan had when the screen opened.
    updateVisibility();
  }

  @Override
  protected void updateVisibility() {
    super.updateVisibility();
    // The three distributor conditions reduce to isPrimary || !forGalriMex, so distributor
    // details are hidden only in the retailer-to-dealer mode.
    setViewVisibility(
        distributorNameView, (isPrimary && forGalriMex) || isPrimary || !forGalriMex);
    setViewVisibility(
        distributorCodeView, (isPrimary && forGalriMex) || isPrimary || !forGalriMex);
    setViewVisibility(
        distributorAddressView, (isPrimary && forGalriMex) || isPrimary || !forGalriMex);
    // These conditions reduce to !isPrimary, so customer details appear in customer and
    // retailer-to-dealer modes.
    setViewVisibility(
        customerNameView, (!isPrimary && !forGalriMex) || (forGalriMex && !isPrimary));
    setViewVisibility(
        customerCodeView, (!isPrimary && !forGalriMex) || (forGalriMex && !isPrimary));
    setViewVisibility(
        customerAddressView, (!isPrimary && !forGalriMex) || (forGalriMex && !isPrimary));
    // Dealer details appear only in the two dealer-side modes.
    setViewVisibility(dealerNameView, forGalriMex);
    setViewVisibility(dealerCodeView, forGalriMex);
    setViewVisibility(dealerAddressView, forGalriMex);
    // Both flags start false and are then set for the current mode.
    boolean canReceive = false;
    boolean canCancel = false;
    if (forGalriMex) {
      // Dealer-side modes need their single receive permission.
      canReceive =
          UserPermissions.hasPermission(
              this,
              isPrimary ? Permission.RECEIVE_DEALER_DELIVERY : Permission.RECEIVE_RETAILER_TO_DEALER_DELIVERY);
    } else {
      // Distributor and customer modes accept either the plain receive permission or its
      // by-product-serial counterpart.
      canReceive =
          UserPermissions.hasEitherPermission(
              this,
              isPrimary ? Permission.RECEIVE_DISTRIBUTOR_DELIVERY : Permission.RECEIVE_CUSTOMER_DELIVERY,
              isPrimary
                  ? Permission.RECEIVE_DISTRIBUTOR_DELIVERY_BY_PRODUCT_SERIAL
                  : Permission.RECEIVE_CUSTOMER_DELIVERY_BY_PRODUCT_SERIAL);
    }
    if (forGalriMex) {
      // Dealer delivery needs its single cancel permission. Retailer-to-dealer is checked through
      // hasAnyPermission with one permission.
      canCancel =
          isPrimary
              ? UserPermissions.hasPermission(this, Permission.CANCEL_DEALER_DELIVERY)
              : UserPermissions.hasAnyPermission(
                  this, Permission.CANCEL_RETAILER_TO_DEALER_DELIVERY);
    } else {
      // As with receive, either the plain or the by-product-serial cancel permission is enough
      // outside the dealer-side modes.
      canCancel =
          UserPermissions.hasEitherPermission(
              this,
                  isPrimary ? Permission.CANCEL_DISTRIBUTOR_DELIVERY : Permission.CANCEL_CUSTOMER_DELIVERY,
              isPrimary
                  ? Permission.CANCEL_DISTRIBUTOR_DELIVERY_BY_PRODUCT_SERIAL
                  : Permission.CANCEL_CUSTOMER_DELIVERY_BY_PRODUCT_SERIAL);
    }
    // Receive is offered only while the challan status equals IN_PROGRESS by name.
    setViewVisibility(
        receiveButton,
        canReceive
            && CollectionUtils.isSameValue(
                deliveryChallan.getDeliveryStatus(), DeliveryStatus.IN_PROGRESS.name()));
    // Worked case: without cancel permission but with receive permission, autoReceiveDelivery
    // true, automaticDeliveryOnInvoice false and status DELIVERED, the button shows. With status
    // IN_PROGRESS it also shows. Once automaticDeliveryOnInvoice is true, it is hidden in every
    // case.
    setViewVisibility(
        cancelButton,
        (canCancel || (canReceive && autoReceiveDelivery))
            && !automaticDeliveryOnInvoice
            && (CollectionUtils.isSameValue(
                deliveryChallan.getDeliveryStatus(), DeliveryStatus.IN_PROGRESS.name())
                || (CollectionUtils.isSameValue(
                        deliveryChallan.getDeliveryStatus(), DeliveryStatus.DELIVERED.name())
                    && autoReceiveDelivery)));
  }

  private void bindHeaderInfo() {
    // Without a challan, every header view keeps its previous text.
    if (deliveryChallan == null) {
      return;
    }
    // These start empty, so a challan without a distributor leaves the distributor views blank.
    String distributorName = "";
    String distributorCode = "";
    String distributorAddress = "";
    DistributorDTO distributor = deliveryChallan.getDistributor();
    if (distributor != null) {
      distributorName = distributor.getName();
      distributorCode =
          String.format(
              getResources().getString(R.string.distributor_code_tv), distributor.getCode());
      distributorAddress =
          String.format(
              getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
    }
    // In dealer and customer modes the distributor lines get a distributor label prefix.
    // Distributor mode shows them unprefixed. Retailer-to-dealer mode still fills them, but
    // updateVisibility hides them.
    if (forGalriMex) {
      if (isPrimary) {
        distributorName =
            getResources().getString(R.string.distributor) + ": " + distributorName;
        distributorCode =
            getResources().getString(R.string.distributor)
                + " "
                + distributorCode;
        distributorAddress =
            getResources().getString(R.string.distributor)
                + " "
                + distributorAddress;
        // The dealer is read only when the challan is the dealer subtype. Otherwise the dealer
        // views keep whatever text they had.
        DealerDTO dealer = null;
        if (deliveryChallan instanceof DealerDeliveryChallanDTO) {
          dealer = ((DealerDeliveryChallanDTO) deliveryChallan).getDealer();
        }
        if (dealer != null) {
          dealerNameView.setText(String.format("%s", dealer.getName()));
          dealerCodeView.setText(
              String.format(getResources().getString(R.string.dealer_code_tv), dealer.getCode()));
          dealerAddressView.setText(
              String.format(
                  getResources().getString(R.string.dealer_address_tv), dealer.getAddress()));
        }
      } else {
        // Retailer-to-dealer challans carry both the dealer and the customer. Each is bound only
        // when present.
        DealerDTO dealer = null;
        CustomerDTO customer = null;
        if (deliveryChallan instanceof RetailerToDealerDeliveryChallanDTO) {
          dealer = ((RetailerToDealerDeliveryChallanDTO) deliveryChallan).getDealer();
          customer = ((RetailerToDealerDeliveryChallanDTO) deliveryChallan).getCustomer();
        }
        if (dealer != null) {
          dealerNameView.setText(
              String.format(getResources().getString(R.string.order_dealer_name), dealer.getName()));
          dealerCodeView.setText(
              String.format(getResources().getString(R.string.dealer_code_tv), dealer.getCode()));
          dealerAddressView.setText(
              String.format(
                  getResources().getString(R.string.dealer_address_tv), dealer.getAddress()));
        }
        if (customer != null) {
          customerNameView.setText(String.format("%s", customer.getCustomerName()));
          customerCodeView.setText(
              String.format(
                  getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
          customerAddressView.setText(
              String.format(
                  getResources().getString(R.string.customer_address_tv), customer.getAddress()));
        }
      }
    } else {
      // Customer mode binds the customer from the customer subtype. Distributor mode binds only
      // the distributor lines set above.
      if (!isPrimary) {
        distributorName =
            getResources().getString(R.string.distributor) + ": " + distributorName;
        distributorCode =
            getResources().getString(R.string.distributor)
                + " "
                + distributorCode;
        distributorAddress =
            getResources().getString(R.string.distributor)
                + " "
                + distributorAddress;
        CustomerDTO customer = null;
        if (deliveryChallan instanceof CustomerDeliveryChallanDTO) {
          customer = ((CustomerDeliveryChallanDTO) deliveryChallan).getCustomer();
        }
        if (customer != null) {
          customerNameView.setText(String.format("%s", customer.getCustomerName()));
          customerCodeView.setText(
              String.format(
                  getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
          customerAddressView.setText(
              String.format(
                  getResources().getString(R.string.customer_address_tv), customer.getAddress()));
        }
      }
    }
    distributorNameView.setText(distributorName);
    distributorCodeView.setText(distributorCode);
    distributorAddressView.setText(distributorAddress);
    // The date source differs by subtype: distributor challans use getDeliveredAt, the others use
    // getCreatedAt. It stays null if no subtype matches.
    String deliveryDate = null;
    if (deliveryChallan instanceof DistributorDeliveryChallanDTO) {
      deliveryDate = ((DistributorDeliveryChallanDTO) deliveryChallan).getDeliveredAt();
    } else if (deliveryChallan instanceof DealerDeliveryChallanDTO) {
      deliveryDate = ((DealerDeliveryChallanDTO) deliveryChallan).getCreatedAt();
    } else if (deliveryChallan instanceof CustomerDeliveryChallanDTO) {
      deliveryDate = ((CustomerDeliveryChallanDTO) deliveryChallan).getCreatedAt();
    } else if (deliveryChallan instanceof RetailerToDealerDeliveryChallanDTO) {
      deliveryDate = ((RetailerToDealerDeliveryChallanDTO) deliveryChallan).getCreatedAt();
    }
    createdAtView.setText(
        DialogUtils.formatLabel(this, R.string.delivery_date_tv, deliveryDate));
    // Falls back to the dummy string when the creator is missing or has an empty user name.
    createdByView.setText(
        String.format(
            getResources().getString(R.string.common_created_by),
            deliveryChallan.getCreatedBy() != null
                    && CollectionUtils.isNotEmpty(deliveryChallan.getCreatedBy().getUserName())
                ? deliveryChallan.getCreatedBy().getUserName()
                : getResources().getString(R.string.dummy_string)));
    statusView.setText(
        DialogUtils.formatLabel(
            this, R.string.common_status_tv, deliveryChallan.getDeliveryStatus()));
    // Dealer-side challans carry a single invoice id. That id is wrapped in a one-element list of
    // the matching invoice DTO so the join loop below handles every mode alike.
    List<OrderBaseDTO> invoiceList = null;
    if (forGalriMex) {
      if (isPrimary) {
        if (deliveryChallan instanceof DealerDeliveryChallanDTO) {
          Long invoiceId = ((DealerDeliveryChallanDTO) deliveryChallan).getInvoiceId();
          if (invoiceId != null) {
            invoiceList = new ArrayList<>();
            ElvaRixDTO invoiceDTO = new ElvaRixDTO();
            invoiceDTO.setId(invoiceId);
            invoiceList.add(invoiceDTO);
          }
        }
      } else {
        if (deliveryChallan instanceof RetailerToDealerDeliveryChallanDTO) {
          Long invoiceId = ((RetailerToDealerDeliveryChallanDTO) deliveryChallan).getInvoiceId();
          if (invoiceId != null) {
            invoiceList = new ArrayList<>();
            RetailerToElvaRixDTO invoiceDTO = new RetailerToElvaRixDTO();
            invoiceDTO.setId(invoiceId);
            invoiceList.add(invoiceDTO);
          }
        }
      }
    } else {
      if (isPrimary) {
        if (deliveryChallan instanceof DistributorDeliveryChallanDTO) {
          invoiceList = ((DistributorDeliveryChallanDTO) deliveryChallan).getInvoiceList();
        }
      } else {
        if (deliveryChallan instanceof CustomerDeliveryChallanDTO) {
          invoiceList = ((CustomerDeliveryChallanDTO) deliveryChallan).getInvoiceList();
        }
      }
    }
    // Joins the non-null ids. For example, ids 12, null and 15 give "12, 15". Null entries and
    // entries without an id are skipped, and an empty result shows the dummy string.
    String invoiceStr = "";
    if (invoiceList != null) {
      for (OrderBaseDTO invoice : invoiceList) {
        if (invoice != null && invoice.getId() != null) {
          if (invoiceStr.length() > 0) {
            invoiceStr += ", ";
          }
          invoiceStr += invoice.getId();
        }
      }
    }
    invoiceListView.setText(
        String.format(
            getResources().getString(R.string.delivery_invoice_tv),
            CollectionUtils.isNotEmpty(invoiceStr)
                ? invoiceStr
                : getResources().getString(R.string.dummy_string)));
  }

  private void showProductQuantities() {
    if (deliveryChallan == null) {
      return;
    }
    // Serial view replaces the quantity rows entirely.
    if (viewByProductSerial) {
      showProductSerials();
      return;
    }
    // Picks the detail list from the challan subtype that matches the mode.
    if (forGalriMex) {
      if (isPrimary) {
        if (deliveryChallan instanceof DealerDeliveryChallanDTO) {
          detailList = ((DealerDeliveryChallanDTO) deliveryChallan).getDetailList();
        }
      } else {
        if (deliveryChallan instanceof RetailerToDealerDeliveryChallanDTO) {
          detailList = ((RetailerToDealerDeliveryChallanDTO) deliveryChallan).getDetailList();
        }
      }
    } else {
      if (isPrimary) {
        if (deliveryChallan instanceof DistributorDeliveryChallanDTO) {
          detailList = ((DistributorDeliveryChallanDTO) deliveryChallan).getDetailList();
        }
      } else {
        if (deliveryChallan instanceof CustomerDeliveryChallanDTO) {
          detailList = ((CustomerDeliveryChallanDTO) deliveryChallan).getDetailList();
        }
      }
    }
    // Without a detail list, the rows drawn by an earlier bind stay on screen.
    if (detailList == null) {
      return;
    }
    // Cleared before adding so that a refetch does not append duplicate rows.
    productListLayout.removeAllViews();
    for (DeliveryChallanDetailsDTO detailDTO : detailList) {
      // Null details and details without a product produce no row.
      if (detailDTO == null) {
        continue;
      }
      ProductDTO product = detailDTO.getProduct();
      if (product == null) {
        continue;
      }
      LinearLayout linearLayout = new LinearLayout(this);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER);

      linearLayout.addView(createTextView(String.format("%s", product.getName()), 2));

      // Locale.US keeps a dot as the decimal separator whatever the device locale. Java rounds
      // half up here, so 2.5 becomes "3" in integer-only mode.
      String productQty =
          String.format(Locale.US, (quantityIntegerOnly ? "%.0f" : "%.2f"), detailDTO.getQuantity());
      linearLayout.addView(createTextView(productQty, 1));

      productListLayout.addView(linearLayout);
    }
  }

  private void showProductSerials() {
    if (!viewByProductSerial) {
      return;
    }
    if (deliveryChallan == null) {
      return;
    }
    // The second column now shows serials, so its header is relabelled.
    quantityView.setText(R.string.serial);
    // Only distributor and customer subtypes are read, which matches viewByProductSerial being
    // false in the dealer-side modes.
    if (isPrimary) {
      if (deliveryChallan instanceof DistributorDeliveryChallanDTO) {
        deliveredProductList =
            ((DistributorDeliveryChallanDTO) deliveryChallan).getDeliveredProductList();
      }
    } else {
      if (deliveryChallan instanceof CustomerDeliveryChallanDTO) {
        deliveredProductList =
            ((CustomerDeliveryChallanDTO) deliveryChallan).getDeliveredProductList();
      }
    }
    // Without a list, the existing rows and the relabelled header are left as they are.
    if (deliveredProductList == null) {
      return;
    }
    productListLayout.removeAllViews();
    for (DeliveredProductDTO deliveredProduct : deliveredProductList) {
      if (deliveredProduct == null) {
        continue;
      }
      ProductDTO product = deliveredProduct.getProduct();
      if (product == null) {
        continue;
      }
      LinearLayout linearLayout = new LinearLayout(this);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER);

      linearLayout.addView(createTextView(String.format("%s", product.getName()), 2));

      // A second serial, when CollectionUtils.hasValue accepts it, is appended after a comma on a
      // new line. For example, "A1" and "B2" become "A1,\nB2".
      String serialStr = deliveredProduct.getSerialOne();
      if (CollectionUtils.hasValue(deliveredProduct.getSerialTwo())) {
        serialStr += ",\n" + deliveredProduct.getSerialTwo();
      }
      linearLayout.addView(createTextView(serialStr, 1));

      productListLayout.addView(linearLayout);
    }
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }

    // fetch details (dealer)
    if (CollectionUtils.isEqual(result.getRequestCode(), DeliveryDetailsPresenter.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          // The fetched challan replaces the current one, and the whole screen is rebound from it.
          deliveryChallan = ((DealerDeliveryChallanDTO) result.getData());
          bindData();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    // fetch details (retailer to dealer)
    } else if (CollectionUtils.isEqual(result.getRequestCode(), ChallanDetailsPresenter.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          deliveryChallan = ((RetailerToDealerDeliveryChallanDTO) result.getData());
          bindData();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    // receive (dealer)
    } else if (CollectionUtils.isEqual(result.getRequestCode(), ApproveDeliveryPresenter.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          // Receive replies share handleReceiveResponse with the Retrofit path, which shows the
          // dialog and triggers the refetch.
          handleReceiveResponse((BaseApproveResponse) result.getData());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    // receive (retailer to dealer)
    } else if (CollectionUtils.isEqual(result.getRequestCode(), EmptyTask.tag)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          handleReceiveResponse((BaseApproveResponse) result.getData());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // cancel (dealer)
    } else if (CollectionUtils.isEqual(result.getRequestCode(), CancelDeliveryPresenter.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          // Cancel replies share handleCancelResponse with the Retrofit path.
          handleCancelResponse((BaseApproveResponse) result.getData());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    // cancel (retailer to dealer)
    } else if (CollectionUtils.isEqual(result.getRequestCode(), DeliveryCancelTask.tag)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        } else {
          handleCancelResponse((BaseApproveResponse) result.getData());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void onReceiveClicked() {
    receiveDelivery();
  }

  private void onCancelClicked() {
    cancelDelivery();
  }

  /**
   * Bound as method references in setListeners. The View argument is not used.
   */
  private void onReceiveButtonClick(View view) {
    onReceiveClicked();
  }

  private void onCancelButtonClick(View view) {
    onCancelClicked();
  }

  /** Cancels a delivery on the server */
  private void cancelDelivery() {
    // Cancelling needs a challan with a server id. Otherwise the click does nothing.
    if (deliveryChallan == null) {
      return;
    }
    if (deliveryChallan.getId() == null) {
      return;
    }
    Retrofit service = ApiClients.createFmcgService(this);
    // Dealer-side modes hand the id to their presenter or task, whose reply arrives in onResult,
    // and return before the Retrofit path below.
    if (forGalriMex) {
      if (isPrimary) {
        if (deliveryChallan != null) {
          new CancelDeliveryPresenter(this, this).cancelChallan(deliveryChallan.getId());
        }
      } else {
        if (deliveryChallan != null) {
          new DeliveryCancelTask(this, this).cancelDelivery(deliveryChallan.getId());
        }
      }
      return;
    }
    // The serial flag chooses the product-delivery API over the plain delivery API for the same
    // challan id.
    Call<BaseApproveResponse> call = null;
    if (isPrimary) {
      DistributorDeliveryApi api = service.create(DistributorDeliveryApi.class);
      DistributorProductDeliveryApi productDeliveryApi =
          service.create(DistributorProductDeliveryApi.class);
      call =
          viewByProductSerial
              ? productDeliveryApi.cancel(deliveryChallan.getId())
              : api.cancel(deliveryChallan.getId());
    } else {
      CustomerDeliveryApi api = service.create(CustomerDeliveryApi.class);
      CustomerProductDeliveryApi productDeliveryApi =
          service.create(CustomerProductDeliveryApi.class);
      call =
          viewByProductSerial
              ? productDeliveryApi.cancel(deliveryChallan.getId())
              : api.cancel(deliveryChallan.getId());
    }

    // Progress is shown before enqueueing, and each callback hides it first.
    showProgress();
    call.enqueue(
        new Callback<BaseApproveResponse>() {
          @Override
          public void onResponse(
              Call<BaseApproveResponse> call,
              Response<BaseApproveResponse> response) {
            hideProgress();
            if (response.isSuccessful() || response.body() != null) {
              handleCancelResponse(response.body());
            } else {
              // read the response from the error body
              try {
                // The error body is parsed as the same response type so that the server's failure
                // data still reaches the handler. If parsing fails, the error is logged and shown
                // in a dialog.
                String responseStr = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                BaseApproveResponse recentResponse =
                    mapper.readValue(responseStr, BaseApproveResponse.class);
                handleCancelResponse(recentResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
            // A transport failure shows a generic network error and does not refetch.
            hideProgress();
            DialogUtils.showDialog(
                DeliveryDetailsActivity.this,
                R.string.dialog_title_error,
                R.string.common_network_error_message);
          }
        });
  }

  /**
   * Handle server response for cancel API
   *
   * @param response {@link BaseApproveResponse}
   */
  private void handleCancelResponse(BaseApproveResponse response) {
    // checkResponse runs first and may throw. Any exception, including a missing data block, shows
    // its message and skips the refetch.
    try {
      checkResponse(response);
      BaseApproveResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException("Data");
      }
      // Both outcomes show a dialog and then refetch, so the screen reflects the server's current
      // status either way.
      if (data.getSuccess()) {
        showSuccessDialog(R.string.dialog_title_success, R.string.delivery_cancel_successful);
      } else {
        showErrorDialog(R.string.dialog_title_error, R.string.delivery_cancel_failed);
      }
      fetchData();
    } catch (Exception e) {
      showErrorMessage(R.string.dialog_title_error, e.getMessage());
    }
  }

  /** Receives (approves) a delivery to the server */
  private void receiveDelivery() {
    if (deliveryChallan == null) {
      return;
    }
    Retrofit service = ApiClients.createFmcgService(this);
    // The challan object itself is marked approved before being sent as the request body. The flag
    // stays on that object until a refetch replaces deliveryChallan.
    deliveryChallan.setIsApproved(true);
    if (forGalriMex) {
      if (isPrimary) {
        // The challan is cast to the mode's subtype here, so it must be that subtype.
        new ApproveDeliveryPresenter(this, this).approveChallan((DealerDeliveryChallanDTO) deliveryChallan);
      } else {
        new DeliveryApproveTask(this, this)
            .approveDelivery((RetailerToDealerDeliveryChallanDTO) deliveryChallan);
      }
      return;
    }
    // As in cancelDelivery, the serial flag picks the product-delivery API. The challan is cast to
    // the mode's subtype.
    Call<BaseApproveResponse> call = null;
    if (isPrimary) {
      DistributorDeliveryApi api = service.create(DistributorDeliveryApi.class);
      DistributorProductDeliveryApi productDeliveryApi =
          service.create(DistributorProductDeliveryApi.class);
      call =
          viewByProductSerial
              ? productDeliveryApi.approve((DistributorDeliveryChallanDTO) deliveryChallan)
              : api.approve((DistributorDeliveryChallanDTO) deliveryChallan);
    } else {
      CustomerDeliveryApi api = service.create(CustomerDeliveryApi.class);
      CustomerProductDeliveryApi productDeliveryApi =
          service.create(CustomerProductDeliveryApi.class);
      call =
          viewByProductSerial
              ? productDeliveryApi.approve((CustomerDeliveryChallanDTO) deliveryChallan)
              : api.approve((CustomerDeliveryChallanDTO) deliveryChallan);
    }
    showProgress();
    call.enqueue(
        new Callback<BaseApproveResponse>() {
          @Override
          public void onResponse(
              Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
            hideProgress();
            // A 401 refreshes the token and tells the user, but the request is not retried. The
            // user must press Receive again.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenManager.refreshToken(context);
                showErrorDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleReceiveResponse(response.body());
            } else {
              // read the response from the error body
              try {
                // A non-success reply's error body is parsed as the same response type so the
                // handler can report the server's answer. A parse failure is logged and shown.
                String responseStr = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                BaseApproveResponse recentResponse =
                    mapper.readValue(responseStr, BaseApproveResponse.class);
                handleReceiveResponse(recentResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
            hideProgress();
            DialogUtils.showDialog(DeliveryDetailsActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
          }
        });
  }

  /**
   * Handle server response for receive API
   *
   * @param response {@link BaseApproveResponse}
   */
  private void handleReceiveResponse(BaseApproveResponse response) {
    // Same flow as handleCancelResponse: validate, show a success or failure dialog, then refetch.
    // Exceptions show their message without refetching.
    try {
      checkResponse(response);
      BaseApproveResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException("Data");
      }
      if (data.getSuccess()) {
        showSuccessDialog(R.string.dialog_title_success, R.string.delivery_receive_successful);
      } else {
        showErrorDialog(R.string.dialog_title_error, R.string.delivery_receive_failed);
      }
      fetchData();
    } catch (Exception e) {
      showErrorMessage(R.string.dialog_title_error, e.getMessage());
    }
  }

  /** Fetches distributor delivery details from server */
  private void fetchDistributorDelivery() {
    // Fetching needs a challan with an id, usually the one from the intent.
    if (deliveryChallan == null) {
      return;
    }
    if (deliveryChallan.getId() == null) {
      return;
    }
    Retrofit service = ApiClients.createFmcgService(this);
    DistributorDeliveryApi api = service.create(DistributorDeliveryApi.class);
    DistributorProductDeliveryApi productDeliveryApi =
        service.create(DistributorProductDeliveryApi.class);
    Call<DistributorDeliveryDetailsResponse> call = null;
    // In serial view the product-delivery endpoint is used, whose reply carries the
    // delivered-product list read by showProductSerials.
    call =
        viewByProductSerial
            ? productDeliveryApi.getById(deliveryChallan.getId())
            : api.getById(deliveryChallan.getId());
    showProgress();
    call.enqueue(
        new Callback<DistributorDeliveryDetailsResponse>() {
          @Override
          public void onResponse(
              Call<DistributorDeliveryDetailsResponse> call,
              Response<DistributorDeliveryDetailsResponse> response) {
            hideProgress();
            // As in receiveDelivery, a 401 refreshes the token without retrying the fetch.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenManager.refreshToken(context);
                showErrorDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleDistributorDetailsResponse(response.body());
            } else {
              // read the response from the error body
              try {
                String responseStr = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                DistributorDeliveryDetailsResponse recentResponse =
                    mapper.readValue(responseStr, DistributorDeliveryDetailsResponse.class);
                handleDistributorDetailsResponse(recentResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<DistributorDeliveryDetailsResponse> call, Throwable t) {
            hideProgress();
            DialogUtils.showDialog(DeliveryDetailsActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
          }
        });
  }

  /**
   * Handle distributor delivery details from server
   *
   * @param response {@link DistributorDeliveryDetailsResponse}
   */
  private void handleDistributorDetailsResponse(DistributorDeliveryDetailsResponse response) {
    try {
      // The ValidationException messages name the missing part, which showErrorMessage then
      // displays. For example, a reply without a challan shows "Delivery Challan".
      checkResponse(response);
      DistributorDeliveryDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException("Data");
      }
      DistributorDeliveryChallanDTO challan = data.getDistributorDeliveryChallan();
      if (challan == null) {
        throw new ValidationException("Delivery Challan");
      }
      // The current challan changes only when the reply is complete, so a bad reply leaves the
      // previous screen content in place.
      deliveryChallan = challan;
      bindData();
    } catch (Exception e) {
      showErrorMessage(R.string.dialog_title_error, e.getMessage());
    }
  }

  /** Fetches customer delivery details from server */
  private void fetchCustomerDelivery() {
    // Mirrors fetchDistributorDelivery with the customer APIs and response types.
    if (deliveryChallan == null) {
      return;
    }
    if (deliveryChallan.getId() == null) {
      return;
    }
    Retrofit service = ApiClients.createFmcgService(this);
    CustomerDeliveryApi api = service.create(CustomerDeliveryApi.class);
    CustomerProductDeliveryApi productDeliveryApi =
        service.create(CustomerProductDeliveryApi.class);
    Call<CustomerDeliveryDetailsResponse> call = null;
    call =
        viewByProductSerial
            ? productDeliveryApi.getById(deliveryChallan.getId())
            : api.getById(deliveryChallan.getId());
    showProgress();
    call.enqueue(
        new Callback<CustomerDeliveryDetailsResponse>() {
          @Override
          public void onResponse(
              Call<CustomerDeliveryDetailsResponse> call,
              Response<CustomerDeliveryDetailsResponse> response) {
            // The 401, success and error-body branches behave as in fetchDistributorDelivery.
            hideProgress();
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenManager.refreshToken(context);
                showErrorDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleCustomerDetailsResponse(response.body());
            } else {
              // read the response from the error body
              try {
                String responseStr = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                CustomerDeliveryDetailsResponse recentResponse =
                    mapper.readValue(responseStr, CustomerDeliveryDetailsResponse.class);
                handleCustomerDetailsResponse(recentResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<CustomerDeliveryDetailsResponse> call, Throwable t) {
            hideProgress();
            DialogUtils.showDialog(DeliveryDetailsActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
          }
        });
  }

  /**
   * Handle customer delivery details from server
   *
   * @param response {@link CustomerDeliveryDetailsResponse}
   */
  private void handleCustomerDetailsResponse(CustomerDeliveryDetailsResponse response) {
    try {
      // Same validation as the distributor handler. Only a complete reply replaces the challan and
      // rebinds.
      checkResponse(response);
      CustomerDeliveryDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException("Data");
      }
      CustomerDeliveryChallanDTO challan = data.getCustomerDeliveryChallan();
      if (challan == null) {
        throw new ValidationException("Delivery Challan");
      }
      deliveryChallan = challan;
      bindData();
    } catch (Exception e) {
      showErrorMessage(R.string.dialog_title_error, e.getMessage());
    }
  }

  private void fetchDealerDelivery() {
    // Same id precondition as the Retrofit fetches. The presenter's result is matched in onResult
    // by DeliveryDetailsPresenter.requestCode.
    if (deliveryChallan == null) {
      return;
    }
    if (deliveryChallan.getId() == null) {
      return;
    }
    DeliveryDetailsPresenter task = new DeliveryDetailsPresenter(this, this);
    task.fetchDetails(deliveryChallan.getId());
  }

  private void fetchRetailerToDealerDelivery() {
    // The task's result is matched in onResult by ChallanDetailsPresenter.requestCode and cast to
    // the retailer-to-dealer subtype.
    if (deliveryChallan == null) {
      return;
    }
    if (deliveryChallan.getId() == null) {
      return;
    }
    ChallanDetailsPresenter task = new ChallanDetailsPresenter(this, this);
    task.fetchChallanDetails(deliveryChallan.getId());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Only delegates to the base activity.
    super.onCreate(bundle);
  }
}
