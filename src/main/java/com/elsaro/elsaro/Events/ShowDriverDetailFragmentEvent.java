/*
 * Carries one integer fixed at construction; the code assigns no meaning to particular values.
 */
package com.elsaro.elsaro.Events;

public class ShowDriverDetailFragmentEvent {

    private int showDriverDetail;

    public ShowDriverDetailFragmentEvent(int showDriverDetail) {
        this.showDriverDetail = showDriverDetail;
    }

    public int getShowDriverDetail() {
        return showDriverDetail;
    }
}
