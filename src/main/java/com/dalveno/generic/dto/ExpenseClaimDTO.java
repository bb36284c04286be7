package com.dalveno.generic.dto;

/** An expense claim (its fields come with the expense screens). */
public class ExpenseClaimDTO {
}
