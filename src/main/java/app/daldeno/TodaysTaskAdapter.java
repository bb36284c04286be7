/*
 * RecyclerView adapter that shows one row per plan day. Each row is labelled as a holiday, a
 * weekend or both; on other days it shows the formatted market and the start and end times.
 * Tapping a row goes one of two ways. Users with either route-plan view permission get the
 * customer list activity for that market. Everyone else moves to the in-app details destination
 * with the whole plan. Data is replaced wholesale through setTourPlans. Taps have an effect only
 * when the adapter's context is an Activity.
 */
package app.daldeno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.common.MarketUtils;
import app.common.UserPermissions;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.ui.customer.CustomerListActivity;

import model.Permission;

import java.util.ArrayList;
import java.util.List;

import databinding.TourPlanItemBinding;

import util.DateUtils;

public class TodaysTaskAdapter extends RecyclerView.Adapter<TodaysTaskAdapter.TodaysTaskViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any data arrives; setTourPlans swaps a null
     * argument for an empty list, so this never becomes null.
     */
    private List<ZaltaRoDetailDTO> tourPlans = new ArrayList<>();
    /**
     * Used for strings, permission checks and navigation; openPlanDetail does nothing unless this
     * is an Activity.
     */
    private Context context;

    public TodaysTaskAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TodaysTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TourPlanItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.todays_task_tour_plan_item, parent, false);
        return new TodaysTaskViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TodaysTaskViewHolder holder, int position) {
        ZaltaRoDetailDTO dto = tourPlans.get(position);
        TourPlanItemBinding binding = holder.binding;
        // Flags are reset on every bind because holders are reused; otherwise a row recycled from
        // a working day would keep its details and navigate controls on a holiday row.
        binding.setDetailsVisible(false);
        binding.setWorkingDay(false);
        binding.setNavigateVisible(false);
        String status = null;

        // A null holiday or weekend flag counts as false; when both are true the two labels are
        // joined, for example "holiday, weekend" built from the two resources.
        if (dto.getIsHoliday() != null && dto.getIsHoliday() && dto.getIsWeekend() != null && dto.getIsWeekend())
            status = String.format("%s, %s", context.getString(R.string.tour_plan_holiday), context.getString(R.string.tour_plan_weekend));
        else if (dto.getIsHoliday() != null && dto.getIsHoliday())
            status = context.getString(R.string.tour_plan_holiday);
        else if (dto.getIsWeekend() != null && dto.getIsWeekend())
            status = context.getString(R.string.tour_plan_weekend);
        else {
            binding.setWorkingDay(true);
            // Details and navigate controls appear only when the user has neither route-plan view
            // permission, since with either one a tap opens the customer list instead.
            binding.setDetailsVisible(!UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) && !UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            binding.setNavigateVisible(!UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) && !UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN));
            status = MarketUtils.formatLevelAndName(dto.getMarket());
            String startTime = null;
            String endTime = null;
            // A missing time stays null and is still passed to the binding, so a recycled row does
            // not keep the previous day's time.
            if(dto.getStartTime() != null) startTime = DateUtils.format(DateUtils.parse(dto.getStartTime()));
            if(dto.getEndTime() != null) endTime = DateUtils.format(DateUtils.parse(dto.getEndTime()));
            binding.setStartTime(startTime);
            binding.setEndTime(endTime);
        }

        binding.setStatusText(status);
        binding.setPlanDetail(dto);

        // Applies the bound values immediately rather than on the next frame, so the row is
        // measured with its current content.
        binding.executePendingBindings();
        // The listener captures this row's dto and is replaced on each bind, so a reused view
        // always opens the plan it currently shows.
        holder.itemView.setOnClickListener(view -> {
            openPlanDetail(dto, view);
        });
    }

    /**
     * Route choice mirrors the visibility rule in onBindViewHolder: with either route-plan view
     * permission it starts the customer list with the market and a from-todays-task flag;
     * otherwise it navigates with the plan as fragment data.
     */
    private void openPlanDetail(ZaltaRoDetailDTO dto, View view) {
        Context ctx = context;
        if(ctx instanceof Activity){
            if(UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) || UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN)) {
                Intent intent = new Intent(context, CustomerListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MARKET_KEY", dto.getMarket());
                bundle.putBoolean("FROM_TODAYS_TASK", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else{
                Bundle data = new Bundle();
                data.putSerializable("FRAGMENT_DATA_HOLDER", dto);
                // Requires the activity layout to contain the my_nav_host_fragment view; otherwise
                // no NavController can be found.
                NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
                navController.navigate(R.id.dest_todays_task_details, data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tourPlans.size();
    }
    /**
     * Replaces the list by reference and redraws every row; null clears the list.
     */
    public void setTourPlans(List<ZaltaRoDetailDTO> tourPlans) {
        this.tourPlans = tourPlans;
        if(this.tourPlans == null) this.tourPlans = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the data binding so onBindViewHolder can set variables without looking views up again.
     */
    public class TodaysTaskViewHolder extends RecyclerView.ViewHolder {
        TourPlanItemBinding binding;
        public TodaysTaskViewHolder(@NonNull TourPlanItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
