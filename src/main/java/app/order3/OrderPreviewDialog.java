/*
 * Renders the order held in the shared view model as one row per item plus four totals, and wires
 * the dialog's four buttons to close, print, dashboard and share actions. Print and share run
 * tasks that report back through onResult, which tells them apart by task id. The view model is
 * fetched in onActivityCreated, after onCreateView has inflated the binding. The item observer is
 * tied to the view lifecycle, so it stops when the view is destroyed.
 */
package app.order3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.common.AmountCalculator;

import app.databinding.OrderPreviewDialogBinding;
import app.databinding.FenroBexItemBinding;

import app.gartetia.FenroBexAddTask;
import app.gartetia.FenroBexDownloadTask;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.io.File;
import java.util.List;

import util.CollectionUtils;
import util.DialogUtils;
import util.FileUtils;
import util.IntentUtils;

/**
 * Previews the secondary order held in the activity-scoped FenroBexViewModel. Print submits
 * the stored request, and share opens the order file, downloading it first when absent.
 */
public class OrderPreviewDialog extends DialogFragment implements ResultListener {
    /**
     * Shared with the activity through ViewModelProvider, so order state set by other screens of
     * that activity is seen here; null until onActivityCreated.
     */
    private FenroBexViewModel viewModel;
    private OrderPreviewDialogBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach and used for file lookups, task construction, inflation and formatting.
     */
    private Context context;

    public static OrderPreviewDialog newInstance() {
        return new OrderPreviewDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewModel = new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class);
        // onCreateView bound a null view model because it ran first; this rebinds the real one.
        binding.setViewModel(this.viewModel);
        bindClickListeners();
        loadOrder();
    }

    private void loadOrder() {
        LiveData<FenroBexDto> liveData = viewModel.getResult();
        observeOrder(liveData);
    }

    private void observeOrder(LiveData<FenroBexDto> liveData) {
        // Every emission, including null, runs updateOrder; null clears the rows but leaves the
        // totals as they were.
        liveData.observe(getViewLifecycleOwner(), this::updateOrder);
    }

    private void navigateToDashboard() {
        dismiss();
        // With inclusive true, popBackStack removes the dashboard destination too, along with
        // everything above it.
        NavHostFragment.findNavController(requireParentFragment())
                .popBackStack(R.id.dest_dashboard, true);
    }

    private void dismissDialog() {
        dismiss();
    }

    private void printOrder() {

        showPrintDialog();
    }

    private void shareOrder() {
        // The file name derives from the order id, which is null until a print submit succeeds.
        String fileName = AmountCalculator.getFileName(viewModel.getOrderId());
        if (FileUtils.fileExists(context, fileName)) {
            IntentUtils.openFile(context, FileUtils.getFile(context, fileName));
            navigateToDashboard();
        } else {
            // When no local file exists, the download task fetches it and reports back to
            // onResult, which opens it and then moves to the dashboard.
            FenroBexDownloadTask fenroBexDownloadTask = new FenroBexDownloadTask(context, this);
            fenroBexDownloadTask.download(viewModel.getOrderId());
        }
    }

    private void showPrintDialog() {
        showProgress();
        FenroBexAddTask fenroBexAddTask = new FenroBexAddTask(context, this);
        // The task's own dialog is turned off so the ProgressDialog shown just before is the only
        // indicator; onResult dismisses it.
        fenroBexAddTask.setShowDialog(false);
        fenroBexAddTask.submitAdd(this.viewModel.getRequest());
    }

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.printButton.setOnClickListener(this::onPrintClick);
        binding.dashboardButton.setOnClickListener(this::onDashboardClick);
        binding.shareButton.setOnClickListener(this::onShareClick);
    }

    private void onCloseClick(View view){
        dismissDialog();
    }

    private void onPrintClick(View view){
        printOrder();
    }

    private void onDashboardClick(View view){
        navigateToDashboard();
    }

    private void onShareClick(View view){
        shareOrder();
    }

    private void updateOrder(FenroBexDto orderDto) {
        renderItems(orderDto);
        showTotals(orderDto);
    }

    private void renderItems(FenroBexDto orderDto) {
        // Removing all rows first keeps a repeated emission from duplicating them.
        binding.itemsContainer.removeAllViews();
        if (orderDto != null) {
            List<FenroBexDto.FenroBexItemDto> items = orderDto.getItems();
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    FenroBexDto.FenroBexItemDto item = items.get(i);
                    if (item != null) {
                        // The last-item test uses the list index, so if the final element is null
                        // no shown row hides its divider; for three items with the third null,
                        // both rows keep one.
                        View view = createItemView(item, i == size - 1);
                        if (view != null) {
                            binding.itemsContainer.addView(view);
                        }
                    }
                }
            }
        }
    }

    private void showTotals(FenroBexDto orderDto) {
        // A null order skips this block, so the four totals keep their previous text.
        if (orderDto != null) {
            binding.subTotalText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDto.getSubTotal()));
            binding.totalAmountText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDto.getTotalAmount()));
            binding.vatTotalText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDto.getVatTotal()));
            binding.discountTotalText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDto.getDiscountTotal()));
        }
    }

    private View createItemView(FenroBexDto.FenroBexItemDto item, boolean lastItem) {
        if (item == null) {
            return null;
        }
        // Inflated without a parent; renderItems attaches the returned root to itemsContainer.
        FenroBexItemBinding fenroBexItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.akij_plastics_order_list_item_layout, null, false);
        fenroBexItemBinding.setItem(item);
        if (item.getProduct() != null) {
            fenroBexItemBinding.productNameText.setText(item.getProduct().getName());
        }
        fenroBexItemBinding.priceText.setText(
                DialogUtils.formatAmountText(context, R.string.common_taka_tv, DialogUtils.formatNumber(context, item.getPrice()))
        );
        fenroBexItemBinding.quantityText.setText(DialogUtils.formatNumber(context, item.getQuantity()));
        // Net price is the item's price minus its discount; for example 120 and 20 give 100.
        fenroBexItemBinding.netPriceText.setText(
                DialogUtils.formatAmountText(context, R.string.common_taka_tv, DialogUtils.formatNumber(context, (item.getPrice() - item.getDiscount())))
        );
        fenroBexItemBinding.discountText.setText(
                DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getDiscountTotal())
        );
        fenroBexItemBinding.totalText.setText(
                DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getTotalAmount())
        );
        fenroBexItemBinding.setDividerVisible(!lastItem);
        return fenroBexItemBinding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_preview_dialog_fragment, container, false);
        binding.setViewModel(this.viewModel);
        // A lifecycle owner lets the binding observe LiveData expressions in the layout.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is built, hence the null checks; the
        // dialog then spans the full width and wraps its content height.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void showProgress() {
        // Indeterminate and not cancelable, so the user cannot close it; only the add-task branch
        // of onResult dismisses it.
        progressDialog = ProgressDialog.show(context, "",
                context.getResources().getString(R.string.progress_dialog_message), true, false);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Results are routed by task id; any other id is ignored.
        if (CollectionUtils.isEqual(result.getTaskId(), FenroBexAddTask.taskId)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // An ErrorResult jumps to the catch, which only prints a stack trace, so the
                // layouts, the order id and the completed flag stay unchanged.
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                } else {
                    binding.progressLayout.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    // The data is cast to Long; other types throw ClassCastException, which the
                    // same catch absorbs.
                    Long orderId = (Long) result.getData();
                    viewModel.setOrderId(orderId);
                    viewModel.setCompleted(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (CollectionUtils.isEqual(result.getTaskId(), FenroBexDownloadTask.taskId)) {
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                } else {
                    File file = (File) result.getData();
                    // Only an existing file is opened and followed by the move to the dashboard; a
                    // null or missing file leaves the dialog open.
                    if (file != null && file.exists()) {
                        IntentUtils.openFile(context, file);
                        navigateToDashboard();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
