package com.dalveno.generic.response;

/** Base of the list data of the micro services, whose lists come as "content". */
public abstract class BaseMicroServiceListResponseData {
}
