/*
 * Converts a UDDIPublicationEvent to and from two entries in its event configuration. The
 * "general_props" entry is a Properties with the names and state stamp. The "uddi_publications"
 * entry is a Properties[] with one element per publication, holding its inquiry URL, publish URL
 * and service key. save writes both entries and load rebuilds a new event from them; the old key
 * and old publications are not written, so a loaded event has them null. Configuration errors
 * become WSDeploymentException with key "webservices_5040".
 */
package com.sap.engine.services.webservices.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * This class is a factory for the events connected with updated UDDI records.
 */
public class UDDIPublicationFactory implements EventFactory {

  /**
   * Keys are shared by save and load; renaming any of them makes events stored earlier unreadable.
   */
  private static final String APPLICATION_NAME = "application_name";
  private static final String WS_NAME = "ws_name";
  private static final String WS_CONFIG_NAME = "ws_config_name";
  private static final String STATE_STAMP = "state_stamp";
  private static final String UDDI_PUBLICATIONS = "uddi_publications";
  private static final String GENERAL_PROPS = "general_props";
  private static final String INQUIRY_URL = "inquiry_url";
  private static final String PUBLISH_URL = "publish_url";
  private static final String SERVICE_KEY = "service_key";

  public String getEventId() {
    return UDDIPublicationEvent.EVENT_ID;
  }

  // TODO: save also old uddi keys and old publications
  public void save(Event event, Configuration eventConfiguration) throws WSDeploymentException, WSWarningException {
    String excMsg = "Error occurred, trying to save " + UDDIPublicationEvent.EVENT_ID + " event in DB configuration. ";

    // Events of any other type are ignored without writing anything.
    if (!(event instanceof UDDIPublicationEvent)){
      return;
    }
    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent)event;

    Properties generalProps = new Properties();
    // Properties rejects null values, so the application name, service name, config name and state
    // stamp must all be set, or NullPointerException is thrown.
    generalProps.setProperty(APPLICATION_NAME, uddiPublicationEvent.getApplicationName());
    generalProps.setProperty(WS_NAME, uddiPublicationEvent.getWebServiceName());    
    generalProps.setProperty(WS_CONFIG_NAME, uddiPublicationEvent.getWSConfigName());    
    generalProps.setProperty(STATE_STAMP, uddiPublicationEvent.getStateStamp());

    // Built before the null-configuration check, so a null publication field fails with
    // NullPointerException before that check is reached.
    Properties[] uddiPublicationProps = saveUddiPublcationsProps(uddiPublicationEvent.getUddiPublications());

    if (eventConfiguration == null){
      String msg = new StringBuffer().append(excMsg).append("Event configuration is null. ").toString();
      Object[] args = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
    try{
      // A ConfigurationException from either write becomes a deployment error carrying only the
      // generic message.
      eventConfiguration.addConfigEntry(GENERAL_PROPS, generalProps);
      eventConfiguration.addConfigEntry(UDDI_PUBLICATIONS, uddiPublicationProps);
    }catch (ConfigurationException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  public Event load(Configuration eventConfiguration) throws WSDeploymentException, WSWarningException {
    String excMsg = "Error occurred, trying to load " + UDDIPublicationEvent.EVENT_ID + " event in DB configuration. ";

    if (eventConfiguration == null){
      String msg = new StringBuffer().append(excMsg).append("Event configuration is null. ").toString();
      Object[] args = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
    Properties props = null;
    Properties[] uddiPublicationProps = null;
    try{
      // The casts assume the entries were written by save; other stored types throw
      // ClassCastException.
      props = (Properties)eventConfiguration.getConfigEntry(GENERAL_PROPS);
      uddiPublicationProps = (Properties[])eventConfiguration.getConfigEntry(UDDI_PUBLICATIONS);
    }catch (ConfigurationException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
   
    // A new event is filled field by field, and its old key and old publications stay null.
    UDDIPublicationEvent uddiPublicationEvent = new UDDIPublicationEvent();
    uddiPublicationEvent.setApplicationName(props.getProperty(APPLICATION_NAME));
    uddiPublicationEvent.setWebServiceName(props.getProperty(WS_NAME));
    uddiPublicationEvent.setWSConfigName(props.getProperty(WS_CONFIG_NAME));
    uddiPublicationEvent.setStateStamp(props.getProperty(STATE_STAMP));

    // A null stored array comes back as an empty array. Round trip: null publications, then save
    // writes Properties[0], then load returns UDDIPublication[0].
    uddiPublicationEvent.setUddiPublications(loadUddiPublications(uddiPublicationProps));

    return uddiPublicationEvent;
  }


  // Auxiliary methods.

  private Properties[] saveUddiPublcationsProps(UDDIPublication[] uddiPublications){
    // Mapping null to an empty array means the entry always holds an array.
    if (uddiPublications == null){
      return new Properties[0];
    }
    Properties[] uddiPublicationsProps = new Properties[uddiPublications.length];

    for (int i = 0; i < uddiPublications.length; i++) {
      UDDIPublication uddiPublication = uddiPublications[i];
      Properties props = new Properties();

      // Any null URL or key makes setProperty throw NullPointerException.
      props.setProperty(INQUIRY_URL, uddiPublication.getInquiryURL());
      props.setProperty(PUBLISH_URL, uddiPublication.getPublishURL());
      props.setProperty(SERVICE_KEY, uddiPublication.getServiceKey());

      uddiPublicationsProps[i] = props;
    }
    return uddiPublicationsProps;
  }

  private UDDIPublication[] loadUddiPublications(Properties[] uddiPublicationsProps){
    if (uddiPublicationsProps == null){
      return new UDDIPublication[0];
    }
    // Keeps index order, so publication i is read from element i.
    UDDIPublication[] uddiPublications = new UDDIPublication[uddiPublicationsProps.length];

    for (int i = 0; i < uddiPublicationsProps.length; i++) {
      Properties props = uddiPublicationsProps[i];
      UDDIPublication uddiPublication = new UDDIPublication();

      // Missing keys yield null fields, since getProperty returns null.
      uddiPublication.setInquiryURL(props.getProperty(INQUIRY_URL));
      uddiPublication.setPublishURL(props.getProperty(PUBLISH_URL));
      uddiPublication.setServiceKey(props.getProperty(SERVICE_KEY));

      uddiPublications[i] = uddiPublication;
    }
    return uddiPublications;
  }
}
