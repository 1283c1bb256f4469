/*
 * Receives JMX requests that arrive as cluster messages, runs them against the MBean server
 * through an invoker, and for synchronous calls sends the result back as the message answer.
 * Registering this object as an MBean wires it up: preRegister builds the invoker from the MBean
 * server and then registers the object as the cluster message listener, and preDeregister removes
 * the listener again. The receive method handles one-way requests and can only log failures,
 * because there is no reply to carry them. The receiveWait method always returns an answer:
 * results, failures during execution and failures while packing the answer are all turned into a
 * MessageAnswer, with an empty one as the last resort.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public final class JmxServiceConnectorServer implements MessageListener, JmxServiceConnectorServerMBean,
    MBeanRegistration {

  /**
   * Used in two places: getType reports it to the messaging layer as the listener type, and
   * getObjectName builds it into this MBean's name.
   */
  private final static String NAME = "JmxServiceConnector";

  private final JmxFrame frame;

  /**
   * Assigned only in preRegister, because it needs the MBean server passed in there; it stays null
   * until the object is registered.
   */
  private JmxServiceMessageClient invoker;

  private final static Location LOCATION = Location.getLocation(JmxServiceConnectorServer.class);
  
  public JmxServiceConnectorServer(JmxFrame frame) {
    this.frame = frame;
  }

  /**
   * 
   * @return name of processing cluster messages
   */
  public String getType() {
    return NAME;
  }

  /**
   * Processs async request
   * 
   * @param source
   *          the source
   * @param type
   *          the type of communication
   * @param msg
   *          the incoming request
   * @param msgOffset
   *          the offset in which the request starts in the byte array
   * @param msgLen
   *          the length of the request in the byte array
   */
  public void receive(int source, int type, byte[] msg, int msgOffset, int msgLen) {
    // The check avoids building the argument array when path tracing is off; the same pattern
    // guards every trace call below.
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receive(int, int, byte[], int, int)", 
                     "request received from {0}, length {1}", 
                     new Object[] {String.valueOf(source), String.valueOf(msgLen)});
    }
    RequestMessage requestMessage = null;
    try {
      // The cast assumes the bytes hold a RequestMessage. A wrong message type fails with
      // ClassCastException, which the RuntimeException branch catches. Both branches log the
      // failure and drop the request, because a one-way message has no reply channel to report it
      // on.
      requestMessage = (RequestMessage) Message.getMessageFromBytes(msg, msgOffset, msgLen);
    } catch (final JmxConnectorException e) {
      LoggingHelper.logThrowable(Severity.ERROR, LoggingHelper.SYS_SERVER, 
                    LOCATION, 
                    "receive(int, int, byte[], int, int)", 
                    "Unable to de-serialize JMX request message from " + source + ". The request cannot be performed.", 
                    e);
      return;
    } catch (final RuntimeException e) {
      LoggingHelper.logThrowable(Severity.ERROR, LoggingHelper.SYS_SERVER, 
                    LOCATION, 
                    "receive(int, int, byte[], int, int)", 
                    "Unable to de-serialize JMX request message from " + source + ". The request cannot be performed.", 
                    e);
      return;
    }
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receive(int, int, byte[], int, int)", 
                     "request from {0} successfully deserialized, request {1}", 
                     new Object[] {String.valueOf(source), requestMessage == null ? null : requestMessage.
                                   toString()});
    }

    // only asynchronous invocation requests (type 29) are expected on this path
    if (requestMessage.getRequestType() != 29) {
      // A request of any other type is logged and not executed, and the sender is not told about
      // it.
      LoggingHelper.SYS_SERVER.logT(Severity.ERROR, LOCATION, 
                                    "receive(int, int, byte[], int, int)", 
                                    "Internal JMX error: Unexpected " + 
                                    "asynchronous request message received, source " + 
                                    source + ", message " + requestMessage);
    } else {
      try {
        // Failures here are only logged, so the sender never learns that the MBean operation
        // failed.
        invoker.invokeMbsAsync(requestMessage);
      } catch (final JmxConnectorException e) {
        LoggingHelper.logThrowable(Severity.ERROR, LoggingHelper.SYS_SERVER, 
                      LOCATION, 
                      "receive(int, int, byte[], int, int)", 
                      "Unable to process JMX request message from " + source + 
                      ". The following request cannot be performed: " + requestMessage, 
                      e);
        return;
      } catch (final RuntimeException e) {
        LoggingHelper.logThrowable(Severity.ERROR, 
                                   LoggingHelper.SYS_SERVER, 
                                   LOCATION, 
                                   "receive(int, int, byte[], int, int)", 
                                   "Unable to process JMX request message from " + 
                                   source + ". The following request cannot be performed: " + 
                                   requestMessage, 
                                   e);
      }
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.pathT("receive(int, int, byte[], int, int)", 
                       "request execution finished successfully for request {1} from {0}", 
                       new Object[] {String.valueOf(source), requestMessage == null ? null : requestMessage.toString()});
      }
    }
  }

  /**
   * Processs sync request
   * 
   * @param source
   *          the source
   * @param type
   *          the type of communication
   * @param msg
   *          the incoming request
   * @param msgOffset
   *          the offset in which the request starts in the byte array
   * @param msgLen
   *          the length of the request in the byte array
   * @return the message answer which is received by the request initiator
   */

  public MessageAnswer receiveWait(int source, int type, byte[] msg, int msgOffset, int msgLen) {
    RequestMessage requestMessage = null;
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
                     "request received from {0}, length {1}", 
                     new Object[] {String.valueOf(source), String.valueOf(msgLen)});
    }
    ResponseMessage response;
    try {
      requestMessage = (RequestMessage) Message.getMessageFromBytes(msg, msgOffset, msgLen);
      // Deserialization and execution share one try block, so a failure in either becomes an
      // ExceptionMessage that is sent to the caller instead of propagating into the messaging
      // layer.
      response = invoker.invokeMbs(requestMessage);

      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
                       "request execution finished successfully for request {1} from {0}", 
                       new Object[] {String.valueOf(source), requestMessage == null ? null : requestMessage.toString()});
      }
      
    } catch (final JmxConnectorException e) {
      if (LOCATION.beLogged(Severity.PATH)) {
        LoggingHelper.traceThrowable(Severity.PATH, 
                                     LOCATION, "receiveWait(int, int, byte[], int, int)", e);
      }
      response = new ExceptionMessage(e);
    } catch (final RuntimeException e) {
      if (LOCATION.beLogged(Severity.PATH)) {
        LoggingHelper.traceThrowable(Severity.PATH, 
                                     LOCATION, "receiveWait(int, int, byte[], int, int)", e);
      }
      // Unchecked errors are wrapped in a JmxConnectorException so that the caller always receives
      // the same exception type inside the answer.
      response = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
    }
    try {
      // The answer is built from the response's byte array, offset and length. Any failure while
      // reading these is caught below and replaced by an exception answer.
      final MessageAnswer ma = new MessageAnswer(response.getMsg(), response.getMsgOff(), response.getMsgLen());
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
                       "answer serialization finished successfully for request {1} from {0}", 
                       new Object[] {String.valueOf(source), requestMessage == null ? null : requestMessage.toString()});
      }
      return ma;
    } catch (final Exception e) {
      // The same wrapping rule as above is applied: a JmxConnectorException is passed as it is,
      // and any other exception is wrapped first.
      if (e instanceof JmxConnectorException) {
        response = new ExceptionMessage(e);
      } else {
        response = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
      }
      try {
        // This is a second attempt that packs the exception instead of the original response.
        return new MessageAnswer(response.getMsg(), response.getMsgOff(), response.getMsgLen());
      } catch (final Exception e1) {
        LoggingHelper.logThrowable(Severity.ERROR, LoggingHelper.SYS_SERVER, 
                      LOCATION, 
                      "receiveWait(int, int, byte[], int, int)", 
                      "Unable to pass JMX response to client " + source + 
                      ", response: " + response + ", request was: " + requestMessage, 
                      e1);
        // If even the exception answer cannot be built, an empty answer is returned so that the
        // waiting caller still gets a reply.
        return new MessageAnswer();
      }
    }
  }

  public void postDeregister() {
  }

  public void postRegister(Boolean registrationDone) {
  }

  public void preDeregister() throws Exception {
    // Removes the listener before the MBean leaves the server, so that no more cluster messages
    // reach the invoker after deregistration.
    frame.getClusterContext().getMessageContext().unregisterListener();
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    // The invoker is created before the listener is registered, so a message that arrives right
    // after registration finds the invoker already set.
    this.invoker = new MBeanServerInvoker(server, frame);
    frame.getClusterContext().getMessageContext().registerListener(this);
    // The name passed in is ignored; the MBean is always registered under the name built by
    // getObjectName.
    return getObjectName();
  }

  private ObjectName getObjectName() throws MalformedObjectNameException {
    // Builds a per-node child name from the class name, the listener type, the cluster element id
    // and the system name, so that each node registers its own instance.
    return ObjectNameFactory.getNameForServerChildPerNode(getClass().getName(), NAME, 
                                                          frame.getElementIdAsString(),
                                                          frame.getSystemName());
  }
}
