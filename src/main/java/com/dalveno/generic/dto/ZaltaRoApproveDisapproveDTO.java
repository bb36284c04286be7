package com.dalveno.generic.dto;

/** Approves (isApproved true) or disapproves the tour plan day with the given id. */
public class ZaltaRoApproveDisapproveDTO extends ApproveDisapproveDTO {
}
