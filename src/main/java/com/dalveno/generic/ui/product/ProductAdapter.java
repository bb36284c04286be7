/*
 * Shows products in a list with a round thumbnail, name and code, and optionally a check box per
 * row for multiple selection. The adapter keeps two lists: allProducts is the full data, and
 * products is what the rows show. ProductFilter scores each product in allProducts against the
 * typed text, sorts the matches and swaps them into products. Check box presses update the shared
 * selectedIds set and pass it to the listener. Rows are recycled through a tagged view holder, so
 * getView resets every field it may have changed before.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import util.CollectionUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model2.ValueHolder;

import app.common.CounterHolder;
import app.common.ProductHelper;

/**
 * Custom array adapter for products
 */

public class ProductAdapter extends ArrayAdapter<ProductDTO> {
    /**
     * A reference to the context
     */
    private Context context;

    /**
     * Inflater object for rows
     */
    private LayoutInflater inflater;

    /**
     * List of products
     */
    private List<ProductDTO> allProducts;
    /**
     * Rows currently shown: the same list as allProducts until a filter result replaces it in
     * publishResults.
     */
    private List<ProductDTO> products;

    /**
     * Custom filter for filtering
     */
    private ProductFilter filter;

    private OnSelectionChangedListener listener;
    /**
     * Ids of checked products. It starts as the set given to the constructor, or null, and a
     * HashSet is created on the first check if none was given.
     */
    private Set<Long> selectedIds;

    /**
     * Decides whether rows show their check box. Only the selection constructor sets it to true.
     */
    private boolean selectable;

    /**
     * Class constructor
     */
    public ProductAdapter(Context context, List<ProductDTO> products) {
        // The superclass gets the list too, but items and counts come from the overridden getItem
        // and getCount, which read products.
        super(context, R.layout.listitem_product, products);
        this.context = context;
        this.products = products;
        // Both fields point at the same list here. Filtering replaces only products, so
        // allProducts stays the source for every later search.
        this.allProducts = products;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes one shared empty list, so getCount returns 0 instead of failing.
        if (this.products == null) {
            this.products = new ArrayList<>();
            this.allProducts = this.products;
        }
    }

    /**
     * Class constructor for multiple selection
     *
     * @param context
     * @param products
     */
    public ProductAdapter(Context context, List<ProductDTO> products, OnSelectionChangedListener listener, Set<Long> selectedIds) {
        super(context, R.layout.listitem_product, products);
        this.context = context;
        this.products = products;
        this.allProducts = products;
        this.listener = listener;
        // The set is kept as given, not copied, so the caller's set changes with each check press.
        this.selectedIds = selectedIds;
        this.selectable = true;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (this.products == null) {
            this.products = new ArrayList<>();
            this.allProducts = this.products;
        }
    }

    /**
     * Adds or removes the product id and then sends the whole set to the listener. Unchecking an
     * id that is not in the set changes nothing but still notifies.
     */
    private void onProductChecked(ProductDTO product, CompoundButton view, boolean isChecked) {
        // Only presses by the user count. The setChecked call in getView also fires this callback,
        // and without this check it would change the selection while binding.
        if (view.isPressed()) {
            if (isChecked) {
                if (selectedIds == null) {
                    selectedIds = new HashSet<>();
                }
                selectedIds.add(product.getId());
            } else if (selectedIds != null && selectedIds.contains(product.getId())) {
                selectedIds.remove(product.getId());
            }
            if (listener != null) {
                listener.onSelectionChanged(selectedIds);
            }
        }
    }

    @Override
    public ProductDTO getItem(int position) {
        return products.get(position);
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every filter request.
        if (filter == null) {
            filter = new ProductFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View rowView = v;
        // lazy evaluation of the view
        ProductViewHolder holder;
        // A null view means nothing can be reused. Otherwise the holder stored in the tag gives
        // the child views without new lookups.
        if (rowView == null) {
            // inflate the row view
            rowView = inflater.inflate(R.layout.listitem_product, null);

            // configure view holder
            holder = new ProductViewHolder();
            holder.imageView = (ImageView) rowView.findViewById(R.id.iv_product);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_product_name);
            holder.codeView = (TextView) rowView.findViewById(R.id.tv_product_code);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkbox);
            rowView.setTag(holder);
        } else {
            holder = (ProductViewHolder) rowView.getTag();
        }

        // set data items
        ProductDTO productDTO = getItem(position);

        // Recycled rows keep the state of their last product, so the fields are hidden and the
        // image reset first. Then only non-empty values are shown.
        holder.nameView.setVisibility(View.GONE);
        holder.codeView.setVisibility(View.GONE);
        holder.imageView.setImageResource(R.drawable.ic_product);

        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (productDTO != null) {
            String name = productDTO.getName();
            if (name != null && name.length() > 0) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(String.format("%s", name));
            }
            String code = productDTO.getCode();
            if (code != null && code.length() > 0) {
                holder.codeView.setVisibility(View.VISIBLE);
                // The code is put into the product_code_tv string resource as its format argument.
                holder.codeView.setText(
                        String.format(rowView.getResources().getString(R.string.product_code_tv), code));
            }
            // Loads the first product image, cropped to a circle, with the default icon shown
            // while loading and on error.
            Picasso.get()
                    .load(CollectionUtils.toImageUrl(ProductHelper.getFirstProductImage(productDTO)))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_product))
                    .error(context.getResources().getDrawable(R.drawable.ic_product))
                    .transform(new CropCircleTransformation())
                    .into(holder.imageView);

            // check box data changed
            holder.checkBox.setOnCheckedChangeListener((view, isChecked) -> {
                onProductChecked(productDTO, view, isChecked);
            });
            // The listener is set before setChecked, so the callback belongs to this row's
            // product. That call is not a press, so onProductChecked ignores it.
            holder.checkBox.setChecked(selectedIds != null && selectedIds.contains(productDTO.getId()));

        }

        return rowView;
    }

    /**
     * View holder class for product data
     */
    class ProductViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView codeView;
        CheckBox checkBox;
    }


    /**
     * Custom filter class for text filtering
     */
    public class ProductFilter extends Filter {
        /**
         * Compute the relevance score
         *
         * @param product
         * @param tokens
         * @return score of relevance
         */
        private double computeScore(ProductDTO product, String[] tokens) {
            // Counts the tokens against the name and code. A null product keeps the score that
            // CounterHolder gives with no text counted.
            CounterHolder ch = new CounterHolder(tokens);
            if (product != null) {
                String name = product.getName();
                String code = product.getCode();
                ch.count(name, code);
            }
            return ch.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterText) {
            FilterResults result = new FilterResults();
            List<ProductDTO> filteredProductList;
            // Null or empty text gives back allProducts itself, which clears the filter.
            if (filterText != null && filterText.length() != 0) {
                // calculate score for every item of the list
                // and sort the matching items by score
                List<ValueHolder<ProductDTO>> holders = new ArrayList<>();
                // Splits on single spaces, so "red  wine" gives three tokens, the middle one
                // empty.
                String[] tokens = filterText.toString().split(" ");
                for (ProductDTO d : allProducts) {
                    double score = computeScore(d, tokens);

                    // check if score is greater than zero
                    if (CollectionUtils.isGreater(score, 0)) {
                        // Only products with a score greater than zero are kept.
                        holders.add(new ValueHolder<>(d, score));
                    }
                }
                // Sorts by the natural order of ValueHolder, which is built from the score.
                Collections.sort(holders);
                filteredProductList = CounterHolder.unwrapValues(holders);
                result.values = filteredProductList;
            } else {
                filteredProductList = allProducts;
                result.values = filteredProductList;
            }
            result.count = filteredProductList.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The list from performFiltering becomes the displayed list. A null result becomes an
            // empty list so getCount keeps working.
            products = (List<ProductDTO>) results.values;
            if (products == null) {
                products = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Listener for checkbox selection events
     */
    public interface OnSelectionChangedListener {
        /**
         * Will be called when selection changed
         *
         */
        void onSelectionChanged(Set<Long> selectedIds);
    }
}
