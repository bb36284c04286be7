/*
 * Keeps an order amount and the list of active visits for a screen, reading the visits from the
 * app database through VisitRepository. The amount has two separate holders: postAmount sets the
 * observable field that bound views watch, while setAmount and getAmount use a plain field.
 * Neither holder updates the other.
 */
package app.customer;

import app.repository.VisitRepository;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.VisitEntity;

public class OrderAmountViewModel extends AndroidViewModel {
    private ObservableField<Double> amountLiveData = new ObservableField<>();
    private LiveData<List<VisitEntity>> items;
    private Double amount;
    private AppDatabase database;

    public OrderAmountViewModel(Application application) {
        super(application);
        // The application must be a DalveNoApplication or this cast throws.
        this.database = ((DalveNoApplication) application).e();
    }

    public ObservableField<Double> getAmountLiveData() {
        return amountLiveData;
    }

    public Double getAmount() {
        return amount;
    }

    public LiveData<List<VisitEntity>> getItemsLiveData() {
        return items;
    }

    /**
     * Must be called before getItemsLiveData, which returns null until then. Each call replaces
     * the LiveData reference, so observers attached to the earlier one are not carried over.
     */
    public void loadItems() {
        items = VisitRepository.getInstance(database).getActiveVisits();
    }

    public void postAmount(Double amount) {
        amountLiveData.set(amount);
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
