package com.dalveno.generic.dto;

/** A new attendance location for the user (its fields come with that screen). */
public class AttendanceLocationUpdateReqDTO {
}
