package com.dalveno.generic.response;

/** The reply to dealer/{id}; no screen reads its data yet. */
public class DealerDetailsResponse extends BaseResponse {
}
