package com.dalveno.generic.dto;

/** A password change (its fields come with the change-password screen). */
public class ChangePasswordDTO {
}
