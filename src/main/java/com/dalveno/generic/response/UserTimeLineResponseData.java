/*
 * Wraps a user's location timeline as UserLocationTimelineDto entries in content; null if never
 * filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLocationTimelineDto;

import java.util.List;

public class UserTimeLineResponseData {
    private List<UserLocationTimelineDto> content;

    public List<UserLocationTimelineDto> getContent() {
        return content;
    }
}
