/*
 * Builds and submits a payment for a customer, a new dealer payment, or an edit of a dealer
 * payment fetched by DRABENOR_ID. fetchData starts separate loads of payment categories,
 * organization accounts and either the edited payment or the dealer list. Each answer lands in
 * onResult or a Retrofit callback and fills a spinner or the form. Because the answers can arrive
 * in any order, onResult reapplies the edited payment's category and account after every result.
 * submit parses the amount, fills one PaymentDTO and sends it down one of three save paths, and
 * each success leads to onSaved.
 */
package com.dalveno.generic.ui.payment;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BankDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.PaymentCategoryDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DealerListResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.CustomerPaymentApi;
import app.api.DealerApi;
import app.common.ApiClients;
import bank.OrganizationBankAccountPresenter;
import base.BaseActivity;
import drabenor.DrabeNorFetcher;
import drabenor.DrabeNorSaveWithFlag;
import drabenor.DrabeNorSaver;
import model.DealerPaymentSaveResult;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;
import paymentcategory.PaymentCategoryLoader;
import retrofit2.Call;
import retrofit2.Response;
import util.DateUtils;
import util.DialogUtils;

/**
 * Adds a payment: of the customer (CUSTOMER_DETAILS_KEY), or with FOR_DEALER of a dealer chosen
 * here; with DRABENOR_ID it shows that dealer payment and saves it as an edit. The amount, the
 * payment category, the bank (from the bank picker) and the organization account it goes to are
 * entered; the amount is required.
 */
public class PaymentAddActivity extends BaseActivity implements ResultListener, BankListFragment.BankSelection {
    private CustomerDTO customer;
    private boolean forDealer;
    /**
     * Null unless the DRABENOR_ID extra is present; null means a new payment, non-null an edit.
     */
    private Long drabeNorId;
    /**
     * The fetched payment being edited; once set, submit updates this object instead of creating a
     * new one.
     */
    private DrabeNorDTO drabeNor;
    /**
     * Null until a bank is picked or the edited payment supplies one; submitted as it stands.
     */
    private BankDTO bank;
    private List<PaymentCategoryDTO> categories;
    private List<OrganizationBankAccountDTO> accounts;
    /**
     * Kept in the same order as the dealer spinner's names, so a spinner position indexes this
     * list directly.
     */
    private List<DealerDTO> dealers;

    private TextView partyText;
    private TextView bankText;
    private Spinner dealerSpinner;
    private Spinner categorySpinner;
    private Spinner accountSpinner;
    private EditText amountText;
    private EditText noteText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_payment_add);
    }

    @Override
    protected void readExtras() {
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        forDealer = getIntent().getBooleanExtra("FOR_DEALER", false);
        if (getIntent().hasExtra("DRABENOR_ID")) {
            // The default of 0 is never used, because the extra is known to exist here.
            drabeNorId = getIntent().getLongExtra("DRABENOR_ID", 0);
        }
    }

    @Override
    protected void bindViews() {
        partyText = findViewById(R.id.tv_payment_party);
        bankText = findViewById(R.id.tv_bank);
        dealerSpinner = findViewById(R.id.spinner_dealer);
        categorySpinner = findViewById(R.id.spinner_payment_category);
        accountSpinner = findViewById(R.id.spinner_account);
        amountText = findViewById(R.id.et_amount);
        noteText = findViewById(R.id.et_note);
    }

    @Override
    protected void setListeners() {
        // The picker reports back through onBankSelected, since this activity implements
        // BankSelection.
        bankText.setOnClickListener(v -> new BankListFragment().show(getSupportFragmentManager(), "BANK"));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void bindData() {
        if (forDealer) {
            setTitle(R.string.payment_dealer);
        } else if (customer != null) {
            partyText.setText(customer.getCustomerName());
        }
        // A dealer is chosen only for a new dealer payment; an edit keeps the dealer it was
        // fetched with.
        setViewVisibility(dealerSpinner, forDealer && drabeNorId == null);
    }

    @Override
    protected void fetchData() {
        new PaymentCategoryLoader(this, this).load();
        new OrganizationBankAccountPresenter(this, this).load();
        // An edit fetches its payment instead of the dealer list, so in edit mode dealers stays
        // null.
        if (drabeNorId != null) {
            new DrabeNorFetcher(this, this).fetch(drabeNorId);
        } else if (forDealer) {
            loadDealers();
        }
    }

    private void loadDealers() {
        Call<DealerListResponse> call = ApiClients.createFmcgService(this).create(DealerApi.class)
                .dealerList(new SearchCriteriaDTO());
        call.enqueue(new ApiCallback<DealerListResponse>(this) {
            @Override
            public void onSuccess(Response<DealerListResponse> response) {
                try {
                    // Any exception in this block, including one from validateResponse, ends in an
                    // error dialog with its message and leaves the spinner without entries.
                    validateResponse(response.body());
                    dealers = response.body().getData().getContent();
                    List<String> names = new ArrayList<>();
                    for (DealerDTO dealer : dealers) {
                        names.add(dealer.getName());
                    }
                    dealerSpinner.setAdapter(new ArrayAdapter<>(PaymentAddActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }

    @Override
    public void onBankSelected(BankDTO bank) {
        this.bank = bank;
        // Also called from show when the edited payment already has a bank.
        bankText.setText(getString(R.string.payment_bank_tv, bank.getName()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        Integer code = result.getRequestCode();
        // Results are told apart by request code and data type; one that matches no branch only
        // triggers the reselection below.
        if (code.equals(PaymentCategoryLoader.requestCode) && data instanceof List) {
            categories = (List<PaymentCategoryDTO>) data;
            categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categories));
        } else if (code.equals(OrganizationBankAccountPresenter.requestId) && data instanceof List) {
            accounts = (List<OrganizationBankAccountDTO>) data;
            accountSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, accounts));
        } else if (code.equals(DrabeNorFetcher.requestCode) && data instanceof DrabeNorDetailsResponseData) {
            show(((DrabeNorDetailsResponseData) data).getDrabeNorDTO());
        } else if (data instanceof BaseAddResponse) {
            onSaved(true);
        } else if (data instanceof DealerPaymentSaveResult) {
            // An edit tells the list that opened it only when it was saved with the notify flag.
            onSaved(((DealerPaymentSaveResult) data).getNotify());
        }
        // The payment, categories and accounts arrive in any order, so selection is retried after
        // each result. If the payment comes first, both lists are null and select does nothing;
        // the later category result then selects its entry.
        if (drabeNor != null) {
            select(categorySpinner, categories, drabeNor.getPaymentCategory());
            select(accountSpinner, accounts, drabeNor.getOrganizationBankAccount());
        }
    }

    private void onSaved(boolean notify) {
        // The result is set and the screen closed only when the user confirms the dialog; with
        // notify false it finishes without RESULT_OK.
        showActionDialog(R.string.dialog_title_success, R.string.payment_saved, (dialog, which) -> {
            if (notify) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
    }

    /** The dealer payment being edited, in the form. */
    private void show(DrabeNorDTO payment) {
        drabeNor = payment;
        partyText.setText(payment.getDealer() == null ? null : payment.getDealer().getName());
        // A null amount clears the field instead of showing a formatted number.
        amountText.setText(payment.getAmount() == null ? null : DialogUtils.formatAmount(this, payment.getAmount()));
        noteText.setText(payment.getNote());
        if (payment.getBank() != null) {
            onBankSelected(payment.getBank());
        }
    }

    /** Selects the spinner's entry with the id of the one chosen before, once both are known. */
    private static void select(Spinner spinner, List<? extends BaseEntityDTO> items, BaseEntityDTO chosen) {
        // Ids are compared with equals; if several entries share the id, the last one stays
        // selected.
        for (int i = 0; items != null && chosen != null && i < items.size(); i++) {
            if (items.get(i).getId().equals(chosen.getId())) {
                spinner.setSelection(i);
            }
        }
    }

    private void submit() {
        Double amount;
        try {
            // Empty or non-numeric input throws NumberFormatException, which is treated as a
            // missing amount.
            amount = Double.valueOf(amountText.getText().toString().trim());
        } catch (NumberFormatException empty) {
            showMessage(R.string.payment_amount_required);
            return;
        }
        // An edit reuses the fetched DrabeNorDTO so fields not shown on this screen are kept; a
        // new dealer payment needs a DrabeNorDTO, a customer payment a plain PaymentDTO.
        PaymentDTO payment = drabeNor != null ? drabeNor : forDealer ? new DrabeNorDTO() : new PaymentDTO();
        payment.setAmount(amount);
        // An edited payment keeps its date; a new one gets today's.
        if (payment.getDate() == null) {
            payment.setDate(DateUtils.formatDate(Calendar.getInstance()));
        }
        // getSelectedItem is null while a spinner has no entries, so the category or account can
        // be submitted as null.
        payment.setPaymentCategory((PaymentCategoryDTO) categorySpinner.getSelectedItem());
        payment.setOrganizationBankAccount((OrganizationBankAccountDTO) accountSpinner.getSelectedItem());
        payment.setBank(bank);
        payment.setNote(noteText.getText().toString().trim());
        if (drabeNor != null) {
            // The edit asks to notify only when this activity was started for a result, that is,
            // when getCallingActivity is non-null.
            new DrabeNorSaveWithFlag(this, this).saveNotifying(drabeNor, getCallingActivity() != null);
        } else if (forDealer) {
            // getSelectedItemPosition is -1 when nothing is selected, and dealers is null until
            // its list loads; in either case the payment is saved without a dealer.
            if (dealers != null && dealerSpinner.getSelectedItemPosition() >= 0) {
                ((DrabeNorDTO) payment).setDealer(dealers.get(dealerSpinner.getSelectedItemPosition()));
            }
            new DrabeNorSaver(this, this).save((DrabeNorDTO) payment);
        } else {
            payment.setCustomer(customer);
            addCustomerPayment(payment);
        }
    }

    private void addCustomerPayment(PaymentDTO payment) {
        // The progress indicator stays up until one of the two callbacks runs.
        Call<BaseAddResponse> call = ApiClients.createFmcgService(this).create(CustomerPaymentApi.class).add(payment);
        showProgress();
        call.enqueue(new ApiCallback<BaseAddResponse>(this) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    validateResponse(response.body());
                    // Customer payments always notify, so a caller that started this screen for a
                    // result receives RESULT_OK.
                    onSaved(true);
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }
}
