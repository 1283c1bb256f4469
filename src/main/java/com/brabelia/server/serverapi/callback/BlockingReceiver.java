package com.brabelia.server.serverapi.callback;

import com.brabelia.api.server.Message;
import com.brabelia.common.remote.MMRemoteObject;
import com.brabelia.common.util.RemoteUtil;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * A blocking receiver receives responses.  It can use them or wait for them
 */
public class BlockingReceiver extends MMRemoteObject implements ResponseReceiver {

	// responses from subscriptions are put here when received
	private Map responses;
	
	/**
	 * Constructor for BlockingReceiver.
 	 * Exports this receiver for the given app server type.
	 */
	public BlockingReceiver(String appServerType) throws RemoteException {
		super();
		RemoteUtil.exportObject(this, appServerType);
		responses = new HashMap();
	}
	
	
	/**
	 * Receive the response to a query request
	 *
	 * @param response      The response to deliver
	 */
	public final synchronized void receive(Response response) throws RemoteException {
		// A later response with the same RequestID replaces one that no caller has taken yet.
		// notifyAll is needed because each waiting get() waits for a different id, and a single
		// notify could wake the wrong one.
		responses.put(response.getRequestID(), response);
		notifyAll();
	}

	/**
	 * Receive a message from the server. Messages are ignored.
	 * @param message
	 * @throws RemoteException
	 */
	public final synchronized void receiveMessage(Message message) throws RemoteException{
	}

	/**
	 * Block until the response is available and return the response.
	 *
	 * @param id    The RequestID for this request (see
	 *              RequestID)
	 * @return      the response for this request
	 */
	public synchronized Response get(RequestID id) throws InterruptedException {
		// if the result is not yet available
		while( ! responses.containsKey(id) ) {
			// wait for a result
			wait();
		}
		// Removing the entry means each response is handed out once. A second get for the same id
		// blocks until another response with that id arrives.
		Response response = (Response) responses.get(id);
		responses.remove(id);
		
		return response;			
	}
	
	/**
	 * Block until maxWait for the response and return the response.
	 *
	 * @param id    The RequestID for this request (see
	 *              RequestID)
	 * @return      the response for this request or null if no response was found
	 */
	public synchronized Response get(RequestID id, int maxWait) throws InterruptedException {
		// Each wait is given only the time remaining, so wakeups for other ids do not stretch the
		// deadline. For example, with maxWait 500 and a wakeup after 200 ms, the next wait is 300.
		// The loop condition keeps that argument above zero, so wait(0), which has no limit, is
		// never reached. A maxWait of zero or less skips waiting.
		long startTime = System.currentTimeMillis();
		long checkTime = startTime;
		
		// if the result is not yet available
		while( ! responses.containsKey(id) && (checkTime- startTime < maxWait)) {
			wait(maxWait - (checkTime - startTime));
			checkTime=System.currentTimeMillis();
		}
		
		// The map is checked again because the response may have arrived just as the time ran out.
		if (responses.containsKey(id)) {
			Response response = (Response) responses.get(id);
			responses.remove(id);
			return response;
		}
		
		return null;
	}
	

}
