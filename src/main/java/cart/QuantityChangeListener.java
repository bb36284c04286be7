package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

/** Told when a cart line's quantity changed, with the line recalculated. */
public interface QuantityChangeListener {
    void onQuantityChanged(OrderDetailsBaseDTO item, int position);
}
