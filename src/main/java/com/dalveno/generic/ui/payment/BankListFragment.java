/*
 * Lists banks for the user to pick. onCreateView builds the list and starts a BankListPresenter
 * load, which answers through onResult by filling the list with an adapter whose rows call choose
 * on tap. choose passes the bank to the host activity when it implements BankSelection, then
 * dismisses. onDestroyView cancels the load and drops the binding, which is what lets onResult
 * ignore answers that arrive after the view is gone.
 */
package com.dalveno.generic.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BankDTO;

import java.util.List;

import bank.BankListPresenter;
import mvp.Result;
import mvp.ResultListener;
import u1.BankListFragmentBinding;
import u1.BankListItemBinding;

/** The bank picker: the banks from the server; a tap hands the bank to the screen that shows it and closes. */
public class BankListFragment extends DialogFragment implements ResultListener {
    /** The screen that opens the picker and takes the bank chosen. */
    public interface BankSelection {
        /**
         * Called on the host activity with the tapped bank, just before the picker dismisses
         * itself.
         */
        void onBankSelected(BankDTO bank);
    }

    private BankListFragmentBinding binding;
    private BankListPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bank_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getDialog is null when the fragment is not shown as a dialog, so the title is set only
        // in dialog mode.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.payment_choose_bank);
        }
        presenter = new BankListPresenter(getContext(), this);
        // Each new view starts its own load; the answer arrives later through onResult, matched by
        // the presenter's requestId.
        presenter.load();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending load before the binding is cleared, so a late answer does not reach
        // views that no longer exist.
        presenter.cancel();
        binding = null;
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Drops the result when the view is already destroyed, when it belongs to another request,
        // or when its data is not a list.
        if (binding == null || !BankListPresenter.requestId.equals(result.getRequestId())
                || !(result.getData() instanceof List)) return;
        List<BankDTO> banks = (List<BankDTO>) result.getData();
        // An empty list shows the empty text; the adapter is still set, with zero rows.
        binding.emptyText.setVisibility(banks.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new Adapter(banks));
    }

    private void choose(BankDTO bank) {
        if (getActivity() instanceof BankSelection) {
            ((BankSelection) getActivity()).onBankSelected(bank);
        }
        // Dismisses even when the host does not implement BankSelection, in which case the choice
        // goes nowhere.
        dismiss();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final List<BankDTO> banks;

        Adapter(List<BankDTO> banks) {
            this.banks = banks;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.bank_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BankDTO bank = banks.get(position);
            holder.item.bankNameText.setText(bank.getName());
            holder.itemView.setOnClickListener(v -> choose(bank));
        }

        @Override
        public int getItemCount() {
            return banks.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final BankListItemBinding item;

            Holder(BankListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
