package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the transaction detail request. No caller in the tree reads a field yet.
 */
public class TransactionResponse {
}
