/*
 * Shows a searchable list of products as editable order rows, each with quantity and offer-price
 * fields, and keeps a list of order details in step with what the user types. The caller fills the
 * per-product maps (quantities, offer prices, subtotals, stock) and the order-detail list through
 * the setters, then hands in the product list, which is shown and also kept as the source for
 * filtering. When a row's quantity or offer price changes, its text watcher stores the value by
 * product id and calls updateOrderDetail. That method adds, updates or removes the product's
 * detail, writes the row's subtotal and passes the whole list to the OrderItemListener. Searching
 * goes through ProductFilter, which narrows the full list by name or code and swaps the result in
 * as the displayed list.
 */
package app.order2;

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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import cart.OrderItemListener;
import cart.OrderSelectionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.visittype.mapper.ProductMapper;

import databinding.AkijFlourOrderProductListItemBinding;

import app.common.ProductHelper;

import data.Product;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import util.CollectionUtils;
import util.DialogUtils;

/**
 * Row count and row contents follow displayedProducts; every other list and map is looked up by
 * product id at bind time.
 */
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder> implements Filterable {
    private Context context;

    private OrderSelectionCallback settings;

    private boolean isSelectable;

    /**
     * Shared with the caller through setOrderDetails; updateOrderDetail edits it in place and
     * creates an empty list if none was set.
     */
    private List<OrderDetailsBaseDTO> orderDetails;

    /**
     * What the RecyclerView shows: either the list given to setAllProducts or the latest filter
     * result.
     */
    private List<Product> displayedProducts;

    /**
     * Full list the filter searches; an empty query shows this list unchanged.
     */
    private List<Product> allProducts;

    /**
     * Keyed by product id. quantities starts empty, while offerPrices and subTotals stay null
     * until their setters run.
     */
    private HashMap<Long, Double> quantities;
    private HashMap<Long, Double> offerPrices;
    private HashMap<Long, Double> subTotals;

    private HashMap<Long, Double> initialQuantities;

    private boolean isEditable;
    private boolean isQuantityEditable;
    private boolean isOfferPriceEditable;
    private boolean isSubTotalEditable;
    private boolean isSubTotalVisible;
    private boolean isVatVisible;
    private boolean isDiscountVisible;
    private boolean isTradePriceVisible;

    /**
     * Copy of initialQuantities made again on every bind; only that bind reads it.
     */
    private HashMap<Long, Double> snapshot;

    /**
     * Re-entry guard shared by the text watchers of every row: while one change is being
     * processed, any watcher that fires returns at once.
     */
    private boolean isUpdating;

    private ProductFilter filter;
    private OrderItemListener listener;

    public OrderProductAdapter(Context context, OrderItemListener listener, OrderSelectionCallback settings,
                               boolean isEditable,
                               boolean isOfferPriceEditable,
                               boolean isQuantityEditable,
                               boolean isSubTotalVisible,
                               boolean isVatVisible,
                               boolean isDiscountVisible,
                               boolean isTradePriceVisible,
                               boolean isSubTotalEditable) {
        // offerPrices, subTotals and orderDetails are not created here; their setters create them.
        displayedProducts = new ArrayList<>();
        allProducts = new ArrayList<>();
        quantities = new HashMap<>();
        initialQuantities = new HashMap<>();
        this.isSelectable = false;
        this.isUpdating = false;
        this.context = context;
        this.listener = listener;
        this.isEditable = isEditable;
        this.isOfferPriceEditable = isOfferPriceEditable;
        this.isQuantityEditable = isQuantityEditable;
        this.isSubTotalVisible = isSubTotalVisible;
        this.isVatVisible = isVatVisible;
        this.isDiscountVisible = isDiscountVisible;
        this.isTradePriceVisible = isTradePriceVisible;
        this.isSubTotalEditable = isSubTotalEditable;
        this.settings = settings;
    }


    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AkijFlourOrderProductListItemBinding itemBinding = DataBindingUtil.inflate(inflater,
                R.layout.akij_flour_order_product_list_item, parent, false);
        return new ProductViewHolder(itemBinding);
    }

    @SuppressLint("ResourceAsColor")
    //Bind data here - for each row of the list
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final Product product = displayedProducts.get(position);

        holder.binding.setProduct(product);

        // The focus listeners and text watchers added below capture this row's product and holder,
        // so the holder is kept out of reuse to stop them acting on another product.
        holder.setIsRecyclable(false);
        // Applies the product binding now rather than on the next frame, before the fields below
        // are filled in.
        holder.binding.executePendingBindings();
        //Set necessary tags to each UI widgets
        holder.binding.setEditable(isEditable);
        // Each field gets its position as a tag; the watchers return early when their field has no
        // tag.
        holder.binding.etOfferPrice.setTag(position);
        holder.binding.etQuantity.setTag(position);
        holder.binding.tvSubTotal.setTag(position);
        holder.binding.tvInitialQuantity.setTag(position);

        holder.binding.setSubTotalEditable(isSubTotalEditable);
        holder.binding.setTradePrice(DialogUtils.getFormattedString(context, R.string.common_taka_tv, product.getTradePrice()));

        // A stored quantity is shown in black; otherwise the field stays blank with a 0 hint.
        Double quantity = quantities != null ? quantities.get(product.getId()) : null;
        if (quantity != null) {
            holder.binding.etQuantity.setText(DialogUtils.formatNumber(context, quantity));
            holder.binding.etQuantity.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.binding.etQuantity.setHint("0");
        }

        Double offerPrice = offerPrices != null ? offerPrices.get(product.getId()) : null;
        if (offerPrice != null) {
            holder.binding.etOfferPrice.setText(offerPrice.toString());
        } else {
            holder.binding.etOfferPrice.setHint(DialogUtils.getFormattedString(context, R.string.common_taka_tv, product.getTradePrice()));
        }

        Double subTotal = subTotals != null ? subTotals.get(product.getId()) : null;
        if (subTotal != null) {
            holder.binding.tvSubTotal.setText(DialogUtils.getFormattedString(context, R.string.common_taka_tv, subTotal));
        }

        //use the Picasso library for loading the products image
        String imageUrl = ProductHelper.getFirstImageOfProduct(product);
        // Loads the product's first image with corners rounded by 4 and no margin, showing a
        // placeholder while loading and an error icon on failure.
        Picasso.get().load(CollectionUtils.toImageUrl(imageUrl))
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24).
                transform(new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.binding.ivProduct);

        //Add listener to quantity input field
        holder.binding.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Gaining focus clears the 0 hint so the user types into an empty field, unless a
                // quantity is already stored. Losing focus with empty text restores the stored
                // quantity or the 0 hint; typed text is left alone.
                if (focused) {
                    if (quantities != null && quantities.get(product.getId()) != null) {
                        return;
                    }
                    holder.binding.etQuantity.setHint("");
                } else {
                    if (!holder.binding.etQuantity.getText().toString().isEmpty()) {
                        return;
                    }
                    Double quantity = null;
                    if (quantities != null && quantities.get(product.getId()) != null) {
                        quantity = quantities.get(product.getId());
                    }
                    if (quantity != null) {
                        holder.binding.etQuantity.setText(quantity + "");
                    } else {
                        holder.binding.etQuantity.setHint("0");
                    }
                }

            }
        });

        // Replaces the currency-formatted hint set above with the bare trade price whenever the
        // field has no text.
        if (DialogUtils.isEmpty(holder.binding.etOfferPrice.getText().toString())) {
            holder.binding.etOfferPrice.setHint(product.getTradePrice().toString());
        }

        //Add listener to unit price input field
        holder.binding.etOfferPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Same focus handling as the quantity field, with the trade price as the fallback
                // hint.
                if (focused) {
                    if (offerPrices != null && offerPrices.get(product.getId()) != null) {
                        return;
                    }
                    holder.binding.etOfferPrice.setHint("");
                } else {
                    if (!holder.binding.etOfferPrice.getText().toString().isEmpty()) {
                        return;
                    }
                    Double price = null;
                    if (offerPrices != null && offerPrices.get(product.getId()) != null) {
                        price = offerPrices.get(product.getId());
                    }
                    if (price != null) {
                        holder.binding.etOfferPrice.setText(price + "");
                    } else {
                        holder.binding.etOfferPrice.setHint(product.getTradePrice().toString());
                    }
                }

            }
        });


        // When subTotals has been set, this overwrites the formatted text from above with the bare
        // stored value, or with 0.00 when the product has none.
        if (subTotals != null) {
            Double subTotalValue = subTotals.get(product.getId());
            if (subTotalValue != null) {
                holder.binding.tvSubTotal.setText(subTotalValue.toString());
            } else {
                holder.binding.tvSubTotal.setText("0.00");
            }
        }
        //Show the initial quantity of the product
        snapshot = new HashMap<>(initialQuantities);
        // Only the stock value is shown; a product with no entry keeps whatever text the layout
        // gives it.
        Double initialQuantity = snapshot.get(product.getId());
        if (initialQuantity != null) {
            holder.binding.tvInitialQuantity.setText(initialQuantity.toString());
        }

        // Resets the guard shared with every row's watchers before this row's watchers are
        // attached.
        this.isUpdating = false;
        //Add listener to quantity input field
        holder.binding.etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Empty text returns here, so clearing the field leaves the stored quantity
                    // and order detail as they were.
                    if (TextUtils.isEmpty(charSequence)) return;
                    Object tag = holder.binding.etQuantity.getTag();
                    if (null == tag) return;
                    if (isUpdating) return;
                    isUpdating = true;
                    // The quantity is stored before updateOrderDetail runs. Text such as "."
                    // throws here; the catch below clears the flag again.
                    double quantity = Double.parseDouble(charSequence.toString());
                    //here binding.etQuantity is the text field where the user will input the quantity
                    quantities.put(product.getId(), quantity);
                    // Keeps the cursor at the end of the text after the edit.
                    holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());

                    // Passes the raw text of both fields; updateOrderDetail reads text that is not
                    // a number as 0, so an empty offer price falls back to the retailer price.
                    updateOrderDetail(ProductMapper.toDto(product), charSequence.toString(), holder.binding.etOfferPrice.getText().toString(),
                            holder.binding.tvSubTotal);
                    isUpdating = false;

                } catch (Exception e) {
                    isUpdating = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //Add listener to unit price input field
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
                    // The offer price is handled after the edit and checked against the trade
                    // price before the guard, so a rejected value only shows the error and leaves
                    // the map and order details unchanged.
                    if (TextUtils.isEmpty(editable)) return;
                    Object tag = holder.binding.etOfferPrice.getTag();
                    if (null == tag) return;
                    if (!validateOfferPrice(editable.toString(), product, holder.binding.etOfferPrice)) return;
                    if (isUpdating) return;
                    isUpdating = true;

                    double price = Double.parseDouble(editable.toString());
                    // offerPrices is null until setOfferPrices runs. Without it this put throws,
                    // and the catch below clears the flag again.
                    offerPrices.put(product.getId(), price);
                    holder.binding.etOfferPrice.setSelection(holder.binding.etOfferPrice.getText().length());
                    // The quantity is read from its field, so an empty quantity parses to 0 and
                    // removes this product's detail if one exists.
                    updateOrderDetail(ProductMapper.toDto(product),
                            holder.binding.etQuantity.getText().toString(), editable.toString(),
                            holder.binding.tvSubTotal);
                    isUpdating = false;
                } catch (Exception e) {
                    isUpdating = false;
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Uses the unit price when it is positive, else the given trade price. Example: quantity 3,
     * trade price 50 and unit price 0 give 150; unit price 45 gives 135.
     */
    private double calculateSubTotal(double tradePrice, double unitPrice, double quantity) {
        double price = tradePrice;
        if (unitPrice > 0) {
            price = unitPrice;
        }
        return quantity * price;
    }


    @Override
    public int getItemCount() {
        return displayedProducts.size();
    }

    /**
     * Update order details list whenever user changes quantity/ Unit price of a product
     */
    private void updateOrderDetail(ProductDTO product, String quantity, String unitPrice, TextView tvSub) {

        // Text that is not a number counts as 0.
        double updatedQuantity = parseAmount(quantity);
        double updatedUnitPrice = parseAmount(unitPrice);

        if (null == product) return;
        if (null == product.getId()) return;
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }
        // Finds this product's existing detail by ProductDTO.equals; index stays -1 when there is
        // none.
        int index = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            OrderDetailsBaseDTO d = orderDetails.get(i);
            if (!product.equals(d.getProduct())) continue;
            index = i;
            break;
        }

        OrderDetailsBaseDTO detail = new OrderDetailsBaseDTO();

        // A new product is added only with a positive quantity, taking the retailer price as offer
        // price when no positive unit price was typed. Example: quantity 2, unit price 0 and
        // retailer price 40 give offer price 40 and subtotal 80.
        if (index == -1) {
            if (updatedQuantity > 0) {
                detail.setProduct(product);
                detail.setQuantity(updatedQuantity);
                if (updatedUnitPrice <= 0) {
                    detail.setOfferPrice(product.getRetailerPrice());
                } else {
                    detail.setOfferPrice(updatedUnitPrice);
                }
                double subTotal = calculateSubTotal(product.getRetailerPrice(), updatedUnitPrice, updatedQuantity);
                detail.setSubTotal(subTotal);
                orderDetails.add(detail);
            }
        } else {
            // For an existing product, a quantity of 0 or less removes the detail; otherwise the
            // detail is updated in place, so the caller's list sees the change.
            if (updatedQuantity <= 0) {
                orderDetails.remove(index);
            } else {
                detail = orderDetails.get(index);
                detail.setQuantity(updatedQuantity);
                if (updatedUnitPrice <= 0) {
                    detail.setOfferPrice(product.getRetailerPrice());

                } else {

                    detail.setOfferPrice(updatedUnitPrice);

                }
                // The subtotal uses the retailer price of the product already stored in the
                // detail.
                double subtotal = calculateSubTotal(detail.getProduct().getRetailerPrice(), updatedUnitPrice, updatedQuantity);
                detail.setSubTotal(subtotal);
            }
        }

        // Only a positive quantity rewrites the row's subtotal text.
        if (updatedQuantity > 0) {
            tvSub.setText(DialogUtils.getFormattedString(context, R.string.common_taka_tv, detail.getSubTotal()));
        }

        // The listener gets the whole list on every call, including calls that changed nothing.
        if (listener != null) {

            listener.onOrderDetailsChanged(orderDetails);
        }
    }
    /**
     * Returns 0 for text that Double.parseDouble rejects, such as "." or "abc".
     */
    private double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rejects a price above the product's trade price, showing a message and setting an error on
     * the field. Zero or text that is not a number passes, since parseAmount turns it into 0.
     * Example: with trade price 100, typing 120 fails and typing 90 passes.
     */
    private boolean validateOfferPrice(String value, Product product, EditText editText) {
        double offerPrice = parseAmount(value);

        if(offerPrice > 0 && offerPrice > product.getTradePrice()) {
            DialogUtils.showMessage(context, R.string.akij_order_offer_price_can_not_be_grater_than_trade_price);
            editText.setError(context.getResources().getString(R.string.akij_order_offer_price_can_not_be_grater_than_trade_price));
            return false;
        }

        return true;
    }
    /**
     * @param newProducts new Product list to be displayed
     */
    public void setAllProducts(List<Product> newProducts) {
        // The given list itself becomes both the full and the displayed list; null becomes an
        // empty list.
        allProducts = newProducts;
        if (null == allProducts) allProducts = new ArrayList<>();
        updateDisplayedProducts(newProducts);
    }


    private void updateDisplayedProducts(List<Product> newProducts) {
        displayedProducts = newProducts;
        if (displayedProducts == null) {
            displayedProducts = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every search.
        if (filter == null) {
            filter = new ProductFilter();
        }
        return filter;
    }

    /**
     * Like every setter except setInitialQuantities, this does not redraw; new values show at the
     * next bind, such as after setAllProducts.
     */
    public void setQuantities(HashMap<Long, Double> set) {

        this.quantities = set;

        if (quantities == null) {
            this.quantities = new HashMap<>();
        }

    }

    public void setOfferPrices(HashMap<Long, Double> set) {
        this.offerPrices = set;
        if (this.offerPrices == null) {
            this.offerPrices = new HashMap<>();
        }
    }

    /**
     * The list given here is the one updateOrderDetail edits and hands to the listener.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> set) {
        this.orderDetails = set;
        if (this.orderDetails == null) {
            this.orderDetails = new ArrayList<>();
        }
    }

    /** The stock of each product (by id), shown in its row; null shows none. */
    public void setInitialQuantities(HashMap<Long, Double> set) {
        this.initialQuantities = set == null ? new HashMap<>() : set;
        notifyDataSetChanged();
    }

    public void setSubTotals(HashMap<Long, Double> set) {
        this.subTotals = set;
        if (this.subTotals == null) {
            this.subTotals = new HashMap<>();
        }
    }

    //Holder class for rows in the recyclerview
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        AkijFlourOrderProductListItemBinding binding;

        public ProductViewHolder(@NonNull AkijFlourOrderProductListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * Class to filter the product list by the search query
     */
    public class ProductFilter extends Filter {
        /**
         * A product matches when its name or its code contains the query, as
         * CollectionUtils.contains decides.
         */
        private boolean matches (Product p, String query) {
            if(null == p) return false;
            if(CollectionUtils.contains(p.getName(), query)) return true;
            if(CollectionUtils.contains(p.getCode(), query)) return true;
            return false;
        }
        /**
         * Runs on a worker thread, as Filter does; a null or empty query returns the full list
         * itself rather than a copy.
         */
        @Override
        protected FilterResults performFiltering(CharSequence searchString) {
            FilterResults results = new FilterResults();
            if (searchString == null || searchString.length() == 0) {
                results.values = allProducts;
                results.count = allProducts.size();
            }

            else {
                List<Product> tempFilteredList = new ArrayList<>();
                String query = searchString.toString();

                for (Product p : allProducts) {
                    if (matches(p, query)) {
                        tempFilteredList.add(p);
                    }
                }
                results.values = tempFilteredList;
                results.count = tempFilteredList.size();
            }

            return results;
        }
        /**
         * Runs on the UI thread; a null result shows an empty list.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            updateDisplayedProducts((List)filterResults.values);
        }
    }
}
