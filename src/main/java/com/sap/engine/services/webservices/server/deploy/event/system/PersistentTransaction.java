/*
 * Runs a persistent transaction for one event over a set of event listeners. make() has each
 * listener write its persistent changes into the shared configuration, using the directory at the
 * same index in dirs. It then stores the event under a sub-configuration named by its state stamp
 * and records it as the "most_recent_event" entry in the root event configuration. commit() and
 * rollback() pass only the event's state stamp to each listener. Warnings from each phase are
 * collected with a phase prefix and thrown together in one WSWarningException after the loop,
 * while a deployment error in make() stops it at once.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.interfaces.webservices.server.event.WSClientEvent;
import com.sap.engine.interfaces.webservices.server.event.WSEvent;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import java.util.Properties;
import java.util.Vector;

public class PersistentTransaction implements Transaction {

  private Event event = null;
  /**
   * Read by index in make(), so it needs at least as many entries as eventListeners, or make()
   * throws ArrayIndexOutOfBoundsException.
   */
  private String[] dirs = new String[0];
  private Configuration configuration = null;
  /**
   * Parent under which saveEvent creates one sub-configuration per event; if it is null, saveEvent
   * fails with a deployment exception.
   */
  private Configuration eventConfiguration = null;
  /**
   * Holds the single "most_recent_event" entry, which is overwritten on each event save.
   */
  private Configuration rootEventConfiguration = null;
  /**
   * An empty array makes every phase loop zero times, but a null array makes each phase return at
   * once, and make() then does not save the event.
   */
  private EventListener[] eventListeners = new EventListener[0];

  public PersistentTransaction() {    
  }

  public PersistentTransaction(Event event, String[] dirs, Configuration configuration, Configuration eventConfiguration,
                                    Configuration rootEventConfiguration, EventListener[] eventListeners) {
    this.event = event;
    this.dirs = dirs;
    this.configuration = configuration;
    this.eventConfiguration = eventConfiguration;
    this.rootEventConfiguration = rootEventConfiguration;
    this.eventListeners = eventListeners;
  }

  public Event getEvent() {
    return event;
  }

  public void setEvent(Event event) {
    this.event = event;
  }

  public String[] getDirs() {
    return dirs;
  }

  public void setDirs(String[] dirs) {
    this.dirs = dirs;
  }

  public Configuration getConfiguration() {
    return configuration;
  }

  public void setConfiguration(Configuration configuration) {
    this.configuration = configuration;
  }

  public Configuration getEventConfiguration() {
    return eventConfiguration;
  }

  public void setEventConfiguration(Configuration eventConfiguration) {
    this.eventConfiguration = eventConfiguration;
  }

  public EventListener[] getEventListeners(){
    return this.eventListeners;
  }

  public void setEventListeners(EventListener[] eventListeners){
    this.eventListeners = eventListeners;
  }

  public void make() throws WSDeploymentException, WSWarningException{
    String excMsg = "Error occurred, trying to make persistent transaction (make phase). ";

    // The return comes before saveEvent, so with null listeners nothing is persisted, not even the
    // event.
    if (eventListeners == null){
      return;
    }
    Vector warnings = new Vector();

    for (int i = 0; i < eventListeners.length; i++) {
      EventListener eventListener = eventListeners[i];
      String dir = dirs[i];
      try{
        eventListener.makePersistentChanges(event, dir, configuration);
      } catch (WSDeploymentException e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        Object[] args = new String[]{excMsg, "none"};
        throw new WSDeploymentException("webservices_5040", args, e);
      } catch (WSWarningException e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        // Warnings do not stop the loop, so the remaining listeners and the event save still run;
        // each warning gets the make-phase message as a prefix.
        warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
      }
    }

    // make event persistent
    try {
      // Runs only after every listener succeeded or warned. Its deployment exceptions propagate as
      // they are, and only its warnings are merged.
      saveEvent();
    } catch (WSWarningException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }

    // Warnings are thrown once all work is done; for example, two listeners with one warning each
    // yield one exception carrying two prefixed warnings.
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Declares no deployment exception, so each listener is tried in turn and their warnings are
   * gathered as in make().
   */
  public void commit() throws WSWarningException {
    String excMsg = "Error occurred, trying to make persistent transaction (commit phase). ";
    
    if (eventListeners == null){
      return;
    }
    Vector warnings = new Vector();

    for (int i = 0; i < eventListeners.length; i++) {
      EventListener eventListener = eventListeners[i];
      try {
        eventListener.commitPersistentChanges(event.getStateStamp());
      } catch (WSWarningException e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
      }
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Calls each listener with the state stamp only; the event entry and most_recent_event written
   * by make() are not touched here.
   */
  public void rollback() throws WSWarningException {
    String excMsg = "Error occurred, trying to make persistent transaction (rollback phase). ";
    
    if (eventListeners == null){
      return;
    }
    Vector warnings = new Vector();

    for (int i = 0; i < eventListeners.length; i++) {
      EventListener eventListener = eventListeners[i];
      try {
        eventListener.rollbackPersistentChanges(event.getStateStamp());
      }catch (WSWarningException e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
      }
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void makeRemote() throws WSWarningException {
    // nothing to be done here
  }


  /**
   * Save event persistently.
   */
  private void saveEvent() throws WSDeploymentException, WSWarningException {
    // The state stamp names the sub-configuration; for example, stamp "s1" creates
    // sub-configuration "s1" under eventConfiguration.
    String excMsg = new StringBuffer().append("Error occurred, trying to save event: ").append(event.getStateStamp()).append(". ").toString();

    String eventStateStamp = event.getStateStamp();
    Configuration instanceEventConfiguration = null;
    try{
      if (eventConfiguration != null){
        instanceEventConfiguration = eventConfiguration.createSubConfiguration(eventStateStamp);
      }
    }catch (ConfigurationException e){
      Location wsDeployLocaton = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocaton.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to create DB configuration for the event instance. ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    // Covers both a null eventConfiguration and a null result from createSubConfiguration.
    if (instanceEventConfiguration == null){
      String msg = new StringBuffer().append(excMsg).append("DB configuration for the event instance is null. ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }

    // The factory is found by event id in the container's registry; a UDDIPublicationEvent, for
    // example, looks up "UDDI_KEY_EVENT".
    EventFactory eventFactory = WSContainer.getEventContext().getEventFactoryRegistry().getFactory(event.getEventId());
    if (eventFactory == null){
      String msg = new StringBuffer().append(excMsg).append("No event factory registered for event ").append(event.getEventId()).append(".").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
    try{
      eventFactory.save(event, instanceEventConfiguration);
    }catch (WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Event factory could not save event ").append(eventStateStamp).append(". ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    } catch (WSWarningException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append("Event factory generated some errors, saving event ").append(eventStateStamp).append(". ").toString();
      WSWarningException wExc = new WSWarningException(e);
      wExc.addWarnings(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));
      // The most_recent_event entry is still written before the warning is rethrown; if that write
      // fails, its deployment exception replaces the warning.
      saveMostRecentEventProps();
      throw wExc;
    }

    // At this point event is already saved. Now save most_recent_event entry
    saveMostRecentEventProps();
  }

  /**
   * On every save event we must save the state stamp of this event and some
   * other properties in the db configuration.
   * @throws WSDeploymentException
   */
  private void saveMostRecentEventProps() throws WSDeploymentException {
    // A null state stamp, event id or config name makes Properties.setProperty throw
    // NullPointerException.
    String excMsg = "Error occurred, trying to save most_recent_event DB configuration entry. ";

    // keeps the most recent event properties
    Properties props = new Properties();
    props.setProperty("event_state_stamp", event.getStateStamp());
    props.setProperty("event_identifier", event.getEventId());

    // WSEvent is tested first, so an event of both types is recorded with type "webservices".
    if (event instanceof WSEvent){
      WSEvent wsEvent = (WSEvent)event;
      props.setProperty("type", "webservices");
      props.setProperty("ws_config_name", wsEvent.getWSConfigName());
    } else if (event instanceof WSClientEvent){
      WSClientEvent wsClientEvent = (WSClientEvent)event;
      props.setProperty("type", "wsClients");
      props.setProperty("wsclient_config_name", wsClientEvent.getWSClientConfigName());
    }

    try{
      // Modify-or-add leaves exactly one entry, always describing the latest saved event.
      if (rootEventConfiguration.existsConfigEntry("most_recent_event")){
        rootEventConfiguration.modifyConfigEntry("most_recent_event", props);
      } else {
        rootEventConfiguration.addConfigEntry("most_recent_event", props);
      }
    }catch (ConfigurationException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

}
