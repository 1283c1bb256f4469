/*
 * Describes a UDDI key update as a WSEvent: application, web service, configuration name and state
 * stamp, plus the new publications and the previous key value and publications. Its fixed event id
 * is what UDDIPublicationFactory reports, which lets PersistentTransaction find that factory in
 * the registry. getValue exposes the new publications, and toString renders the fields as
 * multi-line text.
 */
package com.sap.engine.services.webservices.server.deploy.event.uddipublication;

import com.sap.engine.interfaces.webservices.server.event.WSEvent;
import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;

/**
 * This class is the description of the event, related to UDDI KEY(s) update.
 */
public class UDDIPublicationEvent implements WSEvent{

  /**
   * Returned by getEventId here and by UDDIPublicationFactory.getEventId; the two must match for
   * the registry lookup to find the factory.
   */
  public static final String EVENT_ID = "UDDI_KEY_EVENT";

  private String applicationName = null;
  private String wsName = null;

  /**
   * Because this is a WSEvent, PersistentTransaction records this value as ws_config_name in
   * most_recent_event.
   */
  private String wsConfigName = null; // name of the application web service configuration
  /**
   * Names the DB sub-configuration the event is saved under, and is the only value listeners
   * receive on commit and rollback.
   */
  private String stateStamp = null;

  // new UDDI PUBLICATION information
  private UDDIPublication[] uddiPublications = null;
  private String oldUddiKeyValue = null;
  private UDDIPublication[] oldUddiPublications = null;

  public UDDIPublicationEvent() {
  }


  /**
   * Leaves the config name, state stamp and publication fields null until set.
   */
  public UDDIPublicationEvent(String applicationName, String wsName) {
    this.applicationName = applicationName;
    this.wsName = wsName;
  }

  public void setApplicationName(String applicationName){
    this.applicationName = applicationName;
  }

  public String getApplicationName(){
    return this.applicationName;
  }


  public void setWebServiceName(String wsName){
    this.wsName = wsName;
  }

  public String getWebServiceName(){
    return this.wsName;
  }

  public void setWSConfigName(String wsConfigName){
    this.wsConfigName = wsConfigName;
  }

  // additional configuration name (used in db configuration)
  public String getWSConfigName(){
    return this.wsConfigName;
  }

  public void setStateStamp(String stateStamp){
    this.stateStamp = stateStamp;
  }

  public String getStateStamp(){
    return this.stateStamp;
  }

  public String getEventId() {
    return EVENT_ID;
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
   * Returns the same array reference as getUddiPublications.
   */
  public Object getValue() {
    return uddiPublications;
  }

  /**
   * Null fields print as "null", and the publication section is skipped when the array is null.
   * Two publications, for example, give blocks headed "Uddi publication[0]" and "Uddi
   * publication[1]". A null element throws NullPointerException.
   */
  public String toString(){
    String nl = WSBaseConstants.LINE_SEPARATOR;
    String result = "";

    result += "Event id: " + EVENT_ID + nl;
    result += "Event state stamp: " + stateStamp + nl;
    result += "Application: " + applicationName + nl;
    result += "Web service: " + wsName + nl;
    result += "Web service configuration name: " + wsConfigName + nl;

    if (uddiPublications != null){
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
