/*
 * Lists saved orders of several OrderBaseDTO subtypes, each row with a checkbox, tracks which
 * order ids the user has checked, and narrows rows by a text query. As in the other adapter,
 * allOrders keeps the full list while orders holds what is shown; the filter searches allOrders
 * and publishResults swaps orders. Selection is stored as a set of order ids rather than
 * positions, so it survives filtering and row recycling. getView sets each checkbox from that set,
 * and the checkbox listener writes back to it only on user taps. selectAll works on allOrders, so
 * it also covers rows the current query hides.
 */
package app.order2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import util.DialogUtils;
import util.CollectionUtils;
import util.AmountFormatter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.FenroBexDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SavedOrderAdapter extends ArrayAdapter<OrderBaseDTO> {

    private Context context;
    /**
     * The wildcard type lets callers pass a list of any OrderBaseDTO subtype. Items come back out
     * as the base type.
     */
    private List<? extends OrderBaseDTO> orders;
    private List<? extends OrderBaseDTO> allOrders;
    private LayoutInflater inflater;
    private OrderFilter filter;
    /**
     * Created lazily. null means nothing is selected, both before the first selection and after
     * selectAll(false).
     */
    private Set<Long> selectedIds;

    public SavedOrderAdapter(Context context, List<? extends OrderBaseDTO> orders) {
        // No list is handed to ArrayAdapter, so counts and items come from the overridden methods
        // reading orders.
        super(context, R.layout.listitem_akij_flour_saved_order);
        this.context = context;
        this.orders = orders;
        this.allOrders = orders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.orders == null) {
            this.orders = this.allOrders = new ArrayList<>();
        }
    }

    /**
     * The set is created even when the id is null and nothing is added. An order without an id can
     * never be selected, and its checkbox is set unchecked because the set never contains null.
     */
    private void setSelected(Long orderId, boolean checked) {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        if (orderId == null) {
            return;
        }
        if (checked) {
            selectedIds.add(orderId);
        } else {
            selectedIds.remove(orderId);
        }
    }

    /**
     * Returns the adapter's own set, not a copy, or null when nothing has been selected.
     */
    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderBaseDTO getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the shown list, not the order id, so selection cannot rely on
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_akij_plastics_saved_order, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.customer = (TextView) convertView.findViewById(R.id.tv_customer);
            holder.dealer = (TextView) convertView.findViewById(R.id.tv_dealer);
            holder.distributor = (TextView) convertView.findViewById(R.id.tv_distributor);
            holder.createdBy = (TextView) convertView.findViewById(R.id.tv_created_by);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.orderId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the last order's names, date and id: each is hidden or cleared
        // first, then set again for the order shown now.
        holder.customer.setVisibility(View.GONE);
        holder.dealer.setVisibility(View.GONE);
        holder.distributor.setVisibility(View.GONE);
        holder.customer.setText("");
        holder.dealer.setText("");
        holder.distributor.setText("");
        holder.createdBy.setText("");
        holder.date.setText("");
        holder.orderId.setText("");
        final OrderBaseDTO order = getItem(position);
        if (order == null) {
            return convertView;
        }

        // The placeholder is used when the distributor or its name is missing.
        String txt = context.getResources().getString(R.string.dummy_string);
        if (order.getDistributor() != null && order.getDistributor().getName() != null) {
            txt = order.getDistributor().getName();
        }
        // The distributor line is made visible only for PrimaryOrderDTO and FenroBexDTO rows. For
        // other subtypes the text is still set below but stays hidden.
        if (order instanceof PrimaryOrderDTO) {
            holder.distributor.setVisibility(View.VISIBLE);
        }
        // FenroBexDTO rows also show the customer and wrap the distributor name in the
        // order_distributor_name format. Primary orders show the plain name.
        if (order instanceof FenroBexDTO) {
            FenroBexDTO fenroBexDTO = (FenroBexDTO) order;
            holder.customer.setVisibility(View.VISIBLE);
            holder.distributor.setVisibility(View.VISIBLE);
            if (fenroBexDTO.getCustomer() != null && fenroBexDTO.getCustomer().getCustomerName() != null) {
                holder.customer.setText(String.format("%s", fenroBexDTO.getCustomer().getCustomerName()));
            }
            txt = String.format(context.getResources().getString(R.string.order_distributor_name), txt);
        }
        holder.distributor.setText(String.format("%s", txt));

        // Each of these lines is filled only when its value exists. The empty text set at the top
        // of getView covers the other case.
        if (order.getCreatedBy() != null && order.getCreatedBy().getUserName() != null) {
            holder.createdBy.setText(String.format(context.getResources().getString(R.string.order_created_by), order.getCreatedBy().getUserName()));
        }
        if (order.getCreatedAt() != null) {
            holder.date.setText(String.format(context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
        }
        if (order.getId() != null) {
            holder.orderId.setText(DialogUtils.formatString(context, R.string.order_id,order.getId()));
        }
        // The total is written on every bind, so it needs no reset at the top of the method.
        holder.total.setText(DialogUtils.formatAmount(context, order.getTotalAmount()));

        // This runs while the previous binding's listener may still be attached. That listener
        // ignores the change because setChecked here is not a press, so the stored selection is
        // untouched.
        if (this.selectedIds != null && this.selectedIds.contains(order.getId()))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);
        // A new listener is attached on every bind so that it captures this row's order, not the
        // order the recycled view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made in code also fire this callback. Checking isPressed limits
                // selection changes to real user taps.
                if (!buttonView.isPressed())
                    return;
                setSelected(order.getId(), isChecked);
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OrderFilter();
        }
        return filter;
    }

    /**
     * With true, the id of every non-null order in allOrders is added, including rows hidden by a
     * filter. For example, with 5 orders and 2 shown, 5 ids are selected, minus any order with a
     * null id. With false, the whole set is dropped.
     */
    public void selectAll(boolean selected) {
        if (selected) {
            // Creating the set here makes getSelectedIds return an empty set rather than null when
            // allOrders is empty.
            if (selectedIds == null) {
                selectedIds = new HashSet<>();
            }
            for (OrderBaseDTO orderBaseDTO : allOrders) {
                if (orderBaseDTO == null)
                    continue;
                setSelected(orderBaseDTO.getId(), selected);
            }
        } else {
            selectedIds = null;
        }
        // Rebinding visible rows makes their checkboxes show the new selection.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView customer;

        TextView dealer;

        TextView distributor;

        TextView createdBy;

        TextView date;

        TextView orderId;

        TextView total;

        CheckBox checkBox;
    }

    public class OrderFilter extends Filter {

        /**
         * The distributor name is checked for every order. Customer name is checked for
         * FenroBexDTO, dealer name for GalriMexDTO, and dealer and customer names for
         * RetailerToGalriMexDTO. The formatted total and creation text come last. The first hit
         * returns true.
         */
        private boolean matches(OrderBaseDTO order, String constraint) {
            if (order == null) {
                return false;
            }

            if (order.getDistributor() != null) {
                if (CollectionUtils.contains(order.getDistributor().getName(), constraint)) {
                    return true;
                }
            }
            if (order instanceof FenroBexDTO) {
                FenroBexDTO orderDTO = (FenroBexDTO) order;
                if (orderDTO.getCustomer() != null) {
                    if (CollectionUtils.contains(orderDTO.getCustomer().getCustomerName(), constraint)) {
                        return true;
                    }
                }
            }
            if (order instanceof GalriMexDTO) {
                GalriMexDTO orderDTO = (GalriMexDTO) order;
                if (orderDTO.getDealer() != null) {
                    if (CollectionUtils.contains(orderDTO.getDealer().getName(), constraint)) {
                        return true;
                    }
                }
            }
            if (order instanceof RetailerToGalriMexDTO) {
                RetailerToGalriMexDTO orderDTO = (RetailerToGalriMexDTO) order;
                if (orderDTO.getDealer() != null) {
                    if (CollectionUtils.contains(orderDTO.getDealer().getName(), constraint)) {
                        return true;
                    }
                }
                if (orderDTO.getCustomer() != null) {
                    if (CollectionUtils.contains(orderDTO.getCustomer().getCustomerName(), constraint)) {
                        return true;
                    }
                }
            }

            String txt;
            // The total is turned into text with AmountFormatter before the substring check.
            txt = AmountFormatter.format(order.getTotalAmount());
            if (CollectionUtils.contains(txt, constraint)) {
                return true;
            }

            txt = order.getCreatedAt();
            if (CollectionUtils.contains(txt, constraint)) {
                return true;
            }

            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<OrderBaseDTO> fltrdresults;
            // A null or empty query shows the full list itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = allOrders;
                results.count = allOrders.size();
            } else {
                fltrdresults = new ArrayList<OrderBaseDTO>();
                // This loop runs on the Filter's worker thread and only reads allOrders, leaving
                // the shown list unchanged until publishResults.
                for (OrderBaseDTO order : allOrders) {
                    if (matches(order, constraint.toString())) {
                        fltrdresults.add(order);
                    }
                }
                results.values = fltrdresults;
                results.count = fltrdresults.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults oResults) {
            // The values field is typed Object, so the cast is unchecked. The null guard keeps
            // getCount and getItem working.
            orders = (List<OrderBaseDTO>) oResults.values;
            if (orders == null) {
                orders = new ArrayList<OrderBaseDTO>();
            }
            notifyDataSetChanged();
        }

    }

}
