package com.dalveno.generic.dto;

/** A dealer invoice. */
public class ElvaRixDTO extends OrderBaseDTO {
}
