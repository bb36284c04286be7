/*
 * load starts two requests together, the pending count and the pending list. Both answer the same
 * listener, so onResult tells them apart by request code. The list answer replaces the contents of
 * customers, which the inner adapter reads directly. A row opens the details, and a RESULT_OK from
 * there runs load again.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.CustomerListResponseData;

import java.util.ArrayList;
import java.util.List;

import customer.api.CustomerListFetch;
import customer.api.PendingRetailerCountFetch;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import u1.PendingCustomerListFragmentBinding;
import u1.PendingCustomerListItemBinding;
import util.CollectionUtils;

/**
 * The customers waiting for approval (dest_pending_customer_list) with their count. A row opens the
 * details, where they are approved or rejected; the list is then fetched again.
 */
public class PendingCustomerListFragment extends Fragment implements ResultListener {
    /**
     * This differs from the codes CustomerListActivity uses, so the answer from the details is
     * recognised here.
     */
    private static final int DETAILS_REQUEST_CODE = 1033;
    private PendingCustomerListFragmentBinding binding;
    /**
     * Kept as one instance and changed in place, so the adapter, which reads this field, sees each
     * new answer.
     */
    private final List<CustomerDTO> customers = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pending_customer_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new PendingCustomerAdapter());
        load();
        return binding.getRoot();
    }

    /** Page 0 of size 0 asks for all of them, filtered by the approval state sent as the query. */
    private void load() {
        new PendingRetailerCountFetch(getActivity(), this).fetchCount();
        CustomerListFetch fetch = new CustomerListFetch(getActivity(), this);
        fetch.setQuery("PENDING");
        fetch.setPage(0);
        fetch.setPageSize(0);
        fetch.fetchList();
    }

    @Override
    public void onResult(Result result) {
        // Guards a result that arrives before the binding exists. Errors are dropped, leaving the
        // count and the list as they were.
        if (result == null || binding == null || result.getData() instanceof ErrorResult) return;
        if (CollectionUtils.isEqual(result.getRequestCode(), PendingRetailerCountFetch.requestCode)) {
            // A missing count is shown as 0.
            Integer count = (Integer) result.getData();
            binding.countText.setText(getString(R.string.pending_customer_count, count == null ? 0 : count));
        } else if (CollectionUtils.isEqual(result.getRequestCode(), CustomerListFetch.requestCode)) {
            // Clearing first makes each answer replace the list rather than add to it, so a reload
            // after approving does not show duplicates.
            customers.clear();
            customers.addAll(((CustomerListResponseData) result.getData()).getContent());
            // The whole list may have changed, so every row is rebound.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void openDetails(CustomerDTO customer) {
        Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        startActivityForResult(intent, DETAILS_REQUEST_CODE);
    }

    /** Approving or rejecting in the details answers RESULT_OK. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is named in full because a Fragment has no such constant of its own.
        if (requestCode == DETAILS_REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK) {
            load();
        }
    }

    /**
     * An inner class, so it can read customers and call the fragment's openDetails.
     */
    private class PendingCustomerAdapter extends RecyclerView.Adapter<PendingCustomerAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.pending_customer_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The listener keeps the customer bound to this row; rebinding after a list change
            // sets a new one.
            CustomerDTO customer = customers.get(position);
            holder.binding.setCustomer(customer);
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // show its old customer.
            holder.binding.executePendingBindings();
            holder.itemView.setOnClickListener(view -> openDetails(customer));
        }

        @Override
        public int getItemCount() {
            return customers.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final PendingCustomerListItemBinding binding;

            Holder(PendingCustomerListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
