/*
 * Debug and inspection helpers for the pool of a named connection factory, each fetching that
 * factory's ConnectionHashSet through ResourceObjectFactory. Mode queries and switches delegate to
 * the set. The two info methods lock the set while taking their snapshot, so sizes and arrays
 * agree with each other for any code that changes the set under the same lock.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;

import java.util.HashSet;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;

public class DebugUtils {
	
	public static boolean getDebugMode(String connFactory) throws ResourceException {
	    ConnectionHashSet connSet = ResourceObjectFactory.getConnectionSet(connFactory);
	    return connSet.debugMode();
	}
	  
	public static void switchDebugMode(String connFactory, boolean debug) throws ResourceException {

		String logPrefix = "ContainerImpl.switchDebugMode(), ConnectionFactory: " + connFactory + ", Debug: " + debug;
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		
	    ConnectionHashSet connSet = ResourceObjectFactory.getConnectionSet(connFactory);
	    connSet.switchDebugMode(debug);
	}
	
	/**
	 * Builds one string per in-use managed connection by pairing it with the event handler whose
	 * getManagedConnection equals it. The nested scan costs the product of both set sizes.
	 * Connections with no handler get a fixed note that they were taken while debug mode was off.
	 * Order follows HashSet iteration and can differ between calls.
	 */
	public static String[] getUsedConnectionsInfo(String connFactory, boolean traceMode) throws ResourceException {
	    ConnectionHashSet connSet = ResourceObjectFactory.getConnectionSet(connFactory);
	    
	    String[] result = new String[0];
	    synchronized (connSet) {
	      HashSet givenConnectionsSet = connSet.getGivenConnections();
	      HashSet givenConnectionsInfo = connSet.getGivenConnectionsInfo();
	      result = new String[givenConnectionsSet.size()];

	      ManagedConnection[] usedMConns = (ManagedConnection[])givenConnectionsSet.toArray(
	        new ManagedConnection[givenConnectionsSet.size()]);
	      MCEventHandler[] mcHandlers = (MCEventHandler[])givenConnectionsInfo.toArray(
	        new MCEventHandler[givenConnectionsInfo.size()]);

	      for (int i = 0; i < usedMConns.length; i++) {
	        ManagedConnection usedMConn = usedMConns[i];
	        for (int j = 0; j< mcHandlers.length; j++) {
	          if (usedMConn.equals(mcHandlers[j].getManagedConnection())) {
	            result[i] = mcHandlers[j].getInfo(traceMode);
	            break;
	          }
	        }
	        
	        // A slot is still null only when the inner scan found no matching handler.
	        if (result[i] == null) {
	          result[i] = "ManagedConnection: " +  usedMConn.toString() + " \n" +
	                      "   not observed, because it is acquired while debug mode was disabled";
	        }
	      }
	    }
	    return result;
	}
	
	/**
	 * Returns the toString of each element held in the set itself; size and toArray run under the
	 * lock so the array is filled exactly.
	 */
	public static String[] getFreeConnectionsInfo(String connFactory) throws ResourceException {
	    ConnectionHashSet connSet = ResourceObjectFactory.getConnectionSet(connFactory);

	    String[] result = new String[0];
	    synchronized (connSet) {
          
	      ManagedConnection[] mConns = (ManagedConnection[] )connSet.toArray(new ManagedConnection[connSet.size()]);
	      result = new String[mConns.length];
	      for (int i=0; i<mConns.length; i++) {
	        result[i] = mConns[i].toString();
	      }
	    }
	    return result;
	  }
}
