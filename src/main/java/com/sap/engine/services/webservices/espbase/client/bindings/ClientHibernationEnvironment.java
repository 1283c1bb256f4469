package com.sap.engine.services.webservices.espbase.client.bindings;

import java.io.InputStream;
import java.io.OutputStream;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;

/**
 * Hibernates a client call: writes its context (with the message) to a stream, reads it back into
 * a client context, and sends the restored call on.
 */
public interface ClientHibernationEnvironment {

  void hibernate(ConfigurationContext context, OutputStream output) throws HibernationEnvironmentException;

  ConfigurationContext restore(InputStream input) throws HibernationEnvironmentException;

  void restart(ConfigurationContext context) throws HibernationEnvironmentException;
}
