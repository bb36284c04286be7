package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.CustomerRecordDao;
import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

import app.dashboard.CustomerTypeCount;
import entity.CustomerRecord;

/** The customers kept on the device: the last details seen of each, and their counts by type. */
public class CustomerDao {
    private final CustomerRecordDao records;

    public CustomerDao(Context context) {
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().customerRecordDao();
    }

    /** The stored customer, or null when none has that id. */
    public CustomerDTO getById(Long id) {
        CustomerRecord record = records.getById(id);
        return record == null ? null : record.getCustomer();
    }

    public CustomerDTO findVisit(Long id) { return getById(id); }

    public CustomerDTO getCustomer(Long id) { return getById(id); }

    public void update(CustomerDTO customer) { save(customer); }

    /** Stores the customer, replacing what was kept under its id. */
    public void save(CustomerDTO customer) {
        String type = customer.getCustomerType() == null ? null : customer.getCustomerType().getCustomerTypeName();
        records.insert(new CustomerRecord(customer.getId(), type, customer));
    }

    public List<CustomerTypeCount> countByType() {
        return records.countByType();
    }
}
