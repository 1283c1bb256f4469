/*
 * Adds getCustomClassInstance, which returns a Class for a node id or throws loading errors.
 */
package com.sap.engine.services.webservices.wsnavigator;

import java.io.IOException;

public interface UpdateListenerSinceSP15 extends UpdateListener {
  public Class getCustomClassInstance(String nodeID) throws IOException, ClassNotFoundException;
}
