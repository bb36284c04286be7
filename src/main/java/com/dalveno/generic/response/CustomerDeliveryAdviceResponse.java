package com.dalveno.generic.response;

/** The answer to a customer delivery advice (CustomerProductDeliveryApi.advice, which nothing calls yet). */
public class CustomerDeliveryAdviceResponse extends BaseResponse {
}
