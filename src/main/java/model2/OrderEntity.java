package model2;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

/** An order saved on the device to be submitted later; its id is the device's. */
public class OrderEntity {
    private Long id;

    public Long getId() {
        return id;
    }

    // The order as saved: its party, its lines and its total.
    private DistributorDTO distributor;
    private DealerDTO dealer;
    private CustomerDTO customer;
    private List<OrderDetailsBaseDTO> orderDetails;
    private Double totalAmount;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
