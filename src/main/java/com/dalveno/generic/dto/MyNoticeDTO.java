package com.dalveno.generic.dto;

/** A notice to the user (its fields come with the notice screens). */
public class MyNoticeDTO {
}
