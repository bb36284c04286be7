/*
 * Binds a list of IntentMenuItem entries to grid cells and starts each entry's Intent when its
 * cell is tapped. onCreateViewHolder inflates a cell, and ViewHolder looks up its icon and title
 * views once. onBindViewHolder fills those views and sets the tap handler, which calls open.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.IntentMenuItem;

/**
 * The action grid of a details screen: each cell shows an entry's icon and title, and a tap starts
 * its Intent (for a result from the activity when the entry has a request code).
 */
public class MenuGridAdapter extends RecyclerView.Adapter<MenuGridAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * The list is kept as given, not copied; a null list counts as empty in getItemCount.
     */
    private final List<IntentMenuItem> items;

    public MenuGridAdapter(Context context, Activity activity, List<IntentMenuItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself, while passing parent
        // still gives the cell its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IntentMenuItem item = items.get(position);
        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(item.getTitle());
        // The listener is set again on every bind because holders are reused for other positions;
        // the lambda captures this position's item.
        holder.itemView.setOnClickListener(view -> open(item));
    }

    private void open(IntentMenuItem item) {
        // A request code of 0 means no result is wanted, so the plain Context start is used; any
        // other code goes through the Activity so that its onActivityResult receives the answer.
        if (item.getRequestCode() != 0) {
            activity.startActivityForResult(item.getIntent(), item.getRequestCode());
        } else {
            context.startActivity(item.getIntent());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_menu_icon);
            titleView = view.findViewById(R.id.tv_menu_title);
        }
    }
}
