/*
 * Shows order rows in a list view, one row per order with customer, distributor, creator, date,
 * approval status and total, and narrows the rows by a text query. Two list references are kept:
 * allOrders is the full list given to the constructor, and orders is the list currently shown.
 * getCount, getItem and getView read orders. The filter searches allOrders on a worker thread, and
 * publishResults then swaps orders on the main thread. Each row view caches its TextViews in a
 * holder stored as the view tag, so recycled rows skip the lookups.
 */
package app.order2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import util.CollectionUtils;
import util.AmountFormatter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexListDto;

import java.util.ArrayList;
import java.util.List;

public class FenroBexListAdapter extends ArrayAdapter<FenroBexListDto> {
	private Context context;
	private List<FenroBexListDto> orders;
	/**
	 * Full, unfiltered list. It starts as the same reference as orders and changes only in the
	 * constructor, so every query searches the complete data. For example, with 10 orders and a
	 * query matching 3, orders becomes a new 3-item list while allOrders still holds 10.
	 */
	private List<FenroBexListDto> allOrders;
	private LayoutInflater inflater;
	private FenroBexListFilter filter;
	boolean showCustomer = false;
	private boolean hideStatus = false;

	/**
	 * Only rows bound after this call see the new value, because nothing here asks the list to
	 * rebind rows already on screen.
	 */
	public void setHideStatus(boolean hideStatus) {
		this.hideStatus = hideStatus;
	}

	public FenroBexListAdapter(Context context, List<FenroBexListDto> orders, boolean showCustomer) {
		// The list is not passed to ArrayAdapter, so its own storage stays empty. That is why
		// getCount and getItem are overridden to read orders instead.
		super(context, R.layout.list_item_akij_flour_order);
		this.context = context;
		this.orders = orders;
		this.allOrders = orders;
		this.showCustomer = showCustomer;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null argument becomes one empty list shared by both fields, so getCount and the filter
		// can dereference them without checks.
		if (this.orders == null) {
			this.orders = this.allOrders = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public FenroBexListDto getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position within the currently shown list, so the same order can get a
		// different id after filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FenroBexListHolder holder;
		// Lookups happen only when a new row is inflated. A recycled row gets its holder back from
		// the tag set here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_akij_flour_order, null);
			holder = new FenroBexListHolder();
			holder.customer = convertView.findViewById(R.id.tv_customer);
			holder.dealer = convertView.findViewById(R.id.tv_dealer);
			holder.distributor = convertView.findViewById(R.id.tv_distributor);
			holder.createdBy = convertView.findViewById(R.id.tv_created_by);
			holder.date = convertView.findViewById(R.id.tv_date);
			holder.status = convertView.findViewById(R.id.tv_status);
			holder.total = convertView.findViewById(R.id.tv_total);
			convertView.setTag(holder);

		} else {
			holder = (FenroBexListHolder) convertView.getTag();
		}
		FenroBexListDto order = getItem(position);
		if (order != null) {
			// The placeholder string stands in when the distributor or its name is missing.
			String txt = context.getResources().getString(R.string.dummy_string);
			if (order.getDistributor() != null && order.getDistributor().getName() != null) {
				txt = order.getDistributor().getName();
			}
			String customer = context.getResources().getString(R.string.dummy_string);
			if (order.getCustomer() != null && order.getCustomer().getName() != null) {
				customer = order.getCustomer().getName();
			}
			holder.customer.setText(String.format("%s", customer));

			// The distributor name, or the placeholder, is inserted into the
			// order_distributor_name format string before display.
			txt = String.format(context.getResources().getString(R.string.order_distributor_name), txt);
			holder.distributor.setText(String.format("%s", txt));

			// Missing creator and date values are set to an empty string. Otherwise a recycled row
			// would keep the previous order's text.
			if (order.getOrderCreatedBy() != null && order.getOrderCreatedBy().getName() != null) {
				holder.createdBy.setText(String.format(context.getResources().getString(R.string.order_created_by), order.getOrderCreatedBy().getName()));
			} else {
				holder.createdBy.setText("");
			}
			if (order.getCreatedAt() != null) {
				holder.date.setText(String.format(context.getResources().getString(R.string.order_created_at), order.getCreatedAt()));
			} else {
				holder.date.setText("");
			}
			// Visibility is set on every bind in both branches, so a recycled row never carries
			// over the other state.
			if (hideStatus) {
				holder.status.setVisibility(View.GONE);
			} else {
				holder.status.setVisibility(View.VISIBLE);
				// Approval is a three-state Boolean: null shows pending, true shows approved and
				// false shows rejected.
				if (order.getApproved() == null) {
					holder.status.setText(String.format("%s", context.getResources().getString(R.string.order_status_pending)));
				} else if (order.getApproved()) {
					holder.status.setText(String.format("%s", context.getResources().getString(R.string.order_status_approved)));
				} else {
					holder.status.setText(String.format("%s", context.getResources().getString(R.string.order_status_rejected)));
				}
			}
			if (order.getTotalAmount() != null) {
				holder.total.setText(String.format("%s", AmountFormatter.format(order.getTotalAmount())));
			} else {
				holder.total.setText("");
			}
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// The filter is created once and reused for every query.
		if (filter == null) {
			filter = new FenroBexListFilter();
		}
		return filter;
	}

	class FenroBexListHolder {
		TextView customer;

		TextView dealer;

		TextView distributor;

		TextView createdBy;

		TextView date;

		TextView status;

		TextView total;
	}

	public class FenroBexListFilter extends Filter {

		/**
		 * Returns true when the query text is found in any of these, checked in order until the
		 * first hit: distributor name, customer name, customer code, formatted total, or creation
		 * text. Distributor and customer objects are null-checked before their fields are read.
		 */
		private boolean matches(FenroBexListDto order, String constraint) {
			if (order == null) {
				return false;
			}

			if (order.getDistributor() != null) {
				if (CollectionUtils.contains(order.getDistributor().getName(), constraint)) {
					return true;
				}
			}
			if (order.getCustomer() != null) {
				if (CollectionUtils.contains(order.getCustomer().getName(), constraint)) {
					return true;
				}
			}
			if (order.getCustomer() != null) {
				if (CollectionUtils.contains(order.getCustomer().getCode(), constraint)) {
					return true;
				}
			}
			String txt;
			// The total goes through the same AmountFormatter used for the row, so a query copied
			// from the shown total can match.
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
			List<FenroBexListDto> fltrdresults;
			// A null or empty query restores the full list itself, not a copy.
			if (constraint == null || constraint.length() == 0) {
				results.values = allOrders;
				results.count = allOrders.size();
			} else {
				fltrdresults = new ArrayList<FenroBexListDto>();
				for (FenroBexListDto order : allOrders) {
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
			// values is typed Object, so the cast is unchecked. The null guard keeps getCount and
			// getItem working.
			orders = (List<FenroBexListDto>) oResults.values;
			if (orders == null) {
				orders = new ArrayList<FenroBexListDto>();
			}
			notifyDataSetChanged();
		}

	}

}
