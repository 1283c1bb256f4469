/*
 * Shares connection errors across cluster nodes. The constructor registers this object as a
 * listener on the cluster message context. broadcastConnectionErrorOccured sends a factory search
 * name as a message body, and receive on each node looks that name up among the registered
 * factories and validates that factory's connection set. unregister removes the listener that the
 * constructor registered.
 */
package com.sap.engine.services.connector.cluster;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import javax.resource.ResourceException;

public class ClusterCommunicator implements MessageListener {

  private static Location location = Location.getLocation(ClusterCommunicator.class);
  
  ApplicationServiceContext appCtx = null;
  MessageContext messageCtx = null;

  public ClusterCommunicator(ApplicationServiceContext appCtx) {
    this.appCtx = appCtx;
    messageCtx = appCtx.getClusterContext().getMessageContext();
    try {
      // A second registration is only traced, so construction still succeeds and the instance can
      // still send messages.
      messageCtx.registerListener(this);
    } catch (ListenerAlreadyRegisteredException larex) {
      location.traceThrowableT(
          Severity.ERROR,
          ">>> " + this + "(). MessageListener already registered.",
          larex);
    }    
  }
  
  public void broadcastConnectionErrorOccured(String searchName) {

    // getBytes uses the platform default charset, and receive decodes with new String(byte[], int,
    // int), which also uses the default charset. Sender and receiver must therefore share the same
    // default charset, or the name may not match any registered factory.
    byte[] messageByteArray = searchName.getBytes();
    
    try {
      messageCtx.send(
          0,
          (byte) 2,
          1,
          messageByteArray,
          0,
          messageByteArray.length);
    } catch (ClusterException cex) {
      location.traceThrowableT(
          Severity.ERROR,
          ">>> " + this + ".broadcastConnectionErrorOccurred(). Error while sending message to the" +
          "cluster.",
          cex);
    }    
  }

  public void unregister() {
    messageCtx.unregisterListener();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.message.MessageListener#receive(int, int, byte[], int, int)
   */
  public void receive(int serverId, int messageId, byte[] message, int offset, int length) {
    
    // read message body
    String searchName = new String(message, offset, length);
    // get the right AdapterCache
    AdapterCache ac = (AdapterCache) ResourceObjectFactory.getRegisteredFactories().get(searchName);
    // If no factory is registered under the name on this node, a warning is logged and nothing is
    // validated.
    if (ac == null) {
      location.logT(
          Severity.WARNING,
          ">>> " + this + ".receive(). No connection factory registered under " + searchName + ".");
      return;
    }

    // get the connection set
    ConnectionHashSet conSet = ac.getConnectionSet();    
    // validate connection set

    try {
      // Validation failures are traced rather than rethrown, so receive never passes a
      // ResourceException back to the messaging layer.
      conSet.validateConnections();              
    } catch (ResourceException rex) {
      location.traceThrowableT(
          Severity.ERROR,
          ">>> " + this + ".receive(). Error while validating connections.",
          rex);
    }    
  }

  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.message.MessageListener#receiveWait(int, int, byte[], int, int)
   */
  public MessageAnswer receiveWait(int serverId, int messageId, byte[] message, int offset, int length) {
    // Synchronous requests get no answer object.
    return null;
  }
  
}
