package com.dalveno.generic.dto;

/** A primary order: one a distributor places with the company. */
public class PrimaryOrderDTO extends OrderBaseDTO {
}
