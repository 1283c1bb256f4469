/*
 * Stand-in for the JMS provider's client (in no part): a destination of the provider that names its server
 * instance; Queue and Topic are the embedded broker's destinations (standin.jms).
 */
package com.sap.jms.client.destination;

public interface Destination extends javax.jms.Destination {
  void setInstanceName(String instanceName);

  String getInstanceName();
}
