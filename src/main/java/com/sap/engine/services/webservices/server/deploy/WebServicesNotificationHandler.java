/*
 * Sends one deployment lifecycle event for a single application to each protocol registered in the
 * runtime environment that implements WSBaseDeploymentInterface. The filtered protocol map is
 * built on the first sendEvent and then kept, so protocols registered after that call are not
 * notified by this handler. Warnings from each component are collected and raised together after
 * the loop, while a deployment failure stops the loop and is rethrown wrapped.
 */
package com.sap.engine.services.webservices.server.deploy;

import com.sap.engine.interfaces.webservices.server.deploy.WSBaseDeploymentInterface;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.services.webservices.espbase.server.runtime.RuntimeProcessingEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebServicesNotificationHandler {

  private String applicationName;
  private RuntimeProcessingEnvironment runtimeProcessingEnvironment;
  /**
   * Null until the first sendEvent; keyed by protocol name and holding only
   * WSBaseDeploymentInterface values.
   */
  private Map<String, Object> componentsForNotification;

  public WebServicesNotificationHandler(String applicationName, RuntimeProcessingEnvironment runtimeProcessingEnvironment) {
    this.applicationName = applicationName;
    this.runtimeProcessingEnvironment = runtimeProcessingEnvironment;
  }

  /**
   * Each constant selects one callback of WSBaseDeploymentInterface in sendEvent; for example,
   * commitUpdate calls onCommitUpdate.
   */
  public enum EVENT {
    deploy,
    commitDeploy,
    rollbackDeploy,
    update,
    commitUpdate,
    rollbackUpdate,
    commitStart,
    stop,
    remove
  }

  protected void getComponentsForNotification() {
    if (componentsForNotification == null) {
      componentsForNotification = getFilteredProviderProtocols(runtimeProcessingEnvironment.getRegisteredProtocols());
    }
  }

  public void sendEvent(EVENT eventName) throws WSDeploymentException, WSWarningException {
    getComponentsForNotification();
    Iterator iter = componentsForNotification.keySet().iterator();
    String componentName;
    WSBaseDeploymentInterface component;
    // Warning messages are appended with no separator, so messages A and B become AB.
    String warning = "";
    try {
      while (iter.hasNext()) {
        componentName = (String) iter.next();
        component = (WSBaseDeploymentInterface) componentsForNotification.get(componentName);
        // Catching warnings per component keeps the loop going, so later components are still
        // notified.
        try {
          if (eventName.equals(EVENT.deploy)) {
            component.onDeploy(applicationName);
          }
          else if (eventName.equals(EVENT.commitDeploy)) {
            component.onCommitDeploy(applicationName);
          }
          else if (eventName.equals(EVENT.rollbackDeploy)) {
            component.onRollbackDeploy(applicationName);
          }
          else if (eventName.equals(EVENT.update)) {
            component.onUpdate(applicationName);
          }
          else if (eventName.equals(EVENT.commitUpdate)) {
            component.onCommitUpdate(applicationName);
          }
          else if (eventName.equals(EVENT.rollbackUpdate)) {
            component.onRollbackUpdate(applicationName);
          }
          else if (eventName.equals(EVENT.commitStart)) {
            component.onCommitStart(applicationName);
          }
          else if (eventName.equals(EVENT.stop)) {
            component.onStop(applicationName);
          }
          else if (eventName.equals(EVENT.remove)) {
            component.onRemove(applicationName);
          }
        }
        catch (WSWarningException e) {
          warning = warning + e.getLocalizedMessage();
        }
      }
    }
    catch (WSDeploymentException e) {
      throw new WSDeploymentException("webservices_5000",
              new Object[]{"Exception occurred during web services deployment/start. Unable to perform notification for application " + applicationName}, e);
    }
    // Thrown only after every component has run and only when the combined text is non-empty, so a
    // warning whose message is an empty string produces no exception.
    if (!warning.equals("")) {
      throw new WSWarningException(warning);
    }
  }

  /**
   * Null or empty input yields an empty map, which makes sendEvent notify nobody; because the
   * result is a HashMap, the notification order is unspecified.
   */
  private Map<String, Object> getFilteredProviderProtocols(Map<String, Object> protocols) {
    if ((protocols != null) && (protocols.size() != 0)) {
      Iterator<String> iter = protocols.keySet().iterator();
      String protocolName;
      Object protocol;
      HashMap<String, Object> filteredProtocols = new HashMap<String, Object>();
      while (iter.hasNext()) {
        protocolName = iter.next();
        protocol = protocols.get(protocolName);
        if (protocol instanceof WSBaseDeploymentInterface) {
          filteredProtocols.put(protocolName, protocol);
        }
      }
      return filteredProtocols;
    }
    else {
      return new HashMap<String, Object>();
    }
  }
}
