package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the fare-estimate requests. No caller in the tree reads a field yet.
 */
public class EstimatedFareResponse {
}
