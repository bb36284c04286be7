package com.dalveno.generic.dto;

/** A point of interest, such as a user's job site. */
public class PoiDTO {
}
