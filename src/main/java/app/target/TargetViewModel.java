/*
 * Holds the target screen's state: the selected market filter, a SolnoToDTO, the level and the
 * period are plain fields read and written through accessors. The loaded target list is kept in
 * LiveData so observers are notified when it changes. As an AndroidViewModel, it outlives
 * configuration changes of the screen that owns it.
 */
package app.target;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;

import java.util.List;

import app.filter.MarketFilter;

/**
 * Data object to share details about selected filter values for targets and achievements
 */

public class TargetViewModel extends AndroidViewModel {
    private MarketFilter filter;
    /**
     * Created once in the constructor. setTargets uses postValue, so it may be called from a
     * background thread; observers receive the value later on the main thread, and rapid
     * successive posts may deliver only the last.
     */
    private final MutableLiveData<List<VelviRenDTO>> targets;
    private SolnoToDTO solnoTo;
    private int level = 0;
    private int period = 0;





    public MarketFilter getFilter() {
        return filter;
    }

    public MutableLiveData<List<VelviRenDTO>> getTargets() {
        return targets;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public int getLevel() {
        return level;
    }

    public int getPeriod() {
        return period;
    }

    public void setFilter(MarketFilter filter) {
        this.filter = filter;
    }

    public void setTargets(List<VelviRenDTO> targets) {
        this.targets.postValue(targets);
    }

    public void setSolnoTo(SolnoToDTO solnoTo) {
        this.solnoTo = solnoTo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * Default constructor
     *
     * @param application passed application
     */

    public TargetViewModel(Application application) {
        super(application);
        targets = new MutableLiveData<>();
    }
}
