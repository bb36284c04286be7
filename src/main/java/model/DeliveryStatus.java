package model;

/** Where a delivery challan stands; the name is what the server sends as its deliveryStatus. */
public enum DeliveryStatus {
    IN_PROGRESS,
    DELIVERED
}
