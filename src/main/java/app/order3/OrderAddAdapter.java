/*
 * Shows the order lines in a RecyclerView and lets the user edit each line's quantity and offer
 * price in place. Each text change goes through updateRow. updateRow recalculates subtotal and
 * discount on the shared OrderDetailsBaseDTO, writes them to the row's views and reports the line
 * to the discount listener. setAllDetails loads the lines. A delete first asks for confirmation,
 * then removeItem drops the line and hands the remaining list to the remove listener. One
 * isUpdating flag is shared by every row and both text watchers, so a change already being handled
 * does not start a second update.
 */
package app.order3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import util.DialogUtils;
import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;

import cart.OrderSelectionCallback;
import cart.OrderDiscountListener;
import cart.OrderRemoveListener;
import cart.OrderItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ItemOrderAddBinding;

public class OrderAddAdapter extends RecyclerView
        .Adapter<OrderAddAdapter.OrderAddViewHolder> {
    private Context context;
    private OrderRemoveListener removeListener;
    private OrderDiscountListener discountListener;

    // Lists
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();

    private HashMap<Integer, Double> quantities = new HashMap<>();
    private HashMap<Integer, Double> offerPrices = new HashMap<>();

    /**
     * After setAllDetails with a non-null list, this field and orderDetails refer to the same list
     * object.
     */
    private List<OrderDetailsBaseDTO> allDetails = new ArrayList<>();

    // States
    private boolean isLoaded = false;
    /**
     * Shared across all rows, and cleared again on every bind.
     */
    private boolean isUpdating = false;

    private boolean showOffer;
    private boolean showDiscount;
    private boolean showSubTotal;
    private boolean showQuantity;
    private boolean showTotal;
    private boolean showEditable;
    private boolean showDelete;
    private boolean showTaka;

    private OrderItemListener selectionListener;
    private OrderSelectionCallback selectionCallback;


    /**
     * The listeners may be null; updateRow and removeItem check for null before calling them.
     */
    public OrderAddAdapter(Context context,
                           OrderRemoveListener removeListener,
                           OrderDiscountListener discountListener,
                           OrderItemListener selectionListener,
                           boolean showOffer,
                           boolean showTotal,
                           boolean showSubTotal,
                           boolean showQuantity,
                           boolean showDiscount,
                           boolean showEditable,
                           boolean showDelete,
                           boolean showTaka,
                           OrderSelectionCallback selectionCallback) {
        this.context = context;
        this.removeListener = removeListener;
        this.discountListener = discountListener;

        this.showOffer = showOffer;
        this.showDiscount = showDiscount;
        this.showEditable = showEditable;
        this.showDelete = showDelete;

        this.showQuantity = showQuantity;
        this.showTotal = showTotal;
        this.showSubTotal = showSubTotal;
        this.showTaka = showTaka;

        this.selectionListener = selectionListener;
        this.selectionCallback = selectionCallback;
    }

    /**
     * This is the saving against the retailer price. For example, price 100, offer 90 and quantity
     * 2 give 20. An offer of 0 or less falls back to the trade price and gives 0.
     */
    private double computeDiscount(double tradePrice, double offerPrice, double quantity) {
        return (tradePrice - (offerPrice > 0 ? offerPrice : tradePrice)) * quantity;
    }

    /**
     * The amount charged for the line. With price 100, offer 90 and quantity 2 it gives 180, and
     * with offer 0 it gives 200.
     */
    private double computeSubTotal(double tradePrice, double offerPrice, double quantity) {
        return (offerPrice > 0 ? offerPrice : tradePrice) * quantity;
    }


    /**
     * The product name is formatted into the message resource. Only the positive button removes
     * the row, because no negative handler is given. The position is the one captured when the row
     * was bound.
     */
    private void confirmDelete(int position) {
        DialogUtils.showConfirmDialog(
                context,
                R.string.dialog_title_warning,
                String.format(
                        context.getString(R.string.order_add_product_delete_message),
                        orderDetails.get(position).getProduct().getName()
                ),
                (dialog, which) -> removeItem(position, dialog, which),
                null
        );
    }


    /**
     * Parses the two field texts and writes quantity, offer, subtotal and discount into the detail
     * object in place, so every holder of that object sees the new values. For example, with
     * retailer price 50, quantity "3" and an empty offer, the offer becomes 50, the subtotal 150
     * and the discount 0.
     */
    private void updateRow(OrderDetailsBaseDTO detail,
                           String qtyStr,
                           String offerStr,
                           TextView subTotalView,
                           TextView discountView,
                           int position) {

        // Used only as the fallback offer when the offer field is empty.
        double tradePrice = (detail != null && detail.getProduct() != null) ? detail.getProduct().getRetailerPrice() : 0.0;

        double quantity = CollectionUtils.isNotEmpty(qtyStr) ? parseAmount(qtyStr) : 0.0;

        // Text that does not parse becomes 0 through parseAmount, and the subtotal and discount
        // helpers then treat 0 as "no offer" too.
        double offerPrice = DialogUtils.isEmpty(offerStr) ? tradePrice : parseAmount(offerStr);

        // With a null detail nothing is stored, the views are left unchanged and the listener is
        // not called.
        if (detail != null) {
            detail.setQuantity(quantity);
            detail.setOfferPrice(offerPrice);

            detail.setSubTotal(computeSubTotal(detail.getProduct().getRetailerPrice(), offerPrice, quantity));
            detail.setDiscount(computeDiscount(detail.getProduct().getRetailerPrice(), offerPrice, quantity));

            // Update views
            subTotalView.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, detail.getSubTotal()));
            discountView.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, detail.getDiscount()));


            if (discountListener != null) {
                discountListener.onItemUpdated(detail, position);
            }
        }
    }


    /**
     * Removes the row from orderDetails, which also shrinks allDetails when both refer to the same
     * list. The listener then receives the live list. The range notify rebinds the rows after the
     * removed one, so their delete buttons and watchers capture the shifted positions.
     */
    private void removeItem(int position, DialogInterface dialogInterface, int selPos) {
        orderDetails.remove(position);
        if (removeListener != null) {
            removeListener.onListChanged(orderDetails);
        }

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, orderDetails.size());
    }

    private void onDeleteClicked(int position, View view) {
        confirmDelete(position);
    }

    /**
     * Returns 0 for empty or non-numeric text. For example, "12.5" gives 12.5 and "abc" gives 0.
     */
    private double parseAmount(String str) {
        if (CollectionUtils.isEmpty(str)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException ex) {

        }
        return 0.0;
    }

    /**
     * A null list becomes an empty one, so getItemCount always has a list to measure.
     */
    private void updateItems(List<OrderDetailsBaseDTO> items) {
        this.orderDetails = items;
        if (this.orderDetails == null) this.orderDetails = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Rejects only a value above the retailer price, showing both a message and a field error.
     * Zero, empty and unparseable text all pass. With retailer price 100, "120" is rejected and
     * "100" is accepted.
     */
    private boolean isOfferPriceValid(String offerPrice, ProductDTO product, EditText etOfferPrice) {
        double offerPriceValue = parseAmount(offerPrice);

        if (offerPriceValue > 0 && offerPriceValue > product.getRetailerPrice()) {
            DialogUtils.showMessage(context, R.string.akij_order_offer_price_can_not_be_grater_than_trade_price);
            etOfferPrice.setError(context.getResources().getString(R.string.akij_order_offer_price_can_not_be_grater_than_trade_price));

            return false;
        }
        return true;
    }


    @Override
    public int getItemCount() {
        return orderDetails.size();
    }


    @Override
    public void onBindViewHolder(OrderAddViewHolder holder, int position) {
        final OrderDetailsBaseDTO orderDetail = orderDetails.get(position);
        // Keeps this holder out of the recycle pool, so a view that carries this row's watchers is
        // not handed to another position.
        holder.setIsRecyclable(false);

        // Bind model
        holder.binding.setOrderDetail(orderDetail);
        // Applies the bound model to the views now, before the watchers below are attached.
        holder.binding.executePendingBindings();

        // Attach tags for tracking
        holder.binding.etQuantity.setTag(position);
        holder.binding.etOfferPrice.setTag(position);
        holder.binding.tvSubTotal.setTag(position);
        holder.binding.tvDiscount.setTag(position);

        // Initial discount
        double discountValue = computeDiscount(
                orderDetail.getProduct().getRetailerPrice(),
                orderDetail.getOfferPrice(),
                orderDetail.getQuantity()
        );

        holder.binding.tvDiscount.setText(
                DialogUtils.formatText(
                        context,
                        R.string.common_taka_tv,
                        DialogUtils.formatNumber(context, discountValue)
                )
        );

        // Hide divider if last item or only one
        int size = getItemCount();
        // Hides the divider under the last row.
        if (position == size - 1 || size == 1) {
            holder.binding.divider.setVisibility(View.GONE);
        }

        // Handle delete
        holder.binding.btnDelete.setOnClickListener(v -> onDeleteClicked(position, v));


        isUpdating = false;

        // Quantity listener
        holder.binding.etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Updates only when the text exists and the field has been tagged by a bind.
                    if (charSequence != null && holder.binding.etQuantity.getTag() != null) {
                        if (isUpdating) return;
                        isUpdating = true;

                        updateRow(orderDetail, charSequence.toString(),
                                holder.binding.etOfferPrice.getText().toString(),
                                holder.binding.tvSubTotal,
                                holder.binding.tvDiscount,
                                position
                        );
                        // Puts the cursor back at the end of the quantity text after the row is
                        // recomputed.
                        holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());

                        isUpdating = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        holder.binding.etOfferPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Validation runs before the guard. An offer above the retailer price shows the error
            // and leaves the detail unchanged.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (holder.binding.etOfferPrice.getTag() != null) {
                        if (!isOfferPriceValid(charSequence.toString(), orderDetail.getProduct(), holder.binding.etOfferPrice))
                            return;
                        if (isUpdating) return;
                        isUpdating = true;

                        holder.binding.etOfferPrice.setSelection(holder.binding.etOfferPrice.getText().length());

                        updateRow(orderDetail,
                                holder.binding.etQuantity.getText().toString(),
                                charSequence.toString(),
                                holder.binding.tvSubTotal,
                                holder.binding.tvDiscount,
                                position
                        );
                        isUpdating = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public OrderAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The binding inflates the order-add item layout, and its root becomes the holder's view.
        ItemOrderAddBinding binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_add_fragment_item, parent, false);
        return new OrderAddViewHolder(binding);
    }


    /**
     * When the argument is null, allDetails gets a new empty list, and updateItems(null) gives
     * orderDetails a separate empty list. When the argument is non-null, both fields share it.
     */
    public void setAllDetails(List<OrderDetailsBaseDTO> allDetails) {
        this.allDetails = allDetails;
        if (this.allDetails == null) this.allDetails = new ArrayList<>();
        updateItems(allDetails);
    }


    public class OrderAddViewHolder extends RecyclerView.ViewHolder {
        public ItemOrderAddBinding binding;

        public OrderAddViewHolder(ItemOrderAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
