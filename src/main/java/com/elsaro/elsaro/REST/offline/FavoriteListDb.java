/*
 * Declares an empty class with no fields or methods, holding no state.
 */
package com.elsaro.elsaro.REST.offline;

public class FavoriteListDb {
}
