package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * A proxy implementing the NotificationListener interface to enable CcmsConnector triggering via JMX.
 * 
 */
public class CcmsConnectorProxy implements NotificationListener
{

    /**
     * Lazily created, with no synchronization; concurrent first calls may each create an instance.
     */
    private static CcmsConnectorProxy proxy;
    
    private CcmsConnectorProxy()
    {
    	
    }
   

    /**
     * Triggers the cyclic tasks of the {@link com.sap.engine.library.monitor.mapping.ccms.CcmsConnector} via JMX notification,
     * if a connector instance is available.
     */
    public void handleNotification(Notification notification, java.lang.Object handback)
    {  
    	// The connector may not exist yet; then the notification is dropped.
    	CcmsConnector connector = CcmsConnector.getInstance();
    	if(connector != null)
    	{
    		connector.triggerCyclicTasks();
    	}
    }

    /**
     * Singleton initialization helper.
     * @return
     *      the shared proxy instance
     */
	public static CcmsConnectorProxy getProxy()
	{
		if(proxy == null)
		{
			// Private constructor: this is the only place instances are made.
			proxy = new CcmsConnectorProxy();
		}
		return proxy;
	}
}
