package com.dalveno.generic.response;

/** The invoiced products, in the shape of the ordered-product summary. */
public class InvoiceProductSummaryListResponseData extends OrderProductSummaryListResponseData {
}
