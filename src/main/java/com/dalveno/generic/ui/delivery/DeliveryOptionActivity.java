package com.dalveno.generic.ui.delivery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;

import java.util.ArrayList;
import java.util.List;

import app.filter.DeliveryFilter;
import app.norvolia.RetailerDeliveryListTask;
import base.BaseActivity;
import delivery.DeliveryListPresenter;
import model.DeliveryStatus;
import mvp.Result;
import mvp.ResultListener;

/**
 * The delivery challans of the kind picked above the list: dealers' (a distributor's deliveries to
 * dealers) or retailers' from dealers. From the report menu it lists them all; from the team tab's
 * pending menu (TYPE DELIVERY_LIST_FROM_PENDING_MENU) those still in progress, to receive or cancel.
 * A row opens the challan (DeliveryDetailsActivity), and the list is loaded again on the way back.
 */
public class DeliveryOptionActivity extends BaseActivity implements ResultListener {
    private static final int DEALER = 0;
    private final DeliveryFilter filter = new DeliveryFilter();
    private final List<DeliveryChallanDTO> challans = new ArrayList<>();
    private int kind = DEALER;
    private Spinner kindSpinner;
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_delivery_option);
    }

    @Override
    protected void readExtras() {
        if ("DELIVERY_LIST_FROM_PENDING_MENU".equals(getIntent().getStringExtra("TYPE"))) {
            filter.setDeliveryStatus(DeliveryStatus.IN_PROGRESS.name());
        }
    }

    @Override
    protected void bindViews() {
        kindSpinner = findViewById(R.id.sp_delivery_kind);
        listView = findViewById(R.id.lv_deliveries);
        emptyText = findViewById(R.id.tv_empty);
        kindSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.delivery_kinds)));
    }

    @Override
    protected void setListeners() {
        kindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != kind) {
                    kind = position;
                    fetchData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, DeliveryDetailsActivity.class)
                        .putExtra("IS_PRIMARY", kind == DEALER)
                        .putExtra("FOR_DEALER_ORDER", true)
                        .putExtra("DELIVERY_DETAILS_KEY", challans.get(position))));
    }

    @Override
    protected void fetchData() {
        if (kind == DEALER) {
            DeliveryListPresenter presenter = new DeliveryListPresenter(this, this);
            presenter.setFilter(filter);
            presenter.fetchList();
        } else {
            RetailerDeliveryListTask task = new RetailerDeliveryListTask(this, this);
            task.setFilter(filter);
            task.fetchDeliveries();
        }
    }

    /** A challan received or cancelled on its screen shows so when the list is back. */
    @Override
    protected void onRestart() {
        super.onRestart();
        fetchData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // A list of the kind picked before (an answer that comes late) is not shown for this kind.
        Integer current = kind == DEALER ? DeliveryListPresenter.requestCode : RetailerDeliveryListTask.tag;
        if (!(result.getData() instanceof List) || !current.equals(result.getRequestCode())) {
            return;
        }
        challans.clear();
        challans.addAll((List<? extends DeliveryChallanDTO>) result.getData());
        List<String> rows = new ArrayList<>();
        for (DeliveryChallanDTO challan : challans) {
            rows.add(getString(R.string.delivery_list_item, String.valueOf(challan.getId()), party(challan),
                    challan.getDeliveryStatus()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        emptyText.setText(rows.isEmpty() ? getString(R.string.delivery_list_empty) : "");
    }

    /** Who the goods go to: the dealer, or the customer and the dealer it ordered from. */
    private static String party(DeliveryChallanDTO challan) {
        if (challan instanceof RetailerToDealerDeliveryChallanDTO) {
            RetailerToDealerDeliveryChallanDTO toRetailer = (RetailerToDealerDeliveryChallanDTO) challan;
            return (toRetailer.getCustomer() == null ? "" : toRetailer.getCustomer().getCustomerName())
                    + (toRetailer.getDealer() == null ? "" : " \u2190 " + toRetailer.getDealer().getName());
        }
        DealerDeliveryChallanDTO toDealer = (DealerDeliveryChallanDTO) challan;
        return toDealer.getDealer() == null ? "" : toDealer.getDealer().getName();
    }
}
