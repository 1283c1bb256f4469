/*
 * Sets up a configuration manager by checking an optional database driver location and an optional
 * secure store library directory from the given properties, then builds a handler factory and
 * registers a crypto utility. Secure store JARs are taken either from ".list" files in an "info"
 * subdirectory or, when there are none, from every plain file in the library directory. The class
 * serves as its own filename filter for finding those list files. All the public and protected
 * methods after initInternal forward to the factory, so initInternal must finish before any of
 * them is called.
 */
package com.sap.engine.core.configuration.impl0;

import com.sap.engine.core.configuration.AbstractConfigurationManagerImpl;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerFactoryImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.security.CrypterImpl;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.UpgradeModeAccess;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

public class ConfigurationManagerImpl extends AbstractConfigurationManagerImpl implements FilenameFilter {
    /**
     * Assigned only on the last steps of initInternal; until then, or if initialization threw, the
     * delegating methods below dereference null.
     */
    private ConfigurationHandlerFactoryImpl _factory;
    private static final Location LOCATION = Location.getLocation(ConfigurationManagerImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

    /**
     * Fixed to UTF-8 so ".list" files read the same whatever the platform default charset is.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Used by listFiles(this) in getAllFilesToAdd; matches names ending in ".list",
     * case-sensitively, and ignores the directory argument.
     */
    public boolean accept(File dir, String name) {
        return name.endsWith(".list");
    }

    /**
     * Returns only the non-directory entries directly inside libDir, without recursing, in the
     * order listFiles gives them.
     */
    private File[] getAllLibDirFiles(File libDir) {
        File[] files = libDir.listFiles();
        // The total entry count is an upper bound on the files kept, so the vector never grows.
        Vector<File> libFiles = new Vector<File>(files.length);
        for (File file : files) {
            if (! file.isDirectory()) {
                    libFiles.add(file);
            }
        }
        return libFiles.toArray(new File[libFiles.size()]);
    }

    /**
     * Example: if info/a.list holds "x.jar", a blank line and "gone.jar", and only x.jar exists,
     * the result is just x.jar and gone.jar is logged as a warning. Without an info directory, or
     * with one holding no ".list" files, every plain file in libDir is returned.
     */
    private File[] getAllFilesToAdd(File libDir) throws Exception {
        String libPath = libDir.getAbsolutePath();
        File infoDir = new File(libPath, "info");
        if (infoDir.exists() && infoDir.isDirectory()) {
            File[] infoFiles = infoDir.listFiles(this);
            if (infoFiles.length == 0) {
                return getAllLibDirFiles(libDir);
            }
            // A set, so an entry named in several list files is added once; the returned order is
            // unspecified.
            HashSet<File> filesToAdd = new HashSet<File>();
            for (File infoFile : infoFiles) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile), CHARSET));
                String ln;
                while((ln = reader.readLine()) != null) {
                    // Leading and trailing whitespace is stripped and empty lines are skipped, so
                    // padded or blank lines do not produce bogus paths.
                    ln = ln.trim();
                    if (!ln.equals("")) {
                        // Entries are resolved relative to libDir, so a line may name a file in a
                        // subdirectory.
                        File fileToAdd = new File(libPath + System.getProperty("file.separator") + ln);
                        if (fileToAdd.exists()) {
                            filesToAdd.add(fileToAdd);
                        } else {
                            if (LOCATION.beWarning()) {
                                SimpleLogger.trace(Severity.WARNING, LOCATION, "[{0}] contains entry [{1}] which does not exist in [{2}]", new Object[]{infoFile.getName(), ln, libPath});
                            }
                        }
                    }
                }
                reader.close();
            }
            return filesToAdd.toArray(new File[filesToAdd.size()]);
        }
        return getAllLibDirFiles(libDir);
    }

    protected void initInternal(Properties properties) throws Exception {
        
        // A missing property falls back to DB_DRIVER_LOCATION from the system profile, and the
        // found value is written back so the factory built at the end sees it too.
        String driverLocation = properties.getProperty("rdbms.driverLocation");
        if (driverLocation == null) {
            driverLocation = Environment.getInstance().getSystemProfile().getProperty("DB_DRIVER_LOCATION");
            if (driverLocation != null) {
                properties.put("rdbms.driverLocation", driverLocation);
            }
        }
        if (driverLocation != null) {
            // A null result is reported as no driver found, and initialization stops with
            // kernel_1500 before the factory is created.
            String[] driverJarPaths = KernelUtils.getValidPathsFromLocation(driverLocation);
            if (driverJarPaths == null) {
                ConfigurationException e = new ConfigurationException("kernel_1500", new String[]{"No db driver found for rdbms.driverLocation = " + driverLocation});
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot initialize ConfigurationManager", e);
                }
                throw e;
            }
        }
        String secstoreLibsDirProp = properties.getProperty("secstorefs.lib");
        if (secstoreLibsDirProp != null) {
            try {
                // Secure store JARs must sit in the "engine" subdirectory of the configured path;
                // if it is missing or not a directory, initialization fails.
                File secstoreLibsDir = new File(secstoreLibsDirProp, "engine");
                if (!secstoreLibsDir.exists() || !secstoreLibsDir.isDirectory()) {
                    Exception e = new ConfigurationException("kernel_1500", new String[]{"Secure Store lib directory [" + secstoreLibsDir.getAbsolutePath() + "] does not exist"});
                    if (LOCATION.beDebug()) {
                        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot initialize ConfigurationManager", e);
                    }
                    throw e;
                }
                // Absolute paths of the selected JARs are collected for the debug trace that
                // follows.
                File[] allLibs = getAllFilesToAdd(secstoreLibsDir);
                String[] allLibPaths = new String[allLibs.length];
                for (int i = 0; i < allLibs.length; i++) {
                    allLibPaths[i] = allLibs[i].getAbsolutePath();
                }
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationManager: found JARs {0} for secure store in [{1}]", new Object[]{Arrays.toString(allLibPaths), secstoreLibsDir.getAbsolutePath()});
                }
                // The "interfaces" subdirectory is optional, and unlike the engine directory all
                // its entries, including subdirectories, are listed.
                File cryptoInterfaceDir = new File(secstoreLibsDirProp, "interfaces");
                if (cryptoInterfaceDir.exists() && cryptoInterfaceDir.isDirectory()) {
                    File[] allInterfaces = cryptoInterfaceDir.listFiles();
                    String[] allInterfacePaths = new String[allInterfaces.length];
                    for (int i = 0; i < allInterfaces.length; i++) {
                        allInterfacePaths[i] = allInterfaces[i].getAbsolutePath();
                    }
                    if (LOCATION.beDebug()) {
                        SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationManager: found JARs {0} for crypto interface in [{1}] to frame classloader", new Object[]{Arrays.toString(allInterfacePaths), cryptoInterfaceDir.getAbsolutePath()});
                    }
                } else {
                    if (LOCATION.beDebug()) {
                        SimpleLogger.trace(Severity.DEBUG, LOCATION, "ConfigurationManager: crypto interfaces directory not found in [{0}]", new Object[]{cryptoInterfaceDir.getAbsolutePath()});
                    }
                }
            } catch (ClassCastException e) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Unable to get FileClassLoader for adding external secure store jars", e);
                }
                throw e;
            }
        }

        // Built from the same properties object, which may now carry the driver location added
        // above.
        _factory = new ConfigurationHandlerFactoryImpl(properties);
        // Registered only after the factory exists, and given this manager as its argument.
        Environment.getInstance().registerCryptoUtility(new CrypterImpl(this));
    }

    /**
     * Forwards the same properties to the factory; requires a completed initInternal.
     */
    protected void shutDownInternal(Properties properties) {
        _factory.shutDown(properties);
    }

    /**
     * The protected getters in this class are the hooks the abstract base calls; each returns
     * whatever the factory gives.
     */
    protected ConfigurationHandlerExtension getConfigurationHandlerInternal() throws ConfigurationException {
        return _factory.getConfigurationHandlerExtension();
    }

    /**
     * The handler comes from the factory for the caller's own JDBC connection.
     */
    public ConfigurationHandler getConfigurationHandler(Connection conn) throws ConfigurationException {
        return _factory.getConfigurationHandler(conn);
    }

    protected Controller getConfigurationControllerInternal() throws ConfigurationException {
        return _factory.getConfigurationController();
    }

    protected StorageInformation getStorageInformationInternal() {
        return _factory.getStorageInformation();
    }

    public ManagementInterface getManagementInterface() {
        return _factory.getConfigManagementInterface();
    }

    public void reencryptSecureContent() throws ConfigurationException {
        _factory.reencryptSecureContent();
    }

    public UpgradeModeAccess getUpgradeModeAccess() {
        return _factory.getUpgradeModeAccess();
    }

    public Properties getSystemProfile() {
        return _factory.getSystemProfile();
    }

    public ConfigurationValueUtility getConfigurationValueUtility() {
        return _factory.getConfigurationValueUtility();
    }

    public String[] searchConfigEntries(String subTree, String name) throws ConfigurationException {
        return _factory.searchConfigEntries(subTree, name);
    }

    public String[] searchFileEntries(String subTree, String name) throws ConfigurationException {
        return _factory.searchFileEntries(subTree, name);
    }

    /**
     * Returns the factory's modification timestamp for the given subtree.
     */
    public long getHierarchyModificationTS(String subTree) throws ConfigurationException {
        return _factory.getHierarchyModificationTS(subTree);
    }

    /**
     * Registration and the lookup below both go through the factory, so a resolver registered here
     * is what existsExternalResolver reports by name.
     */
    public void registerExternalResolver(String name, ExternalResolver resolver) throws ConfigurationException {
        _factory.registerExternalResolver(name, resolver);
    }

    public boolean existsExternalResolver(String name) {
        return _factory.existsExternalResolver(name);
    }
}
