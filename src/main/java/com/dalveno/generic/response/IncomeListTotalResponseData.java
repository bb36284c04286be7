package com.dalveno.generic.response;

/** The sum of the amounts of the entries that the list would give. */
public class IncomeListTotalResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
