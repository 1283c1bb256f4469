package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientBaseContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientContext;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientDeploymentInterface;
import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientLCMInterface;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolAppStateEvents;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolDeployAppEvents;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolStartAppEvent;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.RuntimeInformation;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class WSClientProtocolNotificator {

    /**
     * Protocol ids in this list are never instantiated or notified; getProtocols checks each id
     * against it.
     */
    public static final String[] SKIPPED_PROTOCOLS_LIST = new String[] {""};

    /**
     * Phase codes passed as the mode argument. getModeName, filterProtocols and the dispatching
     * switches all key on these values, so a new phase needs a case in each of them.
     */
    public static final int DEPLOY = 0;

    public static final int POST_DEPLOY = 1;

    public static final int COMMIT_DEPLOY = 2;

    public static final int ROLLBACK_DEPLOY = 3;

    public static final int REMOVE = 4;

    public static final int DOWNLOAD = 5;

    public static final int MAKE_START_INITIALLY = 6;

    public static final int START = 7;

    public static final int COMMIT_START = 8;

    public static final int ROLLBACK_START = 9;

    public static final int STOP = 10;

    public static final int UPDATE = 11;

    public static final int POST_UPDATE = 12;

    public static final int COMMIT_UPDATE = 13;

    public static final int ROLLBACK_UPDATE = 14;


    /**
     * Returns the phase name used in warning texts, for example COMMIT_START gives "commit-start".
     * An unknown mode gives an empty string, so the message then reads "on  phase".
     */
    public static String getModeName(int mode){
        String modeName = "";
        switch(mode){
            case DEPLOY :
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
            case REMOVE:
                modeName = "remove";
                break;
            case DOWNLOAD:
                modeName = "download";
                break;
            case MAKE_START_INITIALLY:
                modeName = "make-start-initially";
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
     * A fresh array of nulls is passed as services because the deploy branch never reads
     * services[i].
     */
    public void onDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, Configuration appConfiguration)throws WSWarningException {
        onLongNotificationPhases(wsClientRuntimeInfoes, new ServiceBaseServer[wsClientRuntimeInfoes.length],
                appConfiguration, DEPLOY);
    }



    public void onPostDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                              Configuration appConfiguration)throws WSWarningException {
        onLongNotificationPhases(wsClientRuntimeInfoes, services, appConfiguration, POST_DEPLOY);
    }



    public void onCommitDeploy(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services)
        throws WSWarningException {
        onShortNotificationPhases(wsClientRuntimeInfoes, services, COMMIT_DEPLOY);
    }



    /**
     * wsClientNames and protocolIds are parallel; protocolIds[i] holds the protocol ids of
     * wsClientNames[i], and protocolIds must be at least as long as wsClientNames.
     */
    public void onRollbackDeploy(String applicationName, String[] wsClientNames, String[][] protocolIds)
        throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientNames, protocolIds, ROLLBACK_DEPLOY);
    }



    /**
     * Resolves one DB configuration per config name, then downloads per client. If the wsClients
     * configuration cannot be reached, nothing is downloaded and only a general warning is thrown.
     */
    public void downloadFiles(String applicationName, String[] wsClientNames, String[] wsClientDirs,
                               String[] wsClientConfigNames, Configuration appConfiguration)
        throws WSWarningException {

        String excMsg = "Error occurred, trying to initialize protocols on " + getModeName(DOWNLOAD) + "phase. ";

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
     * The three arrays are parallel, indexed by client. A null name array is a no-op, and a
     * shorter dirs or configurations array throws ArrayIndexOutOfBoundsException. A failure for
     * one client is collected and does not stop the others.
     */
    public void downloadFiles(String applicationName, String[] wsClientNames, String[] wsClientDirs,
                               Configuration[] wsClientConfigurations)
        throws WSWarningException {

        if(wsClientNames == null){
            return;
        }

        Vector warnings = new Vector();

        for(int i = 0; i < wsClientNames.length; i++){
            try {
                downloadFiles(applicationName, wsClientNames[i], wsClientDirs[i], wsClientConfigurations[i]);
            } catch (WSWarningException e) {
                warnings.addAll(e.getWarningsVector());
            }
        }

        // All collected warnings are thrown together once every client has been tried.
        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    public void onMakeStartInitially(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                      Configuration appConfiguration)throws WSWarningException {
        onLongNotificationPhases(wsClientRuntimeInfoes, services, appConfiguration, MAKE_START_INITIALLY);
    }



    public void onStart(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                         Configuration appConfiguration)throws WSWarningException {
        onLongNotificationPhases(wsClientRuntimeInfoes, services, appConfiguration, START);
    }



    public void onCommitStart(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services)
        throws WSWarningException {
        onShortNotificationPhases(wsClientRuntimeInfoes, services, COMMIT_START);
    }



    public void onRollbackStart(String applicationName, String[] wsClientNames, String[][] protocolIds)
        throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientNames, protocolIds, ROLLBACK_START);
    }



    public void onStop(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services)
        throws WSWarningException {
        onShortNotificationPhases(wsClientRuntimeInfoes, services, STOP);
    }



    /**
     * Remove notifies every registered client protocol, not only those of one client, and runs
     * both the newer and the older path. A failure in the first path does not prevent the second.
     */
    public void onRemove(String applicationName)throws WSWarningException {

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(REMOVE) + " phase. "
                        + "Application " + applicationName + ". ";

        Vector warnings = new Vector();

        String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();

        Hashtable protocols = getProtocols(protocolIds, warnings);

        // Prefixes only the instantiation warnings gathered so far; warnings added by the two
        // notification paths carry their own prefixes.
        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        try {
            // onRemove70 passes a null client name, because removal applies to the whole
            // application.
            Hashtable filteredProtocols = filterProtocols(protocols, REMOVE);
            onRemove70(applicationName, filteredProtocols);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        try {
            Hashtable filteredProtocols = filterProtocols630(protocols, REMOVE);
            onRemove630(applicationName, filteredProtocols);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Notifies every registered protocol that implements WSClientDeploymentInterface, since the
     * used-protocol list of the service is not yet available at deploy time.
     */
    public void onDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, Configuration wsClientConfiguration)
        throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(DEPLOY) + " phase. "
                      + "Application " + wsClientId.getApplicationName() + ", ws client "
                        + wsClientId.getServiceRefName() + ". ";

        String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();

        // A null id list from the factory is treated as no protocols, so only the throw below can
        // still run.
        if (protocolIds == null) protocolIds = new String[0];

        Vector warnings = new Vector();

        Hashtable protocols = getProtocolsForNotification(protocolIds, DEPLOY, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        // Building the base context is skipped when no protocol would receive it.
        if (protocols.size() > 0) {

            // One base context is shared by all protocols here; post-deploy and start instead
            // build one context per protocol.
            WSClientBaseContext wsClientBaseContext = new WSClientBaseContextImpl(wsClientRuntimeInfo);

            try {
                onLongNofiticationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
                        wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(), protocols,
                        wsClientBaseContext, wsClientConfiguration, DEPLOY);
            } catch (WSWarningException e) {
                warnings.addAll(e.getWarningsVector());
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    public void onPostDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service,
                              Configuration wsClientConfiguration)
        throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(POST_DEPLOY) + " phase. " +
                         "Application " + wsClientId.getApplicationName() + ", ws client "
                         + wsClientId.getServiceRefName() + ". ";

        Vector warnings = new Vector();

        // Notifies only the protocols the service reports as used, flattened from its
        // per-logical-port sets.
        String[] protocolIds = getProtocols(service.getUsedProtocols());

        Hashtable protocols = getProtocolsForNotification(protocolIds, POST_DEPLOY, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        // One context per protocol id; each holds the property contexts of the logical ports that
        // use that protocol.
        Hashtable wsClientContexts = getWSClientContexts(protocols.keys(), wsClientRuntimeInfo,
                service);

        try {
            onLongNotificationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
                        wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(), protocols,
                        wsClientContexts, wsClientConfiguration, POST_DEPLOY);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Notifies the newer-interface protocols first, then hands runtime information to the service.
     * A warning from the first step still lets the second run.
     */
    public void onCommitDeploy(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service)
        throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(COMMIT_DEPLOY) + " phase. " +
                         "Application " + wsClientId.getApplicationName() + ", ws client " + wsClientId.getServiceRefName()
                        + ". ";

        Vector warnings = new Vector();

        String[] protocolIds = getProtocols(service.getUsedProtocols());

        Hashtable protocols = getProtocols(protocolIds, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        try {
            Hashtable filteredProtocols = filterProtocols(protocols, COMMIT_DEPLOY);

            // The service argument is not used by this overload; it only forwards the filtered
            // protocols.
            onCommitDeploy(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols, service);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }
        try {
            onCommitDeploy630(wsClientRuntimeInfo, service);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }


    public void onCommitDeploy(String applicationName, String wsClientName, Hashtable protocols,
                                ServiceBaseServer service) throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientName, protocols, COMMIT_DEPLOY);
    }


    /**
     * Any exception from the service is turned into a single warning, so callers see only
     * WSWarningException.
     */
    public void onCommitDeploy630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service)
        throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(COMMIT_DEPLOY) + " phase. " +
                         "Application " + wsClientId.getApplicationName() + ", ws client " + wsClientId.getServiceRefName()
                        + ". ";
        try {
            //set runtime information to service
            RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);

            service.onDeployApplication(runtimeInformation);

        } catch(Exception e){

           Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

           wsDeployLocation.catching("Warning! ", e);

           String msg = excMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

            WSWarningException wExc = new WSWarningException();

            wExc.addWarning(msg);

            throw wExc;
        }
    }



    public void onRollbackDeploy(String applicationName, String wsClientName, String[] protocolIds)
        throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientName, protocolIds, ROLLBACK_DEPLOY);
    }



    /**
     * Directories are computed per protocol, so each protocol writes below its own subdirectory of
     * wsClientDir.
     */
    public void downloadFiles(String applicationName, String wsClientName, String wsClientDir,
                               Configuration wsClientConfiguration)
        throws WSWarningException {

        String[] protocolIds = WSContainer.getComponentFactory().listClientProtocolIds();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(DOWNLOAD) + " phase. "
                     + "Application " + applicationName  + ", ws client "
                     + wsClientName + ". ";


        Vector warnings = new Vector();

        Hashtable protocols = getProtocolsForNotification(protocolIds, DOWNLOAD, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        // This check comes after getProtocolsForNotification, which already returned an empty
        // table for null ids, so a null id list never reaches the loop.
        if(protocolIds == null){
            return;
        }

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            try{

                ((WSClientLCMInterface)protocol).downloadFiles(applicationName, wsClientName,
                                getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);

            } catch(WSWarningException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = excMsg + "Client protocol " + protocolId + " can not be initialized. ";

                // Each nested warning keeps its own text, prefixed with the client and protocol
                // id, so every warning from a protocol is reported individually.
                warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));

            }catch(WSDeploymentException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching(e);

                String msg = excMsg + "Client protocol " + protocolId + " can not be initialized. ";

                // A deployment exception only yields the protocol-level message; its details go to
                // the log.
                warnings.add(msg);

            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = excMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

                warnings.add(msg);
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * The mode is passed on to select onStart or onMakeStartInitially, but instantiation and
     * filtering always use START. Both modes require WSClientLCMInterface, so the filter result is
     * the same. The message text always names the start phase.
     */
    public void onStartPhases(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service,
                               Configuration wsClientConfiguration, int mode) throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(START) + " phase. " +
                         "Application " + wsClientId.getApplicationName() + ", ws client "
                        + wsClientId.getServiceRefName() + ". ";

        Vector warnings = new Vector();

        String[] protocolIds = getProtocols(service.getUsedProtocols());

        Hashtable protocols = getProtocolsForNotification(protocolIds, START, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        Hashtable wsClientContexts = getWSClientContexts(protocols.keys(), wsClientRuntimeInfo,
                service);

        try {

            onLongNotificationPhases(wsClientId.getApplicationName(), wsClientId.getServiceRefName(),
                    wsClientRuntimeInfo.getWsClientDirsHandler().getWsClientDirectory(), protocols,
                    wsClientContexts, wsClientConfiguration, mode);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Same two-step order as commit-deploy: newer-interface protocols first, then runtime
     * information is set on the service through setRuntimeInformation.
     */
    public void onCommitStart(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service)
        throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(COMMIT_START) + " phase. "
                      + "Application " + wsClientId.getApplicationName()  + ", ws client "
                      + wsClientId.getServiceRefName() + ". ";

        Vector warnings = new Vector();

        String[] protocolIds = getProtocols(service.getUsedProtocols());

        Hashtable protocols = getProtocols(protocolIds, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        try{
            Hashtable filteredProtocols = filterProtocols(protocols, COMMIT_START);

            onCommitStart(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols);

        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }


        try{

            onCommitStart630(wsClientRuntimeInfo, service);

        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }


        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }




    public void onCommitStart(String applicationName, String wsClientName, Hashtable protocols)
        throws WSWarningException {

        onShortNotificationPhases(applicationName, wsClientName, protocols, COMMIT_START);
    }



    public void onCommitStart630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service)
            throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(COMMIT_START) + " phase. "
                      + "Application " + wsClientId.getApplicationName()  + ", ws client "
                      + wsClientId.getServiceRefName() + ". ";

        try {
            //set runtime information to service
            RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);

            service.setRuntimeInformation(runtimeInformation);

        } catch(Exception e){
            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching("Warning! ", e);

            String msg = excMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

            WSWarningException wExc = new WSWarningException();

            wExc.addWarning(msg);

            throw wExc;
        }
    }



    public void onRollbackStart(String applicationName, String wsClientName, String[] protocolIds)
        throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientName, protocolIds, ROLLBACK_START);
    }



    /**
     * Stops newer-interface protocols first, then tells the service through onStopApplication.
     * Each step reports its failure separately.
     */
    public void onStop(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service) throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(STOP) + " phase. "
                      + "Application " + wsClientId.getApplicationName() + ", ws client "
                      + wsClientId.getServiceRefName() + ". ";

        Vector warnings = new Vector();

        String[] protocolIds = getProtocols(service.getUsedProtocols());

        Hashtable protocols = getProtocols(protocolIds, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        try{
            Hashtable filteredProtocols = filterProtocols(protocols, STOP);

            onStop(wsClientId.getApplicationName(), wsClientId.getServiceRefName(), filteredProtocols);

        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        try{

            onStop630(wsClientRuntimeInfo, service);

        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }


        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    public void onStop(String applicationName, String wsClientName, Hashtable protocols)
        throws WSWarningException {
        onShortNotificationPhases(applicationName, wsClientName, protocols, STOP);
    }



    public void onStop630(WSClientRuntimeInfo wsClientRuntimeInfo, ServiceBaseServer service)
            throws WSWarningException {

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(STOP) + " phase. "
                      + "Application " + wsClientId.getApplicationName()  + ", ws client "
                      + wsClientId.getServiceRefName() + ". ";
        try {
            //set runtime information to service
            RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);

            service.onStopApplication(runtimeInformation);

        } catch(Exception e){

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching("Warning! ", e);

            String msg = excMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

            WSWarningException wExc = new WSWarningException();

            wExc.addWarning(msg);

            throw wExc;
        }
    }




    public void onRemove70(String applicationName, Hashtable protocols)throws WSWarningException {
        onShortNotificationPhases(applicationName, null, protocols, REMOVE);
    }



    /**
     * Protocols in the table must implement ClientProtocolDeployAppEvents, as filterProtocols630
     * ensures; otherwise the cast fails and becomes a warning. A null table is a no-op.
     */
    public void onRemove630(String applicationName, Hashtable protocols)throws WSWarningException {

        String excMsg = "Error occurred, trying to initialize protocols on " + getModeName(REMOVE)
                        + "phase (6.30 version). Application " + applicationName + ". ";
        if(protocols == null){
            return;
        }
        Vector warnings = new Vector();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            try{

                ((ClientProtocolDeployAppEvents)protocol).onRemoveApplication(applicationName);

            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = excMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

                warnings.add(msg);
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Does nothing for a null or empty client array. Otherwise it resolves one configuration per
     * client by its config name; if the wsClients root is missing, all clients are skipped with
     * one warning.
     */
    private void onLongNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                           Configuration appConfiguration, int mode) throws WSWarningException {

        String excMsg = "Error occurred, trying to initialize protocols on " + getModeName(mode) + " phase. ";

        if(wsClientRuntimeInfoes == null || wsClientRuntimeInfoes.length == 0){
            return;
        }

        Configuration[] wsClientConfigurations = null;

        try {
            wsClientConfigurations = getWSClientConfigurations(getWSClientConfigNames(wsClientRuntimeInfoes),
                    appConfiguration);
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
     * All arrays are indexed by client, and services must be as long as the runtime infos for
     * every mode except deploy. Modes without a case are ignored silently.
     */
    private void onLongNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                           Configuration[] wsClientConfigurations, int mode) throws WSWarningException {

        Vector warnings = new Vector();

        for(int i = 0; i < wsClientRuntimeInfoes.length; i++){
            try {
                switch(mode){
                    case DEPLOY:
                        onDeploy(wsClientRuntimeInfoes[i], wsClientConfigurations[i]);
                        break;
                    case POST_DEPLOY:
                        onPostDeploy(wsClientRuntimeInfoes[i], services[i], wsClientConfigurations[i]);
                        break;
                    case MAKE_START_INITIALLY:
                        onStartPhases(wsClientRuntimeInfoes[i], services[i], wsClientConfigurations[i],
                                MAKE_START_INITIALLY);
                        break;
                    case START:
                        onStartPhases(wsClientRuntimeInfoes[i], services[i], wsClientConfigurations[i], START);
                        break;
                }
            } catch (WSWarningException e) {
                warnings.addAll(e.getWarningsVector());
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Parallel arrays; a null runtime-info array throws NullPointerException. Only commit-deploy,
     * commit-start and stop are dispatched.
     */
    public void onShortNotificationPhases(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ServiceBaseServer[] services,
                                           int mode) throws WSWarningException {
        Vector warnings = new Vector();

        for(int i = 0; i < wsClientRuntimeInfoes.length; i++){
            try {
                switch(mode){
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

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Only rollback-deploy and rollback-start are dispatched; a null name array throws
     * NullPointerException.
     */
    public void onShortNotificationPhases(String applicationName, String[] wsClientNames, String[][] protocolIds,
                                           int mode) throws WSWarningException {
        Vector warnings = new Vector();

        for(int i = 0; i < wsClientNames.length; i++){
            try {
                switch(mode){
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

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Only DEPLOY is handled here; any other mode loops over the protocols without calling them.
     * Every protocol receives the same base context.
     */
    public void onLongNofiticationPhases(String applicationName, String wsClientName, String wsClientDir,
                                          Hashtable protocols, WSClientBaseContext wsClientBaseContext,
                                          Configuration wsClientConfiguration, int mode)
        throws WSWarningException {

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(mode) + " phase. "
                      + "Application " + applicationName + ", ws client " + wsClientName + ". ";

        String warningMsg = excMsg;

        if(protocols == null){
            return;
        }

        Vector warnings = new Vector();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            try{

                switch(mode){
                    case DEPLOY:
                        ((WSClientDeploymentInterface)protocol).onDeploy(applicationName, wsClientName,
                                wsClientBaseContext, getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
                        break;
                }

            } catch(WSWarningException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Client protocol " + protocolId + " can not be initialized. ";

                warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));

            }catch(WSDeploymentException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching(e);

                String msg = excMsg + "Client protocol " + protocolId + " can not be initialized. ";

                warnings.add(msg);

            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

                warnings.add(msg);
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * The contexts table must have an entry for every protocol id. A missing one passes null to
     * the protocol. A DEPLOY entry must also be a WSClientBaseContext.
     */
    public void onLongNotificationPhases(String applicationName, String wsClientName, String wsClientDir,
                                          Hashtable protocols, Hashtable wsClientContexts,
                                          Configuration wsClientConfiguration, int mode) throws WSWarningException {

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(mode) + " phase. Application "
                     + applicationName + ", ws client " + wsClientName + ". ";

        String warningMsg = excMsg;

        if(protocols == null){
            return;
        }

        Vector warnings = new Vector();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            try{

                switch(mode){
                    case DEPLOY:
                        ((WSClientDeploymentInterface)protocol).onDeploy(applicationName, wsClientName,
                                (WSClientBaseContext) wsClientContexts.get(protocolId), getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
                        break;
                    case POST_DEPLOY:
                        ((WSClientDeploymentInterface)protocol).onPostDeploy(applicationName, wsClientName,
                                (WSClientContext) wsClientContexts.get(protocolId), getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
                        break;
                    case MAKE_START_INITIALLY:
                        ((WSClientLCMInterface)protocol).onMakeStartInitially(applicationName, wsClientName,
                                (WSClientContext) wsClientContexts.get(protocolId), getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
                        break;
                    case START:
                        ((WSClientLCMInterface)protocol).onStart(applicationName, wsClientName,
                                (WSClientContext) wsClientContexts.get(protocolId), getProtocolDir(wsClientDir, protocolId), wsClientConfiguration);
                        break;
                }

            } catch(WSWarningException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Client protocol " + protocolId + " can not be initialized. ";

                warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));

            }catch(WSDeploymentException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching(e);

                String msg = excMsg + "Client protocol " + protocolId + " can not be initialized. ";

                warnings.add(msg);

            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

                warnings.add(msg);
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Protocol ids are instantiated anew from the given ids, so rollback can run without the
     * service objects. Instantiation warnings and notification warnings are thrown together.
     */
    private void onShortNotificationPhases(String applicationName, String wsClientName, String[] protocolIds,
                                            int mode) throws WSWarningException {

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(mode) + " phase. Application "
                      + applicationName + ", ws client " + wsClientName + ". ";

        Vector warnings = new Vector();

        Hashtable protocols = getProtocolsForNotification(protocolIds, mode, warnings);

        warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

        try {
            onShortNotificationPhases(applicationName, wsClientName, protocols, mode);
        } catch (WSWarningException e) {
            warnings.addAll(e.getWarningsVector());
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }



    /**
     * Each protocol is notified independently; a failure is logged and collected, and the
     * remaining protocols are still notified. A null table is a no-op.
     */
    private void onShortNotificationPhases(String applicationName, String wsClientName, Hashtable protocols,
                                            int mode) throws WSWarningException {

        String excMsg = "Unable to initialize ws client protocols on " + getModeName(mode) + " phase. Application "
                      + applicationName + ", ws client " + wsClientName + ". ";

        String warningMsg = excMsg;

        if(protocols == null){
            return;
        }

        Vector warnings = new Vector();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            try{

                switch(mode){
                    case COMMIT_DEPLOY:
                        ((WSClientDeploymentInterface)protocol).onCommitDeploy(applicationName, wsClientName);
                        break;
                    case ROLLBACK_DEPLOY:
                        ((WSClientDeploymentInterface)protocol).onRollbackDeploy(applicationName, wsClientName);
                        break;
                    case REMOVE:
                        ((WSClientDeploymentInterface)protocol).onRemove(applicationName);
                        break;
                    case COMMIT_START:
                        ((WSClientLCMInterface)protocol).onCommitStart(applicationName, wsClientName);
                        break;
                    case ROLLBACK_START:
                        ((WSClientLCMInterface)protocol).onRollbackStart(applicationName, wsClientName);
                        break;
                    case STOP:
                        ((WSClientLCMInterface)protocol).onStop(applicationName, wsClientName);
                        break;
                }

            } catch(WSWarningException e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Client protocol " + protocolId + " can not be initialized. ";

                warnings.addAll(WSUtil.addPrefixToStrings(msg, e.getWarningsVector()));

            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = warningMsg + "Unexpected exception occurred: " + e.getLocalizedMessage();

                warnings.add(msg);
            }
        }

        if(warnings.size() != 0){

            WSWarningException e = new WSWarningException();

            e.addWarnings(warnings);

            throw e;
        }
    }


    /**
     * The JNDI name is set to the service reference name, and the archive name to the jar name of
     * the client id.
     */
    private RuntimeInformation getServiceRuntimeInformation(WSClientRuntimeInfo wsClientRuntimeInfo){

        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

        RuntimeInformation runtimeInformation = new RuntimeInformation();

        runtimeInformation.setApplicationName(wsClientId.getApplicationName());

        runtimeInformation.setArchiveName(wsClientId.getJarName());

        runtimeInformation.setJndiName(wsClientId.getServiceRefName());

        return runtimeInformation;
    }

    /**
     * Forbidden characters in the protocol id are replaced so it can serve as a directory name.
     */
    private String getProtocolDir(String wsClientDir, String protocolName){
        return wsClientDir + '/' + WSUtil.replaceForbiddenChars(protocolName);
    }


    /**
     * Expects the path webservices_container/wsClients under the application configuration. A
     * missing level or a ConfigurationException becomes WSDeploymentException webservices_5040.
     */
    private Configuration[] getWSClientConfigurations(String[] wsClientConfigNames, Configuration appConfiguration)
            throws WSDeploymentException {

        String excMsg = "Error occurred, trying to get ws client DB configurations. ";

        Configuration wsClientsConfiguration = null;
        try {

            Configuration wsContainerConfiguration = appConfiguration.getSubConfiguration("webservices_container");

            if(wsContainerConfiguration != null){

                wsClientsConfiguration = wsContainerConfiguration.getSubConfiguration("wsClients");
            }

        } catch (ConfigurationException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            String msg = excMsg + "Unable to get " + "wsClients"
                    + " configuration. ";

            Object[]args = {msg, "none"};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        if(wsClientsConfiguration == null){

                String msg = excMsg + "Unable to get " + "wsClients"
                    + " DB configuration. ";

            Object[]args = new String[]{msg, "none"};

            throw new WSDeploymentException("webservices_5040", args);
        }

        return getSubConfigurations(wsClientConfigNames, wsClientsConfiguration);
    }


    /**
     * The result has one entry per name, in the same order. A lookup failure stores null at that
     * position instead of shifting entries, so the array stays aligned with the runtime infos.
     */
    private Configuration[] getSubConfigurations(String[] subconfigNames, Configuration rootConfig){

        if(subconfigNames == null){
            return new Configuration[0];
        }

        Vector subconfigs = new Vector();

        for(int i = 0; i < subconfigNames.length; i++){

            String subConfigName = subconfigNames[i];

            Configuration subConfig = null;

            try {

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



    private String[] getWSClientConfigNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes){

        if(wsClientRuntimeInfoes == null){
            return new String[0];
        }

        String[] wsClientConfigNames = new String[wsClientRuntimeInfoes.length];

        for(int i = 0; i < wsClientConfigNames.length; i++){

            wsClientConfigNames[i] = wsClientRuntimeInfoes[i].getWsClientDirsHandler().getWsClientConfigName();
        }

        return wsClientConfigNames;
    }



    /**
     * The table maps a logical port to a HashSet of protocol ids. The flattened result may repeat
     * an id used by several ports; getProtocols(String[], Vector) instantiates each id once.
     */
    public String[] getProtocols(Hashtable protocols){
        if(protocols == null){
            return new String[0];
        }

        Vector protocolsVector = new Vector();

        Enumeration protocolSetEnum = protocols.elements();

        while(protocolSetEnum.hasMoreElements()){
            Vector currentProtocolsVector = toVector((HashSet) protocolSetEnum.nextElement());
            protocolsVector.addAll(currentProtocolsVector);
        }

        String[] protocolsArray = new String[protocolsVector.size()];

        protocolsVector.copyInto(protocolsArray);

        return protocolsArray;
    }



    private Vector toVector(HashSet set){
        if(set == null){
            return new Vector();
        }

        Vector vector = new Vector();

        Iterator iterator = set.iterator();

        while(iterator.hasNext()){

            Object next = iterator.next();

            vector.add(next);
        }
        return vector;
    }



    /**
     * A context is built for every id, and each build asks the service for its configuration data
     * again.
     */
    private Hashtable getWSClientContexts(Enumeration protocolIdsEnum, WSClientRuntimeInfo wsClientRuntimeInfo,
                                           ServiceBaseServer service){
        if(protocolIdsEnum == null){
            return new Hashtable();
        }

        Hashtable wsClientContexts = new Hashtable();

        while(protocolIdsEnum.hasMoreElements()){

            String protocolId = (String) protocolIdsEnum.nextElement();

            wsClientContexts.put(protocolId, getWSClientContext(protocolId, wsClientRuntimeInfo, service));
        }

        return wsClientContexts;
    }


    private WSClientContext getWSClientContext(String protocolId, WSClientRuntimeInfo wsClientRuntimeInfo,
                                                ServiceBaseServer service){

        Hashtable lpProtocols = service.getUsedProtocols();

        RuntimeInformation runtimeInformation = getServiceRuntimeInformation(wsClientRuntimeInfo);

        Hashtable allPropertyContexts = service.getConfigurationData(runtimeInformation);

        PropertyContext[] propertyContexts = getPropertyContexts(protocolId, lpProtocols, allPropertyContexts);

        WSClientContextImpl wsClientContext = new WSClientContextImpl();

        wsClientContext.init(wsClientRuntimeInfo, propertyContexts);

        return wsClientContext;
    }



    /**
     * Every key of propertyContexts must also be a key of lpProtocols; a missing port throws
     * NullPointerException. Example: with ports A using {x, y} and B using {y}, protocol y
     * receives the contexts of A and B, and x only that of A.
     */
    private PropertyContext[] getPropertyContexts(String protocolId, Hashtable lpProtocols, Hashtable propertyContexts){
        Vector propertyContextsVector = new Vector();

        Enumeration logPortNames = propertyContexts.keys();

        while(logPortNames.hasMoreElements()){

            String logPortName = (String) logPortNames.nextElement();

            HashSet singleLPProtocols = (HashSet) lpProtocols.get(logPortName);

            if(singleLPProtocols.contains(protocolId)){

                propertyContextsVector.add(propertyContexts.get(logPortName));
            }
        }

        PropertyContext[] propertyContextsArray = new PropertyContext[propertyContextsVector.size()];

        propertyContextsVector.copyInto(propertyContextsArray);

        return propertyContextsArray;
    }


    /**
     * Compares with equals on the argument, so a null id throws NullPointerException; getProtocols
     * catches it and records a warning.
     */
    public boolean isInSkippedList(String str) {
        for (int i = 0; i < SKIPPED_PROTOCOLS_LIST.length; i++) {
            if (str.equals(SKIPPED_PROTOCOLS_LIST[i])) return true;
        }
        return false;
    }


    /**
     * Warnings from instantiation are appended to the caller's vector, not thrown; the returned
     * table holds only protocols that implement the interface required for the mode.
     */
    private Hashtable getProtocolsForNotification(String[] protocolIds, int mode, Vector warnings){

        Hashtable protocols = getProtocols(protocolIds, warnings);

        return filterProtocols(protocols, mode);
    }


    /**
     * Keeps only protocols implementing the interface the mode needs: deploy, post-deploy,
     * commit-deploy, rollback-deploy and remove need WSClientDeploymentInterface; download and the
     * start, commit-start, rollback-start and stop modes need WSClientLCMInterface. Modes without
     * a case, such as update, give an empty table. The protocols table must not be null.
     */
    private Hashtable filterProtocols(Hashtable protocols, int mode){

        Hashtable protocolsForNotification = new Hashtable();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

            switch(mode){
                case DEPLOY:
                    if(protocol instanceof WSClientDeploymentInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case POST_DEPLOY:
                    if(protocol instanceof WSClientDeploymentInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case COMMIT_DEPLOY:
                    if(protocol instanceof WSClientDeploymentInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case ROLLBACK_DEPLOY:
                    if(protocol instanceof WSClientDeploymentInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case REMOVE:
                    if(protocol instanceof WSClientDeploymentInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case DOWNLOAD:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case MAKE_START_INITIALLY:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case START:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case COMMIT_START:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case ROLLBACK_START:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case STOP:
                    if(protocol instanceof WSClientLCMInterface){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
            }
        }

        return protocolsForNotification;
    }


    /**
     * Selects protocols for the older notification path by their older event interfaces. Only
     * commit-deploy, remove, commit-start and stop are handled; any other mode yields an empty
     * table.
     */
    private Hashtable filterProtocols630(Hashtable protocols, int mode){

        Hashtable protocolsForNotification = new Hashtable();

        Enumeration protocolIdEnum = protocols.keys();

        while(protocolIdEnum.hasMoreElements()){

            String protocolId = (String) protocolIdEnum.nextElement();

            ClientFeatureProvider protocol = (ClientFeatureProvider) protocols.get(protocolId);

             switch(mode){
                case COMMIT_DEPLOY:
                    if(protocol instanceof ClientProtocolDeployAppEvents){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case REMOVE:
                    if(protocol instanceof ClientProtocolDeployAppEvents){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case COMMIT_START:
                    // Commit-start accepts either interface, while stop below accepts only
                    // ClientProtocolAppStateEvents.
                    if(protocol instanceof ClientProtocolStartAppEvent || protocol instanceof ClientProtocolAppStateEvents){
                        protocolsForNotification.put(protocolId, protocol);
                    }
                    break;
                case STOP:
                    if(protocol instanceof ClientProtocolAppStateEvents){
                        protocolsForNotification.put(protocolId, protocol);
                    }

                    break;
            }
        }

        return protocolsForNotification;
    }


    private Hashtable getProtocols(String[] protocolIds, Vector warnings){

        String excMsg = "Error occurred, trying to instantiate protocols.";

        if(protocolIds == null){
            return new Hashtable();
        }

        ClientComponentFactory componentFactory = WSContainer.getComponentFactory();

        Hashtable protocols = new Hashtable();

        for(int i = 0; i < protocolIds.length; i++){
            String protocolId = protocolIds[i];
            try {
                // Ids already in the table are skipped, so a duplicate id yields one instance; ids
                // on the skipped list are never instantiated. A failed instantiation only adds a
                // warning and leaves that id out of the table, so later phases silently omit it.
                if(!protocols.containsKey(protocolId) && !isInSkippedList(protocolId)){

                    ClientFeatureProvider protocol = componentFactory.getClientProtocolInstance(protocolId);

                    protocols.put(protocolId, protocol);
                }
            } catch(Exception e){

                Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

                wsDeployLocation.catching("Warning! ", e);

                String msg = excMsg + "Client protocol " + protocolId + " can not be instantiated.  ";

                warnings.add(msg);
            }
        }

        return protocols;
    }
}
