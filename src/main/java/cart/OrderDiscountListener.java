package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

/** Told when a line's quantity or offer price changed its amounts; it gets the line and its position. */
public interface OrderDiscountListener {
    void onItemUpdated(OrderDetailsBaseDTO item, int position);
}
