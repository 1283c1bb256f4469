/*
 * Builds an offline configuration context from connection properties, given directly or loaded
 * from a properties file, and then runs init. Init sets up logging and a standalone environment,
 * adds any database driver jars and secure store jars to the current class loader by reflection
 * when that loader is a FileClassLoader, and then creates the configuration cache and registers a
 * Crypter. Every handler, extension and controller handed out later wraps that one cache and the
 * same properties. The class is also its own filename filter, which picks the ".list" files that
 * name the secure store libraries to load.
 */
package com.sap.engine.core.configuration.bootstrap;

import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.Logging;
import com.sap.engine.core.configuration.impl.StandaloneEnvironment;
import com.sap.engine.core.configuration.impl.admin.ControllerImpl;
import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.PropertyUtil;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

/**
 * OfflineConfiguration Bootstrap implementation - implements directly the
 * ConfigurationContext
 * 
 */
public class ConfigurationManagerBootstrapImpl implements ConfigurationContext, FilenameFilter {

    /**
     * Shared helper that init uses to read the trace settings from the connection properties.
     */
    private static final PropertyUtil UTIL = new PropertyUtil();

    /**
     * Assigned only near the end of init; every handler, extension and controller built later
     * shares this one cache.
     */
    ConfigurationCache m_cache = null;

    /**
     * Connection properties; makeLoggingProperties reads this field rather than its arguments, so
     * both constructors assign it before calling init.
     */
    Properties m_props;

    public ConfigurationManagerBootstrapImpl(Properties connProps) throws ConfigurationException {
        m_props = connProps;
        // The field must be set before init, because makeLoggingProperties reads the log location
        // from m_props.
        this.init(m_props);
    }

    public ConfigurationManagerBootstrapImpl(String fileName) throws ConfigurationException {
        try {
            // Any failure to open or read the file is wrapped in a ConfigurationException, so
            // callers of both constructors see only that exception type.
            FileInputStream fis = new FileInputStream(fileName);
            try {
                m_props = new Properties();
                m_props.load(fis);
            } finally {
                // Closed in finally, so the stream is released even when load throws.
                fis.close();
            }
        } catch (IOException e) {
            throw new ConfigurationException(e);
        }

        this.init(m_props);
    }

    /*
     * ConfigurationContext interface
     */
    public ConfigurationHandler getConfigurationHandler() {
        // Each call creates a new handler over the shared cache and properties.
        return new ConfigurationHandlerImpl(m_cache, m_props);
    }

    public Controller getConfigurationController() throws ConfigurationException {
        return new ControllerImpl(m_cache);
    }

    public StorageInformation getStorageInformation() {
        return m_cache.getStorageInformation();
    }

    public void shutdown() {
        // The cache is shut down with an empty Properties object, not with the connection
        // properties.
        m_cache.shutDown(new Properties());
    }

    /* FilenameFilter implementation */
    public boolean accept(File dir, String name) {
        // Used by getAllFilesToAdd through listFiles(this): "crypto.list" matches, but
        // "crypto.list.bak" does not.
        return name.endsWith(".list");
    }

    /**
     * Returns the plain files directly inside libDir; subdirectories and their contents are
     * skipped.
     */
    private File[] getAllLibDirFiles(File libDir) {
        File[] files = libDir.listFiles();

        Vector v = new Vector(files.length);
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                v.add(files[i]);
            }
        }

        return (File[]) v.toArray(new File[v.size()]);
    }

    private File[] getAllFilesToAdd(File libDir) throws Exception {
        String libPath = libDir.getAbsolutePath();
        // List files are looked for in the "info" subdirectory of the library directory.
        File infoDir = new File(libPath + System.getProperty("file.separator") + "info");

        // With no info directory, every plain file of the library directory is taken.
        if (!infoDir.exists() || !infoDir.isDirectory()) {
            return getAllLibDirFiles(libDir);
        }
        File[] infoFiles = infoDir.listFiles(this);

        // if list files are missing in info dir, fall back to all files of the lib dir
        if (infoFiles.length == 0) {
            return getAllLibDirFiles(libDir);
        }

        // list files exist in info dir - read files and add corresponding file
        // paths to set
        HashSet filesToAdd = new HashSet(); // using this as hashset handles
                                                                                                         // duplicates
        for (int i = 0; i < infoFiles.length; i++) {
            // Each non-blank line names a file relative to the library directory; for example, the
            // line "  a.jar " is trimmed and resolved to libPath/a.jar.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[i])));
            String ln = null;
            while ((ln = reader.readLine()) != null) {
                ln = ln.trim();
                if (!ln.equals("")) {
                    File fileToAdd = new File(libPath + System.getProperty("file.separator") + ln);
                    if (fileToAdd.exists()) { // missing files are only logged
                        filesToAdd.add(fileToAdd);
                    } else {
                        Environment.getInstance().getLogging().log((byte) 4,
                                infoFiles[i].getName() + " contains entry " + ln + " which does not exist in " + libPath);
                    }
                }
            }
            reader.close();
        }

        // The result order is whatever the HashSet gives, not the order of the list files.
        return (File[]) filesToAdd.toArray(new File[0]);
    }

    private void init(Properties connProps) throws ConfigurationException {
        try {
            // construct the environment
            String tracelevel = UTIL.getStringProperty(connProps, "trace.severity", true);
            Boolean sqlTrace = UTIL.getBooleanProperty(connProps, "SQLTrace", true);
            Boolean consoleOutput = UTIL.getBooleanProperty(connProps, "trace.console", true);

            if (tracelevel == null) {
                tracelevel = "NONE";
            }

            if (sqlTrace == null) {
                sqlTrace = new Boolean(false);
            }

            if (consoleOutput == null) {
                consoleOutput = new Boolean(false);
            }

            // Logging is built before Environment.init so that every later log call in init goes
            // through it.
            Logging logging = new Logging(makeLoggingProperties(tracelevel, sqlTrace.booleanValue(),
                    consoleOutput.booleanValue()));
            Environment env = new StandaloneEnvironment(logging, this);
            // Must come before any Environment.getInstance() call below, since those calls log
            // through this environment.
            Environment.init(env);

            // try to add database driver paths to FileClassLoader via reflection
            String driverLocation = connProps.getProperty("rdbms.driverLocation");

            if (driverLocation != null) {

                // A null result means no existing path was found, which is only logged in the else
                // branch below.
                String[] driverJarPaths = Utils.getValidPathsFromLocation(driverLocation);

                if (driverJarPaths != null) {
                    try {
                        // The loader class is looked up by name; if it is absent, the
                        // ClassNotFoundException is logged and init goes on without adding the
                        // jars.
                        Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
                        ClassLoader currentLoader = this.getClass().getClassLoader();

                        // try to call addJars on the currentLoader if it is an
                        // instance of FCL
                        if (fileClassLoaderClass.isInstance(currentLoader)) {
                            // "[Ljava.lang.String;" is the JVM name of String[]; that Class object
                            // is cached in stringArrayClass after its first lookup.
                            Method addJarsMethod = fileClassLoaderClass.getMethod("addJars",
                                    stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                            // The array is wrapped in an Object[] so that invoke passes it as the
                            // single String[] argument rather than spreading it.
                            addJarsMethod.invoke(currentLoader, new Object[] { driverJarPaths });
                        } else {
                            Environment
                                    .getInstance()
                                    .getLogging()
                                    .log((byte) 2,
                                            "Current class loader is not of type FileClassLoader - DB Driver locations can not be dynamically added. Assume drivers are already available");
                        }
                    } catch (ClassNotFoundException e) {
                        Environment
                                .getInstance()
                                .getLogging()
                                .logThrowable(
                                        "FileClassLoader not available - DB Driver locations can not be dynamically added. Assume drivers are already available",
                                        e, (byte) 2);
                    }
                } else {// no existing paths found
                    Environment.getInstance().getLogging().log((byte) 4,
                            "No db driver found for rdbms.driverLocation = " + driverLocation
                                    + ". Assume drivers are already available");
                }
            } // end if driverLocation is found


            // try to add secure store jars to FileClassLoader via reflection
            String secstoreLibsDir = connProps.getProperty("secstorefs.lib");

            if (secstoreLibsDir != null) {
               // The jars are taken from the "tools" subdirectory; for example,
               // secstorefs.lib=/x/lib gives /x/lib/tools.
               secstoreLibsDir +=  System.getProperty("file.separator") + "tools";
               File libdir = new File(secstoreLibsDir);
               if (!libdir.exists() || !libdir.isDirectory()) {
                  // Unlike a missing driver location, a missing secure store directory stops init
                  // with an error.
                  throw new ConfigurationException("kernel_1500", new String[] {"Secure Store lib Dir does not exist " + secstoreLibsDir});
               } else {
                  // Uses the .list files in tools/info when present, otherwise every plain file in
                  // tools.
                  File[] allLibs = getAllFilesToAdd(libdir);
                  String[] allLibPaths = new String[allLibs.length];
                  for (int i=0; i<allLibs.length; i++)  {
                     allLibPaths[i] = allLibs[i].getAbsolutePath();
                     // Each jar found is logged before the class loader is extended.
                     Environment.getInstance().getLogging().log((byte) 2, "ConfigurationManager: found jar for secure store " + allLibPaths[i]);
                  }
                  try {
                    Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
                    ClassLoader currentLoader = this.getClass().getClassLoader();

                    // try to call addJars on the currentLoader if it is an
                    // instance of FCL
                    if (fileClassLoaderClass.isInstance(currentLoader)) {
                        Method addJarsMethod = fileClassLoaderClass.getMethod("addJars",
                                stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                        addJarsMethod.invoke(currentLoader, new Object[] { allLibPaths });
                    } else {
                        Environment
                                .getInstance()
                                .getLogging()
                                .log((byte) 2,
                                "Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. Assume libraries are already available");
                    }
                  } catch (ClassNotFoundException e) {
                    Environment
                    .getInstance()
                    .getLogging()
                    .logThrowable(
                            "FileClassLoader not available - Secure Store libraries can not be dynamically added. Assume libraries are already available",
                            e, (byte) 2);
                  }
               }

            } // end if secure store property is set

            // initialize the configuration cache
            m_cache = new ConfigurationCache(connProps);

            // The Crypter gets this context; reencryptSecureContent later reaches it through the
            // environment.
            Environment.getInstance().registerCryptoUtility(new Crypter(this));

        } catch (ConfigurationException ce) {
            // Configuration exceptions pass through unchanged, so they are not wrapped twice by
            // the generic handler below.
            throw ce;
        } catch (Exception e) {
            throw new ConfigurationException(e);
        }
    }

    /**
     * Default trace goes to the console with a "[%d] %m" pattern, or to default.trc; SQL trace
     * goes to sqltrace.xml at DEBUG only when switched on, otherwise at NONE; the system log goes
     * to system.log at INFO.
     */
    private Properties makeLoggingProperties(String severity, boolean sqlTraceOn, boolean consoleOutput)
            throws ConfigurationException {
        try {

            Properties defaultProps = new Properties();
            // Read from the m_props field, which both constructors set before init runs.
            String pathToLogFile = m_props.getProperty("offlineconfig.log.location");

            if (pathToLogFile == null) {
                // Without offlineconfig.log.location, system.log is written to the current working
                // directory.
                pathToLogFile = ".";
            }
            if (consoleOutput) {
                defaultProps.setProperty("log[defaultTrace]", "ConsoleLog");
                defaultProps.setProperty("log[defaultTrace].formatter", "formatter[ConsoleFormatter]");
                defaultProps.setProperty("formatter[ConsoleFormatter]", "TraceFormatter");
                defaultProps.setProperty("formatter[ConsoleFormatter].pattern", "[%d] %m");
            } else {
                defaultProps.setProperty("log[defaultTrace]", "FileLog");
                defaultProps.setProperty("log[defaultTrace].pattern", "default.trc");
                defaultProps.setProperty("log[defaultTrace].formatter", "ListFormatter");
            }
            defaultProps.setProperty("com.sap.engine.core.configuration.logs", "log[defaultTrace]");
            // The caller's trace severity, "NONE" by default, controls the configuration logger's
            // output.
            defaultProps.setProperty("com.sap.engine.core.configuration.severity", severity);

            defaultProps.setProperty("log[SQLTrace]", "FileLog");
            defaultProps.setProperty("log[SQLTrace].pattern", "sqltrace.xml");
            defaultProps.setProperty("log[SQLTrace].formatter", "com.sap.sql.trace.SQLTraceXMLFormatter");

            defaultProps.setProperty("SQLTraceLogger.logs", "log[SQLTrace]");
            String sqlTraceSeverity = sqlTraceOn ? "DEBUG" : "NONE";
            defaultProps.setProperty("SQLTraceLogger.severity", sqlTraceSeverity);

            defaultProps.setProperty("/System.logs", "log[systemLog]");
            // For example, a location of /tmp/logs gives /tmp/logs/system.log on a system whose
            // separator is "/".
            defaultProps.setProperty("log[systemLog].pattern", pathToLogFile + File.separator + "system.log");
            defaultProps.setProperty("log[systemLog].formatter", "ListFormatter");
            defaultProps.setProperty("log[systemLog]", "FileLog");
            defaultProps.setProperty("/System.severity", "INFO");

            return defaultProps;
        } catch (Exception e) {
            throw new ConfigurationException(e);
        }
    }

    public Properties getCurrentProperties() {
        // Returns the same Properties object the context was built with, not a copy.
        return m_props;
    }

	public String getJDBCDriver() throws RemoteException {
		// Always returns null.
		return null;
	}

    public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException {
        // Like getConfigurationHandler, this builds a new ConfigurationHandlerImpl over the shared
        // cache.
        return new ConfigurationHandlerImpl(m_cache, m_props);
    }

	public void reencryptSecureContent() throws ConfigurationException {
		// Delegates to the crypto utility that init registered in the environment.
		Environment.getInstance().getCryptoUtility().reencryptSecureContent();
	}

    /**
     * Cached Class object for String[]; null until init first needs the addJars method.
     */
    static Class stringArrayClass;

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError, so callers need not catch a
     * checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
