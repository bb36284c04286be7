/*
 * Holds only the Long id that the add reply returns, or null when absent.
 */
package com.dalveno.generic.response;

public class NewIncomeAddResponseResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
