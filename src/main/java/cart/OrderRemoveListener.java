package cart;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.List;

/** Told when a line was removed from the order; it gets the lines that are left. */
public interface OrderRemoveListener {
    void onListChanged(List<OrderDetailsBaseDTO> items);
}
