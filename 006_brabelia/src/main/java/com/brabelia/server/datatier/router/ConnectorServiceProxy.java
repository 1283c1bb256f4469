package com.brabelia.server.datatier.router;

import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotInitializedException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.proxy.ServiceProxy;
import com.brabelia.server.datatier.ConnectorID;
import com.brabelia.server.datatier.ConnectorInterface;

import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Service proxy for Connector services.
 */
public class ConnectorServiceProxy extends ServiceProxy {
    /**
     * Constructor for ConnectorServiceProxy.
     */
    public ConnectorServiceProxy() {
        super();
    }

    /**
     * Invokes the serviceType method, which like, getInstance must be defined in the derives classes.
     */
    public String getServiceType() {
        return "Connector"; //$NON-NLS-1$
    }

    /**
     * Returns the service name used in messages for this proxy.
     */
    protected String getServiceNameForProxy() {
        return "Connector"; //$NON-NLS-1$
    }

    /**
     * Return the next instance from the list of managers
     */
    public ConnectorInterface getCurrentService() throws ServiceException {
        // The cast requires every instance held by this proxy to be a ConnectorInterface.
        return (ConnectorInterface) getNextInstance();
    }

    /** 
     * Selects a connector for a connection attempt without regard to 
     * connector binding.
     * 
     * @return ConnectorID for a Connector.
     * @throws ServiceException if there is a service failure
     * @throws BrabeLiaComponentException if there is a communication problem
     */
    public ConnectorID selectConnector() throws ServiceException, BrabeLiaComponentException {
		// check to see if the connections are (re)established (if not re-established return 
		// a com exception) 
        checkConnection();
        
        // get the instances listed with the proxy
        Iterator it = getInstances().iterator();

        // if it does not have a next, there are no deployments, so throw exception
        if (!it.hasNext()) {
        	 // An empty instance list means no connector is deployed. This is reported as not
        	 // found, which is distinct from the not-available case at the end.
        	 ComponentNotFoundException cnfe = new ComponentNotFoundException("ERR.018.003.0068", TextManager.INSTANCE.getText("ERR.018.003.0068", getServiceNameForProxy())); //$NON-NLS-1$ //$NON-NLS-2$
        	 logException(cnfe);
        	 throw cnfe;
        }

        
		// save full exception info to log (if it occurrs)
		ConnectorInterface service = null;
		// Each instance gets up to retryLimit calls. With 0, no call is made. A negative limit
		// never equals i, so connect errors retry without bound.
		int retryLimit = getRetryLimit();
		RemoteException re = null;

        
        // try each instance in turn until one answers
        while (it.hasNext()) {
            service = ((ConnectorInterface) it.next()); 
        
			// to handle the loss of the service, wrap it in a try/catch
			try {
			    // A ServiceStateException skips the instance without marking it bad.
			    // ServiceNotInitializedException marks it bad.
			    int i=0;
				for ( ; i != retryLimit; i++) {
					try {
						// return the connector ID
						return service.getConnectorID();
					} catch (RemoteException e) {
						re = e;
					    // Only connection-level failures are retried, each after 250 ms. With a
					    // limit of 4, a dead instance costs about 1 second before the next one is
					    // tried. Any other RemoteException stops retries for this instance at
					    // once.
					    if (re instanceof ConnectException || re instanceof ConnectIOException){
							// connection problem, wait briefly and retry
							try {
								Thread.sleep(250);
							} catch (InterruptedException ie) {
								Thread.currentThread().interrupt();
								break;
							}
						} else {
							// this occurs in a local case, we do not want to retry
							break;
						}
					}
				}
				// if there was an exception lets try the next one and mark as dead
                if (re != null) {
			        I18nLogManager.logCritical("ROUTER", "ERR.018.003.0069", re); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // Reached whenever the retries end without a return, so the instance is marked bad
                // even when no exception was recorded.
                markInstanceAsBad(service);								
	    	} catch (ServiceNotInitializedException sse) {
	    		// if it is not initialized ensure that it is marked as bad
				markInstanceAsBad(service);
			} catch (ServiceStateException sse) {
			    //The service is not in the correct state, so this services is skipped
			    I18nLogManager.logWarning("ROUTER", "ERR.018.003.0070", sse); //$NON-NLS-1$ //$NON-NLS-2$
			}

        }

        // Every instance failed or was skipped. This is reported as not available, distinct from
        // the not-found case above.
        ComponentNotAvailableException cnfe = new ComponentNotAvailableException("ERR.018.003.0083", TextManager.INSTANCE.getText("ERR.018.003.0083", getServiceNameForProxy())); //$NON-NLS-1$ //$NON-NLS-2$
        logException(cnfe);
        throw cnfe;
    }

}
