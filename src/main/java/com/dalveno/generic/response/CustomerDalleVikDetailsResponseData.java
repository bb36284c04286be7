/*
 * Holds a single DalleVikDTO under the name returnedProducts, not a list of them.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DalleVikDTO;

public class CustomerDalleVikDetailsResponseData {
    private DalleVikDTO returnedProducts;

    public DalleVikDTO getReturnedProducts() {
        return returnedProducts;
    }
}
