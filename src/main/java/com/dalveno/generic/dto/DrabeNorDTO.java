package com.dalveno.generic.dto;

/** A dealer payment (its fields come with the dealer-payment screens). */
public class DrabeNorDTO {
}
