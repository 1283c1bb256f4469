package com.sap.engine.interfaces.messaging.spi.transport;

import java.util.Map;

/**
 *  The headers of a message that travels by HTTP: the header fields, and the request method of a
 *  request or the response code and message of a response.
 */
public class HTTPHeaders extends TransportHeaders {

    private static final long serialVersionUID = 42L;

    private String requestMethod;

    private int responseCode;

    private String responseMessage;

    public HTTPHeaders() {
    }

    public HTTPHeaders(Map headers) {
        super(headers);
    }

    /**
     * Creates the headers of a request sent with the given method.
     */
    public HTTPHeaders(String requestMethod, Map headers) {
        super(headers);
        this.requestMethod = requestMethod;
    }

    /**
     * Creates the headers of a response with the given code.
     */
    public HTTPHeaders(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Returns the request method, or <null> where none was set (the sender then uses POST).
     */
    public String getRequestMethod() {
        return requestMethod;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
