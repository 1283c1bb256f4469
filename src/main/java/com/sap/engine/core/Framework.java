package com.sap.engine.core;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.NestedProperties;
import com.sap.engine.frame.ProcessEnvironment;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.Security;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public final class Framework {
	
	protected static final Location loc = Location.getLocation(Framework.class.getName(), "kernel.sda", "BC-JAS-COR");
	protected static final Category catServer = com.sap.tc.logging.Category.SYS_SERVER;
	private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER, "Critical");

	public static final String VERSION_PROPERTY = "SAP_J2EE_Engine_Version";
	
	// default version values, used when the manifest does not provide them
	private static final String DEFAULT_VERSION_MAJOR = "7";
	private static final String DEFAULT_VERSION_MINOR = "30";

	private static final String DEFAULT_VERSION_PERFORCE_SERVER = "0000";
	private static final String DEFAULT_VERSION_CHANGELIST = "00000";
	
	// this suffix is used when local build is used
	private static final String DEFAULT_VERSION_LOCAL_BUILD_SUFFIX = " dev build";
	
	private static Framework framework = null;
	private Hashtable managers;
	private Vector managerOrder;
	private ClassLoader frameLoader;
	private ClassLoader coreLoader;
	private String spLevel = "";
	private static String stringVersion = null;
	private static String serverID = null;
	private static String hostName = null;
	private boolean isWorking;
	
	private static final int SHUTDOWN_ERROR_EXIT_CODE = 999;
	
	/**
	 * Contains the kernel startup properties passed by the boot system. 
	 * Two types of objects are contained in the Properties:
	 * <ol><li>Pre-instantiated kernel services</li>
	 *     <li>Byte arrays containing the contents of the configuration
	 *         files read up to that point by the boot system, keyed by
	 *         either their kernel.properties name - when there is only
	 *         one instance in the start sequence at a time, or of a 
	 *         name that is the same as the path of their owning manager -
	 *         when multiple managers share the same config file type.</li>
	 * </ol>
	 */
	private static Properties kernelProperties = null;

	/** The runtime mode. Defines the possible modes of work of the server. */
	private static byte runtimeMode;
	
	/** The runtime action. Defines the run-time action the server has to perform. */
	private static byte runtimeAction;
	
	private static final String RUNTIME_MODE_SAFE_NAME = "SAFE";
	
	private static final String RUNTIME_MODE_NORMAL_NAME = "NORMAL";
	
	private static final String RUNTIME_ACTION_NONE_NAME = "NONE";
	
	private static final String RUNTIME_ACTION_UPGRADE_NAME = "UPGRADE";
	
	private static final String RUNTIME_ACTION_MIGRATE_NAME = "MIGRATE";
	
	private static final String RUNTIME_ACTION_APPLICATION_MIGRATE_NAME = "APPMIGRATE";
	
	private static final String RUNTIME_ACTION_CONVERT_NAME = "CONVERT";
	
	private static final String RUNTIME_ACTION_DEPLOY_NAME = "DEPLOY";
	
	private static final String RUNTIME_ACTION_EMERGENCY_NAME = "EMERGENCY";

	private static final String RUNTIME_ACTION_SWITCH_NAME = "SWITCH";
	
	/** Constant for normal work mode. */
	public static final byte RUNTIME_MODE_NORMAL = 0;
	
	/** Constant for safe work mode. */
	public static final byte RUNTIME_MODE_SAFE = 1;
	
	/** Constant for no run-time action. */
	public static final byte RUNTIME_ACTION_NONE = 0;
	
	/** Constant for "migrate" run-time action. */
	public static final byte RUNTIME_ACTION_MIGRATE = 1;
	
	/** Constant for "upgrade" run-time action. */
	public static final byte RUNTIME_ACTION_UPGRADE = 2;
	
	/** Constant for "convert" run-time action. */
	public static final byte RUNTIME_ACTION_CONVERT = 3;

	/** Constant for "deploy" run-time action. */
	public static final byte RUNTIME_ACTION_DEPLOY = 4;
	
	/** Constant for "application migration" run-time action. */
	public static final byte RUNTIME_ACTION_APPLICATION_MIGRATE = 5;

	/** Constant for "emergency" run-time action. */
	public static final byte RUNTIME_ACTION_EMERGENCY = 6;
	
	/** Constant for "switch" run-time action. */
	public static final byte RUNTIME_ACTION_SWITCH = 7;
	
	/**
	 * Framework constructor. Creates an instance of Framework. Can not be invoked more than once.
	 */
	public Framework(ClassLoader frameLoader) {
		Security.setProperty("combiner.provider", "com.sap.engine.system.SystemSubjectDomainCombiner");
		this.frameLoader = frameLoader;
		this.coreLoader = getClass().getClassLoader();
		managers = new Hashtable();
		managerOrder = new Vector();
		pe = new ProcessEnvironment();
		if (Framework.framework != null) {
			throw new RuntimeException("Framework is already defined");
		}
		Framework.framework = this;
		isWorking = false;
	}

	/**
	 * Checks the startup arguments and determines the runtime action and runtime mode.
	 */
	private void readRuntimeProps() {

		// The version is read first because start() aborts when it is null, before any system
		// property is set or any manager is loaded.
		stringVersion = readStringVersion();

		try {
			// A missing or empty parameter throws IllegalArgumentException, so both that case and
			// a non-numeric node index end in "unknown".
			serverID = getParamFromJStartup("j2ee/instance_id");
			
			// compute server's node ID based on the nodeIndex; a dispatcher's is the instance's with 00
			serverID += isDispatcher() ? "00" : (50L + Long.parseLong(JStartupFramework.getNodeIndex()));
			
		} catch (IllegalArgumentException iae) {
			serverID = "unknown";
		}

		try {
			// If this parameter is missing, the JVM's own local host name is used, and "localhost"
			// when even that cannot be resolved.
			hostName = getParamFromJStartup("SAPLOCALHOSTFULL");
		} catch (IllegalArgumentException iae) {
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException uhe) {
				hostName = "localhost";
			}
 
		}

		String mode = JStartupFramework.getRunMode();
		String action = JStartupFramework.getRunAction();

String msg = "Startup mode [{0}] and action [{1}] read";
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage(msg, mode, action));
SimpleLogger.trace(300, loc, "ASJ.krn_frm.000022", "Startup mode [{0}] and action [{1}] read", 
                   new Object[] {mode, action});

		// A null mode counts as NORMAL, and names match without regard to case, so "safe" selects
		// SAFE mode.
		if (mode == null || RUNTIME_MODE_NORMAL_NAME.equalsIgnoreCase(mode)) {
			runtimeMode = RUNTIME_MODE_NORMAL;
		} else if (RUNTIME_MODE_SAFE_NAME.equalsIgnoreCase(mode)) {
			runtimeMode = RUNTIME_MODE_SAFE;
SystemEnvironment.STD_OUT.println("WARNING: The server process is in SAFE mode. No applications will be started");
				SimpleLogger.log(400, catServer, loc, "ASJ.krn_frm.000032", 
				                 "The server process is in SAFE mode. No applications will be started");
		} else {
			// An unknown mode never stops startup; it falls back to NORMAL and leaves a warning on
			// standard out and in the trace.
			runtimeMode = RUNTIME_MODE_NORMAL;
			
msg = "Unknown startup mode [{0}]; startup mode [NORMAL] will be used";
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage("WARNING: " + msg, mode));
			SimpleLogger.trace(400, loc, "ASJ.krn_frm.000023", 
			                   "Unknown startup mode [{0}]; startup mode [NORMAL] will be used",
			                   new Object[] {mode});
		}

		// As with the mode, a null action means NONE, matching ignores case, and an unknown name
		// falls back to NONE with a warning.
		if (action == null || RUNTIME_ACTION_NONE_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_NONE;
		} else if (RUNTIME_ACTION_CONVERT_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_CONVERT;
		} else if (RUNTIME_ACTION_UPGRADE_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_UPGRADE;
		} else if (RUNTIME_ACTION_MIGRATE_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_MIGRATE;
		} else if (RUNTIME_ACTION_APPLICATION_MIGRATE_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_APPLICATION_MIGRATE;
		} else if (RUNTIME_ACTION_DEPLOY_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_DEPLOY;
		} else if (RUNTIME_ACTION_EMERGENCY_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_EMERGENCY;
		} else if (RUNTIME_ACTION_SWITCH_NAME.equalsIgnoreCase(action)) {
			runtimeAction = RUNTIME_ACTION_SWITCH;
		} else {
			runtimeAction = RUNTIME_ACTION_NONE;

msg = "Unknown startup action [{0}] for [{1}] mode; startup action [NONE] will be used";
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage("WARNING: " + msg, action, mode));
			SimpleLogger.trace(400, loc, "ASJ.krn_frm.000024", 
			                   "Unknown startup action [{0}] for [{1}] mode; startup action [NONE] will be used",
					           new Object[] {action, mode});
		}
	}
	
	/**
	 * Returns the runtime mode.
	 * @return the runtime mode.
	 * @see Framework#RUNTIME_MODE_NORMAL
	 * @see Framework#RUNTIME_MODE_SAFE
	 */
	public static byte getRuntimeMode() {
		return runtimeMode;
	}
	
	/**
	 * Returns the runtime action.
	 * @return the runtime action.
	 * @see Framework#RUNTIME_ACTION_NONE
	 */
	public static byte getRuntimeAction() {
		return runtimeAction;
	}
	
	/**
	 * Returns an object from the passed in via startup args properties instance.<b>NOTE:</b>
	 * The object is removed from the properties, so it can be retrieved only once.
	 * 
	 * @return - The object pre-instantiated by and passed in by the boot system.
	 */
	public static Object getKernelObject(String objectId) {
		// The entry is removed, so a second call with the same id returns null. This throws a
		// NullPointerException if start() has not yet stored the properties.
		return kernelProperties.remove(objectId);
	}
	
	/**
	 * Gets the contents of the configuration file passed in through the
	 * kernel startup properties as a byte array. 
	 * <p>Note, that a config file with a given filename can be queried for
	 * once! After a successful query the file contents are removed from the
	 * Properties object passed in the kernel.
	 * @param filename The name of the config file to be retrieved
	 * @return The contents of the config file as a byte array
	 */
	public static byte[] getKernelCfgFile(String filename) {
		// This is a one-shot read: the entry is removed, and the cast fails if the key holds a
		// kernel object instead of a byte array.
		return (byte[])kernelProperties.remove(filename);
	}
	
	/**
	 * Decorates the file contents received by the boot system reader in an 
	 * InputStream object, such that they can be further processed.
	 * @param filename The name of the configuration file whose datasource content should
	 *                 be retrieved.
	 * @return The configuration file contents wrapped in an input stream instance.
	 */
	public static InputStream getKernelCfgFileInputStream(String filename) {
		// A missing file yields null rather than an empty stream, so callers must check for null.
		byte[] array = (byte[])kernelProperties.remove(filename);
		if (array == null)
			return null;
		else 
			return new ByteArrayInputStream(array);
	}
	
	/**
	 * Starts the Framework instance, i.e. instantiates and starts the
	 * various managers in order that pre-registers the startup properties
	 * with the appropriate managers. Any other Framework instance must not
	 * be started during the lifetime of this Framework instance.
	 * @param props The Properties passed by the boot system. These contain
	 *              kernel wide objects instantiated by the boot system, as well
	 *              as unparsed configuration files.
	 *              <p>See {@link com.sap.engine.core.Framework#getKernelObject(java.lang.String)}
	 *              for retrieving those objects.</p>
	 */
	public synchronized boolean start(Properties props) {
		
		
		// The properties must be stored before any manager loads, because managers take their own
		// entries out of this object through the static getters.
		kernelProperties = props;
		readRuntimeProps();
		
		// Without a readable version from the boot jar's manifest the server does not start at
		// all.
		if(stringVersion==null){
			return false;
		}

		setSystemProperties();

String msg = "AS Java version [{0}] is starting server process [{1}] on host [{2}] ...";
SystemEnvironment.STD_OUT.println();
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage(msg, (stringVersion + " " + spLevel), serverID, hostName));
SystemEnvironment.STD_OUT.println();
		SimpleLogger.trace(300, loc, "ASJ.krn_frm.000025", 
		                   "AS Java version [{0}] is starting server process [{1}] on host [{2}] ...", 
    	                   new Object[] {stringVersion, serverID, hostName});

		// The repository is exported before the managers load, so it already exists while they
		// start.
		ManagerShellCommandsRepositoryImpl.exportRepository();
		
		long benchStart = System.currentTimeMillis();
		// Managers are loaded in kernel.properties order. If one fails, start() returns false
		// before startAdditionalLoad() runs.
		if(!loadManagers(this.kernelProperties)){
			return false;
		}
		// This second pass runs only after every manager has initialized, for work that needs all
		// managers present.
		startAdditionalLoad();
		long benchEnd = System.currentTimeMillis();

		long startTime = benchEnd - benchStart;

msg = "Server process [{0}] on host [{1}] started for [{2}] ms";
SystemEnvironment.STD_OUT.println();
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage(msg, serverID, hostName, Long.valueOf(startTime)));
SystemEnvironment.STD_OUT.println();
		LoggingUtilities.logAndTrace(300, catServer, loc, null, "ASJ.krn_frm.000001", null, null,
				                     "Server process [{0}] on host [{1}] started for [{2}] ms", 
		                             new Object[] {serverID, hostName, Long.valueOf(startTime)});

		// isWorking is set only after a complete start, and shutDown0 calls shutAllDown only when
		// it is true.
		isWorking = true;
		
		// This wakes threads waiting on startMonitor, and only once the server counts as working.
		synchronized (startMonitor) {
			startMonitor.notifyAll();
		}

		try {
			// The main thread parks here on the Framework monitor. wait() releases that monitor,
			// which is what lets shutDown0 enter its synchronized block on the same object.
			wait();
			return true;
		} catch (InterruptedException exception) {

msg = "Server process [{0}] on host [{1}] shutting down; main thread was interrupted";
SystemEnvironment.STD_OUT.println(LogHelper.buildMessage("FATAL: " + msg, serverID, hostName));
	        LoggingUtilities.logAndTrace(600, catServerCritical, loc, exception, 
	                                     "ASJ.krn_frm.000003", null, null,
	                                     "Server process [{0}] on host [{1}] shutting down; main thread was interrupted", 
	                                     new Object[] {serverID, hostName});
			return false;
		}
	}
	
	/**
	 * Returns the only Framework instance in the system.
	 * @return The Framework.
	 */
	public static com.sap.engine.core.Framework getFramework() {
		return com.sap.engine.core.Framework.framework;
	}
	
	/**
	 * Loads all managers listed in the managers order. This method is called
	 * by start().
	 * @return true manager started successfully, otherwise false
	 */
	private boolean loadManagers( Properties properties) {

		Vector bootClasses;
		int i;
		try {
			// readOrder fills managerOrder and returns the boot classes in the same order, so
			// index i in both lists refers to the same manager.
			bootClasses = readOrder();
			i = 0;
		} catch (Exception e) {
			String msg = "Server process [{0}] on host [{1}] failed to start; cannot read the managers startup order";
			SystemEnvironment.STD_OUT.println();
			SystemEnvironment.STD_OUT.println(LogHelper.buildMessage("FATAL: " + msg, serverID, hostName));
			SystemEnvironment.STD_OUT.println();
	        LoggingUtilities.logAndTrace(600, catServerCritical, loc, e, 
	        	                         "ASJ.krn_frm.000038", null, null,
	        	                         "Server process [{0}] on host [{1}] failed to start; cannot read the managers startup order", 
	        	                         new Object[] {serverID, hostName});
			return false;
		}

		for (; i < managerOrder.size(); i++) {
			// A false result stops the load, and the managers loaded earlier are shut down in
			// reverse order with empty properties.
			if (!loadSingleManager((String) managerOrder.elementAt(i), (String) bootClasses.elementAt(i), properties)) {
				for (int j = i - 1; j > 0; j--) {
					Manager manager = (Manager) managers.get(managerOrder.elementAt(j));
					manager.shutDown(new Properties());
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Shuts all managers down. This method is called by shutDown() and
	 * should never be called directly.
	 */
	private void shutAllDown(Properties props) {

		String shutdownMessage = "Server process [{0}] on host [{1}] is shutting down";
		SystemEnvironment.STD_OUT.println();
		SystemEnvironment.STD_OUT.println(LogHelper.buildMessage(shutdownMessage, serverID, hostName));
		SystemEnvironment.STD_OUT.println();
		SimpleLogger.log(300, catServer, loc, "ASJ.krn_frm.000004", 
		                 "Server process [{0}] on host [{1}] is shutting down", 
		                 new Object[]{serverID, hostName});
		// The message text itself is used as the trace message here.
		SimpleLogger.trace(300, loc, shutdownMessage, new Object[] {serverID, hostName});

		// With no managers registered, the method returns early, so isWorking stays unchanged.
		if(this.managerOrder.size()==0){
			return;
		}
		// Managers stop in reverse load order, so each one stops before the managers it was loaded
		// after.
		while (this.managerOrder.size() != 0) {
			String lastManagerName = (String) this.managerOrder.lastElement();
			SystemEnvironment.STD_OUT.print("Stopping [" + lastManagerName + "]... ");
			long startTime = System.currentTimeMillis();
			// The name leaves the order before shutDown is called, so a manager that throws is not
			// retried, and the loop always ends.
			this.managerOrder.removeElement(lastManagerName);
			try {
				Manager lastManager = (Manager) (this.managers.get(lastManagerName));
				lastManager.shutDown(props);
			    SystemEnvironment.STD_OUT.println("[" + (System.currentTimeMillis() - startTime) + "] ms");
				// The manager is removed from the map only when it stopped without an exception; a
				// failed one stays reachable through getManager.
				this.managers.remove(lastManagerName);
			} catch (Exception exception) {
				
				shutdownMessage = "Manager [{0}] failed to stop due to:";
				SystemEnvironment.STD_OUT.println();
				SystemEnvironment.STD_OUT.println(LogHelper.buildMessage("ERROR: " + shutdownMessage, lastManagerName));
				SystemEnvironment.STD_OUT.println();
				exception.printStackTrace(SystemEnvironment.STD_ERR);
				SimpleLogger.traceThrowable(500, loc, exception, 
						                    "ASJ.krn_frm.000006", shutdownMessage, 
						                    new Object[]{lastManagerName});
			}
		}
		isWorking = false;
	}

    private static int currentExitCode;
    private static Properties currentExitProps;
    /**
     * Once set, this flag is never cleared, so only the first shutdown request in the process
     * takes effect, and later calls return at once.
     */
    private static boolean alreadyShutDown = false;
    private static final Object shutdownSynch = new Object();
	public static void shutDown(Properties props) {
		shutDown(0, props);
	}
	/**
	 * The actual work runs on a new thread, so the calling thread does not wait for all managers
	 * to stop. This also holds if the caller is itself one of the managers.
	 */
	public static void shutDown(final int exitCode, Properties props) {
		synchronized (shutdownSynch) {
			if (alreadyShutDown)
			    return;
			alreadyShutDown = true;
			currentExitCode = exitCode;
            currentExitProps = props;
            // The exception is created only so the trace records the stack of the caller that
            // started the shutdown.
            SimpleLogger.traceThrowable(300, loc, new Exception("Framework.shutDown(int, Properties) invoked by:"),
                                        "ASJ.krn_frm.000040", "Shutdown with exit code [{0}] was initiated on [{1}]",
                                        new Object[] {Integer.valueOf(exitCode), new Date()});
			new Thread() {
				public void run() {
					try {
						shutDown0(currentExitCode, currentExitProps);
					} catch (OutOfMemoryError e) {
						// An OutOfMemoryError during shutdown goes to the process environment
						// handler instead of ending only this thread.
						ProcessEnvironment.handleOOM(e);
					}
				}
			}.start();
		}
	}
	private static void shutDown0(int exitCode, Properties props) {
		long benchStart = System.currentTimeMillis();
		// This lock is the same monitor start() waits on, so shutdown proceeds only once start()
		// has released it, either in wait() or after returning.
		synchronized (com.sap.engine.core.Framework.framework) {
			try {
			  // If the server never finished starting, no manager is stopped here, but the finally
			  // block still exits the process with the requested code.
			  if (framework.isWorking) {
	              try {
			          framework.shutAllDown(props);
        					
        	          String msg = "Server process [{0}] on host [{1}] stopped for [{2}] ms with exit code [{3}]";
        	          SystemEnvironment.STD_OUT.println();
        	          SystemEnvironment.STD_OUT.println(LogHelper.buildMessage(msg, serverID, hostName, 
        	                                                                   Long.valueOf(System.currentTimeMillis() - benchStart), 
        	                                                                   Integer.valueOf(exitCode)));
        	          SystemEnvironment.STD_OUT.println();
        					
        	          SimpleLogger.log(300, catServer, loc, "ASJ.krn_frm.000007", 
        	                           "Server process [{0}] on host [{1}] stopped for [{2}] ms with exit code [{3}]",
        	                           new Object[]{serverID, hostName, Long.valueOf(System.currentTimeMillis() - benchStart), Integer.valueOf(exitCode)});
        	          SimpleLogger.trace(300, loc, msg, 
        	                             new Object[]{serverID, hostName, Long.valueOf(System.currentTimeMillis() - benchStart), Integer.valueOf(exitCode)});
              } catch (Exception exception) {
                  String msg = "Server process [{0}] on host [{1}] failed to shutdown with exit code [{2}] due to:";
        	      SystemEnvironment.STD_OUT.println("WARNING: " + LogHelper.buildMessage(msg, serverID, hostName, Integer.valueOf(exitCode)));
        	      exception.printStackTrace(SystemEnvironment.STD_OUT);
        	      SimpleLogger.traceThrowable(400, loc, exception, 
        	    		                      "ASJ.krn_frm.000026", msg, new Object[] {serverID, hostName, Integer.valueOf(exitCode)});
        	      // A failed shutdown exits with 999, not the requested code. System.exit does not
        	      // return normally, so the finally exit does not override it.
        	      System.exit(SHUTDOWN_ERROR_EXIT_CODE);
              }
			  }
			} finally {
			  // The process always ends here, whether or not the managers stopped.
			  System.exit(exitCode);
			}
		}
	}

	/**
	 * Returns the manager by a given name.
	 * @param managerName The name of the manager to be returned.
	 * @return The Manager.
	 */
	public static com.sap.engine.core.Manager getManager(String managerName) {
		// This returns null for an unknown name. It depends on the singleton having been created.
		return (Manager) com.sap.engine.core.Framework.framework.managers.get(managerName);
	}
	
	/**
	 * Returns the list with the names of all start-up registered managers.<p>
	 * <b>NOT TO BE USED BY APPLICATIONS</b>
	 * @return list of names of started managers.
	 */
	public static String[] listOnlyManagers() {
		// The result is a fresh array, so callers cannot change the load order through it.
		Object[] objArr = com.sap.engine.core.Framework.framework.managerOrder.toArray();
		String[] res = new String[objArr.length];
		System.arraycopy(objArr, 0, res, 0, objArr.length);
		return res;
	}
	
	/**
	 * This method is called to start those services who need Managers to 
	 * be started before them.
	 */
	private void startAdditionalLoad() {
		for (int i = 0; i < managerOrder.size(); i++) {
        	((Manager) managers.get(managerOrder.elementAt(i))).loadAdditional();
        }
	}
	
	/**
	 * Loads a single manager.
	 * @param managerName The name of the manager to be loaded.
	 * @return true manager loaded sucessfully, otherwise false
	 */
	private boolean loadSingleManager(String managerName, String bootClass, Properties props) {
		// A duplicate name in kernel.properties counts as success without loading a second
		// instance.
		if (managers.containsKey(managerName)) {

SimpleLogger.trace(100, loc, "ASJ.krn_frm.000027", "Manager [{0}] already loaded",
	               new Object[] {managerName});
			return true;
		}
		// Only names listed in managerOrder may be loaded. Any other name is reported and fails
		// the startup.
		if (managerOrder.contains(managerName)) {
			try {
				long benchStart = System.currentTimeMillis();
				Class managerClass = coreLoader.loadClass(bootClass);
				Manager manager = (Manager) managerClass.newInstance();
				Object obj;

				// The manager's section is removed from the kernel properties, so it can be taken
				// only once. It must be a nested Properties object, not a byte array or null.
				obj = props.remove(managerName);

				if(obj  == null || !( obj instanceof Properties)) {
					 						
String msg = "Server process failed to start; manager [{0}] could not be started due to missing properties";
SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, managerName));
SystemEnvironment.STD_OUT.println("Listing all manager's properties:");
// The whole remaining property set is printed to help find the key that is missing.
SystemEnvironment.STD_OUT.println(props);
SystemEnvironment.STD_OUT.println();
					SimpleLogger.log(600, catServerCritical, loc, "ASJ.krn_frm.000010", 
					                 "Server process failed to start; manager [{0}] could not be started due to missing properties",
					                 new Object[]{managerName});
					SimpleLogger.trace(600, loc, "ASJ.krn_frm.000011",
					                   "Listing all manager's properties: [{0}]", new Object[] {props});
					return false;

				}

				// The manager is registered before init(), so getManager already finds it while it
				// initializes.
				NestedProperties managerProperties = new NestedProperties((Properties) obj);
				
				//the manager should be loaded before init
				
				managers.put(managerName, manager);
				
				SystemEnvironment.STD_OUT.print("Loading [" + managerName + "]... ");
				// ServiceManager gets its own line, and a separate "started for" line, in the
				// console progress output.
				if ("ServiceManager".equals(managerName)) {
					SystemEnvironment.STD_OUT.println();
				}
				// Every manager receives the engine version in its own properties.
				managerProperties.setProperty(Framework.VERSION_PROPERTY, stringVersion);
				boolean result = manager.init(managerProperties);
				
				if (result){
					long benchEnd = System.currentTimeMillis();
					long bench = benchEnd - benchStart;
					if ("ServiceManager".equals(managerName)) {
						SystemEnvironment.STD_OUT.println("[ServiceManager] started for [" + bench + "] ms");
						SystemEnvironment.STD_OUT.println();
					} else {
						SystemEnvironment.STD_OUT.println("[" + bench + "] ms ");
					}
					SimpleLogger.trace(300, loc, "ASJ.krn_frm.000028", 
					                   "[{0}] started for [{1}] ms", new Object[] {managerName, Long.valueOf(bench)});
				}
				else {
					
String msg = "Server process failed to start; manager [{0}] could not be started";
SystemEnvironment.STD_OUT.println();
SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, managerName));
SystemEnvironment.STD_OUT.println();
					SimpleLogger.log(600, catServerCritical, loc, 
					                 "ASJ.krn_frm.000012", msg, new Object[]{managerName});
				}
				// On a false result the manager stays in the managers map. loadManagers then
				// starts the rollback.
				return result;
	        } catch (ClassNotFoundException cnfException) {
	        	
    			String msg = "Server process failed to start; manager [{0}] could not be started due to missing boot class [{1}]";
    			SystemEnvironment.STD_OUT.println();
    			SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, managerName, bootClass));
    			cnfException.printStackTrace(SystemEnvironment.STD_ERR);
    			SystemEnvironment.STD_OUT.println();
    			LoggingUtilities.logAndTrace(600, catServerCritical, loc, 
    					                     cnfException, "ASJ.krn_frm.000013", 
    					                     null, null,
    					                     "Server process failed to start; manager [{0}] could not be started due to missing boot class [{1}]",
    				                         new Object[] {managerName, bootClass});
				return false;
	        } catch (IllegalAccessException iaException) {
	        	
	        	String msg = "Server process failed to start; manager [{0}] could not be started";
	        	SystemEnvironment.STD_OUT.println();
	        	SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, managerName));
				iaException.printStackTrace(SystemEnvironment.STD_ERR);
    			LoggingUtilities.logAndTrace(600, catServerCritical, loc, 
    					                     iaException, "ASJ.krn_frm.000015", 
    					                     null, null, 
    					                     "Server process failed to start; manager [{0}] could not be started",
    					                     new Object[] {managerName});
				return false;
	        } catch (InstantiationException iException) {
	        	
	        	String msg = "Server process failed to start; manager [{0}] could not be started";
	        	SystemEnvironment.STD_OUT.println();
	        	SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, managerName));
				iException.printStackTrace(SystemEnvironment.STD_ERR);
    			LoggingUtilities.logAndTrace(600, catServerCritical, loc, 
    					                     iException, "ASJ.krn_frm.000017",
    					                     null, null,
    					                     "Server process failed to start; manager [{0}] could not be started",
    					                     new Object[] {managerName});
    			
	        	return false;
	        }

		} else {
	        String msg = "Server process failed to start; unkown manager [{0}]";
	        SystemEnvironment.STD_OUT.println();
	        SystemEnvironment.STD_OUT.println("WARNING: " + LogHelper.buildMessage(msg, managerName));
	        SystemEnvironment.STD_OUT.println();
			SimpleLogger.log(600, catServerCritical, loc, "ASJ.krn_frm.000009", msg, 
			                 new Object[]{managerName});
			return false;
		}
	}
	
	/**
	 * Reads the version of the SAP J2EE Engine
	 */
    private String readStringVersion(){
		String method = "readStringVersion()";

		String bootJar = "sap.com~tc~bl~jkernel_boot~impl.jar";

		ClassLoader loader = getClass().getClassLoader();
		
		try {
			// This searches every manifest visible to the core loader. Only the one inside the
			// kernel boot jar carries the version.
			Enumeration enumLoaderResources = loader.getResources("META-INF/MANIFEST.MF");
			
			URL bootUrl = null;
				
			while (enumLoaderResources.hasMoreElements()) {
				URL next = (URL) enumLoaderResources.nextElement();
				// The match is on the jar URL suffix, so a boot jar of the same name under any
				// directory is accepted.
				if (next.getPath().endsWith(bootJar + "!/META-INF/MANIFEST.MF")) {
					bootUrl = next;
					break;
				}
			}
			
			if (bootUrl == null) {
				
				
String msg = "AS Java version missing. Cannot find [{0}] manifest.";
SystemEnvironment.STD_OUT.println("ERROR:" + LogHelper.buildMessage(msg, bootJar));
	
				SimpleLogger.trace(500, loc, "ASJ.krn_frm.000033", 
				                   "AS Java version missing. Cannot find [{0}] manifest.", new Object[] {bootJar});
				return null; 
			}
							
			// Each value starts from a default, so a manifest without the matching header still
			// produces a version string.
			String line;
			String majorVersion = DEFAULT_VERSION_MAJOR;
			String minorVersion = DEFAULT_VERSION_MINOR;
			
			String perforceServer = DEFAULT_VERSION_PERFORCE_SERVER;
			String changeListNumber = DEFAULT_VERSION_CHANGELIST;
			
			String buildVersion = null;
			String spNumber;
			BufferedReader reader = null;

			try {
				InputStream is = bootUrl.openStream();
				reader = new BufferedReader(new InputStreamReader(is));

                int dot;
        
				while ((line=reader.readLine()) != null) {
					line = line.trim();
					if(line.startsWith("Implementation-Version:")) {
						line = line.substring("Implementation-Version:".length()).trim();
						
						// Example: "Implementation-Version: 7.30.12.0000" gives major "7", minor
						// "30", and build "12" after the trailing ".0000" is stripped.
						dot = line.indexOf('.');
						if(dot != -1) {
							majorVersion = line.substring(0, dot);
							int dot2 = line.indexOf('.', dot + 1);
							if (dot2 != -1) {
								
								// The minor part is capped at two characters: "7.305.1" gives
								// minor "30". Without a second dot, the minor stays at its default
								// and the build stays null.
								int minorVerRightMargin = Math.min(dot2, (dot + 3));
								minorVersion = line.substring(dot + 1, minorVerRightMargin);

								if(dot2 + 1 <= line.length()) {
									buildVersion = line.substring(dot2 + 1);
									if(buildVersion.endsWith(".0000")) {
										buildVersion = buildVersion.substring(0, buildVersion.length() - ".0000".length());
									}
								}
							}
						}
					} else if(line.startsWith("Perforce-Server:")) {
						line = line.substring("Perforce-Server:".length());
						// Only the text after the last colon is kept, so a value such as
						// "host:1234" keeps "1234".
						dot = line.lastIndexOf(':');
						if(dot != -1) {
							perforceServer = line.substring(dot + 1).trim();
						}
						
					}  else if(line.startsWith("Changelist:")) {
						changeListNumber = line.substring("Changelist:".length()).trim();
					} else if (line.startsWith("release:")) {
						spNumber = line.substring("release:".length(), line.length()).trim();
						// Values of six characters or fewer are used as they are. For longer ones,
						// the two characters before the last four are taken when numeric:
						// "abc05_REL" gives "05".
						if (spNumber.length() > 6) {
							// take the two digits in front of the trailing "_REL"-long suffix, if numeric
							String spNumberTmp = spNumber.substring(spNumber.length() - ("_REL".length()) - 2, spNumber.length() - "_REL".length());
							try {
								Integer.parseInt(spNumberTmp);
								spNumber = spNumberTmp;
							} catch (NumberFormatException nfe) {
							}
						}
						
						this.spLevel = "SP " + spNumber;
					}
				}
			
			} finally {
				if (reader != null) {
					// Closing the reader also closes the manifest stream it wraps.
					reader.close();
                }
			}

			
			// An empty part, for example from ".30.1", falls back to the default.
			if(majorVersion.length() == 0) {
				majorVersion = DEFAULT_VERSION_MAJOR;
			}

			if(minorVersion.length() == 0) {
				minorVersion = DEFAULT_VERSION_MINOR;
			}

			// A server or changelist value that is not a valid int is replaced by its default. An
			// empty value is left as it is.
			if(!perforceServer.equals(DEFAULT_VERSION_PERFORCE_SERVER) && perforceServer.length() > 0) {
				try {
					Integer.parseInt(perforceServer);
				} catch(NumberFormatException e) {
					perforceServer = DEFAULT_VERSION_PERFORCE_SERVER;	
				}
			}

			if(!changeListNumber.equals(DEFAULT_VERSION_CHANGELIST) && changeListNumber.length() > 0) {
				try {
					Integer.parseInt(changeListNumber);
				} catch(NumberFormatException e) {
					changeListNumber = DEFAULT_VERSION_CHANGELIST;
				}
			}
			
			// A major version of "0" marks a local build. Major and minor are then forced to the
			// defaults, and the dev build suffix is appended.
			boolean localBuild = "0".equals(majorVersion);
			if(localBuild) {
				majorVersion = DEFAULT_VERSION_MAJOR;
				minorVersion = DEFAULT_VERSION_MINOR;
			}
			
			// The format is major.minor.server.changelist.build, for example "7.30.0000.00000.12".
			StringBuffer res = new StringBuffer(100);
			res.append(majorVersion);
			res.append('.').append(minorVersion);
			res.append('.').append(perforceServer).append('.').append(changeListNumber);
			// When the manifest had no usable build part, the literal text "null" is appended
			// here.
			res.append('.').append(buildVersion);
			if(localBuild) {
				res.append(Framework.DEFAULT_VERSION_LOCAL_BUILD_SUFFIX);
			}
			return res.toString();
		} catch (IOException ioException){
			
String msg = "Cannot read AS Java version from [{0}] manifest";
SystemEnvironment.STD_OUT.println("ERROR: " + LogHelper.buildMessage(msg, bootJar) + "  due to:");
			ioException.printStackTrace(SystemEnvironment.STD_ERR);
			SimpleLogger.traceThrowable(500, loc, ioException, 
			                      "ASJ.krn_frm.000029", msg, new Object[] {bootJar});
			return null;
		}
	}
	
	/** Whether this node is a dispatcher: the element.type of its ClusterManager's properties. */
	private static boolean isDispatcher() {
		Object cluster = kernelProperties.get("ClusterManager");
		return cluster instanceof Properties && "dispatcher".equals(((Properties) cluster).getProperty("element.type"));
	}

	/**
	 * Reads the order from the kernel.properties
	 * @throws IOException
	 */
	private Vector readOrder() throws IOException {
		// The order file must be on the core loader's classpath. If it is missing,
		// FileNotFoundException is thrown, and loadManagers turns it into a failed start.
		// A dispatcher starts the list of its own type.
		InputStream is = getClass().getClassLoader().getResourceAsStream(isDispatcher() ? "dispatcher/kernel.properties" : "kernel.properties");

		if (is == null) {
		
String msg = "Cannot find resource [kernel.properties]";
SystemEnvironment.STD_OUT.println("ERROR: " + msg);
			
			SimpleLogger.trace(500, loc, "ASJ.krn_frm.000030", 
			                   "Cannot find resource [kernel.properties]");
			throw new FileNotFoundException(msg);
		}
		int index;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String managerLine = reader.readLine();
		Vector result = new Vector();
		while (managerLine != null) {
			// Only lines beginning with "//" count as comments. Blank lines have no '=' and
			// produce the format warning.
			if (!managerLine.startsWith("//")) {
				// The split is at the first '=', so a class name can contain further '='
				// characters. Both sides are trimmed.
				index = managerLine.indexOf('=');
				if (index != -1) {
					String managerName = managerLine.substring(0, index).trim();
					String managerClass = managerLine.substring(index + 1).trim();
					// This fills the instance's managerOrder directly. The returned boot classes
					// stay aligned with it by index.
					managerOrder.addElement(managerName);
					result.addElement(managerClass);
				} else {
					
String msg = "Resource [kernel.properties] contains a line [{0}] with illegal format";
SystemEnvironment.STD_OUT.println("WARNING: " + LogHelper.buildMessage(msg, managerLine));					
					SimpleLogger.trace(400, loc, "ASJ.krn_frm.000031", 
					                   "Resource [kernel.properties] contains a line [{0}] with illegal format", 
					                   new Object[] {managerLine});
				}
			}
			managerLine = reader.readLine();
		}
		reader.close();
		is.close();
		return result;
	}//end of readOrder()

	/**
	 * Returns the SAP J2EE Engine version on stringformat
	 */
	public String getVersion(){
		return stringVersion;
	}
	
	/**
	 * Returns the frame classloader.
	 * @return ClassLoader The frame classloader
	 */
	public static ClassLoader getFrameLoader() {
		return com.sap.engine.core.Framework.framework.frameLoader;
	}

    /**
     * Sets some system properties such as:<p>
     * <ul>
     * <li><code>SAP_J2EE_Engine_Version</code>, the application server version<br></li>
     * <li><code>com.sap.jvmdir</code>, the location of the current jre instance<br></li>
     * </ul>
     */
    private void setSystemProperties(){

		Properties properties = new Properties();
		
		// Only the version is merged into the system properties here; the null check below always
		// passes.
		properties.setProperty(VERSION_PROPERTY, stringVersion);	

		Properties props = SystemProperties.getProperties();
		
		if(properties != null){
		  Enumeration pnames = properties.propertyNames();
			
		  while(pnames.hasMoreElements()){
		    String name = (String) pnames.nextElement();
			props.setProperty(name, properties.getProperty(name));
		  }//end of while   
		}//end of if
			
		// com.sap.jvmdir is copied from user.dir, the current working directory.
		props.setProperty("com.sap.jvmdir", props.getProperty("user.dir"));
		SystemProperties.setProperties(props);
    }//end of setSystemProperties()
    
	public static void criticalShutdown(int exitCode ,String reason) {
		
String msg = "Critical shutdown with exit code [{0}] was requested due to [{1}]";		
SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, Integer.valueOf(exitCode), reason));
		SimpleLogger.log(600, catServerCritical, loc, 
		                 "ASJ.krn_frm.000019", msg, new Object[] {Integer.valueOf(exitCode), reason});
		// System.exit runs shutdown hooks but bypasses the ordered manager shutdown in shutDown0.
		System.exit(exitCode);
	}
   
		
	public static void emergencyHalt(int exitCode, Throwable t, String message) {

		try {
			if (t != null) {
				t.printStackTrace(SystemEnvironment.STD_ERR);
			}
			// This exception exists only to print and log the stack of the caller that requested
			// the halt.
			Exception e = new Exception();
			String msg = "Emergency shutdown with exit code [{0}] was requested due to [{1}]";
			SystemEnvironment.STD_OUT.println("FATAL: " + LogHelper.buildMessage(msg, Integer.valueOf(exitCode), message));
			e.printStackTrace(SystemEnvironment.STD_ERR);
			LoggingUtilities.logAndTrace(600, catServerCritical, loc, e, "ASJ.krn_frm.000008", 
					                     null, null,
					                     "Emergency shutdown with exit code [{0}] was requested due to [{1}]",
					                     new Object[] {exitCode, message});
		} finally {
			// halt() ends the process without shutdown hooks or finalization, and the finally
			// block makes sure it happens even if logging throws.
			Runtime.getRuntime().halt(exitCode);
        }
	}
    
    /**
	 * Returns the value for a given parameter's name read from the
	 * JStartupFramework.<br>
	 * If parameter is not found, an exception is thrown.
	 * @param paramName the name of the parameter to be read.
	 * @return the value of the parameter.
	 * @throws IllegalArgumentException if parameter not found in the JStartup
	 */
	private static String getParamFromJStartup(String paramName) throws IllegalArgumentException {

		// An empty value is treated the same as a missing one.
		String value = JStartupFramework.getParam(paramName);
		if (value == null || value.equals("")) {		
			throw new IllegalArgumentException("Cannot read parameter [" + paramName + "] from JStartupFramework");
		}
		return value;
	}
	
	private ProcessEnvironment pe = null;
	
	/**
	 * Threads that need to know the server has fully started wait on this object. start() notifies
	 * it.
	 */
	private final Object startMonitor = new Object();
    
}
