package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

/** Told when a cart line's discount changed; it gets the whole list. */
public interface DiscountListener {
    void onDiscountChanged(List<OrderDetailsBaseDTO> items);
}
