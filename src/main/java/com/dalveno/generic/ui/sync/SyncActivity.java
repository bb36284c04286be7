/*
 * onCreate adds one row per request id and sets pending to the number of rows. It then starts
 * every load, each reporting back through onResult with its own id. onResult finds the row by that
 * id, stores a list result through store and shows its count, or shows a failure. It also counts
 * pending down, and at zero saves the sync time. Visit types and products are fetched here with
 * Retrofit calls that report through the same onResult.
 */
package com.dalveno.generic.ui.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CyvoRixDto;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.ProductTypeDto;
import com.dalveno.generic.dto.RalbeNorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.VisitStatusDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.response.ProductListResponse;
import com.dalveno.generic.response.VisitTypeListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ProductApi;
import app.api.VisitTypeApi;
import app.common.ApiClients;
import app.common.AppPrefs;
import app.common.UserPrefs;
import app.masterdata.ProductLineListTask;
import app.producttype.ProductTypePresenter;
import app.projectproperty.ProjectPropertiesValueLoader;
import app.projectstatus.ProjectStatusLoader;
import app.ralbenor.RalbeNorPresenter;
import app.repository.CyvoRixRepository;
import app.repository.ProductLineRepository;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.SubordinateRepository;
import app.repository.VisitRepository;
import app.repository.VisitStatusRepository;
import app.user.SubordinateListPresenter;
import app.visit2.VisitStatusPresenter;
import cyvorix.CyvoRixLoader;
import model.OrderSetting;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Response;
import solnoto.SolnoToLoader;
import u1.SyncListItemBinding;
import util.DateUtils;

/**
 * Master-data sync: loads the organization's settings and the lists the screens pick from (visit
 * types and statuses, product types and lines, market levels, project consultants, statuses and
 * properties, subordinates, products), stores each where its readers look for it, and shows a row per list
 * with its count or its failure. When all have answered the sync time is saved; opened with
 * IS_FIRST_SYNC the screen then closes itself.
 */
public class SyncActivity extends AppCompatActivity implements ResultListener {
    /** Marks the visit types' result; the other lists come from their presenters. */
    public static final Integer visitTypeRequestId = VisitTypeApi.class.getName().hashCode();
    /** Marks the products' result; no presenter of the first commit loads them either. */
    public static final Integer productRequestId = ProductApi.class.getName().hashCode();

    /**
     * Keyed by the request id each result carries, so onResult finds the row to update. Insertion
     * order gives the on-screen order of the addRow calls.
     */
    private final Map<Integer, SyncListItemBinding> rows = new LinkedHashMap<>();
    /**
     * Results still awaited. It is set from rows.size() after all rows are added and drops by one
     * for each result with a known id.
     */
    private int pending;
    private boolean firstSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_sync);
        setContentView(R.layout.activity_sync);
        // Only a first sync closes the screen when done; otherwise it stays open to show each
        // list's outcome.
        firstSync = getIntent().getBooleanExtra("IS_FIRST_SYNC", false);
        addRow(RalbeNorPresenter.requestId, R.string.sync_settings);
        addRow(visitTypeRequestId, R.string.sync_visit_types);
        addRow(VisitStatusPresenter.sourceId, R.string.sync_visit_statuses);
        addRow(ProductTypePresenter.tag, R.string.sync_product_types);
        addRow(ProductLineListTask.requestId, R.string.sync_product_lines);
        addRow(SolnoToLoader.requestId, R.string.sync_market_levels);
        addRow(CyvoRixLoader.requestCode, R.string.sync_project_consultants);
        addRow(ProjectStatusLoader.loaderId, R.string.sync_project_statuses);
        addRow(ProjectPropertiesValueLoader.requestKey, R.string.sync_project_properties);
        addRow(SubordinateListPresenter.requestCode, R.string.sync_subordinates);
        addRow(productRequestId, R.string.sync_products);
        // With the eleven rows added above, the sync is complete after eleven counted results,
        // failures included.
        pending = rows.size();

        // Settings are asked for by name, one name per OrderSetting value.
        List<String> names = new ArrayList<>();
        for (OrderSetting setting : OrderSetting.values()) {
            names.add(setting.getName());
        }
        new RalbeNorPresenter(this, this).loadByNames(names);
        loadVisitTypes();
        new VisitStatusPresenter(this, this).loadVisitStatuses();
        new ProductTypePresenter(this, this).loadProductTypes();
        new ProductLineListTask(this, this).loadProductLines(null);
        new SolnoToLoader(this, this).loadMarketLevels();
        new CyvoRixLoader(this, this).loadProjectConsultants();
        new ProjectStatusLoader(this, this).loadProjectStatuses();
        new ProjectPropertiesValueLoader(this, this).load();
        new SubordinateListPresenter(this, this).fetchSubordinates();
        loadProducts();
    }

    /** All the products (the order screens pick the active ones), for ordering offline. */
    private void loadProducts() {
        ApiClients.createFmcgService(this).create(ProductApi.class).list(new SearchCriteriaDTO())
                .enqueue(new ApiCallback<ProductListResponse>(this) {
                    @Override
                    public void onSuccess(Response<ProductListResponse> response) {
                        // Starts as a failure, so an exception or missing content leaves a
                        // non-List value and onResult marks the row failed.
                        Object data = new ErrorResult();
                        try {
                            // A null body makes the next line throw, which the catch turns into
                            // the failure result set above.
                            BasePresenter.checkResponse("Product", response.body());
                            if (response.body().getData() != null && response.body().getData().getContent() != null) {
                                data = response.body().getData().getContent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A result is reported on every path, so pending always counts down for
                        // this row.
                        onResult(new Result(data, productRequestId));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure still reports, so the sync can reach zero pending.
                        onResult(new Result(new ErrorResult(), productRequestId));
                    }
                });
    }

    private void addRow(Integer requestId, int nameId) {
        LinearLayout list = findViewById(R.id.sync_list);
        // Passing true attaches the row to sync_list as it is inflated, so the rows appear in the
        // order addRow is called.
        SyncListItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.sync_list_item, list, true);
        row.nameText.setText(nameId);
        row.statusText.setText(R.string.sync_waiting);
        rows.put(requestId, row);
    }

    /** The active visit types with their fields; no presenter of the first commit loads them. */
    private void loadVisitTypes() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active visit types are requested.
        criteria.setActive(true);
        ApiClients.createFmcgService(this).create(VisitTypeApi.class).list(criteria)
                .enqueue(new ApiCallback<VisitTypeListResponse>(this) {
                    @Override
                    public void onSuccess(Response<VisitTypeListResponse> response) {
                        Object data = new ErrorResult();
                        try {
                            BasePresenter.checkResponse("VisitType", response.body());
                            if (response.body().getData() != null && response.body().getData().getContent() != null) {
                                data = response.body().getData().getContent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onResult(new Result(data, visitTypeRequestId));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        onResult(new Result(new ErrorResult(), visitTypeRequestId));
                    }
                });
    }

    @Override
    public void onResult(Result result) {
        SyncListItemBinding row = rows.get(result.getRequestCode());
        // Results with an unknown id, or arriving after the screen started finishing, are dropped
        // before pending is touched.
        if (row == null || isFinishing()) return;
        // Any List counts as success, even an empty one, which shows a count of 0.
        if (result.getData() instanceof List) {
            List<?> list = (List<?>) result.getData();
            // Stored before the row shows its count, so a "done" row means its list was handed on.
            store(result.getRequestCode(), list);
            row.statusText.setText(getString(R.string.sync_done, list.size()));
        } else {
            row.statusText.setText(R.string.sync_failed);
        }
        // Example: after the eleventh result pending reaches 0 and the time is saved once.
        if (--pending == 0) {
            // The same formatted date-time string is saved as both the last sync date and the last
            // sync time.
            String now = DateUtils.formatDateTime(Calendar.getInstance());
            AppPrefs.setLastSyncDate(this, now);
            AppPrefs.setLastSyncTime(this, now);
            if (firstSync) finish();
        }
    }

    /** Hands each list to where its readers take it from: Room, or the stored settings and user. */
    @SuppressWarnings("unchecked")
    private void store(Integer requestId, List<?> list) {
        AppDatabase database = ((DalveNoApplication) getApplication()).getDatabase();
        // The settings list is wrapped in one ModularSettingsDTO and saved as a one-element list.
        // store has no branch for the project statuses or properties, so their lists are only
        // counted here.
        if (requestId.equals(RalbeNorPresenter.requestId)) {
            ModularSettingsDTO settings = new ModularSettingsDTO();
            settings.setModularSettings((List<RalbeNorDTO>) list);
            UserPrefs.saveModularSettings(this, Collections.singletonList(settings));
        } else if (requestId.equals(visitTypeRequestId)) {
            VisitRepository.getInstance(database).saveVisits((List<VisitTypeDTO>) list);
        } else if (requestId.equals(VisitStatusPresenter.sourceId)) {
            VisitStatusRepository.getInstance(database).saveVisitStatuses((List<VisitStatusDTO>) list);
        } else if (requestId.equals(ProductTypePresenter.tag)) {
            ProductTypeRepository.getInstance(database).saveProductTypes((List<ProductTypeDto>) list);
        } else if (requestId.equals(ProductLineListTask.requestId)) {
            ProductLineRepository.getInstance(database).saveProductLines((List<ProductLineDTO>) list);
        } else if (requestId.equals(SolnoToLoader.requestId)) {
            // Market levels live on the stored user; with no stored user they are dropped, though
            // the row still shows a count.
            UserDTO user = UserPrefs.getUser(this);
            if (user != null) {
                user.setSolnoToHierarchy((List<SolnoToDTO>) list);
                UserPrefs.saveUserJson(this, user);
            }
        } else if (requestId.equals(CyvoRixLoader.requestCode)) {
            CyvoRixRepository.getInstance(database).saveProjectConsultants((List<CyvoRixDto>) list);
        } else if (requestId.equals(SubordinateListPresenter.requestCode)) {
            SubordinateRepository.getInstance(database).saveSubordinates((List<SubordinateListDto>) list);
        } else if (requestId.equals(productRequestId)) {
            // Products are cleared before saving, so any product missing from the new list no
            // longer stays on the device.
            ProductRepository.getInstance(database).clearAllProducts();
            ProductRepository.getInstance(database).saveProducts((List<ProductDTO>) list);
        }
    }
}
