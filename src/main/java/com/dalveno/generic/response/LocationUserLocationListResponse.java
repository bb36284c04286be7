package com.dalveno.generic.response;

/** The users' tracked locations (no screen reads them yet). */
public class LocationUserLocationListResponse extends BaseResponse {
}
