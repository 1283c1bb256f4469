package com.brabelia.server.serverapi;

import java.io.Serializable;

/**
 * The server's response to a request, sent by value to the client's response receiver: it names
 * the request it answers, the client listener it is for and the failure of the request, if any.
 */
public class Response implements Serializable {

    private RequestID requestID;
    private Object listenerID;
    private Throwable exception;

    public Response() {
    }

    /** A response to the request: its RequestID and listener ID. */
    public Response(Request request) {
        this.requestID = request.getRequestID();
        this.listenerID = request.getListenerID();
    }

    public RequestID getRequestID() {
        return requestID;
    }

    public Object getListenerID() {
        return listenerID;
    }

    public void setListenerID(Object listenerID) {
        this.listenerID = listenerID;
    }

    /** The failure of the request, for the client; null if it did not fail. */
    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
