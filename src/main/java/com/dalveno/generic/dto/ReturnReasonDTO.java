package com.dalveno.generic.dto;

/** A reason a customer or a distributor gives for a return. */
public class ReturnReasonDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }

    /** The name, as the reason pickers show it. */
    @Override
    public String toString() {
        return name;
    }
}
