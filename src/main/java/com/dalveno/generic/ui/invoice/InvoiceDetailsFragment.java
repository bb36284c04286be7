/*
 * Reads the kind flags from the activity's intent and the invoice from its arguments. It then
 * shows the passed invoice at once, or asks a presenter or loader for the full invoice by id, and
 * an OrderBaseDTO result is drawn through show(). The cancel button sends a not-approved request
 * through the presenter for the kind. Its BaseApproveResponseData result pops this fragment,
 * reloads the InvoiceListActivity that hosts it and shows a success dialog.
 */
package com.dalveno.generic.ui.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.response.BaseApproveResponseData;

import app.elvarix.ElvaRixApprovePresenter;
import app.elvarix.ElvaRixDetailsPresenter;
import app.evvemex.EvveMexApprovePresenter;
import app.norvolia.InvoiceDetailsLoader;
import mvp.Result;
import mvp.ResultListener;
import u1.OrderDetailsProductListItemBinding;
import util.DialogUtils;

/**
 * One invoice of the list (argument INVOICE, of the list's kind): who it is for, its lines and
 * total. A dealer's or retailer-to-dealer invoice is read from the server and can be cancelled;
 * then the details close and the list is loaded again. A customer invoice shows as listed (the
 * app reads no customer invoice by id).
 */
public class InvoiceDetailsFragment extends Fragment implements ResultListener {
    private View root;
    private boolean primary;
    private boolean forDealer;
    private OrderBaseDTO invoice;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.invoice_details_fragment, container, false);
        // The flags come from the activity's intent, the same extras the list uses, so details
        // always match the list's kind.
        primary = requireActivity().getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        forDealer = requireActivity().getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
        invoice = (OrderBaseDTO) requireArguments().getSerializable("INVOICE");
        DialogUtils.setVisible(root.findViewById(R.id.btn_cancel_invoice), forDealer);
        root.findViewById(R.id.btn_cancel_invoice).setOnClickListener(v -> cancel());
        // Primary dealer invoices load through the ElvaRix presenter and other dealer invoices
        // through InvoiceDetailsLoader; in both, the view stays empty until the result arrives.
        if (primary && forDealer) {
            new ElvaRixDetailsPresenter(requireActivity(), this).loadElvaRix(invoice.getId());
        } else if (forDealer) {
            new InvoiceDetailsLoader(requireActivity(), this).fetchInvoiceDetails(invoice.getId());
        } else {
            show(invoice);
        }
        return root;
    }

    private void show(OrderBaseDTO invoice) {
        ((TextView) root.findViewById(R.id.tv_invoice_id)).setText(getString(R.string.invoice_id, String.valueOf(invoice.getId())));
        ((TextView) root.findViewById(R.id.tv_party)).setText(InvoiceListActivity.party(invoice));
        LinearLayout lines = root.findViewById(R.id.ll_products);
        // Old rows are removed so that a later show() does not add the lines twice.
        lines.removeAllViews();
        // An invoice without lines shows no rows but still shows its total.
        if (invoice.getOrderDetails() != null) {
            for (OrderDetailsBaseDTO line : invoice.getOrderDetails()) {
                OrderDetailsProductListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.order_details_product_list_item, lines, true);
                row.setItem(line);
            }
        }
        ((TextView) root.findViewById(R.id.tv_total_amount)).setText(
                DialogUtils.formatAmount(requireContext(), R.string.order_total_amount_tv, invoice.getTotalAmount()));
    }

    private void cancel() {
        ApproveDisapproveDTO cancel = new ApproveDisapproveDTO();
        cancel.setId(invoice.getId());
        // isApproved false is what marks the cancellation; primary picks the ElvaRix presenter,
        // otherwise EvveMex.
        cancel.setIsApproved(false);
        if (primary) {
            new ElvaRixApprovePresenter(requireActivity(), this).approveElvaRix(cancel);
        } else {
            new EvveMexApprovePresenter(requireActivity(), this).submitApproval(cancel);
        }
    }

    @Override
    public void onResult(Result result) {
        // Results that come after the view is gone or the fragment is detached are ignored, since
        // show() needs root and the cancel branch needs the activity.
        if (root == null || !isAdded()) return;
        if (result.getData() instanceof OrderBaseDTO) {
            show((OrderBaseDTO) result.getData());
        } else if (result.getData() instanceof BaseApproveResponseData) {
            // The activity is taken before popping, because the fragment is removed after that;
            // the activity then reloads the list and serves as the context of the success dialog.
            InvoiceListActivity list = (InvoiceListActivity) requireActivity();
            getParentFragmentManager().popBackStack();
            list.fetchData();
            DialogUtils.showDialog(list, R.string.dialog_title_success, R.string.invoice_cancelled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that onResult can tell the view is gone.
        root = null;
    }
}
