package com.sap.engine.interfaces.webservices.runtime.component;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;

/**
 * Creates the transport bindings of one kind.
 */
public interface TransportBindingFactory {

  TransportBinding newInstance();
}
