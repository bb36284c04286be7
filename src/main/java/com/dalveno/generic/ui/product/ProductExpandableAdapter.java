/*
 * Shows product group names as expandable headers, sorted without regard to case, with each
 * group's products as child rows. Two constructors set the mode: one passes child row clicks to an
 * OnProductClickListener, and the other shows check boxes and reports changes to the selectedIds
 * set through an OnSelectionChangedListener. Each child is found by taking the group name at the
 * given position in the sorted groups and looking up its list in productsByGroup. Group views open
 * their group through the parent ExpandableListView when there is only one group or expandedState
 * marks it, so the adapter must be attached to an ExpandableListView. Group and child rows reuse
 * recycled views through tagged holders.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import util.CollectionUtils;
import util.DialogUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.ProductHelper;

/**
 * Custom expandable list adapter
 *
 */

public class ProductExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * A reference to the context
     */
    private Context context;

    /**
     * Inflater object for rows
     */
    private LayoutInflater inflater;

    /**
     * Product group names
     */
    private List<String> groups;
    /**
     * Products listed by group name. getChild and getChildrenCount need an entry for each name in
     * groups.
     */
    private Map<String, List<ProductDTO>> productsByGroup;

    /**
     * Looked up by group name in getGroupView to decide whether to open that group.
     */
    private Map<String, Boolean> expandedState = new HashMap<>();
    /**
     * Gets clicks on child rows. Only the click-listener constructor sets it, so in selection mode
     * clicks do nothing.
     */
    private OnProductClickListener groupClickListener;
    private OnSelectionChangedListener productListener;
    /**
     * Ids of checked products. The set is kept as given and created on the first check if it was
     * null.
     */
    private Set<Long> selectedIds;

    private boolean selectable;

    /**
     * Class constructor
     */
    public ProductExpandableAdapter(Context context, OnProductClickListener productClickListener,
                                    List<String> groups, Map<String, List<ProductDTO>> productsByGroup) {
        super();

        this.context = context;
        this.groupClickListener = productClickListener;
        this.groups = groups;
        this.productsByGroup = productsByGroup;

        this.selectable = false;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Null inputs become empty collections, so the count methods return 0 instead of failing.
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        if (this.productsByGroup == null) {
            this.productsByGroup = new HashMap<>();
        }

        Comparator<String> comp = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        };

        // Sorts the caller's list in place, for example "Wine", "beer" becomes "beer", "Wine".
        // Group positions refer to this order.
        Collections.sort(this.groups, comp);

    }

    /**
     * Class constructor for multiple selection
     *
     * @param context
     * @param groups
     * @param productsByGroup
     */
    public ProductExpandableAdapter(Context context, OnSelectionChangedListener listener,
                                    List<String> groups, Map<String, List<ProductDTO>> productsByGroup,
                                    Set<Long> selectedIds) {
        super();

        this.context = context;
        // This constructor leaves groupClickListener null, so child row clicks have no effect in
        // selection mode.
        this.productListener = listener;
        this.groups = groups;
        this.productsByGroup = productsByGroup;

        this.selectedIds = selectedIds;
        this.selectable = true;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        if (this.productsByGroup == null) {
            this.productsByGroup = new HashMap<>();
        }

        Comparator<String> comp = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        };

        // Same case-insensitive in-place sort as the other constructor.
        Collections.sort(this.groups, comp);

    }

    /**
     * Adds the id on check and removes it on uncheck, then passes the whole set to
     * productListener.
     */
    private void onProductChecked(ProductDTO product, CompoundButton view, boolean isChecked) {
        // Only user presses count. The setChecked call in getChildView fires this callback too,
        // and would otherwise change the selection while binding.
        if (view.isPressed()) {
            if (isChecked) {
                if (selectedIds == null) {
                    selectedIds = new HashSet<>();
                }
                selectedIds.add(product.getId());
            } else if (selectedIds != null && selectedIds.contains(product.getId())) {
                selectedIds.remove(product.getId());
            }
            if (productListener != null) {
                productListener.onSelectionChanged(selectedIds);
            }
        }
    }

    private void onProductClicked(ProductDTO product, View view) {
        if (groupClickListener != null) {
            groupClickListener.onProductClick(product);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the group name at the given position in the sorted list, then returns the product
        // at childPosition in that group's list.
        return this.productsByGroup.get(this.groups.get(groupPosition)).get(
                childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions into one number: group 2, child 5 gives 20005. Ids stay distinct
        // only while groups have fewer than 10000 children.
        return (groupPosition * 10000) + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View v, ViewGroup parent) {
        View rowView = v;
        // lazy evaluation of view
        ChildViewHolder holder;
        // A null view means a new row is inflated and its holder stored in the tag. Otherwise the
        // tagged holder is reused.
        if (rowView == null) {
            // inflate the row view
            rowView = inflater.inflate(R.layout.listitem_product, null);

            // configure view holder
            holder = new ChildViewHolder();
            holder.imageView = (ImageView) rowView.findViewById(R.id.iv_product);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_product_name);
            holder.codeView = (TextView) rowView.findViewById(R.id.tv_product_code);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkbox);
            rowView.setTag(holder);

        } else {
            holder = (ChildViewHolder) rowView.getTag();
        }

        // set the data items
        ProductDTO product = (ProductDTO) getChild(groupPosition, childPosition);

        // Recycled rows may still show the last product's image, so the default icon is set before
        // the load.
        holder.imageView.setImageResource(R.drawable.ic_product);

        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (product != null) {
            holder.nameView.setText(DialogUtils.getDisplayText(context, product.getName()));
            // Sets the name's typeface back to normal each time it is bound.
            holder.nameView.setTypeface(null, Typeface.NORMAL);
            holder.codeView.setText(DialogUtils.getDisplayText(context, product.getCode()));
            Picasso.get()
                    .load(CollectionUtils.toImageUrl(ProductHelper.getFirstProductImage(product)))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_product))
                    .error(context.getResources().getDrawable(R.drawable.ic_product))
                    .transform(new CropCircleTransformation())
                    .into(holder.imageView);

            // check box data changed
            holder.checkBox.setOnCheckedChangeListener((view, isChecked) -> {
                // Each binding replaces the listener, so a recycled check box reports the product
                // it now shows.
                onProductChecked(product, view, isChecked);
            });
            // Shows the check mark from selectedIds. It runs after the new listener is set and is
            // ignored there because it is not a press.
            holder.checkBox.setChecked(selectedIds != null && selectedIds.contains(product.getId()));
        }

        // add click listener
        rowView.setOnClickListener((View view) -> {
            // The click listener is set even when the product is null, so onProductClicked may
            // pass null to groupClickListener.
            onProductClicked(product, view);
        });

        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives the size of the list in productsByGroup for that group's name.
        return this.productsByGroup.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions in the sorted groups list.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v,
                             ViewGroup parent) {
        View rowView = v;
        // lazy evaluation of the view
        GroupViewHolder holder;
        if (rowView == null) {
            // inflate the row view
            rowView = inflater.inflate(R.layout.listitem_product_type, null);

            // configure view holder
            holder = new GroupViewHolder();
            holder.label = (TextView) rowView.findViewById(R.id.tv_name);
            holder.moreIcon = (ImageView) rowView.findViewById(R.id.iv_more);
            holder.lessIcon = (ImageView) rowView.findViewById(R.id.iv_less);
            rowView.setTag(holder);

        } else {
            holder = (GroupViewHolder) rowView.getTag();
        }

        // set the data items
        String groupName = (String) getGroup(groupPosition);
        // Hidden first so a recycled header never shows an old name when the current name is
        // empty.
        holder.label.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(groupName)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(String.format("%s", groupName));
        }

        // Expand if there is only one group or the group is marked as expanded
        if ((getGroupCount() == 1) || CollectionUtils.isTrue(expandedState.get(groupName))) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }

        // Which icon shows depends only on the isExpanded value the list passes in, not on
        // expandedState.
        ImageView moreView = holder.moreIcon;
        if (isExpanded) {
            moreView.setVisibility(View.GONE);
            holder.lessIcon.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            holder.lessIcon.setVisibility(View.GONE);
        }

        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, not tied to the data, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so the list can handle clicks on them.
        return true;
    }

    /**
     * View holder class for group
     *
     */
    class GroupViewHolder {
        TextView label;
        ImageView moreIcon;
        ImageView lessIcon;
    }

    /**
     * View holder class for child
     *
     */
    class ChildViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView codeView;
        CheckBox checkBox;
    }

    /**
     * Listener for product click events
     */
    public interface OnProductClickListener {
        /**
         * Will be called when product is clicked
         *
         * @param product
         */
        void onProductClick(ProductDTO product);

    }

    /**
     * Interface for product selection change events
     */
    public interface OnSelectionChangedListener {
        /**
         * will be invoked when a product selection has been changed
         */
        void onSelectionChanged(Set<Long> selectedIds);
    }

}
