package com.dalveno.generic.dto;

/** A product brand; a distributor deals in some of them. */
public class ProductBrandDTO extends BaseEntityDTO {
}
