/*
 * Pairs the address view, which sets the pickup text or its placeholder, with a presenter taking
 * favorites.
 */
package com.elsaro.elsaro.home.address;

public interface AddressContract {

    interface View {
        void showNoPickupAddress();
        void showPickupAddress(String address);
        boolean isActive();
    }

    interface Presenter {
        void addFavorite(long userId, String lat, String lng, String address);
    }
}
