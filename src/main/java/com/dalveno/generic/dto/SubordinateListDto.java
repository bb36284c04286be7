package com.dalveno.generic.dto;

/** A user who reports to the signed-in user (its fields come with the team screens). */
public class SubordinateListDto {
}
