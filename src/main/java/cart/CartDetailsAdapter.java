/*
 * Shows the order lines of a cart in a RecyclerView and lets the user change each line's quantity
 * and discount or delete the line. Each row is bound to one OrderDetailsBaseDTO from the list
 * given to setItems. An edit writes into that item, recalculates it with AmountCalculator using
 * the pricing flags fixed at construction, refreshes the row's amount text and reports to the
 * matching listener. When measurements are shown, the unit, pack and volume fields are linked:
 * typing in one fills the other two and converts the value into the quantity type the item is
 * stored in. One adapter-wide updating flag stops a watcher from reacting to text that another
 * watcher sets.
 */
package cart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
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

import model.Permission;
import model.QuantityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import databinding.CartItemBinding;

import app.common.AmountCalculator;
import app.common.ProductHelper;
import app.common.UserPermissions;

/**
 * The adapter keeps no copy of its rows: items is whatever list setItems received, so deletions
 * and recalculations change that list directly.
 */
public class CartDetailsAdapter extends RecyclerView.Adapter<CartDetailsAdapter.CartViewHolder> {
    /**
     * Shared by every row and every watcher. A handler sets it to true before it writes into
     * EditTexts, so the onTextChanged calls that those writes cause return at once. It is set back
     * to false at the end of each handler and again during each bind.
     */
    private boolean updating = false;
    private Context context;
    private ItemsChangedListener itemsChangedListener;
    /**
     * This flag, with the six after it, is passed unchanged to every AmountCalculator.calculate
     * call. Here isDistributor also picks trade or retailer price, the discount bounds and the
     * campaign permission.
     */
    private boolean isDistributor;
    /**
     * When true, the discount is a percentage: the sign shows "%" and the percent bounds are
     * checked. Otherwise the amount bounds are checked.
     */
    private boolean isPercentDiscount;
    private boolean roundAmounts;
    private boolean includeVat;
    /**
     * Forces integer-only quantity input and makes applyQuantity reject fractional values for
     * every product, whatever its quantity type.
     */
    private boolean wholeQuantityOnly;
    private boolean isTaxIncluded;
    /**
     * Gates the whole unit/pack/volume section of each row and its three linked watchers.
     */
    private boolean showMeasurements;
    private boolean inclusiveTax;
    private DiscountListener discountListener;
    /**
     * Rows index into this list by adapter position. It is replaced on setItems and never null
     * after refreshItems.
     */
    private List<OrderDetailsBaseDTO> items = new ArrayList<>();
    private HashMap<Integer, Double> quantityMap = new HashMap<>();
    private HashMap<Integer, Double> discountMap = new HashMap<>();
    private QuantityChangeListener quantityListener;
    private List<OrderDetailsBaseDTO> filteredItems = new ArrayList<>();
    /**
     * Private and assigned only here, so every ProductHelper and AmountCalculator call in this
     * class receives false.
     */
    private boolean isDealer = false;
    private ActionListener actionListener;

    /**
     * Only stores its arguments. Each listener that is called later (items changed, quantity,
     * discount) is null-checked before use. The context is used without a check for resources,
     * dialogs and permission lookups.
     */
    public CartDetailsAdapter(
            Context context,
            ItemsChangedListener itemsChangedListener,
            QuantityChangeListener quantityListener,
            DiscountListener discountListener,
            boolean isDistributor,
            boolean isPercentDiscount,
            boolean roundAmounts,
            boolean includeVat,
            boolean inclusiveTax,
            boolean wholeQuantityOnly,
            boolean isTaxIncluded,
            boolean showMeasurements,
            ActionListener actionListener) {
        this.context = context;
        this.itemsChangedListener = itemsChangedListener;
        this.quantityListener = quantityListener;
        this.isDistributor = isDistributor;
        this.inclusiveTax = inclusiveTax;
        this.roundAmounts = roundAmounts;
        this.includeVat = includeVat;
        this.isPercentDiscount = isPercentDiscount;
        this.wholeQuantityOnly = wholeQuantityOnly;
        this.isTaxIncluded = isTaxIncluded;
        this.showMeasurements = showMeasurements;
        this.discountListener = discountListener;
        this.actionListener = actionListener;
    }

    /**
     * Inflates the row with data binding. attachToParent is false because RecyclerView attaches
     * the row view itself.
     */
    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartItemBinding itemView =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.cart_details_fragment_item,
                        parent,
                        false);
        return new CartViewHolder(itemView);
    }

    /**
     * Every handler created here captures this call's item and position, and also the holder. Each
     * bind adds new TextWatchers to the row's EditTexts rather than replacing earlier ones.
     */
    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        final OrderDetailsBaseDTO item = items.get(position);
        // While this flag is false, RecyclerView does not put the holder back into its pool for
        // reuse at another position.
        holder.setIsRecyclable(false);
        holder.binding.setItem(item);
        // Applies the layout's bindings for the item right away, before the code below sets its
        // own texts and listeners on the same views.
        holder.binding.executePendingBindings();
        // set tags
        holder.binding.etDiscount.setTag(position);
        holder.binding.etQuantity.setTag(position);
        holder.binding.etUnit.setTag(position);
        holder.binding.etPack.setTag(position);
        holder.binding.etVolume.setTag(position);
        // hide the separator on the last row
        int count = getItemCount();
        // Only the last row loses its separator. For a single row, position 0 equals count - 1, so
        // the second test gives the same result.
        if (position == count - 1 || count == 1) holder.binding.separator.setVisibility(View.GONE);
        // do bindings
        String price =
                "Tk "
                        + (isDistributor
                        ? item.getProduct().getTradePrice()
                        : item.getProduct().getRetailerPrice());
        holder.binding.tvPrice.setText(price);
        // Gaining focus clears the field so a new discount can be typed. The discount watcher
        // ignores empty text, so clearing applies nothing. Losing focus with the field still empty
        // puts back the item's stored discount. If that discount is null, the field stays empty.
        holder.binding.etDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = holder.binding.etDiscount;
                if (hasFocus) {
                    editText.setText("");
                } else if (editText.getText().toString().isEmpty()) {
                    Double discount = item.getDiscount();
                    if (null != discount) {
                        holder.binding.etDiscount.setText(discount.toString());
                    }
                }
            }
        });
        // campaign background for offers the user may view
        boolean hasOffer =
                CollectionUtils.isTrue(item.getProduct().isHasOffer())
                        && (isDistributor
                        ? UserPermissions.hasPermission(
                        context, Permission.VIEW_DISTRIBUTOR_CAMPAIGN)
                        : UserPermissions.hasPermission(
                        context, Permission.VIEW_CUSTOMER_CAMPAIGN));
        // The background is only set when there is an offer and is never reset here for rows
        // without one.
        if (hasOffer) {
            Resources res = context.getResources();
            Drawable drawable = res.getDrawable(R.drawable.color_cornered_background);
            holder.binding.getRoot().setBackground(drawable);
        }
        holder.binding.setShowMeasurement(showMeasurements);
        holder.binding.tvAmount.setText(DialogUtils.formatAmount(context, item.getTotalAmount()));
        // The percent sign is shown for percentage discounts and a currency sign for fixed
        // amounts.
        holder.binding.tvDiscountSign.setText(isPercentDiscount ? "%" : "\u09F3");
        holder.binding.etDiscount.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.binding.tvMeasurementUnit.setText(
                DialogUtils.formatUnit(
                        context,
                        ProductHelper.getMeasurementUnitForOrder(
                                item.getProduct(), isDistributor, isDealer)));
        // Deleting goes through a confirmation dialog. The row is removed only from that dialog's
        // positive action.
        holder.binding.btnDelete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeleteClick(position, view);
                    }
                });
        // Clears the shared flag before this row's watchers are attached.
        updating = false;
        // set behavior according to product type
        String type = ProductHelper.getOrderQuantityType(item.getProduct(), isDistributor, isDealer);
        boolean isUnitType = CollectionUtils.isEqual(type, QuantityType.UNIT.getName());
        // Integer input is used when whole quantities are required or the order quantity type is
        // unit. For example, with wholeQuantityOnly false and type pack, decimals are allowed.
        boolean isIntegerCase = wholeQuantityOnly || isUnitType;
        boolean isInteger = CollectionUtils.isTrue(isIntegerCase);
        if (isInteger) {
            holder.binding.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            holder.binding.etQuantity.setInputType(
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // attach listener for product quantity
        holder.binding.etQuantity.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if ((!TextUtils.isEmpty(s))
                                    && holder.binding.etQuantity.getTag() != null) {
                                if (updating) {
                                    return;
                                }
                                // Must come before updateQuantity, because that method calls
                                // setText on this same field. Each setText fires this watcher
                                // again, and only the flag makes that call return.
                                updating = true;
                                Double tempQuantity = Double.parseDouble(s.toString());
                                updateQuantity(
                                        item,
                                        tempQuantity,
                                        holder.binding.tvAmount,
                                        holder.binding.etQuantity,
                                        position);
                                // setText in updateQuantity moves the cursor, so this places it
                                // after the last character and typing continues where it was.
                                holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());
                                updating = false;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            updating = false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
        // set measurement unit
        if (showMeasurements && item.getProduct() != null) {
            // order quantity type the stored quantity is expressed in
            String fixedValue;
            if (isDealer) {
                if (isDistributor) {
                    fixedValue =
                            item.getProduct()
                                    .getGalriMexQuantityType();
                } else {
                    fixedValue = item.getProduct().getRetailerOrderQuantity();
                }
            } else {
                if (isDistributor) {
                    fixedValue =
                            item.getProduct().getDistributorOrderQuantity();
                } else {
                    fixedValue = item.getProduct().getRetailerOrderQuantity();
                }
            }
            // Each label is the type's display name, followed by the product's own unit in
            // parentheses when that unit has text. Otherwise the display name appears alone.
            String volumeUnit = QuantityType.VOLUME.getDisplayName();
            if (CollectionUtils.hasText(item.getProduct().getMeasurementUnit())) {
                volumeUnit += " (" + item.getProduct().getMeasurementUnit() + ")";
            }
            String unitUnit = QuantityType.UNIT.getDisplayName();
            if (CollectionUtils.hasText(item.getProduct().getMeasurementUnitForUnit())) {
                unitUnit += " (" + item.getProduct().getMeasurementUnitForUnit() + ")";
            }
            String packUnit = QuantityType.PACK.getDisplayName();
            if (CollectionUtils.hasText(item.getProduct().getMeasurementUnitForPack())) {
                packUnit += " (" + item.getProduct().getMeasurementUnitForPack() + ")";
            }
            holder.binding.tvUnitLabel.setText(unitUnit);
            holder.binding.tvVolumeLabel.setText(volumeUnit);
            holder.binding.tvPackLabel.setText(packUnit);
            holder.binding.etUnit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etPack.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etVolume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // set unit value
            EditText tempUnitEditText = null;
            EditText tempPackEditText = null;
            EditText tempVolumeEditText = null;
            Double tempUnitValue = null;
            Double tempPackValue = null;
            Double tempVolumeValue = null;
            // Only the unit case formats with formatQuantity. The pack and volume cases use
            // formatAmount.
            if (CollectionUtils.isEqual(fixedValue, QuantityType.UNIT.getName())) {
                holder.binding.etUnit.setText(DialogUtils.formatQuantity(context, item.getQuantity()));
                tempUnitEditText = null;
                tempPackEditText = holder.binding.etPack;
                tempVolumeEditText = holder.binding.etVolume;
                tempUnitValue = item.getQuantity();
                tempPackValue = item.getQuantity() / item.getProduct().getPackSize();
                tempVolumeValue =
                        item.getQuantity() * item.getProduct().getUnitVolume();
            } else if (CollectionUtils.isEqual(fixedValue, QuantityType.PACK.getName())) {
                holder.binding.etPack.setText(DialogUtils.formatAmount(context, item.getQuantity()));
                tempUnitEditText = holder.binding.etUnit;
                tempPackEditText = null;
                tempVolumeEditText = holder.binding.etVolume;
                tempUnitValue = item.getQuantity() * item.getProduct().getPackSize();
                tempPackValue = item.getQuantity();
                tempVolumeValue =
                        item.getQuantity()
                                * item.getProduct().getPackSize()
                                * item.getProduct().getUnitVolume();
            } else {
                holder.binding.etVolume.setText(DialogUtils.formatAmount(context, item.getQuantity()));
                tempUnitEditText = holder.binding.etUnit;
                tempPackEditText = holder.binding.etPack;
                tempVolumeEditText = null;
                tempUnitValue = item.getQuantity() / item.getProduct().getUnitVolume();
                tempPackValue =
                        item.getQuantity()
                                / (item.getProduct().getUnitVolume()
                                * item.getProduct().getPackSize());
                tempVolumeValue = item.getQuantity();
            }
            setMeasurementTexts(
                    tempUnitEditText,
                    tempPackEditText,
                    tempVolumeEditText,
                    tempUnitValue,
                    tempPackValue,
                    tempVolumeValue);
            // Reset again because the setText calls above ran before any of the linked watchers
            // existed.
            updating = false;
            // Units typed here drive the pack and volume fields and are then converted into the
            // stored type before applyQuantity. Example: 24 units with packSize 12 and fixedValue
            // pack applies 24/12 = 2. parseQuantity turns an empty or unparsable entry into 1
            // unit. If fixedValue matches none of the three types, the other fields change but the
            // item does not.
            holder.binding.etUnit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (holder.binding.etUnit.getTag() != null) {
                                if (updating) return;
                                updating = true;
                                double tempQuantity = parseQuantity(s.toString());
                                // This field is passed as null so that rewriting the other two
                                // fields does not touch the text being typed.
                                setMeasurementTexts(
                                        null,
                                        holder.binding.etPack,
                                        holder.binding.etVolume,
                                        tempQuantity,
                                        tempQuantity / item.getProduct().getPackSize(),
                                        tempQuantity
                                                * item.getProduct().getUnitVolume());
                                if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.UNIT.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity,
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.PACK.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity
                                                    / item.getProduct().getPackSize(),
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.VOLUME.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity
                                                    * item.getProduct().getUnitVolume(),
                                            holder.binding.tvAmount,
                                            position);
                                }
                                updating = false;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            // Packs typed here drive the unit and volume fields. Example: 3 packs with packSize 12
            // and unitVolume 0.5 gives 36 units and 18 volume. If the item is stored in units, 36
            // is applied.
            holder.binding.etPack.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (holder.binding.etPack.getTag() != null) {
                                if (updating) return;
                                updating = true;
                                double tempQuantity = parseQuantity(s.toString());
                                setMeasurementTexts(
                                        holder.binding.etUnit,
                                        null,
                                        holder.binding.etVolume,
                                        tempQuantity * item.getProduct().getPackSize(),
                                        tempQuantity,
                                        tempQuantity
                                                * item.getProduct().getPackSize()
                                                * item.getProduct().getUnitVolume());
                                if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.PACK.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity,
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.UNIT.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity * item.getProduct().getPackSize(),
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.VOLUME.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity
                                                    * item.getProduct().getPackSize()
                                                    * item.getProduct().getUnitVolume(),
                                            holder.binding.tvAmount,
                                            position);
                                }
                                updating = false;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            // Volume typed here drives the unit and pack fields. Example: volume 6 with unitVolume
            // 0.5 and packSize 12 gives 6/0.5 = 12 units and 6/(0.5*12) = 1 pack. If the item is
            // stored in packs, 1 is applied.
            holder.binding.etVolume.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (holder.binding.etVolume.getTag() != null) {
                                if (updating) return;
                                updating = true;
                                double tempQuantity = parseQuantity(s.toString());
                                setMeasurementTexts(
                                        holder.binding.etUnit,
                                        holder.binding.etPack,
                                        null,
                                        tempQuantity / item.getProduct().getUnitVolume(),
                                        tempQuantity
                                                / (item.getProduct().getUnitVolume()
                                                * item.getProduct().getPackSize()),
                                        tempQuantity);
                                if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.VOLUME.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity,
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.UNIT.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity / item.getProduct().getUnitVolume(),
                                            holder.binding.tvAmount,
                                            position);
                                } else if (CollectionUtils.isEqual(
                                        fixedValue, QuantityType.PACK.getName())) {
                                    applyQuantity(
                                            item,
                                            tempQuantity
                                                    / (item.getProduct().getUnitVolume()
                                                    * item.getProduct().getPackSize()),
                                            holder.binding.tvAmount,
                                            position);
                                }
                                updating = false;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
        }
        // calculate discount
        holder.binding.etDiscount.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // load discount
                        if (!TextUtils.isEmpty(s) && holder.binding.etDiscount.getTag() != null) {
                            double tempDiscount =
                                    validateDiscount(
                                            holder.binding.etDiscount,
                                            s.toString(),
                                            item.getProduct());
                            // validateDiscount has just set or cleared the error for this exact
                            // text, so this reads the result of the current entry.
                            if (holder.binding.etDiscount.getError() == null) {
                                applyDiscount(item.getProduct(), tempDiscount);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    /**
     * Finds the first item whose product equals the given one, sets its discount and recalculates
     * it in place, so the positions the rows captured stay right. The listener receives the whole
     * list even when no item matched. A null product, a null id or an empty list returns without
     * notifying anyone.
     */
    private void applyDiscount(ProductDTO product, double discount) {
        // The whole list goes to the listener, so a caller can re-total the cart from it.
        if (product == null || product.getId() == null || !CollectionUtils.isNotEmpty(items)) {
            return;
        }
        int indx = -1;
        for (int i = 0; i < items.size(); i++) {
            OrderDetailsBaseDTO item = items.get(i);
            // Matching uses ProductDTO.equals, so the first item whose product compares equal
            // receives the discount.
            if (product.equals(item.getProduct())) {
                indx = i;
                break;
            }
        }
        OrderDetailsBaseDTO itemBaseDTO = new OrderDetailsBaseDTO();
        if (indx != -1) {
            itemBaseDTO = items.get(indx);
            itemBaseDTO.setDiscount(discount);
            // The object returned by calculate is the one written back into the list.
            itemBaseDTO =
                    AmountCalculator.calculate(
                            itemBaseDTO,
                            isDistributor,
                            isDealer,
                            isPercentDiscount,
                            roundAmounts,
                            includeVat,
                            isTaxIncluded,
                            inclusiveTax);
            items.set(indx, itemBaseDTO);
        }
        if (discountListener != null) {
            discountListener.onDiscountChanged(items);
        }
    }

    /**
     * Picks min, max and default bounds by role (distributor or not) and by discount kind (percent
     * or amount). It then parses the text: empty or unparsable text counts as 0. The value is
     * invalid when it lies outside the range min to max, both ends allowed. Example: bounds 0 to
     * 10 with text "12" sets the error and still returns 12. The caller then skips applying it.
     * The error message is the resource string filled in Locale.US with min, max and default.
     */
    private double validateDiscount(EditText discountInput, String discount, ProductDTO product) {
        double minDiscount = 0;
        double maxDiscount = 0;
        double defaultDiscount = 0;
        if (isDistributor) {
            if (isPercentDiscount) {
                minDiscount = product.getMinDiscountForDistributor();
                maxDiscount = product.getMaxDiscountForDistributor();
                defaultDiscount = product.getDefaultDiscountForDistributor();
            } else {
                minDiscount = product.getMinDiscountAmountForDistributor();
                maxDiscount = product.getMaxDiscountAmountForDistributor();
                defaultDiscount = product.getDefaultDiscountAmountForDistributor();
            }
        } else {
            if (isPercentDiscount) {
                minDiscount = product.getMinDiscount();
                maxDiscount = product.getMaxDiscount();
                defaultDiscount = product.getDefaultDiscount();
            } else {
                minDiscount = product.getMinDiscountAmountForRetailer();
                maxDiscount = product.getMaxDiscountAmountForRetailer();
                defaultDiscount = product.getDefaultDiscountAmountForRetailer();
            }
        }
        double tempDiscount = 0;
        if (discount != null && discount.trim().length() > 0) {
            try {
                tempDiscount = Double.parseDouble(discount);
            } catch (NumberFormatException ex) {
            }
        }
        boolean isInvalid = tempDiscount < minDiscount || tempDiscount > maxDiscount;
        String formatAmount =
                String.format(
                        Locale.US,
                        context.getResources()
                                .getString(R.string.order_discount_min_max_default_tv),
                        minDiscount,
                        maxDiscount,
                        defaultDiscount);
        // Setting null clears an earlier error, which is what lets the caller apply a corrected
        // value.
        discountInput.setError(isInvalid ? formatAmount : null);
        return tempDiscount;
    }

    /**
     * Empty, null or unparsable text gives 1, not 0. Clearing a unit field therefore applies one
     * unit, converted into the stored type.
     */
    private double parseQuantity(String quantityString) {
        if (quantityString != null && quantityString.trim().length() > 0) {
            try {
                return Double.parseDouble(quantityString);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * The caller must already have set updating to true, because the setText calls below fire the
     * quantity watcher on the same field again. The amount text and the listener both use the
     * object returned by calculate.
     */
    private void updateQuantity(
            OrderDetailsBaseDTO item,
            Double quantity,
            TextView amountTextView,
            EditText quantityEditText,
            int position) {
        if (item != null) {
            item.setQuantity(quantity);
            quantityEditText.setText(DialogUtils.formatQuantity(context, quantity));
            item =
                    AmountCalculator.calculate(
                            item,
                            isDistributor,
                            isDealer,
                            isPercentDiscount,
                            roundAmounts,
                            includeVat,
                            isTaxIncluded,
                            inclusiveTax);
            amountTextView.setText(String.valueOf(item.getTotalAmount()));
            quantityEditText.setText(DialogUtils.formatQuantity(context, quantity));
            if (quantityListener != null) {
                quantityListener.onQuantityChanged(item, position);
            }
        }
    }

    /**
     * The message is the resource format string filled with the product name of the item at indx.
     * The dialog gets no negative action, so dismissing it removes nothing.
     */
    private void confirmDelete(final int indx) {
        String msg =
                String.format(
                        context.getString(R.string.order_add_product_delete_message),
                        items.get(indx).getProduct().getName());
        DialogUtils.showConfirmDialog(
                context, R.string.dialog_title_warning, msg, (dialog, which) -> removeItem(indx, dialog, which), null);
    }

    /**
     * When wholeQuantityOnly is set or the product's order quantity type is unit, any non-zero
     * digit after the dot in Double.toString rejects the value. In that case a toast is shown and
     * nothing changes. Example: 24.0 passes and 2.5 is rejected. On success the row shows the
     * total amount, as bind and updateQuantity do.
     */
    private void applyQuantity(
            OrderDetailsBaseDTO item, double tempQuantity, TextView amountTextView, int position) {
        // Unlike bind's input-type choice, this reads the item's order quantity type again at call
        // time.
        boolean checkQuantity =
                wholeQuantityOnly
                        ? true
                        : CollectionUtils.isEqual(
                        ProductHelper.getOrderQuantityType(
                                item.getProduct(), isDistributor, isDealer),
                        QuantityType.UNIT.getName());
        if (checkQuantity) {
            // Snaps results of unit conversions that sit within 1e-9 of a whole number, so
            // floating-point error alone does not reject them. For example, 2.9999999999 becomes
            // 3.0 and then passes the decimal check.
            if (Math.abs(tempQuantity - Math.rint(tempQuantity)) < 1e-9) {
                tempQuantity = Math.rint(tempQuantity);
            }
            String quantity = Double.toString(tempQuantity);
            int preDot = quantity.indexOf(".");
            if (preDot >= 0) {
                String postDot = quantity.substring(preDot + 1);
                boolean hasNonZeroDecimal = postDot.matches(".*[1-9].*");
                if (hasNonZeroDecimal) {
                    DialogUtils.showToast(context, R.string.order_quantity_can_not_be_fractional);
                    return;
                }
            }
        }
        // Only reached when the value passed the whole-number check or no check applied. A
        // rejected value leaves the item's quantity and amount unchanged.
        item.setQuantity(tempQuantity);
        item =
                AmountCalculator.calculate(
                        item,
                        isDistributor,
                        isDealer,
                        isPercentDiscount,
                        roundAmounts,
                        includeVat,
                        isTaxIncluded,
                        inclusiveTax);
        amountTextView.setText(String.valueOf(item.getTotalAmount()));
        if (quantityListener != null) {
            quantityListener.onQuantityChanged(item, position);
        }
    }

    /**
     * Removes the row from the shared list and sends the same list to the listener. It then tells
     * RecyclerView which rows changed: rows after indx shift up, and their handlers and tags hold
     * positions from the earlier bind, so the range change makes them rebind with their new
     * positions.
     */
    private void removeItem(int indx, DialogInterface dialog, int which) {
        items.remove(indx);
        if (itemsChangedListener != null) {
            itemsChangedListener.onItemsChanged(items);
        }
        notifyItemRemoved(indx);
        notifyItemRangeChanged(indx, items.size());
    }

    /**
     * The clicked view is not used; only the position captured at bind time decides which item is
     * deleted.
     */
    private void onDeleteClick(int indx, View view) {
        confirmDelete(indx);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so removals and discount changes reach the
     * caller's list. A null list is replaced by separate empty lists for items and filteredItems.
     */
    public void setItems(List<OrderDetailsBaseDTO> items) {
        this.filteredItems = items;
        if (this.filteredItems == null) {
            this.filteredItems = new ArrayList<>();
        }
        refreshItems(items);
    }

    /**
     * A null list becomes an empty one, so getItemCount and items.get never run on null.
     * notifyDataSetChanged makes every visible row bind again.
     */
    private void refreshItems(List<OrderDetailsBaseDTO> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * A null EditText is skipped, so the field being typed in or holding the stored value keeps
     * its text. Unit and pack values are formatted as amounts, and the volume goes through
     * AmountCalculator.formatVolume.
     */
    private void setMeasurementTexts(
            EditText unitEditText,
            EditText packEditText,
            EditText volumeEditText,
            Double unitValue,
            Double packValue,
            Double volumeValue) {
        if (unitEditText != null) {
            unitEditText.setText(DialogUtils.formatAmount(context, unitValue));
        }
        if (packEditText != null) {
            packEditText.setText(DialogUtils.formatAmount(context, packValue));
        }
        if (volumeEditText != null) {
            volumeEditText.setText(
                    AmountCalculator.formatVolume(
                            context, volumeValue));
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. All row views
     * are reached through its binding field.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        public CartItemBinding binding;

        public CartViewHolder(CartItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
