package com.dalveno.generic.response;

/** The products a distributor may return from its return stock: a product advice list. */
public class ProductAdviceForReturnFromReturnStockListResponseData extends ProductAdviceListResponseData {
}
