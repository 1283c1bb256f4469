package com.sap.engine.services.webservices.runtime.definition;

import java.io.Serializable;

/**
 * One endpoint of a web service's runtime definition; the management interface receives it
 * to build the schema to Java mapping, so it is Serializable.
 */
public class ServiceEndpointDefinition implements Serializable {
}
