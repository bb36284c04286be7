/*
 * Holds a single CustomerDTO, which stays null unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;

public class CustomerDetailsResponseData {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
