package model2;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalveno.generic.dto.CustomerDTO;

/** A customer visit that was submitted, kept on the device with the day (yyyy-MM-dd) it was made. */
@Entity(tableName = "customer_engagement")
public class CustomerEngagement {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private CustomerDTO customer;
    private String date;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
