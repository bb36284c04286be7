package com.dalveno.generic.response;

/** The markets' other sales targets by product group (no screen reads them). */
public class MiscSalesTargetProductGroupListResponse extends BaseResponse {
}
