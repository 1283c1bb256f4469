/*
 * Plugs WS-RM reliable messaging into the web services runtime as a provider protocol, a
 * hibernation participant and a deployment listener. Message and hibernation calls read the
 * configured WS-RM namespace from the context and forward to the matching versioned
 * implementation, and only one namespace is supported. Deployment callbacks register built-in
 * endpoints for the create and terminate sequence actions for each binding. The endpoint keys they
 * return are kept in the shared RMU.RMDM store so that later stop, rollback or runtime-change
 * calls can unregister exactly those endpoints.
 */
package com.sap.engine.services.wsrm.protocols;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Hibernation;
import com.sap.engine.interfaces.webservices.esp.Protocol;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.server.WebServicesContainerManipulator;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.deploy.ws.WebServicesDeploymentInterface;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.MappingFactory;
import com.sap.engine.services.webservices.espbase.server.BuiltInWSEndpointManager;
import com.sap.engine.services.webservices.espbase.server.StaticConfigurationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.ReliableMessagingProvider;
import com.sap.engine.services.wsrm.protocols.ns200502.ServerReliableProtocolImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServerReliableProtocol implements ProviderProtocol, Hibernation, WebServicesDeploymentInterface {
    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ServerReliableProtocol.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Built once in the constructor, so every request, response, fault and hibernation call shares
     * this single implementation instance.
     */
    private ServerReliableProtocolImpl serverProtocol200502 = null;

    public ServerReliableProtocol() {
        this.serverProtocol200502 = new ServerReliableProtocolImpl();
    }

    public String getProtocolName() {
        return "WS-RM";
    }

    /**
     * When RM is disabled for the context, this returns 1 straight away and never looks up or
     * touches the versioned implementation. Otherwise the implementation's own result is returned
     * unchanged.
     */
    public int handleRequest(ConfigurationContext configurationContext)
            throws ProtocolException, MessageException {
        if (!RMU.isEnabled(configurationContext)) {
            return 1;
        }

        return this.getVersionedProtocol(configurationContext).handleRequest(configurationContext);
    }

    public int handleResponse(ConfigurationContext configurationContext)
            throws ProtocolException {
        if (!RMU.isEnabled(configurationContext)) {
            return 1;
        }

        return this.getVersionedProtocol(configurationContext).handleResponse(configurationContext);
    }

    public int handleFault(ConfigurationContext configurationContext)
            throws ProtocolException {
        if (!RMU.isEnabled(configurationContext)) {
            return 1;
        }

        return this.getVersionedProtocol(configurationContext).handleFault(configurationContext);
    }

    /**
     * Unlike the handle methods, the four hibernation callbacks do not check whether RM is
     * enabled. A context with no RM version, or an unknown one, therefore ends in the
     * ReliableMessagingException thrown by getVersionedProtocol. If the resolved implementation
     * does not implement Hibernation, the call does nothing.
     */
    public void beforeHibernation(ConfigurationContext configurationContext)
            throws ProtocolException {
        final com.sap.engine.interfaces.webservices.esp.Protocol rmProtocol =
                this.getVersionedProtocol(configurationContext);
        if (rmProtocol instanceof Hibernation) {
            ((Hibernation) rmProtocol).beforeHibernation(configurationContext);
        }
    }

    public void finishMessageDeserialization(ConfigurationContext configurationContext)
            throws ProtocolException {
        final com.sap.engine.interfaces.webservices.esp.Protocol rmProtocol =
                this.getVersionedProtocol(configurationContext);
        if (rmProtocol instanceof Hibernation) {
            ((Hibernation) rmProtocol).finishMessageDeserialization(configurationContext);
        }

    }

    public void finishHibernation(ConfigurationContext configurationContext)
            throws ProtocolException {
        final com.sap.engine.interfaces.webservices.esp.Protocol rmProtocol =
                this.getVersionedProtocol(configurationContext);
        if (rmProtocol instanceof Hibernation) {
            ((Hibernation) rmProtocol).finishHibernation(configurationContext);
        }
    }

    public void afterHibernation(ConfigurationContext configurationContext)
            throws ProtocolException {
        final com.sap.engine.interfaces.webservices.esp.Protocol rmProtocol =
                this.getVersionedProtocol(configurationContext);
        if (rmProtocol instanceof Hibernation) {
            ((Hibernation) rmProtocol).afterHibernation(configurationContext);
        }
    }

    /**
     * Maps a WS-RM namespace string to its implementation by exact string equality. A null value
     * and any namespace other than the supported one both throw, and only the supported namespace
     * yields the shared instance.
     */
    public com.sap.engine.interfaces.webservices.esp.Protocol getVersionedProtocol(
            String rmVersionNS) throws ReliableMessagingException {
        if (rmVersionNS == null) {
            throw new ReliableMessagingException("Unable to find WS-RM protocol version in configuration.");
        }

        if (rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
            return this.serverProtocol200502;
        }

        throw new ReliableMessagingException(
                "Unable to find WS-RM protocol impl for NS version: " + rmVersionNS);
    }

    /**
     * Reads the "RMprotocol" value from the context and resolves it via the String overload. A
     * missing value reaches that overload as null and throws there.
     */
    public com.sap.engine.interfaces.webservices.esp.Protocol getVersionedProtocol(
            ConfigurationContext configurationContext) throws ReliableMessagingException {
        String rmVersionNS = RMU.CONFIG.getConfigValue(configurationContext, "RMprotocol");
        return this.getVersionedProtocol(rmVersionNS);
    }

    /**
     * Endpoints are registered before the component data. If registration throws a
     * WSDeploymentException, component data is not set, and endpoints registered for earlier
     * contexts stay recorded for onRollbackStart to remove.
     */
    public void onStart(String applicationName, String serviceName, ConfigurationContext[] bindingDataConfigurationContext) throws WSDeploymentException, WSWarningException {
        registerBuildInEndpoints(bindingDataConfigurationContext);
        registerComponentData(applicationName);
    }

    public void onStop(String applicationName) throws WSWarningException {
        // The keys are fetched and unregistered first, and the stored entry is removed only at the
        // end. Removing it earlier would leave the endpoints registered with nothing left to find
        // them by. The value returned by the final remove is ignored.
        unregisterBuildInEndpoints(RMU.RMDM.getBuildInEndpointKeys(applicationName));
        unregisterComponentData(applicationName);
        RMU.RMDM.removeBuildInEndpointKeys(applicationName);
    }

    public void onDeploy(String applicationName, String serviceName, ConfigurationContext[] bindingDataConfigurationContexts) throws WSDeploymentException, WSWarningException {
    }

    public void onPostDeploy(String applicationName, String serviceName, ConfigurationContext[] bindingDataConfigurationContexts) throws WSDeploymentException, WSWarningException {
    }

    public void onCommitDeploy(String applicationName) throws WSWarningException {
    }

    public void onRollbackDeploy(String applicationName) throws WSWarningException {
    }

    public void onRemove(String applicationName) throws WSWarningException {
    }

    public void onCommitStart(String applicationName) throws WSWarningException {
    }

    /**
     * Undoes onStart in the same order as onStop, so a failed start leaves no endpoints or
     * component data registered under this application.
     */
    public void onRollbackStart(String applicationName) throws WSWarningException {
        unregisterBuildInEndpoints(RMU.RMDM.getBuildInEndpointKeys(applicationName));
        unregisterComponentData(applicationName);
        RMU.RMDM.removeBuildInEndpointKeys(applicationName);
    }

    public void onCommitRuntimeChanges(String applicationName) throws WSWarningException {
    }

    public void onRollbackRuntimeChanges(String applicationName) throws WSWarningException {
    }

    public void onRuntimeChanges(String applicationName, String serviceName, ConfigurationContext[] bindingDataStaticConfigurationContexts, int updateMode) throws WSDeploymentException, WSWarningException {
        // Mode 1 removes the stored keys for applicationName + serviceName and unregisters them,
        // then registers again, so changed bindings end with fresh endpoints. Any mode other than
        // 0, 1 or 2 does nothing. In mode 0, bindings whose keys already exist are skipped by
        // registerBuildInEndpoints.
        if (updateMode == 0) {
            //ADDED mode
            registerBuildInEndpoints(bindingDataStaticConfigurationContexts);
        }
        else if (updateMode == 1) {
            //CHANGED
            unregisterBuildInEndpoints(RMU.RMDM.removeBuildInEndpointKeys(applicationName + serviceName));
            // Because the keys were just removed, the null-key check inside registration passes
            // and the endpoints are registered again.
            registerBuildInEndpoints(bindingDataStaticConfigurationContexts);
        }
        else if (updateMode == 2) {
            //REMOVED
            unregisterBuildInEndpoints(RMU.RMDM.removeBuildInEndpointKeys(applicationName + serviceName));
        }
    }

    public void onUpdate(String applicationName, String[] serviceNames, Hashtable bindingDataStaticConfigurationContexts) throws WSDeploymentException, WSWarningException {
    }

    public void onPostUpdate(String applicationName, String[] serviceNames, Hashtable bindingDataStaticConfigurationContexts) throws WSDeploymentException, WSWarningException {
    }

    public void onCommitUpdate(String applicationName) throws WSWarningException {
    }

    public void onRollbackUpdate(String applicationName) throws WSWarningException {
    }

    /**
     * Each context must be a StaticConfigurationContext, or the cast throws ClassCastException,
     * which is not wrapped. The key used for the duplicate check joins application, service and
     * configuration names without a separator; for example "app" + "svc" + "cfg" gives
     * "appsvccfg". Bindings whose RMprotocol is not the supported namespace get no endpoint.
     */
    public void registerBuildInEndpoints(ConfigurationContext[] bindingDataConfigurationContext) throws WSDeploymentException {
        try {
            for (int i = 0; i < bindingDataConfigurationContext.length; i++) {
                StaticConfigurationContext sC = (StaticConfigurationContext) bindingDataConfigurationContext[i];
                // A non-null key set means this binding was already registered, so it is skipped
                // and no duplicate endpoint is created.
                if (RMU.RMDM.getBuildInEndpointKeys(sC.getTargetApplicationName() + sC.getWebServiceName() + sC.getRTConfiguration().getName()) == null) {
                    ReliableMessagingProvider provider = ReliableMessagingProvider.getInstance();
                    WebServicesContainerManipulator wsManipulator = provider.getWebServiceInterface().getWebServicesContainerManipulator(false);
                    BuiltInWSEndpointManager bEManager = (BuiltInWSEndpointManager) wsManipulator.getBuiltInWSEndpointManager();
                    String rmVersion = RMU.CONFIG.getConfigValue(sC.getRTConfiguration(), "RMprotocol");
                    if ("http://schemas.xmlsoap.org/ws/2005/02/rm".equals(rmVersion)) {
                        InputStream isMappings = this.getClass().getClassLoader().getResourceAsStream("com/sap/engine/services/wsrm/buildin/ns200502/mappings.xml");
                        // Only the first interface mapping in the loaded file is used. It is then
                        // linked to the built-in endpoint implementation container before
                        // registration.
                        InterfaceMapping iMapping = MappingFactory.load(isMappings).getInterface()[0];
                        isMappings.close();
                        ImplementationLink implLink = new ImplementationLink();
                        implLink.setImplementationContainerID("BuiltInWSEndpointImplContainer");
                        iMapping.setImplementationLink(implLink);

                        InputStream isTypes = provider.getLibraryClassLoader().getResourceAsStream("com/sap/engine/services/wsrm/generated/ns200502/types/frm/types.xml");
                        TypeMappingRegistryImpl tmReg = new TypeMappingRegistryImpl();
                        tmReg.fromXML(isTypes, this.getClass().getClassLoader());
                        isTypes.close();

                        // One endpoint registration covers both the create-sequence and
                        // terminate-sequence actions for this application, service and
                        // configuration.
                        List listKeys = bEManager.registerEndpoint(sC.getTargetApplicationName(), sC.getWebServiceName(), sC.getRTConfiguration().getName(), new String[]{"http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence", "http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence"}, RMU.BUILDIN_200502, iMapping, tmReg);
                        // The returned keys are copied into a HashSet, so duplicate keys collapse.
                        // This Set is what the unregister paths pass to unregisterBuildInEndpoints
                        // later.
                        RMU.RMDM.addBuildInEndpointKeys(sC.getTargetApplicationName(), sC.getWebServiceName(), sC.getRTConfiguration().getName(), new HashSet(listKeys));
                    }
                }
            }
        }
        catch (RuntimeProcessException ex) {
            // The first failure stops the loop, so contexts after the failing one are not
            // registered. All three checked failures are rethrown as the same deployment exception
            // with the cause attached.
            throw new WSDeploymentException("Failed to register buildin endpoints", ex);
        }
        catch (IOException ex) {
            throw new WSDeploymentException("Failed to register buildin endpoints", ex);
        }
        catch (TypeMappingException ex) {
            throw new WSDeploymentException("Failed to register buildin endpoints", ex);
        }
    }

    /**
     * A null set is a no-op. Each key must be a String, and a key that fails to unregister is
     * traced while the loop goes on to the remaining keys.
     */
    public void unregisterBuildInEndpoints(Set keys) {
        final String SIGNATURE = "unregisterBuildInEndpoints(Set)";
        if (keys != null) {
            ReliableMessagingProvider provider = ReliableMessagingProvider.getInstance();
            WebServicesContainerManipulator wsManipulator = provider.getWebServiceInterface().getWebServicesContainerManipulator(false);
            BuiltInWSEndpointManager bEManager = (BuiltInWSEndpointManager) wsManipulator.getBuiltInWSEndpointManager();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                try {
                    bEManager.unregisterEndpoint((String) iter.next());
                }
                catch (RuntimeProcessException ex) {
                    TRACE.catching(SIGNATURE, ex);
                }
            }
        }
    }

    private void registerComponentData(String applicationName) {
        // Component data is set only when the name has exactly two slash-separated parts. For
        // example, "vendor/app" gives 2 parts and is registered with "N/A" values, while "app"
        // gives 1 part and "a/b/c" gives 3, so neither is registered.
        String[] sAppName = applicationName.split("/");
        if (sAppName.length == 2) {
            RMU.RMDM.setComponentData(applicationName, "N/A", "N/A");
        }
    }

    /**
     * Removal is unconditional, even for names that registerComponentData skipped.
     */
    private void unregisterComponentData(String applicationName) {
        RMU.RMDM.removeComponentData(applicationName);
    }

}
