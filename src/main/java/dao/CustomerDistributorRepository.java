package dao;

import android.content.Context;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.ArrayList;
import java.util.List;

/** The distributors a customer is linked to. */
public class CustomerDistributorRepository {
    private final CustomerDao customerDao;

    public CustomerDistributorRepository(Context context) {
        customerDao = new CustomerDao(context);
    }

    /**
     * The distributors of the customer's links that are not deleted, read from the copy kept on
     * the device (else from the customer given). Never null.
     */
    public List<DistributorDTO> getDistributors(CustomerDTO customer) {
        CustomerDTO stored = customerDao.getById(customer.getId());
        List<CustomerDistributorDTO> links = (stored != null ? stored : customer).getCustomerDistributorList();
        List<DistributorDTO> distributors = new ArrayList<>();
        if (links != null) {
            for (CustomerDistributorDTO link : links) {
                if (link.getDistributor() != null && !Boolean.TRUE.equals(link.getDeleted())) {
                    distributors.add(link.getDistributor());
                }
            }
        }
        return distributors;
    }
}
