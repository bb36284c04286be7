/*
 * Shows saved orders of several DTO types in a list, one row per order, lets the user tick orders
 * and narrows the list by typed text. The adapter keeps two lists: allOrders, fixed at
 * construction, and orders, the list on screen, which OrderFilter replaces after each filtering
 * pass. getCount, getItem and getView all read orders. What a row shows depends on which DTO
 * subclass the order is. Ticks are kept by order id in selectedIds, apart from either list, so
 * they outlast filtering and row recycling, and getSelectedIds hands that set to callers.
 */
package app.order;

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
import com.dalveno.generic.dto.BaseEntityDTO;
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
  /**
   * Full list as given to the constructor. The filter always searches this one, never the shown
   * list, so clearing the text brings every order back.
   */
  private List<? extends OrderBaseDTO> allOrders;
  /**
   * Orders on screen now: either the full list or the last filter result.
   */
  private List<? extends OrderBaseDTO> orders;
  private Context context;
  private LayoutInflater inflater;
  private OrderFilter orderFilter;
  /**
   * Ids of ticked orders. Null means nothing is ticked. It stays null until a tick or
   * selectAll(true) creates it, and selectAll(false) sets it back to null, so callers of
   * getSelectedIds must accept null.
   */
  private Set<Long> selectedIds;

  public SavedOrderAdapter(Context context, List<? extends OrderBaseDTO> orders) {
    super(context, R.layout.listitem_saved_order);
    this.orders = orders;
    this.allOrders = orders;
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one shared empty list, so getCount and the filter can read both fields
    // without null checks.
    if (this.orders == null) {
      this.orders = new ArrayList<>();
      this.allOrders = this.orders;
    }
  }

  @Override
  public int getCount() {
    return this.orders.size();
  }

  @Override
  public OrderBaseDTO getItem(int position) {
    return this.orders.get(position);
  }

  /**
   * One filter is created on first use and reused by later calls.
   */
  @Override
  public Filter getFilter() {
    if (orderFilter == null) {
      orderFilter = new OrderFilter();
    }
    return orderFilter;
  }

  /**
   * The row position serves as the id, so it shifts when the filter changes the rows. For that
   * reason, selection uses the order's own getId instead.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OrderViewHolder orderViewHolder = null;
    // A new row finds its views once and keeps them in a holder stored as its tag. A recycled row
    // reads that holder back from its tag.
    if (convertView == null) {
      ViewGroup viewGroup = null;
      convertView = inflater.inflate(R.layout.listitem_saved_order, viewGroup);
      orderViewHolder = new OrderViewHolder();
      orderViewHolder.checkBox = convertView.findViewById(R.id.cb);
      orderViewHolder.customerText = convertView.findViewById(R.id.tv_customer);
      orderViewHolder.dealerText = convertView.findViewById(R.id.tv_dealer);
      orderViewHolder.distributorText = convertView.findViewById(R.id.tv_distributor);
      orderViewHolder.createdByText = convertView.findViewById(R.id.tv_created_by);
      orderViewHolder.dateText = convertView.findViewById(R.id.tv_date);
      orderViewHolder.idText = convertView.findViewById(R.id.tv_id);
      orderViewHolder.totalText = convertView.findViewById(R.id.tv_total);
      convertView.setTag(orderViewHolder);
    } else {
      orderViewHolder = (OrderViewHolder) convertView.getTag();
    }
    // A recycled row still holds the last order's names, date and id: each is hidden or cleared
    // first, then set again for the order shown now.
    orderViewHolder.customerText.setVisibility(View.GONE);
    orderViewHolder.dealerText.setVisibility(View.GONE);
    orderViewHolder.distributorText.setVisibility(View.GONE);
    orderViewHolder.customerText.setText("");
    orderViewHolder.dealerText.setText("");
    orderViewHolder.distributorText.setText("");
    orderViewHolder.createdByText.setText("");
    orderViewHolder.dateText.setText("");
    orderViewHolder.idText.setText("");
    orderViewHolder.totalText.setText("");
    // Position indexes the shown list, so it must be below getCount.
    OrderBaseDTO order = getItem(position);
    if (order != null) {
      // Fallback text, used when the order has no distributor or the distributor has no name.
      String distributor = context.getResources().getString(R.string.dummy_string);
      if ((order.getDistributor() != null) && (order.getDistributor().getName() != null)) {
        distributor = order.getDistributor().getName();
      }
      // PrimaryOrder
      if (order instanceof PrimaryOrderDTO) {
        orderViewHolder.distributorText.setVisibility(View.VISIBLE);
      }
      // Secondary Order
      if (order instanceof FenroBexDTO) {
        // The type checks are separate ifs, not else-ifs. A PrimaryOrderDTO shows the distributor
        // name as it is, while this type and GalriMexDTO pass it through the
        // order_distributor_name format. For example, a distributor named North is shown with
        // North filled into that format string.
        FenroBexDTO fenroBex = (FenroBexDTO) order;
        orderViewHolder.customerText.setVisibility(View.VISIBLE);
        orderViewHolder.distributorText.setVisibility(View.VISIBLE);
        if ((fenroBex.getCustomer() != null)
            && (fenroBex.getCustomer().getCustomerName() != null)) {
          orderViewHolder.customerText.setText(
              String.format("%s", fenroBex.getCustomer().getCustomerName()));
        }
        distributor =
            String.format(
                context.getResources().getString(R.string.order_distributor_name), distributor);
      }
      // Dealer Order
      if (order instanceof GalriMexDTO) {

        GalriMexDTO galriMex = (GalriMexDTO) order;
        orderViewHolder.dealerText.setVisibility(View.VISIBLE);
        orderViewHolder.distributorText.setVisibility(View.VISIBLE);
        if ((galriMex.getDealer() != null) && (galriMex.getDealer().getName() != null)) {
          orderViewHolder.dealerText.setText(
              String.format("%s", galriMex.getDealer().getName()));
        }
        distributor =
            String.format(
                context.getResources().getString(R.string.order_distributor_name), distributor);
      }
      // Retailer to Dealer Order
      if (order instanceof RetailerToGalriMexDTO) {
        RetailerToGalriMexDTO retailerToGalriMex = (RetailerToGalriMexDTO) order;
        orderViewHolder.dealerText.setVisibility(View.VISIBLE);
        orderViewHolder.customerText.setVisibility(View.VISIBLE);
        if ((retailerToGalriMex.getCustomer() != null)
            && (retailerToGalriMex.getCustomer().getCustomerName() != null)) {
          orderViewHolder.customerText.setText(
              String.format("%s", retailerToGalriMex.getCustomer().getCustomerName()));
        }
        // The dealer name, or the fallback text, goes through order_dealer_name before it is
        // shown. This branch doesn't make distributorText visible, though that view's text is
        // still set below.
        String dealer = context.getResources().getString(R.string.dummy_string);
        if ((retailerToGalriMex.getDealer() != null)
            && (retailerToGalriMex.getDealer().getName() != null)) {
          dealer = retailerToGalriMex.getDealer().getName();
        }
        dealer =
            String.format(
                context.getResources().getString(R.string.order_dealer_name), dealer);
        orderViewHolder.dealerText.setText(String.format("%s", dealer));
      }
      // Set once after all the type branches, so it uses whatever value the last matching branch
      // left in distributor.
      orderViewHolder.distributorText.setText(String.format("%s", distributor));
      // created by
      if ((order.getCreatedBy() != null) && (order.getCreatedBy().getUserName() != null)) {
        orderViewHolder.createdByText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_by),
                order.getCreatedBy().getUserName()));
      }
      // created at
      if (order.getCreatedAt() != null) {
        orderViewHolder.dateText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
      }
      // order id
      if (order.getId() != null) {
        orderViewHolder.idText.setText(
            DialogUtils.getFormattedLong(context, R.string.order_id, order.getId()));
      }
      // total amount
      if (order.getTotalAmount() != null) {
        // The filter searches this same AmountFormatter output, so typed text is matched against
        // the amount as it is displayed.
        orderViewHolder.totalText.setText(
            String.format("%s", AmountFormatter.format(order.getTotalAmount())));
      }
      // On a recycled row, the listener still attached here belongs to the order shown there
      // before, and it is live while setChecked runs. The isPressed guard below stops that call
      // from changing the earlier order's selection.
      if ((selectedIds != null) && (selectedIds.contains(order.getId()))) {
        orderViewHolder.checkBox.setChecked(true);
      } else {
        orderViewHolder.checkBox.setChecked(false);
      }
      // only user taps change the selection, not programmatic setChecked calls
      orderViewHolder.checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (buttonView.isPressed()) {
                // The listener captures this row's order, so a tap records that order's id.
                updateSelection(order.getId(), isChecked);
              }
            }
          });
    }
    return convertView;
  }

  /**
   * Creates the set on first use, even when the id is null, and then adds or removes the id. An
   * order without an id can never be selected.
   */
  private void updateSelection(Long id, boolean isChecked) {
    if (selectedIds == null) {
      selectedIds = new HashSet<>();
    }
    if (id == null) {
      return;
    }
    if (isChecked) {
      selectedIds.add(id);
    } else {
      selectedIds.remove(id);
    }
  }

  public void selectAll(boolean isChecked) {
    if (isChecked) {
      if (this.selectedIds == null) {
        this.selectedIds = new HashSet<>();
      }
      // Walks the full list, not just the shown one, so orders hidden by the filter are ticked
      // too.
      for (BaseEntityDTO item : this.allOrders) {
        if (item != null) {
          updateSelection(item.getId(), isChecked);
        }
      }
    } else {
      // Unticking all drops the whole set rather than emptying it.
      this.selectedIds = null;
    }
    // Redraws the rows so each checkbox reads the new set.
    notifyDataSetChanged();
  }

  class OrderViewHolder {
    TextView dealerText;
    TextView distributorText;
    TextView customerText;
    TextView totalText;
    TextView createdByText;
    TextView dateText;
    TextView idText;
    CheckBox checkBox;
  }

  public Set<Long> getSelectedIds() {
    return this.selectedIds;
  }

  public class OrderFilter extends Filter {

    /**
     * An order matches if the text is found in its distributor name, in the customer or dealer
     * name its type carries, in its formatted total, or in its creation time. The first hit
     * returns true.
     */
    private boolean matches(OrderBaseDTO order, String filter) {
      if (order == null) {
        return false;
      }
      if ((order.getDistributor() != null)
          && (CollectionUtils.contains(order.getDistributor().getName(), filter))) {
        return true;
      }
      if (order instanceof FenroBexDTO) {
        FenroBexDTO fenroBex = (FenroBexDTO) order;
        if ((fenroBex.getCustomer() != null)
            && (CollectionUtils.contains(fenroBex.getCustomer().getCustomerName(), filter))) {
          return true;
        }
      }
      if (order instanceof GalriMexDTO) {
        GalriMexDTO galriMex = (GalriMexDTO) order;
        if ((galriMex.getDealer() != null)
            && (CollectionUtils.contains(galriMex.getDealer().getName(), filter))) {
          return true;
        }
      }
      if (order instanceof RetailerToGalriMexDTO) {
        RetailerToGalriMexDTO retailerToGalriMex = (RetailerToGalriMexDTO) order;
        if ((retailerToGalriMex.getDealer() != null)
            && (CollectionUtils.contains(retailerToGalriMex.getDealer().getName(),
              filter))) {
          return true;
        }
        if ((retailerToGalriMex.getCustomer() != null)
            && (CollectionUtils.contains(retailerToGalriMex.getCustomer().getCustomerName(),
              filter))) {
          return true;
        }
      }
      if (CollectionUtils.contains(AmountFormatter.format(order.getTotalAmount()), filter)) {
        return true;
      }
      if (CollectionUtils.contains(order.getCreatedAt(), filter)) {
        return true;
      }
      return false;
    }

    /**
     * Android runs this off the main thread. It only reads allOrders and builds a new list,
     * leaving orders untouched until publishResults. Null or empty text returns allOrders itself.
     * For example, with three orders and text found in one distributor name, values holds that one
     * order and count is 1.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      int count = 0;
      if ((constraint == null) || (constraint.length() == 0)) {
        results.values = allOrders;
        count = allOrders.size();
      } else {
        List<OrderBaseDTO> filteredList = new ArrayList<>();
        for (OrderBaseDTO item : allOrders) {
          if (matches(item, constraint.toString())) {
            filteredList.add(item);
          }
        }
        results.values = filteredList;
        count = filteredList.size();
      }
      results.count = count;
      return results;
    }

    /**
     * Runs on the main thread: it swaps in the result and redraws, and a null result shows an
     * empty list.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      orders = (List<OrderBaseDTO>) results.values;
      if (orders == null) {
        orders = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }
}
