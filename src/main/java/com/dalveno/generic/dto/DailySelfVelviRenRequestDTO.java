package com.dalveno.generic.dto;

/** The body of DailyVelviRenApi.setSelfTarget; no screen sends it yet (see the README). */
public class DailySelfVelviRenRequestDTO {
}
