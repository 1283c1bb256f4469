package com.sap.engine.interfaces.sca.cluster;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.interfaces.sca.logtrace.impl.TraceConfigManager;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Class used for communication with particular service instance peers on other cluster nodes. 
 */
public class ClusterCommunicationHelper implements MessageListener {
	
    /**
     * Message type codes; receive dispatches on these, so senders and receivers on all nodes must
     * agree on the values.
     */
    private static final int FLUSH_ALL_MSG = 1;
    private static final int SEND_ENABLE_LOGGING = 2;
    private static final int SEND_DISABLE_LOGGING = 3;
	
    ///////////////////////////////////////////////////////////////////////
    //                             members
    ///////////////////////////////////////////////////////////////////////

    /**  MessageContext instance used in communication with the peers. */
    private MessageContext messageContext;

    ///////////////////////////////////////////////////////////////////////
    //                           constants
    ///////////////////////////////////////////////////////////////////////
    
    /** For tracing purpses - location. */
    private final static Location LOC = Location.getLocation(ClusterCommunicationHelper.class);
    /** For tracing purpses - location. */
    private final static Location LOCATION = Location.getLocation(ClusterCommunicationHelper.class);
    /** For tracing purpses - category. */
    private final static Category CATEGORY = Category.SYS_SERVER;
    
    /**
     * Creates a new instance of this class based on the specified message context.
     *
     * @param msgContext the message context to be used for communication with the peers
     */
    public ClusterCommunicationHelper(MessageContext msgContext) {
      // save the message context and register listener
      this.messageContext = msgContext;
      // Only one listener can be registered on a context; if one already is, it is replaced by
      // this instance.
      try {
        this.messageContext.registerListener(this);
      } catch (ListenerAlreadyRegisteredException e) {
        String msg = "[ctor] Error registering timeout listener";
        LOC.traceThrowableT(400, msg, e);
        // Unregister and retry once; a second failure becomes an unchecked exception and the
        // constructor fails.
        try {
          this.messageContext.unregisterListener();
          this.messageContext.registerListener(this);
        } catch (ListenerAlreadyRegisteredException e1) {
          throw new RuntimeException(e1);
        } 
      }
    }
    
    /**
     * Tell all cluster nodes to flush all pending messages.
     */
    public void sendFlushAll() {
        // A flush carries no payload; only the message type matters.
        byte[]	msg = new byte[0];
        sendToAll(msg, FLUSH_ALL_MSG, 0, msg.length);    
    }
    
    /**
     * Enable logging on all other nodes, based on what we have.
     */
    public void sendEnableLoggingToAll(byte[] serializedCfgEntries) {
        // A null array throws NullPointerException here before anything is sent.
        sendToAll(serializedCfgEntries, SEND_ENABLE_LOGGING, 0, serializedCfgEntries.length);    
    }
    
    /**
     * Disable logging on all other nodes, based on what we have.
     */
    public void sendDisableLoggingToAll(byte[] serializedCfgEntries) {
        sendToAll(serializedCfgEntries, SEND_DISABLE_LOGGING, 0, serializedCfgEntries.length);    
    }
         
    /**
     * @see com.sap.engine.frame.cluster.message.MessageListener#receive(int, int, byte[], int, int)
     */
    public void receive(int clusterID, int messageType, byte[] message, int offset, int length) {
    	// Unknown message types are ignored silently; offset and length are not applied, the whole
    	// array is handed on.
    	switch (messageType) {
    	case FLUSH_ALL_MSG:
            // Uses the variant that does not broadcast, so a received flush is not sent back out
            // to the cluster again.
            ESBTracerImpl.getInstance().flushAllWithoutBroadcast(true);
            break;
    	case SEND_ENABLE_LOGGING:
    		TraceConfigManager.getInstance().enableLogging(message);
    		break;
    	case SEND_DISABLE_LOGGING:
    		TraceConfigManager.getInstance().disableLogging(message);
    		break;    		 
    	}
    }
    
    /**
     * Stub that always answers with a single zero byte.
     * 
     * @see com.sap.engine.frame.cluster.message.MessageListener#receiveWait(int, int, byte[], int, int)
     */
    @Deprecated
    public MessageAnswer receiveWait(int clusterID, int messageType, byte[] message, int offset, int length) 
    		throws Exception {
    	// Replies to synchronous requests always carry one zero byte, regardless of message type.
    	return new MessageAnswer(new byte[]{ 0 });
    }
    
    /**
     * Invalidates this context; release all needed resources; this method has to be called by any class using this context. <p>
     */
    public void invalidate() {
        // Must be called when done, or this listener stays registered on the context.
        this.messageContext.unregisterListener();    	
    }
    
	/**
	 * Sends the specified message to all nodes.
	 * 
	 * @param message the message to be sent to all nodes
	 * @param messageType the type of the message to be sent
	 * @param offset the offset starting from which bytes to send from the message byte array
	 * @param length the length of the piece of the byte array to be sent as a message
	 */
	private void sendToAll(byte[] message, int messageType, int offset, int length) {
		// Send failures are only traced, never thrown, so callers cannot tell whether peers
		// received the message.
		try {
		  // A cluster id of -1 addresses the message to all nodes rather than a single one.
		  this.messageContext.send(-1, 
				                   (byte) 2,
				                   messageType, message, offset, length);			
		} catch (ClusterException e) {
			LOCATION.traceThrowableT(100, "Failed to send message to all server nodes", e);
		}
	}      
}
