/*
 * Lists distributors fetched from the server, filtered by an optional market and an optional
 * distributor type. fetchData sends the type request (answered in onResult) and an
 * unfiltered-by-type list request together. Spinner row 0 stands for all types and every later row
 * maps to types[position - 1]; choosing a different type sends a new list request.
 * showDistributors replaces the distributors field together with the rows, so a tapped position
 * always indexes the list that is currently displayed.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.response.DistributorListResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import api.DistributorApi;
import app.common.ApiClients;
import base.BaseActivity;
import distributor.DistributorTypeLoader;
import exception.ValidationException;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The distributors, narrowed by distributor type; a tap opens a distributor's details. Started
 * with SELECT_ONLY (and MARKET_ID, as the customer form does) it is a picker: it lists that
 * market's distributors and hands the tapped one back as DISTRIBUTOR_DETAILS_KEY.
 */
public class DistributorListActivity extends BaseActivity implements ResultListener {
    private Spinner typeSpinner;
    private ListView listView;
    private boolean selectOnly;
    /**
     * Null means the list is not narrowed to a market.
     */
    private Long marketId;
    /**
     * Null means all types; it is also the last choice compared against, so selecting the same
     * type again does not reload.
     */
    private Long typeId;
    private List<DistributorTypeDTO> types = new ArrayList<>();
    private List<DistributorDTO> distributors = new ArrayList<>();

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_distributor_list);
    }

    @Override
    protected void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
            // Bundle.getLong returns 0 for a missing key, so the key is checked first; leaving the
            // value null keeps the list unfiltered by market rather than filtered by market 0.
            marketId = extras.containsKey("MARKET_ID") ? extras.getLong("MARKET_ID") : null;
        }
    }

    @Override
    protected void bindViews() {
        typeSpinner = findViewById(R.id.sp_distributor_type);
        listView = findViewById(R.id.lv_distributor);
    }

    @Override
    protected void setListeners() {
        // Valid because showDistributors sets the adapter rows and the distributors list from the
        // same list in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> onDistributorClick(distributors.get(position)));
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry is every type.
                Long selected = position == 0 ? null : types.get(position - 1).getId();
                // The all-types row that the spinner reports after showTypes has reset typeId
                // compares equal to null, so no second load is sent.
                if (!Objects.equals(selected, typeId)) {
                    typeId = selected;
                    loadDistributors();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void bindData() {
        showTypes();
    }

    @Override
    protected void fetchData() {
        // The two requests run independently; the distributor list does not wait for the types to
        // arrive.
        new DistributorTypeLoader(this, this).loadDistributorTypes();
        loadDistributors();
    }

    @Override
    public void onResult(Result result) {
        if (DistributorTypeLoader.requestCode.equals(result.getRequestCode()) && result.getData() instanceof List) {
            //noinspection unchecked
            types = (List<DistributorTypeDTO>) result.getData();
            // Rebuilds the spinner with the loaded type names after the all-types row.
            showTypes();
        }
    }

    private void showTypes() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.distributor_type_all));
        for (DistributorTypeDTO type : types) {
            names.add(type.getName());
        }
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // Matches the all-types row at the top of the new adapter, so the next selection is
        // compared against "all".
        typeId = null;
    }

    private void loadDistributors() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        if (marketId != null) {
            // Only this one market's distributors are requested, as the customer form's picker
            // needs.
            criteria.setMarketIdList(Collections.singletonList(marketId));
        }
        criteria.setDistributorTypeId(typeId);
        Call<DistributorListResponse> call = ApiClients.createFmcgService(this).create(DistributorApi.class).list(criteria);
        showProgress();
        call.enqueue(new ApiCallback<DistributorListResponse>(this) {
            @Override
            public void onSuccess(Response<DistributorListResponse> response) {
                hideProgress();
                try {
                    // Any exception in this block, from validateResponse or from the missing-data
                    // check, ends in an error dialog showing its message, and the previously shown
                    // list stays on screen.
                    validateResponse(response.body());
                    DistributorListResponseData data = response.body().getData();
                    if (data == null || data.getContent() == null) throw new ValidationException("Distributor List");
                    showDistributors(data.getContent());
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

    private void showDistributors(List<DistributorDTO> list) {
        distributors = list;
        List<String> rows = new ArrayList<>();
        for (DistributorDTO d : list) {
            // Each row has three lines: the name, then the code and the address in their string
            // resources.
            rows.add(String.format("%s\n%s\n%s", d.getName(), getString(R.string.distributor_code_tv, d.getCode()),
                    getString(R.string.distributor_address_tv, d.getAddress())));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void onDistributorClick(DistributorDTO distributor) {
        // In picker mode the tapped distributor goes back as the result with RESULT_OK and the
        // screen closes instead of opening the details screen.
        if (selectOnly) {
            Intent data = new Intent();
            data.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, DistributorDetailsActivity.class);
            intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
            startActivity(intent);
        }
    }
}
