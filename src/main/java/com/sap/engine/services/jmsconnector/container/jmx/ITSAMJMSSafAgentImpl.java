/*
 * Exposes one SafAgentDescriptor through the SAP_ITSAMJ2eeJMSSafAgentReference management model.
 * getSettings builds a settings object from the descriptor's name, description, local info, remote
 * info, config properties and message selector. ApplyChanges does the reverse: it turns incoming
 * settings into a descriptor and, only when that differs, writes it back through the
 * ITSAMJmsManager. The current descriptor is mutable state that every getter reads, so after a
 * successful update all later reads show the new values. Each config property block is flattened
 * by the same getConfigProperties helper.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReference_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.util.Iterator;
import java.util.Map;

public class ITSAMJMSSafAgentImpl extends SAP_ITSAMJ2eeJMSSafAgentReference_Adapter {

	/**
	 * Replaced in ApplyChanges by the descriptor the manager currently holds for the same
	 * application name.
	 */
	private ApplicationDescriptor applicationDescriptor = null;
	/**
	 * Source of the name, description, message selector and local and remote info. It is replaced
	 * only after updateComponent700 returns without an exception.
	 */
	private SafAgentDescriptor safAgentDescriptor = null;
	private ITSAMJmsManager jmsManager = null;
	private String internalName = null;
	private String caption = null;
	
	public ITSAMJMSSafAgentImpl(ITSAMJmsManager jmsManager, String internalName, String caption, ApplicationDescriptor applicationDescriptor, SafAgentDescriptor safAgentDescriptor) {
		this.caption = caption;
		this.jmsManager = jmsManager;
		this.applicationDescriptor = applicationDescriptor;
		this.safAgentDescriptor = safAgentDescriptor;
		this.internalName = internalName;
	}
	
	/**
	 * Builds a new settings object on every call. Any exception while reading the descriptor is
	 * traced and rethrown wrapped in a RuntimeException, so a caller never receives partly filled
	 * settings.
	 */
	public SAP_ITSAMJ2eeJMSSafAgentReferenceSettings getSettings() {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.getSettings()", "Going to get settings for destination with name: {0} in application: {1}", new Object[]{getName(), applicationDescriptor.getApplicationName()});
		}
		
		try {
			SAP_ITSAMJ2eeJMSSafAgentReferenceSettings settings = new SAP_ITSAMJ2eeJMSSafAgentReferenceSettings("3.0", caption, getDescription(), getName());
			settings.setName(getName());
			settings.setLocalInfo(getSafAgentLocalInfoSettings());
			settings.setRemoteInfo(getSafAgentRemoteInfoSettings());
			settings.setProperties(getConfigProperties(safAgentDescriptor.getConfigProperties()));
			settings.setMessageSelector(safAgentDescriptor.getMessageSelector());
			return settings;
		} catch (Exception x) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJMSResourceManagerImpl.ApplyChanges()", "Cannot get composite data for destination with name: {0} in application: {1}. Message: {2}", new Object[]{getName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
			throw new RuntimeException(x);
		}
	}
	
	/**
	* @return The caption.
	*/
	public String getCaption() {
		return caption;
	}
	
	public String getDescription() {
		return safAgentDescriptor.getDescription();
	}
	
	/**
	 * Checked failures are never thrown from here; they come back as an exceptional status. A
	 * JMSConnectorException supplies its own key and parameters, while any other exception gets
	 * two generic keys with "saf agent" as the parameter.
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJMSSafAgentReferenceSettings settings) {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSSafAgentImpl.ApplyChanges()", "Going to apply changes for saf agent with name: {0} in application: {1}", new Object[]{getName(), applicationDescriptor.getApplicationName()});
		}
		SAP_ITSAMJ2eeActionStatus status = null;
		try {
			SafAgentDescriptor newSafAgentDescriptor = ITSAMUtils.convertCompositeDataToSafAgentDescriptor(settings);
			// When the converted settings equal the current descriptor, no update is made and an
			// OK status is still returned.
			if (!newSafAgentDescriptor.equals(safAgentDescriptor)) {
				String applicationName = applicationDescriptor.getApplicationName();
				// The application descriptor is fetched again by name before updating, so the
				// update starts from the manager's current state and not from the copy stored at
				// construction.
				applicationDescriptor = jmsManager.getApplicationDescriptor(applicationName);
				jmsManager.updateComponent700(applicationDescriptor, newSafAgentDescriptor, null);
				// Reached only if the update did not throw. After a failure the old descriptor
				// stays, and getName and getSettings keep reporting the old values.
				safAgentDescriptor = newSafAgentDescriptor;
			}
			status = ITSAMUtils.createOkStatus();
		} catch (JMSConnectorException x) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJMSSafAgentImpl.ApplyChanges()", "Problem occured while applying changes for saf agent with name: {0} in application: {1}. Message: {2}", new Object[]{getName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
			status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
		} catch (Exception x) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJMSSafAgentImpl.ApplyChanges()", "Problem occured while applying changes for saf agent with name: {0} in application: {1}. Message: {2}", new Object[]{getName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
			status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_UPDATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_UPDATE_XYZ_REFERENCE"}, "saf agent");
		}
		return status;
	}
	
	/**
	* @return The name.
	*/
	public String getName() {
		return safAgentDescriptor.getName();
	}
	
	public String getInternalName() {
		return internalName;
	}
	
	/**
	 * The three null constructor arguments are filled in afterwards by the setters. A null local
	 * info descriptor makes this method throw, and getSettings then wraps that failure.
	 */
	public SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings getSafAgentLocalInfoSettings() {
		SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings safAgentLocalInfoSettings = new SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings("3.0", null, null, null);
		
		SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentDescriptor.getSafAgentLocalInfoDescriptor();
		safAgentLocalInfoSettings.setDestinationNameRef(safAgentLocalInfoDescriptor.getDestinationName());
		safAgentLocalInfoSettings.setFactoryNameRef(safAgentLocalInfoDescriptor.getFactoryName());
		safAgentLocalInfoSettings.setProperties(getConfigProperties(safAgentLocalInfoDescriptor.getConfigProperties()));
		
		return safAgentLocalInfoSettings;
	}
	
	public SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings getSafAgentRemoteInfoSettings() {
		SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings safAgentRemoteInfoSettings = new SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings("3.0", null, null, null);
		
		SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentDescriptor.getSafAgentRemoteInfoDescriptor();
		
		// Wraps the remote destination name together with the bind-in-local-naming flag, which
		// comes from the nested remote destination info descriptor.
		SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings safAgentRemoteDestinationReferenceSettings = new SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings("3.0", null, null, null);
		safAgentRemoteDestinationReferenceSettings.setDestinationNameRef(safAgentRemoteInfoDescriptor.getDestinationName());
		safAgentRemoteDestinationReferenceSettings.setIsBindInLocalNaming(safAgentRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor().isBindInLocalNaming());
		safAgentRemoteInfoSettings.setDestinationNameRef(safAgentRemoteDestinationReferenceSettings);
		safAgentRemoteInfoSettings.setProperties(getConfigProperties(safAgentRemoteInfoDescriptor.getConfigProperties()));
		
		return safAgentRemoteInfoSettings;
	}
	
	/**
	 * A null argument yields an empty array, never null. Otherwise the array has one entry per map
	 * key, in the key set's iteration order. The value and description are read back through
	 * configProperties rather than taken from the map. For example, a map with keys a and b gives
	 * an array of length 2, and c ends at 2.
	 */
	public SAP_ITSAMJ2eeProperty[] getConfigProperties(ConfigProperties configProperties) {
		SAP_ITSAMJ2eeProperty[] result = new SAP_ITSAMJ2eeProperty[0];
		
		if (configProperties != null) {
			Map<String, String> configPropertiesAsMap = configProperties.getConfigPropertiesAsMap();
			result = new SAP_ITSAMJ2eeProperty[configPropertiesAsMap.size()];
			int c = 0;
			for (Iterator<String> i = configPropertiesAsMap.keySet().iterator(); i.hasNext();) {
				String key = i.next();
				String value = configProperties.getConfigProperty(key);
				String description = configProperties.getConfigPropertyDescription(key);
				SAP_ITSAMJ2eeProperty j2eeProperty = new SAP_ITSAMJ2eeProperty(null, description, null);
				j2eeProperty.setName(key);
				j2eeProperty.setValue(value);
				result[c++] = j2eeProperty;
			}
		}
		return result;
	}
	
}
