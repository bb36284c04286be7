/*
 * Holds one CustomerDeliveryChallanDTO, read through getCustomerDeliveryChallan; it stays null
 * unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;

public class CustomerDeliveryDetailsResponseData {
    private CustomerDeliveryChallanDTO customerDeliveryChallan;

    public CustomerDeliveryChallanDTO getCustomerDeliveryChallan() {
        return customerDeliveryChallan;
    }
}
