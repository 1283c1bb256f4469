package com.sap.jms.configuration;

/**
 * Authorization of one action on a destination.
 */
public interface AuthorizationInfo {
}
