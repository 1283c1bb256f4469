package com.sap.engine.services.wsrm.timeout;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.ReliableMessagingProvider;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessagingCustomProtocol;

/**
 * $Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/timeout/AcknowledgementTimeoutListener.java#1 $
 * Sends timer acknowledgements on client side 
 */
public class AcknowledgementTimeoutListener implements TimeoutListener {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/timeout/AcknowledgementTimeoutListener.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);
	private String sequenceID = null;
	private String rmVersionNS = null;
	private String soapVersionNS = null;
	private String ackEndpoint = null;	
	/**
	 * Default interval in milliseconds, also used when a value below 1 is passed in.
	 */
	private double ackInterval = 3000.0;
	//the maximal number of attempts to acknowledge message if there is no connection
	private int attempts = 10;
	//the maximal number of attempts to acknowledge message anyway
	private int attemptsOverall = 200;
	
	/**
	 * Creates new timer acknowledgement listener
	 * @param sequenceID the inbound sequence identifier
	 * @param rmVersionNS the reliable messaging version
	 * @param soapVersionsNS the SOAP version namespace
	 * @param ackEndpoint the acknowledgemenetEndpoint
	 * @param ackInterval the acknowledgement interval
	 */
	public AcknowledgementTimeoutListener(String sequenceID, String rmVersionNS, String soapVersionsNS, String ackEndpoint, double ackInterval) {
		this.sequenceID = sequenceID;
		this.rmVersionNS = rmVersionNS;
		this.soapVersionNS = soapVersionsNS;
		this.ackEndpoint = ackEndpoint;
		this.ackInterval = ackInterval;
	}
	
	/**
	 * Registers this listener with the timeout manager using the acknowledgement interval.
	 */
	public void run() {
		
		// Intervals below 1 ms, including zero and negative values, fall back to the 3000 ms
		// default.
		if(this.ackInterval < 1) {
			this.ackInterval = 3000.0; 
		}
		// The interval is truncated to long milliseconds, for example 3000.9 becomes 3000.
		ReliableMessagingProvider.getInstance().getTimeoutManager().registerTimeoutListener(this, (long) ackInterval, 0);

	}
	
	/**
	 * After the timer reaches some defined interval it sends acknowledgement 
	 * on the inbound sequence.
	 */
	public void timeout() {
		final String SIGNATURE = "timeout()";
	
		try {

			// This loop blocks the timeout thread until the sequence terminates, the endpoint is
			// anonymous, or an attempt limit is reached.
			while(true) {
				// If the status lookup fails, the sequence is treated as active, so an
				// acknowledgement is still attempted.
				SequenceStatus conStatus = SequenceStatus.ACTIVE;
				try {
					conStatus = RMU.MS_API.getMessageAccess().getSequenceStatus(sequenceID, MessageDirection.INBOUND);
				} catch(MessagingException ex) {
					TRACE.catching(SIGNATURE, ex);
				}
				if(conStatus != null && conStatus == SequenceStatus.TERMINATED) {
					break;
				}
				try {
					
					//anonymous endpoints cannot receive acknowledgements
					if(ackEndpoint == null || 
							ackEndpoint.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous") ||
							ackEndpoint.equals("http://www.w3.org/2005/08/addressing/anonymous") ||
							ackEndpoint.startsWith("http://docs.oasis-open.org/ws-rx/wsrm/200608/anonymous?id=")) {
						break;
					}
					// Acknowledgements are sent only for the 2005/02 namespace; other versions
					// just keep polling until a limit is hit.
					if(rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
						ReliableMessagingCustomProtocol.sendAcknowledgement(new EndpointReference(ackEndpoint), this.sequenceID, 
								MessageDirection.INBOUND, RMU.getSoapStubVersion(soapVersionNS), null);							
					}
					
				} catch(ProtocolException ex) {
					TRACE.catching(SIGNATURE, ex);
					if(--attempts < 1) {
						break;
					}
				}
			
				// Here a failed status lookup defaults to TERMINATED, so the loop stops instead of
				// retrying.
				conStatus = SequenceStatus.TERMINATED;
				try {
					conStatus = RMU.MS_API.getMessageAccess().getSequenceStatus(sequenceID, MessageDirection.INBOUND);
				} catch(MessagingException ex) {
					TRACE.catching(SIGNATURE, ex);
				}
				if(conStatus == SequenceStatus.TERMINATED) {
					break;
				}								
				if(--attemptsOverall <= 0) {
					break;
				}
				
				// Each wait grows by 20 percent: 3000, 3600, 4320 ms, and so on.
				ackInterval*=1.2f;
				Thread.sleep((long) ackInterval);	
			}
		} catch(InterruptedException ex) {
			TRACE.catching(SIGNATURE, ex);
		}
	}
	
	/**
	 * @see com.sap.engine.services.timeout.TimeoutListener#check()
	 */
	public boolean check() {
		return true;
	}

}
