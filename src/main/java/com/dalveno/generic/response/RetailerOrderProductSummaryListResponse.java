package com.dalveno.generic.response;

/** The product summary of retailer orders: the same reply as an order's product summary. */
public class RetailerOrderProductSummaryListResponse extends OrderProductSummaryListResponse {
}
