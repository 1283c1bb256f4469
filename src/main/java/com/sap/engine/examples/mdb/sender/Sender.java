package com.sap.engine.examples.mdb.sender;

import com.sap.engine.examples.mdb.exceptions.MessageNotSentException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * A simple session bean that sends messages to the JMS topic,
 * on which messages are result of calling sendMessage().
 * After deploying this bean configure it as resource reference of type
 * TopicConnectionFactory with name SenderTopicFactory and as resource
 * reference of type JMSDestination with name SenderTopic.
 */
public interface Sender extends EJBObject {
  
  /**
   * Publishes text as a TextMessage to the topic. MessageNotSentException carries the JMS error
   * text when publishing fails.
   */
  public void sendMessage(String text)
        throws RemoteException, MessageNotSentException;
}
