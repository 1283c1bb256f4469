package com.brabelia.server.serverapi.callback;

import com.brabelia.api.server.Message;
import com.brabelia.common.remote.MMRemoteObject;
import com.brabelia.common.util.RemoteUtil;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * An event receiver passes received responses and messages to registered listeners.
 */
public class EventReceiver extends MMRemoteObject implements ResponseReceiver {

    // listeners
    private Map responseListeners = new HashMap();
    /**
     * Listeners are called in the order they were added. Duplicates are allowed, so a listener
     * added twice receives each message twice. remove drops one occurrence.
     */
    private LinkedList messageListeners = new LinkedList();
    
    // for generating ids
    private int nextUniqueID;

	/**
	 * Constructor for EventReceiver.
 	 * Exports this receiver for the given app server type.
	 */
	public EventReceiver(String appServerType) throws RemoteException {
		super();
		RemoteUtil.exportObject(this, appServerType);
	}
	
	/**
	 * Ids start at 0 and are never reused within this receiver.
	 */
	private synchronized int getNextUniqueID() {
	    return nextUniqueID++;
	}
	
	/**
	 * Add a response listener.
	 * @return an id that responses carry as their listener id, or null if the listener is null
	 */
	public synchronized Object addResponseEventListener(ResponseEventListener l) {
	    if(l != null) {
		    int id = this.getNextUniqueID();
		    // The id is boxed so it can serve as a map key. It is matched by equals against the
		    // listener id carried by each Response.
		    Integer idKey = new Integer(id); // need this wrapper
		    // Adding the same listener again registers it under a new id, and both ids deliver to
		    // it.
		    this.responseListeners.put(idKey, l);
		    return idKey;
	    }
	    return null;
	}
	
	/**
	 * Remove a response listener.
	 * @param l the listener to remove
	 */
	public synchronized void removeResponseEventListener(ResponseEventListener l) {
	    // inefficient
	    Iterator iter = this.responseListeners.entrySet().iterator();
	    while(iter.hasNext()) {
	        Map.Entry entry = (Map.Entry)iter.next();
	        // Listeners are compared by identity. Only the first matching entry is removed, so a
	        // listener registered twice keeps its other id.
	        if(entry.getValue() == l) {
	            this.responseListeners.remove(entry.getKey());
	            break;
	        }
	    }
	}
	
	/**
	 * Add a message event listener.
	 */
	public synchronized void addMessageEventListener(MessageEventListener l) {
	    if(l != null) {
	        this.messageListeners.add(l);
	    }
	}
	
	/**
	 * Remove a message listener.
	 */
	public synchronized void removeMessageEventListener(MessageEventListener l) {
	    this.messageListeners.remove(l);
	}
	
	/**
	 * Receive the response to a query request
	 *
	 * @param response      The response to deliver
	 */
	public final synchronized void receive(Response response) throws RemoteException {
		// Responses without a listener id, or whose id has no registered listener, are dropped.
		Object idKey = response.getListenerID();
		if(idKey != null) {
			ResponseEventListener l = (ResponseEventListener)this.responseListeners.get(idKey);
			if(l != null) {
				// The listener runs while this object's lock is held. Other threads adding or
				// removing listeners wait until it returns.
				l.deliverResponse(response);
			}
		}
	}
	
	/**
	 * Receive a message from the server and pass it to all message listeners.
	 * @param message
	 * @throws RemoteException
	 */
	public final synchronized void receiveMessage(Message message) throws RemoteException {
		// A listener that changes messageListeners on this thread during delivery makes this
		// iterator throw ConcurrentModificationException.
		Iterator messageIter = this.messageListeners.iterator();
		while(messageIter.hasNext()) {
			MessageEventListener l = (MessageEventListener)messageIter.next();	
			l.deliverMessage(message);
		}
	}	
}
