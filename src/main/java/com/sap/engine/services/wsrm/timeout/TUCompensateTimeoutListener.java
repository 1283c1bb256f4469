/*
 * Timeout callback that compensates one message by passing its byte state to
 * RMU.restartClientRuntime, then updates the shared RMU.RMDH compensation table.
 */
package com.sap.engine.services.wsrm.timeout;

import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;

public class TUCompensateTimeoutListener implements TimeoutListener {
	
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/timeout/TUCompensateTimeoutListener.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private String msgID;
	private byte[] msgState;
	
	public TUCompensateTimeoutListener(String msgID, byte[] msgState) {
		this.msgID = msgID;		
		this.msgState = msgState;
	}	
	
	/**
	 * Retries restarting the client runtime with a doubling interval, then
	 * removes the compensation entry for the message.
	 */
	public void timeout() {
		final String SIGNATURE = "timeout()";
		int retries = 10;
		double interval = 1000;
		try {
			// retries starts at 10 and is decremented before each call, so there are at most 9
			// restart calls; each failure is followed by a sleep of 1000, 2000, … 256000 ms
			// (511000 ms in total).
			while(--retries > 0 && !RMU.restartClientRuntime(this.msgState, null)) {
				Thread.sleep((long) interval);
				interval = 2*interval;
			}
			// Reached whether or not the last restart succeeded; a ProtocolException or an
			// interrupt skips it and leaves the entry in place.
			RMU.RMDH.tuCompensateMsgs.remove(msgID);
			RMU.RMDH.updateCompensates();
		} catch(InterruptedException ex) {
			TRACE.catching(SIGNATURE, ex);
		} catch(ProtocolException ex) {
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
