/*
 * Provides a resource set that takes part in nothing. The constructors only pass the names and an
 * optional isolation level to ResourceSetImpl. The enlist, delist and clear overrides do nothing,
 * isEmpty always reports true, and every request for a shared event handler fails.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.tc.logging.Location;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *  A ResourceSet that holds no resources: enlisting, delisting and
 *  clearing do nothing, it is always empty, and requests for a shared
 *  event handler are refused with an exception.
 *
 */
public class RestrictedResourceSetImpl extends ResourceSetImpl{

 //location for logging and tracing
 private static Location location = Location.getLocation(RestrictedResourceSetImpl.class);

 public RestrictedResourceSetImpl(String application_name,String component_name) {
  super(application_name,component_name);
 }

 public RestrictedResourceSetImpl(String application_name,String component_name,int iso_level) {
  super(application_name,component_name,iso_level);
 }

 public MCEventHandler getSharedEventHandler(ManagedConnectionFactory mcf,Subject subject,ConnectionRequestInfo cRequestInfo,int tr_support) throws ResourceException {
	 // The exception is built before the trace check so that the same instance, with key
	 // connector_0505 and the component and application names, is both traced and thrown.
	 BaseResourceException brExc = new BaseResourceException("connector_0505",new String[]{super.componentName,super.applicationName});
	 if (location.beLogged(100)) {
		location.logT(100, "--> " + this + ".getSharedEventHandler(" + mcf + ", " + subject + ", " + cRequestInfo + ", " + tr_support + ")");
		location.traceThrowableT(100, "", brExc);
	 }
	 throw brExc;
 }

 /**
  * Empty, so no resource is ever enlisted in newTx, and the declared exceptions are never thrown
  * here.
  */
 public void enlistAll(Transaction newTx) throws RollbackException, SystemException {
 }
 
 public void delistAll(int flag) throws SystemException {
 }
  
 /**
  * Always true, which matches the empty enlist and clear overrides.
  */
 public boolean isEmpty() {
  return true;
 }

 public void clearStateless() throws ResourceException {
 }

 public void clearStatefull() throws ResourceException {
 }
  
}
