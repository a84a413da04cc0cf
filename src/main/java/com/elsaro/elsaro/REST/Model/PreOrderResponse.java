package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the pre-order detail request. No caller in the tree reads a field yet.
 */
public class PreOrderResponse {
}
