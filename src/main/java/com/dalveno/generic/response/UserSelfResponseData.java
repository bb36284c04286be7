/*
 * Holds a single UserDTO under user; null if never filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

/** The signed-in user. */
public class UserSelfResponseData {
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
