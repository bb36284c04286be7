package com.dalveno.generic.dto;

import java.util.List;

/**
 * A delivery challan: the goods of an order (or invoice) that go out together, and where their
 * delivery stands (IN_PROGRESS until the receiver receives it, then DELIVERED; or CANCELLED).
 * Receiving sends the challan back with isApproved set.
 */
public class DeliveryChallanDTO extends BaseEntityDTO {
    private DistributorDTO distributor;
    private List<DeliveryChallanDetailsDTO> detailList;
    private UserDTO createdBy;
    private String createdAt;
    private String deliveryStatus;
    private Boolean isApproved;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public List<DeliveryChallanDetailsDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DeliveryChallanDetailsDTO> detailList) {
        this.detailList = detailList;
    }

    public UserDTO getCreatedBy() {
        return createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
