package com.brabelia.server.datatier;

import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.metadata.runtime.api.VirtualDatabaseLoader;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.query.dx.AtomicQueryRequest;

import java.rmi.RemoteException;

/**
 * Service interface of a connector.
 */
public interface ConnectorInterface extends ServiceInterface {

    /**
     * Fixed name of the connector service.
     */
    public static final String SERVICE_NAME = "Connector";   //$NON-NLS-1$
    
    /**
     * Queues an <code>AtomicRequest</code> for execution.
     * @param request the qualified <code>AtomicRequest</code>
     * @throws com.brabelia.platform.service.api.exception.ServiceStateException
     */
    public void registerRequest(AtomicQueryRequest request)
    throws RemoteException, ServiceStateException, QueueSuspendedException;

    /**
     * Gets the ID of this host. (local)
     * @return an instance of {@link ConnectorID ConnectorID}
     * @throws ServiceStateException 
     * @throws RemoteException 
     */
	public ConnectorID getConnectorID() throws ServiceStateException, RemoteException;

	/**
	 * Gets an instance of {@link VirtualDatabaseLoader VirtualDatabaseLoader}
     * used to load metadata. */
    public VirtualDatabaseLoader getMetadataLoader(SessionToken token) 
    throws VirtualDatabaseException, RemoteException;
    
	/**
	 * Capabilities are fetched through the service interface, so callers must handle
	 * RemoteException.
	 */
	public SourceCapabilities getCapabilities() throws RemoteException;

}
