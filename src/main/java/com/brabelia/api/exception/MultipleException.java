package com.brabelia.api.exception;

/**
 * Several failures of one call (such as terminating several transactions), as one.
 */
public class MultipleException extends BrabeLiaException {

    public MultipleException() {
        super();
    }
}
