/*
 * Removes a session-cached EJB when its synchronization attribute leaves an HTTP session, as the
 * servlet container notifies bound listeners on removal, replacement or invalidation. From the
 * event's attribute name it derives the key of the cached component interface in the same session.
 * Remote and local EJB objects are removed through their remove methods, and any other component
 * interface is destroyed through ejb_destroy. Removal failures are traced at severity 500 with
 * their own message ids and not rethrown, so the unbinding itself is not aborted.
 */
package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class WSHttpSessionBindingListener implements HttpSessionBindingListener, Serializable {

	/**
	 * Serializable so the listener can be stored with sessions that the servlet container
	 * serializes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Binding needs no action; all work happens on unbinding.
	 */
	@Override
	public void valueBound(HttpSessionBindingEvent arg0) {
		
	}

	@Override
	public void valueUnbound(HttpSessionBindingEvent event) {
		HttpSession hs = event.getSession();
		String key = event.getName();
		// The event name is the synchronization key, e.g. "app*ejb.jar*Cart*destroyer" maps to
		// "app*ejb.jar*Cart".
		String sessionKey = DefaultImplementationContainerHelper.convertSessionSynchKeyToSessionKey(key);
		// May read null if the component interface attribute was already removed; then nothing
		// is removed.
		ComponentInterface ci = (ComponentInterface) hs.getAttribute(sessionKey);
		//Then try to remove the component
	    if (ci instanceof EJBObject) {	      
			try {
				((EJBObject)ci).remove();
			} catch (RemoteException rex) {
				SimpleLogger.traceThrowable(
						500,
						WSModuleImpl.LOCATION, 
						rex, 
						"ASJ.ejb.008002", 
						"Cannot remove component interface {0} for web services session with key {1}", 
						new Object[] {ci, sessionKey});
			} catch (RemoveException rex) {
				SimpleLogger.traceThrowable(
						500,
						WSModuleImpl.LOCATION, 
						rex, 
						"ASJ.ejb.008003", 
						"Cannot remove component interface {0} for web services session with key {1}", 
						new Object[] {ci, sessionKey});
			}
	    } else if (ci instanceof EJBLocalObject) {
	    	try {
				((EJBLocalObject)ci).remove();
			} catch (RemoveException rex) {
				SimpleLogger.traceThrowable(
						500,
						WSModuleImpl.LOCATION, 
						rex, 
						"ASJ.ejb.008004", 
						"Cannot remove component interface {0} for web services session with key {1}", 
						new Object[] {ci, sessionKey});
			}
	    } else if (ci != null) {
	    	// Fallback for component interfaces that are neither EJBObject nor EJBLocalObject,
	    	// such as those created through the service endpoint chain.
	    	try {
				ci.ejb_destroy();
			} catch (RemoteException rex) {
				SimpleLogger.traceThrowable(
						500,
						WSModuleImpl.LOCATION, 
						rex, 
						"ASJ.ejb.008005", 
						"Cannot remove component interface {0} for web services session with key {1}", 
						new Object[] {ci, sessionKey});
			}
	    }
		
	}

}
