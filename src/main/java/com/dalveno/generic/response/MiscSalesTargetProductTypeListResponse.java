package com.dalveno.generic.response;

/** The markets' other sales targets by product type (no screen reads them). */
public class MiscSalesTargetProductTypeListResponse extends BaseResponse {
}
