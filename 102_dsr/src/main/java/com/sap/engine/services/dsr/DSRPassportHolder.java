package com.sap.engine.services.dsr;

import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.guid.GUID;
import com.sap.jdsr.writer.DsrFactory;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.Hashtable;
import java.util.Properties;

/**
 * An object holding a DSR passport.
 */ 
class DSRPassportHolder implements SessionListener {
	
	/**
	 * The constants defining the possible passport types
	 */
	public static final byte TYPE_UNKNOWN = 0;
	public static final byte TYPE_ANONYMOUS = 1;
	public static final byte TYPE_EXTERNAL = 2;
	public static final byte TYPE_MAPPED = 3;
	
	/**
	 * The DSR Handler
	 */
	private DSRHandlerJ2EENode dsrHandler;
	
	/**
	 * The passport itself
	 */
	private DsrIPassport passport = null;

	/**
	 * The reference to the Security Session associated to the current activity.
	 */
	private SecuritySessionReference session = null;

	/**
	 * The type of the hold passport. It can be one of the constants: 
	 * TYPE_UNKNOWN, TYPE_ANONYMOUS, TYPE_EXTERNAL or TYPE_MAPPED
	 */
	private byte type = TYPE_UNKNOWN;

	/**
	 * A collection for transient data.
	 */
	private Hashtable transientData = new Hashtable(20);

	/**
	 * Keeps the point in time when the corresponding activity was started.
	 */
	private long transactionStartTime = System.currentTimeMillis();

	/**
	 * Keeps the transaction ID of the current logical transaction
	 */
	private String transID = (new GUID()).toHexString();
	
	
	/**
	 * Constructs an object holding the SAP Passport.
	 * An anonymous DSR passport is constructed
	 */
	DSRPassportHolder() {
			// This holder has no session and no handler, so a later map call is still allowed to
			// succeed.
			type = TYPE_ANONYMOUS;
	}

	/**
	 * Constructs an object holding the SAP Pasport, attached to a corresponding Security Session.
	 * 
	 * @param _dsrHandler	the DSR Handler
	 * @param _session	the SSR thru this the Security Session will be accessed 
	 */
	DSRPassportHolder(DSRHandlerJ2EENode _dsrHandler, SecuritySessionReference _session) {
			// Throws IllegalArgumentException when the session reference, its referent, or the
			// handler is null.
			map(_dsrHandler, _session);
		}

	/**
	 * Maps the passport to the security session associated to the current activity.
	 * 
	 * @param _dsrHandler	the DSR Handler
	 * @param _session	the SSR thru this the Security Session will be accessed 
	 * @return true if the passport was mapped and false if already existing mapping is detected
	 */
	synchronized boolean map(DSRHandlerJ2EENode _dsrHandler, SecuritySessionReference _session) {
		boolean mapped = false;
		if (session == null) {
			SecuritySession referentSession = null;
			// The referent is read once and that same object gets the listener registration, so it
			// cannot be cleared between the check and the use.
			if ( (_session == null) || ( (referentSession=(SecuritySession)_session.get()) == null ) ) {
				throw new IllegalArgumentException("The referenced security session can not be null");
			}
			if (_dsrHandler  == null) {
				throw new IllegalArgumentException("The DSR Handler can not be null");
			}

			// keep the DSR Handler and register this holder as a session listener
			dsrHandler = _dsrHandler;
			session = _session;
			// The fields are assigned before registering so that the listener callbacks find
			// dsrHandler and session already set.
			referentSession.registerListener(this);
			type = TYPE_MAPPED;
			mapped = true;
		}

		return mapped;
	}

	/**
	 * Keeps the given DSR Passport.
	 * 
	 * @param _passport a DsrIPassport instance
	 */
	void setDSRPassport(DsrIPassport _passport) {
		// Setting null makes the next getDSRPassport call create a new passport carrying this
		// holder's transaction ID.
		passport = _passport;
	}

	/**
	 * Returns the DSR passport keeping by this holder.
	 *  
	 * @return a DsrIPassport instance
	 */
	DsrIPassport getDSRPassport() {
		// Created lazily, so isPassportAvailable stays false until this method or setDSRPassport
		// has run.
		if (passport == null) {
			passport = DsrFactory.makeDsrPassport();
			passport.setTransId(transID);
		}
		return passport;
	}
	
	/**
	 * Checks if a DSR passport is available
	 *  
	 * @return true if passport is available or false otherwise
	 */
	boolean isPassportAvailable() {
		if (passport != null) {
			return true; 
		} else {
			return false;
		}
	}

	/**
	 * Changes the passport status into the status with flag type = TYPE_EXTERNAL.
	 *  
	 * @return true if the change operation succeded
	 */
	boolean setExternal() {
		// Fails when no passport exists or it has no component name; the type is then left as it
		// was.
		if (passport != null && passport.getCompName() != null) {
			type = TYPE_EXTERNAL;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the type of the DSR passport keeping by this holder.
	 *  
	 * @return a type of the DSR passport holden
	 * @see com.sap.engine.services.dsr.DSRPassportHolder#TYPE_ANONYMOUS	 
	 * @see com.sap.engine.services.dsr.DSRPassportHolder#TYPE_UNKNOWN	 
	 * @see com.sap.engine.services.dsr.DSRPassportHolder#TYPE_EXTERNAL	 
	 * @see com.sap.engine.services.dsr.DSRPassportHolder#TYPE_MAPPED	 
	 */
	byte getType() {
		return type;
	}

	/**
	 * Returns the Security Session reference keeping by this holder.
	 *  
	 * @return the Security Session reference
	 */
	SecuritySessionReference getSession() {
		return session;
	}

	/**
	 * Returns the duration of the current transaction.
	 * The duration is computed as difference between the current time and the
	 * start of the current transaction.
	 * 
	 * @return the duration of the current transaction
	 */
	long getTransactionDuration() {
		// The start time is taken when this holder is constructed.
		return (System.currentTimeMillis() - transactionStartTime);
	}
	
	/**
	 * Adds to the transient data the given properties under the given key.
	 * Nothing is added if the key is null.
	 * 
	 * @param _key	the key for accessing properties
	 * @param _transientProperties	the properties to keep
	 */
	void addTransientData(Object _key, Properties _transientProperties){
		if (_key == null) return;
		
		// Stores under the given key and replaces any earlier entry; a null value makes Hashtable
		// throw NullPointerException.
		transientData.put(_key, _transientProperties);
	}
	
	/**
	 * Retrieves from the transient data the Properties instance, if such is 
	 * registered as transient data, under the given key.
	 * 
	 * @param _key	the key for accessing properties
	 * 
	 * @return the properties instance or null; if the key is not set null will be also returned.
	 */
	Properties getTransientData(Object _key){
		if (_key == null) return null;
		
		return (Properties) transientData.get(_key);
	}
	
	/**
	 * Removes from the transient data a transient data.
	 * If there is no transient data associated with the given key
	 * an no error will be reported.
	 * 
	 * @param _key	the key for accessing properties
	 * 
	 * @return true if there was a transient data and it was removed
	 */
	boolean removeTransientData(Object _key){
		if (_key == null) return false;
		if (transientData.remove(_key) != null) 
			return true;
		else
			return false;
	}
	

	/*=========================================================================*/
	/* Realization of the SessionListener interfgace follows                   */
	/*=========================================================================*/

	/**
	 * Called when the user logs out; notifies the DSR Handler about the session end.
	 */
	public void onUserLogOut() {
		// Needs a holder that was mapped; dsrHandler is null for the anonymous constructor.
		dsrHandler.onSessionEnd(session);
	}

	/**
	 * Called when the session is removed locally.
	 */
	public void onSessionLocallyRemoved() {
		// A local session removal is handled the same way as a logout.
		onUserLogOut();
	}
	
	
	
}
