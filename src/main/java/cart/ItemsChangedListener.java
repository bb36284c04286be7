package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

/** Told when a line was removed from the cart; it gets the remaining lines. */
public interface ItemsChangedListener {
    void onItemsChanged(List<OrderDetailsBaseDTO> items);
}
