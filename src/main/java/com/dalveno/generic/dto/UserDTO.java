/*
 * Describes one user: identity and profile, role, organization, job site, attendance coordinates,
 * the market-level hierarchy and product lines. Because it implements Serializable, serializing a
 * user also writes its non-null nested role, organization, job site and list elements, so those
 * objects must be serializable too or writing fails with NotSerializableException. Most fields
 * have setters, but image, userType, organization, jobSite and productLineList have getters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/** A user of the app as the server describes it. */
public class UserDTO implements Serializable {
    private Long id;
    private String userName;
    private String userCode;
    private String designation;
    private String image;
    private String userType;
    /**
     * A Boolean that may be null; unboxing it to boolean in a condition throws
     * NullPointerException.
     */
    private Boolean hasSubordinates;
    /**
     * Latitude and longitude are separate Doubles with separate setters, so one can be set while
     * the other is still null.
     */
    private Double attendanceLat;
    private Double attendanceLon;
    private UserRoleDTO userRole;
    private OrganizationDTO organization;
    private PoiDTO jobSite;
    /**
     * Kept in the order it was given; nothing here sorts the levels by their rank.
     */
    private List<SolnoToDTO> solnoToHierarchy;
    private List<ProductLineDTO> productLineList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public String getUserType() {
        return userType;
    }

    public Boolean getHasSubordinates() {
        return hasSubordinates;
    }

    public void setHasSubordinates(Boolean hasSubordinates) {
        this.hasSubordinates = hasSubordinates;
    }

    public Double getAttendanceLat() {
        return attendanceLat;
    }

    public Double getAttendanceLon() {
        return attendanceLon;
    }

    public void setAttendanceLat(Double attendanceLat) {
        this.attendanceLat = attendanceLat;
    }

    public void setAttendanceLon(Double attendanceLon) {
        this.attendanceLon = attendanceLon;
    }

    public UserRoleDTO getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleDTO userRole) {
        this.userRole = userRole;
    }

    public OrganizationDTO getOrganization() {
        return organization;
    }

    public PoiDTO getJobSite() {
        return jobSite;
    }

    public List<SolnoToDTO> getSolnoToHierarchy() {
        return solnoToHierarchy;
    }

    public void setSolnoToHierarchy(List<SolnoToDTO> solnoToHierarchy) {
        this.solnoToHierarchy = solnoToHierarchy;
    }

    /** The product lines the user deals in. */
    public List<ProductLineDTO> getProductLineList() {
        // Returns the stored list itself, so a caller that changes it changes this user's list.
        return productLineList;
    }
}
