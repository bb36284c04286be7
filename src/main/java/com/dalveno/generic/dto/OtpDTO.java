package com.dalveno.generic.dto;

/** A one-time password sent to the server (its fields come with the dialog that enters it). */
public class OtpDTO {
}
