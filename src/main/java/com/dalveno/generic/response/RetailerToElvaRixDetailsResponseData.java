/*
 * Holds one RetailerToElvaRixDTO under retailerToElvaRix; the list data holds the same type.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToElvaRixDTO;

public class RetailerToElvaRixDetailsResponseData {
    private RetailerToElvaRixDTO retailerToElvaRix;

    public RetailerToElvaRixDTO getRetailerToElvaRix() {
        return retailerToElvaRix;
    }
}
