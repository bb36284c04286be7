package com.dalveno.generic.ui.invoice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.ui.order.OrderSummaryActivity;

import java.util.List;

import app.invoice.summary.InvoiceSummaryViewModel;
import invoice.summary.InvoiceSummaryFetch;
import mvp.Result;
import mvp.ResultListener;

/**
 * The invoice summary of one kind of invoice (IS_PRIMARY_ORDER, FOR_DEALER_ORDER, as the invoice
 * list): the tabs InvoiceSummaryViewModel builds (product, then dealer or customer), each with its
 * rows and a total row, over the invoices on the server and their invoiced-product summary.
 */
public class InvoiceSummaryActivity extends AppCompatActivity implements ResultListener {
    private InvoiceSummaryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.invoice_summary_title);
        DataBindingUtil.setContentView(this, R.layout.activity_invoice_summary);
        boolean distributorFlow = getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        boolean dealerFlow = getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
        viewModel = new ViewModelProvider(this).get(InvoiceSummaryViewModel.class);
        // The invoices on the server, as the order summary's type 2; set before the flows build the tabs.
        viewModel.setSummaryType(2);
        viewModel.setDealerFlow(dealerFlow);
        viewModel.setDistributorFlow(distributorFlow);
        OrderSummaryActivity.showTabs(this, viewModel.getTabs());
        InvoiceListActivity.load(this, this, distributorFlow, dealerFlow);
        if (viewModel.isSummaryEnabled()) {
            new InvoiceSummaryFetch(this, this).fetchSummaries(distributorFlow, dealerFlow);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (result.getRequestCode().equals(InvoiceSummaryFetch.requestCode) && result.getData() instanceof List) {
            viewModel.convertProducts((List<OrderedProductSummaryDTO>) result.getData());
        } else {
            List<? extends OrderBaseDTO> invoices = InvoiceListActivity.invoices(result.getData());
            if (invoices != null) viewModel.setInvoices((List<OrderBaseDTO>) invoices);
        }
    }
}
