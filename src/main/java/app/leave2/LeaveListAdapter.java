/*
 * ArrayAdapter that lists leave requests with user name and code, a single date or date range,
 * leave type and status, and supports text filtering. It keeps two lists. allItems is the full
 * source. items is what the list currently shows. The filter builds a subset from allItems and
 * publishResults swaps it into items. The base adapter is given no data, so getItem and getCount
 * are overridden to read items.
 */
package app.leave2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserLeaveDTO;

import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

public class LeaveListAdapter extends ArrayAdapter<UserLeaveDTO> {
    class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView dateView;
        TextView leaveTypeView;
        TextView statusView;
    }

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept by reference; filtering only reads it.
     */
    private List<UserLeaveDTO> allItems;
    /**
     * Currently shown subset; starts as the same list as allItems.
     */
    private List<UserLeaveDTO> items;
    private LeaveFilter filter;

    public LeaveListAdapter(Context context, List<UserLeaveDTO> items) {
        // Only the layout is passed up, so the base class's own storage stays empty and every
        // lookup must use the overrides below.
        super(context, R.layout.listitem_leave);
        this.context = context;
        this.items = items;
        this.allItems = this.items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null list both fields share one new empty list, so getCount returns 0.
        if(this.items == null)this.items = this.allItems = new ArrayList<>();
    }

    @Override
    public UserLeaveDTO getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so repeated filter calls share one LeaveFilter.
        if (this.filter == null) this.filter = new LeaveFilter();
        return this.filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current subset, so they change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use inflates the row and caches its five views in a ViewHolder tag; recycled rows
        // reuse the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_leave, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_user_name);
            holder.codeView = convertView.findViewById(R.id.tv_user_code);
            holder.dateView = convertView.findViewById(R.id.tv_date);
            holder.leaveTypeView = convertView.findViewById(R.id.tv_leave_type);
            holder.statusView = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserLeaveDTO dto = getItem(position);
        if (dto != null) {
            // Without a user, name and code are set to empty text so a recycled row does not show
            // the previous user.
            if(dto.getUser() != null){
                holder.nameView.setText(DialogUtils.textOrDash(context, dto.getUser().getUserName()));
                holder.codeView.setText(DialogUtils.textOrDash(context, dto.getUser().getUserCode()));
            } else {
                holder.nameView.setText("");
                holder.codeView.setText("");
            }
            // A leave within one day uses the single-date format with fromDate; otherwise the
            // range format gets fromDate then toDate.
            if(CollectionUtils.isSameDay(dto.getFromDate(), dto.getToDate())) {
                holder.dateView.setText(String.format(context.getResources().getString(R.string.leave_date_same), dto.getFromDate()));
            }else{
                holder.dateView.setText(String.format(context.getResources().getString(R.string.leave_date_range), dto.getFromDate(), dto.getToDate()));
            }
            if(dto.getLeaveType() != null) {
                holder.leaveTypeView.setText(DialogUtils.formatWithLabel(context, R.string.leave_type_tv, dto.getLeaveType().getName()));
            } else {
                holder.leaveTypeView.setText("");
            }
            // Stored as a Spannable buffer so spans in the status text can be changed after it is
            // set.
            holder.statusView.setText(DialogUtils.statusText(context, dto.getStatus()), TextView.BufferType.SPANNABLE);
        }

        return convertView;
    }

    public class LeaveFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence sequence) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list.
            if (sequence == null || sequence.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                String filterPattern = sequence.toString();
                List<UserLeaveDTO> newList = new ArrayList<>();
                for (UserLeaveDTO dto : allItems) {
                    if (matchesFilter(dto, filterPattern)) newList.add(dto);
                }
                results.values = newList;
                results.count = newList.size();
            }
            return results;
        }

        /**
         * Checks user name, user code, from date, to date, leave type name and status in that
         * order; the first match returns true, and entries that are null never match.
         */
        private boolean matchesFilter(UserLeaveDTO dto, String filterPattern) {
            if (dto == null) return false;
            if(dto.getUser() != null) {
                if (CollectionUtils.containsIgnoreCase(dto.getUser().getUserName(), filterPattern))
                    return true;
                if (CollectionUtils.containsIgnoreCase(dto.getUser().getUserCode(), filterPattern))
                    return true;
            }
            if (CollectionUtils.containsIgnoreCase(dto.getFromDate(), filterPattern)) return true;
            if (CollectionUtils.containsIgnoreCase(dto.getToDate(), filterPattern)) return true;
            if (dto.getLeaveType() != null && CollectionUtils.containsIgnoreCase(dto.getLeaveType().getName(), filterPattern))
                return true;
            if (CollectionUtils.containsIgnoreCase(dto.getStatus(), filterPattern)) return true;
            return false;
        }

        @Override
        protected void publishResults(CharSequence sequence, FilterResults results) {
            // Called on the main thread; the null guard keeps getCount and getItem from failing on
            // an empty result.
            items = (List<UserLeaveDTO>) results.values;
            if (items == null) items = new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
