/*
 * Each MenuItem2 fills a grid cell with its icon and title. Its click goes through open, which
 * either starts an activity or takes a navigation step.
 */
package com.dalveno.generic.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.MenuItem2;

/** The dashboard's menu grid: each entry opens its activity or its navigation destination. */
public class DashboardMenuAdapter extends RecyclerView.Adapter<DashboardMenuAdapter.Holder> {
    private final Context context;
    private final List<MenuItem2> items;

    public DashboardMenuAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context; the parent only supplies layout parameters,
        // since the view is not attached here.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.menu_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle(context));
        // The item is captured on each bind, so a recycled cell opens whichever item it last
        // showed.
        holder.itemView.setOnClickListener(v -> open(v, item));
    }

    private void open(View view, MenuItem2 item) {
        // An activity class wins, and only items without one use their destination id. The same
        // arguments go either as intent extras or as navigation arguments.
        if (item.getActivity() != null) {
            context.startActivity(new Intent(context, item.getActivity()).putExtras(item.getArguments()));
        } else {
            // The controller is found from the clicked view, so the grid must sit inside a
            // navigation host.
            Navigation.findNavController(view).navigate(item.getDestinationId(), item.getArguments());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_menu_icon);
            title = view.findViewById(R.id.tv_menu_title);
        }
    }
}
