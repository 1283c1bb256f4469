/*
 * Exposes a remote object that passes each incoming request message to one shared message client.
 * The synchronous path turns runtime exceptions into an exception message, so such failures come
 * back to the caller as a response. The asynchronous path returns nothing and only traces
 * connector exceptions. Both paths write path-level trace before and after delegating, when that
 * level is enabled.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.jmx.ExceptionMessage;
import com.sap.engine.services.jmx.JmxServiceMessageClient;
import com.sap.engine.services.jmx.RequestMessage;
import com.sap.engine.services.jmx.ResponseMessage;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * This class represents the server part of
 * jmx connector service, which receives request messages over <i>RMI/P4</i>.
 * For each request it delegates {@link RequestMessage} created from the
 * client side to the {@link JmxServiceMessageClient}. Then waits for a
 * response {@link ResponseMessage} and resends the result to the
 * requester client over <i>RMI/P4</i>.
 *
 */
 
public class P4ConnectorServerImpl extends PortableRemoteObject 
  implements P4ConnectorServer
{

  /**
   * Set once at construction and used by both invocation paths for every request.
   */
  private JmxServiceMessageClient msgClient;
    
  private static final Location LOCATION = Location.getLocation(P4ConnectorServerImpl.class);

  public P4ConnectorServerImpl(JmxServiceMessageClient msgClient) throws RemoteException {
    // The PortableRemoteObject constructor exports this instance, so it can receive remote calls
    // once construction completes.
    super();
    this.msgClient = msgClient;
  }
  
  public ResponseMessage invokeMbs(RequestMessage request) {
    ResponseMessage rm;
    try {
      // Checking the level first avoids calling toString on the request when path tracing is off.
      if (LOCATION.beLogged(Severity.PATH))
        LOCATION.pathT("invokeMbs(RequestMessage)", "request received {0}", new Object[] { request == null ? null : request.toString()});
      rm = msgClient.invokeMbs(request);
      if (LOCATION.beLogged(Severity.PATH))
        LOCATION.pathT("invokeMbs(RequestMessage)", "request execution finished successfully for request {0}", new Object[] { request == null ? null : request.toString()});
    } catch (RuntimeException e) {
      // The request is concatenated into the message, so a null request is logged as "null".
      LoggingUtilities.logAndTrace(Severity.ERROR, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000011", null, null, 
        "Runtime exception occurred while processing external JMX request "+request, new Object[]{});
      // Wraps the cause with a message key, so the client receives an error response instead of a
      // thrown remote exception.
      rm = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
    }
    return rm;
  }
  
  public void invokeMbsAsync(RequestMessage request) {
    try {
      if (LOCATION.beLogged(Severity.PATH))
        LOCATION.pathT("invokeMbs(RequestMessage)", "request received {0}", new Object[] { request == null ? null : request.toString()});
      msgClient.invokeMbsAsync(request);
      if (LOCATION.beLogged(Severity.PATH))
        LOCATION.pathT("invokeMbsAsync(RequestMessage)", "request execution finished successfully for request {0}", new Object[] { request == null ? null : request.toString()});
    } catch (JmxConnectorException e) {
      // Because the method is void, this trace is the only record of the failure, and runtime
      // exceptions are not caught here.
      LOCATION.traceThrowableT(Severity.ERROR, "invokeMbsAsync(RequestMessage)", "asynchronous request failed "+request, e);
    }
  }
}
