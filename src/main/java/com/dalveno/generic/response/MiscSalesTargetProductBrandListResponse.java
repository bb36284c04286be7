package com.dalveno.generic.response;

/** The markets' other sales targets by product brand (no screen reads them). */
public class MiscSalesTargetProductBrandListResponse extends BaseResponse {
}
