/*
 * This class is a thin wrapper that hands out the customer DAO's LiveData query from the given
 * database.
 */
package repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.CustomerEntity;

/** The customers kept on the device. */
public class CustomerRepository {
    private final AppDatabase database;

    private CustomerRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Each call builds a new wrapper around the database it is given; no instance is cached.
     */
    public static CustomerRepository getInstance(AppDatabase database) {
        return new CustomerRepository(database);
    }

    public LiveData<List<CustomerEntity>> getCustomers() {
        return database.customerRecordDao().getCustomers();
    }
}
