package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerSecurityException;
import com.sap.jms.server.service.impl.LogServiceImpl;

import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JMS remote security checker
 */
public class JMSRemoteSecurity implements JMSRemoteSecurityInterface{
		
	/** Used cluster node id */
	private int m_cluster_node_id = 0;
	
	/** Port number that P4 service listens to */
	private int m_port = 0;
	
	/** Host address the P4 service listens to */
	private String m_host = "";
		
    /** Log service access */
    private LogServiceImpl logger = null;
			
	/**
     * Constructor.
     * 
     * @param  configurationHandlerFactory the handler factory of the JMS service
     * @param  cluster_node_id the cluster node id
     * @param  host the host address
     * @throws JMSException if a JMSException is thrown
     */
    public JMSRemoteSecurity(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory configurationHandlerFactory, int cluster_node_id, String host) throws JMSException{		
    	setClusterNode(cluster_node_id);
    }
    
    public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
    	
    }
        
    protected InitialContext getContext() throws NamingException {
        InitialContext ctx = null;
        if (ctx == null) {
        	ctx = new InitialContext();
        }
        return ctx;
    }
    
    /**
    * Method to initialize proper P4 configuration according to the current Dispatcher
    * @param configurationHandlerFactory the configuration handler factory
    */
   public void initConnectionPort(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory configurationHandlerFactory) throws RemoteException{
	   ConfigurationHandler ch = null;
	   try {
		   	ch = configurationHandlerFactory.getConfigurationHandler();
		   	
		   	String cfgPath="cluster_data/dispatcher/ID" + String.valueOf(m_cluster_node_id) + "/services/p4";
			
			Configuration p4_cfg = ch.openConfiguration(cfgPath, 0);
			if(p4_cfg == null) {
				throw new RemoteException("There is no configuration for the port of the P4 service under current dispatcher.");
			}
			
			PropertySheet property_sheet = p4_cfg.getPropertySheetInterface();
			m_port = Integer.parseInt((String) property_sheet
						.getPropertyEntry("port").getValue());
			
			
		} catch (ConfigurationException ce) {
			logException("com.sap.jms.configuration.impl", ce);
			throw new RemoteException("ConfigurationException occurred");
		} finally {
			if (ch != null) {
				try {
					ch.closeAllConfigurations();
				} catch (ConfigurationException ce) {
					logException("com.sap.jms.configuration.impl", ce);
				}
			}
		}
   }
   	
	/**
	 * Method that check if the user with specified user name is registered and the specified password matches.
	 * @param username user name
	 * @param password password  
	 * @throws RemoteException if the user doesn't exist, the password is wrong or the check fails
	 */
	public void checkAuthentication(String username, char[] password) throws RemoteException {				
		InitialContext ctx = null;
		try {					
			ctx = getContext();	
			RemoteSecurity rs = (RemoteSecurity) ctx.lookup("remotesecurity");
			if (rs.getRemoteUserStoreFactory().getActiveUserStore().getUserContext().getUserInfo(username) == null) {
				throw new JMSServerSecurityException(JMSExceptionEnum.CHECK_SECURITY_USER, new Object[]{username});
			}
			if (!rs.getRemoteUserStoreFactory().getActiveUserStore().getUserContext().getUserInfo(username).checkUserProperty(9, password)) {
				throw new JMSServerSecurityException(JMSExceptionEnum.CHECK_SECURITY_PASSWORD, new Object[]{password});
			}
		} catch (Exception e) {
			logException("com.sap.jms.configuration.impl", e);
			throw new RemoteException("Unauthorized user or password");
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ne) {
					logException("com.sap.jms.configuration.impl", ne);
				}
			}
		}	
	}
		
	protected void logException(String location_name, Throwable throwable) {
		if (logger != null) {
			logger.exception(500, location_name, throwable);
		} else {
			logger = new LogServiceImpl();
			logger.exception(500, location_name, throwable);
		}
	}
	
	/**
	 * This method sets the cluster node ID as parameter
	 */
	private void setClusterNode(int cluster_id) throws JMSException {
		m_cluster_node_id = cluster_id;
	}
	
	/**
	 * This method sets the connection host as parameter
	 */
	private void setConnectionHost(String host) throws JMSException {
		m_host = host;
	}
}
