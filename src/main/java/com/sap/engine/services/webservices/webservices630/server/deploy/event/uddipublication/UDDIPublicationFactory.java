/*
 * Stores a UDDIPublicationEvent in an event configuration and rebuilds it from one. save writes
 * two entries: one Properties of the identifying fields, and an array with one Properties per
 * publication. load reads both entries and maps them back through the same key constants, so
 * renaming a constant stops events saved earlier from loading fully. The old publications and old
 * key carried by the event are not stored, so a loaded event starts without them.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.lib.descriptors.ws04wsrt.UDDIPublication;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * 
 *         <p>
 *         <b>Purpose: </b> UDDIPublicationFactory responsible for UDDI publication
 *         event persistence.
 * 
 */
public class UDDIPublicationFactory implements EventFactory {
	
	
	
	/**
	 * Keys inside the general properties entry.
	 */
	private static final String APPLICATION_NAME = "application_name"; 

	private static final String WS_NAME = "ws_name";

	private static final String WS_CONFIG_NAME = "ws_config_name";	

	private static final String STATE_STAMP = "state_stamp";
	
	/**
	 * Entry name of the per-publication array.
	 */
	private static final String UDDI_PUBLICATIONS = "uddi_publications";
	
	
	/**
	 * Entry name of the general properties.
	 */
	private static final String GENERAL_PROPS = "general_props";
	
	
	/**
	 * Keys inside each per-publication Properties.
	 */
	private static final String INQUIRY_URL = "inquiry_url";
	
	private static final String PUBLISH_URL = "publish_url";
	
	private static final String SERVICE_KEY = "service_key";	
	
	

	
	
	
	public String getEventId() {
		return UDDIPublicationEvent.EVENT_ID;
	}

	
	public void save(Event event, Configuration eventConfiguration) throws WSDeploymentException, WSWarningException {
		
		String excMsg = "Error occurred, trying to save " + UDDIPublicationEvent.EVENT_ID + " event in DB configuration. ";
		
		if (!(event instanceof UDDIPublicationEvent)) {
			return;
		}
		UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;

		
		// Properties is a Hashtable, which throws NullPointerException on a null value, so the
		// application, service, configuration name and stamp must all be set before save.
		Properties generalProps = new Properties();
		generalProps.setProperty(APPLICATION_NAME, uddiPublicationEvent.getApplicationName());
		generalProps.setProperty(WS_NAME, uddiPublicationEvent.getWebServiceName());
		generalProps.setProperty(WS_CONFIG_NAME, uddiPublicationEvent.getWSConfigName());		
		generalProps.setProperty(STATE_STAMP, uddiPublicationEvent.getStateStamp());		
		
		// A null publication list becomes a zero-length array here.
		Properties[] uddiPublicationProps = saveUddiPublcationsProps(uddiPublicationEvent.getUddiPublications());
	

		// A null target is a deployment exception, unlike an event of the wrong type, which is
		// skipped without error.
		if (eventConfiguration == null) {
			String msg = excMsg + "Event configuration is null. ";		
			Object[] args = new Object[] { msg, "none"};
			throw new WSDeploymentException("webservices_5040", args);			
		}

		try {
			// A ConfigurationException from either entry becomes a deployment exception that keeps
			// the original as its cause.
			eventConfiguration.addConfigEntry(GENERAL_PROPS, generalProps);
			eventConfiguration.addConfigEntry(UDDI_PUBLICATIONS, uddiPublicationProps);
		} catch (ConfigurationException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new Object[] { excMsg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}
	}

	
	public Event load(Configuration eventConfiguration) throws WSDeploymentException, WSWarningException {
		
		String excMsg = "Error occurred, trying to load " + UDDIPublicationEvent.EVENT_ID + " event in DB configuration. ";

		if (eventConfiguration == null) {
			String msg = excMsg + "Event configuration is null. ";		
			 Object[] args = new Object[] { msg, "none"};
			throw new WSDeploymentException("webservices_5040", args);			
		}
		
		Properties props = null;
		Properties[] uddiPublicationProps = null;
		try {			
			// The entries are cast back to the types save wrote.
			props = (Properties) eventConfiguration.getConfigEntry(GENERAL_PROPS);		
			uddiPublicationProps = (Properties[]) eventConfiguration.getConfigEntry(UDDI_PUBLICATIONS);												
		} catch (ConfigurationException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			 Object[] args = new Object[] { excMsg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		} 
		
		UDDIPublicationEvent uddiPublicationEvent = new UDDIPublicationEvent();
		uddiPublicationEvent.setApplicationName(props.getProperty(APPLICATION_NAME));
		uddiPublicationEvent.setWebServiceName(props.getProperty(WS_NAME));
		uddiPublicationEvent.setWSConfigName(props.getProperty(WS_CONFIG_NAME));
		uddiPublicationEvent.setStateStamp(props.getProperty(STATE_STAMP));

		// The loaded list is never null: a missing entry and a null list saved earlier as
		// Properties[0] both come back as an empty array.
		uddiPublicationEvent.setUddiPublications(loadUddiPublications(uddiPublicationProps));

		return uddiPublicationEvent;
	}

	
	private Properties[] saveUddiPublcationsProps(UDDIPublication[] uddiPublications) {

		// For example, an event with no publications saves as Properties[0] instead of a null
		// entry.
		if (uddiPublications == null) {
			return new Properties[0];
		}
		
		Properties[] uddiPublicationsProps = new Properties[uddiPublications.length];

		// The same Hashtable rule applies here: each publication's inquiry URL, publish URL and
		// service key must be non-null.
		for (int i = 0; i < uddiPublications.length; i++) {
			UDDIPublication uddiPublication = uddiPublications[i];
			Properties props = new Properties();			
			props.setProperty(INQUIRY_URL, uddiPublication.getInquiryURL());
			props.setProperty(PUBLISH_URL, uddiPublication.getPublishURL());
			props.setProperty(SERVICE_KEY, uddiPublication.getServiceKey());
			uddiPublicationsProps[i] = props;
		}		
		
		return uddiPublicationsProps;
	}

	
	private UDDIPublication[] loadUddiPublications(Properties[] uddiPublicationsProps) {
		
		// Absent input gives an empty array; a key missing from an entry gives a null field, since
		// getProperty returns null.
		if (uddiPublicationsProps == null) {
			return new UDDIPublication[0];
		}

		UDDIPublication[] uddiPublications = new UDDIPublication[uddiPublicationsProps.length];

		for (int i = 0; i < uddiPublicationsProps.length; i++) {			
			Properties props = uddiPublicationsProps[i];
			UDDIPublication uddiPublication = new UDDIPublication();			
			uddiPublication.setInquiryURL(props.getProperty(INQUIRY_URL));
			uddiPublication.setPublishURL(props.getProperty(PUBLISH_URL));
			uddiPublication.setServiceKey(props.getProperty(SERVICE_KEY));
			uddiPublications[i] = uddiPublication;
		}

		return uddiPublications;
	}	
	
}
