/*
 * Holds the check-in count as an Integer, which may be null rather than 0.
 */
package com.dalveno.generic.response;

public class AttendanceCountResponseData {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
