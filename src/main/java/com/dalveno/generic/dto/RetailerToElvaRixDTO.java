package com.dalveno.generic.dto;

/** A retailer-to-dealer invoice. */
public class RetailerToElvaRixDTO extends OrderBaseDTO {
}
