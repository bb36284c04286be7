package com.dalveno.generic.dto;

/** A one-time password sent to the server: the code the user was given. */
public class OtpDTO {
    private String otp;
}
