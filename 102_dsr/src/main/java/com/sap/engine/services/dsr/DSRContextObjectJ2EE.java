/*
 * Specialises the statistics record for application-server requests. It tracks the application and
 * component, a service type chosen by priority, the logical-unit-of-work state, and a passport
 * holder that the handler can share between threads. Security session changes drive passport
 * handling: logout empties the record, a switch to anonymous drops any non-anonymous holder, and a
 * named login either adopts the holder the handler already keeps for that session or maps the
 * current one and registers it. setApplicationContext sets the names, raises the service type and
 * builds the action text in one call.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityContextObjectListener;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.Hashtable;

public class DSRContextObjectJ2EE extends DSRContextObject implements SecurityContextObjectListener {

	public static final String SERVICE_TYPE_EJB_REQUEST = "EJB Request";
	public static final String SERVICE_TYPE_WEB_REQUEST = "Web Request";
	public static final String SERVICE_TYPE_WEB_SERVICE_REQUEST = "Web Service";
	public static final String SERVICE_TYPE_CORBA = "CORBA";
	public static final String COMPONENT_PREFIX_WEB = "web";
	public static final String COMPONENT_PREFIX_WS = "web_service";
	public static final String COMPONENT_PREFIX_EJB = "ejb";
	public static final String COMPONENT_PREFIX_SYSTEM = "$dsr/sys$";

	public static final int I_NONE = -1;
	public static final int I_WEB = 0;
	public static final int I_CORBA = 1;
	public static final int I_EJB = 2;
	public static final int I_WEB_SERVICE = 3;
	public static final int I_SYS = 4;
	/**
	 * Maps a service type name to its priority index, and servicesByPriority is the reverse, so
	 * both must be updated together when a type is added.
	 */
	private static Hashtable servicePriority = new Hashtable();
	private static String[] servicesByPriority = new String[5];

	static {
		// The resulting order is Web 0, CORBA 1, EJB 2, Web Service 3, System 4, and a higher
		// index wins in setPrioritizedServiceType.
		servicePriority.put(SERVICE_TYPE_WEB_REQUEST, new Integer(I_WEB));
		servicesByPriority[I_WEB] = SERVICE_TYPE_WEB_REQUEST;
		servicePriority.put(SERVICE_TYPE_EJB_REQUEST, new Integer(I_EJB));
		servicesByPriority[I_EJB] = SERVICE_TYPE_EJB_REQUEST;
		servicePriority.put("System", new Integer(I_SYS));
		servicesByPriority[I_SYS] = "System";
		servicePriority.put(SERVICE_TYPE_CORBA, new Integer(I_CORBA));
		servicesByPriority[I_CORBA] = SERVICE_TYPE_CORBA;
		servicePriority.put("Web Service", new Integer(I_WEB_SERVICE));
		servicesByPriority[I_WEB_SERVICE] = "Web Service";
	}

	private String applicationName = null;
	private String componentName = null;
	private DSRPassportHolder passportHolder;
	private int luwState = 0;
	private int currentPriority;
	private boolean connectorCalled;
	private boolean ejbCalled;
	private DSRHandlerJ2EENode myHandler;

	/**
	 * The handler keeps passport holders keyed by security session, and getInitialValue passes it
	 * on to each fresh instance.
	 */
	public DSRContextObjectJ2EE(DSRHandlerJ2EENode handler) {
		myHandler = handler;
	}

	/**
	 * Clears the J2EE fields after the base reset; the priority returns to I_NONE so any later
	 * service type can take over.
	 */
	public void empty(){
		super.empty();
		setDSRPassportHolder(null);
		currentPriority = I_NONE;
		connectorCalled = ejbCalled = false;

		componentName = null;
		applicationName = null;

		luwState = 0;
	}

	public ContextObject getInitialValue() {
		return new DSRContextObjectJ2EE(myHandler);
	}

	/**
	 * Reads back through the base getter, which may have filled in "System"; the stored type must
	 * be a key of servicePriority.
	 */
	public void setServiceType(String serviceType) {
		super.setServiceType(serviceType);
		String myServiceType = super.getServiceType();
		if (myServiceType != null) {
			currentPriority = ((Integer) servicePriority.get(myServiceType))
					.intValue();
		}
	}

	public String getUserID() {
		String user = super.getUserID();
		// A null user or a type-1 holder (logged as anonymous) reports and stores the guest user;
		// calling getDSRPassportHolder here creates a holder if none exists.
		if (user == null || getDSRPassportHolder().getType() == 1) {
			setUserID(ANONYMOUS_USER);
			user = ANONYMOUS_USER;
		}
		return user;
	}

	public void sessionChanged(SecurityContextObject context, SecuritySession session, boolean isAnonymous, int change) {
		DSRPassportHolder pHolder = getDSRPassportHolder();
		// A type-2 holder (logged as external) keeps its state whatever the security change.
		if (pHolder.getType() == 2) {
			// Do nothing if thread belongs to external command call.
			return;
		}

		// A null session means logout: the whole record, including the passport holder and
		// external calls, is reset.
		if (session == null) {
			//unauthenticate ...
			empty();

			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump(getBuffer().append("Security Session changed to <null>. Application thread returns to the thread pool.").substring(0));
			}
			return;
		}

		setUserID(session.getPrincipal().getName());
		if (isAnonymous) {
			// Switching to anonymous.
			setAnonymousPassport();
		} else {
			// Switching to named user.
			synchronized (session) {
				// Locking on the session makes lookup and registration one step, so threads
				// sharing a session end up with one holder; when the handler already has one, this
				// thread adopts it in place of its own.
				DSRPassportHolder mappedPassportHolder = myHandler.getDSRPassportHolder(session);
				if (mappedPassportHolder == null) {
					// No mapped passport. Then mapping is required.
					SecuritySessionReference ref = new SecuritySessionReference(session);
					// The current holder is mapped through the handler and then registered under a
					// reference to the session; passportHolder is non-null here because the getter
					// just created it if needed.
					getDSRPassportHolder().map(myHandler, ref);
					myHandler.putDSRPassportHolder(ref, passportHolder);
					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager.dump(getBuffer().append("Mapping anonymous passport ").
							append(passportHolder.getDSRPassport().getTransId()).
							append(" to authenticated security session, user ").
							append(getUserID()).substring(0));
					}
				} else {
					// Assign the mapped passport
					passportHolder = mappedPassportHolder;
					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager.dump(getBuffer().append("A mapped passport for user ").
							append(getUserID()).
							append(" has been assigned to the thread.").substring(0));
					}
				}
			}
		}
	}

	public String toString() {
		// prepare tail for this object
		super.toString();
		// super.toString() has just filled the shared buffer, and this line appends the J2EE
		// fields to that same content.
		return new String(super.buffer
				.append("-------------------------------------------------J2EE Node specific fields---------------------------------------------------------")
				.append(LINE_END).append("Used Passport Type: ").append(getDSRPassportHolder().getType()).append(LINE_END)
				.substring(0));
	}

	public DsrIPassport getDSRPassport() {
		return getDSRPassportHolder().getDSRPassport();
	}

	public void setDSRPassport(DsrIPassport dsrPassport) {
		// Creates a holder on demand, so a passport can be set before any mapping.
		if (passportHolder == null) {
			passportHolder = new DSRPassportHolder();
		}
		passportHolder.setDSRPassport(dsrPassport);
	}

	public DSRPassportHolder getDSRPassportHolder() {
		// Created lazily; with dumping on, each call also logs the holder type (2 external, 1
		// anonymous, 3 mapped and shared).
		if (passportHolder == null) {
			passportHolder = new DSRPassportHolder();
		}
		if (DSRLoggingManager.isDumpActive()) {
			if (passportHolder.getType() == 2) {
				DSRLoggingManager.dump("Local passport is of type EXTERNAL");
			} else if (passportHolder.getType() == 1) {
				DSRLoggingManager.dump("Local passport is of type ANONYMOUS");
			} else if (passportHolder.getType() == 3) {
				DSRLoggingManager.dump("Local passport is of typs MAPPED (shared)");
			} else {
				DSRLoggingManager.dump("Local passport has UNKNOWN type! Please check mapping logic for possible problems!");
			}
		}
		return passportHolder;
	}

	public void setDSRPassportHolder(DSRPassportHolder newPassportHolder) {
		passportHolder = newPassportHolder;
	}

	public void setLuwEnd() {
		// Set to 2 here and back to 0 by empty(); this class sets no other value.
		luwState = 2;
	}

	public int getLuwState() {
		return luwState;
	}

	/**
	 * For example, application "shop" with method "buy" gives "Appl.: shop:buy". A null method
	 * gives "Appl.: shop:<unknown>" when the current service is EJB, else "Appl.: shop". The
	 * priority step runs first so the EJB test sees the updated service, and the text is built in
	 * the shared buffer, then copied out at the end.
	 */
	public void setApplicationContext(int servicePriority, String _componentName, String _applicationName, String _methodName) {
		componentName = _componentName;
		setApplicationName(_applicationName);

		// Service type must be fixed only if the current one has lower priority.
		if (servicePriority != I_NONE) {
			setPrioritizedServiceType(servicePriority);
		}

		StringBuffer actionBuffer = getBuffer();
		actionBuffer.append(ACTION_PREFIX_APPLICATION).append(getApplicationName());

		String methodName = null;
		if (_methodName != null) {
			methodName = _methodName;
		} else if (getCurrentService() == I_EJB) {
			methodName = UNKNOWN;
		}

		if (methodName != null) {
			actionBuffer.append(COLON).append(methodName);
		}

		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump(new StringBuffer().
				append("Calling application method ").
				append(_methodName).
				toString());
		}

		setAction(actionBuffer.substring(0));
	}

 	public void setPrioritizedServiceType(String resource) {
		// EJB > Web Service > System
		// WEB > System
		if (resource == null) {
			return;
		}

		int estimatedPriority = I_NONE;
		// web_service is tested before web because every web_service name also starts with web; a
		// name with no known prefix leaves the service type unchanged.
		if (resource.startsWith(COMPONENT_PREFIX_WS)) {
			estimatedPriority = I_WEB_SERVICE;
		} else if (resource.startsWith(COMPONENT_PREFIX_WEB)) {
			estimatedPriority = I_WEB;
		} else if (resource.startsWith(COMPONENT_PREFIX_EJB)) {
			estimatedPriority = I_EJB;
		} else if (resource.startsWith(COMPONENT_PREFIX_SYSTEM)) {
			estimatedPriority = I_SYS;
		} else {
			return;
		}

		setPrioritizedServiceType(estimatedPriority);
	}

	public void setPrioritizedServiceType(int estimatedPriority) {
		// Only a strictly higher index replaces the type: a current Web (0) with an "ejb" resource
		// becomes EJB (2), but a later "web" resource (0) leaves EJB in place.
		if (estimatedPriority > currentPriority) {
			setServiceType(servicesByPriority[estimatedPriority]);
		}
	}

	public int getCurrentService() {
		return currentPriority;
	}

	public void setApplicationName(String application) {
		applicationName = application;
		if (DSRLoggingManager.isDumpActive()) {
			DSRLoggingManager.dump(new StringBuffer()
			.append("Calling application ")
			.append(getApplicationName()).toString());
		}
	}

	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * For internal use only! Marks that a connector has been called.
	 */
	public void setConnectorCalled() {
		connectorCalled = true;
	}

	/**
	 * For internal use only! @see #setConnectorCalled()
	 */
	public boolean isConnectorCalled() {
		return connectorCalled;
	}

	/**
	 * For internal use only! Marks that an EJB has been called.
	 */
	public void setEJBCalled() {
		ejbCalled = true;
	}

	/**
	 * For internal use only! @see #setEJBCalled()
	 */
	public boolean isEJBCalled() {
		return ejbCalled;
	}

	private void setAnonymousPassport() {
		// If not anonymous, then clear.
		if (getDSRPassportHolder().getType() != 1) {
			// Only a non-anonymous holder is dropped; the next getter call creates a fresh one.
			setDSRPassportHolder(null);
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Local DSR Passport cleared");
			}
		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
		// Drops the holder reference when the object is finalized.
		setDSRPassportHolder(null);
	}

}
