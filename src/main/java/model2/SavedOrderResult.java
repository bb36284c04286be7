package model2;

import com.dalveno.generic.response.BaseAddResponse;

/** The server's answer to a submitted order, with the saved order it came from (if any). */
public class SavedOrderResult {
    private BaseAddResponse response;
    private OrderEntity orderEntity;

    public BaseAddResponse getResponse() {
        return response;
    }

    public void setResponse(BaseAddResponse response) {
        this.response = response;
    }

    public OrderEntity getOrderEntity() {
        return orderEntity;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    /** The saved order under the name the retailer-to-dealer submit sets it by. */
    public void setOrder(OrderEntity order) { setOrderEntity(order); }
}
