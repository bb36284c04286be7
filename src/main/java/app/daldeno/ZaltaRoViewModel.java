/*
 * View model for the tour plan screen. It reads five permission flags once at construction and
 * exposes LiveData for the selected date, the plan list, the holiday list, a save-enabled flag and
 * a route list. The route list is mirrored from the repository through a MediatorLiveData. The
 * selected date and plan list are updated with postValue, so their changes arrive later on the
 * main thread and may be sent from background threads. The holiday list uses setValue and must be
 * set on the main thread.
 */
package app.daldeno;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.AppRepository;
import app.common.UserPermissions;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import model.Permission;
import model2.Holiday;
import calendar.CalendarDay;

import java.util.Calendar;
import java.util.List;

public class ZaltaRoViewModel extends AndroidViewModel {
    private MutableLiveData<Calendar> selectedDate;
    private MutableLiveData<List<ZaltaRoDetailDTO>> zaltaRoList;
    private MutableLiveData<List<Holiday>> holidayList;
    /**
     * Forwards every emission of the repository's route list unchanged; as a MediatorLiveData it
     * only observes that source while it has active observers itself.
     */
    private MediatorLiveData<List<CalendarDay>> routeList;
    /**
     * These flags are read once in the constructor, so a permission change is not seen until a new
     * view model is created.
     */
    private boolean canViewZaltaRo;
    private boolean canViewDateWiseRoute;
    private boolean canViewDayWiseRoute;
    private boolean canManageDateWiseRoute;
    private boolean canManageDayWiseRoute;
    private Calendar currentDate;
    private MutableLiveData<Boolean> saveEnabled;

    public ZaltaRoViewModel(@NonNull Application application) {
        super(application);
        zaltaRoList = new MutableLiveData<>();
        holidayList = new MutableLiveData<>();
        routeList = new MediatorLiveData<>();
        selectedDate = new MutableLiveData<>();
        saveEnabled = new MutableLiveData<>();
        loadPermissions(application.getApplicationContext());
        // Assumes the Application is a DalveNoApplication; any other class makes this cast throw
        // during construction.
        AppRepository repository = AppRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        routeList.addSource(repository.getRouteList(), routeList::setValue);
        // Posted, so getSelectedDate().getValue() can still be null right after construction until
        // the main thread runs the post.
        setSelectedDate(Calendar.getInstance());
        currentDate = Calendar.getInstance();
    }

    private void loadPermissions(Context context) {
        canViewZaltaRo = UserPermissions.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        canViewDateWiseRoute = UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canViewDayWiseRoute = UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canManageDateWiseRoute = UserPermissions.hasPermission(context, Permission.MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canManageDayWiseRoute = UserPermissions.hasPermission(context, Permission.MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN);
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<List<CalendarDay>> getRouteList() {
        return routeList;
    }

    public LiveData<List<Holiday>> getHolidayList() {
        return holidayList;
    }

    public LiveData<Boolean> getSaveEnabled() {
        return saveEnabled;
    }

    public LiveData<List<ZaltaRoDetailDTO>> getZaltaRoList() {
        return zaltaRoList;
    }

    public boolean canManageDateWiseRoute() {
        return canManageDateWiseRoute;
    }

    public boolean canManageDayWiseRoute() {
        return canManageDayWiseRoute;
    }

    public boolean canViewDateWiseRoute() {
        return canViewDateWiseRoute;
    }

    public boolean canViewDayWiseRoute() {
        return canViewDayWiseRoute;
    }

    public boolean canViewZaltaRo() {
        return canViewZaltaRo;
    }

    /**
     * Posts null rather than an empty list, so plan-list observers must handle null.
     */
    public void clearTourPlans(){
        setZaltaRoList(null);
    }

    /**
     * postValue: if several dates are posted before the main thread runs, observers receive only
     * the last one.
     */
    public void setSelectedDate(Calendar date){
        selectedDate.postValue(date);
    }

    /**
     * setValue delivers synchronously and throws if called off the main thread.
     */
    public void setHolidayList(List<Holiday> holidays) {
        this.holidayList.setValue(holidays);
    }

    /**
     * Posted, so a quick set followed by clearTourPlans delivers only the later value.
     */
    public void setZaltaRoList(List<ZaltaRoDetailDTO> plans) {
        this.zaltaRoList.postValue(plans);
    }
}
