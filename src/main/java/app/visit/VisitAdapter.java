/*
 * Lists visits with their place name, check-in and check-out times, user, type, status and
 * approval state, optionally with a checkbox on each row. It keeps the full list in allVisits and
 * the shown list in visits, which VisitFilter replaces, and getView reads visits. Ticks are held
 * by visit id in selectedIds, separate from either list. The selectable flag decides, once for
 * each inflated row, whether its checkbox shows.
 */
package app.visit;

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

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.VisitDTO;

import model.ApprovalStatus;
import model.VisitFor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisitAdapter extends ArrayAdapter<VisitDTO> {
  private List<? extends VisitDTO> allVisits;
  private List<? extends VisitDTO> visits;
  private Context context;
  private LayoutInflater inflater;
  private VisitFilter visitFilter;
  /**
   * Set by the constructor and read only when a row is first inflated.
   */
  private Boolean selectable = false;
  /**
   * Ids of ticked visits. It is null until the first tick or selectAll(true), and null again after
   * selectAll(false).
   */
  private Set<Long> selectedIds;

  public VisitAdapter(Context context, List<? extends VisitDTO> visits, Boolean selectable) {
    super(context, R.layout.listitem_visit);
    this.visits = visits;
    this.allVisits = visits;
    this.context = context;
    this.selectable = selectable;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one shared empty list for both fields.
    if (this.visits == null) {
      this.visits = new ArrayList<>();
      this.allVisits = this.visits;
    }
  }

  @Override
  public int getCount() {
    return this.visits.size();
  }

  @Override
  public VisitDTO getItem(int position) {
    return this.visits.get(position);
  }

  @Override
  public Filter getFilter() {
    if (visitFilter == null) {
      visitFilter = new VisitFilter();
    }
    return visitFilter;
  }

  /**
   * Position doubles as the id, so selection uses the visit's own id instead.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    VisitViewHolder visitViewHolder = null;
    if (convertView == null) {
      ViewGroup viewGroup = null;
      convertView = inflater.inflate(R.layout.listitem_visit, viewGroup);
      visitViewHolder = new VisitViewHolder();
      visitViewHolder.checkBox = convertView.findViewById(R.id.cb_visit);
      visitViewHolder.nameText = convertView.findViewById(R.id.tv_name);
      visitViewHolder.checkInTimeText = convertView.findViewById(R.id.tv_check_in_time);
      visitViewHolder.checkOutTimeText = convertView.findViewById(R.id.tv_check_out_time);
      visitViewHolder.visitTypeText = convertView.findViewById(R.id.tv_visit_type);
      visitViewHolder.visitStatusText = convertView.findViewById(R.id.tv_visit_status);
      visitViewHolder.statusText = convertView.findViewById(R.id.tv_status);
      visitViewHolder.visitUserText = convertView.findViewById(R.id.tv_visit_user);
      // Checkbox visibility is set only here, at inflation, and recycled rows keep it. This works
      // because selectable has no setter and keeps its constructor value.
      if (selectable) {
        visitViewHolder.checkBox.setVisibility(View.VISIBLE);
      } else {
        visitViewHolder.checkBox.setVisibility(View.GONE);
      }
      convertView.setTag(visitViewHolder);
    } else {
      visitViewHolder = (VisitViewHolder) convertView.getTag();
    }
    VisitDTO visit = getItem(position);
    if (visit != null) {
      // The name shown comes from the distributor, customer or project, chosen by visitFor. With
      // any other visitFor value, or when that entity is null, this call does not set nameText.
      if (CollectionUtils.isEqual(
          visit.getVisitFor(), VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
        if (visit.getDistributor() != null) {
          visitViewHolder.nameText.setText(
              DialogUtils.getDisplayText(context, visit.getDistributor().getName()));
        }
      } else if (CollectionUtils.isEqual(
          visit.getVisitFor(), VisitFor.VISIT_FOR_CUSTOMER.getName())) {
        if (visit.getCustomer() != null) {
          visitViewHolder.nameText.setText(
              DialogUtils.getDisplayText(
                  context, visit.getCustomer().getCustomerName()));
        }
      } else if (CollectionUtils.isEqual(
          visit.getVisitFor(), VisitFor.VISIT_FOR_PROJECT.getName())) {
        if (visit.getProject() != null) {
          visitViewHolder.nameText.setText(
              DialogUtils.getDisplayText(context, visit.getProject().getName()));
        }
      }
      visitViewHolder.checkInTimeText.setText(
          DialogUtils.getFormattedString(
              context, R.string.tv_format_visit_check_in_time, visit.getCheckInTime()));
      visitViewHolder.checkOutTimeText.setText(
          DialogUtils.getFormattedString(
              context, R.string.tv_format_visit_check_out_time, visit.getCheckOutTime()));
      if (visit.getUser() != null) {
        visitViewHolder.visitUserText.setText(
            DialogUtils.getFormattedString(
                context, R.string.tv_format_visit_user, visit.getUser().getUserName()));
      }
      if (visit.getVisitStatus() != null) {
        visitViewHolder.visitStatusText.setText(
            DialogUtils.getFormattedString(
                context, R.string.tv_format_visit_status, visit.getVisitStatus().getName()));
      }
      if (visit.getVisitType() != null) {
        visitViewHolder.visitTypeText.setText(
            DialogUtils.getFormattedString(
                context, R.string.tv_format_visit_type, visit.getVisitType().getName()));
      }
      // Approval maps three ways: null shows PENDING, true shows APPROVED and false shows
      // REJECTED. Each text is stored as a spannable buffer.
      if (visit.getIsApproved() == null) {
        visitViewHolder.statusText.setText(
            DialogUtils.getStatusText(context, ApprovalStatus.PENDING.getDisplayName()),
            TextView.BufferType.SPANNABLE);
      } else if (visit.getIsApproved()) {
        visitViewHolder.statusText.setText(
            DialogUtils.getStatusText(context, ApprovalStatus.APPROVED.getDisplayName()),
            TextView.BufferType.SPANNABLE);
      } else if (!visit.getIsApproved()) {
        visitViewHolder.statusText.setText(
            DialogUtils.getStatusText(context, ApprovalStatus.REJECTED.getDisplayName()),
            TextView.BufferType.SPANNABLE);
      }
      // On a recycled row, the old listener is still attached while setChecked runs. The isPressed
      // check below stops it from changing another visit's selection.
      if ((selectedIds != null) && (selectedIds.contains(visit.getId()))) {
        visitViewHolder.checkBox.setChecked(true);
      } else {
        visitViewHolder.checkBox.setChecked(false);
      }
      // only user taps change the selection, not programmatic setChecked calls
      visitViewHolder.checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (buttonView.isPressed()) {
                updateSelection(visit.getId(), isChecked);
              }
            }
          });
    }
    return convertView;
  }

  /**
   * Creates the set on first use and then adds or removes the id. A null id changes nothing in the
   * set.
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
      // Walks the shown list, so while a filter is active only the visible visits are ticked. Ids
      // already in the set stay there.
      for (BaseEntityDTO item : this.visits) {
        if (item != null) {
          updateSelection(item.getId(), isChecked);
        }
      }
    } else {
      // Unticking all drops the set, so getSelectedIds returns null afterwards.
      this.selectedIds = null;
    }
    notifyDataSetChanged();
  }

  class VisitViewHolder {
    TextView nameText;
    TextView checkInTimeText;
    TextView checkOutTimeText;
    TextView visitTypeText;
    TextView visitStatusText;
    TextView visitUserText;
    TextView statusText;
    CheckBox checkBox;
  }

  public Set<Long> getSelectedIds() {
    return this.selectedIds;
  }

  public class VisitFilter extends Filter {

    /**
     * Name matching depends on visitFor, compared ignoring case: distributor visits match on the
     * distributor name, customer visits on the customer name, and other kinds on no name. Every
     * visit is then checked against its check-in and check-out times, user name, type name and
     * status name.
     */
    private boolean matches(VisitDTO visit, String filter) {
      if (visit == null) {
        return false;
      }
      // distributor
      if (visit.getVisitFor().equalsIgnoreCase(VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
        if ((visit.getDistributor() != null)
            && (CollectionUtils.contains(visit.getDistributor().getName(), filter))) {
          return true;
        }
      }
      // customer
      else if (visit
          .getVisitFor()
          .equalsIgnoreCase(VisitFor.VISIT_FOR_CUSTOMER.getName())) {
        if ((visit.getCustomer() != null)
            && (CollectionUtils.contains(visit.getCustomer().getCustomerName(), filter))) {
          return true;
        }
      }
      // check in time
      if (CollectionUtils.contains(visit.getCheckInTime(), filter)) {
        return true;
      }
      // check out time
      if (CollectionUtils.contains(visit.getCheckOutTime(), filter)) {
        return true;
      }
      // visit user
      if ((visit.getUser() != null)
          && CollectionUtils.contains(visit.getUser().getUserName(), filter)) {
        return true;
      }
      //  visit type
      if ((visit.getVisitType() != null)
          && CollectionUtils.contains(visit.getVisitType().getName(), filter)) {
        return true;
      }
      // visit status
      if ((visit.getVisitStatus() != null)
          && CollectionUtils.contains(visit.getVisitStatus().getName(), filter)) {
        return true;
      }
      return false;
    }

    /**
     * Runs off the main thread and reads only allVisits. Null or empty text returns allVisits
     * itself. Otherwise it builds a new list of matches; for example, five visits with two matches
     * give a count of 2.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      int count = 0;
      if ((constraint == null) || (constraint.length() == 0)) {
        results.values = allVisits;
        count = allVisits.size();
      } else {
        List<VisitDTO> filteredList = new ArrayList<>();
        for (VisitDTO item : allVisits) {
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
     * On the main thread, installs the result as the shown list, turns a null result into an empty
     * list, and redraws.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      visits = (List<VisitDTO>) results.values;
      if (visits == null) {
        visits = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }
}
