/*
 * A dialog that previews the order held in PreviewViewModel. onAttach stores the context, and
 * onCreateView inflates the binding before the view model exists. onActivityCreated then fetches
 * the activity-scoped model, binds it, wires the buttons and starts observing the order. Each
 * emitted order rebuilds the item rows and totals. Cancel only dismisses; confirm sets loading to
 * true on the shared model first, so whatever observes isLoading learns of the confirmation after
 * the dialog closes.
 */
package app.order2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import bindings.OrderItemBinding;
import bindings.PreviewDialogBinding;

import util.DialogUtils;

/**
 * Previews the FenroBexDto held by the activity-scoped PreviewViewModel and lets the user
 * confirm or cancel.
 */
public class PreviewDialogFragment extends DialogFragment implements ResultListener {
    /**
     * Set in onAttach and used for inflating rows and formatting numbers. It must not be used
     * before attach.
     */
    private Context context;
    private PreviewDialogBinding binding;
    private PreviewViewModel viewModel;

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Loading is set before dismiss so the shared model already holds true when the dialog goes
     * away. Without this step, confirm would behave like cancel.
     */
    private void confirmAndDismiss() {
        viewModel.setLoading(true);
        dismiss();
    }

    private void bindClicks() {
        binding.btnCancel.setOnClickListener(
                this::onCancelClicked
        );
        binding.btnConfirm.setOnClickListener(
                this::onConfirmClicked
        );
    }

    private void onCancelClicked(View v) {
        dismissDialog();
    }

    private void onConfirmClicked(View v) {
        confirmAndDismiss();
    }

    private void renderOrder(FenroBexDto order) {
        renderItems(order);
        renderTotals(order);
    }

    public static PreviewDialogFragment newInstance() {
        return new PreviewDialogFragment();
    }

    @Override
    public void onResult(Result item) {

    }

    private void renderItems(FenroBexDto order) {
        // Clears old rows first so each re-emission of the order replaces the list instead of
        // appending to it.
        binding.llItems.removeAllViews();
        if (order != null) {
            List<FenroBexItemDto> items = order.getItems();
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    FenroBexItemDto item = items.get(i);
                    if (item != null) {
                        // Only the entry at index size - 1 hides its divider. Example: with 3
                        // items, the third has none. If that last entry is null it is skipped, and
                        // the row before it keeps its divider.
                        View itemView = createItemView(item, i == size - 1);
                        if (itemView != null) binding.llItems.addView(itemView);
                    }
                }
            }
        }
    }

    private View createItemView(FenroBexItemDto item, boolean hideDivider) {
        if (item == null) {
            return null;
        }
        // Inflated with no parent and attach false, because renderItems adds the row to llItems
        // itself.
        OrderItemBinding orderItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.akij_flour_order_list_item_layout,
                null,
                false
        );
        orderItemBinding.setItem(item);
        if (item.getProduct() != null) {
            orderItemBinding.tvProductName.setText(item.getProduct().getName());
        }
        orderItemBinding.tvPrice.setText(
                DialogUtils.formatString(context,
                        R.string.common_taka_tv,
                        DialogUtils.formatNumber(context, item.getPrice()))
        );
        orderItemBinding.tvQuantity.setText(
                DialogUtils.formatNumber(context, item.getQuantity())
        );
        // The shown discounted price is price minus discount per unit. Example: 100 and 15 show
        // 85.
        orderItemBinding.tvDiscountedPrice.setText(
                DialogUtils.formatString(context,
                        R.string.common_taka_tv,
                        DialogUtils.formatNumber(context, (item.getPrice() - item.getDiscount())))
        );
        orderItemBinding.tvDiscountTotal.setText(
                DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getDiscountTotal())
        );
        orderItemBinding.tvTotal.setText(
                DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getTotalAmount())
        );
        orderItemBinding.setShowDivider(!hideDivider);
        return orderItemBinding.getRoot();
    }

    private void renderTotals(FenroBexDto order) {
        if (order != null) {
            binding.tvSubTotal.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, order.getSubTotal()));
            binding.tvTotal.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, order.getTotalAmount()));
            binding.tvVat.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, order.getVatTotal()));
            binding.tvDiscount.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, order.getDiscountTotal()));
        }
    }

    private void observeOrder() {
        LiveData<FenroBexDto> data = viewModel.getFenroBex();
        observeOrderData(data);
    }

    private void observeOrderData(LiveData<FenroBexDto> data) {
        // Observing with the view lifecycle owner stops updates when the dialog's view is
        // destroyed, so renderOrder never touches a dead binding.
        data.observe(getViewLifecycleOwner(), this::renderOrder);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same instance the host activity uses. That is how
        // the order and the loading flag are shared with it.
        viewModel = new ViewModelProvider(requireActivity())
                .get(PreviewViewModel.class);
        binding.setViewModel(viewModel);
        bindClicks();
        observeOrder();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_flour_preview_dialog_fragment, container, false);
        // viewModel is still null here because onActivityCreated runs after onCreateView. It is
        // set again on the binding there.
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and wrap-content height. Both the dialog and its window are checked because
        // either can be null.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
