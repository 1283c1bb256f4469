/*
 * Runs the runtime lifecycle of an application's web service clients: it unpacks their stored
 * configuration to disk, registers and binds each client at start, tells the client protocols
 * about the download, start, commit, rollback and stop phases through one
 * WSClientProtocolNotificator, and undoes registrations on stop or rollback. Failures that should
 * not abort the application are gathered as warning strings in Vectors and thrown together as one
 * WSWarningException at the end of each step; harder failures become WSDeploymentException. Start
 * must run before commitStart or rollbackStart, because the start notification saves a
 * WSClientsDeployContext under the application name and those short phases take it out and use it.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.rpc.Service;

public class WSClientsRuntimeActivator implements WSClientsConstants {
	/**
	 * Maps application name to the WSClientsDeployContext built in notifyProtocolsOnStart;
	 * notifyProtocolsOnShortPhases removes the entry, so each saved context is used at most once.
	 */
	protected Hashtable lcmContext = null;
	/**
	 * One notificator, created with the activator, is shared by every phase below.
	 */
	protected WSClientProtocolNotificator wsClientProtocolNotificator = null;

	public WSClientsRuntimeActivator() {
		this.lcmContext = new Hashtable();
		wsClientProtocolNotificator = new WSClientProtocolNotificator();
	}
	
	/**
	 * Sends the download-files phase to the protocols for each ws client sub-configuration under
	 * webservices_container/wsClients. A missing container or wsClients node ends the method
	 * quietly. Warnings pass through unchanged, and any other exception is traced and wrapped as
	 * webservices_5058.
	 */
	public void downloadApplicationFiles(String applicationName, String webServicesContainerDir, Configuration appConfiguration)
		throws WSDeploymentException, WSWarningException {
		try {
			Configuration webServicesContainerConfiguration = null;
			try {
				webServicesContainerConfiguration = appConfiguration.getSubConfiguration("webservices_container");
			} catch(NameNotFoundException e) {
				//do nothing - this module does not have a webservices_container
			}
			
			// This check covers both a caught NameNotFoundException and a null return from
			// getSubConfiguration.
			if (webServicesContainerConfiguration == null) {
				return;
			}
			
			Configuration wsClientsConfiguration = null;
			try {
				wsClientsConfiguration = webServicesContainerConfiguration.getSubConfiguration("wsClients");
			} catch(NameNotFoundException e) {
				//do nothing - this module does not have ws clients
			}
			
			if (wsClientsConfiguration == null) {
				return;
			}
			
			// app_jars is not a client and is filtered out; for example names {app_jars, ClientA}
			// become {ClientA}.
			HashSet skippedSubConfigurationNames = new HashSet();
			skippedSubConfigurationNames.add("app_jars");
			String[] subConfigurationNames = getStrings(wsClientsConfiguration.getAllSubConfigurationNames(), skippedSubConfigurationNames);
			
			// The same name array is passed as the relative client directories and as the
			// configuration names, so each client's directory is taken to carry its configuration
			// name.
			notifyProtocolsOnDownloadFiles(applicationName, webServicesContainerDir, subConfigurationNames, subConfigurationNames, 
				appConfiguration);
		} catch (WSWarningException e) {
			throw e;
		} catch (Exception e) {
			Location.getLocation(WSLogging.DEPLOY_LOCATION).traceThrowableT(200, "", e);
			throw new WSDeploymentException("webservices_5058", new Object[] {applicationName}, e);
		}
	}
	
	/**
	 * Returns an empty Hashtable when the application has no ws clients configuration. Otherwise
	 * it resolves the ws clients directory and returns whatever mapping WSConfigurationHandler
	 * builds while downloading. Each of the three failure points is logged and becomes
	 * webservices_5040 with its own message and "none" as the second argument.
	 */
	public Hashtable downloadWSClientsFiles(String applicationName, String webServicesContainerDir, Configuration appConfiguration) throws WSDeploymentException {
		String excMsg = "Error occurred, downloading ws client files for application: " + applicationName + ". ";
		try {
			if (!WSConfigurationHandler.existsSubConfiguration(appConfiguration, WSClientDirsHandler.getWSClientsConfigName(
				"webservices_container"))) {
				return new Hashtable();
			}
		} catch (ConfigurationException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to get " + "webservices_container" + " DB configuration. ";
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}

		String wsClientsDir = null;
		try {
			wsClientsDir = WSClientDirsHandler.getWSClientsDir(webServicesContainerDir);
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Unable to get " + "webservices_container" + " directory. ";
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}

		Hashtable configsToDirsMapping = null;
		try {
			configsToDirsMapping = WSConfigurationHandler.downloadWSClientsConfiguration(wsClientsDir, appConfiguration);
		} catch (WSConfigurationException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to download web services files. ";
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		
		return configsToDirsMapping;
	}
	
	/**
	 * Starts every client found in its own subdirectory, then notifies the protocols of start.
	 * Warnings from the first step are held back so the protocol notification still runs, and both
	 * sets are thrown together. If the directory is missing or is not a directory, listFiles gives
	 * null and the overload starts nothing.
	 */
	public void startWSClients(String applicationName, String wsClientsDir, Configuration appConfiguration)
		throws WSDeploymentException, WSWarningException {
		File[] wsClientOwnDirs = (new File(wsClientsDir)).listFiles();
		
		Vector warnings = new Vector();
		try {
			startWSClients(applicationName, wsClientsDir, wsClientOwnDirs);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		try {
			notifyProtocolsOnStart(applicationName, appConfiguration);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		if ((warnings == null) || (warnings.size() == 0)) {
			return;
		}

		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Each directory is started on its own, so a failing client adds warnings but does not stop
	 * the rest. A null array means nothing to start.
	 */
	public void startWSClients(String applicationName, String wsClientsDir, File[] wsClientOwnDirs) throws WSWarningException {
		if(wsClientOwnDirs == null) {
			return;
		}
		
		Vector warnings = new Vector();
		for(int i = 0; i < wsClientOwnDirs.length; i++) {
			String wsClientOwnDir = wsClientOwnDirs[i].getAbsolutePath();
			// Matched with endsWith on the absolute path, so any entry whose path ends with the
			// app jars relative directory is skipped.
			if(wsClientOwnDir.endsWith(WSClientDirsHandler.getAppJarsRelDir())) {
				continue; 
			}
			
			try {
				startSingleWSClient(applicationName, wsClientsDir, wsClientOwnDir);
			} catch(WSWarningException e) {
				warnings.addAll(e.getWarningsVector());
			}
		} 
		if (warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Does nothing when no start context is stored for the application, for example when start
	 * never ran or a commit or rollback already took the context.
	 */
	public void commitStart(String applicatioName) throws WSWarningException {
		notifyProtocolsOnCommitStart(applicatioName);
	}
	
	/**
	 * Rollback notification runs first and uses the saved start context. The application's clients
	 * are then unregistered even if that notification warned.
	 */
	public void rollbackStart(String applicationName) throws WSWarningException {
		Vector warnings = new Vector();
		
		try {
			notifyProtocolsOnRollbackStart(applicationName);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		try {
			unregisterWSClients(applicationName);
		} catch (WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		if (warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Loads the client's runtime info from its own directory and starts it. Every failure,
	 * including a WSDeploymentException, is downgraded to a single warning. If the info was
	 * loaded, the client is unregistered so a partly finished start does not stay in the registry
	 * or JNDI. If loading itself failed, there is nothing to unregister.
	 */
	public void startSingleWSClient(String applicationName, String wsClientsDir, String wsClientOwnDir) throws WSWarningException {
		String excMsg = "Error occurred, trying to start ws client with own directory " + wsClientOwnDir 
			+ ", application  " + applicationName + ". ";
		WSClientRuntimeInfo wsClientRuntimeInfo = null;
		try {
			wsClientRuntimeInfo = (new WSClientsFactory()).loadWSClientRuntimeInfo(wsClientOwnDir);
			startSingleWSClient(wsClientsDir, wsClientRuntimeInfo);
		} catch (WSWarningException e) {
			throw e;
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching("Warning! ", e);
			String msg = excMsg;
			if(wsClientRuntimeInfo != null) {
				// The service ref name can be added only when the runtime info was loaded.
				msg += "WS client " + wsClientRuntimeInfo.getWsClientId().getServiceRefName() + ". ";
			}
			
			//unregister ws client
			try {
				if(wsClientRuntimeInfo != null) {
					unregisterSingleWSClient(wsClientRuntimeInfo.getWsClientId());
				}
			} catch(Exception iExc) {
				 wsDeployLocation.catching("Warning!, ", iExc);
				 // Unregister problems are added to the same single warning message, not raised as
				 // extra warnings.
				 msg += "The ws client has been unregistered with warnings: " + iExc.getLocalizedMessage();
			}
			
			WSWarningException wExc = new WSWarningException();
			wExc.addWarning(msg);
			throw wExc;
		}
	}
	
	/**
	 * Registers the client, builds its Service instance, and binds both the instance and a link
	 * reference in JNDI. Any failure there becomes webservices_5042 carrying the client's
	 * application, jar and service ref names. A failure to register the logging configuration
	 * comes later and is only a warning, because registration and binding have already succeeded
	 * by then.
	 */
	public void startSingleWSClient(String wsClientsDir, WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException,
		WSWarningException {
		WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
		String excMsg = "Error occurred, staring ws client " 
			+ wsClientId.getServiceRefName() + ", application name " + wsClientId.getApplicationName() + ". ";
		Vector warnings = new Vector();
		Service service = null;
		try {
			// Registration comes first, so if a later bind fails the registry entry remains; the
			// caller's unregisterSingleWSClient removes it.
			WSContainer.getWsClientRegistry().registerWSClient(wsClientId, wsClientRuntimeInfo);
			service = new ServiceFactory().getServiceInstance(wsClientRuntimeInfo, false);
			WSClientRuntimetHelper wsClientRuntimetHelper = new WSClientRuntimetHelper();
			wsClientRuntimetHelper.bindServiceInstance(wsClientId, service);
			wsClientRuntimetHelper.bindServiceInstanceLinkReference(wsClientRuntimeInfo);
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(excMsg, e);
			Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), 
				wsClientId.getServiceRefName()};
			throw new WSDeploymentException("webservices_5042", args, e);
		}

		//register logging descriptors
		try {
			WSLogging.applyAndStoreWSClientConfiguration(wsClientId.getApplicationName(), wsClientId.getServiceRefName());
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching("Warning! ", e);
			String msg = excMsg + "Unable to register log configuration. ";
			warnings.add(msg);
		}
		
		if(warnings == null || warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Protocols are notified before unregistering because notifyProtocolsOnStop reads the registry
	 * to find the clients; unregistering first would leave it nothing to send. Unregistering still
	 * runs if notification warned.
	 */
	public void stop(String applicationName) throws WSWarningException {
		Vector warnings = new Vector();
		try {
			notifyProtocolsOnStop(applicationName);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		try {
			unregisterWSClients(applicationName);
		}catch (WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		if ((warnings == null) || (warnings.size() == 0)) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Turns the relative client directories into paths under the ws clients directory, reads one
	 * client name from each, and hands names, directories and config names to the notificator.
	 * Every failure here is reported as a warning. Empty input returns before any directory
	 * lookup.
	 */
	private void notifyProtocolsOnDownloadFiles(String applicationName, String webServicesContainerDir, String[] wsClientRelDirs,
		String[] wsClientConfigNames, Configuration appConfiguration) throws WSWarningException {
		String excMsg = "Unable to initialize web service protocols on " + WSClientProtocolNotificator.getModeName(5)
				+ " mode. Application name " + applicationName + ". ";
		if(wsClientRelDirs == null || wsClientRelDirs.length == 0) {
			return;
		}
		
		String wsClientsDir = null;
		try {
			wsClientsDir = WSClientDirsHandler.getWSClientsDir(webServicesContainerDir);
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Unable to get " + "webservices_container" + " directory. ";
			WSWarningException wExc = new WSWarningException();
			wExc.addWarning(msg);
			throw wExc;
		}
		
		String[] wsClientDirs = IOUtil.getFilePaths(wsClientsDir, wsClientRelDirs);
		String[] wsClientNames = null;
		try {
			// The name-extraction overload drops app_jars entries again, so names can be fewer
			// than directories if app_jars was not filtered before.
			wsClientNames = getWSClientNames(wsClientDirs);
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to extract web services names. ";
			WSWarningException wExc = new WSWarningException();
			wExc.addWarning(msg);
			throw wExc;
		}
		wsClientProtocolNotificator.downloadFiles(applicationName, wsClientNames, wsClientDirs, wsClientConfigNames, appConfiguration);
	}
	
	/**
	 * Looks up each registered client's Service in JNDI and passes on only the clients whose
	 * lookup succeeded. The same filtered set is saved in lcmContext for commit or rollback.
	 */
	private void notifyProtocolsOnStart(String applicationName, Configuration appConfiguration) throws WSWarningException {
		String excMsg = "Error occurred, trying to notify protocols on " + WSClientProtocolNotificator.getModeName(7)
                + " phase for application " + applicationName + ". ";
		
		WSClientRuntimeInfo[] wsClientRuntimeInfoes = WSContainer.getWsClientRegistry().getWSClientsByApplicationName(applicationName);		
		
		Vector warnings = new Vector();
		Hashtable wsClientsToServicesMapping = lookUpServiceInstances(wsClientRuntimeInfoes, warnings);
		// The prefix is added before the notificator's warnings join the vector, so only lookup
		// warnings carry the phase message.
		warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
		
		// keys() and elements() of the same unchanged Hashtable walk its entries in the same
		// order, which keeps infos[i] paired with services[i].
		WSClientRuntimeInfo[] wsClientRuntimeInfoesForProcessing = getWSClients(wsClientsToServicesMapping);
		Service[] services = getServiceInstances(wsClientsToServicesMapping);
		WSClientsDeployContext context = new WSClientsDeployContext(applicationName, wsClientRuntimeInfoesForProcessing, services, 
				appConfiguration);
		// Saved before onStart runs, so commit or rollback still finds a context when onStart only
		// warns.
		this.lcmContext.put(applicationName, context);
		
		try {
			// This cast works because getServiceInstances creates its array as
			// ServiceBaseServer[].
			wsClientProtocolNotificator.onStart(wsClientRuntimeInfoesForProcessing, (ServiceBaseServer[])services, appConfiguration);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		if (warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	private void notifyProtocolsOnCommitStart(String applicationName) throws WSWarningException {
		notifyProtocolsOnShortPhases(applicationName, 8);
	}
	
	private void notifyProtocolsOnRollbackStart(String applicationName) throws WSWarningException {
		notifyProtocolsOnShortPhases(applicationName, 9);
	}
	
	private void notifyProtocolsOnStop(String applicationName) throws WSWarningException {
		String excMsg = "Error occurred, trying to notify protocols on " + WSClientProtocolNotificator.getModeName(10)
                + " phase for application " + applicationName + ". ";
		// Builds the same filtered client and service lists as start, but freshly from the
		// registry and JNDI, and does not touch lcmContext.
		WSClientRuntimeInfo[] wsClientRuntimeInfoes = WSContainer.getWsClientRegistry().getWSClientsByApplicationName(applicationName);
		Hashtable wsClientsToServicesMapping = null;
		Vector warnings = new Vector();
		wsClientsToServicesMapping = lookUpServiceInstances(wsClientRuntimeInfoes, warnings);
		warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

		WSClientRuntimeInfo[] wsClientRuntimeInfoesForProcessing = getWSClients(wsClientsToServicesMapping);
		Service[] services = getServiceInstances(wsClientsToServicesMapping);
		try {
			wsClientProtocolNotificator.onStop(wsClientRuntimeInfoesForProcessing, (ServiceBaseServer[])services);
		} catch(WSWarningException e) {
			warnings.addAll(e.getWarningsVector());
		}
		
		if(warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Notifies the protocols on the commit start (8) or rollback start (9) phase.
	 */
	private void notifyProtocolsOnShortPhases(String applicationName, int mode) throws WSWarningException {
		// Removing the context here makes a repeated commit or rollback for one start a no-op. A
		// mode other than 8 or 9 still removes the context but notifies nothing.
		WSClientsDeployContext wsClientsDeployContext = 
			(WSClientsDeployContext)this.lcmContext.remove(applicationName);
		
		if (wsClientsDeployContext == null) {
			return;
		}
		
		switch (mode) {
			case 8: {
					wsClientProtocolNotificator.onCommitStart(wsClientsDeployContext.getWsClientRuntimeInfos(), 
						 (ServiceBaseServer[])wsClientsDeployContext.getServices());
					break;
				}
			case 9: {
					String[] wsClientNames = getWSClientNames(wsClientsDeployContext.getWsClientRuntimeInfos());
					String[][] protocolIds = new String[0][];
					// With no services found, every client gets the full list of client protocol
					// ids; for example 3 clients give 3 rows that all point to that one array.
					// Otherwise each service supplies its used protocols, and the rows line up
					// with the clients because both came from the same mapping.
					if(wsClientsDeployContext.getServices() == null || wsClientsDeployContext.getServices().length == 0) {
						protocolIds = multiply(WSContainer.getComponentFactory().listClientProtocolIds(), wsClientNames.length);
					} else {
						protocolIds = getServiceProtocols((ServiceBaseServer[])wsClientsDeployContext.getServices());
					}
					wsClientProtocolNotificator.onRollbackStart(applicationName, getWSClientNames(
						wsClientsDeployContext.getWsClientRuntimeInfos()), protocolIds);
					break;
				}
		}
	}
	
	/**
	 * Maps each runtime info to the Service bound at its root-context JNDI name. Clients whose
	 * lookup fails are left out and a warning goes into the caller's vector. If the InitialContext
	 * cannot be created, every client is left out. Null input gives an empty map. A failure to
	 * close the context is only traced.
	 */
	private Hashtable lookUpServiceInstances(WSClientRuntimeInfo[] wsClientRuntimeInfoes, Vector warnings) {
		String excMsg = "Error occurred, trying to look up service instances for ws clients. ";
		if(wsClientRuntimeInfoes == null) {
			return new Hashtable();
		}
		
		Hashtable services = new Hashtable();
		Context ctx = null;
		try {
			ctx = new InitialContext();
		} catch(Exception e) {
			Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsLocation.catching("Warning! ", e);
			String msg = excMsg + " Unable to get initial context. ";
			warnings.add(msg);
		}
		
		if(ctx != null) {
			for(int i = 0; i < wsClientRuntimeInfoes.length; i++) {
				WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
				WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
				String jndiName = WSClientRuntimetHelper.getServiceJndiNameInRootCtx(wsClientId);
				try {
					// An object of another type at that name throws ClassCastException, which is
					// handled like a failed lookup.
					Service service = (ServiceBaseServer)ctx.lookup(jndiName);
					// The keys are the runtime info objects themselves, so map identity follows
					// WSClientRuntimeInfo's equals and hashCode.
					services.put(wsClientRuntimeInfo, service);
				} catch(Exception e) {
					Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
					wsLocation.catching("Warning! ", e);
					String msg = excMsg + " Unable to look up ws client: application " + wsClientId.getApplicationName() + ", ws client " 
						+ wsClientId.getServiceRefName() + ". ";
					warnings.add(msg);
				}
			}
			try {
				ctx.close();
			} catch(Exception e) {
				Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
				wsLocation.catching("Warning! ", e);
			}
		}
		
		return services;
	}
	
	/**
	 * Returns names in input order; null input gives an empty array.
	 */
	private String[] getWSClientNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
		if(wsClientRuntimeInfoes == null) {
			return new String[0];
		}
		
		String[] wsClientNames = new String[wsClientRuntimeInfoes.length];
		for(int i = 0; i < wsClientRuntimeInfoes.length; i++) {
			wsClientNames[i] = wsClientRuntimeInfoes[i].getWsClientId().getServiceRefName();
		}
		
		return wsClientNames;
	}
		
	private void unregisterWSClients(String applicationName) throws WSWarningException {
		// Unregisters every client identifier the registry lists for the application.
		unregisterWSClients(WSContainer.getWsClientRegistry().listWSClientsByApplicationName(applicationName));
	}
	
	/**
	 * Each client is unregistered on its own, and all of their warnings are merged.
	 */
	private void unregisterWSClients(WSClientIdentifier[] wsClientIds) throws WSWarningException {
		if(wsClientIds == null) {
			return;
		}
		
		Vector warnings = new Vector();
		for(int i = 0; i < wsClientIds.length; i++) {
			try {
				unregisterSingleWSClient(wsClientIds[i]);
			} catch(WSWarningException e) {
				warnings.addAll(e.getWarningsVector());
			}
		}

		if(warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
	
	/**
	 * Three separate undo steps run in turn: registry removal, JNDI unbind and logging
	 * configuration removal. Each step runs even if an earlier one failed, and each failure adds
	 * its own warning with the exception message.
	 */
	private void unregisterSingleWSClient(WSClientIdentifier wsClientId) throws WSWarningException {
		String excMsg = "Error occurred, trying to unregister ws client from " + "WS Client Runtime" + ", application " 
			+ wsClientId.getApplicationName() + ", web service " + wsClientId.getServiceRefName() + ". "; 
		Vector warnings = new Vector();
		//unregister WS client from WS Client Runtime
		try {
			WSContainer.getWsClientRegistry().unregisterWSClient(wsClientId);
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching("Warning! ", e);
			String msg = excMsg + "Unexpected error occurred: " + e.getLocalizedMessage() + ". ";
			warnings.add(msg);
		}
		//unbind WS Client reference to the Service instance from JNDI
		try {
			(new WSClientRuntimetHelper()).unbindServiceInstance(wsClientId);
		} catch(Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching("Warning! ", e);
			String msg = excMsg + "Unexpected error occurred: " + e.getLocalizedMessage() + ". ";
			warnings.add(msg);
		}		
		
		//unregister WS Client's logging descriptors
		try {
			WSLogging.removeAndStoreWSClientConfiguration(wsClientId.getApplicationName(), wsClientId.getServiceRefName());
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching("Warning! ", e);
			String msg = excMsg + "Unexpected error occurred: " + e.getLocalizedMessage() + ". ";
			warnings.add(msg);
		}
		
		if(warnings.size() == 0) {
			return;
		}
		
		WSWarningException e = new WSWarningException();
		e.addWarnings(warnings);
		throw e;
	}
		
	private String[] getWSClientDirs(String wsClientsDir) {
		Vector wsClientDirsVector = new Vector();
		File[] wsClientDirs = (new File(wsClientsDir)).listFiles();
		for(int i = 0; i < wsClientDirs.length; i++) {
			File wsClientDir = wsClientDirs[i];
			if(wsClientDir.getName().equals("app_jars")) {
				continue;
			}
			wsClientDirsVector.add(wsClientDirs[i].getAbsolutePath());
		}
		
		String[] wsClientDirsArray = new String[wsClientDirsVector.size()];
		wsClientDirsVector.toArray(wsClientDirsArray);
		
		return wsClientDirsArray;
	}
	
	/**
	 * Takes the first name that WSClientsFactory extracts from each non-app_jars directory.
	 * Extraction may throw WSDeploymentException, which notifyProtocolsOnDownloadFiles turns into
	 * a warning.
	 */
	private String[] getWSClientNames(String[] wsClientDirs) throws WSDeploymentException {
		Vector wsClientNames = new Vector();
		
		for(int i = 0; i < wsClientDirs.length; i++) {
			String wsClientDir = wsClientDirs[i];
			if((new File(wsClientDir)).getName().equals("app_jars")) {
				continue;
			}
			
			String wsClientName = ((new WSClientsFactory()).extractWSClientNames(wsClientDir))[0];
			wsClientNames.add(wsClientName);
		}
		
		String[] webServicesNamesArray = new String[wsClientNames.size()];
		wsClientNames.toArray(webServicesNamesArray);
		
		return webServicesNamesArray;
	}
	
	/**
	 * Gives one protocol-name row per service, at the same index as that service; null input gives
	 * an empty array.
	 */
	private String[][] getServiceProtocols(ServiceBaseServer[] services) {
		if(services == null) {
			return new String[0][0];
		}
		
		String[][] protocols = new String[services.length][];
		for(int i = 0; i < protocols.length; i++) {
			protocols[i] = this.wsClientProtocolNotificator.getProtocols(services[i].getUsedProtocols());
		}
		
		return protocols;
	}
	
	/**
	 * Every row points to the same str array and no copy is made, so a change through one row
	 * shows in all of them. For example size 2 gives {str, str}, and size 0 or less gives an empty
	 * array.
	 */
	private String[][] multiply(String[] str, int size) {
		if (size <= 0) {
			return new String[0][0];
		}
		
		String[][] strs = new String[size][];
		for(int i = 0; i < size; i++) {
			strs[i] = str;
		}
		
		return strs;
	}
	
	/**
	 * Copies the map's keys into an array of the map's size; a null map gives an empty array.
	 */
	private WSClientRuntimeInfo[] getWSClients(Hashtable wsClientsToServicesMapping) {
		if(wsClientsToServicesMapping == null) {
			return new WSClientRuntimeInfo[0];
		}
		
		WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[wsClientsToServicesMapping.size()];
		Enumeration wsClientIdsEnum = wsClientsToServicesMapping.keys();
		for(int i = 0; wsClientIdsEnum.hasMoreElements();) {
			wsClientRuntimeInfoes[i++] = (WSClientRuntimeInfo)wsClientIdsEnum.nextElement();
		}
		
		return wsClientRuntimeInfoes;
	}
	
	/**
	 * The array is created as ServiceBaseServer[], even for a null map, so the ServiceBaseServer[]
	 * casts made by its callers succeed.
	 */
	private Service[] getServiceInstances(Hashtable wsClientsToServicesMapping) {
		if(wsClientsToServicesMapping == null) {
			return new ServiceBaseServer[0];
		}
		
		Service[] services = new ServiceBaseServer[wsClientsToServicesMapping.size()];
		Enumeration servicesEnum = wsClientsToServicesMapping.elements();
		for(int i = 0; servicesEnum.hasMoreElements();) {
			services[i++] = (ServiceBaseServer)servicesEnum.nextElement();
		}
		
		return services;
	}
	
	private String[] getStrings(Enumeration strEnum, int size) {
		if(strEnum == null) {
			return new String[0];
		}
		
		String[] strs = new String[size];
		for(int i = 0; strEnum.hasMoreElements();) {
			String str = (String)strEnum.nextElement();
			strs[i++] = str;
		}
		
		return strs;
	}
	
	/**
	 * Keeps the order of strs and drops each entry found in skippedStrs. skippedStrs must be
	 * non-null whenever strs has entries, and null or empty strs gives an empty array.
	 */
	private String[] getStrings(String[] strs, Set skippedStrs) {
		if(strs == null || strs.length == 0) {
			return new String[0];
		}
		
		ArrayList strsNew = new ArrayList();
		for(String str : strs) {
			if(!skippedStrs.contains(str)) {
				strsNew.add(str);
			}
		}
		
		return (String[])strsNew.toArray(new String[strsNew.size()]);
	}
}
