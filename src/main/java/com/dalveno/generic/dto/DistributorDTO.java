package com.dalveno.generic.dto;

/** A distributor; a visit may be made to one as to a customer. */
public class DistributorDTO extends ApproveDTO {
}
