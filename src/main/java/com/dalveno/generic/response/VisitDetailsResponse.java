package com.dalveno.generic.response;

/** A visit (no screen reads it: the engagement screens show visits). */
public class VisitDetailsResponse extends BaseResponse {
}
