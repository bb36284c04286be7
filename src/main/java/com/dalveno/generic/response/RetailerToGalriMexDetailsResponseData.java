/*
 * Holds one RetailerToGalriMexDTO under retailerToGalriMex; the list data holds the same type.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToGalriMexDTO;

public class RetailerToGalriMexDetailsResponseData {
    private RetailerToGalriMexDTO retailerToGalriMex;

    public RetailerToGalriMexDTO getRetailerToGalriMex() {
        return retailerToGalriMex;
    }
}
