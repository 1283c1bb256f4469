/*
 * Gives a resource's name; the connection factory and destination descriptors implement it.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

public interface IResourceDescriptor {
  public String getResourceName();
}
