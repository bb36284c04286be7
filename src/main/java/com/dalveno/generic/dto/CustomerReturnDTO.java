package com.dalveno.generic.dto;

/** A customer's return: the return (DalleVik) under the name CustomerReturnApi gives it. */
public class CustomerReturnDTO extends DalleVikDTO {
}
