/*
 * Publishes client text to a JMS topic through a single TopicConnection that is kept open between
 * calls. ejbCreateSender looks up the factory and the topic, then opens and starts the connection.
 * Each sendMessage call builds a short-lived session and publisher on that connection.
 * ejbPassivate closes the connection and ejbActivate reopens it, while ejbRemove closes it only if
 * it is still set.
 */
package com.sap.engine.examples.mdb.sender;

import com.sap.engine.examples.mdb.exceptions.MessageNotSentException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

public class SenderBean implements SessionBean {

  public static final boolean DEBUG = false;

  public SenderBean() {
    log("constructor");
  }

  /**
   * A failed lookup or a failure to open the connection becomes a CreateException, so no instance
   * is returned without a started connection.
   */
  public void ejbCreateSender() throws CreateException {
    log("ejbCreate");
    try {
      InitialContext ic = new InitialContext();
      factory = (TopicConnectionFactory)ic.lookup(
                      "java:comp/env/SenderTopicFactory");
      topic = (Topic)ic.lookup("java:comp/env/SenderTopic");
      log("factory: " + factory);
      allocateResources();
    } catch (Exception e) {
      log("exception occured during ejbCreate().");
      throw new CreateException("Unexpected exception in ejbCreate().");
    }
  }

  /**
   * Reopens the connection that ejbPassivate closed. Errors are printed and rethrown as EJBException.
   */
  public void ejbActivate() {
    log("ejbActivate");
    try {
      allocateResources();
    } catch (Exception e) {
      e.printStackTrace();
      throw new EJBException(e);
    }
  }

  public void ejbPassivate() {
    log("ejbPassivate");
    try {
      // If close throws, connection keeps its old value and the error is only printed.
      releaseResources();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void ejbRemove() {
    log("ejbRemove");
    try {
      // Skips closing when the connection was already released and set to null.
      if (connection != null) releaseResources();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setSessionContext(SessionContext ctx) {
    log("setSessionContext");
    this.ctx = ctx;
  }

  public void sendMessage(String text) throws MessageNotSentException {
    log("sendMessage");
    log("text = " + text);
    TopicSession session = null;
    TopicPublisher sender = null;
    try {
      // Each call gets its own session and publisher on the shared connection. Closing the session
      // in finally also closes the publisher.
      session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      log("topic = " + topic);
      sender = session.createPublisher(topic);
      TextMessage m = session.createTextMessage();
      m.setText(text);
      sender.publish(m);
      log("message sent");
    } catch (JMSException e) {
      e.printStackTrace();
      // The client receives only the JMSException's text inside MessageNotSentException, not the
      // exception object.
      throw new MessageNotSentException(e.toString());
    } finally {
      try {
        // Close errors are swallowed so they cannot replace an exception thrown from the try
        // block.
        if (session!=null) session.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Requires a non-null connection. Setting it to null marks the bean as holding no connection,
   * which ejbRemove checks.
   */
  private void releaseResources() throws JMSException {
    connection.close();
    connection = null;
  }

  private void allocateResources() throws JMSException {
    // start() enables message delivery on the new connection, and it runs once per allocation.
    connection = factory.createTopicConnection();
    log("connection = " + connection);
    connection.start();
    log("connection started");
  }

  private void log(String s) {
    if (DEBUG) {
      System.out.println("SenderBean: " + s);
    }
  }

  private SessionContext ctx;

  private TopicConnectionFactory factory;
  private TopicConnection connection;
  private Topic topic;
}
