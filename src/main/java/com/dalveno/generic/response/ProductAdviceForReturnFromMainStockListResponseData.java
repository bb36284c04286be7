package com.dalveno.generic.response;

/** The products a distributor may return from its main stock: a product advice list. */
public class ProductAdviceForReturnFromMainStockListResponseData extends ProductAdviceListResponseData {
}
