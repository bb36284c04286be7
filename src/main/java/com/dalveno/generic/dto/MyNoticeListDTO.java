package com.dalveno.generic.dto;

/** A notice in the user's list (its fields come with the notice screens). */
public class MyNoticeListDTO {
}
