package com.sap.engine.interfaces.webservices.client;

/**
 * A client protocol or client transport binding that web service clients are configured with;
 * callers cast it to the interfaces it also implements.
 */
public interface ClientFeatureProvider {
}
