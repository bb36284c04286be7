/*
 * Shows DealerDTO rows with name, code, type and a circular image, and supports ranked text
 * search. Two lists are kept: originalItems, the full set, and items, the shown set that getItem
 * and getCount read. DealerFilter scores each original item against the search words through
 * CounterHolder, sorts the hits and hands them to publishResults, which swaps items and refreshes
 * the list; an empty search restores the full set.
 */
package dealer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import util.CollectionUtils;
import util.DialogUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model2.ValueHolder;

import app.common.CounterHolder;

public class DealerAdapter extends ArrayAdapter<DealerDTO> {

  private Context context;
  /**
   * Rows currently shown; getItem and getCount read this, and publishResults replaces it.
   */
  private List<DealerDTO> items;
  /**
   * Full list given at construction; the filter always scores against this and never changes it.
   * It starts as the same object as items, not a copy.
   */
  private List<DealerDTO> originalItems;
  private LayoutInflater inflater;
  private DealerFilter filter;

  public DealerAdapter(Context context, List<DealerDTO> items) {
    super(context, R.layout.listitem_dealer, items);
    this.context = context;
    this.items = items;
    originalItems = items;
    this.inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one empty list shared by both fields, so getCount returns 0 instead of
    // throwing.
    if (this.items == null) {
      this.items = new ArrayList<>();
      this.originalItems = this.items;
    }
  }

  @Override
  public DealerDTO getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public android.widget.Filter getFilter() {
    if (filter == null) {
      filter = new DealerFilter();
    }
    return filter;
  }

  @Override
  public long getItemId(int position) {
    // Position doubles as id, so ids shift whenever filtering changes items.
    return position;
  }

  class ViewHolder {
    ImageView imageView;
    TextView nameView;
    TextView codeView;
    TextView typeView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    ViewHolder holder;
    if (convertView == null) {
      view = inflater.inflate(R.layout.listitem_dealer, null);
      holder = new ViewHolder();
      holder.imageView = (ImageView) view.findViewById(R.id.iv_dealer);
      holder.nameView = (TextView) view.findViewById(R.id.tv_dealer_name);
      holder.codeView = (TextView) view.findViewById(R.id.tv_dealer_code);
      holder.typeView = (TextView) view.findViewById(R.id.tv_dealer_type);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    DealerDTO item = getItem(position);
    // Recycled views keep the last row's state, so every label is hidden and the icon reset before
    // this item's fields are applied.
    holder.nameView.setVisibility(View.GONE);
    holder.codeView.setVisibility(View.GONE);
    holder.typeView.setVisibility(View.GONE);
    holder.imageView.setImageResource(R.drawable.ic_dealer);
    if (item != null) {
      if (CollectionUtils.isNotEmpty(item.getName())) {
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(String.format("%s", item.getName()));
      }
      if (CollectionUtils.isNotEmpty(item.getCode())) {
        holder.codeView.setVisibility(View.VISIBLE);
        holder.codeView.setText(
            String.format(
                view.getResources().getString(R.string.dealer_code_tv), item.getCode()));
      }
        if (item.getDealerType() != null) {
            holder.typeView.setVisibility(View.VISIBLE);
            String type = item.getDealerType().getName();
            if (CollectionUtils.isNotEmpty(type)) {
                holder.typeView.setText(
                        DialogUtils.formatString(this.context, R.string.dealer_type_tv, type));
            }
        }

      // Loads the image cropped to a circle, with the dealer icon as placeholder and on error;
      // into() replaces any pending Picasso request for this ImageView.
      Picasso.get()
          .load(CollectionUtils.toImageUrl(item.getImage()))
          .placeholder(context.getResources().getDrawable(R.drawable.ic_dealer))
          .error(context.getResources().getDrawable(R.drawable.ic_dealer))
          .transform(new CropCircleTransformation())
          .into(holder.imageView);
    }
    return view;
  }

  /** DealerFilter */
  public class DealerFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<DealerDTO> data;
      // Android runs this on a worker thread. A null or empty constraint returns the whole
      // original list.
      if ((constraint != null) && (constraint.length() != 0)) {
        List<ValueHolder<DealerDTO>> scoreList = new ArrayList<>();
        String searchString = constraint.toString();
        // Words are split on single spaces, e.g. "acme 42" gives ["acme", "42"], and each item is
        // scored on its name and code against all of them.
        String[] searchText = searchString.split(" ");
        for (DealerDTO item : originalItems) {
          double score = this.calculateScore(item, searchText);
          if (CollectionUtils.isGreater(score, 0.0)) {
            ValueHolder<DealerDTO> scoredItem = new ValueHolder<>(item, score);
            scoreList.add(scoredItem);
          }
        }
        // Sorted by ValueHolder's natural ordering, then unwrapped back to plain DTOs with
        // CounterHolder.unwrapValues.
        Collections.sort(scoreList);
        data = CounterHolder.unwrapValues(scoreList);
        filterResults.values = data;
      } else {
        data = originalItems;
        filterResults.values = originalItems;
      }
      filterResults.count = data.size();

      return filterResults;
    }

    private double calculateScore(DealerDTO item, String[] searchText) {
      CounterHolder counterHolder = new CounterHolder(searchText);
      // A null item adds no counts, so its score is just the fresh CounterHolder's total.
      if (item != null) {
        counterHolder.count(item.getName(), item.getCode());
      }
      return counterHolder.getTotal();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      //noinspection unchecked
      items = (List<DealerDTO>) results.values;
      // Runs on the UI thread; a null value becomes an empty list so getCount and getItem stay
      // usable.
      if (items == null) {
        items = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }
}
