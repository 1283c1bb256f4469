/*
 * Stand-in for the JMS provider's client (in no part): a topic of the provider, the embedded broker's topic of
 * the name (standin.jms), which a client of the broker sends to.
 */
package com.sap.jms.client.destination;

import org.apache.activemq.command.ActiveMQTopic;

public class Topic extends ActiveMQTopic implements Destination {
  private static final long serialVersionUID = 1L;
  private String instanceName;

  public Topic() {
  }

  public Topic(String name, int id) {
    super(name);
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public String getInstanceName() {
    return instanceName;
  }
}
