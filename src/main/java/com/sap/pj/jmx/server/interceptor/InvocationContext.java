package com.sap.pj.jmx.server.interceptor;

/**
 * The context of one call travelling through an interceptor chain. The chain itself passes none
 * (null); callers that enter a chain at an interceptor hand their own subclass with what the
 * interceptors of that chain read.
 */
public class InvocationContext {
}
