/*
 * Supplies a filtered list of sites and the total site count from SiteRepository. loadSites turns
 * a SearchFilter into approval flags and optional ids, then asks the repository for a matching
 * LiveData. That LiveData is routed into one MediatorLiveData, so observers of getSites keep a
 * single subscription across filter changes. The position field is only stored and returned.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.filter.SearchFilter;
import app.repository.SiteRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import model.ApprovalStatus;

import entity.Site;

import java.util.List;

import util.CollectionUtils;

public class SiteListViewModel extends AndroidViewModel {

  private SiteRepository repository;
  private MediatorLiveData<List<Site>> sitesLive;
  private LiveData<Integer> siteCount;
  private LiveData<List<Site>> source;
  private int position = 0;

  public SiteListViewModel(Application application) {
    super(application);
    AppDatabase appDatabase = ((DalveNoApplication) getApplication()).e();
    repository = SiteRepository.getInstance(appDatabase);
    sitesLive = new MediatorLiveData<>();
    siteCount = repository.getSiteCount();
  }

  public LiveData<List<Site>> getSites() {
    return sitesLive;
  }

  public LiveData<Integer> getSiteCount() {
    return siteCount;
  }

  public int getPosition() {
    return position;
  }

  public void loadSites(SearchFilter searchFilter) {
    // A null filter leaves the current source and list unchanged.
    if (searchFilter != null) {
      String status = searchFilter.getKeyword();
      Boolean approved = ApprovalStatus.getIsApprovedFromApprovalStatus(status);
      // pending is true only when the keyword equals the WAITING_FOR_APPROVAL name exactly; any
      // other keyword, including null, gives false.
      Boolean pending = CollectionUtils.isEqual(status, ApprovalStatus.WAITING_FOR_APPROVAL.name());
      // Each id is null when its part of the filter is absent and is passed as is to filterSites.
      Long organizationID =
          searchFilter.getOrganization() != null ? searchFilter.getOrganization().getId() : null;
      Long categoryID =  searchFilter.getCategory() != null ? searchFilter.getCategory().getId() : null;
      Long projectId =  searchFilter.getStatus() != null ? searchFilter.getStatus().getId() : null;
      Long typeID =  searchFilter.getType() != null ? searchFilter.getType().getId() : null;
      // The earlier filter's source is removed, else its updates would replace this filter's sites.
      if (source != null) sitesLive.removeSource(source);
      source = repository.filterSites(approved, pending, organizationID, categoryID, projectId, typeID);
      sitesLive.addSource(source, sitesLive::setValue);
    }
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
