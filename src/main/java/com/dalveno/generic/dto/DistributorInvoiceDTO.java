package com.dalveno.generic.dto;

/** A distributor invoice; the invoice summary groups these by their distributor. */
public class DistributorInvoiceDTO extends OrderBaseDTO {
}
