/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the clean-up of expired messages and deleted destinations (the broker does it).
 */
package com.sap.jms.server.destinationcontainer.service;

import javax.jms.JMSException;

public interface CleanUpService {
  void start() throws JMSException;
  void stop(boolean wait);
  void deleteDestination(int destinationId) throws JMSException;
  void deleteDurableSubscriptionFromDB(int subscriptionId) throws JMSException;
}
