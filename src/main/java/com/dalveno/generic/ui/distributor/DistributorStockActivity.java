/*
 * Loads one distributor's stock by its id and lists each product with its quantity. RETURN_STOCK
 * chooses between two tasks, the return-stock task or the main stock list task. Both answer
 * through onResult, which reads the data as a list of ProductStockDTO or a subtype and shows an
 * empty-stock message when the list is empty.
 */
package com.dalveno.generic.ui.distributor;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.ArrayList;
import java.util.List;

import app.stock.DistributorReturnStockTask;
import app.stock.ProductStockListTask;
import base.BaseActivity;
import mvp.Result;
import mvp.ResultListener;

/**
 * What a distributor (DISTRIBUTOR_DETAILS_KEY) holds of each product: in its main stock, or in its
 * return stock (RETURN_STOCK).
 */
public class DistributorStockActivity extends BaseActivity implements ResultListener {
    private DistributorDTO distributor;
    private boolean returnStock;
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_item_list);
    }

    @Override
    protected void readExtras() {
        distributor = (DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY");
        // Defaults to false, which means the main stock.
        returnStock = getIntent().getBooleanExtra("RETURN_STOCK", false);
    }

    @Override
    protected void bindViews() {
        // The title names the stock being shown, using the same flag that chooses the task in
        // fetchData.
        setTitle(returnStock ? R.string.distributor_menu_return_stock : R.string.distributor_menu_stock);
        listView = findViewById(R.id.lv_items);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void fetchData() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The distributor comes from the extras; this screen needs DISTRIBUTOR_DETAILS_KEY to know
        // whose stock to request.
        criteria.setDistributorId(distributor.getId());
        if (returnStock) {
            new DistributorReturnStockTask(this, this).loadReturnStock(criteria);
        } else {
            new ProductStockListTask(this, this).loadStock(criteria);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        List<String> rows = new ArrayList<>();
        // The wildcard cast accepts a list of any ProductStockDTO subtype, so one loop serves the
        // answers of both tasks.
        for (ProductStockDTO stock : (List<? extends ProductStockDTO>) result.getData()) {
            rows.add(getString(R.string.stock_item, stock.getProduct().getName(), stock.getQuantity()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty-stock message shows only when there are no rows; otherwise the text is
        // cleared.
        emptyText.setText(rows.isEmpty() ? getString(R.string.stock_empty) : "");
    }
}
