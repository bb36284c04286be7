package entity;

import androidx.annotation.NonNull;

import com.dalveno.generic.dto.CustomerDTO;

/** A row of the customers kept on the device, as the akijFlour order screen lists them. */
public class CustomerEntity extends CustomerRecord {
    public CustomerEntity(@NonNull Long id, String type, CustomerDTO customer) {
        super(id, type, customer);
    }
}
