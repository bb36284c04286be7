package com.dalveno.generic.dto;

/** A way a primary order can be carried. */
public class TransportModeDTO extends BaseEntityDTO {
}
