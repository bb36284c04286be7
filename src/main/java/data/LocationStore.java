/*
 * Keeps tracked location points in the local database until they are uploaded: points are saved
 * one at a time, read back all together and removed by their ids.
 */
package data;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.LocationPointDao;
import com.dalveno.generic.dto.LocationPointDTO;

import java.util.List;

/** The tracked location points that wait for upload. */
public class LocationStore {
    private final LocationPointDao dao;

    public LocationStore(Context context) {
        dao = ((DalveNoApplication) context.getApplicationContext()).getDatabase().locationPointDao();
    }

    public void save(LocationPointDTO.PointDTO point) {
        dao.insert(point);
    }

    /**
     * Returns whatever the DAO's getAll gives, so every waiting point comes back at once.
     */
    public List<LocationPointDTO.PointDTO> getPendingPoints() {
        return dao.getAll();
    }

    public void deleteByIds(List<Long> ids) {
        dao.deleteByIds(ids);
    }
}
