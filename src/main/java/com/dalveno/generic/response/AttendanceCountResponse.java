package com.dalveno.generic.response;

/** A dashboard reply no screen reads yet; its data comes with the screen that reads it. */
public class AttendanceCountResponse extends BaseResponse {
}
