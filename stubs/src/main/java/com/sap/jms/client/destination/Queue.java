/*
 * Stand-in for the JMS provider's client (in no part): a queue of the provider, the embedded broker's queue of
 * the name (standin.jms), which a client of the broker sends to.
 */
package com.sap.jms.client.destination;

import org.apache.activemq.command.ActiveMQQueue;

public class Queue extends ActiveMQQueue implements Destination {
  private static final long serialVersionUID = 1L;
  private String instanceName;

  public Queue() {
  }

  public Queue(String name, int id) {
    super(name);
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public String getInstanceName() {
    return instanceName;
  }
}
