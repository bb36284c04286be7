package com.dalveno.generic.response;

/** A page of visits (no screen reads them: the engagement screens list visits). */
public class VisitListResponse extends BaseResponse {
}
