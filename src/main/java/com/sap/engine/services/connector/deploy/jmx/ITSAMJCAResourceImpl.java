/*
 * Exposes one deployed resource adapter as a JCA resource management object: its settings are read
 * from the ConnectorDescriptor, and connection factories can be added or removed at runtime
 * through the connector container. The connFactories map links each registered connection factory
 * ObjectName to the connection definition it was built from. addConnectionFactory fills this map,
 * AddConnectionFactory searches it for a source definition to clone, and RemoveConnectionFactory
 * looks up what to remove in it. Both runtime operations report their outcome in an action status
 * whose code starts as "Ok" and becomes "Error", with a message id and stack trace, on failure.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResourceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResourceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResource_Adapter;
import com.sap.engine.lib.descriptors.connector.ConnectionDefinitionType;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class ITSAMJCAResourceImpl extends SAP_ITSAMJ2eeJCAResource_Adapter {

	private String internalName;
	private String caption;
	private ITSAMRAManagedObject helper;
	private ConnectorDescriptor descriptor;
	private ConnectorContainerImpl connector;
	private String appName;
	
	/**
	 * Map<ObjectName,ConnectionDefinitionDescriptor> keeps information what
	 * ConnectionDefinition was used to create instance of certain ConnectionFactory.
	 * Needed when add or remove ConnectionFactory operation is called.
	 */
	private Map<ObjectName, ConnectionDefinitionDescriptor> connFactories;

	protected static final Location LOCATION = Location.getLocation(ITSAMJCAResourceImpl.class);

	public ITSAMJCAResourceImpl(String internalName, String caption, String appName,
			ConnectorDescriptor connDescr, ConnectorContainerImpl connector) {
		this.internalName = internalName;
		this.caption = caption;
		helper = ITSAMRAManagedObject.getITSAMRAManagedObject();
		this.descriptor = connDescr;
		this.connector = connector;
		this.appName = appName;
		// Hashtable is synchronized and rejects null keys and values, so registering a null name
		// or descriptor throws NullPointerException.
		this.connFactories = new Hashtable<ObjectName, ConnectionDefinitionDescriptor>();
	}

	/**
	 * Registers the definition behind a factory name; a second call with an equal name replaces
	 * the earlier descriptor.
	 */
	public void addConnectionFactory(ObjectName connFactoryObjectName,
			ConnectionDefinitionDescriptor cdd) throws MalformedObjectNameException {
		connFactories.put(connFactoryObjectName, cdd);
	}

	/**
	 * Returns the string form of every registered name in Hashtable iteration order, not
	 * registration order; with no registrations the array is empty.
	 */
	@Override
	public String[] getConnectionFactories() {
		Set<ObjectName> keys = connFactories.keySet();
		String[] result = new String[keys.size()];
		int offset = 0;
		Iterator<ObjectName> iter = keys.iterator();
		while (iter.hasNext()) {
			result[offset++] = iter.next().toString();
		}
		return result;
	}

	/**
	 * Returns null rather than an empty array when the descriptor has no mechanism list; each
	 * mechanism yields its credential interface, type and a description from its descriptions
	 * collection, with the other two slots null.
	 */
	@Override
	public SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] getAuthenticationMechanisms() {
		ArrayList tmp = descriptor.getAuthenticationMechanisms();
		if (tmp == null) {
			return null;
		}
		// The list is raw, so the typed array argument makes toArray return an
		// AuthenticationMechanismDescriptor array and the cast hold; an element of another type
		// would raise ArrayStoreException.
		AuthenticationMechanismDescriptor[] mechs = (AuthenticationMechanismDescriptor[]) tmp
				.toArray(new AuthenticationMechanismDescriptor[tmp.size()]);
		SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] result = new SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[mechs.length];
		for (int i = 0; i < result.length; i++) {
			AuthenticationMechanismDescriptor am = mechs[i];
			result[i] = new SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings(
					am.getCredentialInterface(), am.getAuthenticationMechanismType(), null,
					helper.getDescriptionFromCollection(am.getDescriptions(), false), null);
		}
		return result;
	}

	@Override
	public String getTransactionSupport() {
		return ConnectorDescriptor.transactionSupportToString(descriptor.getTransactionSupport());
	}

	@Override
	public boolean getReauthenticationSupport() {
		return descriptor.isReauthenticationSupport();
	}

    /**
     * Built by calling the getters above, so the mechanisms inside may be null when the descriptor
     * lists none.
     */
    @Override
	public SAP_ITSAMJ2eeJCAResourceSettings getSettings() {
    	return new SAP_ITSAMJ2eeJCAResourceSettings(
    			getTransactionSupport(), getReauthenticationSupport(),
    			getAuthenticationMechanisms(), caption, null, null);
	}

    @Override
	public String getName() {
		return internalName;
	}

    @Override
	public String getCaption() {
		return caption;
	}

	/**
	 * Clones an existing definition: the source is chosen by matching connection factory
	 * interface, loaded into a new target together with the given managed connection factory class
	 * and settings, and the target is then added to the container under this application's name.
	 */
	@Override
	public SAP_ITSAMJ2eeActionStatus AddConnectionFactory(
			SAP_ITSAMJ2eeJCAConnectionFactorySettings clonedConnFactorySettings,
			String mcfClassName) {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode("Ok");
		// Only the application name is supplied; the other two descriptor fields are passed as
		// null.
		ApplicationDescriptor appDscr = new ApplicationDescriptor(appName, null, null);
		ConnectionDefinitionDescriptor srcConnDef = getSrcConnectionDefinition(clonedConnFactorySettings);
		ConnectionDefinitionDescriptor targetConnDef = new ConnectionDefinitionDescriptor();
		targetConnDef.setEmptySourceConnectionDefinitionType(new ConnectionDefinitionType());

		try {			
			helper.loadConnectionDefinition(srcConnDef, targetConnDef, mcfClassName, 
					clonedConnFactorySettings, false);
			connector.addComponent(appDscr, descriptor, targetConnDef);
		} catch (ConnectorException ce) {
			status.setCode("Error");
			// Without a message constant the generic id connector_3000 is used with the exception
			// text as its single parameter; otherwise the constant and, when present, its
			// parameters are copied so the caller can localize the message.
			if (ce.getMsgConstant() == null) {
				status.setMessageId("connector_3000");
				status.setMessageParameters(new String[] { ce.getMessage() });			
				SimpleLogger.trace(Severity.ERROR, LOCATION,
						"ASJ.conn.000074", "Cannot update configuration for ConnectionFactory '{0}', reason: {1}", new Object[]{srcConnDef.getSystemJndiName(),Log.getStackTrace(ce)});			
			} else {
				status.setMessageId(ce.getMsgConstant());									
				if (ce.getMsgParameters() != null) {
					status.setMessageParameters(ce.getMsgParameters());
					// Formatting is only for the trace; a LocalizationException is logged and
					// leaves the status already set untouched.
					try {
						SimpleLogger.trace(Severity.ERROR, LOCATION,
								"ASJ.conn.000216", "{0}", new Object[]{LocalizableTextFormatter.formatString(
										ConnectorResourceAccessor.getResourceAccessor(),
										ce.getMsgConstant(), ce.getMsgParameters())});						
					} catch (LocalizationException e) {
						SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, e, "ASJ.conn.000216",		
								"Cannot parse exception string from message constant {0} with message parameters : {1} from message pool.",
								new Object[]{ce.getMsgConstant(), Arrays.toString(ce.getMsgParameters())});									
					
					}					
				}else{
					SimpleLogger.trace(Severity.ERROR, LOCATION,
							"ASJ.conn.000214", "Cannot load connection definition for {0}", new Object[]{srcConnDef.getManagedConnectionFactoryClassName()});								
				}
			}
			// The stack trace is attached in every ConnectorException branch, after the message
			// fields are chosen.
			status.setStackTrace(Log.getStackTrace(ce));			
		} catch(RemoteException re) {
			status.setCode("Error");
			status.setMessageId("Cannot_update_configuration_for_CF_RemoteEx");			
			status.setStackTrace(Log.getStackTrace(re));				
		}
				
		return status;
	}

	@Override
	public SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(ObjectName name) {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode("Ok");
		ObjectName key = name;
		ConnectionDefinitionDescriptor cdd = connFactories.get(key);
		if (cdd == null) {
			// retry the lookup with the domain part stripped from the object name
			String objectNameString = name.getCanonicalName();
			// Example: a canonical name "dom:name=cf1,type=X" gives index 3, and substring(3)
			// keeps the colon, yielding ":name=cf1,type=X" with an empty domain. A name that
			// already starts with ":" has index 0 and is not retried.
			int index = objectNameString.indexOf(":");
			if (index > 0) {
				String newObjectNameString = objectNameString.substring(index);
				try {
					key = new ObjectName(newObjectNameString);
					cdd = connFactories.get(key);
				} catch (Exception e) {  
					SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.conn.000215",
							"ITSAMJCAResourceImpl.RemoveConnectionFactory(), ConnectionFactory '{0}' failed with unexpected Exception {1}",
							new Object[]{name,e});
				}
			}

		}
		// Neither the full nor the stripped name is registered; the ConnectorException is created
		// only to produce a stack trace for the status and is never thrown.
		if (cdd == null) {
			status.setCode("Error");
			status.setMessageId("ConnectionFactory_already_removed");
			final ConnectorException connExc = new ConnectorException("ConnectionFactory '{0}' is already removed.", name);
			status.setStackTrace(Log.getStackTrace(connExc));
			SimpleLogger.trace(Severity.ERROR, LOCATION,
					"ASJ.conn.000218", "ITSAMJCAResourceImpl.RemoveConnectionFactory(), ConnectionFactory '{0}' is already removed", new Object[]{name});			
			return status;
		}

		ApplicationDescriptor appDscr = new ApplicationDescriptor(appName, null, null);
		try {
			// The map entry is dropped only after the container removal succeeds, so a failed
			// removal keeps the entry and the call can be repeated; key may be the stripped form,
			// which is the one actually stored.
			connector.removeComponent(appDscr, descriptor, cdd);
			connFactories.remove(key);
		} catch (ConnectorException ce) {
			status.setCode("Error");
			if (ce.getMsgConstant() == null) {
				status.setMessageId("connector_3000");
				status.setMessageParameters(new String[] { ce.getMessage() });						
			} else {
				status.setMessageId(ce.getMsgConstant());								
				if (ce.getMsgParameters() != null){
					status.setMessageParameters(ce.getMsgParameters());								
				}
			}
			status.setStackTrace(Log.getStackTrace(ce));
			SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ce, "ASJ.conn.000217",
					"ITSAMJCAResourceImpl.RemoveConnectionFactory(), Cannot remove ConnectionFactory '{0}', Reason: {1}",
					new Object[]{name, ce.getMessage()});	
		} catch(RemoteException e) {
			// Unlike the add path, this RemoteException is also traced with the factory name.
			status.setCode("Error");
			status.setMessageId("Cannot_update_configuration_for_CF_RemoteEx");
			status.setStackTrace(Log.getStackTrace(e));
			SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, e, "ASJ.conn.000217",
					"ITSAMJCAResourceImpl.RemoveConnectionFactory(), Cannot remove ConnectionFactory '{0}', Reason: {1}",
					new Object[]{name, e.getMessage()});	
		}

		return status;
	}

	/**
	 * Each call creates a new wrapper around this same instance.
	 */
	@Override
	public SAP_ITSAMJ2eeJCAResourceWrapperAdapter create()
			throws InstanceAlreadyExistsException, MBeanRegistrationException, 
			NotCompliantMBeanException {				
		return new SAP_ITSAMJ2eeJCAResourceWrapperAdapter(this);
	}
	
	/**
	 * Scans the registered definitions linearly and returns the first whose forbidden connection
	 * factory interface name equals the requested interface; if several match, the winner depends
	 * on Hashtable iteration order. Returns null when the map is empty or nothing matches.
	 */
	private ConnectionDefinitionDescriptor getSrcConnectionDefinition(
			SAP_ITSAMJ2eeJCAConnectionFactorySettings clonedConnFactory) {
		String clonedConnFactoryInterface = clonedConnFactory.getConnectionFactoryInterface();		
		Collection<ConnectionDefinitionDescriptor> factories = connFactories.values();
		Iterator<ConnectionDefinitionDescriptor>  iterator = factories.iterator();
		while(iterator.hasNext()) {
			ConnectionDefinitionDescriptor srcConnDef = iterator.next();
			if (srcConnDef.getForbiddenConnectionFactoryInterfaceName().equals(clonedConnFactoryInterface)) {
				return srcConnDef;
			}
		}
		
		return null;
	}
}
