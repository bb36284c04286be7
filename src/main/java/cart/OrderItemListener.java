package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

/** Told when a product row changed the order's lines; it gets the whole list. */
public interface OrderItemListener {
    void onOrderDetailsChanged(List<OrderDetailsBaseDTO> orderDetails);

    /** onOrderDetailsChanged, under the name the akijPlastics product rows call. */
    default void onOrderChanged(List<OrderDetailsBaseDTO> orderDetails) { onOrderDetailsChanged(orderDetails); }
}
