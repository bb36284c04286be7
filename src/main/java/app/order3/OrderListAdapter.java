/*
 * Shows a mixed list of order types in checkable rows, filters them by text and tracks which order
 * ids are checked. allOrders is the unfiltered list and orders holds the rows shown; the filter
 * rebuilds orders from allOrders on each search. getView adapts each row to the order's concrete
 * type and shows distributor and customer fields only for the types that carry them. Selection is
 * kept by id in selectedIds, not by position, so it survives filtering and row recycling. The set
 * is created lazily and is null when nothing has been selected or after selectAll(false).
 */
package app.order3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import util.AmountFormatter;
import util.CollectionUtils;
import util.DialogUtils;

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

/**
 * list adapter for order
 *
 */
public class OrderListAdapter extends ArrayAdapter<OrderBaseDTO> {
  /**
   * The rows shown now. publishResults replaces this after each search, and it is never null once
   * built.
   */
  private List<? extends OrderBaseDTO> orders;
  private LayoutInflater inflater;
  /**
   * The unfiltered list that both the filter and selectAll work from.
   */
  private List<? extends OrderBaseDTO> allOrders;
  private Context context;
  private OrderFilter filter;
  /**
   * Ids of checked orders. This is null until the first check or selectAll(true), and
   * selectAll(false) resets it to null, so callers of getSelectedIds must handle null as well as
   * an empty set.
   */
  private Set<Long> selectedIds;

  public OrderListAdapter(Context context, List<? extends OrderBaseDTO> orders) {
    // The superclass gets only the layout, so its own item list stays empty; getCount and getItem
    // read orders instead.
    super(context, R.layout.listitem_akij_plastics_saved_order);
    this.context = context;
    this.orders = orders;
    this.allOrders = orders;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (this.orders == null) {
      this.orders = new ArrayList<>();
      this.allOrders = this.orders;
    }
  }

  /**
   * The set is created before the null-id check, so even an order without an id leaves an empty
   * set behind, and orders with a null id can never be selected. As with any Set, adding an id
   * twice or removing an absent one has no effect.
   */
  private void updateSelection(Long id, boolean isChecked) {
    if (this.selectedIds == null) {
      this.selectedIds = new HashSet<>();
    }
    if (id == null) {
      return;
    }
    if (isChecked) {
      this.selectedIds.add(id);
    } else {
      this.selectedIds.remove(id);
    }
  }

  @Override
  public OrderBaseDTO getItem(int position) {
    return orders.get(position);
  }

  public Set<Long> getSelectedIds() {
    return selectedIds;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  @Override
  public Filter getFilter() {
    if (this.filter == null) {
      this.filter = new OrderFilter();
    }
    return this.filter;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OrderViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_akij_plastics_saved_order, null);
      holder = new OrderViewHolder();
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
      holder.customerText = (TextView) convertView.findViewById(R.id.tv_customer);
      holder.dealerText = (TextView) convertView.findViewById(R.id.tv_dealer);
      holder.distributorText = (TextView) convertView.findViewById(R.id.tv_distributor);
      holder.createdByText = (TextView) convertView.findViewById(R.id.tv_created_by);
      holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
      holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
      holder.totalText = (TextView) convertView.findViewById(R.id.tv_total);
      convertView.setTag(holder);
    } else {
      holder = (OrderViewHolder) convertView.getTag();
    }
    // A recycled row still holds the last order's names, date and id: each is hidden or cleared
    // first, then set again for the order shown now.
    holder.customerText.setVisibility(View.GONE);
    holder.dealerText.setVisibility(View.GONE);
    holder.distributorText.setVisibility(View.GONE);
    holder.customerText.setText("");
    holder.dealerText.setText("");
    holder.distributorText.setText("");
    holder.createdByText.setText("");
    holder.dateText.setText("");
    holder.idText.setText("");
    final OrderBaseDTO order = getItem(position);
    if (order != null) {
      String distributorName = context.getResources().getString(R.string.dummy_string);
      if (order.getDistributor() != null && order.getDistributor().getName() != null) {
        distributorName = order.getDistributor().getName();
      }
      // Only primary orders and FenroBexDTO orders show the distributor line. For other types the
      // text is still set, but the view stays hidden from the reset above.
      if (order instanceof PrimaryOrderDTO) holder.distributorText.setVisibility(View.VISIBLE);
      // FenroBexDTO rows also show the customer and wrap the distributor name in the
      // order_distributor_name template, while primary orders show the bare name. dealerText stays
      // hidden and empty for every type.
      if (order instanceof FenroBexDTO) {
        FenroBexDTO o = (FenroBexDTO) order;
        holder.customerText.setVisibility(View.VISIBLE);
        holder.distributorText.setVisibility(View.VISIBLE);
        if (o.getCustomer() != null && o.getCustomer().getCustomerName() != null) {
          holder.customerText.setText(String.format("%s", o.getCustomer().getCustomerName()));
        }
        distributorName =
            String.format(
                context.getResources().getString(R.string.order_distributor_name), distributorName);
      }
      holder.distributorText.setText(String.format("%s", distributorName));
      if (order.getCreatedBy() != null && order.getCreatedBy().getUserName() != null) {
        holder.createdByText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_by),
                order.getCreatedBy().getUserName()));
      }
      if (order.getCreatedAt() != null) {
        holder.dateText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
      }
      if (order.getId() != null) {
        holder.idText.setText(
            DialogUtils.getFormattedString(context, R.string.order_id, order.getId()));
      }
      // The total is not cleared in the reset above because this line writes it for every non-null
      // order, even when the total is null.
      holder.totalText.setText(DialogUtils.formatAmount(context, order.getTotalAmount()));
      // bind checkbox
      if (this.selectedIds != null && this.selectedIds.contains(order.getId())) {
        holder.checkBox.setChecked(true);
      } else {
        holder.checkBox.setChecked(false);
      }
      // A new listener is set on each bind so that it captures this row's order. setChecked above
      // runs while the previous order's listener is still attached. The isPressed test ignores
      // such code-driven changes, so only a user tap updates selectedIds and the recycled row's
      // old order is never unselected by accident.
      holder.checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (buttonView.isPressed()) {
                updateSelection(order.getId(), isChecked);
              }
            }
          });
    }
    return convertView;
  }

  /**
   * Checks or clears every order in allOrders, including those hidden by the current filter.
   * Example: with five orders of which two match the search, selectAll(true) still puts all five
   * ids in the set. Clearing drops the set to null rather than emptying it. notifyDataSetChanged
   * then rebinds the visible checkboxes to the new state.
   */
  public void selectAll(boolean isChecked) {
    if (isChecked) {
      if (selectedIds == null) {
        selectedIds = new HashSet<>();
      }
      for (OrderBaseDTO orderBaseDTO : allOrders) {
        if (orderBaseDTO == null) continue;
        updateSelection(orderBaseDTO.getId(), isChecked);
      }
    } else {
      selectedIds = null;
    }
    notifyDataSetChanged();
  }

  /**
   * filters orders by distributor, customer, dealer, total amount or creation date
   *
   */
  public class OrderFilter extends Filter {

    /**
     * The fields searched depend on the order's type. Distributor name, total and date are checked
     * for all orders; customer name for FenroBexDTO; dealer name for GalriMexDTO; dealer and
     * customer names for RetailerToGalriMexDTO. The first match returns true.
     */
    private boolean matches(OrderBaseDTO order, String word) {
      if (order == null) return false;
      if (order.getDistributor() != null
          && CollectionUtils.containsText(order.getDistributor().getName(), word)) {
        return true;
      }
      if (order instanceof FenroBexDTO) {
        FenroBexDTO fenroBex = (FenroBexDTO) order;
        if (fenroBex.getCustomer() != null
            && CollectionUtils.containsText(fenroBex.getCustomer().getCustomerName(), word)) {
          return true;
        }
      }
      if (order instanceof GalriMexDTO) {
        GalriMexDTO galriMex = (GalriMexDTO) order;
        if (galriMex.getDealer() != null
            && CollectionUtils.containsText(galriMex.getDealer().getName(), word)) {
          return true;
        }
      }
      if (order instanceof RetailerToGalriMexDTO) {
        RetailerToGalriMexDTO retailerToGalriMex = (RetailerToGalriMexDTO) order;
        if (retailerToGalriMex.getDealer() != null
            && CollectionUtils.containsText(retailerToGalriMex.getDealer().getName(), word)) {
          return true;
        }
        if (retailerToGalriMex.getCustomer() != null
            && CollectionUtils.containsText(
                retailerToGalriMex.getCustomer().getCustomerName(), word)) {
          return true;
        }
      }
      if (CollectionUtils.containsText(AmountFormatter.format(order.getTotalAmount()), word)) {
        return true;
      }
      if (CollectionUtils.containsText(order.getCreatedAt(), word)) return true;
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults result = new FilterResults();
      if (constraint == null || constraint.length() == 0) {
        result.values = allOrders;
        result.count = allOrders.size();
      } else {
        List<OrderBaseDTO> tempOrders = new ArrayList<>();
        for (OrderBaseDTO order : allOrders) {
          if (matches(order, constraint.toString())) {
            tempOrders.add(order);
          }
        }
        result.values = tempOrders;
        result.count = tempOrders.size();
      }
      return result;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      orders = (List<? extends OrderBaseDTO>) filterResults.values;
      if (orders == null) {
        orders = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Caches one row's views, including the checkbox, so a recycled row is refilled without
   * searching its layout again.
   */
  class OrderViewHolder {
    TextView distributorText;
    TextView dealerText;
    TextView customerText;
    TextView dateText;
    TextView createdByText;
    TextView totalText;
    CheckBox checkBox;
    TextView idText;
  }
}
