package com.sap.engine.messaging.impl.core.transport.http;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;

/**
 * Work for the
 * {@link SecureConnectionTransmitter}.
 */
public class SecureConnectionTransmitterWork
	extends AbstractMSWork {
	
	//---------------------------------
	// Version constant.
	//---------------------------------
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/SecureConnectionTransmitterWork.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	//---------------------------------
	// Member variables.
	//---------------------------------	
	private SecureConnectionTransmitter transmitter;
	private TransportPackage transportPackage;
	private Endpoint endpoint;
	private Credential credential;
	
	private boolean hasFinished = false;
	private MessagingException exception = null; 
	private TransportPackage responseTransportPackage = null;
	
	
  /**
   * Constructs a work object with the reference to the transmitter,
   * TransportPackage, Endpoint and Credential.
   */
	public SecureConnectionTransmitterWork(SecureConnectionTransmitter transmitter, 
			TransportPackage transportPackage,
			Endpoint endpoint, Credential credential) throws MessagingException {
		
	  final String SIGNATURE = 
	  	"SecureConnectionTransmitterWork(SecureConnectionTransmitter, TransportPackage, Endpoint, Credential)";
	  if (TRACE.beLogged(200)) {
	  	TRACE.entering(SIGNATURE, transmitter, transportPackage, endpoint, credential);
	  }
	  this.transmitter = transmitter;
	  this.transportPackage = transportPackage;
	  this.endpoint = endpoint;
	  this.credential = credential;
  	
    /* Use the ThreadName concatenated with "IAIKTransmitterWork" as the WorkName. 
     * This is used to sync, so that we could block the calling Thread until 
     * the work object is executed */
    workName = "IAIKTransmitterWork_" + Thread.currentThread().getName();
	  if (TRACE.beLogged(200)) {
	  	TRACE.exiting(SIGNATURE);
	  }
	}
	
	
	/**
	 * Returns <code>true</code> when the work has run.
	 * 
	 * @return <code>true</code> when the work has run.
	 */
	public boolean hasFinished() {
		// The caller should read this only while holding the workName lock, since the field is not
		// volatile.
		return hasFinished;
	}
	
	/**
	 * Returns the {@link MessagingException} thrown from transmitter.
	 * 
	 * @return A <code>MessagingException</code>.
	 */
	public MessagingException getException() {
		return exception;
	}
	
	/**
	 * Returns the response transport package.
	 * 
	 * @return Response transport package.
	 */
	public TransportPackage getResponseTransportPackage() {
		return responseTransportPackage;
	}
	
  /**
   * {@inheritDoc}
   * 
   */
  public void release() {
  	
  	final String SIGNATURE = "release()";
  	
  	TRACE.entering(SIGNATURE);
  	
  	TRACE.exiting(SIGNATURE);
  }
  
  
  /**
   * {@inheritDoc}
   * Calls doTransmit on transmitter. 
   */
  public void run() {
  	
  	final String SIGNATURE = "run()";
  	
  	TRACE.entering(SIGNATURE);
  	
  	responseTransportPackage = null;
    // Runs under the same lock the caller waits on, so hasFinished, exception and the response are
    // visible to the caller once it wakes.
    synchronized (workName) {
    	try {
    		// do the actual transmission
    		responseTransportPackage = transmitter.doTransmit(transportPackage, endpoint, credential);
    	} catch(MessagingException mex) {
    		TRACE.catching(SIGNATURE, mex);
    		TRACE.errorT(SIGNATURE, "Caught exception in async IAIKTransmitter sys level thread. " +
    				"Returning exception to calling thread.");
    		/* Keep this to be used by the waiting object after the notify is called */
    		exception = mex;
    	} finally {
    		// Set in finally so the caller is always released. A runtime exception that is not a
    		// MessagingException would still release it, but with no response and no exception
    		// set.
    		hasFinished = true;
    		/* On finishing the transmission. Notify the waiting calling Thread */
    		workName.notifyAll();
    	}
  	}
  	
  	TRACE.exiting(SIGNATURE);
  }

}
