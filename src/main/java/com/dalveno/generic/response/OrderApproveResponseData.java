package com.dalveno.generic.response;

/** The answer to an order's approval: whether it went through. */
public class OrderApproveResponseData extends BaseApproveResponseData {
}
