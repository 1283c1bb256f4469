/*
 * Receives JMS text messages and answers each one with a confirmation text message on a queue.
 * ejbCreate looks up the queue connection factory and the queue from the component environment.
 * onMessage then opens a new queue connection for every message, sends "Message "<text>"
 * received." and closes that connection in its finally block. Logging goes to standard output only
 * when DEBUG is true.
 */
package com.sap.engine.examples.mdb.message;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

/**
 * Message driven bean. When receive JMS message, the MDB sends
 * confirmation message.
 */
public class MessageDisplayBean
        implements MessageDrivenBean, MessageListener {

  /**
   * Gates log(); while this is false, every log call prints nothing.
   */
  public static final boolean DEBUG = false;

  public MessageDisplayBean() {
    log("constructor");
  }

  public void onMessage(Message message) {
    TextMessage tm = (TextMessage)message;
    try {
      String text = tm.getText();
      log("message received. Text follows:\n\n  " + text + "\n\n");
      // The connection is kept in a field so the finally block can close it, and it is reset to
      // null there so the next message does not see a closed connection.
      connection = factory.createQueueConnection();
      connection.start();
      // The session is not transacted and acknowledges automatically, so the confirmation is sent
      // at once rather than on a commit.
      QueueSession session = connection.createQueueSession(false,
              Session.AUTO_ACKNOWLEDGE);
      TextMessage confirmation = session.createTextMessage();
      confirmation.setText("Message \"" + tm.getText() + "\" received.");
      QueueSender sender = session.createSender(queue);
      sender.send(confirmation);
      session.close();
    } catch (JMSException e) {
      e.printStackTrace();
    } finally {
      if (connection != null) {
        try {
          // Closing the connection also closes the session when an exception skipped session.close
          // above; any close error is ignored.
          connection.close();
        } catch (JMSException e) {
        }
        connection = null;
      }
    }
  }

  public void ejbRemove() {
    log("ejbRemove()");
  }

  public void setMessageDrivenContext(MessageDrivenContext ctx) {
    log("setMessageDrivenContext()");
    this.ctx = ctx;
  }

  public void ejbCreate() {
    try {
      InitialContext init = new InitialContext();
      // Both names resolve in the bean's java:comp/env namespace, so they must be declared as
      // resource references. A failed lookup is only logged and leaves factory or queue null.
      factory = (QueueConnectionFactory)init.lookup(
                  "java:comp/env/ConfirmationQueueFactory");
      queue = (Queue)init.lookup("java:comp/env/ConfirmationQueue");
      log("factory: " + factory);
    } catch (Exception e) {
      log("exception occured during ejbCreate().");
    }
    log("ejbCreate()");
  }

  private void log(String s) {
    if (DEBUG) {
      System.out.println("MDB: " + s);
    }
  }

  private MessageDrivenContext ctx;

  private QueueConnectionFactory factory;
  private QueueConnection connection;
  private Queue queue;
}
