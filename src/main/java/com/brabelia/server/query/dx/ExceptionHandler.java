package com.brabelia.server.query.dx;

import com.brabelia.server.serverapi.Request;

/**
 * Handles a failure of the query side: logs it, and where a request failed, answers the request
 * with a response carrying the failure.
 */
public interface ExceptionHandler {

    void handle(Throwable e);

    void handle(Throwable e, String msg);

    void handle(Throwable e, ResponseHandler responseHandler, Request request);
}
