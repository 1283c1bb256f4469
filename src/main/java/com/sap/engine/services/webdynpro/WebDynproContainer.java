/*
 * Acts as the container that the deploy service drives through ContainerInterface: it deploys
 * archives, downloads and extracts them, starts, stops, updates and removes applications, and
 * passes cluster messages on to registered IMessageListener objects. Known applications live in
 * parmap, keyed by name, where a null value marks an application that is known but not yet loaded
 * into a PApplication; getDeployableObject and startInternal load such entries on demand. start
 * must run before most other work, because it sets rootDir, the temp folder and the node version
 * key that the other methods read. Starting or stopping an application first starts or stops the
 * applications it references, then notifies the IDOStateListener set. A global version string in
 * the application configuration, compared with local copies in the work and temp folders, decides
 * whether downloadApplicationFiles must extract the archive again.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.spi.IDOStateListener;
import com.sap.tc.webdynpro.spi.IMessageListener;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Web Dynpro container of the J2EE Engine: deploys, starts, stops and removes Web Dynpro applications
 * on behalf of the Deploy service.
 */


public class WebDynproContainer implements ContainerInterface, ManagementInterface, MessageListener {
	
	private static final Location logger = Location.getLocation(WebDynproContainer.class.getName());

	static {
		Location.getLocation("ID.com.sap.engine.services.webdynpro").infoT("$Id: //tc/WebDynproRuntime/702_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/WebDynproContainer.java#2 $");
	}

	static final String XML_PREFIX = "xml.";

	/**
	 * This suffix has three roles: getApplicationName strips it from archive names, it is the key
	 * of the archive file entry in the application configuration, and it ends the name of the temp
	 * archive copy in wdTempDir.
	 */
	static final String WEBDYNPRO_FILE_EXTENTION = ".wda";

	/**
	 * Name of the file in rootDir that allocateVersionFile opens and releaseVersionFile deletes
	 * when asked to rebuild it.
	 */
	static final String VER_FILE = "versions.wdv";

	/**
	 * Also the container name that getAllDeployableObjects looks for among an application's
	 * container names.
	 */
	static final String CONTAINER_NAME = "webdynpro"; // config directory
	static final String WD_ROOT_CFG = "webdynpro_container_root_config";
	/**
	 * The entry holds the global version written by deploy and read by readGlobalVersion, while
	 * WD_VERSION_FILE holds each folder's local copy of it.
	 */
	private static final String WD_VERSION_ENTRY = "wd_app_global_version";
	private static final String WD_VERSION_FILE = "wd_app_version.bin";
	/**
	 * The two defaults differ, so a folder without a version file never matches a configuration
	 * without a version entry, and compareLocalAndGlobalVersions reports that pair as out of sync.
	 */
	private static final String DEFAULT_LOCAL_VERSION = "DEFAULT_LOCAL_VERSION";
	private static final String DEFAULT_GLOBAL_VERSION = "DEFAULT_GLOBAL_VERSION";

	/**
	 * These are the modes handed to RandomAccessFile by allocateVersionFile, and only two
	 * read-only requests may share the held file.
	 */
	static final String READ_ONLY_ACCESS = "r";
	static final String READ_WRITE_ACCESS = "rw";

	/**
	 * setHttp maps this alias to rootDir/web, and its cache is cleared whenever an application is
	 * stopped or cleaned up.
	 */
	private static final String WD_RESOURCE_ALIAS = "webdynpro/resources";
	/**
	 * Deploying exactly this application sets systemAppDeployed, which makes the next
	 * startInternal send onDeploy to the state listeners.
	 */
	private static final String SYSTEM_APP = "sap.com/tc~wd~dispwda";

	static final Object DEFAULT_OBJECT = new Integer(0);

	/* root of the deploy storage */
	private File rootDir = null;
	/**
	 * This is rootDir/temp, created in start; it holds one folder per application with a second
	 * local version file, plus the downloaded archive copies named after the application with the
	 * .wda suffix.
	 */
	private File wdTempDir;

	/* field to the frame */
	WebDynproFrame frame;

	/* the ManagementListener */
	ManagementListener mngListener;

	/* The LoadContext */
	LoadContext loadContext;

	/* the Configuration Factory */
	ConfigurationHandlerFactory cfgFactory;

	/* Map to keep track of the known applications and corresponding PApplication object */
	Map parmap = null;

	/* Access path to the public and private js folders */
	String publicPath = null;
	/**
	 * Both paths are set by start from rootDir, and webPath is the same folder that setHttp
	 * registers under the resource alias.
	 */
	String privatePath = null;
	String webPath = null;

	/* DeployCommunicator to use */
	DeployCommunicator dcomm = null;// do not reassign. Once the container starts, it keeps the same DeployCommunicator.

	/* HTTP provider used for the Web Dynpro resource alias */
	HttpProvider http = null;

	/* DO state listener */
	Set deployStateListeners = Collections.synchronizedSet(new HashSet());
	/**
	 * addMessageListener fills this set and receive reads it, copying it under its lock before
	 * calling the listeners.
	 */
	Set messageListeners = Collections.synchronizedSet(new HashSet());

	/* this atribute is used to "block" concurent write modifications to the version file. */
	RandomAccessFile allocated_version_file;
	/**
	 * This is the mode of allocated_version_file; allocateVersionFile shares that file only when
	 * this mode and the requested one are both read-only.
	 */
	String allocated_access_mode;
	/**
	 * start builds this as version_ followed by this node's cluster id, e.g. version_12, and
	 * deploy stores it with the value 0 in the application's configuration.
	 */
	String nodeVersionKey = null;
	
	/**
	 * deploy sets this flag and the next startInternal reads it and clears it.
	 */
	boolean systemAppDeployed = false;
	/**
	 * Set through setConfigurationFactory; while it is null, remove skips the configuration
	 * removal.
	 */
	private WebDynproConfigurationFactory configurationFactory;
	/**
	 * Together these record the last downloadApplicationFiles call, so that prepareStart can skip
	 * a second download of the same application.
	 */
	private boolean isDownloadApplicationFilesCalled = false;
	private String downloadedApplicationName = null;

	/* messages of dump() up to this level are printed */
	static int debuglevel = 100;

	/**
	 * Constructor
	 * 
	 * @param frame the Web Dynpro service frame
	 */

	WebDynproContainer(WebDynproFrame frame) {
		// The map is synchronized so that deploy, start and lookups from different threads can
		// share it; iterating it still needs the map's own lock, as stopDependant shows.
		this.parmap = Collections.synchronizedMap(new HashMap());
		this.frame = frame;
	}

	// framework calls this setter at the time it is passed the dcomm
	void setDeployCommunicator(com.sap.engine.services.deploy.container.DeployCommunicator dcomm) {
		this.dcomm = dcomm;

		// first time initialization with known applications

		String[] apps = dcomm.getMyApplications();
		// Each application the deploy service reports for this container is registered with a null
		// value: isWebDynproApplication accepts it, but no PApplication exists until
		// getDeployableObject or startInternal builds one.
		for (int i = 0; i < apps.length; i++) {
			parmap.put(apps[i], null);
		}
	}

	DeployCommunicator getDeployCommunicator() {
		return this.dcomm;

	}

	LoadContext getLoadContext() {
		return this.loadContext;
	}

	File getRootDir() {
		return this.rootDir;
	}

	/**
	 * Returns the live synchronized map, not a copy, so a caller that iterates it must hold its
	 * lock.
	 */
	Map getApplicationMap() {
		return this.parmap;
	}
	
	/**
	 * Returns the PApplication object of a deployed Web Dynpro application, loading it if necessary.
	 * 
	 * @param doname: Object name
	 * @return Persistent architecture of the application.
	 * @throws WebDynproRuntimeException if the object is no Web Dynpro application or does not exist
	 */
	PApplication getDeployableObject(String doname) throws WebDynproRuntimeException {

		// Membership in parmap decides what counts as an application here, not the archive itself,
		// so setDeployCommunicator or deploy must have registered the name first.
		if (!isWebDynproApplication(doname)) {
			throw new WebDynproRuntimeException("Unexpected deployable object type: " + doname
					+ ". No Web Dynpro application.");// should never happen
		}

		PApplication application = (PApplication) parmap.get(doname);
		if (application == null) {
			// not loaded yet: load it if the deployable object exists
			boolean exists = false;
			// The value 5 is the fallback when getStatus throws, and it counts as missing like any
			// status not listed below; for example, status 2 lets loading go on, while status 5
			// leads to the exception.
			byte status = 5;
			try {
				status = dcomm.getStatus(doname);
			} catch (Exception e) {/* all exceptions reflect just state "not exists" */
			}
			switch (status) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				exists = true;
				break;
			default:
				exists = false;
				break;
			}
			if (!exists) {
				// deployable object does not exists. 
				throw new WebDynproRuntimeException("Deployable object " + doname + " does not exists ");
			}
			try {
				// The files are looked for in the deploy service's work directory for this
				// application, and ArchiveParser.exists reports whether they are present there.
				String wdir = dcomm.getMyWorkDirectory(doname);
				File approot = new File(wdir);
				ArchiveParser archparser = new ArchiveParser(doname, rootDir, approot);
				if (!archparser.exists()) {
					// files missing locally: start and stop the application once to get them
					try {
						// The local start and stop are used only to make the files appear; a
						// failure is tolerated as long as the files exist afterwards.
						dcomm.startApplicationLocalAndWait(doname);
						dcomm.stopApplicationLocalAndWait(doname);
					} catch (Exception e) {
						if (!archparser.exists()) {
							// application cannot be started ===> the dependency cannot be resolved
							throw new WebDynproRuntimeException("Deployable object " + doname + " does not exists ", e);
						}
					}
				}
				// load reads the extracted files, and the cached result lets later calls return
				// the same PApplication without reading the disk again.
				application = new PApplication(archparser, this);
				application.load();
				// memory caching
				parmap.put(doname, application);
			} catch (IOException io) {
				throw new WebDynproRuntimeException("Unexpected IO exception on GET<" + doname + "> ", io);
			} catch (org.xml.sax.SAXException sax) {
				throw new WebDynproRuntimeException("Unexpected IO exception on GET<" + doname + "> ", sax);
			}
		}
		return application;
	}

	String[] getAllDeployableObjects() {
		// The method lists this container's applications and keeps only those whose deploy-service
		// information names the webdynpro container. An application whose lookup throws is logged
		// and left out, so one broken entry does not empty the result.
		String[] list = dcomm.getMyApplications();
		java.util.Vector filtered = new java.util.Vector(list.length);
		
		DeployService deploy = (DeployService) (frame.servicecontext.getContainerContext().getObjectRegistry()
				.getServiceInterface("deploy"));
		
		ApplicationInformation ainfo;
		// filter applications that are not web dynpro apps
		for (int i = 0; i < list.length; i++) {
			try {
				ainfo = deploy.getApplicationInformation(list[i]);
				String[] containers = ainfo.getContainerNames();
				for (int j = 0; j < containers.length; j++) {
					if (CONTAINER_NAME.equals(containers[j])) {
						filtered.add(list[i]);
						break;
					}
				}
			} catch (java.lang.Throwable e) {
				logger.traceThrowableT(Severity.ERROR, "Error while getting the list of deployed Web Dynpro applications: Failed to check application {0}.",new Object[]{list[i]}, e);
			}
		}
		return (String[]) filtered.toArray(new String[0]);

	}

	/**
	 * Prints to standard output when the static debuglevel is at least level; with debuglevel 100,
	 * dump(3, ...) as in needStopOnUpdate prints, while a level of 101 would not.
	 */
	public static void dump(int level, String s) {
		if (debuglevel >= level) {
			System.out.println(s);
		}

	}


	public void addDOStateListener(IDOStateListener statelistener) {
		this.deployStateListeners.add(statelistener);
	}

	public void removeDOStateListener(IDOStateListener statelistener) {
		this.deployStateListeners.remove(statelistener);
	}

	public void addMessageListener(IMessageListener messageListener){
		if (!this.messageListeners.contains(messageListener)) {
			this.messageListeners.add(messageListener);
		}
	}

	public void removeMessageListener(IMessageListener messageListener){
		this.messageListeners.remove(messageListener);
	}

	/**
	 * The message goes out through the cluster message context, and a ClusterException is logged
	 * rather than thrown to the caller.
	 */
	public void send(int groupFlag, byte nodeTypeFlag, int messageType, byte[] message, int offset, int length) {
		com.sap.engine.frame.cluster.message.MessageContext messageContext = frame.servicecontext.getClusterContext().getMessageContext();
		try {
			messageContext.send(groupFlag, nodeTypeFlag, messageType, message, offset, length);
		} catch (com.sap.engine.frame.cluster.ClusterException e) {
			logger.traceThrowableT(Severity.ERROR, "Failed to send message to cluster nodes.", e);
		}
	}

	/** 
	 * Registers the Web Dynpro resource alias with the HTTP provider.
	 * 
	 */
	void setHttp(HttpProvider http) {

		if (logger.beLogged(Severity.INFO)) {
			logger.infoT("setHttp", "Try to register Web Dynpro resource alias.");
		}

		// The provider is kept even when the alias already exists, because stopUltimate and
		// applicationCleanup clear its cache; rootDir must already have been set by start.
		this.http = http;
		if (!http.containsHttpAlias(WD_RESOURCE_ALIAS)) {
			try {
				String rootweb = rootDir.getPath() + java.io.File.separatorChar + "web";
				http.addHttpAlias(WD_RESOURCE_ALIAS, rootweb);
				if (logger.beLogged(Severity.INFO)) {
					logger.infoT("setHttp", "Successfully registered Web Dynpro resource alias.");
				}
			} catch (Exception e) {
				// The error is logged only if the alias is still missing after the failure; if it
				// exists anyway, the failure is ignored.
				if (!http.containsHttpAlias(WD_RESOURCE_ALIAS)) {
					logger.traceThrowableT(Severity.ERROR, "Failed to register Web Dynpro resource alias.", e);
				}
			}
		} else {
			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("setHttp", "Web Dynpro resource alias already registered.");
			}
		}
	}

	/**
	 * Starts the container: sets up the working directories and registers the cluster message listener.
	 */

	void start(com.sap.engine.frame.ApplicationServiceContext serviceContext) {

		this.loadContext = serviceContext.getCoreContext().getLoadContext();

		String dir = serviceContext.getServiceState().getWorkingDirectoryName();
		this.rootDir = new File(dir);
		wdTempDir = new File(rootDir, "temp");
		// The result of mkdir is not checked, and an existing folder is kept with its contents.
		wdTempDir.mkdir();//temp folder that is not automatically cleaned

		// node specific version key
		int nid = frame.servicecontext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
		this.nodeVersionKey = "version_" + (new Integer(nid)).toString();

		// forge the access path to the public js depending on the root
		publicPath = rootDir.getPath() + java.io.File.separatorChar + "public";
		privatePath = rootDir.getPath() + java.io.File.separatorChar + "private";
		webPath = rootDir.getPath() + java.io.File.separatorChar + "web";

		com.sap.engine.frame.cluster.message.MessageContext messageContext = frame.servicecontext.getClusterContext()
				.getMessageContext();
		
		try {
			// Registering this object is what makes receive get cluster messages; a second
			// registration is logged, not thrown.
			messageContext.registerListener(this);
		} catch (com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException e) {
			logger.traceThrowableT(Severity.ERROR, "Error during start of Web Dynpro container:Failed to register message listener.", e);
		}

		if (logger.beLogged(Severity.INFO)) {
			logger.infoT("start", " WebDynpro Container  started.");
		}
	}

	void stop() {
		com.sap.engine.frame.cluster.message.MessageContext messageContext = frame.servicecontext.getClusterContext()
				.getMessageContext();
		// Undoes the listener registration made in start.
		messageContext.unregisterListener();
	}

	/**
	 * When no file is held, this opens rootDir/versions.wdv with the given RandomAccessFile mode.
	 * If allocated_version_file is set, only a read-only request against a read-only allocation
	 * gets the shared handle, and any other mix throws IllegalStateException. The method is
	 * synchronized on the container, like releaseVersionFile.
	 */
	synchronized RandomAccessFile allocateVersionFile(String access) throws IllegalStateException,
			java.io.FileNotFoundException {

		if (allocated_version_file == null) {
			// version file currently not allocated
			File verfile = new File(rootDir, VER_FILE);
			return new RandomAccessFile(verfile.getPath(), access);
		} else {
			// version file currently allocated ==> read-only access.
			boolean read_only_incoming = READ_ONLY_ACCESS.equals(access);
			boolean read_only_allocated = READ_ONLY_ACCESS.equals(allocated_access_mode);
			if (read_only_incoming && read_only_allocated) {
				return this.allocated_version_file;
			} else {
				// concurency on write access...not supported
				throw new IllegalStateException("Concurent write access.");
			}
		}
	}

	/**
	 * With true, deletes the version file so that it is built again; with false, does nothing.
	 */
	synchronized void releaseVersionFile(boolean rebuild_version_file) {
		if (rebuild_version_file) {
			// destroy
			File verfile = new File(rootDir, VER_FILE);
			verfile.delete();
		}
	}

	/**
	 * Stops the dependent applications, notifies the deployment state listeners and stops the application.
	 */

	void stopUltimate(String applicationName) {

		try {
			logger.pathT("entering", "stopUtimate");

			//stop dependent components
			stopDependant(applicationName, 0);
			// Together with the call above, this stops dependants of reference types 0 and 1
			// before this application itself; a failure for a single dependant is logged inside
			// stopDependant and does not end this method.
			stopDependant(applicationName, 1);

			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("stopUltimate", "Stopped dependent applications of {0}.",new Object[]{applicationName});
			}

			if (deployStateListeners != null) {
				// The listener set is copied under its own lock so that the callbacks run without
				// holding it; a listener that throws is logged, and the others still get onStop.
				IDOStateListener[] listenerArray = new IDOStateListener[0];
				synchronized (deployStateListeners) {
					listenerArray = (IDOStateListener[]) deployStateListeners.toArray(new IDOStateListener[deployStateListeners
							.size()]);
				}
				for (int i = 0; i < listenerArray.length; i++) {
					try {
						listenerArray[i].onStop(applicationName);
					} catch (Throwable e) {
						logger.traceThrowableT(Severity.ERROR, "Failed to stop application {0} for deployment state listener {1}.", new Object[]{applicationName, listenerArray[i].getClass().getName()}, e);
					}
				}

			}

			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("stopUltimate", "Stopped Web Dynpro application instances for deployable object {0}.",new Object[]{applicationName});
			}

			PApplication app = (PApplication) parmap.get(applicationName);
			// The resource alias cache is cleared even when the application is not loaded. The
			// PApplication stays in parmap after stop, so a later startInternal reuses it instead
			// of loading it again.
			http.clearCacheByAlias(WD_RESOURCE_ALIAS);
			if (app != null) {
				app.stop();
				if (logger.beLogged(Severity.INFO)) {
					logger.infoT("stopUltimate", "Stopped application {0} on engine.",new Object[]{applicationName});
				}
			} else {
				logger.warningT("Failed to stop application {0}. Application not found.", new Object[]{applicationName});
			}
		} finally {
			logger.pathT("exiting", "stopUtimate");
		}
	}

	/**
	 * Stops each loaded application whose references of the given type include stopped, and
	 * returns the names it stopped. Entries with a null value, which are known but not loaded, are
	 * skipped. A failed stop is logged and left out of the result; stopUltimate does not use the
	 * result.
	 */
	Vector stopDependant(String stopped, int reftype) {

		try {
			logger.pathT("entering", "stopDependant");

			PApplication currentApplication;
			String currentApplicationName;
			boolean depends;
			Vector implicit_stopped = new Vector();

			// The values of the synchronized parmap are copied under its lock, so concurrent puts
			// during this loop do not affect the iteration.
			Iterator i;
			synchronized (parmap) {
				i = new java.util.ArrayList(parmap.values()).iterator();
			}

			while (i.hasNext()) {
				currentApplication = (PApplication) i.next();
				if (currentApplication != null) {
					currentApplicationName = currentApplication.getApplicationName();
					// checkDependencyOnRef decides the dependency, and PApplication.REF[reftype]
					// supplies the type name for the log, so reftype has to be a valid index into
					// REF.
					depends = currentApplication.checkDependencyOnRef(stopped, reftype);
					if (depends) {
						try {
							if (logger.beLogged(Severity.INFO)) {
								logger.infoT("stopDependant", "Stopping " + currentApplicationName + "  due to reference to "
										+ stopped + ". Type=" + PApplication.REF[reftype]);
							}
							stopExternal(currentApplicationName);
							implicit_stopped.add(currentApplicationName);
						} catch (Exception e) {
							logger.traceThrowableT(Severity.ERROR, "Failed to stop dependent application {0}.", new Object[]{currentApplicationName}, e);
						}
					}
				}
			}
			return implicit_stopped;
		} finally {
			logger.pathT("exiting", "stopDependant");
		}
	}

	/**
	 * Polls the deploy status up to five times. Statuses 0, 5 and 6, and any unlisted value, end
	 * the method at once; status 1 leads to stopApplicationLocalAndWait; statuses 2, 3 and 4 lead
	 * to a wait of up to 5000 ms before the next poll. If the status is 2 on every poll, there are
	 * five waits of about 25 s in total, after which the method returns without an error.
	 */
	void stopExternal(String applicationName) {
		int retries;
		long timeout;
		byte status;
		boolean wait;

		try {
			logger.pathT("entering", "stopExternal");

			retries = 5;
			timeout = 5000;
			wait = false;

			for (int i = 0; i < retries; i++) {
				status = dcomm.getStatus(applicationName);
				switch (status) {
				case 0:
				case 6:
					return;
				case 1:
					wait = false;
					break;
				case 2:
				case 3:
				case 4:
					wait = true;
					break;
				case 5:
					return;
				default:
					return;
				}

				if (wait) {
					try {
						synchronized (this) {
							// wait releases this object's monitor while sleeping and can end early
							// if something notifies this object.
							this.wait(timeout);
						}
					} catch (InterruptedException ir) { /* ignore */
					}
				} else {
					// stop local and wait
					try {
						if (logger.beLogged(Severity.INFO)) {
							logger.infoT("stopExternal", "Stopping local application {0} and wait... ",new Object[]{applicationName});
						}
						dcomm.stopApplicationLocalAndWait(applicationName);
					} catch (RemoteException de) {
						// ignored, the status is checked again in the next retry
					}
				}
			}
		} finally {
			logger.pathT("exiting", "stopExternal");
		}
	}

	/**
	 * Makes sure each reference of the given type of started is running. A reference that has no
	 * PApplication in parmap, or whose status is not 3, is started through startExternal. The
	 * first failure ends the loop with a deploy_5030 error that names both applications, so later
	 * references are not tried.
	 */
	void startDependant(PApplication started, int reftype) throws DeploymentException {

		String[] refs;
		PApplication referenced;

		try {
			logger.pathT("entering", "startDependant");

			refs = started.getReferences(reftype);
			if (refs != null) {

				for (int i = 0; i < refs.length; i++) {

					referenced = (PApplication) parmap.get(refs[i]);
					if (referenced == null || referenced.getStatus() != 3) {
						if (logger.beLogged(Severity.INFO)) {
							logger.infoT("startDependant", "Starting " + refs[i] + " due to started " + started
									+ ". Type = " + PApplication.REF[reftype]);

						}
						try {
							startExternal(refs[i]);
						} catch (DeploymentException e) {
							throw new DeploymentException(
									"deploy_5030",
									new String[] { "Failed to start application "
											+ started.getApplicationName()
											+ ": The referenced application "
											+ refs[i]
											+ " cannot be started. Check the causing exception for details. Hint: Is the referenced application deployed correctly on the server?" }, e);
						}
					}
				}
			}
		} finally {
			logger.pathT("exiting", "startDependant");
		}
	}

	/**
	 * Polls the deploy status for up to 20 rounds. Statuses 0 and 6 trigger a local start unless
	 * an earlier start here failed; status 1 marks success; statuses 2, 3 and 4 wait up to 5000
	 * ms; any other status throws at once. The method returns normally when any round reached
	 * success, and otherwise throws.
	 */
	void startExternal(String applicationName) throws DeploymentException {
		int MAX_RETRIES;
		boolean failed;
		int i;
		DeploymentException toThrow;
		long timeout;
		byte status;
		Throwable d;
		boolean wait;
		boolean trystart;
		boolean success;

		try {
			logger.pathT("entering", "startExternal");

			MAX_RETRIES = 20;
			failed = false;
			toThrow = null;

			timeout = 5000;
			success = false;
			for (i = 0; i < MAX_RETRIES; i++) {

				// already active?
				wait = false;
				trystart = false;
				status = dcomm.getStatus(applicationName);
				switch (status) {
				case 0:
				case 6:
					wait = false;
					trystart = !failed;
					break;
				case 1:
					success = true;
					trystart = false;
					wait = false;
					break;
				case 2:
				case 3:
				case 4:
					wait = true;
					trystart = false;
					break;
				default: // unknown state
					throw new DeploymentException("deploy_5030", new String[] { "Implicit start of dependent application " + applicationName + " failed. It's state is unknown. Check whether the application is deployed correctly on the engine." });
				}

				if (wait) {
					try {
						synchronized (this) {
							this.wait(timeout);
						}
					} catch (InterruptedException ir) { /* ignore */
					}
				} else if (trystart) {
					// start local and wait...stop on failure
					try {
						if (logger.beLogged(Severity.INFO)) {
							logger.infoT("startExternal", "Start application {0} local and wait.",new Object[]{applicationName});
						}
						dcomm.startApplicationLocalAndWait(applicationName);
						success = true;
					} catch (java.rmi.RemoteException re) {
						failed = true;
						// The later i++ makes the counter 1, so a failure in round 5 is followed
						// by 19 more rounds. failed stays true, so in those rounds statuses 0 and
						// 6 do not start the application again, and only status 1 can still count
						// as success.
						i = 0;// restart the retry loop
						// The caller gets the remote detail when it is already a
						// DeploymentException, otherwise a new deploy_5030 error wrapping the
						// detail, or one wrapping the RemoteException itself when there is no
						// detail.
						d = re.detail;
						if (d != null) {
							if (d instanceof com.sap.engine.services.deploy.container.DeploymentException) {
								toThrow = (com.sap.engine.services.deploy.container.DeploymentException) re.detail;
							} else {
								toThrow = new DeploymentException("deploy_5030", new String[] { "Fail to start dependent application " + applicationName }, d);

							}
						} else {
							toThrow = new DeploymentException("deploy_5030", new String[] { "Fail to start dependent application " + applicationName }, re);
						}
						try {
							synchronized (this) {
								this.wait(timeout);
							}
						} catch (InterruptedException ir) { /* ignore */
						}
					}
				}

			}
			// Without success, the remembered start failure is preferred over the generic message.
			if (!success) {
				// still not started ==> raise exception to prevent DO start.
				if (toThrow == null) {
					toThrow = new DeploymentException("deploy_5030", new String[] { "Failed to start dependent application " + applicationName });
				}
				throw toThrow;
			}
		} finally {
			logger.pathT("exiting", "startExternal");
		}
	}

	/**
	 * If parmap holds no PApplication, this loads one; if it holds one whose status is 3, that one
	 * is returned unchanged. Otherwise it starts the referenced applications, resolves components,
	 * starts the application and notifies the listeners. IOException and SAXException from loading
	 * reach the caller, and prepareStart wraps every exception in a DeploymentException.
	 */
	PApplication startInternal(String applicationName) throws java.io.IOException, org.xml.sax.SAXException, DeploymentException {

		try {
			logger.pathT("entering", "startInternal");

			// should already be loaded
			PApplication wda = (PApplication) parmap.get(applicationName);

			if (wda == null) {
				if (logger.beLogged(Severity.INFO)) {
					logger.infoT("startInternal", "Application " + applicationName + " not loaded. Will load ...");
				}
				File approot = new File(dcomm.getMyWorkDirectory(applicationName));
				ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, approot);
				wda = new PApplication(archparser, this);
				wda.load();
				parmap.put(applicationName, wda);
			} else if (wda.getStatus() == 3) {
				return wda;
			}
			// start dependent components.
			startDependant(wda, 0);
			// Referenced applications of types 0 and 1 must be running before this one starts; a
			// failure throws out of this method before wda.start, and the loaded PApplication
			// stays cached.
			startDependant(wda, 1);

			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("startInternal", "Started dependent applications of {0}.", new Object[] { applicationName });
			}
			// configure
			frame.resolveDependantComponent(wda, 3);
			// Together with the call above, component types are resolved in the order 3, 4, 2, and
			// only then is the application started.
			frame.resolveDependantComponent(wda, 4);
			frame.resolveDependantComponent(wda, 2);

			//start the web dynpro application...
			wda.start();

			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("startInternal", "Started application {0} on engine.",new Object[]{applicationName});
			}
			if (deployStateListeners != null) {
				IDOStateListener[] listenerArray = new IDOStateListener[0];
				synchronized (deployStateListeners) {
					listenerArray = (IDOStateListener[]) deployStateListeners.toArray(new IDOStateListener[deployStateListeners.size()]);
				}
				// onDeploy is sent here, after the start, only when the most recent deploy was of
				// SYSTEM_APP. The flag is then cleared, so later starts skip this step. Listener
				// errors are logged here, unlike in deploy, where they abort.
				if (systemAppDeployed) {
					for (int i = 0; i < listenerArray.length; i++) {
						try {
							listenerArray[i].onDeploy(applicationName);
						} catch (Throwable e) {
							logger.traceThrowableT(Severity.ERROR, "Failed to deploy application {0} for deployment state listener {1}.", new Object[]{applicationName, listenerArray[i].getClass().getName()}, e);
						}
					}
					systemAppDeployed = false;
					if (logger.beLogged(Severity.INFO)) {
						logger.infoT("startInternal", "Called onDeploy in Web Dynpro for deployable object {0}.",new Object[]{applicationName});
					}
				}
				
				for (int i = 0; i < listenerArray.length; i++) {
					try {
						listenerArray[i].onStart(applicationName);
					} catch (java.lang.Throwable e) {
						logger.traceThrowableT(Severity.ERROR, "Failed to start application {0} for deployment state listener {1}.", new Object[]{applicationName, listenerArray[i].getClass().getName()}, e);
					}
				}
			}
			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("startInternal", "Called onStart in Web Dynpro for deployable object {0}.", new Object[]{applicationName});
			}
			
			return wda;
		} finally {
			logger.pathT("exiting", "startInternal");
		}
	}
	

	/**
	 * Sends onRemove first, then cleans up the files and drops the entry. applicationCleanup must
	 * run before parmap.remove, because it looks up the PApplication in parmap to choose between
	 * PApplication.remove and an ArchiveParser cleanup of the work directory.
	 */
	void removeUltimate(String applicationName) {
		
		if (deployStateListeners != null) {
			IDOStateListener[] listenerArray = new IDOStateListener[0];
			synchronized (deployStateListeners) {
				listenerArray = (IDOStateListener[]) deployStateListeners.toArray(new IDOStateListener[deployStateListeners.size()]);
			}
			for (int i = 0; i < listenerArray.length; i++) {
				try {
					listenerArray[i].onRemove(applicationName);
				} catch (java.lang.Throwable e) {
					logger.traceThrowableT(Severity.ERROR, "Failed to remove allocated resources for deployabled application {0} in Web Dynpro runtime. Exception occurs in remove event of deployment listener {1}.", new Object[]{applicationName, listenerArray[i].getClass().getName()}, e);
				}
			}
		}

		applicationCleanup(applicationName);
		parmap.remove(applicationName);
	}


	/**
	 * A loaded application removes its own files, while an unloaded one is cleaned from its work
	 * directory through a new ArchiveParser; errors on either path are logged, not thrown. In both
	 * cases the temp archive copy in wdTempDir is deleted, and delete just returns false when that
	 * file does not exist.
	 */
	private void applicationCleanup(String applicationName){
		PApplication app = (PApplication) parmap.get(applicationName);
		http.clearCacheByAlias(WD_RESOURCE_ALIAS);
		if (app != null) {

			if (logger.beDebug()) {
				logger.debugT("applicationCleanup", "if branch: application contained in parameter map = " + applicationName);
			}
			try {
				app.remove();
			} catch (Exception e) {
				logger.traceThrowableT(Severity.ERROR, "Removal of application {0} failed.", new Object[]{applicationName}, e);
			}
		} else {// not loaded: clean up the files in the work directory
			try {
				if (logger.beDebug()) {
					logger.debugT("applicationCleanup", "else branch: application not contained in parameter map = " + applicationName);
				}
				File appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
				ArchiveParser aparser = new ArchiveParser(applicationName, rootDir, appRoot);
				aparser.cleanup();
			} catch (java.io.IOException io) {
				logger.traceThrowableT(Severity.ERROR, "Removal of application {0} failed.", new Object[]{applicationName}, io);
			}
		}
		String tempfilename = applicationName;
		File tempparfile = new File(wdTempDir, tempfilename + WEBDYNPRO_FILE_EXTENTION);
		tempparfile.delete();
	}

         /** 
 * 
 * Method to return information about the Web Dynpro container 
 */  
public ContainerInfo getContainerInfo()

	{
		ContainerInfo info = new ContainerInfo();
		// This extension has to match WEBDYNPRO_FILE_EXTENTION, which getApplicationName strips
		// from archive names.
		info.setFileExtensions(new String[]{".wda"});
		info.setName("webdynpro");
		info.setServiceName("webdynpro");
		info.setModuleName("WEBDYNPRO");
		info.setJ2EEContainer(false);
		info.setSupportingLazyStart(true);// indicate that the container support separation between deploy and start.

		return info;
	}


	/**
	 * Method to return application name
	 * 
	 * @param standaloneFile the Web Dynpro archive
	 */
	public String getApplicationName(java.io.File standaloneFile) throws com.sap.engine.services.deploy.container.DeploymentException {



		// Cuts the name at the first occurrence of .wda, so MyApp.wda gives MyApp and a.wda.wda
		// gives a. A name without .wda makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		int parindex = standaloneFile.getName().indexOf(WEBDYNPRO_FILE_EXTENTION);
		return standaloneFile.getName().substring(0, parindex);
	}



         /** 
		 * 
		 * <B>Deploy an application.</B><BR> <BR> <FONT size=-1>WARNING: Must be persistent</FONT><BR> 
		 * @throws com.sap.engine.services.deploy.container.DeploymentException
		 * */  
        public ApplicationDeployInfo deploy(java.io.File[] archiveFiles, ContainerDeploymentInfo dInfo, java.util.Properties props) throws DeploymentException {
		// works with one archive.

		File archive = archiveFiles[0];
		// The global version, cluster id and milliseconds such as 12_1700, is written both into
		// the configuration and into the two local version files below, so on this node
		// downloadApplicationFiles finds matching versions and skips the extraction.
		String globalVersion = generateGlobalVersion();
		String applicationName = dInfo.getApplicationName();
		ApplicationDeployInfo aInfo = new ApplicationDeployInfo();
		File appRoot = null;

		try {
			// get root of application work directory.
			appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
		} catch (IOException e) {
			throw new DeploymentException("deploy_5029", new String[] { "deploy", applicationName },e);
			
		}

		// This per-application temp folder holds the second local version file that
		// downloadApplicationFiles compares.
		File appTempDir = new File(wdTempDir, applicationName);
		if (!appTempDir.exists()) {
			boolean succ = appTempDir.mkdirs();
			if (logger.beDebug()) {
				logger.debugT("Creating directory {0}: {1}", new Object[] { appTempDir, new Boolean(succ) });
			}
		}
		// create accessors to the application files
		ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, appRoot);
		try {
			// Removing leftovers is best effort: a failure is logged as a warning and deployment
			// goes on.
			archparser.cleanup();
		} catch (Exception e) {
			logger.traceThrowableT(Severity.WARNING, "Error while cleaning up file system as preparation for the deployment of application {0}.", new Object[]{applicationName}, e);
		}// remove leftovers of a previous deployment

		PApplication app = new PApplication(archparser, this);

		try {
			boolean fully = true;// xml+binaries
			// With fully set, both the XML and the binaries are extracted;
			// downloadApplicationFiles passes its own flag, which is also true.
			app.process(archive, fully);
		} catch (java.io.IOException io) {
			throw new DeploymentException("deploy_5030", new String[] {"IO error while delpoying application " + applicationName +". Error while extracting synchronized application archive."}, io);
		} catch (org.xml.sax.SAXException sax) {
			throw new DeploymentException("deploy_5030", new String[] {"XML parsing error while delpoying application " + applicationName +". Error while extracting synchronized application archive."}, sax);
		}

		app.create();

		// References of type 6 go into the deploy info as hard references. Any error there escapes
		// unchanged through rethrow, even a checked exception that this method does not declare.
		makePortalReferences(aInfo, app);

		// register the build archive into the configuration manager.
		// and set global version to the web dynpro configuration tree
		Configuration appcfg = dInfo.getConfiguration();
		try {
			// The archive is copied into the work directory, and that copy is stored in the
			// configuration under the .wda key, from which downloadApplicationFiles reads it back.
			File filecopy = new File(appRoot, archive.getName());
			boolean cut = false;
			Procedures.copy(archive, filecopy, cut);
			Configuration webdynprocfg = appcfg.createSubConfiguration(CONTAINER_NAME);
			webdynprocfg.addFileEntryByKey(WEBDYNPRO_FILE_EXTENTION, filecopy);
			webdynprocfg.addConfigEntry(WD_VERSION_ENTRY, globalVersion);
			// Each deploy sets this node's key to 0 next to the new global version.
			webdynprocfg.addConfigEntry(nodeVersionKey, "0");
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException conferr) {
			logger.traceThrowableT(Severity.ERROR, "Error while deploying application {0}: Cannot set configuration.", new Object[]{applicationName}, conferr);
			throw new DeploymentException("deploy_5030", new String[] {"Error setting configuration during deployment."}, conferr);
		} catch (java.io.IOException io) {
			logger.traceThrowableT(Severity.ERROR, "Error while deploying application {0}: Cannot set configuration.", new Object[]{applicationName}, io);
			throw new DeploymentException("deploy_5030", new String[] {"Error setting configuration during deployment."}, io);
		}
		// caching in memory. 
		parmap.put(applicationName, app);

		try {
			// create local version file and set the local version
			writeLocalVersion(appRoot, globalVersion);
			writeLocalVersion(appTempDir, globalVersion);
		} catch (Exception ve) {
			logger.traceThrowableT(Severity.WARNING, "Failed to write local version for application {0}", new Object[]{applicationName}, ve);
		}

		aInfo.setDeployedComponentNames(new String[] { applicationName });
		// set all public paths as class loader (no problems with repeatitions).

		try {

			// The dest_public_classes folder comes first when it exists, followed by each file in
			// dest_public_libs. With that folder and two jars, the array is [classes, jar1, jar2];
			// with neither, the array is empty and no class loader files are set.
			File dest_public_libs = archparser.getDestination(1);
			File dest_public_classes = archparser.getDestination(2);

			File[] list_public_jars = dest_public_libs.listFiles();
			// listFiles returns null when the folder is missing or cannot be read, and the empty
			// array lets the loop below run with zero entries.
			if (list_public_jars == null) {
				list_public_jars = new File[0];
			}

			String[] all_public_bin = null;
			int main_index = 0;
			if (dest_public_classes.exists()) {
				all_public_bin = new String[list_public_jars.length + 1];
				all_public_bin[0] = dest_public_classes.getPath();
				main_index++;
			} else {
				all_public_bin = new String[list_public_jars.length];
			}

			for (int i = 0; i < list_public_jars.length; i++) {

				all_public_bin[main_index++] = list_public_jars[i].getPath();

			}
			if (all_public_bin.length > 0) {
				aInfo.setFilesForClassloader(all_public_bin);
			}
		} catch (java.io.IOException io) {
			logger.traceThrowableT(Severity.ERROR, "Error during deployment of {0}: cannot access path to public classes or libraries.", new Object[]{applicationName}, io);
			throw new DeploymentException("deploy_5030", new String[] {"Error setting class files."}, io);
		}

		if (logger.beLogged(Severity.INFO)) {
			logger.infoT("deploy", "Deploy(" + applicationName + ") successfully.");
		}

		if (deployStateListeners != null) {
			IDOStateListener[] listenerArray = new IDOStateListener[0];
			synchronized (deployStateListeners) {
				listenerArray = (IDOStateListener[]) deployStateListeners.toArray(new IDOStateListener[deployStateListeners.size()]);
			}
			for (int i = 0; i < listenerArray.length; i++) {
				try {
					// Unlike start, stop and remove, a listener failure here aborts the deployment
					// with a deploy_5030 error, and the remaining listeners are not called.
					listenerArray[i].onDeploy(applicationName);
				} catch (java.lang.Throwable e) {
					logger.traceThrowableT(Severity.ERROR, "Failed to deploy application {0} for deployment state listener {1}.", new Object[]{applicationName, listenerArray[i].getClass().getName()}, e);
					throw new DeploymentException("deploy_5030", new String[] {"Failed to deploy application " + applicationName + ". Check causing exception for details (trace file). Hint: Are all referenced components deployed and available on the engine?"});	
				}
			}

		}
		// The flag is recomputed on every successful deploy, so deploying any other application
		// before the next startInternal clears a pending flag.
		systemAppDeployed = applicationName.equals(SYSTEM_APP);
		return aInfo;
	}

	/**
	 * Turns each type 6 reference of the form provider/target into a reference object with target
	 * type application and reference type hard; for example, prov/app becomes provider prov and
	 * target app, split at the first slash. A reference without a slash makes substring throw, and
	 * like any throwable here, rethrow passes it on unchanged.
	 */
	private void makePortalReferences(ApplicationDeployInfo aInfo, PApplication app) {
		try {
			// get and write portal references.
			class JustOneOfTheProxiesImplementationIAmTooLazyToImplementCompletelyAtLeastForTheTimeBeing
					implements com.sap.engine.services.deploy.container.ReferenceObjectIntf {

				String refProviderName;
				String refTarget;
				String refTargetType;
				String refType;

				public String getReferenceProviderName() {
					return refProviderName;
				}

				public String getReferenceTarget() {
					return refTarget;
				}

				public String getReferenceTargetType() {
					return refTargetType;
				}

				public String getReferenceType() {
					return refType;
				}

				public void setReferenceProviderName(java.lang.String referenceProviderName) {
					refProviderName = referenceProviderName;
				}

				public void setReferenceTarget(java.lang.String referenceTarget) {
					refTarget = referenceTarget;
				}

				public void setReferenceTargetType(java.lang.String _referenceTargetType) throws java.lang.IllegalArgumentException {
					refTargetType = _referenceTargetType;
				}

				public void setReferenceType(java.lang.String _referenceType) throws java.lang.IllegalArgumentException {
					refType = _referenceType;
				}

				/**
				 * The four strings are written in a fixed order, and readObject must read them
				 * back in that same order.
				 */
				private void writeObject(java.io.ObjectOutputStream oos) throws IOException {
					oos.writeObject(refProviderName);
					oos.writeObject(refTarget);
					oos.writeObject(refTargetType);
					oos.writeObject(refType);
				}

				private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
					refProviderName = (String) ois.readObject();
					refTarget = (String) ois.readObject();
					refTargetType = (String) ois.readObject();
					refType = (String) ois.readObject();
				}

			}
			;

			String[] refs = app.getReferences(6);

			if (refs != null && refs.length != 0) {

				ReferenceObjectIntf[] aInfoRefs = new ReferenceObjectIntf[refs.length];
				String refs_i;
				String providerName;
				String targetName;
				int slash;
				for (int i = 0; i < refs.length; i++) {
					ReferenceObjectIntf ref = new JustOneOfTheProxiesImplementationIAmTooLazyToImplementCompletelyAtLeastForTheTimeBeing();
					refs_i = refs[i];
					slash = refs_i.indexOf("/");
					providerName = refs_i.substring(0, slash);
					ref.setReferenceProviderName(providerName);
					targetName = refs_i.substring(slash + 1);
					ref.setReferenceTarget(targetName);
					ref.setReferenceTargetType("application");
					ref.setReferenceType("hard");
					aInfoRefs[i] = ref;
				}
				aInfo.setReferences(aInfoRefs);
			}
			//portal component resolution exception (if any takes place) has to be passed upstairs.
		} catch (java.lang.Throwable e) {
			throw WebDynproContainer.<RuntimeException>rethrow(e);
		}
	}

        /** 
* <B>Notify deployed components about successful deployment of the application(.ear) they are part of.</B><BR> 
* @throws com.sap.engine.services.deploy.container.WarningException
*/  
public void notifyDeployedComponents(java.lang.String applicationName, java.util.Properties applicationProperties) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

       /** 
* Called from the Deploy Service 
* 
*/  
              public void prepareDeploy(java.lang.String applicationName, Configuration applicationConfiguration) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
	}

          /** 
* <B>Commit Deploy.</B><BR> <BR> <FONT size=-1>WARNING: Must be persistent</FONT><BR> 
* @throws com.sap.engine.services.deploy.container.WarningException
*/  
         public void commitDeploy(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	 /** 
* <B>Rollback Deploy.</B><BR> <BR> <FONT size=-1>WARNING: Must be persistent</FONT><BR> 
* @throws com.sap.engine.services.deploy.container.WarningException
* */  
	public void rollbackDeploy(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{

		// Rollback goes through removeUltimate, so listeners get onRemove and the files and the
		// parmap entry are dropped, while the configuration is not touched here.
		if (logger.beLogged(Severity.INFO)) {
			logger.infoT("rollbackDeploy", "RollbackDeploy(" + applicationName + ").");
		}

		// clean up whatever was created during deploy
		removeUltimate(applicationName);
	}

	public boolean needUpdate(java.io.File[] archiveFiles, ContainerDeploymentInfo dInfo, java.util.Properties props) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
		// Every update counts as needed, and needStopOnUpdate below also always asks for a stop.
		return true;
	}

	public boolean needStopOnUpdate(java.io.File[] archiveFiles, ContainerDeploymentInfo dInfo, java.util.Properties props) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{ 
		
		dump(3," ****************  needStopOnUpdate ");
		return true;
	}

	 /** 
* <B>Make Update.</B><BR> <BR> <FONT size=-1>WARNING: Must be persistent</FONT><BR> 
* @throws com.sap.engine.services.deploy.container.DeploymentException
*/  
public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo,
			Properties props) throws com.sap.engine.services.deploy.container.DeploymentException {
		
		ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();
		
		// Having no archives means the update only removes: after the cleanup nothing is deployed
		// and null is returned.
		boolean cleanup = (archiveFiles == null || archiveFiles.length == 0);
		
		// makeupdate= substitute/delete application...ultimate stop and remove
		removeUltimate(dInfo.getApplicationName());
		
		// delete the applications configuration also...
		try{
			// A failure to delete the sub-configuration is ignored, and the method carries on.
			dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
			}catch(com.sap.engine.frame.core.configuration.ConfigurationException cex){/* ignored */}
			
		if (cleanup) {
			return null; 
		} else {
			// Redeploying generates a new global version, so any folder still holding the older
			// local version counts as outdated.
			appDeployInfo = deploy(archiveFiles, dInfo, props);
			return appDeployInfo;
		}
	}


	public void notifyUpdatedComponents(String applicationName, Configuration applicationConfiguration, java.util.Properties applicationProperties) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	 
	public void prepareUpdate(String applicationName) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
	}

	public ApplicationDeployInfo commitUpdate(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		return null;
	}
	public void rollbackUpdate(String applicationName, Configuration applicationConfiguration, java.util.Properties applicationProperties) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	public void remove(String applicationName) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
		DeploymentException bufferedException = null;
		// The configuration removal error is held back so that removeUltimate still runs, and it
		// is thrown afterwards; only its message is carried over, not the cause.
		if (configurationFactory != null) {
			try {
				configurationFactory.removeConfigurations(new String[]{applicationName});
			} catch (WebDynproRuntimeException e) {
				logger.traceThrowableT(Severity.ERROR, "Failed to remove configuration for application {0} from configuration service.", new Object[]{applicationName}, e);
				bufferedException = new DeploymentException("deploy_5030", new String[] {"Unexpected exception = " + e.getMessage()});
			}
		}
		removeUltimate(applicationName);
		if (bufferedException != null) {
			throw bufferedException;
		}
	}


public void downloadApplicationFiles(String applicationName, Configuration applicationConfiguration) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
	     // The call is recorded before any work is done, so even after an early return or a
	     // failure, prepareStart skips its own call for this application.
	     isDownloadApplicationFilesCalled = true;
	     downloadedApplicationName = applicationName;
		InputStream in = null;
		FileOutputStream out = null; 

		try {
			Configuration wdsub = applicationConfiguration.getSubConfiguration(CONTAINER_NAME);
			File appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
			File appTempDir = new File(wdTempDir, applicationName);

			boolean needsDownload = false;
			// A download is needed when the work directory's version differs from the
			// configuration, when the temp folder is missing, or when its version differs; for
			// example, a work folder at 12_100 with a configuration at 12_200 forces a download.
			if (!compareLocalAndGlobalVersions(appRoot, applicationConfiguration)) {
				needsDownload = true;
			} else {
			    if (!appTempDir.exists())
				needsDownload = true;
			    else if (!compareLocalAndGlobalVersions(appTempDir, applicationConfiguration))
			    	needsDownload = true;
			}
			if (!needsDownload) {
			    return;
			}                            
			if (!appTempDir.exists()) {
				boolean succ = appTempDir.mkdirs();
				if (logger.beDebug()) {
					logger.debugT("Creating directory {0}: {1}", new Object[] { appTempDir, new Boolean(succ) });
				}
			}                           

			// Existing files of the application are removed first, through the loaded PApplication
			// if parmap holds one, and the old temp archive is deleted before the stored archive
			// is copied there again.
			applicationCleanup(applicationName);

			in = wdsub.getFile(WEBDYNPRO_FILE_EXTENTION);
			String tempfilename = applicationName;
			File tempparfile = new File(wdTempDir, tempfilename + WEBDYNPRO_FILE_EXTENTION);
			File parent = tempparfile.getParentFile();
			parent.mkdirs();
			try {
				out = new FileOutputStream(tempparfile);
				Procedures.switchio(in, out);
			} catch (java.io.FileNotFoundException e) {
				if (logger.beLogged(Severity.INFO)) {
					logger.infoT("downloadApplicationFiles", "Failed to find file {0}.", new Object[] { tempparfile.getAbsolutePath() });
				}
				tempparfile = new File(parent, "downloadfile" + WEBDYNPRO_FILE_EXTENTION);
				out = new FileOutputStream(tempparfile);
			}
			ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, appRoot);

			PApplication wda = new PApplication(archparser, this);

			boolean xmlchange = true;
			if (logger.beLogged(Severity.INFO)) {
				logger.infoT("downloadApplicationFiles", "Download(" + applicationName
						+ "). Archive downloaded ");
			}
			// After extraction, parmap holds a fresh PApplication built from the new files, and
			// startInternal later finds it there instead of loading one.
			wda.process(tempparfile, xmlchange);
			parmap.put(applicationName, wda);
			// set local versions to the global version
			try {
				// The local versions are written only after a successful extraction, so an
				// interrupted download leaves the folders out of sync and is tried again at the
				// next check.
				String globalVersion = readGlobalVersion(applicationConfiguration);
			    if (logger.beDebug()) {
			        logger.debugT("Global version for application {0}: {1}",
						new Object[] { applicationName, globalVersion });
			    }
				writeLocalVersion(appRoot, globalVersion);
				writeLocalVersion(appTempDir, globalVersion);
			} catch (Exception ve) {
				logger.traceThrowableT(Severity.WARNING, "downloadApplicationFiles", "Failed to write local version for application {0}.", new Object[]{applicationName}, ve);
			}
		} catch (Exception c) {
			logger.traceThrowableT(Severity.ERROR, "Cannot download binaries for application {0}", new Object[]{applicationName}, c);
			// Every failure becomes a deploy_5030 error carrying only the message, while the cause
			// goes to the trace.
			throw new DeploymentException("deploy_5030", new String[] {"Unexpected exception = " + c.getMessage()});
		} finally {
		    // The two streams are closed separately, so a failing close of one does not keep the
		    // other open.
		    if (in != null) {
			try {
			    in.close();
			} catch (IOException e) {
			    logger.traceThrowableT(Severity.ERROR, "downloadApplicationFiles", e);
			}
		    }
		    if (out != null) {
			try {
			    out.close();
			} catch (IOException e) {
			    logger.traceThrowableT(Severity.ERROR, "downloadApplicationFiles", e);
			}
		    }
		}
	}

	 public void prepareStart(String applicationName, Configuration applicationConfiguration) throws DeploymentException, WarningException
	{
		// The flag lets prepareStart skip a second download when the deploy service already called
		// downloadApplicationFiles; it is reset so the next start checks again. The flag only
		// counts for the application whose files were downloaded last.
		if (!isDownloadApplicationFilesCalled || !applicationName.equals(downloadedApplicationName)) {// files not downloaded yet
			downloadApplicationFiles(applicationName, applicationConfiguration);
		}
		isDownloadApplicationFilesCalled = false;
		try {
			// Any exception from the start is wrapped into a DeploymentException that carries the
			// cause's message.
			startInternal(applicationName);
		} catch (Exception e) {
			logger.traceThrowableT(Severity.ERROR, "Cannot start application {0}.", new Object[]{applicationName}, e);
			throw new DeploymentException("deploy_5030", new String[] {"Failed to prepare application " + applicationName + " for startup. Reason=\n" + e.getMessage()});
		}
	}

	public void commitStart(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		
	}

	public void rollbackStart(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		// A failed start is undone by the full stop path, which also stops the dependants and
		// sends onStop to the listeners.
		stopUltimate(applicationName);
	}

	public void prepareStop(String applicationName, Configuration applicationConfiguration) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
		// just stop ultimate on Java ==>> don't touch the DeployManager
		stopUltimate(applicationName);
	}

	public void commitStop(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	public void rollbackStop(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		// Throws an unchecked IllegalStateException, so this container cannot roll back a stop.
		throw new IllegalStateException("Webdynpro container: rollback stop not supported! To be fixed in deploy service.");
	}

	public void notifyRuntimeChanges (String applicationName, Configuration appConfig) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	public void prepareRuntimeChanges(String applicationName) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
	}

	 public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		return null;
	}

	public void rollbackRuntimeChanges(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
	}

	public File[] getClientJar(String applicationName)
	{
		return null;
	}

	public void addProgressListener(ProgressListener listener)
	{
	}

	public void removeProgressListener(ProgressListener listener)
	{
	}

	public ExportInfo[] getCurrentStatus(String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		return null;
	}
	public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, java.util.Properties props) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{
		// Single-file updates are reported as needing a stop, but makeSingleFileUpdate and
		// commitSingleFileUpdate throw UnsupportedOperationException.
		return true;
	}


	public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, java.util.Properties props) throws com.sap.engine.services.deploy.container.DeploymentException
	{//not supported!
		throw new UnsupportedOperationException();
	}
	public void notifySingleFileUpdate(java.lang.String applicationName, Configuration applicationConfiguration, java.util.Properties props) throws WarningException
	{//not supported!
	}
	public void prepareSingleFileUpdate(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.DeploymentException, com.sap.engine.services.deploy.container.WarningException
	{//not supported!
	}
	public ApplicationDeployInfo commitSingleFileUpdate(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{//not supported!
		throw new UnsupportedOperationException();
	}
	public void rollbackSingleFileUpdate(java.lang.String applicationName, Configuration applicationConfiguration) throws WarningException
	{//not supported!
	}
	
public void applicationStatusChanged(java.lang.String applicationName, byte state)
	{
	}
	
	public String[] getResourcesForTempLoader(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.DeploymentException
	{
		// not needed ( return resources for temporary class loader )
		return null;
	}


	// ----------------------------  ManagementInterface interface ----------------------------  

        /** 
* <B>Register a listener.</B><BR> <BR> <FONT size=-1>WARNING: Listener should be ready to be notified</FONT><BR> <FONT size=-1>IMPORTANT: Needed for clean coordination with Deploy Manager.</FONT><BR> 
*/  
public void registerManagementListener(ManagementListener mnglistener)
	{
		// Only the latest listener is kept, and a new registration replaces the old one.
		mngListener = mnglistener;
	}


        /** 
* Is container inetrested in application's additional information
* 
*/  
public boolean acceptedAppInfoChange(java.lang.String applicationName, AdditionalAppInfo appInfo) throws com.sap.engine.services.deploy.container.DeploymentException
	{
		// changes of the additional application info are not handled
		return false;
	}

	public void appInfoChangedCommit(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		// not reached, acceptedAppInfoChange returns false
	}

	public void appInfoChangedRollback(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
		// not reached, acceptedAppInfoChange returns false
	}
	
	public void makeAppInfoChange(java.lang.String applicationName, AdditionalAppInfo appInfo, Configuration applicationConfiguration) throws com.sap.engine.services.deploy.container.DeploymentException
	{
		// not reached, acceptedAppInfoChange returns false
	}
	public boolean needStopOnAppInfoChanged(java.lang.String applicationName, AdditionalAppInfo appInfo)
	{
		return false;
	}
	
	public void notifyAppInfoChanged(java.lang.String applicationName) throws com.sap.engine.services.deploy.container.WarningException
	{
	}


	public void receive(int clusterID,int messageType,byte[] body, int offset, int length){
		Object[] listenerArray;
		// Listeners are copied under the set lock and called outside it; an exception from one
		// listener is logged and the rest are still notified.
		synchronized (messageListeners) {
			listenerArray = messageListeners.toArray();
		}
		for (int i = 0; i < listenerArray.length; i++) {
			IMessageListener listener = (IMessageListener) listenerArray[i];
			try {
				listener.receiveMessage(clusterID, messageType, body, offset, length);
			} catch (Throwable e) {
				logger.traceThrowableT(Severity.ERROR, "Message listener {0} failed to receive message.", new Object[]{listener.getClass().getName()}, e);
			}
		}
	}

	public com.sap.engine.frame.cluster.message.MessageAnswer receiveWait(int clusterID,int messageType,byte[] body, int offset, int length) throws Exception{
		// Synchronous cluster messages get no answer, and the message listeners receive messages
		// only through receive.
		return null;
	}

	boolean isWebDynproApplication(String name) {
		// containsKey is used rather than get, so applications that are known but not yet loaded,
		// stored with a null value, also count.
		return parmap.containsKey(name);
	}

	/** Reads the local version of the application from its version file in the given folder. */
	private String readLocalVersion(File appFolder) {
		// Returns DEFAULT_LOCAL_VERSION both when the file is missing and when reading fails, so
		// either case differs from any version that generateGlobalVersion produces.
		DataInputStream dins = null;
		try {
			File fAppLocalVersion = new File(appFolder, WD_VERSION_FILE);
			if (fAppLocalVersion.exists()) {
				dins = new DataInputStream(new java.io.FileInputStream(fAppLocalVersion));
				// readUTF reads the length-prefixed modified UTF-8 string that writeUTF in
				// writeLocalVersion produced.
				String locVersion = dins.readUTF();
				if (logger.beDebug()) {
					logger.debugT("Version " + locVersion +
							" read from " + fAppLocalVersion.getPath());
				}
				return locVersion;
			} else
				return DEFAULT_LOCAL_VERSION;
		} catch (IOException e) {
			logger.warningT("readLocalVersionNumber", "Failed to read local version of application "
							+ appFolder + java.io.File.separator + WD_VERSION_FILE + ". Reason = " + e.getMessage());
		} finally { 
			if (dins != null) {
				try {
					dins.close();
				} catch (IOException e) {
					logger.traceThrowableT(Severity.ERROR, "Failed to close output stream during read of application version file {0}.", new Object[]{appFolder + java.io.File.separator + WD_VERSION_FILE}, e);
				}
			}
		}
		return DEFAULT_LOCAL_VERSION;
	}
        /** 
 * Write the local version into file.
 * @param appFolder
 * @param version
 */
private void writeLocalVersion(File appFolder, String version) {
                DataOutputStream douts = null;

		try {
			File fAppLocalVersion = new File(appFolder, WD_VERSION_FILE);
			// FileOutputStream replaces any earlier version file. If appFolder does not exist, the
			// open fails and only a warning is logged, so that folder counts as outdated at the
			// next comparison.
			douts = new DataOutputStream(new java.io.FileOutputStream(fAppLocalVersion));
		douts.writeUTF(version);
			if (logger.beDebug()) {
				logger.debugT("Version " + version + " written to " + fAppLocalVersion.getPath());
			}
		} catch (Exception e) {
			logger.traceThrowableT(Severity.WARNING, "Failed to write local version in {0}", new Object[]{appFolder + java.io.File.separator + WD_VERSION_FILE}, e);
                } finally {
	        if (douts != null) {
			try {
			    douts.close();
			} catch (IOException e) {
			    logger.traceThrowableT(Severity.ERROR, "Failed to close output stream during creation of local version file {0}.", new Object[]{appFolder + java.io.File.separator + WD_VERSION_FILE}, e);
			}
	        }
                }
	}

	// generate global version for WD application (ClusterID_ticks)
	public String generateGlobalVersion() {
		int instanceId = frame.servicecontext.getClusterContext().getClusterMonitor()
				.getCurrentParticipant().getClusterId();
		// The result is cluster id, underscore and current milliseconds, so node 12 at 1000 ms
		// gives 12_1000, and two deploys on one node differ as long as the clock has moved on.
		return instanceId + "_" + System.currentTimeMillis();
	}

	/** Reads the global version of the application from its configuration. */
	private String readGlobalVersion(Configuration applicationConfig) throws DeploymentException {
		// A NameNotFoundException, for a missing sub-configuration or entry, leaves
		// DEFAULT_GLOBAL_VERSION in place; any other failure becomes a deploy_5030 error.
		String globalVersion = DEFAULT_GLOBAL_VERSION;
		Configuration wdsub;

		try {
			wdsub = applicationConfig.getSubConfiguration(CONTAINER_NAME);
			globalVersion = (String) wdsub.getConfigEntry(WD_VERSION_ENTRY);
		} catch (NameNotFoundException e) {
			// this Exception can be ignored        
		} catch (Exception e) {
			throw new DeploymentException("deploy_5030", new String[]{"Failed to read application global version from " + applicationConfig.getPath()}, e);
		}
		return globalVersion;
	}

	/** Returns whether the local version in the folder equals the global version in the configuration. */
	private boolean compareLocalAndGlobalVersions(File appFolder, Configuration applicationConfig)
			throws DeploymentException{
		String local  = readLocalVersion(appFolder);
		if (logger.beDebug()) {
		    logger.debugT("Local version read from " + appFolder + " is " + local);
		}
		String global = readGlobalVersion(applicationConfig);
		if (logger.beDebug()) {
		    logger.debugT("Global version read from " + applicationConfig.getPath() + " is " + global);
		}

		// local is never null, because readLocalVersion returns either a read string or the
		// default, so this call cannot throw even when the configuration entry is null.
		return local.equals(global);
	}

	 /**
	  * Without this call, configurationFactory stays null and remove leaves the configurations
	  * alone.
	  */
	 public void setConfigurationFactory(WebDynproConfigurationFactory configurationFactory) {
			this.configurationFactory = configurationFactory;
	}

	// passes a throwable on unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the compiler accepts any
		// throwable. At runtime the cast is erased, and the original exception, checked or not,
		// propagates unchanged. The return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
	
}
