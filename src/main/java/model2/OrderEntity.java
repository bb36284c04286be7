package model2;

/** An order saved on the device to be submitted later; its id is the device's. */
public class OrderEntity {
    private Long id;

    public Long getId() {
        return id;
    }
}
