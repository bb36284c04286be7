package com.dalveno.generic.response;

/** A customer return: the return (DalleVik) details under the name CustomerReturnApi gives them. */
public class CustomerReturnDetailsResponse extends CustomerDalleVikDetailsResponse {
}
