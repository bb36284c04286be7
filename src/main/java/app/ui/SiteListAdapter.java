/*
 * Shows sites in a RecyclerView with data-bound rows, loads each site's image with Picasso, and
 * opens a details destination on tap. It keeps two lists: allSites, the full set from setAllSites,
 * and sites, what is shown. SiteFilter scores every site in allSites against space-separated
 * keywords and publishes the matches as the shown list. An empty query shows the full list again.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CounterHolder;

import util.CollectionUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.dalveno.drinkwell.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model2.ValueHolder;

import entity.Site;

import binding.SiteListItemBinding;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder>
    implements Filterable {

  private Context context;
  /**
   * Both lists start empty so getItemCount and filtering work before setAllSites; after
   * setAllSites they can be the same list object.
   */
  private List<Site> sites = new ArrayList<>();
  private List<Site> allSites = new ArrayList<>();
  private SiteFilter filter;

  public SiteListAdapter(Context context) {
    super();
    this.context = context;
  }

  @Override
  public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    SiteListItemBinding siteListItemBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.site_list_item, parent, false);
    return new SiteViewHolder(siteListItemBinding);
  }

  @Override
  public void onBindViewHolder(SiteViewHolder holder, int position) {
    Site site = sites.get(position);
    holder.binding.setSite(site);
    // Applies the binding now rather than on the next frame, so a reused holder never shows the
    // previous site's fields.
    holder.binding.executePendingBindings();
    // An image load starts only when the site has image text. Otherwise any earlier request for
    // this holder is cancelled and the layout's project image is shown.
    if (site != null && CollectionUtils.hasText(site.getImage())) {
      Picasso.get()
          .load(CollectionUtils.orEmpty(site.getImage()))
          .error(R.drawable.baseline_sync_problem_24)
          .transform(new CropCircleTransformation())
          .into(holder.binding.siteImage);
    } else {
      Picasso.get().cancelRequest(holder.binding.siteImage);
      holder.binding.siteImage.setImageResource(R.drawable.ic_project);
    }
    // Set on every bind because holders are reused and the lambda must capture the site at this
    // position.
    holder.itemView.setOnClickListener(v -> openSiteDetails(site, v));
  }

  /**
   * Opens site details
   *
   * @param site site
   */
  private void openSiteDetails(Site site, View v) {
    // Navigation needs an Activity to find the nav host view, so with any other context a tap does
    // nothing. A null site still navigates, with an empty bundle.
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      if (site != null) {
        bundle.putLong("site_id", site.getId());
      }
      Navigation.findNavController(
              ((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_site_details, bundle);
    }
  }

  @Override
  public int getItemCount() {
    return sites.size();
  }

  /**
   * Null becomes an empty list so getItemCount never dereferences null.
   */
  private void setSites(List<Site> sites) {
    this.sites = sites;
    if (this.sites == null) this.sites = new ArrayList<>();
    notifyDataSetChanged();
  }

  public void setAllSites(List<Site> sites) {
    allSites = sites;
    if (this.allSites == null) this.allSites = new ArrayList<>();
    setSites(sites);
  }

  @NonNull
  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SiteFilter();
    }
    return filter;
  }

  public static class SiteViewHolder extends RecyclerView.ViewHolder {
    SiteListItemBinding binding;

    public SiteViewHolder(@NonNull SiteListItemBinding itemView) {
      super(itemView.getRoot());
      binding = itemView;
    }
  }

  /** Site filter */
  public class SiteFilter extends Filter {

    /**
     * The score comes from a CounterHolder fed with nine text fields of the site; for a null site
     * nothing is counted before the total is read.
     */
    private double matchScore(Site site, String[] keywords) {
      CounterHolder counter = new CounterHolder(keywords);
      if (site != null) {
        counter.count(
            site.getContactName(),
            site.getEmail(),
            site.getPhone(),
            site.getSiteName(),
            site.getSiteDetails(),
            site.getOrganizationName(),
            site.getCity(),
            site.getCategoryName(),
            site.getSiteType());
      }
      return counter.getTotal();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      // Runs on a worker thread per Filter's contract; publishResults then runs on the main
      // thread.
      FilterResults filterResults = new FilterResults();
      List<Site> filteredSites;
      if (constraint == null || constraint.length() == 0) {
        filterResults.values = allSites;
        filteredSites = allSites;
      } else {
        List<ValueHolder<Site>> tmpSites = new ArrayList<>();
        // Splitting on a single space means a query such as "main st" gives the keywords main and
        // st.
        String[] keywords = constraint.toString().split(" ");
        for (Site site : allSites) {
          double score = matchScore(site, keywords);
          // Add only scores that are greater than zero
          if (CollectionUtils.isGreater(score, 0.0)) {
            tmpSites.add(new ValueHolder<>(site, score));
          }
        }
        // Sort the matches
        Collections.sort(tmpSites);
        // Sorting uses ValueHolder's natural ordering; the sites are then taken out of their
        // holders.
        filteredSites = CounterHolder.unwrapValues(tmpSites);
        filterResults.values = filteredSites;
      }
      filterResults.count = filteredSites.size();
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // The unchecked cast holds because both branches of performFiltering store a List<Site>.
      setSites((List<Site>) results.values);
    }
  }
}
