/*
 * Holds the state of a project form across configuration changes. Text inputs are ObservableFields
 * for two-way data binding, while selections, dates, status and location are LiveData, and
 * dropdown sources come from repositories in the constructor. A screen calls loadProject with an
 * id, observes getSite and passes the result to bindProject, which fills the inputs and parses the
 * stored JSON values. rebuildIndexes then groups those values and the list from
 * setProjectPropertiesValues into maps keyed by property id. Setters mix setValue, which must run
 * on the main thread and is visible at once, with postValue, which delivers later from any thread.
 */
package app.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.PreferenceHelper;
import app.common.UserPrefs;

import app.repository.CategoryRepository;
import app.repository.MeasureRepository;
import app.repository.CyvoRixRepository;
import app.repository.ProjectPropertyRepository;
import app.repository.ProjectTypeRepository;
import app.repository.PropertyValueRepository;
import app.repository.SiteRepository;

import app.visittype.mapper.PropertyMapper;
import app.visittype.mapper.ValueMapper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.ProjectPropertiesDTO;
import com.dalveno.generic.dto.ProjectPropertiesValueDTO;
import com.dalveno.generic.dto.ProjectValueDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import log.DebugLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.OrderSetting;
import model.ProjectStatus;

import model2.Holiday;
import model2.Picture;

import entity.CalendarDay;
import entity.Category;
import entity.Measure;
import entity.Organization;
import entity.ProjectConsultantEntity;
import entity.Property;
import entity.PropertyValue;
import entity.Site;

import util.CollectionUtils;

public class ProjectFormViewModel extends AndroidViewModel {

  private AppDatabase database;
  private List<ProductLineDTO> productLines;

  // Tab index
  private int tabIndex = 0;

  // Form inputs
  private final ObservableField<String> contactNameInput = new ObservableField<String>();
  private final ObservableField<String> emailInput = new ObservableField<String>();
  private final ObservableField<String> phoneInput = new ObservableField<String>();
  private final ObservableField<String> addressInput = new ObservableField<String>();
  private final ObservableField<String> cityInput = new ObservableField<String>();
  private final ObservableField<String> stateInput = new ObservableField<String>();
  private final ObservableField<String> countryInput = new ObservableField<String>();
  private final ObservableField<String> zipInput = new ObservableField<String>();
  private final ObservableField<String> descriptionInput = new ObservableField<String>();
  private final ObservableField<String> amountInput = new ObservableField<String>();
  private final ObservableField<String> remarkInput = new ObservableField<String>();
  private final ObservableField<String> codeInput = new ObservableField<String>();
  /**
   * Read once from preferences in the constructor, so a later change to the setting is not seen by
   * this instance.
   */
  private boolean autoGenerateCode;
  private boolean contactNumberMandatory;

  // Measure
  private final MutableLiveData<Measure> measureLive = new MutableLiveData<>();

  // Dropdown lists
  private LiveData<List<Organization>> contactList;
  private LiveData<List<Category>> addressList;
  private final LiveData<List<Measure>> measureList;
  private MutableLiveData<String> statusText = new MutableLiveData<>();
  private List<String> nameList;
  /**
   * Holds five entries: the resource prompt first, then the display names of N_A, NOT_DONE, DONE
   * and ON_PROGRESS in that order, so status entries start at index 1.
   */
  private List<String> dropdownLabels;
  private final MutableLiveData<Long> projectId = new MutableLiveData<>();
  /**
   * Forwards whatever site the repository emits for the id given to loadProject.
   */
  private final MediatorLiveData<Site> siteLive = new MediatorLiveData<>();
  private MutableLiveData<CalendarDay> selectedPropertyLive = new MutableLiveData<>();
  private MutableLiveData<Organization> contactLive = new MutableLiveData<>();
  private MutableLiveData<Category> addressLive = new MutableLiveData<>();
  private MutableLiveData<List<Holiday>> optionsLive = new MutableLiveData<>();
  private final MutableLiveData<List<Holiday>> selectedOptionsLive = new MutableLiveData<>();
  /**
   * Indexes keyed by property id: property DTOs, their value DTOs, and the options built from the
   * project's saved values.
   */
  private Map<Long, ProjectPropertiesDTO> propertiesById = new HashMap<>();
  private Map<Long, List<ProjectPropertiesValueDTO>> valuesByPropertyId = new HashMap<>();
  private Map<Long, List<Holiday>> optionsByPropertyId = new HashMap<>();
  private MutableLiveData<List<ProjectValueDTO>> projectValues = new MutableLiveData<>();
  private MutableLiveData<Boolean> hasValuesLive = new MutableLiveData<>();
  /**
   * Plain list from setProjectPropertiesValues; it must be set before rebuildIndexes for
   * properties and their values to be indexed.
   */
  private List<ProjectPropertiesValueDTO> projectPropertiesValues;
  private MutableLiveData<Calendar> startDate = new MutableLiveData<>();
  private MutableLiveData<Calendar> endDate = new MutableLiveData<>();
  private final MutableLiveData<Picture> locationLive = new MutableLiveData<>();
  /**
   * Coordinates are plain fields with no observers; nothing in this class sets them except their
   * setters.
   */
  private Double latitude;
  private Double longitude;
  private final LiveData<List<ProjectConsultantEntity>> projectList;
  private MediatorLiveData<List<PropertyValue>> valueListLive =
          new MediatorLiveData<>();
  private MediatorLiveData<List<Property>> propertyListLive =
          new MediatorLiveData<>();

  public ProjectFormViewModel(@NonNull Application application) {
    super(application);
    // Get database
    database = ((DalveNoApplication) application).e();
    loadPreferences(application.getApplicationContext());
    // Load product lines
    productLines =
        UserPrefs.getUser(application.getApplicationContext()).getProductLineList();
    // Get database
    AppDatabase database = ((DalveNoApplication) application).e();
    // Repositories
    ProjectTypeRepository contactRepository = ProjectTypeRepository.getInstance(database);
    CategoryRepository addressRepository = CategoryRepository.getInstance(database);
    MeasureRepository measureRepository = MeasureRepository.getInstance(database);
    CyvoRixRepository projectRepository =
        CyvoRixRepository.getInstance(database);
    // Contact list
    contactList = contactRepository.getProjectTypes();
    addressList = addressRepository.getCategories();
    measureList = measureRepository.getMeasures();
    // measureList and projectList are final and come straight from the repositories, so their
    // contents change only through those LiveData objects.
    projectList = projectRepository.getProjectConsultants();
    // Initialize dropdown list
    dropdownLabels = new ArrayList<>();
    dropdownLabels.add(
        application
            .getApplicationContext()
            .getResources()
            .getString(R.string.common_please_select));
    dropdownLabels.add(ProjectStatus.N_A.getDisplayName());
    dropdownLabels.add(ProjectStatus.NOT_DONE.getDisplayName());
    dropdownLabels.add(ProjectStatus.DONE.getDisplayName());
    dropdownLabels.add(ProjectStatus.ON_PROGRESS.getDisplayName());
    // nameList comes from ProjectStatus and is kept apart from dropdownLabels, which carries the
    // extra prompt entry.
    nameList = ProjectStatus.getNameList();
  }

  private void loadPreferences(Context context) {
    autoGenerateCode =
        PreferenceHelper.getPreferenceBoolean(context, OrderSetting.AUTO_GENERATE_PROJECT_CODE);
    contactNumberMandatory =
        PreferenceHelper.getPreferenceBoolean(
            context, OrderSetting.PROJECT_CONTACT_NUMBER_MANDATORY);
  }

  /**
   * Load a project
   *
   * @param projectId project id
   */
  public void loadProject(Long projectId) {
    // Each mediator forwards its repository LiveData unchanged. Sources only emit while the
    // mediator has an active observer, so the screen must observe getSite, getPropertyList and
    // getValueList to receive data.
    SiteRepository siteRepository = SiteRepository.getInstance(database);
    siteLive.addSource(siteRepository.getSite(projectId), siteLive::setValue);
    ProjectPropertyRepository propertyRepository = ProjectPropertyRepository.getInstance(database);
    propertyListLive.addSource(
            propertyRepository.getPropertiesByProjectId(projectId), propertyListLive::setValue);
    PropertyValueRepository valueRepository = PropertyValueRepository.getInstance(database);
    valueListLive.addSource(
            valueRepository.getValuesByProjectId(projectId), valueListLive::setValue);
  }

  /**
   * Converts {@link ProjectPropertiesValueDTO} to {@link Holiday}
   *
   * @param value project properties value
   */
  private Holiday toOption(ProjectPropertiesValueDTO value) {
    // A null value maps to a null option rather than being skipped, so toOptions can return lists
    // with null entries.
    return value != null
        ? new Holiday(value.getId(), value.getName())
        : null;
  }

  private Holiday toProjectOption(ProjectValueDTO value) {
    if (value != null) {
      ProjectPropertiesValueDTO projectPropertiesValue = value.getProjectPropertiesValue();
      if (projectPropertiesValue != null) {
        // The option takes its id and name from the nested property value, and setValueId records
        // the project value's own id, so both ids travel together. The result is null when the
        // value or its nested property value is missing.
        Holiday option =
            new Holiday(projectPropertiesValue.getId(), projectPropertiesValue.getName());
        option.setValueId(value.getId());
        return option;
      }
    }
    return null;
  }

  /**
   * Binds a project to the form
   *
   * @param project project
   */
  public void bindProject(Site project) {
    // A null project leaves every input and live value unchanged.
    if (project == null) return;
    contactNameInput.set(CollectionUtils.orEmpty(project.getContactName()));
    emailInput.set(CollectionUtils.orEmpty(project.getEmail()));
    phoneInput.set(CollectionUtils.orEmpty(project.getPhone()));
    addressInput.set(CollectionUtils.orEmpty(project.getAddress()));
    cityInput.set(CollectionUtils.orEmpty(project.getCity()));
    stateInput.set(CollectionUtils.orEmpty(project.getState()));
    countryInput.set(CollectionUtils.orEmpty(project.getCountry()));
    zipInput.set(CollectionUtils.orEmpty(project.getZip()));
    // Unlike the text fields above, these three are set only when non-null, so a null here keeps
    // the earlier input.
    if (project.getAmount() != null) amountInput.set(String.valueOf(project.getAmount()));
    if (project.getCode() != null) codeInput.set(String.valueOf(project.getCode()));
    if (project.getRemark() != null) remarkInput.set(String.valueOf(project.getRemark()));
    if (project.getStatus() != null) setStatusText(project.getStatus());
    if (project.getOrganizationId() != null) {
      // The contact is rebuilt from the id and name stored on the site, not looked up in
      // contactList.
      Organization organization = new Organization();
      organization.setId(project.getOrganizationId());
      organization.setName(project.getOrganizationName());
      setContact(organization);
    }
    if (project.getCategoryId() != null) {
      Category measure = new Category();
      measure.setId(project.getCategoryId());
      measure.setName(project.getCategoryName());
      setAddress(measure);
    }
    if (project.getMeasureName() != null) {
      // The measure carries only a name and an amount, no id, and is set only when a name is
      // present.
      Measure measure = new Measure();
      measure.setName(project.getMeasureName());
      measure.setAmount(project.getMeasureAmount());
      setMeasure(measure);
    }
    Type collectionType = new TypeToken<ArrayList<ProjectValueDTO>>() {}.getType();
    // Gson returns null for a null JSON string, so the posted value list can be null; malformed
    // JSON throws JsonSyntaxException.
    ArrayList<ProjectValueDTO> projectValues =
        new Gson().fromJson(project.getValues(), collectionType);
    // Posted, so getProjectValues().getValue() still returns the previous list until the main
    // thread processes the post.
    setProjectValues(projectValues);
    setStartDate(project.getStartDate());
    setEndDate(project.getEndDate());
    descriptionInput.set(CollectionUtils.orEmpty(project.getDescription()));
    // A Picture is always set as the location, even when the site's image name is null.
    Picture picture = new Picture();
    picture.setImageName(project.getImage());
    setLocation(picture);
  }

  /**
   * Selects first property if present
   *
   * @param properties properties
   */
  public void selectFirstProperty(List<Property> properties) {
    // The first mapped entry is posted as the selected property only when CollectionUtils.hasItems
    // accepts the list; otherwise the selection is left as it was.
    List<CalendarDay> mapped = PropertyMapper.map(properties);
    if (CollectionUtils.hasItems(mapped)) {
      setSelectedProperty(mapped.get(0));
    }
  }

  /**
   * Groups the project values as options by their property
   *
   * @param values values
   */
  public void indexProjectValues(List<ProjectValueDTO> values) {
    // Each option is appended to the list already stored for its property id, so calling this
    // twice without clearing the map adds duplicates; rebuildIndexes clears it first. Example:
    // values a, b and c for properties 5, 5 and 7 give {5: [a, b], 7: [c]}.
    if (CollectionUtils.hasItems(values)) for (ProjectValueDTO value : values) {
      if (value != null) {
        ProjectPropertiesValueDTO projectValue = value.getProjectPropertiesValue();
        if (projectValue != null) {
          BaseEntityDTO propertiesDTO = projectValue.getProjectProperties();
          // A value whose property is missing is grouped under the null key, which HashMap
          // accepts.
          Long propertyId = propertiesDTO != null ? propertiesDTO.getId() : null;
          // Get list of options
          List<Holiday> options = getOptionsByProperty().get(propertyId);
          // Check if options were initialized
          if (options == null) options = new ArrayList<>();
          // Add valued option
          options.add(toProjectOption(value));
          // Save option
          getOptionsByProperty().put(propertyId, options);
          // hasValues is set true once any value is indexed and is never reset to false here;
          // setValue needs the main thread.
          setHasValues(true);
        }
      }
    }
  }

  /**
   * Load value options
   *
   * @param entityList entity list
   */
  public void setValueOptions(List<PropertyValue> entityList) {
    // The mapped options replace optionsLive's value through setValue, so this must run on the
    // main thread.
    List<Holiday> optionList = ValueMapper.map(entityList);
    setOptions(optionList);
  }

  /**
   * Converts list of {@link ProjectPropertiesValueDTO} to list of {@link Holiday}
   *
   * @param list project property values
   * @return holidays
   */
  public List<Holiday> toOptions(List<ProjectPropertiesValueDTO> list) {
    // A null input gives null, an empty input gives an empty list, and each null item becomes a
    // null entry.
    List<Holiday> options = null;
    if (list != null) {
      options = new ArrayList<>();
      for (ProjectPropertiesValueDTO item : list) {
        options.add(toOption(item));
      }
    }
    return options;
  }

  /** Rebuilds indexes for project properties and their values */
  public void rebuildIndexes() {
    // Fresh maps are created instead of cleared, so references handed out earlier keep the old
    // contents.
    propertiesById = new HashMap<>();
    valuesByPropertyId = new HashMap<>();
    optionsByPropertyId = new HashMap<>();
    // Reads the current value only; a list posted by setProjectValues that has not yet been
    // dispatched is not seen.
    List<ProjectValueDTO> values = getProjectValues().getValue();
    indexProjectValues(values);
    // Initialize list of project properties
    if (CollectionUtils.hasItems(projectPropertiesValues)) {
      // Project properties
      for (ProjectPropertiesValueDTO propertyValue : projectPropertiesValues) {
        // Entries that are null or have no property are skipped entirely.
        if (propertyValue != null) {
          ProjectPropertiesDTO projectPropertiesDTO = propertyValue.getProjectProperties();
          if (projectPropertiesDTO != null) {
            // When several entries share a property id, the last DTO put wins in propertiesById
            // while every value is appended. Example: entries a and b under property 3 and c under
            // property 4 give two properties and {3: [a, b], 4: [c]}.
            propertiesById.put(projectPropertiesDTO.getId(), projectPropertiesDTO);
            List<ProjectPropertiesValueDTO> list =
                valuesByPropertyId.get(projectPropertiesDTO.getId());
            // Prepare list of objects if it doesn't exists
            if (list == null) list = new ArrayList<>();
            list.add(propertyValue);
            valuesByPropertyId.put(projectPropertiesDTO.getId(), list);
          }
        }
      }
    }
    // Logs the number of distinct property ids indexed.
    DebugLog.log("ProjectPropertiesSet: " + propertiesById.size());
  }

  public ObservableField<String> getPhoneInput() {
    return phoneInput;
  }

  public void setEndDate(Calendar date) {
    // Uses setValue, unlike the posted setters, so getEndDate updates at once and the call must
    // run on the main thread.
    endDate.setValue(date);
  }

  public ObservableField<String> getEmailInput() {
    return emailInput;
  }

  public void setProjectId(Long id) {
    // Posted, so it can be called off the main thread; several posts before dispatch deliver only
    // the last id.
    projectId.postValue(id);
  }

  public ObservableField<String> getDescriptionInput() {
    return descriptionInput;
  }

  public void setLocation(Picture picture) {
    locationLive.setValue(picture);
  }

  public LiveData<List<ProjectConsultantEntity>> getProjectList() {
    return projectList;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public ObservableField<String> getZipInput() {
    return zipInput;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public LiveData<Calendar> getEndDate() {
    return endDate;
  }

  public void setProjectPropertiesValues(List<ProjectPropertiesValueDTO> projectPropertiesValues) {
    this.projectPropertiesValues = projectPropertiesValues;
  }

  public void setHasValues(Boolean flag) {
    hasValuesLive.setValue(flag);
  }

  public LiveData<Long> getProjectId() {
    return projectId;
  }

  public LiveData<Picture> getLocation() {
    return locationLive;
  }

  public void setProjectValues(List<ProjectValueDTO> projectValues) {
    this.projectValues.postValue(projectValues);
  }

  public Double getLatitude() {
    return latitude;
  }

  public void setSelectedOptions(List<Holiday> options) {
    selectedOptionsLive.setValue(options);
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setSelectedProperty(CalendarDay day) {
    // Posted like the other selection setters, so observers and getValue see it only after the
    // main thread runs the post.
    this.selectedPropertyLive.postValue(day);
  }

  public ObservableField<String> getAddressInput() {
    return addressInput;
  }

  public void setOptions(List<Holiday> options) {
    optionsLive.setValue(options);
  }

  public ObservableField<String> getContactNameInput() {
    return contactNameInput;
  }

  public void setStatusText(String id) {
    statusText.postValue(id);
  }

  public ObservableField<String> getCountryInput() {
    return countryInput;
  }

  public void setAddress(Category address) {
    addressLive.postValue(address);
  }

  public ObservableField<String> getStateInput() {
    return stateInput;
  }

  public void setContact(Organization contact) {
    contactLive.postValue(contact);
  }

  public ObservableField<String> getCityInput() {
    return cityInput;
  }

  public void setMeasure(Measure measure) {
    measureLive.postValue(measure);
  }

  public ObservableField<String> getCodeInput() {
    return codeInput;
  }

  public void setStartDate(Calendar date) {
    startDate.setValue(date);
  }

  public ObservableField<String> getRemarkInput() {
    return remarkInput;
  }

  /**
   * Only stored; nothing here reads tabIndex except getTabIndex.
   */
  public void setTabIndex(int index) {
    tabIndex = index;
  }

  public LiveData<Site> getSite() {
    return siteLive;
  }

  public LiveData<List<Property>> getPropertyList() {
    return propertyListLive;
  }

  /**
   * Returns the live map, not a copy; rebuildIndexes replaces it with a new one.
   */
  public Map<Long, ProjectPropertiesDTO> getProperties() {
    return propertiesById;
  }

  public Map<Long, List<ProjectPropertiesValueDTO>> getValuesByProperty() {
    return valuesByPropertyId;
  }

  public LiveData<Boolean> getHasValues() {
    return hasValuesLive;
  }

  public LiveData<List<ProjectValueDTO>> getProjectValues() {
    return projectValues;
  }

  public LiveData<List<PropertyValue>> getValueList() {
    return valueListLive;
  }

  public List<String> getDropdownLabels() {
    return dropdownLabels;
  }

  public List<String> getNameList() {
    return nameList;
  }

  public LiveData<List<Holiday>> getSelectedOptions() {
    return selectedOptionsLive;
  }

  public LiveData<CalendarDay> getSelectedProperty() {
    return selectedPropertyLive;
  }

  public LiveData<List<Holiday>> getOptions() {
    return optionsLive;
  }

  /**
   * indexProjectValues mutates the map this returns.
   */
  public Map<Long, List<Holiday>> getOptionsByProperty() {
    return optionsByPropertyId;
  }

  public LiveData<String> getStatusText() {
    return statusText;
  }

  public LiveData<Category> getAddressLive() {
    return addressLive;
  }

  public LiveData<Organization> getContactLive() {
    return contactLive;
  }

  public LiveData<Measure> getMeasureLive() {
    return measureLive;
  }

  public LiveData<List<Category>> getAddressList() {
    return addressList;
  }

  public LiveData<List<Organization>> getContactList() {
    return contactList;
  }

  public LiveData<Calendar> getStartDate() {
    return startDate;
  }

  public LiveData<List<Measure>> getMeasureList() {
    return measureList;
  }

  public ObservableField<String> getAmountInput() {
    return amountInput;
  }

  public int getTabIndex() {
    return tabIndex;
  }

  public List<ProductLineDTO> getProductLines() {
    return productLines;
  }

  public boolean isAutoGenerateCode() {
    return autoGenerateCode;
  }

  public boolean isContactNumberMandatory() {
    return contactNumberMandatory;
  }
}
