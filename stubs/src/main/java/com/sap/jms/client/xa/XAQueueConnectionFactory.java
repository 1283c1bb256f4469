/*
 * Stand-in for the JMS provider's client (in no part): a connection factory of the provider, bound in the naming
 * under jmsfactory/<instance>/<name>: a factory of the embedded broker (standin.jms) at its transport for
 * clients of other VMs when it has one (property transport of jms_provider), else of this VM.
 */
package com.sap.jms.client.xa;

import org.apache.activemq.ActiveMQXAConnectionFactory;

public class XAQueueConnectionFactory extends ActiveMQXAConnectionFactory {
  public XAQueueConnectionFactory() {
  }

  public XAQueueConnectionFactory(String[] dispatcherAddresses, int[] ports, String instanceName, String clientId, String lookupName, String systemId,
      String hardwareId) {
    super(com.sap.jms.server.JMSServerContainer.brokerURL());
  }
}
