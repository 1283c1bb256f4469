/*
 * Wraps JCo client pool handling. The two addPoolConnection overloads register a pool under a name
 * only when none exists yet, one with logon data and one with gateway host, service and program
 * id. getClientConnection takes a client from the pool named by Constants.POOL_NAME, and
 * closeClientConnection hands it back. JCo errors while a pool is created are logged and not
 * passed to the caller.
 */
package com.sap.sup.admin.abapsystemsetup.util.abapconnection;

import com.sap.mw.jco.JCO;
import com.sap.sup.admin.abapsystemsetup.util.Constants;
import com.sap.sup.admin.util.log.Log;

public final class CcmsConnector  {
	   
	public static void addPoolConnection(String poolName, String client, String username, String password, String hostName, String systemNumber) {
	
		try {
            // An existing pool keeps its earlier settings, so calling this again with new logon
            // data has no effect.
            if((JCO.getClientPoolManager().getPool(poolName)) == null) {
    			// The pool holds at most 10 connections, and the logon language is always EN.
    			JCO.addClientPool(poolName, 10, client, username, password, "EN", hostName, systemNumber);
    			
    			if(Log.beInfo(Constants.LOG_CATEGORY)){
    				Log.info(CcmsConnector.class,Constants.LOG_CATEGORY,"new pool "+poolName+" created");
    			}    		
    		}
	    } catch (JCO.Exception ex)  { 
	    	if (Log.beErrorT(CcmsConnector.class)) {
	    		Log.errorT(CcmsConnector.class, ex.getMessage(), ex);
	    	}
		}
		
	}
	
	/**
	 * Adds a client pool for the given gateway host, gateway service and program id, if it does not exist yet.
	 */
	public static void addPoolConnection(String poolName, String gwhost, String gwserv, String progId) {
		
		try {
			
			if(JCO.getClientPoolManager().getPool(poolName) == null) {
	    		JCO.addClientPool(poolName, 10, gwhost,gwserv,progId);
	    	}
			
		}catch (JCO.Exception ex)  { 
	    	if (Log.beErrorT(CcmsConnector.class)) {
	    		Log.errorT(CcmsConnector.class, ex.getMessage(), ex);
	    	}
		}
	}
	
	public static JCO.Client getClientConnection() throws JCO.Exception {
		// Always reads from Constants.POOL_NAME, whatever name was given to addPoolConnection.
		JCO.Client ccmsRemoteClient = JCO.getClientPoolManager().getClient(Constants.POOL_NAME);
        // A null client is only logged, then returned, so callers must check for null.
        if (ccmsRemoteClient == null){
		    Log.warningT(CcmsConnector.class, "Connection to some progId cannot be established. Check your configuration.");
		}
    	return ccmsRemoteClient;
	}

	public static void closeClientConnection(JCO.Client ccmsRemoteClient) throws JCO.Exception {
		JCO.releaseClient(ccmsRemoteClient);
	}
	
	public static void releaseClientPool(String poolName) {
		JCO.removeClientPool(poolName);
	}
	
	public static boolean isBackendUnicode(JCO.Client ccmsRemoteClient) {
		JCO.Attributes attributes = ccmsRemoteClient.getAttributes();
		// Returns true only for partner code page 4102 or 4103; any other code page gives false.
		return attributes.getPartnerCodepage().equals("4102") ||attributes.getPartnerCodepage().equals("4103");
	}
	
}
