package com.dalveno.generic.dto;

/** An image sent with a visit, by the id of its uploaded file. */
public class VisitImageDTO extends BaseEntityDTO {
}
