package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.filter.InvoiceSelection;

/**
 * <h1>Market view model class</h1>
 * <p>
 *     A view model class used to hold the selected filter data
 * </p>
 */
public class MarketViewModel extends AndroidViewModel {
    public MarketViewModel(Application application) {
        super(application);
    }

    public LiveData<InvoiceSelection> getSelectedMarket() {
        return selectedMarket;
    }

    /**
     * Replaces the whole held value. DashboardFilterDialog calls this only when no value exists
     * yet, and edits the held object in place after that.
     */
    public void setSelectedMarket(InvoiceSelection sel) {
        this.selectedMarket.setValue(sel);
    }

    private MutableLiveData<InvoiceSelection> selectedMarket = new MutableLiveData<InvoiceSelection>();

}
