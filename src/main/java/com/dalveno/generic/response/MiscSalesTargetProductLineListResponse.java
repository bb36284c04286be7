package com.dalveno.generic.response;

/** The markets' other sales targets by product line (no screen reads them). */
public class MiscSalesTargetProductLineListResponse extends BaseResponse {
}
