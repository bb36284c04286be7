package com.dalveno.generic.response;

/** The active site owner types (no screen reads them). */
public class SiteOwnerTypeListResponse extends BaseResponse {
}
