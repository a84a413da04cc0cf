/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.elsaro.elsaro.Events;

public class ResetDestinationFieldEvent {

    public ResetDestinationFieldEvent() {
    }
}
