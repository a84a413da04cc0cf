package com.elsaro.elsaro.Events;

/**
 * A general event: the type code tells subscribers what happened, the object carries its payload
 * (null when posted with the type alone).
 */
public class CommonEvent {

    private int type;

    private Object object;

    /**
     * Leaves the payload null, so subscribers of a type posted this way must not expect an object.
     */
    public CommonEvent(int type) {
        this.type = type;
    }

    public CommonEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
