package com.dalveno.generic.dto;

/** A secondary order (its fields come with the order screens). */
public class FenroBexDTO {
}
