package com.brabelia.api.exception;

/**
 * A call to a component failed on the way (remote or naming failure).
 */
public class ComponentCommunicationException extends BrabeLiaComponentException {

    public ComponentCommunicationException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
