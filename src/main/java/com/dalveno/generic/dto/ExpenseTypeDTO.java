package com.dalveno.generic.dto;

/** A type of expense an expense claim is made for. */
public class ExpenseTypeDTO extends BaseEntityDTO {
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
