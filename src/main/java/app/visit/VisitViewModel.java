/*
 * Holds a visit screen's state: the visit and status-summary lists loaded from repositories, the
 * selected visit and summary, a visit-key list that follows the chosen visit, and extras stored in
 * memory by VisitKey. setVisitFor must run before loadSummaries and loadVisits, because both pick
 * their repository query from it. Until those loads run, getSummaries and getVisits return null.
 */
package app.visit;

import app.repository.VisitRepository;
import app.repository.VisitStatusRepository;
import app.repository.VisitTypeRepository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import model.VisitFor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import entity.VisitStatusEntity;
import entity.VisitEntity;
import entity.VisitKey;

public class VisitViewModel extends AndroidViewModel {
  private MutableLiveData<VisitEntity> selectedVisit = new MutableLiveData<VisitEntity>();
  private LiveData<List<VisitEntity>> visits;
  private LiveData<List<VisitStatusEntity>> summaries;
  /**
   * Observers keep this one object for good; loadVisitIds only swaps the source that feeds it.
   */
  private MediatorLiveData<List<VisitKey>> visitIds = new MediatorLiveData<>();
  private LiveData<List<VisitKey>> visitIdSource;
  private MutableLiveData<VisitStatusEntity> selectedSummary = new MutableLiveData<VisitStatusEntity>();
  private AppDatabase database;
  private String visitFor;
  private Context context;
  private Map<VisitKey, Object> extras = new HashMap<>();
  private Map<VisitKey, Long> extraIds = new HashMap<>();

  public VisitViewModel(Application application) {
    super(application);
    database = ((DalveNoApplication) application).getDatabase();
    context = application.getApplicationContext();
  }

  public void setVisitFor(String visitFor) {
    this.visitFor = visitFor;
  }

  // repository
  public void loadSummaries() {
    VisitStatusRepository repository = VisitStatusRepository.getInstance(database);
    // Distributor maps to pending statuses, customer to active ones, project to completed ones,
    // and any other value to all statuses. Each call replaces summaries, so observers of the
    // earlier LiveData must fetch the new one.
    if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
      summaries = repository.getPendingVisitStatuses();
    } else if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
      summaries = repository.getActiveVisitStatuses();
    } else if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
      summaries = repository.getCompletedVisitStatuses();
    } else {
      summaries = repository.getVisitStatuses();
    }
  }

  /**
   * Uses the same visitFor mapping as loadSummaries. Each call replaces the visits LiveData, so
   * observers of an earlier one must get the new one from getVisits.
   */
  public void loadVisits() {
    VisitRepository repository = VisitRepository.getInstance(database);
    if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
      visits = repository.getPendingVisits();
    } else if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
      visits = repository.getActiveVisits();
    } else if (CollectionUtils.isEqual(this.visitFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
      visits = repository.getCompletedVisits();
    } else {
      visits = repository.getVisits();
    }
  }

  public void loadVisitIds(VisitEntity selectedVisit) {
    // With no visit selected, a null id goes to the repository.
    Long visitId = (selectedVisit != null) ? selectedVisit.getId() : null;
    VisitTypeRepository repository = VisitTypeRepository.getInstance(database);

    // The previous type's fields stop feeding visitIds, so only the picked type's fields show.
    if (visitIdSource != null) visitIds.removeSource(visitIdSource);
    visitIdSource = repository.getVisitTypes(visitId);
    // postValue forwards each new list from the source to visitIds' observers on the main thread.
    visitIds.addSource(visitIdSource, visitIds::postValue);
  }

  // selection
  public void selectSummary(VisitStatusEntity summary) {
    // postValue may be called from any thread, and observers receive the value later on the main
    // thread. Reading getValue right after this call may still return the old value.
    selectedSummary.postValue(summary);
  }

  public void selectVisit(VisitEntity visit) {
    selectedVisit.postValue(visit);
  }

  // live data
  public LiveData<VisitStatusEntity> getSelectedSummary() {
    return selectedSummary;
  }

  public LiveData<VisitEntity> getSelectedVisit() {
    return selectedVisit;
  }

  public LiveData<List<VisitStatusEntity>> getSummaries() {
    return summaries;
  }

  public LiveData<List<VisitKey>> getVisitIds() {
    return visitIds;
  }

  public LiveData<List<VisitEntity>> getVisits() {
    return visits;
  }

  public void putExtra(VisitKey key, Object data) {
    // Extras live in memory only, for as long as this ViewModel does. A later put with the same
    // key replaces the earlier value. The value is sent with the id of its field.
    extras.put(key, data);
    extraIds.put(key, key.getId());
  }

  /**
   * Lookups depend on VisitKey's equals and hashCode. A key never put returns null here and from
   * getExtraId.
   */
  public Object getExtra(VisitKey key) {
    return extras.get(key);
  }

  public Long getExtraId(VisitKey key) {
    return extraIds.get(key);
  }
}
