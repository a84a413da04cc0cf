/*
 * Callbacks a host implements for the driver-search screen; the fragment shown calls onFailure and
 * onSearchDriverViewCreated.
 */
package com.elsaro.elsaro.home.searchdriver;

public interface SearchDriverListener {
    void onFailure();
    void onSearchDriverViewCreated(int height);
    void onDriverFound();
}
