package com.dalveno.generic.dto;

/** Approves or rejects several records at once (its fields come with the approval screens). */
public class BulkApprovalDTO {
}
