/*
 * Adapts a list of order summaries to list-view rows and narrows them with a text filter. Two
 * lists are kept: allOrders is the full list given to the constructor, and orders is what
 * getCount, getItem and getView show. Both start as the same list. On each search the filter
 * builds a new orders list from allOrders, so clearing the search restores the full list. getView
 * fills a recycled row through a view holder with customer, distributor, creator, date, approval
 * status and total, falling back to a placeholder string or empty text where a field is missing.
 */
package app.order3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import util.AmountFormatter;
import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexListDto;

import java.util.ArrayList;
import java.util.List;

public class FenroBexListAdapter extends ArrayAdapter<FenroBexListDto> {
  /**
   * The rows shown now. publishResults replaces this after each filter run, and it is never null
   * after construction or filtering.
   */
  private List<FenroBexListDto> orders;
  private LayoutInflater inflater;
  /**
   * The unfiltered source for every search. It is never replaced, so filtering always starts from
   * the full list rather than from the previous result.
   */
  private List<FenroBexListDto> allOrders;
  private Context context;
  private FenroBexListFilter filter;
  boolean enabled = false;
  private boolean hideStatus = false;

  public FenroBexListAdapter(
      Context context, List<FenroBexListDto> orders, boolean enabled) {
    // The superclass gets only the layout, so its own item list stays empty. getCount and getItem
    // are overridden to read orders instead.
    super(context, R.layout.list_item_akij_plastics_order);
    this.context = context;
    this.orders = orders;
    this.allOrders = orders;
    this.enabled = enabled;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one shared empty list, so the size and get calls and the filter loop
    // need no null checks.
    if (this.orders == null) {
      this.orders = new ArrayList<>();
      this.allOrders = this.orders;
    }
  }

  @Override
  public FenroBexListDto getItem(int position) {
    return orders.get(position);
  }

  public void setHideStatus(boolean hideStatus) {
    this.hideStatus = hideStatus;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  @Override
  public Filter getFilter() {
    if (this.filter == null) {
      this.filter = new FenroBexListFilter();
    }
    return this.filter;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Rows are inflated once and then recycled. The holder caches the views found in a new row and
    // is fetched back from the tag on reuse, which avoids repeated findViewById calls.
    FenroBexViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_item_akij_plastics_order, null);
      holder = new FenroBexViewHolder();
      holder.customerText = (TextView) convertView.findViewById(R.id.tv_customer);
      holder.dealerText = (TextView) convertView.findViewById(R.id.tv_dealer);
      holder.distributorText = (TextView) convertView.findViewById(R.id.tv_distributor);
      holder.createdByText = (TextView) convertView.findViewById(R.id.tv_created_by);
      holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
      holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
      holder.totalText = (TextView) convertView.findViewById(R.id.tv_total);
      convertView.setTag(holder);
    } else {
      holder = (FenroBexViewHolder) convertView.getTag();
    }
    FenroBexListDto order = getItem(position);
    // Every text view written below is set or cleared on each branch, so a recycled row shows
    // nothing left over from the order it held before.
    if (order != null) {
      // When the distributor or its name is missing, the dummy_string resource is shown in its
      // place, still wrapped in the order_distributor_name template.
      String distributorName = context.getResources().getString(R.string.dummy_string);
      if (order.getDistributor() != null && order.getDistributor().getName() != null) {
        distributorName = order.getDistributor().getName();
      }
      String customerName = context.getResources().getString(R.string.dummy_string);
      if (order.getCustomer() != null && order.getCustomer().getName() != null) {
        customerName = order.getCustomer().getName();
      }
      holder.customerText.setText(String.format("%s", customerName));
      distributorName =
          String.format(
              context.getResources().getString(R.string.order_distributor_name), distributorName);
      holder.distributorText.setText(String.format("%s", distributorName));
      if (order.getOrderCreatedBy() != null && order.getOrderCreatedBy().getName() != null) {
        holder.createdByText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_by),
                order.getOrderCreatedBy().getName()));
      } else {
        holder.createdByText.setText("");
      }
      if (order.getCreatedAt() != null) {
        holder.dateText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
      } else {
        holder.dateText.setText("");
      }
      // GONE takes the status view out of the layout instead of leaving a blank gap. Otherwise
      // status is three-way: null shows pending, true shows approved and false shows rejected.
      if (hideStatus) {
        holder.statusText.setVisibility(View.GONE);
      } else {
        holder.statusText.setVisibility(View.VISIBLE);
        if (order.getApproved() == null) {
          holder.statusText.setText(
              String.format("%s", context.getResources().getString(R.string.order_status_pending)));
        } else if (order.getApproved()) {
          holder.statusText.setText(
              String.format(
                  "%s", context.getResources().getString(R.string.order_status_approved)));
        } else {
          holder.statusText.setText(
              String.format(
                  "%s", context.getResources().getString(R.string.order_status_rejected)));
        }
      }
      // A null total leaves the field empty instead of passing null to AmountFormatter.
      if (order.getTotalAmount() != null) {
        holder.totalText.setText(
            String.format("%s", AmountFormatter.format(order.getTotalAmount())));
      } else {
        holder.totalText.setText("");
      }
    }
    return convertView;
  }

  /**
   * order filter implementation
   *
   */
  public class FenroBexListFilter extends Filter {

    /**
     * Tests one order against the search word and returns true on the first field that contains
     * it. The fields are checked in this order: distributor name, customer name, customer code,
     * formatted total, creation date. The distributor and customer checks first guard against a
     * missing distributor or customer.
     */
    private boolean matches(FenroBexListDto order, String word) {
      if (order == null) return false;
      if (order.getDistributor() != null
          && CollectionUtils.containsText(order.getDistributor().getName(), word)) {
        return true;
      }
      if (order.getCustomer() != null
          && CollectionUtils.containsText(order.getCustomer().getName(), word)) {
        return true;
      }
      if (order.getCustomer() != null
          && CollectionUtils.containsText(order.getCustomer().getCode(), word)) {
        return true;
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
        List<FenroBexListDto> tempOrders = new ArrayList<>();
        for (FenroBexListDto order : allOrders) {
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
      orders = (List<FenroBexListDto>) filterResults.values;
      if (orders == null) {
        orders = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Caches one row's text views so getView can refill a recycled row without searching its layout
   * again.
   */
  class FenroBexViewHolder {
    TextView distributorText;
    TextView dealerText;
    TextView customerText;
    TextView dateText;
    TextView statusText;
    TextView createdByText;
    TextView totalText;
  }
}
