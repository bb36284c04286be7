package com.dalveno.generic.dto;

/** How much of a product a distributor holds in its return stock: a stock entry like the main stock's. */
public class ReturnStockDTO extends ProductStockDTO {
}
