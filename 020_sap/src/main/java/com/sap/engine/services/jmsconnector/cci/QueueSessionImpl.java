/*
 * Adds the queue-specific factory methods to the SessionImpl wrapper. Each method first checks the
 * inherited isClosed flag. If the flag is set, it logs and throws the illegal-state exception
 * coded jmsconnector_0036. Otherwise it casts the wrapped session to QueueSession and delegates.
 * The browsers, receivers, senders and queues it returns are the provider's own objects, not
 * wrapped. After close they stay usable through the provider alone.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

public class QueueSessionImpl extends SessionImpl implements javax.jms.QueueSession {
  /**
   * Any Session is accepted here, but every method casts it to QueueSession, so a session of
   * another kind fails with ClassCastException on first use.
   */
  public QueueSessionImpl(Session session, SessionCloseEventListener closeEventListener) {
    super(session, closeEventListener);
  }

  /**
   * A closed wrapper throws before the provider is asked. Otherwise the browser covers every
   * message on the queue.
   */
  public QueueBrowser createBrowser(Queue queue) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    QueueBrowser browser = ((QueueSession) session).createBrowser(queue);
    return browser;
  } // end createBrowser

  /**
   * The messageSelector goes to the provider unchanged, so its syntax and a null or empty value
   * follow the provider's rules.
   */
  public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    QueueBrowser browser = ((QueueSession) session).createBrowser(queue, messageSelector);
    return browser;
  } // end createBrowser

  /**
   * The queue name is resolved by the provider session, not by this wrapper.
   */
  public Queue createQueue(String queueName) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return ((QueueSession) session).createQueue(queueName);
  } // end createQueue

  /**
   * The receiver is the provider's own object, so closing this wrapper does not stop it.
   */
  public QueueReceiver createReceiver(Queue queue) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    QueueReceiver receiver = ((QueueSession) session).createReceiver(queue);
    return receiver;
  } // end createReceiver

  /**
   * The selector is passed through unchanged, as in the selector form of createBrowser.
   */
  public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    QueueReceiver receiver = ((QueueSession) session).createReceiver(queue, messageSelector);
    return receiver;
  } // end createReceiver

  /**
   * The sender is not tracked, so it outlives a later close of this wrapper.
   */
  public QueueSender createSender(Queue queue) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    QueueSender sender = ((QueueSession) session).createSender(queue);
    return sender;
  } // end createSender

  /**
   * The temporary queue is created by the wrapped session and is tied to the provider connection
   * behind it.
   */
  public TemporaryQueue createTemporaryQueue() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return ((QueueSession) session).createTemporaryQueue();
  } // end createTemporaryQueue
}
