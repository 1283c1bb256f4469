/*
 * Sends web service client lifecycle events (deploy, post-deploy, commit, rollback, download,
 * start, stop, remove) to every client protocol that supports the phase. Each request resolves
 * protocol IDs, either all registered ones or those a ServiceBaseServer reports as used. It then
 * instantiates them through the container's component factory, keeps those that implement the
 * phase's interface, and calls the matching callback. Array entry points fan out over parallel
 * arrays of clients, services and DB configurations, one index per client. Failures never stop the
 * loop: each becomes warning text prefixed with the phase, application and client, and the texts
 * are gathered into one WSWarningException thrown at the end.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientBaseContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientDeploymentInterface;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientLCMInterface;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolAppStateEvents;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolDeployAppEvents;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolStartAppEvent;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.RuntimeInformation;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class WSClientProtocolNotificator {

  /**
   * Protocol IDs that getProtocols never instantiates, so no phase notifies them; isInSkippedList
   * matches them with exact String equality.
   */
  public static final String[] SKIPPED_PROTOCOLS_LIST = new String[]{""};

  /**
   * Phase codes shared by getModeName, filterProtocols, filterProtocols630 and the mode switches.
   * The mode picks both the interface a protocol must implement to be notified and the callback
   * that is invoked.
   */
  public static final int DEPLOY = 0;
  public static final int POST_DEPLOY = 1;
  public static final int COMMIT_DEPLOY = 2;
  public static final int ROLLBACK_DEPLOY = 3;
  public static final int REMOVE = 4;

  /**
   * Start-related codes; filterProtocols keeps only WSClientLCMInterface implementations for
   * these, while the deploy codes above require WSClientDeploymentInterface.
   */
  public static final int DOWNLOAD = 5;
  public static final int START = 6;
  public static final int COMMIT_START = 7;
  public static final int ROLLBACK_START = 8;
  public static final int STOP = 9;

  public static final int UPDATE = 10;
  public static final int POST_UPDATE = 11;
  public static final int COMMIT_UPDATE = 12;
  public static final int ROLLBACK_UPDATE = 13;

  /**
   * Maps a phase code to the word used in warning messages, e.g. COMMIT_START gives
   * "commit-start"; a code matching no case keeps the initial empty name.
   */
  public static String getModeName(int mode) {
    String modeName = "";
    switch (mode) {
      case DEPLOY:
        modeName = "deploy";
        break;
      case POST_DEPLOY:
        modeName = "post-deploy";
        break;
      case COMMIT_DEPLOY:
        modeName = "commit-deploy";
        break;
      case ROLLBACK_DEPLOY:
        modeName = "rollback-deploy";
        break;
      case DOWNLOAD:
        modeName = "download";
        break;
      case START:
        modeName = "start";
        break;
      case COMMIT_START:
        modeName = "commit-start";
        break;
      case ROLLBACK_START:
        modeName = "rollback-start";
        break;
      case STOP:
        modeName = "stop";
        break;
      case REMOVE:
        modeName = "remove";
        break;
      case UPDATE:
        modeName = "update";
        break;
      case POST_UPDATE:
        modeName = "post-update";
        break;
      case COMMIT_UPDATE:
        modeName = "commit-update";
        break;
      case ROLLBACK_UPDATE:
        modeName = "rollback-update";
        break;
    }
    return modeName;
  }

  /**
   * Passes a fresh array of null services, which is safe only because the DEPLOY branch of the
   * per-client loop never reads services[i].
   */
  public void onDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, Configuration appConfiguration) throws WSWarningException {
    onLongNotificationPhases(wsClientRuntimeInfoes, new ServiceBaseServer[wsClientRuntimeInfoes.length], appConfiguration, DEPLOY);
  }

  /**
   * services must hold one entry per runtime info, at the same index, because POST_DEPLOY reads
   * services[i] for each client.
   */
  public void onPostDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services, Configuration appConfiguration) throws WSWarningException {
    onLongNotificationPhases(wsClientRuntimeInfoes, services, appConfiguration, POST_DEPLOY);
  }

  /**
   * Commit needs no DB configuration, so it goes straight to the per-client short loop using the
   * runtime infos and their services.
   */
  public void onCommitDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services) throws WSWarningException {
    onShortNotificationPhases(wsClientRuntimeInfoes, services, COMMIT_DEPLOY);
  }

  /**
   * protocolIds is a jagged array: row i lists the protocol IDs to roll back for wsClientNames[i].
   */
  public void onRollbackDeploy(String applicationName, String[] wsClientNames, String[][] protocolIds) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientNames, protocolIds, ROLLBACK_DEPLOY);
  }

  /**
   * Resolves each config name under the application's webservices_container/wsClients
   * configuration, then downloads per client.
   */
  public void downloadFiles(String applicationName, String[] wsClientNames, String[] wsClientDirs, String[] wsClientConfigNames, Configuration appConfiguration) throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to initialize protocols on ").append(getModeName(DOWNLOAD)).append("phase. ").toString();
    Configuration[] wsClientConfigurations = null;
    try {
      wsClientConfigurations = getWSClientConfigurations(wsClientConfigNames, appConfiguration);
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(excMsg);
      throw wExc;
    }
    downloadFiles(applicationName, wsClientNames, wsClientDirs, wsClientConfigurations);
  }

  /**
   * The three arrays are parallel: wsClientDirs[i] and wsClientConfigurations[i] belong to
   * wsClientNames[i]. A null config entry, left by a failed lookup in getSubConfigurations, is
   * passed on unchanged.
   */
  public void downloadFiles(String applicationName, String[] wsClientNames, String[] wsClientDirs, Configuration[] wsClientConfigurations) throws WSWarningException {
    if (wsClientNames == null) {
      return;
    }
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientNames.length; i++) {
      try {
        // Catching per client lets the remaining clients still download after one fails; their
        // warnings are merged into one exception below.
        downloadFiles(applicationName, wsClientNames[i], wsClientDirs[i], wsClientConfigurations[i]);
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Same fan-out as onPostDeploy, but each client's protocols receive onStart and must implement
   * WSClientLCMInterface.
   */
  public void onStart(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services, Configuration appConfiguration) throws WSWarningException {
    onLongNotificationPhases(wsClientRuntimeInfoes, services, appConfiguration, START);
  }

  /**
   * Per client, commits both through WSClientLCMInterface protocols and through the service's own
   * runtime information (onCommitStart630).
   */
  public void onCommitStart(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services) throws WSWarningException {
    onShortNotificationPhases(wsClientRuntimeInfoes, services, COMMIT_START);
  }

  /**
   * Row i of protocolIds names the protocols whose start is rolled back for wsClientNames[i].
   */
  public void onRollbackStart(String applicationName, String[] wsClientNames, String[][] protocolIds) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientNames, protocolIds, ROLLBACK_START);
  }

  /**
   * Per client, stops both through WSClientLCMInterface protocols and through the service
   * (onStop630).
   */
  public void onStop(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services) throws WSWarningException {
    onShortNotificationPhases(wsClientRuntimeInfoes, services, STOP);
  }

  /**
   * Removal works at application level: it notifies every registered client protocol, not only
   * those a service uses, once through WSClientDeploymentInterface and once through
   * ClientProtocolDeployAppEvents.
   */
  public void onRemove(String applicationName) throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(REMOVE)).append(" phase. Application ").
      append(applicationName).append(". ").toString();
    Vector warnings = new Vector();
    String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();
    // Instantiation failures are added to warnings as plain text; the prefix added next ties them
    // to this application and the remove phase.
    Hashtable protocols = getProtocols(protocolIds, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    try {
      // Filters the same instantiated map for each pass, so a protocol implementing both
      // interfaces is told twice, once per API.
      Hashtable filteredProtocols = filterProtocols(protocols, REMOVE);
      onRemove70(applicationName, filteredProtocols);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    // Runs even if the previous pass threw, because its warnings were already caught and kept.
    try {
      Hashtable filteredProtocols = filterProtocols630(protocols, REMOVE);
      onRemove630(applicationName, filteredProtocols);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Single-client deploy, which takes no service. It therefore offers the phase to all registered
   * client protocols that implement WSClientDeploymentInterface.
   */
  public void onDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, Configuration wsClientConfiguration) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(DEPLOY)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();
    // The factory may return null; an empty array makes getProtocolsForNotification return an
    // empty map with no warnings.
    if (protocolIds == null) {
      protocolIds = new String[0];
    }
    Vector warnings = new Vector();
    Hashtable protocols = getProtocolsForNotification(protocolIds, DEPLOY, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    // With no matching protocols, no base context is built and only instantiation warnings can be
    // thrown.
    if (protocols.size() > 0) {
      // One base context is shared by all protocols in this phase, unlike post-deploy and start,
      // which build a separate context per protocol.
      WSClientBaseContext wsClientBaseContext = new WSClientBaseContextImpl(wsClientRuntimeInfo);
      try {
        onLongNofiticationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
          wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(),
          protocols, wsClientBaseContext, wsClientConfiguration, DEPLOY);
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Post-deploy notifies only the protocols the service reports as used, each with its own
   * WSClientContext holding the property contexts of the logical ports that use it.
   */
  public void onPostDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service, Configuration wsClientConfiguration) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(POST_DEPLOY)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    Vector warnings = new Vector();
    // Flattens the service's port-to-protocol-ID sets into one array; duplicates are removed later
    // when the map is built.
    String[] protocolIds = getProtocols(service.getUsedProtocols());
    Hashtable protocols = getProtocolsForNotification(protocolIds, POST_DEPLOY, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    // Keys of the filtered map are enumerated, so contexts are built only for protocols that will
    // actually be notified.
    Hashtable wsClientContexts = getWSClientContexts(protocols.keys(), wsClientRuntimeInfo, service);
    try {
      onLongNotificationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
        wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(),
        protocols, wsClientContexts, wsClientConfiguration, POST_DEPLOY);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Commit runs two independent notifications for one client: protocols implementing
   * WSClientDeploymentInterface, then the service-side onDeployApplication.
   */
  public void onCommitDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(COMMIT_DEPLOY)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    Vector warnings = new Vector();
    String[] protocolIds = getProtocols(service.getUsedProtocols());
    // Instantiates without filtering here; the filter is applied inside the try below.
    Hashtable protocols = getProtocols(protocolIds, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

    try {
      Hashtable filteredProtocols = filterProtocols(protocols, COMMIT_DEPLOY);
      onCommitDeploy(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols, service);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    // The service notification runs whether or not the protocol notification produced warnings,
    // and its warnings are appended after them.
    try {
      onCommitDeploy630(wsClientRuntimeInfo, service);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void onCommitDeploy(String applicationName, String wsClientName, Hashtable protocols, ServiceBaseServer service) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientName, protocols, COMMIT_DEPLOY);
  }

  /**
   * Builds RuntimeInformation from the client identifier and hands it to the service's
   * onDeployApplication. Any exception, checked or not, becomes one "Unexpected exception
   * occurred" warning carrying its localized message.
   */
  public void onCommitDeploy630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(COMMIT_DEPLOY)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    try {
      RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);
      service.onDeployApplication(runtimeInformation);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
  }

  /**
   * Instantiates the listed protocols again from their IDs, keeps those implementing
   * WSClientDeploymentInterface and calls onRollbackDeploy on each.
   */
  public void onRollbackDeploy(String applicationName, String wsClientName, String[] protocolIds) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientName, protocolIds, ROLLBACK_DEPLOY);
  }

  /**
   * Offers a download to every registered client protocol that implements WSClientLCMInterface.
   * Each protocol gets its own directory under the client's directory.
   */
  public void downloadFiles(String applicationName, String wsClientName, String wsClientDir, Configuration wsClientConfiguration) throws WSWarningException {
    String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(DOWNLOAD)).append(" phase. Application ").append(applicationName).
      append(", ws client ").append(wsClientName).append(". ").toString();

    Vector warnings = new Vector();
    Hashtable protocols = getProtocolsForNotification(protocolIds, DOWNLOAD, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

    // A null ID list has already produced an empty map and no warnings, so returning here drops
    // nothing.
    if (protocolIds == null) {
      return;
    }
    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      // Each protocol gets its own subdirectory, built by getProtocolDir, e.g. client dir "d" and
      // protocol "p" give "d/p" when "p" has no forbidden characters.
      try {
        ((WSClientLCMInterface) protocol).downloadFiles(applicationName, wsClientName, getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
      } catch (WSWarningException e) {
        // A warning exception keeps each of its own warnings, each prefixed with the phase context
        // and the failing protocol ID.
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(excMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));

      } catch (WSDeploymentException e) {
        // A deployment exception is logged in full but reduced to one warning naming the protocol;
        // its message is not copied.
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = new StringBuffer().append(excMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.add(msg);

      } catch (Exception e) {
        // Any other exception becomes a warning with its localized message, so one protocol's
        // failure does not stop the rest of the loop.
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(excMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
        warnings.add(msg);
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Start mirrors post-deploy: protocols used by the service that implement WSClientLCMInterface
   * receive onStart with a per-protocol WSClientContext.
   */
  public void onStart(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service, Configuration wsClientConfiguration) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(START)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    Vector warnings = new Vector();
    String[] protocolIds = getProtocols(service.getUsedProtocols());
    Hashtable protocols = getProtocolsForNotification(protocolIds, START, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    Hashtable wsClientContexts = getWSClientContexts(protocols.keys(), wsClientRuntimeInfo, service);
    try {
      onLongNotificationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
        wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(),
        protocols, wsClientContexts, wsClientConfiguration, START);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Commit-start runs two independent notifications: WSClientLCMInterface protocols, then setting
   * the service's runtime information.
   */
  public void onCommitStart(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(COMMIT_START)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    Vector warnings = new Vector();
    String[] protocolIds = getProtocols(service.getUsedProtocols());
    Hashtable protocols = getProtocols(protocolIds, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

    try {
      Hashtable filteredProtocols = filterProtocols(protocols, COMMIT_START);
      onCommitStart(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    try {
      // Runs even if the protocol notification failed; both groups of warnings end up in the same
      // exception.
      onCommitStart630(wsClientRuntimeInfo, service);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void onCommitStart(String applicationName, String wsClientName, Hashtable protocols) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientName, protocols, COMMIT_START);
  }

  /**
   * Gives the service its RuntimeInformation via setRuntimeInformation; any exception is turned
   * into one warning with the phase and client in its text.
   */
  public void onCommitStart630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(COMMIT_START)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    try {
      RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);
      service.setRuntimeInformation(runtimeInformation);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
  }

  /**
   * Rolls back start for the given protocol IDs, notifying those that implement
   * WSClientLCMInterface through onRollbackStart.
   */
  public void onRollbackStart(String applicationName, String wsClientName, String[] protocolIds) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientName, protocolIds, ROLLBACK_START);
  }


  /**
   * Stop notifies WSClientLCMInterface protocols used by the service, then calls the service's
   * onStopApplication; both run regardless of the other's outcome.
   */
  public void onStop(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(STOP)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    Vector warnings = new Vector();
    String[] protocolIds = getProtocols(service.getUsedProtocols());
    Hashtable protocols = getProtocols(protocolIds, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    try {
      Hashtable filteredProtocols = filterProtocols(protocols, STOP);
      onStop(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    try {
      onStop630(wsClientRuntimeInfo, service);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void onStop(String applicationName, String wsClientName, Hashtable protocols) throws WSWarningException {
    onShortNotificationPhases(applicationName, wsClientName, protocols, STOP);
  }

  /**
   * Same RuntimeInformation as the commit steps, but handed to onStopApplication; failures become
   * a single warning.
   */
  public void onStop630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(STOP)).append(" phase. Application ").append(wsClientId.getApplicationName()).
      append(", ws client ").append(wsClientId.getServiceRefName()).append(". ").toString();

    try {
      RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);
      service.onStopApplication(runtimeInformation);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
  }

  /**
   * Passes a null client name, so the shared message builder writes the text "null" after "ws
   * client". The REMOVE branch calls onRemove with only the application name.
   */
  public void onRemove70(String applicationName, Hashtable protocols) throws WSWarningException {
    onShortNotificationPhases(applicationName, null, protocols, REMOVE);
  }

  /**
   * Calls onRemoveApplication on each protocol; the cast holds because callers pass only entries
   * kept by filterProtocols630 for REMOVE.
   */
  public void onRemove630(String applicationName, Hashtable protocols) throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to initialize protocols on ").append(getModeName(REMOVE)).append("phase (6.30 version). ").
      append("Application ").append(applicationName).append(". ").toString();
    // A null map means nothing to notify; returning also skips building the warning list.
    if (protocols == null) {
      return;
    }
    Vector warnings = new Vector();
    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      try {
        ((ClientProtocolDeployAppEvents) protocol).onRemoveApplication(applicationName);

      } catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(excMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
        warnings.add(msg);
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Resolves each client's DB configuration from its config name, then runs the per-client loop.
   * The configuration array stays index-aligned with the runtime infos.
   */
  private void onLongNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                        Configuration appConfiguration, int mode)
    throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to initialize protocols on ").append(getModeName(mode)).append(" phase. ").toString();
    // An empty or null client list needs no configuration lookup, so it returns before the
    // wsClients configuration is required.
    if (wsClientRuntimeInfoes == null || wsClientRuntimeInfoes.length == 0) {
      return;
    }
    Configuration[] wsClientConfigurations = null;
    try {
      // getSubConfigurations returns one entry per name, null where a lookup failed, so index i
      // still matches wsClientRuntimeInfoes[i].
      wsClientConfigurations = getWSClientConfigurations(getWSClientConfigNames(wsClientRuntimeInfoes), appConfiguration);
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(excMsg);
      throw wExc;
    }
    onLongNotificationPhases(wsClientRuntimeInfoes, services, wsClientConfigurations, mode);
  }

  /**
   * Handles only DEPLOY, POST_DEPLOY and START; any other mode visits each client without doing
   * anything and raises no warnings.
   */
  private void onLongNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                        Configuration[] wsClientConfigurations, int mode)
    throws WSWarningException {
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      try {
        // DEPLOY ignores services[i], which lets onDeploy pass an array of nulls; the other two
        // branches require a real service at each index.
        switch (mode) {
          case DEPLOY:
            onDeploy(wsClientRuntimeInfoes[i], wsClientConfigurations[i]);
            break;
          case POST_DEPLOY:
            onPostDeploy(wsClientRuntimeInfoes[i], services[i], wsClientConfigurations[i]);
            break;
          case START:
            onStart(wsClientRuntimeInfoes[i], services[i], wsClientConfigurations[i]);
            break;
        }
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Expects non-null arrays with one service per runtime info at the same index. Modes other than
   * COMMIT_DEPLOY, COMMIT_START and STOP do nothing.
   */
  public void onShortNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services, int mode)
    throws WSWarningException {
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      try {
        switch (mode) {
          case COMMIT_DEPLOY:
            onCommitDeploy(wsClientRuntimeInfoes[i], services[i]);
            break;
          case COMMIT_START:
            onCommitStart(wsClientRuntimeInfoes[i], services[i]);
            break;
          case STOP:
            onStop(wsClientRuntimeInfoes[i], services[i]);
            break;
        }
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Loops over client names for the two rollback modes; protocolIds must have a row for each name,
   * and a null wsClientNames is not checked.
   */
  public void onShortNotificationPhases(String applicationName, String[] wsClientNames, String[][] protocolIds, int mode)
    throws WSWarningException {
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientNames.length; i++) {
      try {
        switch (mode) {
          case ROLLBACK_DEPLOY:
            onRollbackDeploy(applicationName, wsClientNames[i], protocolIds[i]);
            break;
          case ROLLBACK_START:
            onRollbackStart(applicationName, wsClientNames[i], protocolIds[i]);
            break;
        }
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Variant with one shared WSClientBaseContext for all protocols, used by the single-client
   * deploy. Only DEPLOY invokes anything, and the protocol map must come from filterProtocols so
   * the cast holds.
   */
  public void onLongNofiticationPhases(String applicationName, String wsClientName, String wsClientDir, Hashtable protocols,
                                       WSClientBaseContext wsClientBaseContext, Configuration wsClientConfiguration, int mode) throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(mode)).append(" phase. Application ").append(applicationName).
      append(", ws client ").append(wsClientName).append(". ").toString();
    // warningMsg and excMsg hold the same text; each catch branch below starts its message from
    // one of them.
    String warningMsg = excMsg;
    if (protocols == null) {
      return;
    }
    Vector warnings = new Vector();

    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      try {
        switch (mode) {
          case DEPLOY:
            ((WSClientDeploymentInterface) protocol).onDeploy(applicationName, wsClientName, wsClientBaseContext,
              getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
        }
      } catch (WSWarningException e) {
        // Failures follow the same three-way handling as the download loop: nested warnings are
        // prefixed, deployment exceptions are reduced to one message, and anything else is
        // reported as unexpected.
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));
      } catch (WSDeploymentException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = new StringBuffer().append(excMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.add(msg);

      } catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
        warnings.add(msg);
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Variant taking a map from protocol ID to context, built by getWSClientContexts from the same
   * protocol map, so each protocol gets its own context.
   */
  public void onLongNotificationPhases(String applicationName, String wsClientName, String wsClientDir, Hashtable protocols,
                                       Hashtable wsClientContexts, Configuration wsClientConfiguration, int mode) throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(mode)).append(" phase. Application ").append(applicationName).
      append(", ws client ").append(wsClientName).append(". ").toString();
    String warningMsg = excMsg;
    if (protocols == null) {
      return;
    }
    Vector warnings = new Vector();

    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      try {
        // DEPLOY casts its context to the base type, while POST_DEPLOY and START cast to
        // WSClientContext, which is what getWSClientContext stores. A protocol missing from the
        // context map receives null.
        switch (mode) {
          case DEPLOY:
            ((WSClientDeploymentInterface) protocol).onDeploy(applicationName, wsClientName, (WSClientBaseContext) wsClientContexts.get(protocolId),
              getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
            break;
          case POST_DEPLOY:
            ((WSClientDeploymentInterface) protocol).onPostDeploy(applicationName, wsClientName, (WSClientContext) wsClientContexts.get(protocolId),
              getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
            break;
          case START:
            ((WSClientLCMInterface) protocol).onStart(applicationName, wsClientName, (WSClientContext) wsClientContexts.get(protocolId),
              getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
            break;
        }
      } catch (WSWarningException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));
      } catch (WSDeploymentException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = new StringBuffer().append(excMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.add(msg);
      } catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
        warnings.add(msg);
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }


  /**
   * Builds the protocol map from IDs, keeping those that implement this mode's interface, then
   * notifies them. Instantiation warnings come first in the thrown exception, followed by any
   * notification warnings.
   */
  private void onShortNotificationPhases(String applicationName, String wsClientName, String[] protocolIds, int mode)
    throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(mode)).append(" phase. Application ").append(applicationName).
      append(", ws client ").append(wsClientName).append(". ").toString();
    Vector warnings = new Vector();
    Hashtable protocols = getProtocolsForNotification(protocolIds, mode, warnings);
    // Only the instantiation warnings get this prefix; notification warnings already carry one
    // from the inner method.
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    try {
      onShortNotificationPhases(applicationName, wsClientName, protocols, mode);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Calls the no-context callback for the mode: deploy-group modes on WSClientDeploymentInterface,
   * start-group modes on WSClientLCMInterface. The map must be filtered for the same mode, or the
   * casts fail and end up as warnings.
   */
  private void onShortNotificationPhases(String applicationName, String wsClientName, Hashtable protocols, int mode)
    throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize ws client protocols on ").append(getModeName(mode)).append(" phase. Application ").append(applicationName).
      append(", ws client ").append(wsClientName).append(". ").toString();
    String warningMsg = excMsg;
    if (protocols == null) {
      return;
    }
    Vector warnings = new Vector();

    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

      try {
        // REMOVE ignores wsClientName, which is why onRemove70 can pass null.
        switch (mode) {
          case COMMIT_DEPLOY:
            ((WSClientDeploymentInterface) protocol).onCommitDeploy(applicationName, wsClientName);
            break;
          case ROLLBACK_DEPLOY:
            ((WSClientDeploymentInterface) protocol).onRollbackDeploy(applicationName, wsClientName);
            break;
          case REMOVE:
            ((WSClientDeploymentInterface) protocol).onRemove(applicationName);
            break;
          case COMMIT_START:
            ((WSClientLCMInterface) protocol).onCommitStart(applicationName, wsClientName);
            break;
          case ROLLBACK_START:
            ((WSClientLCMInterface) protocol).onRollbackStart(applicationName, wsClientName);
            break;
          case STOP:
            ((WSClientLCMInterface) protocol).onStop(applicationName, wsClientName);
            break;
        }
      } catch (WSWarningException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Client protocol ").append(protocolId).append(" can not be initialized. ").toString();
        warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));
      } catch (Exception e) {
        // No separate branch for WSDeploymentException here, so such failures are reported as
        // unexpected exceptions with their localized message.
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(warningMsg).append("Unexpected exception occurred: ").append(e.getLocalizedMessage()).toString();
        warnings.add(msg);
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Maps the client identifier onto the service-side RuntimeInformation: application name
   * unchanged, jar name as the archive name, service reference name as the JNDI name.
   */
  private RuntimeInformation getServiceRuntimeInformation(WSClientRuntimeInfo wsClientRuntimeInfo) {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    RuntimeInformation runtimeInformation = new RuntimeInformation();
    runtimeInformation.setApplicationName(wsClientId.getApplicationName());
    runtimeInformation.setArchiveName(wsClientId.getJarName());
    runtimeInformation.setJndiName(wsClientId.getServiceRefName());
    return runtimeInformation;
  }

  /**
   * Joins with a forward slash whatever the platform, after WSUtil.replaceForbiddenChars has
   * cleaned the protocol ID for use as a directory name.
   */
  private String getProtocolDir(String wsClientDir, String protocolName) {
    return new StringBuffer().append(wsClientDir).append('/').append(WSUtil.replaceForbiddenChars(protocolName)).toString();
  }


  /**
   * Navigates appConfiguration to webservices_container and then wsClients, then resolves each
   * name below that. A missing or unreadable level raises WSDeploymentException with key
   * webservices_5040.
   */
  private Configuration[] getWSClientConfigurations(String[] wsClientConfigNames, Configuration appConfiguration) throws WSDeploymentException {
    String excMsg = "Error occurred, trying to get ws client DB configurations. ";
    Configuration wsClientsConfiguration = null;
    try {
      Configuration wsContainerConfiguration = appConfiguration.getSubConfiguration("webservices_container");
      // A missing container configuration leaves wsClientsConfiguration null, which is reported
      // just below in the same way as a missing wsClients node.
      if (wsContainerConfiguration != null) {
        wsClientsConfiguration = wsContainerConfiguration.getSubConfiguration("wsClients");
      }
    } catch (ConfigurationException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to get ").append("wsClients").append(" configuration. ").toString();
      Object[] args = new Object[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    // Reached when either level was absent, as opposed to a ConfigurationException, so there is no
    // cause to attach.
    if (wsClientsConfiguration == null) {
      String msg = new StringBuffer().append(excMsg).append("Unable to get ").append("wsClients").
        append(" DB configuration. ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
    return getSubConfigurations(wsClientConfigNames, wsClientsConfiguration);
  }

  /**
   * Returns one slot per requested name, in order. A null name array gives an empty result, not
   * null.
   */
  private Configuration[] getSubConfigurations(String[] subconfigNames, Configuration rootConfig) {
    if (subconfigNames == null) {
      return new Configuration[0];
    }
    Vector subconfigs = new Vector();

    for (int i = 0; i < subconfigNames.length; i++) {
      String subConfigName = subconfigNames[i];
      Configuration subConfig = null;
      try {

        // A failed lookup is only logged; null is still added below so later names keep their
        // index.
        subConfig = rootConfig.getSubConfiguration(subConfigName);
      } catch (ConfigurationException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
      }
      subconfigs.add(subConfig);

    }
    Configuration[] subConfigsArray = new Configuration[subconfigs.size()];
    subconfigs.toArray(subConfigsArray);
    return subConfigsArray;

  }

  /**
   * Collects each client's DB configuration name, keeping the same order and length as the input.
   */
  private String[] getWSClientConfigNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    if (wsClientRuntimeInfoes == null) {
      return new String[0];
    }
    String[] wsClientConfigNames = new String[wsClientRuntimeInfoes.length];
    for (int i = 0; i < wsClientConfigNames.length; i++) {
      wsClientConfigNames[i] = wsClientRuntimeInfoes[i].getWsClientDirsHandler().getWsClientConfigName();
    }
    return wsClientConfigNames;
  }

  /**
   * Flattens a map of HashSets of protocol IDs into one array. Sets shared by ports can repeat
   * IDs, e.g. {A:{x,y}, B:{y}} gives three entries with y twice, in hash order. Every value must
   * be a HashSet (or null).
   */
  public String[] getProtocols(Hashtable protocols) {
    if (protocols == null) {
      return new String[0];
    }
    Vector protocolsVector = new Vector();
    Enumeration enumeration = protocols.elements();
    while (enumeration.hasMoreElements()) {
      Vector currentProtocolsVector = toVector((HashSet) enumeration.nextElement());
      protocolsVector.addAll(currentProtocolsVector);
    }

    String[] protocolsArray = new String[protocolsVector.size()];
    protocolsVector.copyInto(protocolsArray);
    return protocolsArray;
  }

  /**
   * Copies a set into a Vector in iteration order; a null set gives an empty Vector, so a port
   * with no protocol set adds nothing.
   */
  private Vector toVector(HashSet set) {
    if (set == null) {
      return new Vector();
    }
    Vector vector = new Vector();
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      Object next = iterator.next();
      vector.add(next);
    }
    return vector;
  }

  /**
   * Builds a context for each protocol ID in the enumeration, keyed by that ID, for the
   * per-protocol lookups in onLongNotificationPhases.
   */
  private Hashtable getWSClientContexts(Enumeration protocolIdsEnum, WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) {
    if (protocolIdsEnum == null) {
      return new Hashtable();
    }
    Hashtable wsClientContexts = new Hashtable();
    while (protocolIdsEnum.hasMoreElements()) {
      String protocolId = (String) protocolIdsEnum.nextElement();
      wsClientContexts.put(protocolId, getWSClientContext(protocolId, wsClientRuntimeInfo, service));
    }
    return wsClientContexts;
  }

  /**
   * Asks the service for its per-port configuration data for this client, then keeps only the
   * ports whose protocol set includes protocolId. A context is built from those ports for that
   * protocol.
   */
  private WSClientContext getWSClientContext(String protocolId, WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) {
    Hashtable lpProtocols = service.getUsedProtocols();
    RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);
    Hashtable allPropertyContexts = service.getConfigurationData(runtimeInformation);
    PropertyContext[] propertyContexts = getPropertyContexts(protocolId, lpProtocols, allPropertyContexts);
    WSClientContextImpl wsClientContext = new WSClientContextImpl();
    wsClientContext.init(wsClientRuntimeInfo, propertyContexts);
    return wsClientContext;
  }

  /**
   * Iterates the configuration data's port names and looks each up in lpProtocols, so each of
   * those names needs a protocol set there. E.g. ports A:{x} and B:{x,y} with protocolId y keep
   * only B's context.
   */
  private PropertyContext[] getPropertyContexts(String protocolId, Hashtable lpProtocols, Hashtable propertyContexts) {
    Vector propertyContextsVector = new Vector();
    Enumeration logPortNames = propertyContexts.keys();
    while (logPortNames.hasMoreElements()) {
      String logPortName = (String) logPortNames.nextElement();
      HashSet singleLPProtocols = (HashSet) lpProtocols.get(logPortName);
      if (singleLPProtocols.contains(protocolId)) {
        propertyContextsVector.add(propertyContexts.get(logPortName));
      }
    }
    PropertyContext[] propertyContextsArray = new PropertyContext[propertyContextsVector.size()];
    propertyContextsVector.copyInto(propertyContextsArray);
    return propertyContextsArray;
  }

  /**
   * Exact, case-sensitive match against SKIPPED_PROTOCOLS_LIST; name must not be null.
   */
  public boolean isInSkippedList(String name) {
    for (int i = 0; i < SKIPPED_PROTOCOLS_LIST.length; i++) {
      if (name.equals(SKIPPED_PROTOCOLS_LIST[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Instantiates the IDs, adding failures to warnings, then keeps only the instances that support
   * the given mode.
   */
  private Hashtable getProtocolsForNotification(String[] protocolIds, int mode, Vector warnings) {
    Hashtable protocols = getProtocols(protocolIds, warnings);
    return filterProtocols(protocols, mode);
  }

  /**
   * Keeps a protocol only if it implements the interface whose callback this mode uses, e.g. an
   * instance implementing only WSClientLCMInterface passes for START but not for COMMIT_DEPLOY. A
   * mode with no case yields an empty map; protocols must be non-null.
   */
  private Hashtable filterProtocols(Hashtable protocols, int mode) {
    Hashtable protocolsForNotification = new Hashtable();
    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      switch (mode) {
        case DEPLOY:
          if (protocol instanceof WSClientDeploymentInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case POST_DEPLOY:
          if (protocol instanceof WSClientDeploymentInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case COMMIT_DEPLOY:
          if (protocol instanceof WSClientDeploymentInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case ROLLBACK_DEPLOY:
          if (protocol instanceof WSClientDeploymentInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case REMOVE:
          if (protocol instanceof WSClientDeploymentInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case DOWNLOAD:
          if (protocol instanceof WSClientLCMInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case START:
          if (protocol instanceof WSClientLCMInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case COMMIT_START:
          if (protocol instanceof WSClientLCMInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case ROLLBACK_START:
          if (protocol instanceof WSClientLCMInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case STOP:
          if (protocol instanceof WSClientLCMInterface) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
      }
    }
    return protocolsForNotification;
  }

  /**
   * Selection for the ClientProtocol*Events interfaces: deploy-app events for COMMIT_DEPLOY and
   * REMOVE, start or app-state events for COMMIT_START, app-state events for STOP. Any other mode
   * keeps nothing.
   */
  private Hashtable filterProtocols630(Hashtable protocols, int mode) {
    Hashtable protocolsForNotification = new Hashtable();
    Enumeration enumeration = protocols.keys();
    while (enumeration.hasMoreElements()) {
      String protocolId = (String) enumeration.nextElement();
      ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);
      switch (mode) {
        case COMMIT_DEPLOY:
          if (protocol instanceof ClientProtocolDeployAppEvents) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case REMOVE:
          if (protocol instanceof ClientProtocolDeployAppEvents) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case COMMIT_START:
          if (protocol instanceof ClientProtocolStartAppEvent || protocol instanceof ClientProtocolAppStateEvents) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;
        case STOP:
          if (protocol instanceof ClientProtocolAppStateEvents) {
            protocolsForNotification.put(protocolId, protocol);
          }
          break;

      }
    }
    return protocolsForNotification;
  }

  /**
   * Creates one instance per distinct, non-skipped ID through the component factory. An ID that
   * fails is logged, added to warnings and left out of the map, so later phases simply do not
   * notify it.
   */
  private Hashtable getProtocols(String[] protocolIds, Vector warnings) {
    String excMsg = "Error occurred, trying to instantiate protocols.";
    if (protocolIds == null) {
      return new Hashtable();
    }
    ClientComponentFactory componentFactory = WSContainer.getComponentFactory();
    Hashtable protocols = new Hashtable();
    for (int i = 0; i < protocolIds.length; i++) {
      String protocolId = protocolIds[i];
      try {
        // The containsKey check means a repeated ID, e.g. from two ports sharing a protocol, is
        // instantiated only once.
        if (!protocols.containsKey(protocolId) && !isInSkippedList(protocolId)) {
          ClientFeatureProvider protocol = componentFactory.getClientProtocolInstance(protocolId);
          protocols.put(protocolId, protocol);
        }
      } catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = new StringBuffer().append(excMsg).append("Client protocol ").append(protocolId).append(" can not be instantiated.  ").toString();
        warnings.add(msg);
      }
    }
    return protocols;
  }
}
