package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalveno.generic.dto.CustomerDTO;

/** A customer kept on the device: the last details seen, and its type's name for the counts. */
@Entity(tableName = "customer")
public class CustomerRecord {
    @PrimaryKey
    @NonNull
    private Long id;
    private String type;
    private CustomerDTO customer;

    public CustomerRecord(@NonNull Long id, String type, CustomerDTO customer) {
        this.id = id;
        this.type = type;
        this.customer = customer;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }
}
