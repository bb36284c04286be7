/*
 * Shows one of three payment lists, chosen by intent extras, and lets the user act on its rows.
 * fetchData picks the source: for dealers a DrabeNorLister that answers through onResult,
 * otherwise a Retrofit call to the distributor or customer payment API that is handled inline;
 * both paths end in show, which stores the list in payments so that a clicked position maps
 * straight to a payment. Approving a waiting distributor payment takes several steps: open records
 * it in approving and loads bank accounts, onResult hands a non-empty account list to
 * askDepositAccount, and the approve task's answer triggers a reload. Adding or editing a dealer
 * payment comes back through onActivityResult, which also reloads.
 */
package com.dalveno.generic.ui.payment;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorPaymentApproveWithDepositAccountDto;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.DrabeNorListResponseData;
import com.dalveno.generic.response.PaymentListResponse;

import java.util.ArrayList;
import java.util.List;

import app.api.CustomerPaymentApi;
import app.api.DistributorPaymentApi;
import app.common.ApiClients;
import app.payment.DistributorPaymentApproveTask;
import bank.OrganizationBankAccountPresenter;
import base.BaseActivity;
import drabenor.DrabeNorLister;
import filter.DealerPaymentFilter;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtils;

/**
 * Payments: the customer's (CUSTOMER_DETAILS_KEY) or all customers', the distributors' (IS_PRIMARY)
 * or, with FOR_DEALER, the dealers'. PAYMENT_TYPE PENDING_PAYMENT_HISTORY lists those waiting for
 * approval. A waiting distributor payment is approved with the account it was deposited to; a
 * dealer payment opens for editing, and dealer payments are added here.
 */
public class PaymentListActivity extends BaseActivity implements ResultListener {
    /**
     * Request code shared by the add and the edit launches; onActivityResult reloads only for this
     * code together with RESULT_OK.
     */
    private static final int SAVE_REQUEST = 1;
    private String paymentType;
    private boolean primary;
    private boolean forDealer;
    private CustomerDTO customer;
    /**
     * Rows of the adapter follow this list's order, so a click position indexes it directly; show
     * replaces it as a whole.
     */
    private List<? extends PaymentDTO> payments = new ArrayList<>();
    /**
     * Set in open and read only when the Approve button of the account dialog fires, because the
     * account list arrives between the two; it is never cleared.
     */
    private PaymentDTO approving;

    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_payment_list);
    }

    @Override
    protected void readExtras() {
        // Missing boolean extras default to false, so an intent without extras shows the customer
        // list for all customers with no approval filter.
        paymentType = getIntent().getStringExtra("PAYMENT_TYPE");
        primary = getIntent().getBooleanExtra("IS_PRIMARY", false);
        forDealer = getIntent().getBooleanExtra("FOR_DEALER", false);
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
    }

    @Override
    protected void bindViews() {
        listView = findViewById(R.id.lv_payment);
        emptyText = findViewById(R.id.empty_text);
    }

    @Override
    protected void setListeners() {
        // The click position indexes payments, which matches the rows built by show.
        listView.setOnItemClickListener((parent, view, position, id) -> open(payments.get(position)));
        // The add button always opens the form in dealer mode; bindData shows it only when
        // forDealer is set.
        findViewById(R.id.btn_add).setOnClickListener(v -> startActivityForResult(
                new Intent(this, PaymentAddActivity.class).putExtra("FOR_DEALER", true), SAVE_REQUEST));
    }

    @Override
    protected void bindData() {
        // forDealer takes precedence, so with both flags set the dealer title is used.
        setTitle(forDealer ? R.string.payment_dealer_list
                : primary ? R.string.payment_distributor_list : R.string.payment_customer_list);
        setViewVisibility(findViewById(R.id.btn_add), forDealer);
    }

    @Override
    protected void fetchData() {
        // Only PENDING_PAYMENT_HISTORY narrows the list to waiting payments; any other type, or
        // none, leaves the filter null.
        String approveFilter = "PENDING_PAYMENT_HISTORY".equals(paymentType) ? "PENDING" : null;
        // The dealer path returns early because its result comes back later through onResult as
        // DrabeNorListResponseData.
        if (forDealer) {
            DealerPaymentFilter filter = new DealerPaymentFilter();
            filter.setApproveFilter(approveFilter);
            DrabeNorLister lister = new DrabeNorLister(this, this);
            lister.setFilter(filter);
            lister.load();
            return;
        }
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setApproveFilter(approveFilter);
        // Without a customer no customer id is set, so the list is not narrowed to one customer.
        if (customer != null) {
            criteria.setCustomerId(customer.getId());
        }
        // Both APIs answer with PaymentListResponse, so one callback serves the distributor and
        // the customer list.
        Call<PaymentListResponse> call = primary
                ? ApiClients.createFmcgService(this).create(DistributorPaymentApi.class).list(criteria)
                : ApiClients.createFmcgService(this).create(CustomerPaymentApi.class).list(criteria);
        showProgress();
        call.enqueue(new ApiCallback<PaymentListResponse>(this) {
            @Override
            public void onSuccess(Response<PaymentListResponse> response) {
                hideProgress();
                // Any exception from validation or from reading the content, for example a missing
                // body, ends in the error dialog with its message.
                try {
                    validateResponse(response.body());
                    show(response.body().getData().getContent());
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A failed call shows the generic network error and leaves the current rows
                // untouched.
                showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }

    /**
     * Builds one text row per payment from the party name, formatted amount, date and status; for
     * example isApproved null shows pending, true approved, false rejected.
     */
    private void show(List<? extends PaymentDTO> list) {
        payments = list;
        List<String> rows = new ArrayList<>();
        for (PaymentDTO payment : list) {
            rows.add(getString(R.string.payment_list_item, partyName(payment),
                    DialogUtils.formatAmount(this, payment.getAmount()), payment.getDate(),
                    getString(payment.getIsApproved() == null ? R.string.payment_status_pending
                            : payment.getIsApproved() ? R.string.payment_status_approved : R.string.payment_status_rejected)));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty text is visible only when the list has no rows.
        setViewVisibility(emptyText, rows.isEmpty());
    }

    /**
     * The name is picked in order: the dealer, only for a DrabeNorDTO that has one, then the
     * distributor, then the customer, else an empty string.
     */
    private static String partyName(PaymentDTO payment) {
        if (payment instanceof DrabeNorDTO && ((DrabeNorDTO) payment).getDealer() != null) {
            return ((DrabeNorDTO) payment).getDealer().getName();
        }
        if (payment.getDistributor() != null) {
            return payment.getDistributor().getName();
        }
        return payment.getCustomer() == null ? "" : payment.getCustomer().getCustomerName();
    }

    /** A dealer payment opens for editing; a waiting distributor payment asks for its deposit account. */
    private void open(PaymentDTO payment) {
        // A dealer payment opens the form with its id as DRABENOR_ID under SAVE_REQUEST, so saving
        // reloads this list; approved, rejected and customer payments do nothing on click.
        if (forDealer) {
            startActivityForResult(new Intent(this, PaymentAddActivity.class).putExtra("FOR_DEALER", true)
                    .putExtra("DRABENOR_ID", payment.getId()), SAVE_REQUEST);
        } else if (primary && payment.getIsApproved() == null) {
            // Kept before loading because the account list and the later approval arrive
            // asynchronously.
            approving = payment;
            OrganizationBankAccountPresenter accounts = new OrganizationBankAccountPresenter(this, this);
            // A payment without a distributor passes a null distributor id.
            accounts.distributorId = payment.getDistributor() == null ? null : payment.getDistributor().getId();
            accounts.load();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Three kinds of answers share this listener: dealer lists are told apart by data type,
        // account lists by request code, approvals by data type; an empty account list is ignored,
        // so no dialog appears and nothing is approved.
        Object data = result.getData();
        if (data instanceof DrabeNorListResponseData) {
            show(((DrabeNorListResponseData) data).getContent());
        } else if (result.getRequestCode().equals(OrganizationBankAccountPresenter.requestId) && data instanceof List
                && !((List<?>) data).isEmpty()) {
            askDepositAccount((List<OrganizationBankAccountDTO>) data);
        } else if (data instanceof BaseApproveResponseData) {
            DialogUtils.showToast(this, R.string.payment_approved);
            // Reloads so that the approved payment's status changes in the list.
            fetchData();
        }
    }

    private void askDepositAccount(List<OrganizationBankAccountDTO> accounts) {
        // Each account is listed by its toString text, in the order received.
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).toString();
        }
        // A one-element array lets the listener lambda change the choice; it starts at 0 to match
        // the pre-checked first item, so Approve without touching the list uses the first account.
        int[] chosen = {0};
        new AlertDialog.Builder(this)
                .setTitle(R.string.payment_deposit_account)
                .setSingleChoiceItems(names, 0, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(R.string.payment_approve, (dialog, which) ->
                        new DistributorPaymentApproveTask(this, this).approve(new DistributorPaymentApproveWithDepositAccountDto(
                                approving.getId(), accounts.get(chosen[0]).getId())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits return another result code and leave the list as it is.
        if (requestCode == SAVE_REQUEST && resultCode == RESULT_OK) {
            fetchData();
        }
    }
}
