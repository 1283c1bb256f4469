package com.sap.engine.interfaces.webservices.runtime;

/**
 * A property of a {@link Config}.
 */
public interface PropertyDescriptor {

  String getValue();
}
