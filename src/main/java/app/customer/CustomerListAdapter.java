/*
 * Backs a customer list view in which each row shows a customer's name and code, type, phone,
 * address, markets, today's order amount, visit tags, distance and a round photo, plus an
 * add-order button that opens the order screen for that customer. The rows on screen come from
 * customers, while filteredCustomers keeps the list passed to the constructor. The nested filter
 * scores the kept list against the typed words and swaps the ranked matches into customers.
 * Distances and order amounts come from maps keyed by customer id that callers set from outside. A
 * paging listener is told when the last row of the kept list is bound, so more data can be
 * fetched.
 */
package app.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DialogUtils;
import util.CollectionUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.squareup.picasso.Picasso;

import model.OrgCodes;
import model.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model2.MenuItem2;
import model2.ValueHolder;

import app.common.CounterHolder;
import app.common.UserPermissions;

public class CustomerListAdapter extends ArrayAdapter<CustomerDTO> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The rows currently on screen. getItem and getCount read this list, and each filter result
     * replaces it.
     */
    private List<CustomerDTO> customers;
    private boolean showDistance;
    private boolean readOnly;
    /**
     * When either this flag or forceHideToday is set, getView hides both the today tag and the
     * planned tag. The visited tag ignores both flags.
     */
    private boolean forceHidePlanned;
    private boolean forceHideToday;
    /**
     * getView checks this only when it binds the last row. While it is true, the paging listener
     * is not called.
     */
    private boolean loading;
    private PagingListener pagingListener;
    // distance
    private Map<Long, Double> distances = new HashMap<>();
    private CustomerFilter filter;
    /**
     * Keeps the list given to the constructor. The filter always scores against it, so a new
     * search never works on a previous search's result. Paging compares row positions to its size.
     */
    private List<CustomerDTO> filteredCustomers;
    /**
     * Order amount per customer id. A missing amount, or one equal to zero, shows the no-order
     * text instead.
     */
    private Map<Long, Double> orderAmounts = new HashMap<>();

    /**
     * Fills the name_and_code_tv resource with the customer's name and code, each passed through
     * DialogUtils.displayText. A null customer passes null for both. Locale.US keeps the
     * formatting the same whatever the device locale.
     */
    public static String formatNameAndCode(Context context, CustomerDTO customer) {
        String name = null;
        String code = null;
        if (customer != null) {
            name = customer.getCustomerName();
            code = customer.getCustomerCode();
        }
        String nameAndCode = String.format(Locale.US, context.getString(R.string.name_and_code_tv),
                DialogUtils.displayText(context, name), DialogUtils.displayText(context, code));
        return nameAndCode;
    }

    /**
     * Calls the ArrayAdapter constructor without a list, so the base class's own storage stays
     * empty and every row comes from the overridden getItem and getCount. A null list is replaced
     * by one empty list that both fields share.
     */
    public CustomerListAdapter(Context context, List<CustomerDTO> customers,
                               boolean loading, boolean showDistance, boolean readOnly,
                               boolean forceHidePlanned, boolean forceHideToday) {
        super(context, R.layout.listitem_customer);
        this.context = context;
        this.customers = customers;
        this.filteredCustomers = customers;
        this.loading = loading;
        this.showDistance = showDistance;
        this.forceHidePlanned = forceHidePlanned;
        this.forceHideToday = forceHideToday;
        this.readOnly = readOnly;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.customers == null) {
            this.customers = this.filteredCustomers = new ArrayList<>();
        }
    }

    /**
     * Joins each non-null market as "solnoTo name: market name", separated by a comma and a space.
     * For example, two markets give "A: M1, B: M2". A market without a solnoTo uses the
     * dummy_string resource in its place. When hasItems is false the result is an empty string,
     * which getView treats as having no markets.
     */
    private String formatMarkets(Context context, List<MarketDTO> markets) {
        StringBuilder str = new StringBuilder();
        if (CollectionUtils.hasItems(markets)) {
            for (MarketDTO market : markets) {
                if (market != null) {
                    String solnoTo = market.getSolnoTo() != null
                            ? DialogUtils.displayText(context, market.getSolnoTo().getSolnoToName())
                            : context.getResources().getString(R.string.dummy_string);
                    String marketName = DialogUtils.displayText(context, market.getMarketName());
                    String marketCombined = String.format("%s: %s", solnoTo, marketName);
                    if (str.length() > 0) {
                        str.append(", ");
                    }
                    str.append(marketCombined);
                }
            }
        }
        return str.toString();
    }

    /**
     * Does nothing unless the context is an Activity. Starts the home activity in middleware mode.
     * The outer extras carry AS_MIDDLEWARE and a MenuItem2 that names the add-order title, icon
     * and destination. That item's own bundle carries the customer and IS_PRIMARY false for the
     * destination screen. Two organization codes swap the cart destination for their own
     * product-list destination.
     */
    private void openAddOrder(CustomerDTO customer, View v) {
        if (context instanceof Activity) {
            // default
            int orderDestination = R.id.dest_cart;
            // customizing per organization
            if (OrgCodes.isOrgCodeMatched(context, OrgCodes.AKIJ_PLASTICS)) {
                orderDestination = R.id.dest_akij_order_product_list;
            } else if (OrgCodes.isOrgCodeMatched(context, OrgCodes.AKIJ_FLOUR)) {
                orderDestination = R.id.dest_akij_flour_order_product_list;
            }
            // passing arguments
            Intent intent = new Intent(context, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CUSTOMER_DETAILS_KEY", customer);
            bundle.putBoolean("IS_PRIMARY", false);
            MenuItem2 menuData = new MenuItem2(
                    R.string.customer_menu_add_order,
                    R.drawable.ic_order_add, orderDestination,
                    bundle);
            Bundle b = new Bundle();
            b.putBoolean("AS_MIDDLEWARE", true);
            b.putSerializable("MIDDLEWARE_BUNDLE", menuData);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    @Override
    public CustomerDTO getItem(int position) {
        // Reads from the displayed list, so a position refers to the current filter result, not to
        // the constructor's list.
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever filtering reorders or removes
        // rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_customer, null);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.iv_customer);
            viewHolder.nameText = convertView.findViewById(R.id.tv_customer_name);
            viewHolder.phoneText = convertView.findViewById(R.id.tv_customer_phone);
            viewHolder.marketText = convertView.findViewById(R.id.tv_market);
            viewHolder.retailerTypeText = convertView.findViewById(R.id.tv_retailer_type_name);
            viewHolder.addressText = convertView.findViewById(R.id.tv_customer_address);
            viewHolder.orderAmountText = convertView.findViewById(R.id.tv_order_amount);
            viewHolder.plannedText = convertView.findViewById(R.id.tv_planned);
            viewHolder.todayText = convertView.findViewById(R.id.tv_today);
            viewHolder.visitedText = convertView.findViewById(R.id.tv_visited);
            viewHolder.tagLayout = convertView.findViewById(R.id.ll_tag);
            viewHolder.distanceLayout = convertView.findViewById(R.id.ll_distance);
            viewHolder.distanceText = convertView.findViewById(R.id.tv_distance);
            viewHolder.orderAddButton = convertView.findViewById(R.id.iv_order_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The add-order button needs both an editable list and the CREATE_SECONDARY_ORDER
        // permission. It is checked again for each row because a recycled view keeps its last
        // visibility.
        if (!readOnly && UserPermissions.hasPermission(context, Permission.CREATE_SECONDARY_ORDER)) {
            viewHolder.orderAddButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.orderAddButton.setVisibility(View.GONE);
        }
        CustomerDTO customerDTO = getItem(position);
        // removing old data
        viewHolder.nameText.setVisibility(View.GONE);
        viewHolder.marketText.setVisibility(View.GONE);
        viewHolder.retailerTypeText.setVisibility(View.GONE);
        viewHolder.addressText.setVisibility(View.GONE);
        viewHolder.image.setImageResource(R.drawable.ic_customer);
        viewHolder.orderAmountText.setVisibility(View.GONE);
        // tags
        viewHolder.todayText.setVisibility(View.GONE);
        viewHolder.plannedText.setVisibility(View.GONE);
        viewHolder.visitedText.setVisibility(View.GONE);
        // distance
        viewHolder.distanceText.setText("");
        if (showDistance) {
            viewHolder.distanceLayout.setVisibility(View.VISIBLE);
        }
        // show details on screen
        if (customerDTO != null) {
            // The name line appears only when the name has text. A code alone does not show it.
            if (CollectionUtils.hasText(customerDTO.getCustomerName())) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(String.format("%s", CustomerListAdapter.formatNameAndCode(context, customerDTO)));
            }
            if (customerDTO.getCustomerType() != null && customerDTO.getCustomerType().getCustomerTypeName() != null) {
                viewHolder.retailerTypeText.setVisibility(View.VISIBLE);
                CustomerTypeDTO customerType = customerDTO.getCustomerType();
                if (customerType.getCustomerTypeName() != null) {
                    String customerTypeName = customerType
                            .getCustomerTypeName();
                    viewHolder.retailerTypeText.setText(String.format("%s", customerTypeName));
                }
            }
            // The phone line is always filled, with dummy_string when the mobile is null, because
            // the reset above never hides it.
            String phone = customerDTO.getMobile() == null ? convertView.getResources().getString(R.string.dummy_string) : customerDTO.getMobile();
            viewHolder.phoneText.setText(String.format(convertView.getResources().getString(R.string.common_mobile_tv), phone));
            if (customerDTO.getAddress() != null) {
                viewHolder.addressText.setVisibility(View.VISIBLE);
                viewHolder.addressText.setText(convertView.getResources().getString(R.string.customer_address_tv, customerDTO.getAddress()));
            }
            String markets = formatMarkets(context, customerDTO.getMarketList());
            if (CollectionUtils.hasText(markets)) {
                viewHolder.marketText.setVisibility(View.VISIBLE);
                viewHolder.marketText.setText(markets);
            }
            // An amount that is null or equal to zero shows the no_order_today text; any other
            // amount is formatted. The line stays visible for every non-null customer.
            Double orderAmount = orderAmounts.get(customerDTO.getId());
            if (orderAmount == null || CollectionUtils.isEqual(orderAmount, 0D)) {
                viewHolder.orderAmountText.setText(R.string.no_order_today);
            } else {
                viewHolder.orderAmountText.setText(DialogUtils.formatAmount(context, orderAmount));
            }
            // tags
            viewHolder.orderAmountText.setVisibility(View.VISIBLE);
            // The today tag here and the planned tag below are each suppressed when either force
            // flag is set. The visited tag depends only on the customer's info.
            if (!forceHideToday && !forceHidePlanned && customerDTO.getCustomerInfo() != null
                    && CollectionUtils.isTrue(customerDTO.getCustomerInfo().getToday())) {
                viewHolder.todayText.setVisibility(View.VISIBLE);
            }
            if (!forceHideToday && !forceHidePlanned && customerDTO.getCustomerInfo() != null
                    && CollectionUtils.isTrue(customerDTO.getCustomerInfo().getPlanned())) {
                viewHolder.plannedText.setVisibility(View.VISIBLE);
            }
            if (customerDTO.getCustomerInfo() != null && CollectionUtils.isTrue(customerDTO.getCustomerInfo().getVisited())) {
                viewHolder.visitedText.setVisibility(View.VISIBLE);
            }
            // add image
            Picasso.get()
                    .load(CollectionUtils.getImageUrl(customerDTO.getImage()))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_customer))
                    .error(context.getResources().getDrawable(R.drawable.ic_customer))
                    .transform(new CropCircleTransformation()).into(viewHolder.image);
            // Distances are looked up by customer id, so a customer missing from the map keeps the
            // empty text set earlier.
            Double distance = distances.get(customerDTO.getId());
            if (distance != null) {
                // Values above 99 are divided by 1000 and shown in km with one decimal, for
                // example 1534 gives "1.5 km"; smaller ones in whole metres, 45.3 gives "45 m".
                if (distance > 99F) {
                    distance /= 1000D;
                    viewHolder.distanceText.setText(String.format("%.1f", distance) + " km");
                } else {
                    viewHolder.distanceText.setText(String.format("%.0f", distance) + " m");
                }
            }
            // The click listener is set again on every bind, so a recycled button opens the
            // customer now in its row.
            viewHolder.orderAddButton.setOnClickListener(v -> CustomerListAdapter.this.openAddOrder(customerDTO, v));
        }
        // paging
        if (position == filteredCustomers.size() - 1 && !loading) {
            // Fires when the row at the last index of the constructor's list is bound and loading
            // is false; for a 20-item list that is position 19. setPagingListener must have been
            // called before then, because the listener is called without a null check.
            pagingListener.onBottomReached(true);
        }
        return convertView;
    }

    /**
     * A null map becomes an empty one, so getView can look up ids without a null check. The rows
     * are not redrawn here, so callers refresh the list to show new values.
     */
    public void setDistances(Map<Long, Double> distances) {
        this.distances = distances;
        if (this.distances == null) {
            this.distances = new HashMap<>();
        }
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    @Override
    public int getCount() {
        // Counts the displayed list, which shrinks after filtering.
        return customers.size();
    }

    @Override
    public Filter getFilter() {
        // Creates one filter on first use and returns that same instance afterwards.
        if (filter == null) {
            filter = new CustomerFilter();
        }
        return filter;
    }

    /**
     * Handles null like setDistances: a null map becomes an empty one, and the rows are not
     * redrawn here.
     */
    public void setOrderAmounts(Map<Long, Double> orderAmounts) {
        this.orderAmounts = orderAmounts;
        if (orderAmounts == null) {
            this.orderAmounts = new HashMap<>();
        }
    }

    /**
     * Holds the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        ImageView image;
        TextView nameText;
        TextView phoneText;
        TextView marketText;
        TextView retailerTypeText;
        TextView addressText;
        TextView orderAmountText;
        TextView todayText;
        TextView plannedText;
        TextView visitedText;
        LinearLayout tagLayout;
        LinearLayout distanceLayout;
        TextView distanceText;
        ImageView orderAddButton;
    }

    /**
     * Ranks customers from the constructor's list by how well their name, code and mobile match
     * the typed words. Under the Filter contract, performFiltering runs on a worker thread and
     * publishResults runs on the main thread, where it swaps the result into the displayed list.
     */
    public class CustomerFilter extends Filter {
        /**
         * Builds a CounterHolder from the search words, counts the name, code and mobile against
         * it, and returns the total. A null customer counts nothing.
         */
        private double scoreCustomer(CustomerDTO customer, String[] filteringTexts) {
            CounterHolder score = new CounterHolder(filteringTexts);
            if (customer != null) {
                score.count(customer.getCustomerName(), customer.getCustomerCode(), customer.getMobile());
            }
            return score.getTotal();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            List<CustomerDTO> matchedCustomers;
            // A null or empty constraint restores the full constructor list.
            if (constraint != null && constraint.length() != 0) {
                List<ValueHolder<CustomerDTO>> customerScoreList = new ArrayList<>();
                // Splits on single spaces, so "ab cd" gives two words. Two spaces in a row also
                // produce an empty word between them.
                String[] filteringTexts = constraint.toString().split(" ");
                for (CustomerDTO customer : filteredCustomers) {
                    double score = scoreCustomer(customer, filteringTexts);
                    // Only customers scoring above zero are kept. Each is wrapped with its score
                    // so the list can be sorted.
                    if (CollectionUtils.isGreater(score, 0D)) {
                        customerScoreList.add(new ValueHolder(customer, score));
                    }
                }
                // Sorts by ValueHolder's natural order, then unwraps the holders into the list of
                // customers returned as the result.
                Collections.sort(customerScoreList);
                matchedCustomers = CounterHolder.unwrapValues(customerScoreList);
                result.values = matchedCustomers;
            } else {
                result.values = filteredCustomers;
                matchedCustomers = filteredCustomers;
            }
            result.count = matchedCustomers.size();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result becomes an empty list, so getCount and getItem keep working. The
            // notify call then redraws the rows from the new list.
            customers = (List<CustomerDTO>) results.values;
            if (customers == null) customers = new ArrayList<>();
            CustomerListAdapter.this.notifyDataSetChanged();
        }
    }
}
