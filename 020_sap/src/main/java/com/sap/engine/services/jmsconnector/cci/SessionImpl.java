/*
 * Wraps a provider JMS session and forwards each call to it, guarded by the isClosed flag. close
 * sets the flag once and notifies the close listener. After that, each guarded method logs and
 * throws the illegal-state exception coded jmsconnector_0036. run is the only forwarding method
 * without the guard. The wrapper is also an ExceptionListener whose onException hands exceptions
 * to the same close listener, so that listener must implement ExceptionListener as well.
 * Subclasses read session and isClosed directly and add their own typed factory methods.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

public class SessionImpl implements Session, ExceptionListener {
  /**
   * Logger shared by all session wrappers. The beLogged(100) checks skip building the trace
   * strings when that level is off.
   */
  protected static final Location location = JMSConnectorResourceAccessor.location;
  /**
   * The provider session every call is forwarded to. It is protected so subclasses such as
   * QueueSessionImpl can cast it to their own session type.
   */
  protected Session session;
  /**
   * Notified once from close, and also the target of forwarded exceptions in onException.
   */
  private SessionCloseEventListener closeEventListener;
  /**
   * False until the first close. Every guarded method reads it before touching session.
   */
  protected boolean isClosed;

  /**
   * Both references are stored as given, with no null check. A null listener only fails later, in
   * close or onException.
   */
  public SessionImpl(Session session, SessionCloseEventListener closeEventListener) {
    this.session = session;
    this.closeEventListener = closeEventListener;
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.SessionImpl()");
  }

  /**
   * Returns the provider session itself. Calls made on it bypass this wrapper's closed check.
   */
  public Session getSessionImpl() {
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.getSessionImpl()");

    return session;
  }

  /**
   * The listener is cast to ExceptionListener here, so a listener that implements only
   * SessionCloseEventListener makes this throw ClassCastException.
   */
  public void onException(JMSException exception) {
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.onException()");

    ((ExceptionListener) closeEventListener).onException(exception);
  }

  // ***************************************************
  // *                   close                         *
  // ***************************************************

  public void close() throws JMSException {
    // close is idempotent. The flag is set before the listener runs, so the wrapper stays closed
    // even if sessionClosed throws. The wrapped session itself is not closed here.
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.close()");

    if (isClosed)
      return;

    isClosed = true;
    closeEventListener.sessionClosed(null);
  } // end close

  // **************************************************
  // *                   commit                       *
  // **************************************************

  public void commit() throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.commit()");

    // Only this guard separates a closed wrapper from the provider session. Commit semantics, such
    // as failing on a non-transacted session, come from the provider.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    session.commit();
  } // end commit

  // **************************************************
  // *               get methods                      *
  // **************************************************

  public MessageListener getMessageListener() throws JMSException {
    // Read access is guarded like the other calls, so even a getter throws after close.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.getMessageListener();
  } // end getMessageListener

  /**
   * Reports the provider session's own setting, not the flag the wrapper was asked for.
   */
  public boolean getTransacted() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.getTransacted();
  } // end getTransacted

  // ************************************************
  // *                   recover                    *
  // ************************************************

  public void recover() throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.recover()");

    // recover is forwarded only while the wrapper is open, and redelivery behaviour is left to the
    // provider.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    session.recover();
  } // end recover

  // ***************************************************
  // *                    rollback                     *
  // ***************************************************

  public void rollback() throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.rollback()");

    // rollback is guarded and forwarded the same way as commit.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    session.rollback();
  } // end rollback

  // *****************************************************
  // *                       run                         *
  // *****************************************************

  public void run() {
    // There is no isClosed check here, so run still reaches the provider session after this
    // wrapper is closed.
    if (location.beLogged(100))
      location.logT(100, "SessionImpl.run()");

    session.run();
  } // end run

  // *****************************************************
  // *                set methods                        *
  // *****************************************************

  public void setMessageListener(MessageListener messageListener) throws JMSException {
    // The listener is set on the provider session, so message delivery calls it directly and not
    // through this wrapper.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    session.setMessageListener(messageListener);
  } // end setMessageListener

  // ****************************************************
  // *                creation methods                  *
  // ****************************************************

  public BytesMessage createBytesMessage() throws JMSException {
    // Each message factory below repeats the same guard, then returns the provider's message
    // unwrapped.
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createBytesMessage();
  } // end createBytesMessage

  public MapMessage createMapMessage() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createMapMessage();
  } // end createMapMessage

  public Message createMessage() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createMessage();
  } // end createMessage

  public ObjectMessage createObjectMessage() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createObjectMessage();
  } // end createObjectMessage

  /**
   * The Serializable is handed to the provider as is. Any serialization failure shows up as the
   * provider's JMSException.
   */
  public ObjectMessage createObjectMessage(Serializable serializable) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createObjectMessage(serializable);
  } // end createObjectMessage

  public StreamMessage createStreamMessage() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createStreamMessage();
  } // end createStreamMessage

  public TextMessage createTextMessage() throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createTextMessage();
  } // end createTextMessage

  /**
   * A null txt is passed through unchanged, and its handling is up to the provider.
   */
  public TextMessage createTextMessage(String txt) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0036");
      exc.log();
      throw exc;
    }

    return session.createTextMessage(txt);
  } // end createTextMessage
}
