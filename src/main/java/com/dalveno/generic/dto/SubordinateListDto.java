package com.dalveno.generic.dto;

/** A user who reports to the signed-in user, and the user it reports to. */
public class SubordinateListDto extends BaseEntityDTO {
    private String userName;
    private Long parentUserId;

    public String getUserName() {
        return userName;
    }

    public Long getParentUserId() {
        return parentUserId;
    }
}
