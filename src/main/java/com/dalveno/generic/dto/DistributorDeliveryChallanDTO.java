package com.dalveno.generic.dto;

import java.util.List;

/** A challan of the goods delivered to a distributor, for one or more of its invoices. */
public class DistributorDeliveryChallanDTO extends DeliveryChallanDTO {
    private String deliveredAt;
    private List<OrderBaseDTO> invoiceList;
    private List<DeliveredProductDTO> deliveredProductList;

    public String getDeliveredAt() {
        return deliveredAt;
    }

    public List<OrderBaseDTO> getInvoiceList() {
        return invoiceList;
    }

    /** The pieces delivered, by serial, where the challan is viewed by product serial. */
    public List<DeliveredProductDTO> getDeliveredProductList() {
        return deliveredProductList;
    }
}
