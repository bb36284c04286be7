/*
 * Shows product group names in a plain list and tells a listener which name was clicked. Clicking
 * a row passes that row's name to OnGroupSelectListener.onGroupSelected, and nothing happens when
 * no listener is set. Rows reuse recycled views through a tagged holder.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import util.CollectionUtils;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Array adapter for product group names
 */

public class ProductGroupAdapter extends ArrayAdapter<String> {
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
     * Gets the name of the clicked group. It may be null, and then clicks are ignored.
     */
    private OnGroupSelectListener listener;

    /**
     * Class constructor
     */
    public ProductGroupAdapter(Context context, OnGroupSelectListener listener, List<String> groups) {
        // Rows come from the overridden getItem and getCount, which read groups rather than the
        // superclass list.
        super(context, R.layout.listitem_product_group, groups);
        this.context = context;
        this.listener = listener;
        this.groups = groups;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes an empty one, so getCount returns 0.
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }


    }

    /**
     * Only the group name is passed on. The view argument is not used.
     */
    private void notifyGroupSelected(String group, View view) {
        if (listener != null) {
            listener.onGroupSelected(group);
        }
    }

    @Override
    public String getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View rowView = v;
        // lazy evaluation of the view
        GroupNameViewHolder holder;
        // A null view means a new row is inflated and its holder tagged. Otherwise the tagged
        // holder is reused.
        if (rowView == null) {
            // inflate the row view
            rowView = inflater.inflate(R.layout.listitem_product_group, null);

            // configure view holder
            holder = new GroupNameViewHolder();
            holder.label = (TextView) rowView.findViewById(R.id.tv_name);
            rowView.setTag(holder);

        } else {
            holder = (GroupNameViewHolder) rowView.getTag();
        }

        // set the data items
        String group = getItem(position);
        // Hidden first so a recycled row never shows an old name when this group name is empty.
        holder.label.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(group)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(String.format("%s", group));
        }

        // Each binding replaces the click listener, so a recycled row reports the name it now
        // shows.
        rowView.setOnClickListener((view) -> {
            notifyGroupSelected(group, view);
        });

        return rowView;
    }

    /**
     * View holder class for group name data
     */
    class GroupNameViewHolder {
        TextView label;
    }

    /**
     * Listener for group events
     */
    public interface OnGroupSelectListener {
        /**
         * Will be called when group is selected
         *
         * @param group
         */
        void onGroupSelected(String group);
    }

}
