package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.CustomerEngagementRecordDao;

/** The one-time clean-up of the local store, run at the first dashboard start. */
public class SetupDao {
    private final CustomerEngagementRecordDao customerEngagements;

    public SetupDao(Context context) {
        customerEngagements = ((DalveNoApplication) context.getApplicationContext()).getDatabase()
                .customerEngagementRecordDao();
    }

    /** Deletes the saved customer engagements (see CustomerEngagementDao) kept so far. */
    public void initialise() {
        customerEngagements.deleteAll();
    }
}
