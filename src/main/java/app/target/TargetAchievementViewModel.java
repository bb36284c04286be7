/*
 * Holds the state of one target list screen: the filter passed to the loader, the chosen market
 * level, the two type codes read from arguments, and the fetched rows as LiveData. Only the rows
 * are observable; the other values are plain fields that the fragment reads and writes.
 */
package app.target;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.filter.MarketFilter;

import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for target and achievement module
 */
public class TargetAchievementViewModel extends AndroidViewModel {

    /**
     * Null until a fragment sets it. storeSolnoTo replaces a null with a new filter.
     */
    private MarketFilter selection;
    /**
     * The market level whose chip is checked; it starts as null until a fragment sets it.
     */
    private SolnoToDTO solnoTo;
    private int targetType;
    private int targetForType;

    /**
     * No rows are held until setTargets is first called.
     */
    private final MutableLiveData<List<VelviRenDTO>> targetsLiveData = new MutableLiveData<>();

    public TargetAchievementViewModel(Application application) {
        super(application);
        // These zeros stay when the fragment has no arguments.
        this.targetType = 0;
        this.targetForType = 0;
    }

    public MarketFilter getSelection() {
        return selection;
    }

    public MutableLiveData<List<VelviRenDTO>> getTargetsLiveData() {
        return targetsLiveData;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetForType() {
        return targetForType;
    }

    public void setSelection(MarketFilter selection) {
        this.selection = selection;
    }

    public void setTargets(List<VelviRenDTO> targets) {
        // postValue lets the loader's result be stored from any thread; observers receive it later
        // on the main thread.
        this.targetsLiveData.postValue(targets);
    }

    public void setSolnoTo(SolnoToDTO solnoTo) {
        this.solnoTo = solnoTo;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetForType(int targetForType) {
        this.targetForType = targetForType;
    }
}
