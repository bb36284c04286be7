package app.target;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.MarketFilter;

/**
 * The target screen's filter, shared by its tabs through the activity: the selected period, and
 * two flags a tab raises and lowers again, one when a market level is picked (filterReset) and
 * one when the period changes (dataReset).
 */
public class SharedFilterViewModel extends ViewModel {
    private final MutableLiveData<MarketFilter> selectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> filterReset = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> dataReset = new MutableLiveData<>(false);

    public LiveData<MarketFilter> getSelectionLiveData() {
        return selectionLiveData;
    }

    public LiveData<Boolean> getFilterReset() {
        return filterReset;
    }

    public LiveData<Boolean> getDataReset() {
        return dataReset;
    }

    public void setSelection(MarketFilter selection) {
        selectionLiveData.setValue(selection);
    }

    public void setFilterReset(boolean reset) {
        filterReset.setValue(reset);
    }

    public void setDataReset(boolean reset) {
        dataReset.setValue(reset);
    }
}
