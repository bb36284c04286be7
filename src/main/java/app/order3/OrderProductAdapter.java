/*
 * Shows a filterable list of products, each with an image, its trade price, a retailer quantity
 * and editable quantity and offer fields. Typed values are stored in maps keyed by product id.
 * updateOrder merges them into the OrderDetailsBaseDTO list by adding, updating or removing the
 * matching line, and then passes the whole list to OrderItemListener. Callers supply the maps and
 * the order list through setters; offerPrices and discounts stay null until set, and the setters
 * do not redraw. ProductFilter narrows the shown items to those whose name or code matches,
 * searching allItems. One isUpdating flag, shared by both watchers in every row, blocks nested
 * updates.
 */
package app.order3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import cart.OrderItemListener;
import cart.OrderSelectionCallback;

import model.Product;

import util.CollectionUtils;
import util.DialogUtils;

import app.common.ProductHelper;

import app.visittype.mapper.ProductMapper;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ItemOrderProductBinding;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.OrderProductViewHolder> implements Filterable {
    private Context context;
    private List<Product> items = new ArrayList<>();
    /**
     * The full list the filter searches. items holds the subset currently shown.
     */
    private List<Product> allItems = new ArrayList<>();

    /**
     * Keyed by product id. It stays null until setOfferPrices is called; reads during bind allow
     * for null, and the offer watcher's put needs a map.
     */
    private HashMap<Long, Double> offerPrices;
    /**
     * Rebuilt as a copy of initialQuantities on every bind and read for the retailer-quantity
     * label.
     */
    private HashMap<Long, Double> snapshotQuantities;
    /**
     * setQuantities replaces this with the caller's map, so quantities typed in are written
     * straight into that map.
     */
    private HashMap<Long, Double> quantities = new HashMap<>();
    /**
     * Each product's value is shown in tvSubTotal when the row is bound.
     */
    private HashMap<Long, Double> discounts;
    private HashMap<Long, Double> initialQuantities = new HashMap<>();

    private ProductFilter filter;

    private OrderItemListener listener;

    /**
     * The order lines being built. setOrderDetails shares the caller's list, and updateOrder
     * creates a list if none is set.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    private OrderSelectionCallback selectionCallback;
    private boolean isLoaded = false;
    private boolean showOffer;
    private boolean showDiscount;

    private boolean showSubTotal;
    private boolean showQuantity;
    private boolean showTotal;
    private boolean showEditable;
    private boolean showDelete;
    private boolean showTaka;
    /**
     * Shared by both text watchers in every row and cleared on each bind.
     */
    private boolean isUpdating = false;


    /**
     * showOffer and showTaka are passed to each row's binding during bind.
     */
    public OrderProductAdapter(Context context,
                               OrderItemListener listener,
                               OrderSelectionCallback selectionCallback,
                               boolean showOffer,
                               boolean showDiscount,
                               boolean showSubTotal,
                               boolean showQuantity,
                               boolean showTotal,
                               boolean showEditable,
                               boolean showDelete,
                               boolean showTaka) {
        this.context = context;
        this.listener = listener;

        this.showOffer = showOffer;
        this.showDiscount = showDiscount;

        this.showSubTotal = showSubTotal;
        this.showQuantity = showQuantity;
        this.showTotal = showTotal;
        this.showEditable = showEditable;
        this.showDelete = showDelete;
        this.showTaka = showTaka;
        this.selectionCallback = selectionCallback;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(OrderProductViewHolder holder, int position) {

        final Product product = items.get(position);
        holder.binding.setProduct(product);
        // Keeps the holder out of the recycle pool, so the watchers and focus listeners added
        // below stay with this product's view.
        holder.setIsRecyclable(false);
        holder.binding.executePendingBindings();
        holder.binding.setShowOffer(showOffer);
        holder.binding.etOfferPrice.setTag(position);
        holder.binding.etQuantity.setTag(position);
        holder.binding.tvSubTotal.setTag(position);
        holder.binding.tvRetailerQuantity.setTag(position);

        holder.binding.setShowTaka(showTaka);
        // The trade price is shown with the currency string resource.
        holder.binding.setTradePrice(DialogUtils.formatAmount(context, R.string.common_taka_tv, product.getTradePrice()));
        Double quantity = null;
        if (quantities != null) {
            quantity = quantities.get(product.getId());
        }
        // A stored quantity is shown formatted and in black. With no stored quantity, the field
        // keeps its text and shows "0" as a hint.
        if (quantity != null) {
            holder.binding.etQuantity.setText(DialogUtils.formatNumber(context, quantity));
            holder.binding.etQuantity.setTextColor(context.getResources().getColor(R.color.colorBlack));

        } else {
            holder.binding.etQuantity.setHint("0");
        }
        Double offerPrice = null;
        if (offerPrices != null) {
            offerPrice = offerPrices.get(product.getId());
        }
        if (offerPrice != null) {
            // Shown through string concatenation, so 95 appears as "95.0", unlike the quantity,
            // which is formatted.
            holder.binding.etOfferPrice.setText(offerPrice + "");
        } else {

            holder.binding.etOfferPrice.setHint(DialogUtils.formatAmount(context, R.string.common_taka_tv, product.getTradePrice()));
        }
        Double discount = null;
        if (discounts != null) {
            discount = discounts.get(product.getId());
        }
        // This formatted value may be overwritten further down, where the discounts map is read
        // again.
        if (discount != null) {
            holder.binding.tvSubTotal.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, discount));
        }

        // Loads the product image with a placeholder while loading, an error icon on failure, and
        // corners rounded with radius 4 and margin 0.
        Picasso.get().load(CollectionUtils.toImageUrl(ProductHelper.getImagePath(product)))
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.binding.ivProduct);

        // When focus is lost with an empty field, the stored quantity is restored as "3.0"-style
        // text, or the hint "0" is shown. When focus is gained with no stored quantity, the hint
        // is cleared so the user types into a blank box.
        holder.binding.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!holder.binding.etQuantity.getText().toString().isEmpty()) {
                        return;
                    }
                    Double quantity = null;
                    if (quantities != null) {
                        if (quantities.get(product.getId()) != null) {
                            quantity = quantities.get(product.getId());
                        }
                    }
                    if (quantity != null) {
                        holder.binding.etQuantity.setText(quantity + "");
                    } else {
                        holder.binding.etQuantity.setHint("0");
                    }

                } else {
                    if (quantities != null) {
                        if (quantities.get(product.getId()) != null) {
                            return;
                        }
                    }
                    holder.binding.etQuantity.setHint("");
                }
            }
        });


        // Runs after the earlier hint is set, so an empty offer field ends up with the raw trade
        // price as its hint instead of the currency-formatted one.
        if (DialogUtils.isEmpty(holder.binding.etOfferPrice.getText().toString())) {
            holder.binding.etOfferPrice.setHint(product.getTradePrice().toString());
        }
        // Follows the same focus rules as the quantity field, restoring a stored offer or showing
        // the trade price as the hint.
        holder.binding.etOfferPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!holder.binding.etOfferPrice.getText().toString().isEmpty()) {
                        return;
                    }
                    Double price = null;
                    if (offerPrices != null) {
                        if (offerPrices.get(product.getId()) != null) {
                            price = offerPrices.get(product.getId());
                        }
                    }
                    if (price != null) {
                        holder.binding.etOfferPrice.setText(price + "");
                    } else {
                        holder.binding.etOfferPrice.setHint(product.getTradePrice().toString());
                    }

                } else {
                    if (offerPrices != null) {
                        if (offerPrices.get(product.getId()) != null) {
                            return;
                        }
                    }
                    holder.binding.etOfferPrice.setHint("");
                }
            }
        });

        // When a discounts map is set, this replaces the earlier formatted text with the raw
        // value, for example "12.5", or with "0.00" when the product has no entry.
        if (discounts != null) {

            // This local variable shadows the field, so the qualified name is needed to read the
            // map.
            Double discounts = OrderProductAdapter.this.discounts.get(product.getId());
            if (discounts != null) {

                holder.binding.tvSubTotal.setText(discounts.toString());
            } else {
                holder.binding.tvSubTotal.setText("0.00");
            }

        }

        this.snapshotQuantities = new HashMap<>(initialQuantities);
        Double retailerQty = snapshotQuantities.get(product.getId());

        if (retailerQty != null) {
            holder.binding.tvRetailerQuantity.setText(retailerQty.toString());
        }

        // Clears the shared guard before this row's watchers are attached.
        isUpdating = false;
        holder.binding.etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                try {

                    // Empty text is skipped entirely. If "5" is erased to "", the map and the
                    // order line keep quantity 5 and updateOrder is not called.
                    if (!TextUtils.isEmpty(s) && holder.binding.etQuantity.getTag() != null) {
                        if (isUpdating) return;
                        isUpdating = true;

                        // Text that does not parse throws here and is caught below, so nothing is
                        // stored and the guard is cleared there.
                        Double quantity = Double.parseDouble(s.toString());

                        // Stores the quantity before updateOrder, which reads the current offer
                        // text from the other field.
                        quantities.put(product.getId(), quantity);
                        holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());

                        // The Product is converted to a ProductDTO because order lines hold
                        // ProductDTO objects.
                        updateOrder(ProductMapper.toProductDto(product), s.toString(), holder.binding.etOfferPrice.getText().toString(), holder.binding.tvSubTotal);
                        isUpdating = false;

                    }
                } catch (Exception e) {
                    // Clears the guard here as well, so a failed parse does not block later edits.
                    isUpdating = false;
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // This watcher works in afterTextChanged, while the quantity watcher works in
        // onTextChanged. An offer rejected by validation is neither stored nor applied to the
        // order.
        holder.binding.etOfferPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!TextUtils.isEmpty(editable) && holder.binding.etOfferPrice.getTag() != null) {
                        if (!isOfferPriceValid(editable.toString(), product, holder.binding.etOfferPrice))
                            return;

                        if (isUpdating) return;
                        isUpdating = true;

                        Double offerPrice = Double.parseDouble(editable.toString());
                        // Needs setOfferPrices to have supplied a map. Otherwise the put throws,
                        // and the catch below clears the guard.
                        offerPrices.put(product.getId(), offerPrice);

                        holder.binding.etOfferPrice.setSelection(holder.binding.etOfferPrice.getText().length());

                        updateOrder(ProductMapper.toProductDto(product), holder.binding.etQuantity.getText().toString(), editable.toString(), holder.binding.tvSubTotal);

                        isUpdating = false;
                    }
                } catch (Exception e) {
                    isUpdating = false;
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Checks against the Product's trade price and rejects only values above it. Zero and
     * unparseable text pass.
     */
    private boolean isOfferPriceValid(String offerPrice, Product product, EditText etOfferPrice) {
        double offerPriceValue = pa(offerPrice);

        if (offerPriceValue > 0 && offerPriceValue > product.getTradePrice()) {
            DialogUtils.showMessage(context, R.string.akij_order_offer_price_can_not_be_grater_than_trade_price);
            etOfferPrice.setError(context.getResources().getString(R.string.akij_order_offer_price_can_not_be_grater_than_trade_price));

            return false;
        }
        return true;
    }
    /**
     * Both texts are parsed, with unparseable text treated as 0, and the product is matched
     * against each line with equals. There are four cases: no line and a positive quantity adds a
     * line; no line and zero quantity does nothing; an existing line with zero quantity is
     * removed; otherwise the line is updated in place. For example, with retailer price 40,
     * quantity "3" and an empty offer, the offer is stored as 40 and the subtotal as 120. The
     * listener is called in every case except the early return, even when nothing changed.
     */
    private void updateOrder(ProductDTO product, String quantityStr, String priceStr, TextView discount) {
        double quantity = pa(quantityStr);
        double offerPrice = pa(priceStr);
        // Returns before the listener is called when the product or its id is missing.
        if (product == null || product.getId() == null) {
            return;
        }
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }

        int index = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            if (product.equals(orderDetails.get(i).getProduct())) {
                index = i;
                break;
            }
        }
        // Used only when a line is added. The update branch replaces it with the existing line.
        OrderDetailsBaseDTO orderDetail = new OrderDetailsBaseDTO();
        if (index == -1) {
            if (quantity > 0) {
                orderDetail.setProduct(product);
                orderDetail.setQuantity(quantity);
                orderDetail.setOfferPrice(offerPrice <= 0 ? product.getRetailerPrice() : Double.valueOf(offerPrice));
                orderDetail.setSubTotal(subTotal(product.getRetailerPrice(), offerPrice, quantity));
                orderDetails.add(orderDetail);

            }
        } else {
            if (quantity <= 0) {
                orderDetails.remove(index);
            } else {
                orderDetail = orderDetails.get(index);
                orderDetail.setQuantity(quantity);
                orderDetail.setOfferPrice(offerPrice <= 0 ? product.getRetailerPrice() : Double.valueOf(offerPrice));
                orderDetail.setSubTotal(subTotal(orderDetail.getProduct().getRetailerPrice(), offerPrice, quantity));
            }
        }
        // The label is updated only for a positive quantity, so a removed line leaves its previous
        // text.
        if(quantity>0) {
            discount.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDetail.getSubTotal()));
        }
        if (listener != null) {
            listener.onOrderChanged(orderDetails);
        }
    }
    /**
     * Returns 0 for text that does not parse, including an empty string.
     */
    private double pa(String str) {
        double value = 0.0d;
        try {
            value = Double.parseDouble(str);
        } catch (NumberFormatException e) {

        }
        return value;
    }
    /**
     * Charges the offer when it is positive and the retail price otherwise. With price 40 and
     * quantity 3, an offer of 0 gives 120 and an offer of 35 gives 105.
     */
    private double subTotal(double tp, double dp, double quantity) {
        double dpp = 0;
        if (dp <= 0) {
            dpp = tp;
        } else {
            dpp = dp;
        }
        return quantity * dpp;
    }

    @Override
    public OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemOrderProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_product_item, parent, false);
        return new OrderProductViewHolder(binding);
    }

    @Override
    public Filter getFilter() {
        // Created on first use, and the same filter is reused afterwards.
        if (filter == null)
            filter = new ProductFilter();
        return filter;
    }

    /**
     * A non-null list becomes both the full list and the shown list, so the two fields share it.
     */
    public void setAllItems(List<Product> allItems) {
        this.allItems = allItems;
        if (this.allItems == null) this.allItems = new ArrayList<>();
        updateItems(allItems);
    }

    /**
     * Does not redraw the list; the new values appear the next time rows are bound.
     */
    public void setOfferPrices(HashMap<Long, Double> offerPrices) {
        this.offerPrices = offerPrices;
        if (this.offerPrices == null) {
            this.offerPrices = new HashMap<>();
        }
    }

    /**
     * Later order changes add to and remove from the list passed here.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
        if (this.orderDetails == null) {
            this.orderDetails = new ArrayList<>();
        }
    }


    public void setQuantities(HashMap<Long, Double> quantities) {
        this.quantities = quantities;
        if (this.quantities == null) {
            this.quantities = new HashMap<>();

        }
    }

    public void setDiscounts(HashMap<Long, Double> discounts) {
        this.discounts = discounts;
        if (this.discounts == null) {
            this.discounts = new HashMap<>();

        }
    }
    private void updateItems(List<Product> items) {
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }


    public class OrderProductViewHolder extends RecyclerView.ViewHolder {
        ItemOrderProductBinding binding;

        public OrderProductViewHolder(ItemOrderProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * The Android Filter runs performFiltering on a worker thread and publishResults on the main
     * thread. An empty constraint returns allItems itself.
     */
    public class ProductFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                List<Product> filteredList = new ArrayList<>();
                String filterString = constraint.toString();
                for (Product item : allItems) {
                    if (matches(item, filterString)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list and redraws all rows.
            updateItems((List<Product>) results.values);

        }

        /**
         * A product matches when its name or its code contains the typed text as
         * CollectionUtils.containsText judges it. A null product never matches.
         */
        private boolean matches(Product item, String filterString) {
            if (item == null) return false;

            if (CollectionUtils.containsText(item.getName(), filterString)) {
                return true;
            }

            if (CollectionUtils.containsText(item.getCode(), filterString)) {
                return true;
            }

            return false;
        }
    }
}
