/*
 * Displays cart products in a RecyclerView and turns each row's typed quantity, unit/pack/volume
 * amounts and discount into order lines. The caller supplies the shared collections through the
 * setters: orderDetails, plus quantities and totalAmounts keyed by product id, and extraPrices.
 * Edits in those collections happen in place. Each edit flows from a text watcher through
 * onQuantityChanged or straight into updateOrderLine, or into updateDiscount. Those methods
 * recalculate the line with AmountCalculator.calculateLine, refresh the row's total and pass the
 * whole orderDetails list to OrderItemListener. setAllProducts fills both the full and the shown
 * product lists, and ProductFilter narrows the shown list by name or code through updateProducts.
 */
package cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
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

import util.DialogUtils;
import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.drinkwell.databinding.CartProductItemBinding;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import model.QuantityType;
import model.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.product.Product;

import app.visittype.mapper.ProductMapper;

import app.common.AmountCalculator;
import app.common.ProductHelper;
import app.common.UserPermissions;

/** Adapter class of cart item */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ProductViewHolder> implements Filterable {

    private Context context;
    /**
     * Order lines at most one per product, as matched by updateOrderLine's search. They are added,
     * updated and removed in place, and the same list object is passed to OrderItemListener after
     * every change.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    /**
     * Last entered quantity per product id, read when a row is bound and written by the quantity
     * and unit/pack/volume watchers. It must be set through setQuantities before the user edits a
     * row, because the watchers put into it without a null check.
     */
    private HashMap<Long, Double> quantities;
    /**
     * Discount values per product id that override basePrices when mergedPrices is built. It must
     * be set before the first bind, because onBindViewHolder calls isEmpty on it.
     */
    private HashMap<Long, Double> extraPrices;
    /**
     * Rebuilt on every bind as a copy of basePrices overlaid with extraPrices. The discount focus
     * listener reads whichever map the latest bind built.
     */
    private HashMap<Long, Double> mergedPrices;
    private OrderSelectionCallback clickListener;
    private OrderItemListener listener;
    /**
     * Products currently shown, possibly a filtered subset; getItemCount and onBindViewHolder
     * index into this list.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Unfiltered product list that ProductFilter searches; the empty constraint returns this very
     * list.
     */
    private List<Product> allProducts = new ArrayList<>();
    /**
     * Line total per product id shown in each row's total field, kept in step with orderDetails by
     * updateOrderLine and updateDiscount.
     */
    private HashMap<Long, Double> totalAmounts;
    /**
     * Default discount per product id, filled on a product's first bind from getBasePrice and
     * replaced by any in-range discount the user types, so a rebind shows the typed value.
     */
    private HashMap<Long, Double> basePrices = new HashMap<>();
    private boolean isDistributor;
    /**
     * Chooses the percent-based discount fields and limits instead of amount-based ones, and the
     * sign shown beside the discount field.
     */
    private boolean isPercentage;
    private boolean showBasePrice;
    private boolean showExtraPrice;
    private boolean showTotal;
    /**
     * When true, every product gets an integer-only quantity keyboard, and onQuantityChanged warns
     * on fractional input.
     */
    private boolean quantityNotFractional;
    private boolean showDiscount;
    private boolean showVolumeUnits;
    /**
     * Passed to ProductHelper and AmountCalculator in every quantity-type, discount and line
     * calculation.
     */
    private boolean taxEnabled = false;
    /** Guards against the quantity fields updating each other recursively */
    private boolean updating = false;

    /** Custom Filter class for Products */
    private ProductFilter productFilter;

    /**
     * Stores only listeners and display flags. The collections remain null until setOrderDetails,
     * setQuantities, setTotalAmounts, setExtraPrices and setAllProducts are called, and the last
     * three are needed before rows are bound or edited.
     */
    public CartAdapter(
            Context context,
            OrderItemListener listener,
            OrderSelectionCallback clickListener,
            boolean isDistributor,
            boolean isPercentage,
            boolean showBasePrice,
            boolean showExtraPrice,
            boolean showTotal,
            boolean quantityNotFractional,
            boolean showDiscount,
            boolean showVolumeUnits) {
        this.context = context;
        this.listener = listener;
        this.isDistributor = isDistributor;
        this.isPercentage = isPercentage;
        this.showBasePrice = showBasePrice;
        this.showExtraPrice = showExtraPrice;
        this.showTotal = showTotal;
        this.quantityNotFractional = quantityNotFractional;
        this.showDiscount = showDiscount;
        this.showVolumeUnits = showVolumeUnits;
        this.clickListener = clickListener;
    }

    /**
     * updates products list
     *
     * @param products products
     */
    private void updateProducts(List<Product> products) {
        // A null list becomes a new empty list so getItemCount never fails. notifyDataSetChanged
        // rebinds every visible row with the new contents.
        this.products = products;
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * sets the EditText values
     *
     * @param etUnits EditText of unit
     * @param etPacks EditText of pack
     * @param etVolume EditText of volume
     * @param quantityInUnits quantity in unit
     * @param quantityInPacks quantity in pack
     * @param quantityInVolume quantity in volume
     */
    private void setAmountTexts(
            EditText etUnits,
            EditText etPacks,
            EditText etVolume,
            Double quantityInUnits,
            Double quantityInPacks,
            Double quantityInVolume) {
        // A null field is skipped, which lets each watcher leave the field being typed in
        // untouched while writing the other two. Units and packs are formatted with
        // formatQuantity, and volume with formatAmount.
        if (etUnits != null) {
            etUnits.setText(DialogUtils.formatQuantity(context, quantityInUnits));
        }
        if (etPacks != null) {
            etPacks.setText(DialogUtils.formatQuantity(context, quantityInPacks));
        }
        if (etVolume != null) {
            etVolume.setText(AmountCalculator.formatAmount(context, quantityInVolume));
        }
    }

    /**
     * updates discount
     *
     * @param product productDTO
     * @param discount discount
     * @param tvTotalAmount TextView of total amount
     */
    private void updateDiscount(ProductDTO product, double discount, TextView tvTotalAmount) {
        // Nothing happens while orderDetails is null or empty, so a discount typed for a product
        // with no order line is kept only in basePrices. It is applied once a quantity creates the
        // line through updateOrderLine, which uses the existing discount.
        if (product == null || product.getId() == null || !CollectionUtils.isNotEmpty(orderDetails)) {
            return;
        }
        // Finds the first line whose product equals the given DTO; the same search is used in
        // updateOrderLine.
        int index = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            if (product.equals(orderDetails.get(i).getProduct())) {
                index = i;
                break;
            }
        }
        OrderDetailsBaseDTO od = new OrderDetailsBaseDTO();

        // Only an existing line receives the new discount and is recalculated; no line is created
        // here.
        if (index != -1) {
            od = orderDetails.get(index);
            od.setDiscount(discount);
            AmountCalculator.calculateLine(
                    od,
                    isDistributor,
                    taxEnabled,
                    isPercentage,
                    showBasePrice,
                    showExtraPrice,
                    showDiscount,
                    showTotal);
        }

        // Copies the recalculated total for lines of the same product id that have a positive
        // quantity. A line with a null or zero quantity leaves the earlier stored total in place.
        if (CollectionUtils.isNotEmpty(orderDetails)) {
            for (OrderDetailsBaseDTO orderDetailsBaseDTO : orderDetails) {
                if (CollectionUtils.isSameId(orderDetailsBaseDTO.getProduct().getId(), product.getId())
                        && orderDetailsBaseDTO.getQuantity() != null
                        && orderDetailsBaseDTO.getQuantity() > 0) {
                    totalAmounts.put(product.getId(), orderDetailsBaseDTO.getTotalAmount());
                }
            }
        }
        Double totalAmount =
                (totalAmounts != null) ? totalAmounts.get(product.getId()) : null;
        // Shows the stored total with Double.toString, for example 12.5 as "12.5", or "0.0" when
        // the product has none.
        tvTotalAmount.setText(totalAmount != null ? totalAmount.toString() : "0.0");
        if (listener != null) {
            listener.onOrderDetailsChanged(orderDetails);
        }
    }

    /**
     * parses the given quantity, returning 1 when it is missing or invalid
     *
     * @param input input String
     */
    private double parseAndValidateQuantity(String input) {
        // Null, blank or unparseable text yields 1.0 rather than 0, so clearing a field counts as
        // one item. "2.5" gives 2.5, and a negative value such as "-3" passes through unchanged.
        double quantity = 1.0f;
        try {
            if (input != null && input.trim().length() > 0) {
                quantity = Double.parseDouble(input);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return quantity;
    }

    /**
     * updates quantity
     *
     * @param product from list
     * @param quantityAsText quantity as text
     * @param tvTotalAmount TextView of total amount
     */
    private void onQuantityChanged(Product product, String quantityAsText, TextView tvTotalAmount) {
        // The fractional check applies when quantityNotFractional is set or the product's order
        // quantity type is UNIT. Any non-zero digit after the first dot shows the toast, so "3.00"
        // passes and "3.5" warns. It is only a warning: the fractional value is still stored and
        // ordered below.
        if (quantityNotFractional
                || CollectionUtils.isSameString(
                ProductHelper.getOrderQuantityType(
                        ProductMapper.toDto(product), isDistributor, taxEnabled),
                QuantityType.UNIT.getName())) {
            if (quantityAsText != null) {
                int dotIndex = quantityAsText.indexOf(".");
                if (dotIndex != -1) {
                    for (int i = dotIndex + 1; i < quantityAsText.length(); i++) {
                        if (quantityAsText.charAt(i) != '0') {
                            DialogUtils.showToast(context, R.string.order_quantity_can_not_be_fractional);
                        }
                    }
                }
            }
        }
        // Empty text is stored and ordered as 1 because of parseAndValidateQuantity's default.
        quantities.put(product.getId(), parseAndValidateQuantity(quantityAsText));
        updateOrderLine(
                ProductMapper.toDto(product), parseAndValidateQuantity(quantityAsText), tvTotalAmount);
    }

    /**
     * updates order details
     *
     * @param product product DTO
     * @param quantity quantity
     * @param tvTotalAmount TextView of total amount
     */
    private void updateOrderLine(ProductDTO product, double quantity, TextView tvTotalAmount) {
        // With no existing line, a positive quantity adds a new line that takes the product's
        // default discount, and a zero or negative quantity does nothing. With an existing line,
        // zero or less removes it. Otherwise the quantity is replaced and the earlier discount is
        // kept unless it is null. For example, an existing line at quantity 3 with discount 5
        // updated to 4 keeps 5 and is recalculated.
        if (product == null || product.getId() == null) {
            return;
        }
        // Creates the list when none was set. The new list is not the caller's, but the listener
        // still receives it below.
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
        OrderDetailsBaseDTO od = new OrderDetailsBaseDTO();
        if (index == -1) {
            if (quantity > 0) {
                od.setProduct(product);
                od.setQuantity(quantity);
                od.setDiscount(ProductHelper.getDiscount(product, isDistributor, taxEnabled, isPercentage));
                od = AmountCalculator.calculateLine(
                        od,
                        isDistributor,
                        taxEnabled,
                        isPercentage,
                        showBasePrice,
                        showExtraPrice,
                        showDiscount,
                        showTotal);
                orderDetails.add(od);
            }
        } else {
            if (quantity <= 0) {
                orderDetails.remove(index);
            } else {
                od = orderDetails.get(index);
                od.setQuantity(quantity);
                if (od.getDiscount() == null) {
                    od.setDiscount(ProductHelper.getDiscount(product, isDistributor, taxEnabled, isPercentage));
                }
                od = AmountCalculator.calculateLine(
                        od,
                        isDistributor,
                        taxEnabled,
                        isPercentage,
                        showBasePrice,
                        showExtraPrice,
                        showDiscount,
                        showTotal);
            }
        }
        // Rebuilds this product's entry in totalAmounts from orderDetails. A matching line with a
        // positive quantity stores its total, and a line without one removes the entry, as does
        // finding no matching line at all. An empty orderDetails clears every product's total, not
        // just this one.
        boolean isFound = false;
        if (CollectionUtils.isNotEmpty(orderDetails)) {
            for (OrderDetailsBaseDTO orderDetailsBaseDTO : orderDetails) {
                if (CollectionUtils.isSameId(orderDetailsBaseDTO.getProduct().getId(), product.getId())) {
                    if (orderDetailsBaseDTO.getQuantity() > 0) {
                        totalAmounts.put(product.getId(), orderDetailsBaseDTO.getTotalAmount());
                    } else {
                        totalAmounts.remove(product.getId());
                    }
                    isFound = true;
                }
            }
            if (!isFound) {
                totalAmounts.remove(product.getId());
            }
        } else {
            totalAmounts.clear();
        }
        Double totalAmount =
                (totalAmounts != null) ? totalAmounts.get(product.getId()) : null;
        // Shows the total through String.valueOf, or "0.0" once the line is gone.
        tvTotalAmount.setText(totalAmount != null ? String.valueOf(totalAmount) : "0.0");
        // Each call reports the full list, not just the changed line.
        if (listener != null) {
            listener.onOrderDetailsChanged(orderDetails);
        }
    }

    /**
     * returns the default discount of given product
     *
     * @param product from list
     * @return default discount of given product
     */
    private double getBasePrice(Product product) {
        // Returns the product's default discount, not a price. isDistributor picks distributor or
        // customer fields, and isPercentage picks percent or amount; a missing value gives 0. For
        // example, a distributor in percent mode with distributorDiscountPercent 5.0 gets 5.0.
        if (isDistributor) {
            if (isPercentage) {
                if (product.getDistributorDiscountPercent() == null) {
                    return 0;
                } else {
                    return product.getDistributorDiscountPercent();
                }
            } else {
                if (product.getDistributorDiscount() == null) {
                    return 0;
                } else {
                    return product.getDistributorDiscount();
                }
            }
        } else {
            if (isPercentage) {
                if (product.getCustomerDiscountPercent() == null) {
                    return 0;
                } else {
                    return product.getCustomerDiscountPercent();
                }
            } else {
                if (product.getCustomerDiscount() == null) {
                    return 0;
                } else {
                    return product.getCustomerDiscount();
                }
            }
        }
    }

    /**
     * validates discount
     *
     * @param discountTextBox EditText of discount
     * @param discountStr discount
     * @param p product from list
     *
     * @return discount
     */
    private double validateDiscount(EditText discountTextBox, String discountStr, Product p) {
        // The minimum, maximum and default are taken from the same distributor/customer and
        // percent/amount combination as getBasePrice. The default is used only in the range
        // message.
        double minDiscount;
        double maxDiscount;
        double defaultDiscount;
        if (isDistributor) {
            if (isPercentage) {
                minDiscount = p.getMinDistributorPercent();
                maxDiscount = p.getMaxDistributorPercent();
                defaultDiscount = p.getDistributorDiscountPercent();
            } else {
                minDiscount = p.getMinDistributorAmount();
                maxDiscount = p.getMaxDistributorAmount();
                defaultDiscount = p.getDistributorDiscount();
            }
        } else {
            if (isPercentage) {
                minDiscount = p.getMinCustomerPercent();
                maxDiscount = p.getMaxCustomerPercent();
                defaultDiscount = p.getCustomerDiscountPercent();
            } else {
                minDiscount = p.getMinCustomerAmount();
                maxDiscount = p.getMaxCustomerAmount();
                defaultDiscount = p.getCustomerDiscount();
            }
        }
        double discount = 0;
        try {
            if (discountStr != null && discountStr.trim().length() > 0) {
                discount = Double.parseDouble(discountStr);
            }
        } catch (NumberFormatException ignored) {
        }
        // An out-of-range value sets the field error, and the caller does not apply it; with min 0
        // and max 10, "12" shows the error and returns 12. Empty or
        // unparseable text counts as 0. Locale.US keeps a dot as the decimal separator in the
        // message.
        String errorMessage =
                (discount < minDiscount) || (discount > maxDiscount)
                        ? String.format(
                        Locale.US,
                        context.getResources().getString(R.string.order_discount_min_max_default_tv),
                        minDiscount,
                        maxDiscount,
                        defaultDiscount)
                        : null;
        // Passing null clears any earlier error. The discount watcher relies on getError being
        // null to decide whether to store and apply the value.
        discountTextBox.setError(errorMessage);
        return discount;
    }

    /**
     * notifies when any item is clicked
     *
     * @param product product from list
     */
    private void notifyItemClicked(Product product) {
        // Forwards only the product id; the call is ignored when there is no callback or no
        // product.
        if (clickListener != null && product != null) {
            clickListener.onItemSelected(product.getId());
        }
    }

    /**
     * On click listener for item view
     *
     * @param product product from list
     * @param view view
     */
    private void onItemClick(Product product, View view) {
        notifyItemClicked(product);
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        // The caller's list is kept by reference, so additions and removals made by
        // updateOrderLine show up in it directly. A null argument is replaced with a fresh list
        // that the caller does not hold.
        this.orderDetails = orderDetails;
        if (orderDetails == null) {
            this.orderDetails = new ArrayList<>();
        }
    }

    public void setQuantities(HashMap<Long, Double> quantities) {
        // Kept by reference, and the watchers write entered quantities into it. A null argument
        // becomes a new map that only the adapter holds.
        this.quantities = quantities;
        if (this.quantities == null) {
            this.quantities = new HashMap<>();
        }
    }

    public void setTotalAmounts(HashMap<Long, Double> totalAmounts) {
        // Kept by reference, and updateOrderLine and updateDiscount add, remove or clear entries
        // in it. A null argument becomes a new map.
        this.totalAmounts = totalAmounts;
        if (this.totalAmounts == null) {
            this.totalAmounts = new HashMap<>();
        }
    }

    /**
     * Method for filtering product list
     *
     * @return Filter
     */
    @Override
    public Filter getFilter() {
        // Created once and reused, so every filter request goes through the same ProductFilter.
        if (productFilter == null) {
            productFilter = new ProductFilter();
        }
        return productFilter;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Counts the shown list, which after filtering may be shorter than allProducts.
        return products.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should update
     * the contents of the {@link RecyclerView.ViewHolder} to reflect the item at the given position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item at
     *     the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Each bind attaches new watchers and focus listeners that capture this product and this
        // holder.
        final Product product = products.get(position);
        holder.binding.setProduct(product);
        // Keeps this holder out of the recycled pool, so its view is not handed to another product
        // while these captured listeners are attached.
        holder.setIsRecyclable(false);
        // Writes the pending data-binding values into the views now, before the direct setText and
        // setup calls further down.
        holder.binding.executePendingBindings();
        // The discount and quantity watchers act only when their field's tag is non-null, and the
        // position set here always is.
        holder.binding.etDiscount.setTag(position);
        holder.binding.setIsDistributor(isDistributor);
        holder.binding.etUnit.setTag(product);
        holder.binding.etPack.setTag(product);
        holder.binding.etVolume.setTag(product);
        holder.binding.etQuantity.setTag(position);
        holder.binding.setShowVolumeUnits(showVolumeUnits);
        // The badge, highlighted background and click handler appear only when the product has a
        // campaign and the user holds the matching distributor or customer campaign permission. A
        // campaign without permission leaves the layout as inflated.
        boolean isDiscountEnabled = CollectionUtils.isTrue(product.hasCampaign());
        if (isDiscountEnabled) {
            boolean hasPermission =
                    (isDistributor)
                            ? UserPermissions.hasPermission(context, Permission.VIEW_DISTRIBUTOR_CAMPAIGN)
                            : UserPermissions.hasPermission(context, Permission.VIEW_CUSTOMER_CAMPAIGN);
            if (hasPermission) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.color_cornered_background);
                holder.binding.layoutCampaign.setBackground(drawable);
                holder.binding.campaignBadge.setVisibility(View.VISIBLE);
                holder.binding.layoutCampaign.setOnClickListener(view -> onItemClick(product, view));
            }
        } else {
            holder.binding.layoutCampaign.setBackground(null);
            holder.binding.campaignBadge.setVisibility(View.GONE);
        }
        // Stored only on the first bind of a product id, so a discount typed earlier and saved by
        // the discount watcher survives later binds.
        if (!basePrices.containsKey(product.getId())) {
            basePrices.put(product.getId(), getBasePrice(product));
        }
        // Shows the percentage sign resource in percent mode, and the currency sign resource
        // otherwise.
        holder.binding.tvDiscountSign.setText(
                (isPercentage) ? R.string.cart_percentage_sign : R.string.cart_taka_sing);
        // Uses the distributor price for distributors and the customer price otherwise, prefixed
        // with "Tk ".
        String price =
                "Tk " + (isDistributor ? product.getDistributorPrice() : product.getCustomerPrice());
        holder.binding.setPrice(price);
        // Shows a placeholder while the image loads and a sync-problem icon if it fails. All
        // corners are rounded with radius 4 and margin 0.
        Picasso.get()
                .load(CollectionUtils.toImageUrl(ProductHelper.getFirstImageOfProduct(product)))
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.binding.ivProduct);
        // Shows the stored quantity formatted by formatValue, or "0" when the product has none.
        Double quantity = (quantities != null) ? quantities.get(product.getId()) : null;
        if (quantity != null) {
            holder.binding.etQuantity.setText(DialogUtils.formatValue(context, quantity));
        } else {
            holder.binding.etQuantity.setText("0");
        }
        // A row without a stored total shows "0.00" here, while the update methods write "0.0".
        if (totalAmounts != null) {
            Double totalAmount = totalAmounts.get(product.getId());
            if (totalAmount != null) {
                holder.binding.tvTotalAmount.setText(totalAmount.toString());
            } else {
                holder.binding.tvTotalAmount.setText("0.00");
            }
        }
        // Rebuilt from scratch each bind so later changes to basePrices or extraPrices are picked
        // up. An extra price for the same id replaces the base value.
        this.mergedPrices = new HashMap<>(this.basePrices);
        if (!extraPrices.isEmpty()) {
            this.mergedPrices.putAll(extraPrices);
        }
        // The discount field keeps its layout value when neither map has an entry for the product.
        Double price_ = this.mergedPrices.get(product.getId());
        if (price_ != null) {
            holder.binding.etDiscount.setText(price_.toString());
        }
        holder.binding.etDiscount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The unit, pack and volume fields get labels, number input and watchers only when volume
        // units are shown.
        if (showVolumeUnits) {
            // Distributors use the distributor unit type. It decides which of the three fields
            // holds the quantity that is ordered.
            String unitType = isDistributor ? product.getDistributorUnitType() : product.getUnitType();
            String volumeText =
                    (CollectionUtils.isNotBlank(product.getVolume()))
                            ? QuantityType.VOLUME.getDisplayName() + " (" + product.getVolume() + ")"
                            : QuantityType.VOLUME.getDisplayName();
            String unitText =
                    (CollectionUtils.isNotBlank(product.getUnit()))
                            ? QuantityType.UNIT.getDisplayName() + " (" + product.getUnit() + ")"
                            : QuantityType.UNIT.getDisplayName();
            String packText =
                    (CollectionUtils.isNotBlank(product.getPack()))
                            ? QuantityType.PACK.getDisplayName() + " (" + product.getPack() + ")"
                            : QuantityType.PACK.getDisplayName();
            holder.binding.tvUnit.setText(unitText);
            holder.binding.tvVolume.setText(volumeText);
            holder.binding.tvPack.setText(packText);
            holder.binding.etUnit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etPack.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etVolume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ValueHolder tracker = new ValueHolder();
            if (CollectionUtils.isSameString(unitType, QuantityType.UNIT.getName())) {
                tracker.setValue(holder.binding.etUnit.getText().toString());
            } else if (CollectionUtils.isSameString(unitType, QuantityType.PACK.getName())) {
                tracker.setValue(holder.binding.etPack.getText().toString());
            } else if (CollectionUtils.isSameString(unitType, QuantityType.VOLUME.getName())) {
                tracker.setValue(holder.binding.etPack.getText().toString());
            }
            // Prefills the three fields from the stored quantity, read in the product's unit type.
            // For UNIT, 24 with 12 per pack and a getUnitPrice of 5 shows 2 packs and volume 120.
            // For PACK, 2 shows 24 units and volume 120. These setText calls run before this
            // bind's watchers are attached.
            Double prodQuantity = (quantities != null) ? quantities.get(product.getId()) : null;
            if (CollectionUtils.isSameString(unitType, QuantityType.UNIT.getName())) {
                if (prodQuantity != null) {
                    holder.binding.etUnit.setText(prodQuantity.toString());
                    setAmountTexts(
                            null,
                            holder.binding.etPack,
                            holder.binding.etVolume,
                            prodQuantity,
                            prodQuantity / product.getUnitsPerPack(),
                            prodQuantity * product.getUnitPrice());
                }
            } else if (CollectionUtils.isSameString(unitType, QuantityType.PACK.getName())) {
                if (prodQuantity != null) {
                    holder.binding.etPack.setText(prodQuantity.toString());
                    setAmountTexts(
                            holder.binding.etUnit,
                            null,
                            holder.binding.etVolume,
                            prodQuantity * product.getUnitsPerPack(),
                            prodQuantity,
                            prodQuantity * product.getUnitsPerPack() * product.getUnitPrice());
                }
            } else if (CollectionUtils.isSameString(unitType, QuantityType.VOLUME.getName())) {
                if (prodQuantity != null) {
                    // The stored quantity is a volume here, so a volume of 120 with 12 per pack at
                    // a unit price of 5 fills 24 units and 2 packs.
                    holder.binding.etVolume.setText(prodQuantity.toString());
                    setAmountTexts(
                            holder.binding.etUnit,
                            holder.binding.etPack,
                            null,
                            prodQuantity / product.getUnitPrice(),
                            prodQuantity / (product.getUnitPrice() * product.getUnitsPerPack()),
                            prodQuantity);
                }
            }
            // The flag is shared by every watcher in the adapter. Each watcher sets it before
            // writing the other fields, so their watchers return early instead of writing back in
            // a loop.
            updating = false;
            holder.binding.etUnit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (updating) return;
                            updating = true;
                            // Blank text parses as 1, so clearing the units field fills packs and
                            // volume as if one unit were typed. For example, "24" with 12 per pack
                            // and a getUnitPrice of 5 writes 2 packs and volume 120.
                            double quantity = parseAndValidateQuantity(s.toString());
                            setAmountTexts(
                                    null,
                                    holder.binding.etPack,
                                    holder.binding.etVolume,
                                    quantity,
                                    quantity / product.getUnitsPerPack(),
                                    quantity * product.getUnitPrice());
                            // The ordered quantity is always read from the field matching the
                            // product's unit type, after setAmountTexts has written it. Typing 24
                            // units for a PACK product therefore orders the pack field's text for
                            // 2. An unknown unit type updates the fields but not the order.
                            if (CollectionUtils.isSameString(unitType, QuantityType.VOLUME.getName())) {
                                onQuantityChanged(product, holder.binding.etVolume.getText().toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.UNIT.getName())) {
                                onQuantityChanged(product, s.toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.PACK.getName())) {
                                onQuantityChanged(product, holder.binding.etPack.getText().toString(), holder.binding.tvTotalAmount);
                            }
                            // Cleared again so the next keystroke in any field is handled.
                            updating = false;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {}
                    });
            holder.binding.etPack.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (updating) return;
                            updating = true;
                            // "2" with 12 per pack and a getUnitPrice of 5 writes 24 units and
                            // volume 120.
                            double quantity = parseAndValidateQuantity(s.toString());
                            setAmountTexts(
                                    holder.binding.etUnit,
                                    null,
                                    holder.binding.etVolume,
                                    product.getUnitsPerPack() * quantity,
                                    quantity,
                                    quantity * product.getUnitsPerPack() * product.getUnitPrice());
                            // As in the unit watcher, the order uses the unit-type field. For a
                            // PACK product, that is the text typed here.
                            if (CollectionUtils.isSameString(unitType, QuantityType.VOLUME.getName())) {
                                onQuantityChanged(product, holder.binding.etVolume.getText().toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.UNIT.getName())) {
                                onQuantityChanged(product, holder.binding.etUnit.getText().toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.PACK.getName())) {
                                onQuantityChanged(product, s.toString(), holder.binding.tvTotalAmount);
                            }
                            updating = false;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {}
                    });
            holder.binding.etVolume.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (updating) return;
                            updating = true;
                            // Volume is divided back into units and packs, so 120 with a
                            // getUnitPrice of 5 and 12 per pack writes 24 units and 2 packs.
                            double quantity = parseAndValidateQuantity(s.toString());
                            setAmountTexts(
                                    holder.binding.etUnit,
                                    holder.binding.etPack,
                                    null,
                                    quantity / product.getUnitPrice(),
                                    quantity / (product.getUnitPrice() * product.getUnitsPerPack()),
                                    quantity);
                            // For a VOLUME product the typed volume itself is ordered; for the
                            // others, the freshly written unit or pack text is ordered.
                            if (CollectionUtils.isSameString(unitType, QuantityType.VOLUME.getName())) {
                                onQuantityChanged(product, s.toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.UNIT.getName())) {
                                onQuantityChanged(product, holder.binding.etUnit.getText().toString(), holder.binding.tvTotalAmount);
                            } else if (CollectionUtils.isSameString(unitType, QuantityType.PACK.getName())) {
                                onQuantityChanged(product, holder.binding.etPack.getText().toString(), holder.binding.tvTotalAmount);
                            }
                            updating = false;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {}
                    });
        }
        // Focusing clears the field for fresh input, and the empty text is ignored by the discount
        // watcher. Leaving it empty restores the merged value for this product, which passes
        // through the watcher and re-applies that same discount.
        holder.binding.etDiscount.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            holder.binding.etDiscount.setText("");
                        } else {
                            if (holder.binding.etDiscount.getText().toString().isEmpty()) {
                                Double price_ = mergedPrices.get(product.getId());
                                if (price_ != null) {
                                    holder.binding.etDiscount.setText(price_.toString());
                                }
                            }
                        }
                    }
                });
        holder.binding.etDiscount.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text is skipped so clearing the field on focus neither stores nor
                        // applies a discount of 0.
                        if (!TextUtils.isEmpty(s)) {
                            if (holder.binding.etDiscount.getTag() != null) {
                                double discount =
                                        validateDiscount(
                                                holder.binding.etDiscount,
                                                s.toString(),
                                                product);
                                // A typed discount within the limits becomes this product's base
                                // value so a later bind shows it. An extra price for the same id
                                // still wins in the merge.
                                if (holder.binding.etDiscount.getError() == null) {
                                    basePrices.put(product.getId(), discount);
                                    // Applies the discount only to an existing order line; without
                                    // one, the value waits in basePrices.
                                    updateDiscount(ProductMapper.toDto(product), discount, holder.binding.tvTotalAmount);
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        // Cleared before attaching the quantity watcher so a flag left set by earlier edits does
        // not block it.
        updating = false;
        // Whole-number quantities are enforced through the keyboard type when the product's order
        // quantity type is UNIT or quantityNotFractional is set; otherwise decimals are allowed.
        boolean wholeQuantityOnly =
                CollectionUtils.isSameString(
                        ProductHelper.getOrderQuantityType(
                                ProductMapper.toDto(product), isDistributor, taxEnabled),
                        QuantityType.UNIT.getName())
                        || quantityNotFractional;
        if (CollectionUtils.isTrue(wholeQuantityOnly)) {
            holder.binding.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            holder.binding.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        holder.binding.etQuantity.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Clearing on focus is ignored by the quantity watcher because the text is
                        // empty. Leaving the field empty restores the product's stored quantity, or
                        // "0" when it has none, so the order line stays as it was.
                        if (hasFocus) {
                            holder.binding.etQuantity.setText("");
                        } else {
                            if (holder.binding.etQuantity.getText().toString().isEmpty()) {
                                // Reads quantities without a null check, so setQuantities must
                                // have run before the field loses focus.
                                Double quantity = quantities.get(product.getId());
                                holder.binding.etQuantity.setText(quantity == null ? "0" : DialogUtils.formatValue(context, quantity));
                            }
                        }
                    }
                });
        updating = false;
        holder.binding.etQuantity.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    // Updates the order directly, without onQuantityChanged's fractional warning.
                    // "0" removes the line, and text that parseDouble rejects, such as a lone ".",
                    // is caught and printed without changing anything.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                if (holder.binding.etQuantity.getTag() != null) {
                                    // Returns while another watcher is mid-update, which also
                                    // covers this field's own cursor move below.
                                    if (updating) return;
                                    double value = Double.parseDouble(s.toString());
                                    // Set only after parsing succeeds, so a parse failure never
                                    // leaves the flag set.
                                    updating = true;
                                    quantities.put(product.getId(), value);
                                    // Moves the cursor to the end of the text after each change.
                                    holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());
                                    updateOrderLine(ProductMapper.toDto(product), value, holder.binding.tvTotalAmount);
                                    updating = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to
     * represent an item. This new ViewHolder should be constructed with a new View that can represent
     * the items of the given type. You can either create a new View manually or inflate it from an
     * XML layout file. When the new ViewHolder is bound to actual data, method will be called.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to an
     *     adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     */
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout without attaching it, since the RecyclerView adds the view
        // itself.
        CartProductItemBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.cart_product_item,
                        parent,
                        false);
        return new ProductViewHolder(binding);
    }

    /**
     * Holds a string that can be replaced after the holder is created; onBindViewHolder sets it
     * from the field matching the product's unit type.
     */
    class ValueHolder {
        private String value;

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** Custom ViewHolder class for Product */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding for the row layout, used for all view access in onBindViewHolder.
         */
        CartProductItemBinding binding;

        public ProductViewHolder(CartProductItemBinding bind) {
            super(bind.getRoot());
            this.binding = bind;
        }
    }

    /** Custom Filter class for Product List */
    public class ProductFilter extends Filter {

        /**
         * returns <code>true</code>, if Product name/code matches keyword
         *
         * @param product Product
         * @param keyword keyword
         * @return true, if any of Product name/code contains keyword
         */
        private boolean matches(Product product, String keyword) {
            // Matches a null product against nothing. Otherwise the name is tested first and then
            // the code, each with containsIgnoreCase, so "cola" matches a product named "Diet
            // Cola".
            if (product == null) {
                return false;
            }
            if (CollectionUtils.containsIgnoreCase(product.getName(), keyword)) {
                return true;
            } else if (CollectionUtils.containsIgnoreCase(product.getCode(), keyword)) {
                return true;
            }
            return false;
        }

        /**
         * Invoked in a worker thread to filter the data according to the constraint.
         *
         * @param constraint constraint
         * @return Filter.FilterResults
         */
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // A null or empty constraint returns the allProducts list itself rather than a copy.
            // Otherwise it returns a new list of matches in allProducts order, which
            // publishResults passes to updateProducts for display.
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = allProducts;
                results.count = allProducts.size();
            } else {
                List<Product> filterList = new ArrayList<>();
                String filterKeyword = constraint.toString();
                for (Product product : allProducts) {
                    if (matches(product, filterKeyword)) {
                        filterList.add(product);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        /**
         * Invoked in the UI thread to publish the filtering results in the user interface.
         *
         * @param constraint constraint
         * @param results results
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // noinspection unchecked
            updateProducts((List<Product>) results.values);
        }
    }

    public void setExtraPrices(HashMap<Long, Double> extraPrices) {
        // A null argument becomes an empty map, which onBindViewHolder needs because it calls
        // isEmpty without a null check.
        this.extraPrices = extraPrices;
        if (this.extraPrices == null) {
            this.extraPrices = new HashMap<>();
        }
    }

    /**
     * The full list and the shown list end up as the same object when the argument is non-null, so
     * the whole list shows until a filter is run. A null argument gives each its own empty list.
     */
    public void setAllProducts(List<Product> products) {
        this.allProducts = products;
        if (this.allProducts == null) {
            this.allProducts = new ArrayList<>();
        }
        updateProducts(products);
    }
}
