/*
 * A DdException subtype that callers can catch on its own. Every constructor passes its arguments
 * unchanged to the DdException constructor with the same parameters, and the class adds no fields
 * or behavior.
 */
package com.sap.dictionary.runtime;

public class DdCheckException extends DdException {

    public DdCheckException() {
        super();
    }

    public DdCheckException(String message) {
        super(message);
    }

    public DdCheckException(ExType exceptionKind, String messageText) {
        super(exceptionKind, messageText);
    }

    public DdCheckException(ExType exceptionKind, String messageText, Exception exReal) {
        super(exceptionKind, messageText, exReal);
    }

    public DdCheckException(Object messageResource, Object[] arguments) {
        super(messageResource, arguments);
    }

    public DdCheckException(final ExType exp, final Throwable cause, final Object messageResourceId, final Object[] arguments) {
        super(exp, cause, messageResourceId, arguments);
    }

}
