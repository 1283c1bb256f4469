package com.sap.engine.services.connector.recovery;

import com.sap.engine.interfaces.endpoint.ValidationFailedException;
import com.sap.engine.interfaces.transaction.RMContainer;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.interfaces.transaction.RMUnavailableException;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca15.EndpointActivationImpl;

import java.util.Hashtable;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ManagedConnection;
import javax.transaction.xa.XAResource;

/**
 * Supplies XAResources to transaction recovery and keeps the managed connection behind each one
 * until closeXAResource is called.
 */
public class RMContainerImpl implements RMContainer {

	public static final String APPLICATION_NAME_KEY = "ApplicationName";
	public static final String IS_STANDALONE_KEY = "IsStandAlone";
	
	private EndpointActivationImpl endpointActivationImpl = null;
	/**
	 * Keyed by the returned XAResource, so the same object must be passed back to close.
	 */
	private Hashtable<XAResource, ManagedConnection> mcConnectionCache = null;
	
	public RMContainerImpl(EndpointActivationImpl endpointActivationImpl) {
		this.endpointActivationImpl = endpointActivationImpl;
		mcConnectionCache = new Hashtable<XAResource, ManagedConnection>();
	}

	/**
	 * This method closes a XAResource instance. The managed connection which provided this XAResource
	 * is removed from the cache and destroyed.
	 */
	@Override
	public void closeXAResource(XAResource xaResourceWrapper) throws RMUnavailableException {
		// Removing first means a second close of the same resource does nothing.
		ManagedConnection mc = mcConnectionCache.remove(xaResourceWrapper);
		if (mc != null) {
			try {
				mc.destroy();
			} catch (ResourceException e) {
				// Code 1 is passed here and for several validation errors below.
				throw new RMUnavailableException(
				"Close method of XAResource failed because of unexpected exception.",
				e,
				1);
			}
		}
	}

	/**
	 * Transaction recovery implementation calls this method for getting XAResource instance which can be used for
	 * recovery of a resource manager. Key names containing the "$@#" separator denote message endpoints, all others
	 * denote JNDI names of connection factories.
	 * @param rmProps - properties of the resource manager from the transaction log
	 * @throws RMUnavailableException
	 */
	@Override
	public XAResource createXAResource(RMProps rmProps) throws RMUnavailableException {
		String rmName = rmProps.getKeyName();
		// Greater than 0, not >= 0: a key starting with the separator has an empty adapter name
		// and goes the outbound route.
		if (rmName.indexOf("$@#") > 0) {
			return createInboundXAResource(rmProps); // recovery from message end point
		} else {
			return createOutboundXAResource(rmProps); // recovery from connection factory
		}
	}

	/**
	 * This method creates XAResource instance which is used for recovery of XA transactions from transaction log
	 * for certain MDB. If message end point is not available this method throws RMUnavailableException
	 * @param rmProps whose key name is formed of resource adapter name and message listener
	 * type in the following way <resource_adapter_name>$@#<message_listener_type> and whose secure
	 * properties are the activation values for message endpoint
	 * @return XAResource instance used for recovery of XA transactions from repository
	 * @throws RMUnavailableException
	 */
	private XAResource createInboundXAResource(RMProps rmProps) throws RMUnavailableException {
		String rmName = rmProps.getKeyName();
		// Only the first separator splits the key; later occurrences stay in the listener type.
		int keySeparatorIndex = rmName.indexOf("$@#");
		String raName = rmName.substring(0, keySeparatorIndex);
		// For "ra$@#listener", raName is "ra" and the listener type is "listener".
		String messageListenerType = rmName.substring(keySeparatorIndex + "$@#".length());
	
		Properties activationSpecProperties = rmProps.getSecureProperties();
		try {
			return endpointActivationImpl.getXAResourceForRecovery(raName, messageListenerType, activationSpecProperties);
		} catch (ValidationFailedException e) {
			int errorCode = e.getValidationErrorCode();
			// These validation codes map to code 1, code 3 maps to 2, and any other to 5.
			if (errorCode == 4 ||
					errorCode == 5 ||
					errorCode == 1 ||
					errorCode == 2 ||
					errorCode == 6
					) {
				throw new RMUnavailableException("It is not possible to create XAResource " +
						"for recovery of transactions from resource adapter " + raName, e, 
						1);
			} else if (errorCode == 3) {
				throw new RMUnavailableException("It is not possible to create XAResource " +
						"for recovery of transactions from resource adapter " + raName, e, 
						2);
			} else {
				throw new RMUnavailableException("It is not possible to create XAResource " +
						"for recovery of transactions from resource adapter " + raName, e, 
						5);
			}
		} catch (InvalidPropertyException e) {
			// InvalidPropertyException is caught before its supertype ResourceException; both map
			// to code 2.
			throw new RMUnavailableException("It is not possible to create XAResource " +
					"for recovery of transactions from resource adapter " + raName, e, 
					2);
		} catch (ResourceException e) {
			throw new RMUnavailableException("It is not possible to create XAResource " +
					"for recovery of transactions from resource adapter " + raName, e, 
					2);
		}
	}

	/**
	 * This method creates XAResource instance which is used for recovery of XA transactions from transaction log
	 * for certain connection pool. If connection pool is not available this method throws RMUnavailableException
	 * @param rmProps instance of RMProps
	 * @return RM object that can be used for recovery of transactions which used this pool
	 * @throws RMUnavailableException
	 */
	public XAResource createOutboundXAResource(RMProps rmProps) throws RMUnavailableException {
		// properties passed by transaction manager
		if (rmProps == null) {
			// The rmProps null check is here because this method is public and may be called
			// directly.
			throw new RMUnavailableException("It is not possible to create XAResource for transction recovery because properties into transaction log are null.", null, 5);
		}
		Properties nonSecureProperties = rmProps.getNonSecureProperties();
		if (nonSecureProperties == null) {
			throw new RMUnavailableException("It is not possible to create XAResource for transction recovery because properties into transaction log are not enough.", null, 5);
		}

		String jndiName = rmProps.getKeyName();
		String applicationName = nonSecureProperties.getProperty(APPLICATION_NAME_KEY);
		// The application name may be absent from the properties, in which case null is passed on.
		AdapterCache adapterCache = ResourceObjectFactory.getAdapterCache(applicationName, jndiName, true);

		if (adapterCache != null) {
			ManagedConnection mc = adapterCache.getManagedConnectionForRecovery();
			XAResource xaResource;
			try {
				// The connection is cached only if getXAResource succeeds.
				xaResource = mc.getXAResource();
			} catch (ResourceException e) {
				try {
					mc.destroy();
				} catch (ResourceException destroyException) {
					// The original failure is reported below.
				}
				throw new RMUnavailableException("Resource manager is not able to provide XAResource for recovery because of unexpected exception.", e, 2);
			}
			// Lets closeXAResource destroy this connection later.
			mcConnectionCache.put(xaResource, mc);
			return xaResource;
		}
		// Reached only when no adapter cache exists for the name and application.
		throw new RMUnavailableException("Resource manager " + jndiName + " is not available.", null, 2);
	}
}
