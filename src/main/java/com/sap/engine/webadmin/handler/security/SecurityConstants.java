package com.sap.engine.webadmin.handler.security;

/**
 * Constants shared by the security request and event handlers.
 */
public interface SecurityConstants {
}
