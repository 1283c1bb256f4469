package com.brabelia.server.datatier.exceptions;

/** 
 * The ConnectionException is thrown when a connection could not be obtained
 * to a data source.  It is likely that another connection could be obtained
 * to the data source - so retry policy can apply.
 */
public class ConnectionException extends ConnectorException {

    /**
     * Constructors only delegate and add no state, so this type carries only the meaning of a
     * connection that could not be obtained.
     */
    public ConnectionException() {
        super();
    }

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String code, String message) {
        super(code, message);
    }

    /**
     * The Throwable forms keep the cause, so the original connection failure is chained under this
     * exception.
     */
    public ConnectionException(Throwable e, String message) {
        super(e, message);
    }

    public ConnectionException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
