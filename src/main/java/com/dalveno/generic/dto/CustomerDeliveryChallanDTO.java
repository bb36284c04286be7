package com.dalveno.generic.dto;

import java.util.List;

/** A challan of the goods a distributor delivers to a customer (retailer), for its invoices. */
public class CustomerDeliveryChallanDTO extends DeliveryChallanDTO {
    private CustomerDTO customer;
    private List<OrderBaseDTO> invoiceList;
    private List<DeliveredProductDTO> deliveredProductList;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public List<OrderBaseDTO> getInvoiceList() {
        return invoiceList;
    }

    /** The pieces delivered, by serial, where the challan is viewed by product serial. */
    public List<DeliveredProductDTO> getDeliveredProductList() {
        return deliveredProductList;
    }
}
