package com.elsaro.elsaro.REST.Model;

/**
 * Body of the pre-order detail request. No caller in the tree sets a field yet.
 */
public class PreOrderModel {
}
