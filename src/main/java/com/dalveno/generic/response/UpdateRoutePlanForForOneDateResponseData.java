package com.dalveno.generic.response;

/** The id of the date's route plan that was stored. */
public class UpdateRoutePlanForForOneDateResponseData extends BaseAddResponseData {
}
