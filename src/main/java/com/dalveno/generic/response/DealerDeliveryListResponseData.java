/*
 * Holds DealerDeliveryChallanDTO items in content, the list form of the challan that the details
 * reply carries singly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import java.util.List;

public class DealerDeliveryListResponseData {
    private List<DealerDeliveryChallanDTO> content;

    public List<DealerDeliveryChallanDTO> getContent() {
        return content;
    }
}
