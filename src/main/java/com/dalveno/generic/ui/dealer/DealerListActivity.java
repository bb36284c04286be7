/*
 * Lists dealers fetched once from DealerApi into a DealerAdapter, and narrows the list with the
 * adapter's filter as the search text changes. Tapping a dealer starts a ZalsaTecLoader for that
 * dealer. The loader's result comes back through onResult, which shows the dealer's products and
 * quantities in a dialog titled with the dealer last tapped.
 */
package com.dalveno.generic.ui.dealer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZalsaTecDTO;
import com.dalveno.generic.response.DealerListResponse;

import java.util.List;

import app.api.DealerApi;
import app.common.ApiClients;
import base.BaseActivity;
import dealer.DealerAdapter;
import exception.ValidationException;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import zalsatec.ZalsaTecLoader;

/** The dealers, searched by name and code; a tap shows that dealer's stock. */
public class DealerListActivity extends BaseActivity implements ResultListener {
    private EditText searchText;
    private ListView listView;
    private DealerAdapter adapter;
    /**
     * Remembered when a row is tapped, so the stock dialog can name the dealer once the loader
     * answers.
     */
    private DealerDTO selectedDealer;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_dealer_list);
    }

    @Override
    protected void bindViews() {
        searchText = findViewById(R.id.et_search);
        listView = findViewById(R.id.lv_dealer);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> loadStock(adapter.getItem(position)));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only after the list has loaded; text typed earlier is applied
                // at that point instead.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
    }

    @Override
    protected void fetchData() {
        Call<DealerListResponse> call = ApiClients.createFmcgService(this).create(DealerApi.class)
                .dealerList(new SearchCriteriaDTO());
        showProgress();
        call.enqueue(new ApiCallback<DealerListResponse>(this) {
            @Override
            public void onSuccess(Response<DealerListResponse> response) {
                hideProgress();
                // validateResponse and the null checks below can both throw, and any exception's
                // message goes into one error dialog.
                try {
                    validateResponse(response.body());
                    if (response.body().getData() == null || response.body().getData().getContent() == null) {
                        throw new ValidationException("Dealer List");
                    }
                    adapter = new DealerAdapter(DealerListActivity.this, response.body().getData().getContent());
                    listView.setAdapter(adapter);
                    // Applies whatever was typed while the list was loading, since the watcher
                    // skipped that text while there was no adapter.
                    adapter.getFilter().filter(searchText.getText());
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Network failures show a fixed message rather than the exception's.
                showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }

    private void loadStock(DealerDTO dealer) {
        selectedDealer = dealer;
        ZalsaTecLoader loader = new ZalsaTecLoader(this, this);
        loader.setDealer(dealer);
        loader.fetchZalsaTec();
    }

    @Override
    public void onResult(Result result) {
        // Only this loader's key with list data is handled; anything else, such as an error
        // result, is ignored.
        if (!ZalsaTecLoader.requestCode.equals(result.getRequestCode()) || !(result.getData() instanceof List)) {
            return;
        }
        //noinspection unchecked
        List<ZalsaTecDTO> stock = (List<ZalsaTecDTO>) result.getData();
        String[] rows = new String[stock.size()];
        for (int i = 0; i < rows.length; i++) {
            // One row per item, built from the product name and quantity through the
            // dealer_stock_item format.
            rows[i] = getString(R.string.dealer_stock_item, stock.get(i).getProductName(), stock.get(i).getQuantity());
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dealer_stock_title, selectedDealer.getName()))
                .setPositiveButton(R.string.ok, null);
        // An empty stock list gets a message instead of an empty item list.
        if (rows.length == 0) {
            dialog.setMessage(R.string.dealer_stock_empty);
        } else {
            dialog.setItems(rows, null);
        }
        dialog.show();
    }
}
