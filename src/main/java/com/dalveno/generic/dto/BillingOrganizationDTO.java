package com.dalveno.generic.dto;

/** An organization that bills for the user (no screen reads its fields). */
public class BillingOrganizationDTO extends BaseEntityDTO {
}
