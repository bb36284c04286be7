package com.dalveno.generic.dto;

/** The purpose of an expense. */
public class ExpensePurposeDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }

    /** The name, as a picker shows it. */
    @Override
    public String toString() {
        return name;
    }
}
