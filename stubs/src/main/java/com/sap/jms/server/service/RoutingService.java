/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the routing of messages (the broker routes them).
 */
package com.sap.jms.server.service;

public interface RoutingService {
}
