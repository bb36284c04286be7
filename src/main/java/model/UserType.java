package model;

/** Whether a user belongs to the organization or to a distributor. */
public enum UserType {
    ORGANIZATION_USER,
    DISTRIBUTOR_USER
}
