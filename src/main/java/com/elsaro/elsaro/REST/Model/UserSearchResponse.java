/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.elsaro.elsaro.REST.Model;

public class UserSearchResponse {
}
