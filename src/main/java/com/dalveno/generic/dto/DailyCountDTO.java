package com.dalveno.generic.dto;

/** A dashboard figure no request fills yet; its fields come with the request that does. */
public class DailyCountDTO {
}
