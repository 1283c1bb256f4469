/*
 * Receives JMX requests sent between cluster nodes as messages and passes them to an MBean server
 * invoker. Registering this object as an MBean creates the invoker over the given server,
 * registers the object as cluster message listener and names it per node; deregistration removes
 * the listener. receive handles one-way requests of a single accepted type and only traces
 * failures, while receiveWait executes a request and always answers with serialized bytes, an
 * exception message, or an empty answer as a last resort. Both receive methods need preRegister to
 * have run, since that is where the invoker is set.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/** Implements the default server connector in order to receive 
 * incoming peer-to-peer messages.
 */
public final class JmxServiceConnectorServer implements 
  MessageListener, 
  JmxServiceConnectorServerMBean, 
  MBeanRegistration {
  /**
   * Returned by getType and also used as the name part of this MBean's ObjectName.
   */
  private static final String NAME = 
    "JmxServiceConnector";
  private final JmxFrame frame;
  private MBeanServer server;
  /**
   * Assigned in preRegister before the listener is registered, so incoming messages find it set.
   */
  private JmxServiceMessageClient invoker;
  private static final Location LOCATION = 
    Location.getLocation(JmxServiceConnectorServer.class);

  /** Constructor for the server. 
   * @param frame the related frame */
  public JmxServiceConnectorServer(JmxFrame frame) {
    this.frame = frame;
  }

  public String getType() {
    return NAME;
  }

  /** Receives an incoming asynchronous message, de-serializes it and
   * passes the request to the invoker. */
  public void receive(int sourceID, int messageType, byte[] message,
                            int messageOffset, int messageLength) {
    // The source and length are turned into strings only when path tracing is enabled.
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receive(int, int, byte[], int, int)", 
        "request received from {0}, length {1}", new Object[]{
          sourceID + "", messageLength + ""});
    }
    RequestMessage request;
    try {
      // The cast expects a RequestMessage; a ClassCastException or any other RuntimeException
      // during decoding is caught below and the message is dropped.
      request = (RequestMessage) Message.getMessageFromBytes(message, 
        messageOffset, messageLength);
    } catch (JmxConnectorException e) {
      LOCATION.traceThrowableT(com.sap.tc.logging.Severity.ERROR,
          "receive(int, int, byte[], int, int)",
          "Unable to de-serialize JMX request message from " + sourceID + 
          ". The request cannot be performed.", e);
      return;
    } catch (RuntimeException e) {
      LOCATION.traceThrowableT(com.sap.tc.logging.Severity.ERROR,
          "receive(int, int, byte[], int, int)",
          "Unable to de-serialize JMX request message from " + sourceID + 
            ". The request cannot be performed.", e);
      return;
    }
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receive(int, int, byte[], int, int)", 
        "request from {0} successfully deserialized, request {1}", new Object[]{
          sourceID + "", request == null ? null : request.toString()});
    }
    // A request of any other type is logged and dropped; no reply is sent because this path has no
    // answer channel.
    if (request.getRequestType() != 29) {
      // only this request type is expected asynchronously,
      // all others go through the receiveWait method
      LOCATION.errorT("receive(int, int, byte[], int, int)",
        "Internal JMX error: Unexpected asynchronous request message received, source " +
          sourceID + 
          ", message " + (request == null ? null : request.toString()));
      return;
    }
    try {
      // A RuntimeException from the invoker is traced and returned, so the success trace below
      // does not run.
      invoker.invokeMbsAsync(request);
    } catch (JmxConnectorException e) {
      // Failures here are only traced; since receive returns nothing, the sender is not told that
      // the request failed.
      LOCATION.traceThrowableT(com.sap.tc.logging.Severity.ERROR,
          "receive(int, int, byte[], int, int)",
          "Unable to process JMX request message from " + sourceID + 
          ". The following request cannot be performed: " + request, e);
      return;
    } catch (RuntimeException e) {
      LOCATION.traceThrowableT(com.sap.tc.logging.Severity.ERROR,
          "receive(int, int, byte[], int, int)",
          "Unable to process JMX request message from " + sourceID + 
            ". The following request cannot be performed: " + request, e);
      return;
    }
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receive(int, int, byte[], int, int)", 
        "request execution finished successfully for request {1} from {0}", 
        new Object[]{sourceID + "", 
          request == null ? null : request.toString()});
    }

  }

  /** Receives an incoming request, invokes it and returns the serialized
   * response; failures are returned as exception messages. */
  public MessageAnswer receiveWait(final int sourceID, int messageType, 
      byte[] message, int messageOffset, int messageLength) {
    // Initialized to null so the traces in the failure paths can report that decoding did not
    // produce a request.
    RequestMessage request = null;
    if (LOCATION.beLogged(Severity.PATH)) {
      LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
        "request received from {0}, length {1}", new Object[]{
          sourceID + "", messageLength + ""});
    }
    ResponseMessage response;    
    try {
      request = (RequestMessage) Message.getMessageFromBytes(message, 
        messageOffset, messageLength);
      response = invoker.invokeMbs(request);
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
          "request execution finished successfully for request {1} from {0}", 
          new Object[]{sourceID + "", 
            request == null ? null : request.toString()});
      }

    } catch (JmxConnectorException e) {
      // Traced only at path level because the failure is sent back to the caller inside the
      // response.
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.traceThrowableT(Severity.PATH, 
          "receiveWait(int, int, byte[], int, int)", e);
      }
      // Connector exceptions are forwarded unchanged, while runtime exceptions below are wrapped
      // under "jmx_2207".
      response = new ExceptionMessage(e);    
    } catch (RuntimeException e) {
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.traceThrowableT(Severity.PATH, 
          "receiveWait(int, int, byte[], int, int)", e);
      }
      response = new ExceptionMessage(new JmxConnectorException(
        "jmx_2207", e));    
    }
    try {
      // Building the answer reads the response bytes; if that throws, the failure is turned into a
      // new ExceptionMessage and a second answer is attempted.
      MessageAnswer answer = new MessageAnswer(response.getMsg(), 
        response.getMsgOff(), response.getMsgLen());
      if (LOCATION.beLogged(Severity.PATH)) {
        LOCATION.pathT("receiveWait(int, int, byte[], int, int)", 
          "answer serialization finished successfully for request {1} from {0}", 
          new Object[]{sourceID + "", 
            request == null ? null : request.toString()});
      }
      return answer;
    } catch (Exception e) {
      // A JmxConnectorException is sent as is; any other exception is first wrapped under
      // "jmx_2207", as in the invocation path above.
      if (e instanceof JmxConnectorException) {
        response = new ExceptionMessage(e);
      } else {
        response = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
      }
      // since serialization of the original exception went wrong, try with wrapped one
      try {
        return new MessageAnswer(response.getMsg(), response.getMsgOff(),
          response.getMsgLen());
      } catch (Exception innerE) {
        // something really went wrong -  log and return empty answer
        LOCATION.traceThrowableT(com.sap.tc.logging.Severity.ERROR,
          "receiveWait(int, int, byte[], int, int)",
          "Unable to pass JMX response to client " + sourceID + 
          ", response: " + response +
          ", request was: " + request, innerE);
        // Last resort when even the exception answer cannot be built: the caller receives an
        // answer with no payload, and the failure is traced at error level.
        return new MessageAnswer();
      }
    }
  }

  public void postDeregister() {
  }

  public void postRegister(Boolean registrationDone) {
  }

  public void preDeregister() throws Exception {
    // Removes the listener before deregistration completes, so no further cluster messages are
    // delivered to this connector.
    frame.getClusterContext().getMessageContext().unregisterListener();
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name)
      throws Exception {
    // Order matters: server and invoker are set before the listener is registered, so no message
    // can reach receive or receiveWait with a null invoker.
    this.server = server; 
    this.invoker = new MBeanServerInvoker(server, 
      frame.getListenerIndex());
    frame.getClusterContext().getMessageContext().registerListener(this);
    return getObjectName();
  }

  /**
   * The name combines this class name, NAME, the frame's element id and the system name, giving
   * one connector name per node.
   */
  public ObjectName getObjectName() throws MalformedObjectNameException {
    return ObjectNameFactory.getNameForServerChildPerNode(
      getClass().getName(), 
      NAME, frame.getElementIdAsString(), 
      frame.getSystemName());
  }
}
