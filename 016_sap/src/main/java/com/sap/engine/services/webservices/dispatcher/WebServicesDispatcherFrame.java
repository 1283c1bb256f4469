/*
 * Plugs the web services dispatcher into the cluster communication layer. start registers a
 * transport supplier under the "wsclients" name, this object as message listener, a
 * WSCommunicationProcessor as session processor, and this object as a container event listener for
 * the "log" name. Other nodes send synchronous messages that receiveWait dispatches by type,
 * either to open a socket for them and return its connection ID or to report a used port number.
 * The service context stored by start is used by every later call, so start must run before stop
 * or any message handling.
 */
package com.sap.engine.services.webservices.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.session.PortNamePair;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.interfaces.log.LogInterface;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.webservices.common.OpenSocketRequest;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class WebServicesDispatcherFrame implements CommunicationServiceFrame,MessageListener, ContainerEventListener {

  /**
   * Name used both to register the transport supplier and to open sockets in
   * getConnectionIDAnswer, so the two must stay the same.
   */
  public static final String WS_CLIENTS_SUPPLIER = "wsclients";

  private CommunicationServiceContext serviceContext = null;
  /**
   * Created in start and set to null in stop; it holds the mapping from connection IDs to the node
   * that asked for them.
   */
  private WSCommunicationProcessor wsCommunicationProcessor = null;
  
  /* CommunicationServiceFrame implementation */

  public void start(final CommunicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    try {
      CommunicationClusterContext clusterContext = serviceContext.getClusterContext();
      clusterContext.getTransportContext().registerTransportSupplier(WS_CLIENTS_SUPPLIER, new WSClientsTransportSupplier());
      clusterContext.getMessageContext().registerListener(this);
      wsCommunicationProcessor = new WSCommunicationProcessor();
      clusterContext.getCommunicationSessionContext().registerProcessor(wsCommunicationProcessor);
      // Mask and name set for the container event registration; the "log" name is the one
      // interfaceAvailable checks for.
      int mask = 192;
      Set names = new HashSet(1);
      names.add("log");
      serviceContext.getServiceState().registerContainerEventListener(mask,names,this);
    } catch (ListenerAlreadyRegisteredException e) {
    	// Only a duplicate listener registration is caught; it is logged and rethrown as
    	// ServiceException so the start fails.
    	Location wsLocation = Location.getLocation(WSLogging.WEBSERVICES_LOCATION);
    	wsLocation.catching(e);
      throw new ServiceException("Unable to register wsCommunicationProcessor. Reason is: " + e.toString()); 
    }
  }
    
  /**
   * Removes the message listener, transport supplier and session processor registered by start,
   * then drops the processor reference.
   */
  public void stop() {
    serviceContext.getClusterContext().getMessageContext().unregisterListener();
    serviceContext.getClusterContext().getTransportContext().
                     unregisterTransportSupplier(WS_CLIENTS_SUPPLIER);
    serviceContext.getClusterContext().getCommunicationSessionContext().unregisterProcessor();
    wsCommunicationProcessor = null;
  }

  public boolean setServiceProperty(String name, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties props) {
    return false;
  }

  /**
   * Asynchronous messages are ignored; the handled types are answered in receiveWait.
   */
  public void receive(int from, int type, byte[] msg, int off, int len) {
  }

  /**
   * Type 0 opens a socket and answers its ID, types 2 and 3 answer the port registered under
   * "http|ssl" or "http", and any other type gets a null answer.
   */
  public MessageAnswer receiveWait(int from, int type, byte[] msg, int off, int len) {
    switch (type) {
      case 0:
        return getConnectionIDAnswer(from,msg,off,len);
      case 2:
        return getPortAnswer("http|ssl");
      case 3:
        return getPortAnswer("http");
    }
    return null;
  }

  private MessageAnswer getConnectionIDAnswer(int from, byte[] msg, int off, int len) {
    int connectionID = -1;
    try {
      // The bytes from off for len hold one serialized OpenSocketRequest carrying the target host
      // and port.
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(msg,off,len));
      OpenSocketRequest openSocketRequest = (OpenSocketRequest) in.readObject();
      String host = openSocketRequest.getHost();
      int port = openSocketRequest.getPort();
      // The buffer goes back to the pool only after the request object has been read out of it.
      serviceContext.getCoreContext().getPoolContext().release(msg);
      connectionID = serviceContext.getClusterContext().getCommunicationSessionContext().
                                    openSocket(host, port, WS_CLIENTS_SUPPLIER);
      // The new connection ID is mapped to the requesting node before the processor initializes
      // the socket from the request.
      wsCommunicationProcessor.getConnectionApplicationMapping().put(connectionID, from);
      wsCommunicationProcessor.initializeSocketOfConnection(connectionID, openSocketRequest);
    } catch (Exception e) {
      // Any failure while reading, opening or mapping is logged and answered with connection ID
      // -1.
      connectionID = -1;
      Location wsLocation = Location.getLocation(WSLogging.WEBSERVICES_LOCATION);
      wsLocation.catching(e);
    }
    // The answer is the single int turned into bytes, so the sender reads one connection ID or -1.
    return new MessageAnswer(Convert.intArrToByteArr(new int[]{connectionID}));
  }

  private MessageAnswer getPortAnswer(String portType) {
    try {
      PortNamePair[] portNamePairs = serviceContext.getClusterContext().
                                     getCommunicationSessionContext().getUsedPorts();
      // Stays -1 when no used port has exactly the requested name; the first matching pair wins.
      int port = -1;
      for(int i = 0; i < portNamePairs.length; i++) {
        PortNamePair pair = portNamePairs[i];
        if(portType.equals(pair.getName())){
          port = pair.getPort();
          break;
        }
      }
      // Writes the port as one 4-byte big-endian int, so 50000 becomes 00 00 C3 50 and a missing
      // port becomes FF FF FF FF.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      DataOutputStream dataOut = new DataOutputStream(out);
      dataOut.writeInt(port);
      dataOut.flush();
      byte[] body = out.toByteArray();
      return new MessageAnswer(body);
    } catch(Throwable thr) {
    	// On any error the body has zero bytes instead of four, which differs from the -1 sent for
    	// a missing port.
    	Location wsLocation = Location.getLocation(WSLogging.WEBSERVICES_LOCATION);
    	wsLocation.catching(thr);
    	return new MessageAnswer(new byte[0]);
    }
  }

  /* ContainerEventListener implementation */

  public void containerStarted() {}

  public void beginContainerStop() {}

  public void serviceStarted(String serviceName, Object serviceInterface) {}

  public void serviceNotStarted(String serviceName) {}

  public void beginServiceStop(String serviceName) {}

  public void serviceStopped(String serviceName) {}

  /**
   * Only the "log" interface is acted on: it is cast to LogInterface and the "webservices" logger
   * is activated.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if(interfaceName.equals("log")){
      LogInterface log = (LogInterface) interfaceImpl;
      log.activateLogger("webservices");
    }
  }

  public void interfaceNotAvailable(String interfaceName) {}

  public void markForShutdown(long stopTime) {}



}
