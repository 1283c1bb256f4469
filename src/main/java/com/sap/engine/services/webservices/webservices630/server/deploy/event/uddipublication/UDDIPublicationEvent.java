/*
 * Describes one change to a web service's UDDI publication list: the application, service and
 * configuration it applies to, the state stamp that ties its phases together, and the new
 * publications. During the persistent make phase the listener also writes the previous
 * publications and UDDI key onto it, so they can be restored on rollback. UDDIPublicationFactory
 * saves and loads only the identifying fields and the new list, not these old values.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.event.uddipublication;

import com.sap.engine.interfaces.webservices.server.event.WSEvent;
import com.sap.engine.lib.descriptors.ws04wsrt.UDDIPublication;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.WSBaseConstants;

public class UDDIPublicationEvent implements WSEvent {
	
	
	
	public final static String EVENT_ID = "UDDI_KEY_EVENT";
	
	
	
	private String applicationName = null;
	
	private String wsName = null;
	
	private String wsConfigName = null;
	
	private String stateStamp = null;
	
	
	/**
	 * The list to apply; when it is null the listener clears the descriptor's UDDI key as well.
	 */
	private UDDIPublication[] uddiPublications = null;
	
	
	/**
	 * Set by the listener only when the new list is null and the descriptor had a key.
	 */
	private String oldUddiKeyValue = null;
	
	
	/**
	 * The publications read from the descriptor before the listener rewrote it.
	 */
	private UDDIPublication[] oldUddiPublications = null;
	
	
	

	
	public UDDIPublicationEvent() {
		
	}
	
	
	public UDDIPublicationEvent(String applicationName, String wsName) {
		this.applicationName = applicationName;
		this.wsName = wsName;
	}

	
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	
	public String getApplicationName() {
		return applicationName;
	}

	
	public void setWebServiceName(String wsName) {
		this.wsName = wsName;
	}

	
	public String getWebServiceName() {
		return wsName;
	}

	
	public void setWSConfigName(String wsConfigName) {
		this.wsConfigName = wsConfigName;
	}

	
	public String getWSConfigName() {
		return wsConfigName;
	}

	
	public void setStateStamp(String stateStamp) {
		this.stateStamp = stateStamp;
	}

	
	public String getStateStamp() {
		return stateStamp;
	}

	
	public String getEventId() {
		return UDDIPublicationEvent.EVENT_ID;
	}

	
	public UDDIPublication[] getUddiPublications() {
		return uddiPublications;
	}

	
	public void setUddiPublications(UDDIPublication[] uddiPublications) {
		this.uddiPublications = uddiPublications;
	}

	
	public String getOldUddiKeyValue() {
		return oldUddiKeyValue;
	}

	
	public void setOldUddiKeyValue(String oldUddiKeyValue) {
		this.oldUddiKeyValue = oldUddiKeyValue;
	}

	
	public UDDIPublication[] getOldUddiPublications() {
		return oldUddiPublications;
	}

	
	public void setOldUddiPublications(UDDIPublication[] oldUddiPublications) {
		this.oldUddiPublications = oldUddiPublications;
	}


	/**
	 * The generic event value is the new publication list.
	 */
	public Object getValue() {
		return uddiPublications;
	}
	
	
	public String toString() {
		String nl = WSBaseConstants.LINE_SEPARATOR;
		String result = "";		
		result += "Event id: " + UDDIPublicationEvent.EVENT_ID + nl;
		result += "Event state stamp: " + stateStamp + nl;
		
		result += "Application: " + applicationName + nl;
		result += "Web service: " + wsName + nl;
		result += "Web service configuration name: " + wsConfigName + nl;
		
		// A null list prints no entries; each entry shows its index, service key, inquiry URL and
		// publish URL.
		if (uddiPublications != null) {
			for (int i = 0; i < uddiPublications.length; i++) {
				UDDIPublication uddiPublication = uddiPublications[i];
				result += "Uddi publication[" + i + "]" + nl;
				result += "Service key: " + uddiPublication.getServiceKey() + nl;
				result += "Inquiry URL: " + uddiPublication.getInquiryURL() + nl;
				result += "Publish URL: " + uddiPublication.getPublishURL() + nl;				
			}
		}		

		return result;
	}

}
