/*
 * Lets a managed connection factory report which connections in a given set are invalid.
 */
package com.sap.engine.services.connector.jca;

import java.util.Set;

import javax.resource.ResourceException;

/**
 * Purpose: expose invalid connections.
 */
public interface ValidatingMCF {
  public Set getInvalidConnections(Set connectionSet) throws javax.resource.ResourceException;
}
