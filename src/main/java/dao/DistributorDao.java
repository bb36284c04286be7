package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.DistributorRecordDao;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.ArrayList;
import java.util.List;

import entity.DistributorRecord;

/** The distributors kept on the device. */
public class DistributorDao {
    private final DistributorRecordDao records;

    public DistributorDao(Context context) {
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().distributorRecordDao();
    }

    /** The stored distributor, or null when none has that id. */
    public DistributorDTO getById(Long id) {
        DistributorRecord record = records.getById(id);
        return record == null ? null : record.getDistributor();
    }

    public DistributorDTO findVisit(Long id) { return getById(id); }

    public DistributorDTO getDistributor(Long id) { return getById(id); }

    /** Every stored distributor, e.g. the ones a distributor user works for. */
    public List<DistributorDTO> getDistributorList() {
        List<DistributorDTO> list = new ArrayList<>();
        for (DistributorRecord record : records.getAll()) {
            list.add(record.getDistributor());
        }
        return list;
    }
}
