/*
 * Acts as a deployment container on one cluster node: it installs, updates, starts, stops and
 * removes .wda application archives and keeps a cache of the loaded applications. The cache is
 * parmap, a synchronized map from application name to PApplication; a null value there means the
 * name is known but not yet loaded. deploy, startInternal and getDeployableObject fill the cache,
 * and removeUltimate takes entries out. The deploy service drives the prepare/commit/rollback
 * methods, which hand off to deploy, startInternal, stopUltimate and removeUltimate; these then
 * notify registered IDOStateListener objects. Archive versions are kept twice, as a global
 * "version" configuration entry and a local localversion.bin file, and downloadApplicationFiles
 * compares the two to decide whether to resynchronize. start must run before setHttp and before
 * any deployment method.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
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
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.spi.IDOStateListener;
import com.sap.tc.webdynpro.spi.IMessageListener;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;
import com.sap.tc.webdynpro.spi.deploy.IAdobeTemplateResolver;
import com.sap.tc.webdynpro.spi.deploy.IWebDynproContainer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * One object implements the deploy-service container contract, the runtime container SPI, a
 * management hook and a cluster message listener; it is constructed only from inside its package,
 * with its frame.
 */
public class WebDynproContainer implements ContainerInterface,
		IWebDynproContainer,
		ManagementInterface,
		MessageListener {

	/**
	 * Trace location named after this class; used for info traces and as the location passed to
	 * the category error logs.
	 */
	private static final Location logger = Location.getLocation(WebDynproContainer.class.getName());
	static {
 // Traces a fixed identifier string once, when the class is loaded.
 Location.getLocation("ID.com.sap.engine.services.webdynpro").infoT("$Id: //tc/WebDynproRuntime/630_VAL_REL/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/WebDynproContainer.java#7 $");}
	//---variables section
	static final String XML_PREFIX = "xml.";
	/**
	 * Extension of deployable archives. It is also the key under which deploy stores the archive
	 * copy in configuration, and the suffix of downloaded temp files.
	 */
	static final String WEBDYNPRO_EXTENTION = ".wda";
	/**
	 * Name of the file under rootDir that allocateVersionFile opens and releaseVersionFile
	 * deletes.
	 */
	static final String VER_FILE = "versions.wdv";
	/**
	 * Compared with container names in getAllDeployableObjects, and used as the name of the
	 * configuration subtree that holds the archive and the version entries.
	 */
	static final String CONTAINER_NAME = "webdynpro";
	static final String WD_ROOT_CFG = "webdynpro_container_root_config";
	/**
	 * Modes passed to RandomAccessFile. An allocated file is shared only when both the request and
	 * allocated_access_mode equal READ_ONLY_ACCESS.
	 */
	static final String READ_ONLY_ACCESS = "r";
	static final String READ_WRITE_ACCESS = "rw";
 /**
  * HTTP alias that setHttp maps to rootDir/web. stopUltimate and removeUltimate clear its cache so
  * resources from an old archive are not served.
  */
 private static final String WD_RESOURCE_ALIAS = "webdynpro/resources";
 static final Object DEFAULT_OBJECT = new Integer(0);
	/**
	 * Owning frame. Its servicecontext supplies the cluster and container contexts, and
	 * startInternal asks it to resolve dependent components.
	 */
	WebDynproFrame frame;
	ManagementListener mnglistener;
	LoadContext loadcontext;
	ConfigurationHandlerFactory cfgfactory;

	/**
	 * Service working directory, null until start runs. tempDir and the public, private and web
	 * paths are all derived from it.
	 */
	File rootDir = null;
	File tempDir = null;
	/**
	 * Maps application name to PApplication. A null value marks a name that is known but not
	 * loaded, which the wrapped HashMap permits.
	 */
	Map parmap = null;
	String publicPath = null;
	String privatePath = null;
	String webPath = null;
	DeployCommunicator dcomm = null;
	HttpProvider http = null;
	/**
	 * Notified after deploy, start, stop and remove. Vector makes each add, remove and toArray
	 * synchronized on the list itself.
	 */
	List statelisteners = new Vector();
	List messageListeners = new Vector();
	IAdobeTemplateResolver adoberesolver = null;
	/**
	 * Read together with allocated_access_mode by allocateVersionFile; while it is null, every
	 * call opens a file of its own.
	 */
	RandomAccessFile allocated_version_file;
	String allocated_access_mode;
	/**
	 * Per-node configuration key built in start from the cluster id; deploy records a version
	 * entry under it.
	 */
	String nodeVersionKey = null;

	WebDynproContainer(WebDynproFrame frame) {
		super();
		// The wrapper makes each single get, put and remove atomic. Iterating a view still needs
		// synchronized(parmap), as stopDependant does.
		parmap = Collections.synchronizedMap(new HashMap());
		this.frame = frame;
	}
	//
	//Part1 lifecycle
	//
	void setDeployCommunicator(DeployCommunicator dcomm) {
		this.dcomm = dcomm;
		// Seeds every application the deploy service lists for this container as a key with a null
		// value. isWebDynproApplication then recognizes the name before it is loaded, and
		// getDeployableObject or startInternal load it on first use.
		String[] apps = dcomm.getMyApplications();
		for (int i = 0; i < apps.length; i++) {
			parmap.put(apps[i], null);
		}
	}
	DeployCommunicator getDeployCommunicator() {

		return dcomm;
	}
	LoadContext getLoadContext() {

		return loadcontext;
	}
	File getRootDir() {

		return rootDir;
	}
	Map getApplicationMap() {

		return parmap;
	}
	public void register(IAdobeTemplateResolver adoberesolver) {
		this.adoberesolver = adoberesolver;
	}
	PApplication getDeployableObject(String doname) throws WebDynproRuntimeException {

		// Only names present as parmap keys are accepted; a name that was never seeded or deployed
		// here is rejected.
		if (!isWebDynproApplication(doname)) {
			throw new WebDynproRuntimeException("Unexpected deployable object type: " + doname + ". No Web Dynpro application.");
		}
		
		PApplication application = (PApplication) parmap.get(doname);
		if (application == null) {
			boolean exists = false;
			// Starts at 5 so that if getStatus throws, the switch reaches default and the object
			// is reported missing. Example: getStatus returns 2, so exists is true; getStatus
			// throws, so status stays 5 and the exception below is thrown.
			byte status = 5;
			try {
				status = dcomm.getStatus(doname);
			} catch (Exception ignore) {
				
			}
			switch(status) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
					exists = true;
					break;
				default : 
					exists = false;
			}
			if (!exists) {
				throw new WebDynproRuntimeException("Deployable object <" + doname + "> does not exists ");
			}
			try {
				String wdir = dcomm.getMyWorkDirectory(doname);
				File approot = new File(wdir);
				ArchiveParser archparser = new ArchiveParser(doname, rootDir, approot);
				// When the extracted files are absent locally, a local start followed by a stop is
				// run. Only if one of those calls throws are the files checked again, and their
				// absence then becomes an exception. If both calls return normally, loading
				// continues without a second check.
				if (!archparser.exists()) {
					try {
						dcomm.startApplicationLocalAndWait(doname);
						dcomm.stopApplicationLocalAndWait(doname);
					} catch (Exception ignore) {
						if (!archparser.exists()) {
							throw new WebDynproRuntimeException("Deployable object <" + doname + "> does not exists ");
						}
					}

				}

				// The parsed application is cached only after load succeeds, so a failed parse
				// leaves the null entry and the next call tries again.
				application = new PApplication(archparser, this);
				application.load();

				parmap.put(doname, application);
			} catch (IOException io) {
				// Both IO and XML parse failures are rethrown as the runtime exception, with the
				// original exception as cause.
				throw new WebDynproRuntimeException("Unexpected IO exception on GET<" + doname + "> ", io);
			} catch (SAXException sax) {
				throw new WebDynproRuntimeException("Unexpected IO exception on GET<" + doname + "> ", sax);
			}
		}

		return application;
	}

	/**
	 * Asks the deploy service for information on every application this container holds, and keeps
	 * those whose container names include CONTAINER_NAME. Any Throwable for one application is
	 * logged and that name is skipped, so the result can be shorter than the list.
	 */
	String[] getAllDeployableObjects() {
		String[] retval;
		String[] list = dcomm.getMyApplications();
		Vector v = new Vector(list.length);
		DeployService deploy = (DeployService)
		((ServiceContainerContext) frame.servicecontext.getContainerContext()).getObjectRegistry().getServiceInterface("deploy");
		for (int i = 0; i < list.length; i++) {
			try {
				ApplicationInformation ainfo =deploy.getApplicationInformation(list[i]);
				String[] containers = ainfo.getContainerNames();
				for (int j = 0; j <containers.length ; j++) {
					if (CONTAINER_NAME.equals(containers[j])) {
						v.add(list[i]);
						break;
					}
				}
			} catch (Throwable ignore) {
       Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Error while getting the list of deployed Web Dynpro applications: Failed to check application ''{0}''.", new Object[] {list[i]}, ignore);
			}
		}
		retval = (String[]) v.toArray(new String[0]);
		return retval;
	}
	//
	// Part2 Util
	//
	static int debuglevel = 100;
	public static void dump(int level, String s) {
		if (debuglevel >= level) {
			System.out.println(s);
		}
	}
	public void addDOStateListener(IDOStateListener statelistener) {

		// A listener already present by equals is not added a second time.
		if (!statelisteners.contains(statelistener)) {
			statelisteners.add(statelistener);
		}
	}
	public void removeDOStateListener(IDOStateListener statelistener) {

		statelisteners.remove(statelistener);
	}
	public void addMessageListener(IMessageListener messageListener) {
		if (!messageListeners.contains(messageListener)) {
			messageListeners.add(messageListener);
		}
	} 

	public void removeMessageListener(IMessageListener messageListener) {
		messageListeners.remove(messageListener);
	} 
	/**
	 * Forwards a raw message to the cluster through the frame's message context. A
	 * ClusterException is logged and not rethrown, so the caller gets no failure signal.
	 */
	public void send(
		int groupFlag,
		byte nodeTypeFlag,
		int messageType,
		byte[] message,
		int offset,
		int length) {
		MessageContext messageContext =
			((ClusterContext) frame.servicecontext.getClusterContext()).getMessageContext();
		try {
			messageContext.send(
				groupFlag,
				nodeTypeFlag,
				messageType,
				message,
				offset,
				length);
		} catch (ClusterException e) {
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to send message to cluster nodes.", e);
		}
	}
	/**
	 * Keeps the provider and makes sure WD_RESOURCE_ALIAS points at rootDir/web. Needs start to
	 * have set rootDir first, because rootDir.getPath() is called when the alias is missing.
	 */
	void setHttp(HttpProvider http) {
  if (logger.beLogged(Severity.INFO)) {
   logger.infoT("setHttp", "Try to register Web Dynpro resource alias.");
  }
		this.http = http;
		if (!http.containsHttpAlias(WD_RESOURCE_ALIAS)) {
			try {
				String rootweb = rootDir.getPath() + File.separatorChar + "web";
				http.addHttpAlias(WD_RESOURCE_ALIAS, rootweb);
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("setHttp", "Successfully registered Web Dynpro resource alias.");
    }
			} catch (Exception e) {
				// If the alias exists after the exception, the failure is not logged; only an
				// alias that is still missing is reported as fatal.
				if (!http.containsHttpAlias(WD_RESOURCE_ALIAS)) {
     Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to register Web Dynpro resource alias.", e);
				}
			}
		} else {
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("setHttp", "Web Dynpro resource alias already registered.");
    }
		}
	}
	/**
	 * Sets loadcontext, rootDir, tempDir, the three path strings and nodeVersionKey, then
	 * registers this object so that cluster messages reach receive.
	 */
	void start(ApplicationServiceContext serviceContext) {
		loadcontext = ((ServiceContext) serviceContext).getCoreContext().getLoadContext();
		String dir = ((ServiceContext) serviceContext).getServiceState().getWorkingDirectoryName();
		rootDir = new File(dir);
		tempDir = new File(rootDir, "temp");
		// The mkdir result is ignored, so an existing temp directory is simply reused.
		tempDir.mkdir();
		int nid =
			((ClusterContext) frame.servicecontext.getClusterContext()).getClusterMonitor().getCurrentParticipant().getClusterId();
		// Example: cluster id 7 gives the key "version_7".
		nodeVersionKey = "version_".intern() + (new Integer(nid)).toString();
		publicPath = rootDir.getPath() + File.separatorChar + "public";
		privatePath = rootDir.getPath() + File.separatorChar + "private";
		webPath = rootDir.getPath() + File.separatorChar + "web";
		MessageContext messageContext =
			((ClusterContext) frame.servicecontext.getClusterContext()).getMessageContext();
		try {
			messageContext.registerListener(this);
		} catch (ListenerAlreadyRegisteredException e) {
   // A repeated registration is logged rather than thrown, so start still completes.
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Error during start of Web Dynpro container: Failed to register message listener.", e);
		}
  if (logger.beLogged(Severity.INFO)) {
   logger.infoT("start", " WebDynpro Container  started.");
  }
	}
	/**
	 * Undoes the listener registration made in start; after this, receive is no longer called.
	 */
	void stop() {
		MessageContext messageContext =
			((ClusterContext) frame.servicecontext.getClusterContext()).getMessageContext();
		messageContext.unregisterListener();
	}
	/**
	 * While no file is recorded as allocated, opens a new RandomAccessFile on rootDir/versions.wdv
	 * in the requested mode. In "r" mode a missing file throws FileNotFoundException; in "rw" mode
	 * the file is created. With a recorded file, only a read-only request against a read-only
	 * allocation gets the shared file, and every other combination throws IllegalStateException.
	 */
	synchronized RandomAccessFile allocateVersionFile(String access) throws IllegalStateException, FileNotFoundException {
		if (allocated_version_file == null) {
			File verfile = new File(rootDir, VER_FILE);
			return new RandomAccessFile(verfile.getPath(), access);
		}
		boolean read_only_incoming = READ_ONLY_ACCESS.equals(access) ;
		boolean read_only_allocated = READ_ONLY_ACCESS.equals(allocated_access_mode);
		if (read_only_incoming && read_only_allocated ) {
			return allocated_version_file;
		}
		throw new IllegalStateException(" concurent write access ");
	}
	synchronized void  releaseVersionFile(boolean rebuild_version_file) {
		// With true, the versions file is deleted, so the next "rw" allocation starts from an
		// empty file; with false nothing happens.
		if (rebuild_version_file) {
			File verfile = new File(rootDir, VER_FILE);
			verfile.delete();
		}
	}
	//
	// Part3 startStop
	//

	void stopUltimate(String applicationName) {
		PApplication app = (PApplication) parmap.get(applicationName);
		// Clears the resource cache first, whether or not the application is loaded. Then the
		// loaded application is stopped, every cached application that depends on it by reference
		// type 0 or 1 is stopped, and the state listeners are told.
		http.clearCacheByAlias(WD_RESOURCE_ALIAS);
		if (app != null) {
			app.stop();
			stopDependant(applicationName, 0);
			stopDependant(applicationName, 1);
			if (statelisteners != null) {
				IDOStateListener[] listenerArray = new IDOStateListener[0];
				synchronized (statelisteners) {
					// Listeners are copied under the list's lock and called outside it, so a
					// callback may add or remove listeners without a
					// ConcurrentModificationException. A listener that throws is logged, and the
					// rest are still called.
					listenerArray = (IDOStateListener[]) statelisteners.toArray(new IDOStateListener[statelisteners.size()]);
				}
				for (int i = 0; i < listenerArray.length; i++) {
					try {
						listenerArray[i].onStop(applicationName);
					} catch (Throwable t) {
      Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to stop application ''{0}'' for deployment state listener ''{1}''.", new Object[] { applicationName, listenerArray[i].getClass().getName() }, t);
					}
				}
			}
		} else {
   // A null value or unknown name only produces a warning; no dependant is stopped and no listener
   // is told.
   Category.SYS_USER_INTERFACE.logT(Severity.WARNING, logger, "Failed to stop application ''{0}''. Application was not found.", new Object[] { applicationName });
		}
	}

	Vector stopDependant(String stopped, int reftype) {
		Vector implicit_stopped = new Vector(5);
		Object[] apps;
		// Values are copied while holding parmap's lock because iterating a synchronized map's
		// view requires it. Null entries, which are unloaded applications, are skipped below.
		synchronized (parmap) {
			apps = parmap.values().toArray();
		}
		Iterator i = Arrays.asList(apps).iterator();
		while (i.hasNext()) {
			PApplication currentApplication = (PApplication) i.next();
			if (currentApplication != null) {
				String currentApplicationName = currentApplication.getApplicationName();
				boolean depends = currentApplication.checkDependencyOnRef(stopped, reftype);
				if (depends) {
					try {
       if (logger.beLogged(Severity.INFO)) {
        logger.infoT("stopDependant", "Stopping " + currentApplicationName + "  due to reference from " + stopped + ".Type=" + PApplication.REF[reftype]);
       }
						System.out.println("Implied  stop : " + currentApplicationName + " --> " + stopped);
						// The stop goes through the deploy service rather than PApplication.stop.
						// A failure is logged and the loop goes on with the next application, so
						// the returned names are only those that did not throw.
						stopExternal(currentApplicationName);
						implicit_stopped.add(currentApplicationName);
					} catch (Exception e) {
       Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to stop dependent application ''{0}''.", new Object[] { currentApplicationName }, e);
					}
				}
			}
		}
		return implicit_stopped;
	}
	void stopExternal(String applicationName) {
		int retries = 5;
		byte status = -10;
		long timeout = 5000;
		boolean wait = false;
		// Checks the status at most five times. Statuses 0, 5, 6 and any unlisted value return at
		// once; 1 triggers a local stop and wait; 2, 3 and 4 wait up to five seconds before the
		// next check. Example: the sequence 3, 1, 0 gives a wait, then a stop, then a return.
		for (int i = 0; i < retries; i++) {
			status = dcomm.getStatus(applicationName);
			switch (status) {
				case 0 :
				case 6 :
					return;
				case 1 :
					wait = false;
					break;
				case 2 :
				case 3 :
				case 4 :
					wait = true;
					break;
				case 5 :
					return;
				default :
					return;
			}
			if (wait) {
				try {
					// wait releases this object's monitor while waiting. Nothing in this class
					// calls notify, so unless other code does, each wait runs the full timeout; an
					// interrupt only ends it early.
					synchronized (this) {
						this.wait(timeout);
					}
				} catch (InterruptedException ir) {
				}
			} else {
				try {
					// A RemoteException from the stop is swallowed; the next round checks the
					// status again.
					dcomm.stopApplicationLocalAndWait(applicationName);
				} catch (RemoteException de) {
				}
			}
		} // for
	}

	/**
	 * Starts, through the deploy service, each application named in the references of the given
	 * type that is either not cached or whose cached status is not 3. Example: refs {"a","b"} with
	 * a cached at status 3 and b not cached starts only b. A DeploymentException propagates and
	 * skips the remaining references.
	 */
	void startDependant(PApplication started, int reftype) throws DeploymentException {
		String[] refs = started.getReferences(reftype);
		if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				PApplication referenced = (PApplication) parmap.get(refs[i]);
				if (referenced == null || referenced.getStatus() != 3) {
       if (logger.beLogged(Severity.INFO)) {
        logger.infoT("startDependant", "Starting " + refs[i] + " due to started " + started + ".Type = " + PApplication.REF[reftype]);
       }
					System.out.println("Implied  start : " + started + " --> " + refs[i]);
					startExternal(refs[i]);
				}
			}
		}
	}
	void startExternal(final String applicationName) throws DeploymentException {
		final int MAX_RETRIES = 50;
		boolean wait, trystart;
		boolean failed = false;
		DeploymentException toThrow = null;
		byte status = -10;
		long timeout = 5000;
		boolean success = false;
		int i = 0;
		// Statuses 0 and 6 trigger a local start unless a start has already failed; 1 marks
		// success; 2 to 4 wait up to five seconds; any other value throws at once. If success is
		// still false after the loop, the recorded exception, or a generic one, is thrown.
		while (i < MAX_RETRIES) {
			wait = false;
			trystart = false;
			try {
				status = dcomm.getStatus(applicationName);
			} catch (Exception surprise) {
				// A failure to read the status aborts at once instead of counting as a retry.
				throw new DeploymentException("Unexpected ! ", surprise);
			}
			switch (status) {
				case 0 :
				case 6 :
					wait = false;
					trystart = !failed;
					break;
				case 1 :
					wait = false;
					success = true;
					trystart = false;
					break;
				case 2 :
				case 3 :
				case 4 :
					wait = true;
					trystart = false;
					break;
				default :

					throw new DeploymentException("Failed implicit start for " + applicationName + " : Unknown state(" + status + ")");
			} // switch
			if (wait) {
				try {
					synchronized (this) {
						this.wait(timeout);
					}
				} catch (InterruptedException ir) {
				}
			} else if (trystart) {
				try {
					dcomm.startApplicationLocalAndWait(applicationName);
					success = true;
				} catch (RemoteException re) {
					failed = true;
					Throwable d = (Throwable) re.detail;
					// After a failed start the counter goes back to 0 and failed blocks any
					// further start attempts, so the remaining rounds can only succeed by seeing
					// status 1.
					i = 0;
					// detail is the cause carried by RemoteException. A DeploymentException there
					// is rethrown as it is, so its message survives; any other cause is wrapped;
					// with no cause, the RemoteException itself is wrapped.
					if (d != null) {
						if (d instanceof DeploymentException) {
							toThrow = (DeploymentException) d;
						} else {
							toThrow = new DeploymentException("Fail to start " + applicationName, d);
						}
					} else {
						toThrow = new DeploymentException("Fail to start " + applicationName, re);
					}

				}
			} // wait : trystart
			i++;
		} // retry

		if (!success) {
			if (toThrow == null) {
				toThrow = new DeploymentException("Failed to start external " + applicationName);

			}
			throw toThrow;
		}
	}
	PApplication startInternal(String applicationName) throws IOException, SAXException, DeploymentException {

		// get from cache
		PApplication wda = (PApplication) parmap.get(applicationName);
		// Loads the application on first use. A cached application with status 3 is returned at
		// once, without starting dependants or notifying listeners.
		if (wda == null) {
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("startInternal", "Application " + applicationName + " not loaded.Will load ...");
    }
			File approot = new File(dcomm.getMyWorkDirectory(applicationName));
			ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, approot);
			wda = new PApplication(archparser, this);
			wda.load();
			// The application is cached before starting, so it stays in parmap even if a dependant
			// fails to start below.
			parmap.put(applicationName, wda);
		} else if (wda.getStatus() == 3) {
			return wda;
		}

		// Referenced applications of types 0 and 1 are started before this one, so they are
		// running when wda.start executes. A DeploymentException from them propagates, and wda is
		// then not started.
		startDependant(wda, 0);

		startDependant(wda, 1);
		// Dependent components are resolved in the order 3, 4, 2, after the references are handled
		// and before start.
		frame.resolveDependantComponent(wda, 3);
		frame.resolveDependantComponent(wda, 4);
		frame.resolveDependantComponent(wda, 2);

		wda.start();
		if (statelisteners != null) {
			IDOStateListener[] listenerArray = new IDOStateListener[0];
			synchronized (statelisteners) {
				listenerArray = (IDOStateListener[]) statelisteners.toArray(new IDOStateListener[statelisteners.size()]);
			}
			for (int i = 0; i < listenerArray.length; i++) {
				try {
					listenerArray[i].onStart(applicationName);
				} catch (Throwable t) {
      Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to start application ''{0}'' for deployment state listener ''{1}''.", new Object[] { applicationName, listenerArray[i].getClass().getName() }, t);
				}
			}
		}
		return wda;
	}

	//
	// Par4 lifecycle
	//

	void removeUltimate( String applicationName) {
		PApplication app = (PApplication) parmap.get(applicationName);
		// A loaded application removes itself, and failures are only logged. Otherwise the archive
		// parser for the work directory cleans up the extracted files. In both cases listeners get
		// onRemove and the map entry goes, so isWebDynproApplication is false for the name
		// afterwards.
		http.clearCacheByAlias(WD_RESOURCE_ALIAS);
		if (app != null) {
   if (logger.beLogged(Severity.INFO)) {
    logger.infoT("removeUltimate", "if branch, application = " + applicationName);
   }
			try {
				app.remove();
			} catch (Exception e) {
    Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Error while removing application ''{0}'' from the server.", new Object[] { applicationName }, e);
			}
		} else {
			try {
     if (logger.beLogged(Severity.INFO)) {
      logger.infoT("removeUltimate", "else branch, application = " + applicationName);
     }
				File appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
				ArchiveParser aparser = new ArchiveParser(applicationName, rootDir, appRoot);
				aparser.cleanup();
			} catch (IOException io) {
				// An IO failure on the work directory is only traced; listeners are still notified
				// and the entry is still removed.
				logger.infoT("Remove(" + applicationName + ") failed with IO. " + io.toString());
			}
		} // else
		if (statelisteners != null) {
			IDOStateListener[] listenerArray = new IDOStateListener[0];
			synchronized (statelisteners) {
				listenerArray = (IDOStateListener[]) statelisteners.toArray(new IDOStateListener[statelisteners.size()]);
			}
			for (int i = 0; i < listenerArray.length; i++) {
				try {
					listenerArray[i].onRemove(applicationName);
				} catch (Throwable t) {
      Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to remove application ''{0}'' for deployment state listener ''{1}''.", new Object[] { applicationName, listenerArray[i].getClass().getName() }, t);
				}
			}
		}
		parmap.remove(applicationName);
	}
	//---------------------------//

	public ContainerInfo getContainerInfo() {
		// Registers for ".wda" files under CONTAINER_NAME, as a non-J2EE container that supports
		// lazy start.
		ContainerInfo info = new ContainerInfo();
		info.setFileExtensions(new String[] { ".wda" });

		info.setName(CONTAINER_NAME);
		info.setServiceName("webdynpro");
		info.setModuleName("WEBDYNPRO");
		info.setJ2EEContainer(false);
		info.setSupportingLazyStart(true);
		return info;
	}
	public String getApplicationName(File standaloneFile) throws DeploymentException {
		// Cuts the file name at the first ".wda". Example: "shop.wda" gives index 4 and "shop";
		// "a.wda.wda" gives "a". A name without ".wda" makes indexOf return -1, and substring then
		// throws StringIndexOutOfBoundsException.
		int parindex = standaloneFile.getName().indexOf(".wda");
		return standaloneFile.getName().substring(0, parindex);
	}
	public ApplicationDeployInfo deploy(
		File[] archiveFiles,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException {
		// Only the first archive is used. The order is: clean up old extracted files, extract and
		// parse, create, publish references, store the archive and versions in configuration,
		// cache, write local version 0, compute the classloader files, notify listeners.
		File archive = archiveFiles[0];
		String applicationName = dInfo.getApplicationName();
		ApplicationDeployInfo aInfo = new ApplicationDeployInfo();
		File appRoot = null;
		try {
			appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
		} catch (IOException e) {
			throw new DeploymentException("Deployment failed due to IO error when accessing application root.", e);
		}
		ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, appRoot);
		try {
			// A cleanup failure is only a warning, so leftovers from an earlier install do not
			// block deployment.
			archparser.cleanup();
		} catch (Exception e) {
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.WARNING, logger, "Error while cleaning up file system as preparation for the deployment of application ''{0}''.", new Object[] { applicationName }, e);
		}
		PApplication app = new PApplication(archparser, this);

		try {
			boolean fully = true;
			// The second argument requests full processing of the archive;
			// downloadApplicationFiles also passes true, to force XML reparsing.
			app.process(archive, fully);
		} catch (IOException io) {
			throw new DeploymentException("IO error while delpoying application ''{0}''. Error while extracting synchronized application archive.", new Object[] { applicationName }, io);
		} catch (SAXException sax) {
			throw new DeploymentException("XML parsing error while delpoying application ''{0}''. Error while extracting synchronized application archive.", new Object[] { applicationName }, sax);
		}
		app.create();

		// calculate references to pass
		makePortalReferences(aInfo, app);

		//Set configuration
		Configuration appcfg = dInfo.getConfiguration();
		try {
			File filecopy = new File(appRoot, archive.getName());
			boolean cut = false;
			// cut is false, so the uploaded archive is copied into appRoot and left in place. The
			// copy stored under key ".wda" is what downloadApplicationFiles later reads.
			Procedures.copy(archive, filecopy, cut);
			Configuration webdynprocfg = appcfg.createSubConfiguration(CONTAINER_NAME);
			webdynprocfg.addFileEntryByKey(WEBDYNPRO_EXTENTION, filecopy);
			// Both the global "version" entry and this node's entry start at "0"; makeUpdate
			// overwrites the global one afterwards.
			webdynprocfg.addConfigEntry("version", "0");
			webdynprocfg.addConfigEntry(nodeVersionKey, "0");
			
		} catch (ConfigurationException conferr) {
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Error while deploying application ''{0}'': Failed to set configuration.", new Object[] { applicationName }, conferr);
			throw new DeploymentException("[WD container] Error setting configuration during deployment", conferr);
		} catch (IOException io) {
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Error while deploying application ''{0}'': Failed to set configuration.", new Object[] { applicationName }, io);
			throw new DeploymentException("[WD container] Error setting configuration during deployment", io);
		}
		// add to cache
		parmap.put(applicationName, app);

		// add version
		try {
			// Writing 0 locally matches the global "0", so downloadApplicationFiles on this node
			// finds them equal and skips extraction. A write failure is only traced, and a later
			// download then happens.
			writeLocalVersionNumber(applicationName, 0);
		} catch (Exception ve) {
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("deploy", "Failed to write local version for application " + applicationName + ". Reason = " + ve.getMessage());
    }
		}
		aInfo.setDeployedComponentNames(new String[] { applicationName });
		try {
			// public libraries and public classes destinations
			File dest_public_libs = archparser.getDestination(1);
			File dest_public_classes = archparser.getDestination(2);
			// listFiles returns null when the directory is missing or unreadable; that is treated
			// as no jars.
			File[] list_public_jars = dest_public_libs.listFiles();
			if (list_public_jars == null) {
				list_public_jars = new File[0];
			}
			String[] all_public_bin = null;
			int main_index = 0;
			// Example: the classes directory exists and there are two jars, so the array has 3
			// slots, the directory at 0 and the jars at 1 and 2; without the directory it has 2.
			// With neither, setFilesForClassloader is not called.
			if (dest_public_classes.exists()) {
				all_public_bin = new String[list_public_jars.length +1];
				all_public_bin[0] = dest_public_classes.getPath();
				main_index++;
			} else {
				all_public_bin = new String[list_public_jars.length];
			}
			for (int i = 0; i < list_public_jars.length; i++) {
				all_public_bin[main_index++] =  list_public_jars[i].getPath();
			}
			if (all_public_bin.length > 0) {
					aInfo.setFilesForClassloader(all_public_bin);
			}

		} catch (IOException io) {
    Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Error during deployment of ''{0}'': failed to access path to public classes or libraries.", new Object[] { applicationName }, io);
			throw new DeploymentException("[WD container] Error setting  class  files.", io);
		}
  if (logger.beLogged(Severity.INFO)) {
    logger.infoT("deploy", "Deploy(" + applicationName + ") successfull .");
  }
		// notify listeners about deploy;
		if (statelisteners != null) {
			IDOStateListener[] listenerArray = new IDOStateListener[0];
			synchronized (statelisteners) {
				listenerArray = (IDOStateListener[]) statelisteners.toArray(new IDOStateListener[statelisteners.size()]);
			}
			for (int i = 0; i < listenerArray.length; i++) {
				try {
					listenerArray[i].onDeploy(applicationName);
				} catch (Throwable t) {
      Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to deploy application ''{0}'' for deployment state listener ''{1}''.", new Object[] { applicationName, listenerArray[i].getClass().getName() }, t);
					// Unlike start, stop and remove, a failing listener aborts deploy with a
					// DeploymentException, even though the application is already cached and
					// configured; the remaining listeners are not called.
					throw new DeploymentException("Failed to deploy application " + applicationName + ". Reason = " + t.getMessage());
				}
			}
		}

		return aInfo;
	}
	//---------------------------------//
	private void makePortalReferences(final ApplicationDeployInfo aInfo, PApplication app) {

		// portal-aware references
		final String[] refs = app.getReferences(6);
		// References of type 6 are published as hard references to applications. With none, no
		// references are set on the deploy info.
		if (refs == null || refs.length == 0) {
			return ;
		}
		ReferenceObjectIntf[] aInfoRefs = new ReferenceObjectIntf[refs.length];
		for (int i = 0; i < refs.length; i++) {
		
			// Holds one reference. writeObject and readObject handle the four strings in the same
			// fixed order, and that order must stay matched.
			ReferenceObjectIntf ref = new ReferenceObjectIntf() {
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

				public void setReferenceProviderName(String referenceProviderName) {
					this.refProviderName = referenceProviderName;
				}

				public void setReferenceTarget(String referenceTarget) {
					this.refTarget = referenceTarget;
				}

				public void setReferenceTargetType(String _referenceTargetType) throws IllegalArgumentException {
					this.refTargetType = _referenceTargetType;
				}

				public void setReferenceType(String _referenceType) throws IllegalArgumentException {
					this.refType = _referenceType;
				}

				private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
					oos.writeObject(this.refProviderName);
					oos.writeObject(this.refTarget);
					oos.writeObject(this.refTargetType);
					oos.writeObject(this.refType);
				}

				private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, ClassNotFoundException {
					this.refProviderName=(String)ois.readObject();
					this.refTarget=(String)ois.readObject();
					this.refTargetType=(String)ois.readObject();
					this.refType=(String)ois.readObject();
				}
			};

			final String refs_i = refs[i];
			// Each entry is "provider/target", split at the first slash. Example: "prov/app" gives
			// slash 4, provider "prov" and target "app"; "a/b/c" gives "a" and "b/c". With no
			// slash, indexOf gives -1 and substring(0, -1) throws.
			final int slash = refs_i.indexOf("/"); //provider/target
			final String providerName = refs_i.substring(0, slash);
			ref.setReferenceProviderName(providerName);
			final String targetName = refs_i.substring(slash+1);
			ref.setReferenceTarget(targetName);
			ref.setReferenceTargetType("application");
			ref.setReferenceType("hard");
			aInfoRefs[i] = ref;
		}

		aInfo.setReferences(aInfoRefs);
	}
	//---------------------------------//

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#notifyDeployedComponents(java.lang.String, java.util.Properties)
	 */
	public void notifyDeployedComponents(String applicationName, Properties props)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareDeploy(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void prepareDeploy(String applicationName, Configuration configuration)
		throws DeploymentException, WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitDeploy(java.lang.String)
	 */
	public void commitDeploy(String applicationName) throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackDeploy(java.lang.String)
	 */
	public void rollbackDeploy(String applicationName) throws WarningException {
  if (logger.beLogged(Severity.INFO)) {
    logger.infoT("rollbackDeploy", "RollbackDeploy(" + applicationName + ").");
  }
		// Rolling back a deploy removes the files and cache entry and sends onRemove to listeners.
		removeUltimate(applicationName);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#needUpdate(java.io.File[], com.sap.engine.services.deploy.container.ContainerDeploymentInfo, java.util.Properties)
	 */
	public boolean needUpdate(
		File[] archiveFiles,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException, WarningException {
		// Every redeploy is reported as needing an update, and needStopOnUpdate below always asks
		// for a stop.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#needStopOnUpdate(java.io.File[], com.sap.engine.services.deploy.container.ContainerDeploymentInfo, java.util.Properties)
	 */
	public boolean needStopOnUpdate(
		File[] archiveFiles,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException, WarningException {
		dump(3, " ****************  needStopOnUpdate ");
		return true;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#makeUpdate(java.io.File[], com.sap.engine.services.deploy.container.ContainerDeploymentInfo, java.util.Properties)
	 */
	public ApplicationDeployInfo makeUpdate(
		File[] archiveFiles,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException {

		// Redeploys from scratch and raises the global version by one. Example: a stored "3" gives
		// 4; a missing entry (NameNotFoundException) leaves 0; non-numeric text throws a
		// DeploymentException.
		int globalVersion = 0;
		try {
			final Configuration applicationConfig = dInfo.getConfiguration();
			Configuration wdsub = applicationConfig.getSubConfiguration(CONTAINER_NAME);
			globalVersion = Integer.parseInt((String) wdsub.getConfigEntry("version"));
			globalVersion++;
		} catch (NameNotFoundException ok) {
		} catch (Exception e) {
			throw new DeploymentException("Failed to read global version of application " + dInfo.getApplicationName(), e);
		}

		// The old files, cache entry and configuration subtree are removed so that deploy can
		// create them again; a failure to delete the subtree is ignored.
		removeUltimate( dInfo.getApplicationName());
		try {
			dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
		} catch (ConfigurationException cex) {
		}

		// deploy writes "0" to both global and local versions. The steps after it overwrite both
		// with the raised number, so a node whose local version is older finds a mismatch in
		// downloadApplicationFiles and downloads again.
		ApplicationDeployInfo appDeployInfo = deploy(archiveFiles, dInfo, props);

		try {
			final Configuration applicationConfig = dInfo.getConfiguration();
			Configuration wdsub = applicationConfig.getSubConfiguration(CONTAINER_NAME);

			wdsub.deleteConfigEntry("version");
			wdsub.addConfigEntry("version", String.valueOf(globalVersion));
		} catch (Exception e) {
			throw new DeploymentException("Failed to write global version of application " + dInfo.getApplicationName(), e);
		}
		try {
			writeLocalVersionNumber(dInfo.getApplicationName(), globalVersion);
		} catch (IOException e) {
   if (logger.beLogged(Severity.INFO)) {
     logger.infoT("makeUpdate", "Failed to write local version of application "+ dInfo.getApplicationName()+".");
   }
		}
		return appDeployInfo;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#notifyUpdatedComponents(java.lang.String, com.sap.engine.frame.core.configuration.Configuration, java.util.Properties)
	 */
	public void notifyUpdatedComponents(
		String applicationName,
		Configuration applicationConfig,
		Properties props)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareUpdate(java.lang.String)
	 */
	public void prepareUpdate(String applicationName)
		throws DeploymentException, WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitUpdate(java.lang.String)
	 */
	public ApplicationDeployInfo commitUpdate(String applicationName)
		throws WarningException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackUpdate(java.lang.String, com.sap.engine.frame.core.configuration.Configuration, java.util.Properties)
	 */
	public void rollbackUpdate(
		String applicationName,
		Configuration applicationConfig,
		Properties props)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#remove(java.lang.String)
	 */
	public void remove(String applicationName)
		throws DeploymentException, WarningException {
		removeUltimate(applicationName);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#downloadApplicationFiles(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void downloadApplicationFiles(String applicationName, Configuration applicationConfig)
		throws DeploymentException, WarningException {
		// Re-extracts this node's copy from the archive stored in configuration when the local and
		// global versions differ. Example: local 2 and global 3 trigger a download and extraction,
		// after which local becomes 3; local 3 and global 3 return at once.
		final String tempfilename = applicationName;
		
		InputStream in = null;
		FileOutputStream out = null;
		File tempparfile = null;
		try {
			final Configuration wdsub = applicationConfig.getSubConfiguration(CONTAINER_NAME);
			final File appRoot = new File(dcomm.getMyWorkDirectory(applicationName));
			
		
			int globalversion,localversion;
			globalversion = -1;
			localversion = -1;
			try {
				// A missing or unreadable local file gives -1, which forces a download unless the
				// global version is also -1.
				localversion = readLocalVersionNumber(applicationName);
			} catch (IOException e) {
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("downloadApplicationFiles", "Failed to read local version of application " + applicationName + ". Reason = " + e.getMessage());
    }
				localversion = -1;
			}
			try {
				// The global version must be readable and numeric, unlike the local one.
				globalversion = Integer.parseInt((String) wdsub.getConfigEntry("version"));
			} catch (Exception e) {
				throw new DeploymentException("Failed to read global version of application " + applicationName, e);
			}

   if (logger.beLogged(Severity.INFO)) {
     logger.infoT("downloadApplicationFiles", "[download(" + applicationName + ")] local version = " + localversion + " ,"+ "  global version=" + globalversion);
   }
			if (globalversion == localversion) {
				return; // synced
			}
			in = wdsub.getFile(WEBDYNPRO_EXTENTION);
			// The archive is written to tempDir as the application name plus ".wda". If that file
			// cannot be opened, "downloadfile.wda" in the same directory is used instead.
			tempparfile = new File(tempDir, tempfilename + WEBDYNPRO_EXTENTION);
			final File parent = tempparfile.getParentFile();

			parent.mkdirs();

			try {
				out = new FileOutputStream(tempparfile);
				Procedures.switchio(in, out);
			} catch (java.io.FileNotFoundException e) {
    if (logger.beLogged(Severity.INFO)) {
      logger.infoT("downloadApplicationFiles", "Failed to find file ''{0}''.", new Object[] { tempparfile.getAbsolutePath() });
    }
				tempparfile = new File(parent, "downloadfile" + WEBDYNPRO_EXTENTION);
				out = new FileOutputStream(tempparfile);
				Procedures.switchio(in, out);
			}
			ArchiveParser archparser = new ArchiveParser(applicationName, rootDir, appRoot);
			// This PApplication is only used to extract the archive and is not put into parmap; a
			// later start loads the application from the extracted files.
			PApplication wda = new PApplication(archparser, this);
			boolean xmlchange = true; // force new XML reparsing
   if (logger.beLogged(Severity.INFO)) {
    logger.infoT("downloadApplicationFiles", "Download(" + applicationName + ").Archive downloaded ");
   }
			wda.process(tempparfile, xmlchange);
			try {
				// The local version is written only after extraction succeeds, so a failed
				// extraction leaves the versions unequal and the next call tries again.
				writeLocalVersionNumber(applicationName, globalversion);
			} catch (IOException e) {
     if (logger.beLogged(Severity.INFO)) {
      logger.infoT("downloadApplicationFiles", "Failed to write local version for application " + applicationName + ". Reason = " + e.getMessage());
     }
			}

		} catch (Exception e) {
   // Any failure, including a parse error, is logged as fatal and wrapped; both streams are closed
   // in finally either way.
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Failed to synchronize application ''{0}'' from database.", new Object[] { applicationName }, e);
			throw new DeploymentException("Unexpected Exception ", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
       Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close input stream during application download.", e);
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
       Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close output stream during application download.", e);
				}
			}

		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareStart(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void prepareStart(String applicationName, Configuration applicationConfig)
		throws DeploymentException, WarningException {

		try {
			// Starting happens in the prepare phase; any exception becomes a DeploymentException,
			// and rollbackStart then runs the stop path.
			startInternal(applicationName);
		} catch (Exception e) {
   Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Error occured during preparation of application startup.", e);
			throw new DeploymentException(e.toString(), e);
		}

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitStart(java.lang.String)
	 */
	public void commitStart(String applicationName) throws WarningException {

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackStart(java.lang.String)
	 */
	public void rollbackStart(String applicationName) throws WarningException {
		// Reuses the stop path, so dependants are stopped and listeners get onStop.
		stopUltimate(applicationName);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareStop(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void prepareStop(String applicationName, Configuration applicationConfig)
		throws DeploymentException, WarningException {

		// Stopping is done here, in prepare; commitStop does nothing further.
		stopUltimate(applicationName);

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitStop(java.lang.String)
	 */
	public void commitStop(String applicationName) throws WarningException {

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackStop(java.lang.String)
	 */
	public void rollbackStop(String applicationName) throws WarningException {
		// Always throws IllegalStateException; a stopped application is not restarted by this
		// container.
		throw new IllegalStateException("Webdynpro container : cannot rollback stop !!! To be  fixed in deploy service .");
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#notifyRuntimeChanges(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void notifyRuntimeChanges(
		String applicationName,
		Configuration appConfig)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareRuntimeChanges(java.lang.String)
	 */
	public void prepareRuntimeChanges(String applicationName)
		throws DeploymentException, WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitRuntimeChanges(java.lang.String)
	 */
	public ApplicationDeployInfo commitRuntimeChanges(String applicationName)
		throws WarningException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackRuntimeChanges(java.lang.String)
	 */
	public void rollbackRuntimeChanges(String applicationName) throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#getClientJar(java.lang.String)
	 */
	public File[] getClientJar(String applicationName) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#addProgressListener(com.sap.engine.services.deploy.container.ProgressListener)
	 */
	public void addProgressListener(ProgressListener listener) {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#removeProgressListener(com.sap.engine.services.deploy.container.ProgressListener)
	 */
	public void removeProgressListener(ProgressListener listener) {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#getCurrentStatus(java.lang.String)
	 */
	public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#needStopOnSingleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[], com.sap.engine.services.deploy.container.ContainerDeploymentInfo, java.util.Properties)
	 */
	public boolean needStopOnSingleFileUpdate(
		FileUpdateInfo[] files,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException, WarningException {
		// Single-file updates are always reported as needing a stop, yet makeSingleFileUpdate and
		// commitSingleFileUpdate throw UnsupportedOperationException.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#makeSingleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[], com.sap.engine.services.deploy.container.ContainerDeploymentInfo, java.util.Properties)
	 */
	public ApplicationDeployInfo makeSingleFileUpdate(
		FileUpdateInfo[] files,
		ContainerDeploymentInfo dInfo,
		Properties props)
		throws DeploymentException {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#notifySingleFileUpdate(java.lang.String, com.sap.engine.frame.core.configuration.Configuration, java.util.Properties)
	 */
	public void notifySingleFileUpdate(
		String applicationName,
		Configuration config,
		Properties props)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#prepareSingleFileUpdate(java.lang.String)
	 */
	public void prepareSingleFileUpdate(String applicationName)
		throws DeploymentException, WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#commitSingleFileUpdate(java.lang.String)
	 */
	public ApplicationDeployInfo commitSingleFileUpdate(String applicationName)
		throws WarningException {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#rollbackSingleFileUpdate(java.lang.String, com.sap.engine.frame.core.configuration.Configuration)
	 */
	public void rollbackSingleFileUpdate(String applicationName, Configuration config)
		throws WarningException {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#applicationStatusChanged(java.lang.String, byte)
	 */
	public void applicationStatusChanged(String applicationName, byte status) {
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.container.ContainerInterface#getResourcesForTempLoader(java.lang.String)
	 */
	public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.state.ManagementInterface#registerManagementListener(com.sap.engine.frame.state.ManagementListener)
	 */
	public void registerManagementListener(ManagementListener mnglistener) {
		this.mnglistener = mnglistener;
	}

	public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo info) throws DeploymentException {
		// Changes to additional application info are always refused, and needStopOnAppInfoChanged
		// reports that no stop is needed.
		return false;
	}

	public void appInfoChangedCommit(String applicationName) throws WarningException {

	}

	public void appInfoChangedRollback(String applicationName) throws WarningException {

	}

	public void makeAppInfoChange(String applicationName, AdditionalAppInfo info, Configuration config)
		throws DeploymentException {

	}

	public boolean needStopOnAppInfoChanged(String applicationName, AdditionalAppInfo info) {
		return false;
	}

	public void notifyAppInfoChanged(String applicationName) throws WarningException {

	}
	public void receive(int clusterID, int messageType, byte[] body, int offset, int length) {
		// Delivers each cluster message to every registered IMessageListener in registration
		// order, over a snapshot copy, so listeners may register or unregister during delivery. An
		// exception from one listener propagates and skips the rest.
		Iterator iter = Arrays.asList(messageListeners.toArray()).iterator();
		while (iter.hasNext()) {
			IMessageListener listener = (IMessageListener) iter.next();
			listener.receiveMessage(clusterID, messageType, body, offset, length);
		}
	}

	public MessageAnswer receiveWait(int clusterID, int messageType, byte[] body, int offset, int length)
		throws Exception {
		// No synchronous answers are given; this always returns null.
		return null;
	}

	private int readLocalVersionNumber(String applicationName) throws IOException {
		// Reads localversion.bin in the work directory as one UTF string and parses it; for
		// example "3" gives 3. A missing file throws FileNotFoundException, and non-numeric text
		// throws NumberFormatException, which is not an IOException. The initial -2 is never
		// returned, since parsing either yields a number or throws.
		int retval = -2;
		DataInputStream dins = null;
  try {
   final File fAppLocalVersion = new File(dcomm.getMyWorkDirectory(applicationName), "localversion.bin");

   dins = new DataInputStream(new FileInputStream(fAppLocalVersion));
   retval = Integer.parseInt(dins.readUTF());
  } finally {
   if (dins != null) {
    try {
     dins.close();
    } catch (IOException e) {
     Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close output stream during deployment of application ''{0}''.", new Object[] { applicationName }, e);
    }
   }

  }
		return retval;
	}
	private void writeLocalVersionNumber(String applicationName, int version)
		throws IOException {
		// Overwrites localversion.bin with the decimal string in writeUTF format, the form
		// readLocalVersionNumber expects. Open and write failures propagate; a close failure is
		// only logged.
		DataOutputStream douts = null;
		try {
			final File fAppLocalVersion = new File(dcomm.getMyWorkDirectory(applicationName), "localversion.bin");
			douts = new DataOutputStream(new FileOutputStream(fAppLocalVersion));
			douts.writeUTF(String.valueOf(version));
		} finally {
			if (douts != null) {
				try {
					douts.close();
				} catch (IOException e) {
     Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close output stream during deployment of application ''{0}''.", new Object[] { applicationName }, e);
				}
			}
		}
	}
 /**
  * Membership is by parmap key, not by loaded value, so applications that are seeded but not yet
  * loaded count.
  */
 boolean isWebDynproApplication(String name)
 { return parmap.containsKey(name); }

}
