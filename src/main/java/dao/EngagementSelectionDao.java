package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.PendingEngagementDao;

import java.util.List;

import app.visit.EngagementSelection;

/** The visits stored offline; the visit worker submits them when a network is available. */
public class EngagementSelectionDao {
    private final PendingEngagementDao records;

    public EngagementSelectionDao(Context context) {
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().pendingEngagementDao();
    }

    /** Stores the visit under a new entityId. */
    public void save(EngagementSelection engagement) {
        records.insert(engagement);
    }

    /** The stored visits, oldest first, or null when none is stored (the worker then stops itself). */
    public List<EngagementSelection> loadAll() {
        List<EngagementSelection> list = records.getAll();
        return list.isEmpty() ? null : list;
    }

    public void deleteByEntityId(Long entityId) {
        records.deleteByEntityId(entityId);
    }
}
