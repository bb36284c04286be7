/*
 * Holds one subordinate's id, name, code and designation plus parentUserId, which links it to the
 * user above; the class offers getters only, so nothing here changes the values.
 */
package com.dalveno.generic.dto;

/** A user who reports to the signed-in user (parentUserId). */
public class SubordinateListDto {
    private Long id;
    private String userName;
    private String userCode;
    private String designation;
    private Long parentUserId;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getDesignation() {
        return designation;
    }

    public Long getParentUserId() {
        return parentUserId;
    }
}
