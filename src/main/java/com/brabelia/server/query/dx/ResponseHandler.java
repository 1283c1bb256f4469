package com.brabelia.server.query.dx;

/**
 * Handles the responses of a request as they come from the data tier (a subscription request
 * carries its handler).
 */
public interface ResponseHandler {
}
