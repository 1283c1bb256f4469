/*
 * Read-only counters for HTTP and security sessions (current, invalidated by the application,
 * timed out) and for requests, responses and total response time, each getter declaring
 * RemoteException.
 */
package com.sap.engine.services.servlets_jsp;

import java.rmi.RemoteException;

public interface Monitoring {
	
	/**
	 * Counts of current sessions are int, while the cumulative totals below are long.
	 */
	int getCurrentHttpSessions() throws RemoteException;
	
	long getHttpSessionsInvalidatedByApplication() throws RemoteException;
	
	long getTimedOutHttpSessions() throws RemoteException;
	
	int getCurrentSecuritySessions() throws RemoteException; 
	
	long getSecuritySessionsInvalidatedByApplication() throws RemoteException;
	
	long getTimedOutSecuritySessions() throws RemoteException;
	
	long getAllRequestsCount() throws RemoteException;
	
	long getAllResponsesCount() throws RemoteException;
	
	long getTotalResponseTime() throws RemoteException;
	
}// end of Monitoring interface
