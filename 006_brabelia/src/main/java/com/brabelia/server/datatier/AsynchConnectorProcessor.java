package com.brabelia.server.datatier;

import com.brabelia.common.properties.TextManager;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.server.datatier.exceptions.ConnectorException;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.metadata.RuntimeMetadataFacade;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.serverapi.RequestID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Connector processor for asynchronous connections. Requests are translated
 * and submitted to an AsynchConnectorConnection, while a read worker and a
 * heartbeat worker run alongside it. Subscription requests are kept so that
 * responses can be delivered to them by key.
 */

public class AsynchConnectorProcessor extends ConnectorProcessor {
	
	//The heartbeat worker
	private HeartbeatWorker heartbeat;
	
	//The read worker
	private ReadWorker reader;
	
	//the connection object, transformed to correct interface type
	private AsynchConnectorConnection connection;
	
	//the translator object, transformed to correct interface type
	private AsynchConnectorTranslator translator;
	
	//A map containing lists of kept requests. The keys are the translated source
	//request keys and the objects in the list are the kept AtomicQueryRequests
	private Map deliveryMap = Collections.synchronizedMap(new HashMap());
	
	//Map of requestIDs to the translated Objects
	private Map sourceKeys = Collections.synchronizedMap(new HashMap());
	
	/**
	 * This method should NOT close() the connection on exceptions
	 */
	public final synchronized void process(AtomicQueryRequest atomicRequest) throws Exception {
		ConnectorLogManager.logTrace(atomicRequest.getRequestID(), getProcessorID(), "Begin processing"); //$NON-NLS-1$
		
		//if something cached, return it
		if(checkCache(atomicRequest)) {
			return;
		}
		
		//set the metadata
		RuntimeMetadataFacade metadata = RuntimeMetadataFacade.lookupWithRequest(atomicRequest);
		VirtualDatabaseID vdbID = metadata.getVirtualDatabaseID();
		VirtualDatabaseMetadata vdm = RuntimeMetadataCatalog.getVirtualDatabaseMetadata(vdbID);
		// The translator is shared, so its metadata is set just before translating. This relies on
		// process being synchronized.
		getTranslator().setVirtualDatabaseMetadata(vdm);
		
		//Translate the requests and send it to the source
		Object translation = this.getTranslator().translateRequest(atomicRequest);
		
		//type 1 requests are kept for later delivery
		if(atomicRequest.getType() == 1) {
			// Type 1 requests are kept under their source key. Any other type drops an earlier
			// entry for the same request ID.
			addToDeliveryMap(this.getTranslator().getKeyFromRequest(translation),atomicRequest);
		} else {
			removeFromDeliveryMap(atomicRequest);
		}

		// For a three-element array translation only the third element is logged; anything else is
		// logged whole.
		Object toLog = translation;
		if (toLog instanceof Object[]) {
			Object[] toLogArray = (Object[]) toLog;
			if (toLogArray.length == 3) {
				toLog = toLogArray[2];
			}
		}
		
		ConnectorLogManager.logDetail(atomicRequest.getRequestID(), getProcessorID(), new Object[] {"Submitting source specific request Object: ", toLog}); //$NON-NLS-1$
		// The delivery map is updated before submission, so a response read right away can already
		// be matched by key.
		this.connection.submitRequest(translation);		
	}
	
	/**
	 * Sets the connection and starts the read and heartbeat workers
	 */	
	protected final void setConnectorConnection(ConnectorConnection connection) {
		
		// A connection that is not an AsynchConnectorConnection fails here with
		// ClassCastException.
		this.connection = (AsynchConnectorConnection)connection;
		
		//Start the read worker
		reader = new ReadWorker(this);
		reader.setShouldRun(true);
		reader.start();

        // HeartbeatPeriod defaults to 30. A non-numeric value falls back to 30 rather than failing
        // setup.
        int heartbeatPeriod = 30;
        try {
            heartbeatPeriod = Integer.parseInt(getProperties().getProperty("HeartbeatPeriod", "30")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch(Exception e) {
            heartbeatPeriod = 30;
        }
		
		//Start the hearbeat worker
		heartbeat = new HeartbeatWorker(this, heartbeatPeriod);
		heartbeat.setShouldRun(true);
		heartbeat.start();		
		
		
	}
	
	/**
	 * Sets the new translator
	 */
	protected final void setConnectorTranslator(ConnectorTranslator translator) {
		this.translator = (AsynchConnectorTranslator)translator;
	}
	
	
	/*
	 * Validity is determined by the connection
	 */
	public final boolean isValid() {
		return this.connection.isValid();
	}
	
	public final void shutdown() {
        //close the connection
        try {
        	//stop the workers and close the connection
        	ConnectorLogManager.logDetail(null, getProcessorID(), "Closing connection due to processor shutdown"); //$NON-NLS-1$
			// The workers are only flagged to stop; this method does not wait for them.
			reader.setShouldRun(false);
			heartbeat.setShouldRun(false);
            connection.closeConnection();            
        } catch (Exception e) {
            //always handle silently
            getExceptionHandler().handle(e);            
        } 
		
		//send exceptions back to the client manager so that exceptions occurred
		//during shutdown can be sent back to the client
		try {
			// Iterating values() of a synchronized map requires holding the map's own monitor.
			// Each kept request gets a ConnectorException through its response handler before the
			// map is cleared.
			synchronized(this.deliveryMap) {
				Iterator iter = deliveryMap.values().iterator();
				while(iter.hasNext()) {
					LinkedList aqrs = (LinkedList) iter.next();
					synchronized ( aqrs ) {
						ListIterator items = aqrs.listIterator();
						while ( items.hasNext() ) {
							AtomicQueryRequest aqr = (AtomicQueryRequest) items.next();
							getExceptionHandler().handle(new ConnectorException("ERR.018.003.0001",TextManager.INSTANCE.getText("ERR.018.003.0001")), aqr.getResponseHandler(), aqr);//$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
				deliveryMap.clear();
			}
		} catch (Exception e) {
            //always handle silently
            getExceptionHandler().handle(e);            
        }
        
        sourceKeys.clear();
	}
	
	public boolean isRemovable() {
		synchronized(this.deliveryMap) {
			// A processor is removable only when no kept request remains.
			return deliveryMap.size() == 0;
		}
	}
	
	
	/* 
	 * @see com.brabelia.server.datatier.ConnectorProcessor#getAtomicQueryRequests(java.lang.Object)
	 */
	public final List getAtomicQueryRequests(Object key) {
		// Works on a copy, so removals below do not change the returned list.
		List reqs = getRequestsForKey(key);

		Iterator i = reqs.iterator();
		while (i.hasNext()) {
			AtomicQueryRequest req = (AtomicQueryRequest)i.next();
			// Non-subscription requests are delivered once and then dropped; subscriptions stay
			// for later responses.
			if ( !req.isSubscription() ) {
				removeFromDeliveryMap(req);
			}
		}
		return reqs;
	}

	public final AsynchConnectorConnection getConnection() {
		return this.connection;
	}
	
	public final List getRequests() {
		List allRequests = new ArrayList();
		
		//Get a list of all the aqrLists
		Collection aqrLists = this.deliveryMap.values();
		
		// The values view is taken outside the lock but iterated inside it, as a synchronized map
		// requires.
		synchronized(this.deliveryMap){
			//Iterate over them and copy them into big list
			Iterator iterator = aqrLists.iterator();
			while (iterator.hasNext()) {
				allRequests.addAll((List)iterator.next());
			}
		}
		
		return allRequests;
	}
	
	private final void addToDeliveryMap(Object sourceKey, AtomicQueryRequest request) {
		synchronized(this.deliveryMap) {
		List aqrs = (List) this.deliveryMap.get(sourceKey);
		if (aqrs == null) {
			aqrs = new LinkedList();
			this.deliveryMap.put(sourceKey,aqrs);
		}
		// Duplicates are ignored. sourceKeys records each request's key so removal needs only the
		// request.
		if ( !aqrs.contains(request) ) {
			aqrs.add(request);
		}
		this.sourceKeys.put(request.getRequestID(),sourceKey);
		}
	}
	
	private final void removeFromDeliveryMap(AtomicQueryRequest request) {
		synchronized(this.deliveryMap) {
		Object sourceKey = null;
		RequestID reqID = request.getRequestID();
		sourceKey= this.sourceKeys.get(reqID);
		// The ID mapping is removed even if the request is no longer in the list.
		this.sourceKeys.remove(reqID);
		if ( sourceKey != null ) {
			List aqrs = (List) this.deliveryMap.get(sourceKey);
			if ( aqrs != null ) {
				int pos = aqrs.indexOf(request);
				if ( pos >= 0 ) {
					aqrs.remove(pos);
				}
				// Empty lists are removed so isRemovable can rely on the map size.
				if ( aqrs.size() == 0 ) {
					deliveryMap.remove(sourceKey);
				}
			}
		}
		}
	}
	
	private final List getRequestsForKey(Object sourceKey) {
		LinkedList aqrsCopy;
		synchronized( this.deliveryMap ) {
			LinkedList aqrs = (LinkedList) this.deliveryMap.get(sourceKey);	
			if ( aqrs != null ) {
				// A shallow copy is taken under the lock so callers can iterate without holding
				// it.
				aqrsCopy = (LinkedList)aqrs.clone();
			} else {
				aqrsCopy = new LinkedList();
			}
		}
		return aqrsCopy;
	}
	
	public final AsynchConnectorTranslator getTranslator() {
		return this.translator;
	}
		
}
