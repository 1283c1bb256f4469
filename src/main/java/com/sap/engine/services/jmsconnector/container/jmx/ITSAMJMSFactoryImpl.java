/*
 * Exposes one JMS connection factory descriptor, with the application descriptor that defines it,
 * as a management adapter for reading and changing its settings. getSettings builds one settings
 * object by calling a builder for each provider kind. Each builder returns an empty object unless
 * the descriptor's provider type matches its number, so at most one carries data. Config
 * properties are turned into name/value/description arrays by getConfigProperties. ApplyChanges
 * goes the other way: it converts the incoming settings into a descriptor, writes it through the
 * manager and swaps it into factoryDescriptor, which every getter reads.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SapLocalProviderDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.engine.services.jmsconnector.exceptions.ParseXMLException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * This class provides interface for managing JMS Factory descriptors for
 * exposure via ModelMBean
 * 
 */
public class ITSAMJMSFactoryImpl extends SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter {
	/**
	 * Used only by ApplyChanges, to reload the application descriptor by name and to write the
	 * updated factory descriptor.
	 */
	private ITSAMJmsManager jmsManager;
	//original name of the JMS factory
	private String internalName;

	private String caption; // caption for the GUI table
	// descriptor for application in which resource with the above name is
	// defined
	private ApplicationDescriptor applicationDescriptor;
	// descriptor for the resource with the above name and application
	private ExtendedConnectionFactoryDescriptor factoryDescriptor;

	/**
	 * Stores the given references without checks; a null factory descriptor would only fail later,
	 * with a NullPointerException in getName and the other getters.
	 */
	public ITSAMJMSFactoryImpl(ITSAMJmsManager jmsManager, String name, String caption, ApplicationDescriptor applicationDescriptor, ExtendedConnectionFactoryDescriptor factoryFescriptor) {
		this.caption = caption;
		this.applicationDescriptor = applicationDescriptor;
		this.factoryDescriptor = factoryFescriptor;
		this.jmsManager = jmsManager;
		this.internalName = name;
	}

	/**
	 * Gets the name of the JMS connection factory.
	 */
	public String getName() {
		// Read from the current descriptor, so after a successful ApplyChanges this reports the
		// new name, while getInternalName keeps the constructor value.
		return this.factoryDescriptor.getFactoryName();
	}

	/**
	 * Returns original name of the JMS connection factory under
	 * which it was defined in the DD
	 * 
	 * @return InternalName original name of the JMS connection factory
	 */
	public String getInternalName() {
		// Never reassigned, so this stays the name the object was created with even if
		// ApplyChanges renames the factory.
		return this.internalName;
	}

	/**
	 * Returns the caption of the JMS factory for GUI presentation purpose
	 * 
	 * @return caption of the JMS factory
	 */
	public String getCaption() {
		return this.caption;
	}

	/**
	 * Returns the complex data type holding the JMS connection factory's
	 * settings.
	 */
	public SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings getSettings() {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSFactoryImpl.getSettings()",
					"Going to get settings for factory with name: {0} in application: {1}", new Object[] { this.getName(),
							applicationDescriptor.getApplicationName() });
		}
		try {
			// The numeric provider type is passed through unchanged and selects which of the four
			// provider builders below fills its settings.
			int sapType = this.factoryDescriptor.getProviderType();
			// All four provider builders are always called, so the settings object receives four
			// provider objects of which at most one is populated; "3.0" is the same version string
			// the SJO builder sets.
			SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings settings = new SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings(
					this.getName(), "3.0", this.getJndiProviderDescriptor(), this.getSapLocalProviderDescriptor(), this
							.getSJOFactoryProviderDescriptor(), this.getObjectFactoryProviderDescriptor(), sapType, this.caption,
					this.getName());
			settings.setClientID(this.getClientID());
			settings.setDescription(this.getDescription());
			settings.setAliases(this.getAliases());
			// May pass null when the descriptor has no config properties, because
			// getConfigProperties returns null rather than an empty array.
			settings.setProperties(this.getConfigProperties(this.factoryDescriptor.getConfigProperties()));
			return settings;
		} catch (Exception x) {
			// Any failure, including a ClassCastException from a provider builder, is traced at
			// severity 500 and rethrown unchecked, since this getter declares no checked
			// exceptions.
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
					"ITSAMJMSResourceManagerImpl.getSettings()",
					"Cannot get composite data for factory with name: {0} in application: {1}. Message: {2}",
					new Object[] { this.getName(), this.applicationDescriptor.getApplicationName(), x.getMessage() }, x);
			throw new RuntimeException(x);
		}
	}

	public SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings getJndiProviderDescriptor() {
		SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings settings = new SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings();
		// provider type 1: JNDI provider
		if (this.factoryDescriptor.getProviderType() == 1) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						"ITSAMJMSFactoryImpl.getJndiProviderDescriptor()",
						"Going to get JNDI descriptor settings for factory with name: {0} in application: {1}",
						new Object[] { this.getName(), this.applicationDescriptor.getApplicationName() });
			}
			// The cast relies on provider type 1 always going with a JndiProviderDescriptor; a
			// mismatch throws ClassCastException, which getSettings wraps.
			settings.setLinkFactoryName(((JndiProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getLinkFactoryName());
			settings.setUserName(((JndiProviderDescriptor) this.factoryDescriptor.getProviderDescriptor()).getUserName());
			settings.setPassword(((JndiProviderDescriptor) this.factoryDescriptor.getProviderDescriptor()).getPassword());
			settings.setLibraryName(((JndiProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getLibraryName());
			settings.setProperties(this.getConfigProperties(((JndiProviderDescriptor) this.factoryDescriptor
					.getProviderDescriptor()).getConfigProperties()));
		}
		return settings;
	}

	public SAP_ITSAMJ2eeProperty[] getConfigProperties(ConfigProperties configProperties) {
		if (configProperties != null) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						"ITSAMJMSFactoryImpl.getConfigProperties()",
						"Going to get config properties for factory with name: {0} in application: {1}",
						new Object[] { this.getName(), this.applicationDescriptor.getApplicationName() });
			}
			// The array is sized from the map and filled from the same map's key set, so every
			// slot is used; for a map {a=1, b=2} the result has two entries, ordered as the key
			// set iterates.
			SAP_ITSAMJ2eeProperty[] result = new SAP_ITSAMJ2eeProperty[configProperties.getConfigPropertiesAsMap().size()];
			int c = 0;
			Iterator<String> i = configProperties.getConfigPropertiesAsMap().keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				// Value and description are fetched through the ConfigProperties lookups by key
				// instead of from the map entry.
				String value = configProperties.getConfigProperty(key);
				String description = configProperties.getConfigPropertyDescription(key);
				// The description goes in through the constructor, with null for the other two
				// arguments; name and value are set afterwards.
				SAP_ITSAMJ2eeProperty j2eeProperty = new SAP_ITSAMJ2eeProperty(null, description, null);
				j2eeProperty.setName(key);
				j2eeProperty.setValue(value);
				result[c++] = j2eeProperty;
			}
			return result;
		} else {
			// Null, not an empty array, signals that no config properties exist.
			return null;
		}
	}

	public SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings getObjectFactoryProviderDescriptor() {
		SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings settings = new SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings();
		// provider type 2: ObjectFactory provider
		if (this.factoryDescriptor.getProviderType() == 2) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						"ITSAMJMSFactoryImpl.getObjectFactoryProviderDescriptor()",
						"Going to get ObjectFactory descriptor for factory with name: {0} in application: {1}",
						new Object[] { this.getName(), this.applicationDescriptor.getApplicationName() });
			}
			// The cast relies on provider type 2 always going with an
			// ObjectFactoryProviderDescriptor; the provider's config properties are converted at
			// the end like the factory's own.
			settings.setObjectFactoryClassName(((ObjectFactoryProviderDescriptor) this.factoryDescriptor
					.getProviderDescriptor()).getObjectFactoryClassName());
			settings.setClassName(((ObjectFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getClassName());
			settings.setUserName(((ObjectFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getUserName());
			settings.setPassword(((ObjectFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getPassword());
			settings
					.setLibraryName(((ObjectFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
							.getLibraryName());
			settings.setProperties(this.getConfigProperties(((ObjectFactoryProviderDescriptor) this.factoryDescriptor
					.getProviderDescriptor()).getConfigProperties()));
		}
		return settings;
	}

	public SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings getSapLocalProviderDescriptor() {
		SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings settings = new SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings();
		// provider type 0: sap-local provider
		if (this.factoryDescriptor.getProviderType() == 0) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						"ITSAMJMSFactoryImpl.getSapLocalProviderDescriptor()",
						"Going to get sap-local descriptor for factory with name: {0} in application: {1}",
						new Object[] { this.getName(), this.applicationDescriptor.getApplicationName() });
			}
			
			// Replaces the default instance with one built from the virtual provider and the
			// factory type, leaving the remaining three arguments null.
			settings = new SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings(
					((SapLocalProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getVirtualProvider(), this.factoryDescriptor.getFactoryType(), null, null, null);
			
		}
		return settings;
	}

	public SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings getSJOFactoryProviderDescriptor() {
		SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings settings = new SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings();
		// provider type 3: SJO factory provider
		if (this.factoryDescriptor.getProviderType() == 3) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						"ITSAMJMSFactoryImpl.getSJOFactoryProviderDescriptor()",
						"Going to get SJO descriptor for factory with name: {0} in application: {1}",
						new Object[] { this.getName(), this.applicationDescriptor.getApplicationName() });
			}
			// Unlike the JNDI and ObjectFactory builders, this one copies no config properties.
			settings.setSJOFileName(((SJOFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getSjoFileName());
			settings.setUserName(((SJOFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getUserName());
			settings.setPassword(((SJOFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getPassword());
			settings.setLibraryName(((SJOFactoryProviderDescriptor) this.factoryDescriptor.getProviderDescriptor())
					.getLibraryName());
			// The version is fixed to "3.0", the same value getSettings passes to the outer
			// settings object.
			settings.setVersion("3.0");
		}
		return settings;
	}

	public String[] getAliases() {
		// Copies the alias list into an array in list order; aliases [a, b] give an array of
		// length 2.
		ArrayList<String> data = this.factoryDescriptor.getAliases();
		String[] result = new String[data.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = data.get(i);
		}
		return result;
	}

	public String getDescription() {
		return this.factoryDescriptor.getDescription();
	}

	public String getClientID() {
		return this.factoryDescriptor.getClientID();
	}

	/**
	 * If the updating is successful the corresponding JMS resource descriptor is set to the DD
	 * applies changes made on the JMS Connection factory
	 * 
	 * @param itsamCompData
	 *            the new complex data type holding the JMS connection factory's
	 *            settings.
	 * @return SAP_ITSAMJ2eeActionStatus if status is not OK the apply changes
	 *         failed
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings itsamCompData) {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSFactoryImpl.ApplyChanges()",
					"Going to apply changes for factory with name: {0} in application: {1}", new Object[] {
							this.getName(), applicationDescriptor.getApplicationName() });
		}
		SAP_ITSAMJ2eeActionStatus status = null;

		// Checked before any conversion: the first alias equal (case-sensitively) to the new
		// factory name ends the call with a jmsconnector_0049 status, and nothing is written.
		for (String alias : itsamCompData.getAliases()) {
			if (alias.equals(itsamCompData.getFactoryName())) {
				Exception x = new ParseXMLException("jmsconnector_0049", new Object[] { itsamCompData.getFactoryName() });
				status = ITSAMUtils.createExceptionalStatus(x, new String[] { "jmsconnector_0049" }, itsamCompData.getFactoryName());
				return status;
			}
		}

		try {
			// Conversion failures are caught below and reported as a status rather than thrown.
			ExtendedConnectionFactoryDescriptor newDescriptor = ITSAMUtils.convertCompositeDataToFactoryDescriptor(itsamCompData);
			// When the converted descriptor equals the held one, nothing is written, yet an OK
			// status is still returned.
			if (!newDescriptor.equals(this.factoryDescriptor)) {
				String applicationName = this.applicationDescriptor.getApplicationName();
				// The application descriptor is fetched again by name, so the update works on what
				// the manager currently returns, not on the copy held since construction.
				this.applicationDescriptor = this.jmsManager.getApplicationDescriptor(applicationName);
				this.jmsManager.updateComponent700(this.applicationDescriptor, newDescriptor, null);
				// The held descriptor is swapped only after updateComponent700 returns; if it
				// throws, the old descriptor stays and the status carries the error.
				this.factoryDescriptor = newDescriptor;
			}
			status = ITSAMUtils.createOkStatus();
		} catch (JMSConnectorException x) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
					"ITSAMJMSResourceManagerImpl.ApplyChanges()",
					"Problem occured while applying changes for factory with name: {0} in application: {1}. Message: {2}",
					new Object[] { this.getName(), this.applicationDescriptor.getApplicationName(), x.getMessage() }, x);

			// A JMSConnectorException supplies its own message key and parameters to the status.
			status = ITSAMUtils.createExceptionalStatus(x, new String[] { x.key }, x.parameters);
		} catch (Exception x) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
					"ITSAMJMSResourceManagerImpl.ApplyChanges()",
					"Problem occured while applying changes for factory with name: {0} in application: {1}. Message: {2}",
					new Object[] { this.getName(), this.applicationDescriptor.getApplicationName(), x.getMessage() }, x);

			// Any other exception is reported with two generic keys and "factory" as the
			// parameter.
			status = ITSAMUtils.createExceptionalStatus(x, new String[] {
					"NWA_CANNOT_UPDATE_XYZ_REFERENCE_REMOTE_EXCEPTION",
					"NWA_CANNOT_UPDATE_XYZ_REFERENCE" }, "factory");
		}
		return status;
	}

	public String getModelVersion() {
		// A fixed model version string, independent of the descriptor.
		return "2.1.0.0";
	}

	public String getModificationFlag() {
		// Read from the application descriptor, not the factory one, so every factory of the same
		// application reports the same flag.
		Map props = applicationDescriptor.getInternalProperties();
		if(props != null) {
			return (String)props.get("ModificationFlag"); 
		}
		// Null both when the application has no internal properties and when the
		// "ModificationFlag" key is absent.
		return null;
	}
}
