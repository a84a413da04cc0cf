package com.elsaro.elsaro.REST.Model;

/**
 * Body of the payment request. No caller in the tree sets a field yet.
 */
public class MakePaymentModel {
}
