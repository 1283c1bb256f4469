package com.brabelia.server.query.dx;

import com.brabelia.common.log.LogManager;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.Response;

/**
 * The query service's exception handler: logs in the query service's context and answers a
 * failed request through its response handler.
 */
public class QueryExceptionHandler implements ExceptionHandler {

    public void handle(Throwable e) {
        handle(e, ""); //$NON-NLS-1$
    }

    public void handle(Throwable e, String msg) {
        LogManager.logError("QUERY_SERVICE", e, msg); //$NON-NLS-1$
    }

    /** The failure is logged first, then sent to the requester as the request's response. */
    public void handle(Throwable e, ResponseHandler responseHandler, Request request) {
        handle(e);
        Response response = new Response(request);
        response.setException(e);
        responseHandler.sendResponse(response);
    }
}
