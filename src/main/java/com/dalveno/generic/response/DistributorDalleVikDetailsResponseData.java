package com.dalveno.generic.response;

/** A distributor's return: the same data as a customer's return details. */
public class DistributorDalleVikDetailsResponseData extends CustomerDalleVikDetailsResponseData {
}
