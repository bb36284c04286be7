package com.dalveno.generic.response;

/** The customer return list: the return (DalleVik) list under the name CustomerReturnApi gives it. */
public class CustomerReturnListResponse extends DalleVikListResponse {
}
