/*
 * Deploys and undeploys engine components packed in zip archives directly into the cluster_data
 * configuration tree. Every operation gets a handler from a cached or caller-given
 * ConfigurationHandlerFactory through getHandler, which also bumps binVersion. It then writes or
 * deletes sub-configurations, files, property sheets and hash indexes, commits, rolls back on
 * failure, and ends in doFinally, which closes configurations and clears the warning buffer.
 * Non-fatal problems collect in warningBuff and surface as an OWarningException after the commit.
 * Factories live in static arrays shared by all instances under staticLock and keyed by equal
 * Properties, and native libraries from SearchRules.xml are reference-counted in a native
 * descriptor.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.utilities.transfer.TemplateExporter;
import com.sap.engine.core.configuration.impl.utilities.transfer.TemplateImporter;
import com.sap.engine.core.configuration.impl.addons.hashindex.ConfigurationInDepthIterator;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Per-operation state sits in instance fields (handler, rootConfig, warningBuff, the name
 * override), so an instance can run one operation at a time. The public entry points synchronize
 * on the instance to keep it that way, while the factory cache is guarded separately by
 * staticLock.
 */
public class OfflineComponentDeployImpl implements OfflineComponentDeploy {

  //names of the index files and version entries kept in the root configuration
  public static final String BOOTSTRAP_INDEX = "bootstrapIndex";
  /**
   * Names of files directly in cluster_data that hold serialized hash indexes of dispatcher/bin
   * and server/bin; getIndex reads them and updateIndex rewrites them after a change.
   */
  public static final String DISPATCHER_INDEX = "dispatcherIndex";
  public static final String SERVER_INDEX = "serverIndex";
  /**
   * Integer config entries on cluster_data: getHandler adds one to binVersion at the start of each
   * operation, and storeNativeDescriptor adds one to os_libVersion whenever it writes a non-empty
   * descriptor. Either starts at 1 when the entry is missing.
   */
  public static final String BIN_VERSION = "binVersion";
  public static final String OS_LIB_VERSION = "os_libVersion";

  //the following constants are the names of the configurations (configuration tree), which keep information about installed components in the database
  private static final String CONFIG_ROOT = "cluster_data";
  //the deploy controller's type of a template (j2ee-template); a big SDA (TYPE_BIG, the same value) OCDTool unpacks itself
  private static final byte TYPE_TEMPLATE = 105;
  private static final String TEMPLATES_ROOT = "cluster_config/templates/default";
  private static final String TEMPLATE_XML = "template.xml";
  private static final String CFG_BASE = "/cfg";
  private static final String BIN_BASE = "/bin";
  private static final String PERSISTENT_BASE = "/persistent";
  private static final String DESCRIPTORS_BASE = "/descriptors";
  //the following array stores information about the zip structure of the sda files, which will be deployed via the tool
  private static final String[] ZIP_DIRS = {"dispatcher/persistent", "server/persistent", "dispatcher/descriptors", "server/descriptors"};
  /**
   * Together with ZIP_DIRS this is handed to ZipContainer for ordinary components. Lookups through
   * the container use these lower-case names (uploadDst asks it for meta-inf/sap_manifest.mf),
   * while lookups on the ZipFile itself use SAP_MANIFEST.
   */
  private static String[] ZIP_FILES = {"dispatcher/provider.xml", "server/provider.xml", "meta-inf/manifest.mf",
          "meta-inf/sap_manifest.mf", "dispatcher/properties", "server/properties",
          "dispatcher/runtime.properties", "server/runtime.properties"
  };
  /**
   * Order matters: index 0 selects DISPATCHER_INDEX and any other destination SERVER_INDEX, and
   * getPNCNFromJar reads the provider.xml of the first destination that has one.
   */
  private static final String[] DESTINATIONS = {"dispatcher", "server"};
  private static final String PROVIDER = "provider.xml";
  private static final String PROPS = "properties";
  /**
   * A service's runtime.properties goes to a sibling property subconfiguration named componentName
   * plus RUNTIME, next to the one for its properties file.
   */
  private static final String RUNTIME_PROPS = "runtime.properties";
  private static final String RUNTIME = "-runtime";
  /**
   * Type bases returned by getTypeBase for types 100, 101 and 102; with the leading slash cut they
   * also name the bin folder and the index prefix, e.g. services/<component>.
   */
  private static final String INTERFACE_BASE = "/interfaces";
  private static final String LIBRARY_BASE = "/ext";
  private static final String SERVICE_BASE = "/services";

  private static final String VERSION_TXT = "version.txt";
  private static final String JITEXCLUDE = ".hotspot_compiler";
  /**
   * removeKernel drops the dispatcher/bin/ or server/bin/ part of each path to get the index
   * folder name, e.g. dispatcher/bin/boot becomes boot.
   */
  private static final String[] KERNEL_BINARY_DISPATCHER = {"dispatcher/bin/boot",
          "dispatcher/bin/system", "dispatcher/bin/kernel", "dispatcher/bin/core_lib"};
  private static final String[] KERNEL_BINARY_SERVER = {"server/bin/boot",
          "server/bin/system", "server/bin/kernel", "server/bin/core_lib"};
  /**
   * These folders are copied with props set, so their .properties files (except those in FILTER)
   * become property subconfigurations instead of plain files.
   */
  private static final String[] CFGS = {"dispatcher/cfg/kernel", "server/cfg/kernel", "server/META-INF", "dispatcher/dtd", "server/dtd"};
  //properties files, which will be not taken into consideration on deployment/undeployment
  private static final String[] FILTER = {"kernel.properties"};

  /**
   * Loaded by getHandler when neither setConfigurationProperties nor a given factory has supplied
   * database settings.
   */
  private static final String DEFAULT_PFNAME = "./config.input.properties";
  /**
   * Provider used by the two-argument undeployComponent, which takes no provider.
   */
  private static final String DEFAULT_PN = "engine.sap.com";
  private static final String MANIFEST = "META-INF/MANIFEST.MF";
  private static final String SAP_MANIFEST = "META-INF/SAP_MANIFEST.MF";
  private static final String SEARCH_RULES = "META-INF/SearchRules.xml";
  /**
   * Native library paths from SearchRules.xml that lack this prefix get it prepended before the
   * zip lookup.
   */
  private static final String OS_LIBS = "OS_libs/";
  //the name of the text file, which keeps information about the native parts of the deployed components
  private static final String NATIVE_DESCRIPTOR = "native.descriptor";

  //key of the undeploy list entry in the map returned by parseSearchRules
  private static final String UNDEPLOY_LIST_KEY = "#undeploy&list#";
  //the following strings are used for creating a undeploy configuration
  private static final String UNDEPLOY_CONFIGURATION_NAME = "undeploy";
  /**
   * A Properties file under cluster_data/undeploy that maps keyvendor$keyname to
   * provider$component; storeUndeployMapping writes it and getMapping consumes it.
   */
  private static final String UNDEPLOY_MAPPING = "mapping.txt";

  //prefix of a relative path, which is resolved against the path of the zip entry
  private static final String EXCLUDE_RELATIVE_PATH_PREFIX = "##";

  //the following constants are used for checking whether a secure configuration has to be created
  //when uploading the data source file
  private static final String SECURED_CONFIGURATION = "SECURED";
  /**
   * An entry stored under this config name becomes a secure property in a SECURED subconfiguration
   * instead of a plain file; see addFileInDB.
   */
  private static final String DATA_SOURCES_XML = "data-sources.xml";
  static final String DATA_SOURCE_ALIACE_XML = "data-source-aliases.xml";

  //the following constants holds the names of system substitution variables
  //in case one of these variables is used on deploy precedure, a warning is returned
  static final String[] SYSTEM_SUBSTITUTION_VARIABLES = {"${com.sap.InstanceNumber}", "${com.sap.SID}",
          "${com.sap.engine.installdir}", "${com.sap.instancedir}", "${com.sap.systemdir}"};
  //this constant should be changed when (if) the system property name com.sap.datasource.default is changed
  static final String DATASOURCE_SUBSTITUTION_VARIABLE = "${com.sap.datasource.default}";

  //this constants holds the forbidden symbols (different from '.' and '~') in a component name
  private static final String FORBIDDEN_COMPONENT_NAME_SYMBOLS = "(%#?*><\"{}|\\^[]`;:@=&+,)";

  /**
   * Default DTD folder; the constructor replaces it with the resolved folder that
   * EntityResolverImpl uses.
   */
  private String dtd_base = "./dtd";

  /**
   * Validating parser for provider.xml and SearchRules.xml; DTDs are resolved from dtd_base.
   */
  private StandardDOMParser domParser;
  /**
   * Slot of this instance's factory in the static arrays; -1 until setConfigurationProperties
   * assigns one, and close sets it back.
   */
  private int factoryIndex = -1;
  /**
   * Handler of the running operation: getHandler sets it, rollback uses it, and doFinally closes
   * its configurations and clears it.
   */
  private ConfigurationHandler handler = null;
  /**
   * cluster_data as opened by the latest getHandler call; nearly all helpers read and write
   * relative to it, so they may run only after getHandler.
   */
  private Configuration rootConfig = null;
  /**
   * When false, addFileInDB and addPropInDB throw instead of replacing an entry or
   * subconfiguration that already exists.
   */
  private boolean overwrite = true;
  /**
   * Collects INFO and warning texts during one operation; after commit it becomes an
   * OWarningException, and doFinally empties it.
   */
  private StringBuffer warningBuff = null;

  /**
   * 480000 ms, eight minutes: a cached factory unused for at least this long is shut down and
   * rebuilt on its next use.
   */
  private static final long FACTORY_EXPIRE_TIME = 480000;

  private static final int initialSize = 10;
  /**
   * Parallel arrays indexed by slot: the Properties a factory was built from, the factory itself
   * and its last use time; pos is the next free slot. They are static, so every instance shares
   * them, and all access goes through staticLock.
   */
  private static Properties[] properties = new Properties[initialSize];
  private static ConfigurationHandlerFactory[] factories = new ConfigurationHandlerFactory[initialSize];
  private static long[] last_use = new long[initialSize];
  private static int pos = 0;
  private static Object staticLock = new Object();

  /**
   * True only while a type 103 deploy runs. It makes a missing zip entry keep the deployed kernel
   * entry and enables the kernel key exclusions in excludePropertiesMaintainingFromConfigTool.
   */
  private boolean isKernelComponent = false;

  //these variables are used for providing appropriate component names
  private boolean componentNameOverridden = false;
  /**
   * Names set by setComponentName; while componentNameOverridden is true, upload derives the
   * component name from them instead of from provider.xml. Both are cleared after each deploy
   * through deployComponent and on every setConfigurationProperties.
   */
  private String providerName_ = null;
  private String componentName_ = null;

  //the factory of the configuration handlers given by the caller (OCDFactory), used instead of own ones
  private ConfigurationHandlerFactory givenFactory = null;

  /**
   * Returns the caller-given factory when there is one. Otherwise it returns the cached factory at
   * factoryIndex, rebuilt from its stored Properties when expired, with its last use time
   * refreshed under staticLock.
   */
  private ConfigurationHandlerFactory getConfigurationHandlerFactory() throws Exception {
    if (givenFactory != null) {
      return givenFactory;
    }
    synchronized (staticLock) {
      // E.g. with last use at t, a call at t+480000 ms shuts down the old factory and builds a new
      // one, while at t+479999 ms the cached one is kept.
      if (System.currentTimeMillis() - last_use[factoryIndex] >= FACTORY_EXPIRE_TIME) {
        ((ConfigurationManagerBootstrapImpl) factories[factoryIndex]).shutdown();
        factories[factoryIndex] = new ConfigurationManagerBootstrapImpl(properties[factoryIndex]);
      }
      last_use[factoryIndex] = System.currentTimeMillis();
      return factories[factoryIndex];
    }
  }

  //this method should be invoked to assure that the connection is released
  public void close() {
    // Every slot of the shared arrays is cleared, so factories used by other instances are shut
    // down as well; pos returns to 0, and only this instance's factoryIndex goes back to -1.
    synchronized (staticLock) {
      for (int i = 0; i < factories.length; i++) {
        if (factories[i] != null) {
          ((ConfigurationManagerBootstrapImpl) factories[i]).shutdown();
          factories[i] = null;
        }
        properties[i] = null;
        last_use[i] = 0;
      }
      pos = 0;
      factoryIndex = -1;
    }
  }

  /**
   * Resolves the DTD folder and builds the validating parser; overwrite decides whether existing
   * entries may be replaced.
   */
  public OfflineComponentDeployImpl(String dtdDir, boolean overwrite) {
    componentNameOverridden = false;
    providerName_ = null;
    componentName_ = null;
    warningBuff = new StringBuffer();
    if (dtdDir == null || dtdDir.equals("")) {
      dtdDir = dtd_base;
    }
    // A path not already ending in /dtd gets it appended: "conf" and "conf/" both become
    // "conf/dtd", "x/dtd" is kept, and null or "" gives "./dtd".
    if (!(dtdDir.trim().endsWith("/dtd") || dtdDir.trim().endsWith("/dtd/"))) {
      if (dtdDir.endsWith("/")) {
        dtd_base = new StringBuffer().append(dtdDir).append("dtd").toString();
      } else {
        dtd_base = new StringBuffer().append(dtdDir).append("/dtd").toString();
      }
    } else {
      dtd_base = dtdDir;
    }
    this.overwrite = overwrite;
    try {
      EntityResolverImpl er = new EntityResolverImpl(dtd_base);
      domParser = new StandardDOMParser();
      domParser.setEntityResolver(er);
      // With validation on, a provider.xml or SearchRules.xml that does not match its DTD fails to
      // parse and aborts the operation.
      domParser.setValidation(true);
    } catch (Exception exc) {
      // A parser that cannot be built ends the JVM with status 11.
      System.out.println("ERROR: Can't initialize XML parser.");
      exc.printStackTrace();
      System.exit(11);
    }
  }

  /**
   * Uses overwrite=true and the caller's factory; since givenFactory is non-null, getHandler never
   * reads DEFAULT_PFNAME and the static cache is bypassed.
   */
  OfflineComponentDeployImpl(ConfigurationHandlerFactory factory, String dtdDir) {
    this(dtdDir, true);
    givenFactory = factory;
  }

  /**
   * Selects this instance's factory slot: equal Properties reuse an existing slot, otherwise a new
   * factory is built in the next free slot. Any failure becomes an ODeploymentException, and the
   * name override is cleared as well.
   */
  public synchronized void setConfigurationProperties(Properties configProperties) throws OWarningException, ODeploymentException {
    try {
      componentNameOverridden = false;
      providerName_ = null;
      componentName_ = null;
      synchronized (staticLock) {
        int index = checkForEquals(configProperties);
        if (index == -1) {
          // Full arrays double in size with their contents copied; e.g. the eleventh distinct
          // Properties grows 10 slots to 20 and lands in slot 10.
          if (pos == properties.length) {
            int newLenght = properties.length * 2;
            Properties[] p_tmp = new Properties[newLenght];
            ConfigurationHandlerFactory[] f_tmp = new ConfigurationHandlerFactory[newLenght];
            long[] l_tmp = new long[newLenght];
            System.arraycopy(properties, 0, p_tmp, 0, properties.length);
            System.arraycopy(factories, 0, f_tmp, 0, factories.length);
            System.arraycopy(last_use, 0, l_tmp, 0, last_use.length);
            properties = p_tmp;
            factories = f_tmp;
            last_use = l_tmp;
          }
          factories[pos] = new ConfigurationManagerBootstrapImpl(configProperties);
          properties[pos] = configProperties;
          last_use[pos] = System.currentTimeMillis();
          factoryIndex = pos;
          pos++;
        } else {
          factoryIndex = index;
        }
      }
    } catch (Exception e) {
      throwOD(e, "ERROR: Can't initialize Conrfiguration manager!");
      System.exit(10);
    }
  }

  /**
   * Reads the database settings from a properties file and delegates to the Properties overload; a
   * read error becomes an ODeploymentException naming the file.
   */
  public synchronized void setConfigurationProperties(String filename) throws OWarningException, ODeploymentException {
    try {
      componentNameOverridden = false;
      providerName_ = null;
      componentName_ = null;
      Properties props = new Properties();
      props.load(new FileInputStream(new File(filename)));
      setConfigurationProperties(props);
    } catch (IOException e) {
      throwOD(e, new StringBuffer().append("ERROR: Can't locate DB properties file: ").append(filename).append("!").toString());
      System.exit(10);
    }
  }

  /**
   * Deploys under explicitly given names; both must be non-null, or a NullPointerException is
   * thrown before anything is read.
   */
  public synchronized void deployComponent(File jar, String providerName, String componentName, byte componentType) throws OWarningException, ODeploymentException {
    if (providerName != null && componentName != null) {
      setComponentName(providerName, componentName);
      deployComponent(jar, componentType, (Properties) null);
      return;
    }
    throw new NullPointerException("providerName and componentName can't be null");
  }

  /**
   * Result-style entry point without a parent; see the three-argument overload.
   */
  public synchronized ResultStatus deployComponent(File jar, byte componentType) throws DeploymentException {
    return deployComponent(jar, componentType, (String[]) null);
  }

  /**
   * parent holds the provider at index 0 and the component name at index 1, and is accepted only
   * for TYPE_TEMPLATE. A warning is returned inside the ResultStatus rather than thrown. A
   * DeploymentException passes through unchanged, and any other ODeploymentException is wrapped
   * with its message and cause.
   */
  public synchronized ResultStatus deployComponent(File jar, byte componentType, String[] parent) throws DeploymentException {
    if (parent != null && componentType != TYPE_TEMPLATE) {
      throw new DeploymentException(new StringBuffer().append("ERROR: Can't deploy component ").append(getPath(jar))
          .append(" as a child of ").append(parent[0]).append('~').append(parent[1]).append(": only a template has a parent.").toString());
    }
    try {
      if (componentType == TYPE_TEMPLATE) {
        deployTemplate(jar, parent);
      } else {
        deployComponent(jar, componentType, (Properties) null);
      }
      return ResultStatus.of(null);
    } catch (OWarningException w) {
      return ResultStatus.of(w);
    } catch (DeploymentException d) {
      throw d;
    } catch (ODeploymentException e) {
      throw (DeploymentException) new DeploymentException(e.getMessage()).initCause(e);
    }
  }

  /**
   * Like the four-argument variant, with variables for ${...} substitution.
   */
  public synchronized void deployComponent(File jar, String providerName, String componentName, byte componentType, Properties variables) throws OWarningException, ODeploymentException {
    if (providerName != null && componentName != null) {
      setComponentName(providerName, componentName);
      deployComponent(jar, componentType, variables);
      return;
    }
    throw new NullPointerException("providerName and componentName can't be null");
  }

  //@param variables is used for substitution of variables, if such exist in the deployed component ->
  //instead of the variables the values from the hashmap "variables" will be used for the deploy of the same component, type, properties file and property key
  public synchronized void deployComponent(File jar, byte componentType, Properties variables) throws OWarningException, ODeploymentException {
    System.out.println(new StringBuffer().append("Upload information in ").append(jar.getName()).append(" file.").toString());
    System.out.println("Processing...");
    // Components listed in the manifest's dc-replace line are undeployed first, and their failures
    // are ignored. For example "a/b; c" undeploys "a~b" and "c" under DEFAULT_PN through the
    // two-argument undeployComponent, using this deploy's type.
    String toRemove = getDCReplace(jar);
    if (toRemove != null) {
      StringTokenizer st = new StringTokenizer(toRemove, ";");
      while (st.hasMoreTokens()) {
        String name = st.nextToken().trim();
        if (!name.equals("")) {
          name = name.replace('/', '~');
          try {
            undeployComponent(name, componentType);
          } catch (Exception e) {
            //do nothing
          }
        }
      }
    }
    deployComponent0(jar, componentType, variables);
    // The override from setComponentName therefore applies to a single deploy.
    componentNameOverridden = false;
    providerName_ = null;
    componentName_ = null;
  }

  /**
   * Undeploys with DEFAULT_PN as the provider.
   */
  public synchronized void undeployComponent(String componentName, byte componentType) throws OWarningException, ODeploymentException {
    undeployComponent0(DEFAULT_PN, componentName, componentType);
  }

  /**
   * Returns warnings inside the ResultStatus; errors map to DeploymentException as in
   * deployComponent.
   */
  public synchronized ResultStatus undeployComponent(String providerName, String componentName, byte componentType) throws DeploymentException {
    try {
      undeployComponent0(providerName, componentName, componentType);
      return ResultStatus.of(null);
    } catch (OWarningException w) {
      return ResultStatus.of(w);
    } catch (DeploymentException d) {
      throw d;
    } catch (ODeploymentException e) {
      throw (DeploymentException) new DeploymentException(e.getMessage()).initCause(e);
    }
  }

  /**
   * The name is first converted by modifyComponentName. Types 104 and 103 remove the bootstrap and
   * kernel parts regardless of the name, TYPE_TEMPLATE deletes the template subconfiguration, and
   * other types go to remove, which also consults the undeploy mapping.
   */
  private synchronized void undeployComponent0(String providerName, String originalComponentName, byte componentType) throws OWarningException, ODeploymentException {
    String componentName = modifyComponentName(originalComponentName, providerName);
    System.out.println(new StringBuffer().append("Remove ").append(componentName).append(".").toString());
    System.out.println("Processing...");
    try {
      handler = getHandler();
      if (componentType == 104) {
        removeBootstrap();
      } else if (componentType == 103) {
        removeKernel();
      } else if (componentType == TYPE_TEMPLATE) {
        // A missing template raises ComponentNotDeployedException, which is rolled back and
        // rethrown as such rather than wrapped.
        Configuration templates = handler.openConfiguration(TEMPLATES_ROOT, ConfigurationHandler.WRITE_ACCESS);
        if (!templates.existsSubConfiguration(componentName)) {
          throw new ComponentNotDeployedException(new StringBuffer().append("Template ").append(componentName).append(" doesn't exists.").toString());
        }
        templates.deleteConfiguration(componentName);
      } else {
        remove(componentName, componentType, providerName, originalComponentName);
      }
      // Warnings are raised only after commit, so the removal stays in effect when an
      // OWarningException reaches the caller.
      handler.commit();
      if (warningBuff.length() > 0) {
        throw new OWarningException(warningBuff.toString());
      }
    } catch (OWarningException exc) {
      throw exc;
    } catch (ComponentNotDeployedException exc) {
      rollback();
      throw exc;
    } catch (Exception exc) {
      rollback();
      throwOD(exc, new StringBuffer().append("ERROR: Can't remove component ").append(componentName).toString());
    } finally {
      doFinally(null);
    }
  }

  /**
   * Undeploys using the names in the archive's own provider.xml instead of a given name; for types
   * 104 and 103 the archive is opened but its contents are not used.
   */
  public synchronized void undeployComponent(File jar, byte componentType) throws OWarningException, ODeploymentException {
    System.out.println(new StringBuffer().append("Remove information in ").append(jar.getName()).append(" file.").toString());
    System.out.println("Processing...");
    ZipFile zip = null;
    ZipContainer zc = null;
    try {
      handler = getHandler();
      zip = new ZipFile(jar);
      if (componentType == 104) {
        removeBootstrap();
      } else if (componentType == 103) {
        removeKernel();
      } else {
        zc = new ZipContainer(zip, ZIP_DIRS, ZIP_FILES);
        remove(zip, zc, componentType);
      }
      handler.commit();
      if (warningBuff.length() > 0) {
        throw new OWarningException(warningBuff.toString());
      }
    } catch (OWarningException exc) {
      throw exc;
    } catch (ComponentNotDeployedException exc) {
      rollback();
      throw exc;
    } catch (Exception exc) {
      rollback();
      throwOD(exc, new StringBuffer().append("ERROR: Can't remove component ").append(getPath(jar)).toString());
    } finally {
      doFinally(zip);
    }
  }

  private synchronized void setComponentName(String providerName, String componentName) {
    providerName_ = providerName;
    componentName_ = componentName;
    componentNameOverridden = true;
  }

  /**
   * Scans every slot and returns the last one whose Properties match, or -1; empty slots never
   * match because propsEqual rejects null.
   */
  private int checkForEquals(Properties p) {
    int result = -1;
    for (int i = 0; i < properties.length; i++) {
      if (propsEqual(p, properties[i])) {
        result = i;
      }
    }
    return result;
  }

  /**
   * Loads DEFAULT_PFNAME first when no factory is configured. It then opens or creates
   * cluster_data into rootConfig and increments binVersion; a ConfigurationException on reading
   * it, e.g. a missing entry, adds it as 1. Every deploy, undeploy and template deploy passes
   * through here.
   */
  private ConfigurationHandler getHandler() throws Exception {
    if (factoryIndex == -1 && givenFactory == null) {
      setConfigurationProperties(DEFAULT_PFNAME);
    }
    handler = getConfigurationHandlerFactory().getConfigurationHandler();
    rootConfig = getRootConfiguration(handler, CONFIG_ROOT, 1);
    Integer ver = null;
    try {
      ver = (Integer) rootConfig.getConfigEntry(BIN_VERSION);
      rootConfig.modifyConfigEntry(BIN_VERSION, new Integer(ver.intValue() + 1));
    } catch (ConfigurationException e) {
      rootConfig.addConfigEntry(BIN_VERSION, new Integer(1));
    }
    return handler;
  }

  /**
   * True only for two non-null sets of equal size in which each key of p1 has the same non-null
   * value in p2. Equal size plus this one-way check makes the key sets identical: {a=1,b=2} and
   * {b=2,a=1} match, {a=1} and {a=2} do not.
   */
  private boolean propsEqual(Properties p1, Properties p2) {
    boolean res = false;
    if ((p1 != null) && (p2 != null) && (p1.size() == p2.size())) {
      Enumeration keys1 = p1.keys();
      while (keys1.hasMoreElements()) {
        String key1 = (String) keys1.nextElement();
        String value1 = p1.getProperty(key1);
        String value2 = p2.getProperty(key1);
        if ((value1 != null) && (value2 != null) && (value1.equals(value2))) {
          continue;
        } else {
          return false;
        }
      }
      res = true;
    }
    return res;
  }

  //@param variables is used for substitution of variables, if such exist in the deployed component ->
  //instead of the variables the values from the HashMap "variables" will be used for the deploy of the same component, type, properties file and property key
  private void deployComponent0(File jar, byte componentType, Properties variables) throws OWarningException, ODeploymentException {
    // Deploys a kernel (103), bootstrap (104) or ordinary component inside one transaction; any
    // failure other than a warning rolls back and becomes an ODeploymentException carrying the
    // archive path.
    ZipFile zip = null;
    ZipContainer zc = null;
    try {
      // A missing archive fails before any handler is taken.
      if (jar.exists() == false) {
        throwOD(null, new StringBuffer().append("ERROR: Can't deploy component sda ").append(getPath(jar)).append(" doesn't exists.").toString());
      } else {
        handler = getHandler();
        zip = new ZipFile(jar);
        if (componentType == 104) {
          uploadBootstrap(zip);
        } else if (componentType == 103) {
          // Set for the duration of uploadKernel and reset in finally, so later deploys by this
          // instance are not affected.
          isKernelComponent = true;
          uploadKernel(zip);
        } else {
          zc = new ZipContainer(zip, ZIP_DIRS, ZIP_FILES);
          upload(zip, zc, componentType, variables);
        }
        handler.commit();
        if (warningBuff.length() > 0) {
          throw new OWarningException(warningBuff.toString());
        }
      }
    } catch (OWarningException exc) {
      throw exc;
    } catch (Exception exc) {
      rollback();
      throwOD(exc, new StringBuffer().append("ERROR: Can't deploy component with sda ").append(getPath(jar)).toString());
    } finally {
      isKernelComponent = false;
      doFinally(zip);
    }
  }

  //a template SDA (the deploy controller's j2ee-template): the template.xml that TemplateExporter writes becomes the
  //default template TEMPLATES_ROOT/<its display name>, created by the configuration library linked to its parent
  //template (without a parent: to the custom global), its content read by TemplateImporter; a deployed one is replaced
  private void deployTemplate(File jar, String[] parent) throws OWarningException, ODeploymentException {
    // The display name in template.xml names the template. An existing level entry with that name
    // is deleted and recreated before the content import, so a redeploy replaces it.
    System.out.println(new StringBuffer().append("Upload template in ").append(jar.getName()).append(" file.").toString());
    ZipFile zip = null;
    CommonClusterFactory clusters = null;
    String name = null;
    try {
      zip = new ZipFile(jar);
      ZipEntry entry = zip.getEntry(TEMPLATE_XML);
      if (entry == null) {
        throw new RuntimeException(new StringBuffer().append("Can't find ").append(TEMPLATE_XML).append(" in template ").append(getPath(jar)).toString());
      }
      Element template;
      InputStream in = zip.getInputStream(entry);
      try {
        // Parsed with a default DocumentBuilder, not the validating domParser, so template.xml
        // needs no DTD.
        template = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      } finally {
        in.close();
      }
      String displayName = template.getAttribute(TemplateExporter.ATT_DISPLAY_NAME);
      validateName(displayName);
      clusters = ClusterConfiguration.getClusterFactory(getConfigurationHandlerFactory());
      // Level 20 identifiers are compared with the display name as is, and a match is deleted
      // first.
      if (Arrays.asList(clusters.listIdentifiers(20)).contains(displayName)) {
        clusters.deleteLevelEntry(20, displayName);
      }
      // The parent pair is converted like any component name; e.g. provider P outside
      // SAP_PROVIDERS and name a/b give P~a~b.
      clusters.createLevelEntry(20, displayName, parent == null ? null : modifyComponentName(parent[1], parent[0]));
      // Set only after the entry exists, so the cleanup below deletes only an entry this call
      // created.
      name = displayName;
      handler = getHandler();
      new TemplateImporter().importContent((WriteAccessConfiguration) handler.openConfiguration(
          new StringBuffer().append(TEMPLATES_ROOT).append('/').append(name).toString(), ConfigurationHandler.WRITE_ACCESS), template);
      handler.commit();
    } catch (Exception exc) {
      // The import is rolled back and the newly created level entry removed; if that removal
      // fails, the failure is appended to warningBuff.
      rollback();
      try {
        if (name != null) {
          clusters.deleteLevelEntry(20, name);
        }
      } catch (Exception e) {
        warningBuff.append(getStackTrace(e));
      }
      throwOD(exc, new StringBuffer().append("ERROR: Can't deploy template with sda ").append(getPath(jar)).toString());
    } finally {
      doFinally(zip);
    }
  }

  /**
   * Canonical path for messages, falling back to the absolute path when resolution fails.
   */
  private String getPath(File f) {
    try {
      return f.getCanonicalPath();
    } catch (IOException e) {
      return f.getAbsolutePath();
    }
  }

  /**
   * Runs at the end of every operation. A failure to close the archive is only printed; then
   * warnings are cleared and the handler's configurations closed, and a failure to close those
   * becomes an ODeploymentException.
   */
  private void doFinally(ZipFile zip) throws ODeploymentException {
    try {
      if (zip != null) {
        zip.close();
      }
    } catch (Exception e) {
      System.out.println(new StringBuffer().append("INFO: Warning can't close sda file. Detailed info: ").append(getStackTrace(e)).append("\n").toString());
    }
    // Any warning was already copied into its exception, so clearing here only keeps one
    // operation's warnings from leaking into the next.
    warningBuff.delete(0, warningBuff.length());
    try {
      if (handler != null) {
        handler.closeAllConfigurations();
      }
    } catch (ConfigurationException exc) {
      throwOD(exc, null);
    }
    handler = null;
  }

  /**
   * Does nothing without a handler; a failing rollback becomes an ODeploymentException with its
   * stack trace.
   */
  private void rollback() throws ODeploymentException {
    try {
      if (handler != null) {
        handler.rollback();
      }
    } catch (Exception e) {
      throwOD(e, new StringBuffer().append("ERROR: Error can't rollback. Detailed info: ").append(getStackTrace(e)).toString());
    }
  }

  //upload the kernel component
  private void uploadKernel(ZipFile zipFile) throws Exception {
    //check and store the OS libs - kernel part
    storeOSLibs(zipFile, "kernel", "kernel_native_undeploy_info");
    // version.txt is required and the JIT file optional; a failure of either is kept as a warning,
    // so the binaries below are still uploaded.
    try {
      //add the version.txt (kernel deploy information)
      addFileInDB(zipFile, null, VERSION_TXT, rootConfig, VERSION_TXT, true, null, null, null);
      //add the JIT exclude information
      addFileInDB(zipFile, null, JITEXCLUDE, rootConfig, JITEXCLUDE, false, null, null, null);

    } catch (Exception e) {
      warningBuff.append(new StringBuffer().append("Kernel deploy: ").append(e.toString()).append("\n").toString());
    }
    // The dispatcher/bin index is loaded once, filled by all four folders and written back once.
    Configuration cfg = createSubContfigurations(rootConfig, "dispatcher/bin");
    Index index = getIndex(DISPATCHER_INDEX, cfg);
    //add the files under bin/.../.../kernel
    for (int i = 0; i < KERNEL_BINARY_DISPATCHER.length; i++) {
      // The ## prefix makes addFileInDB derive index paths relative to dispatcher/bin; e.g.
      // dispatcher/bin/boot/x.jar is indexed in folder boot.
      addDirInDB(zipFile, null, KERNEL_BINARY_DISPATCHER[i], rootConfig, null, false, null, false, index, new StringBuffer().append(EXCLUDE_RELATIVE_PATH_PREFIX).append("dispatcher/bin").toString());
    }
    updateIndex(DISPATCHER_INDEX, index);
    cfg = createSubContfigurations(rootConfig, "server/bin");
    index = getIndex(SERVER_INDEX, cfg);
    //add the files under bin/.../.../kernel
    for (int i = 0; i < KERNEL_BINARY_SERVER.length; i++) {
      addDirInDB(zipFile, null, KERNEL_BINARY_SERVER[i], rootConfig, null, false, null, false, index, new StringBuffer().append(EXCLUDE_RELATIVE_PATH_PREFIX).append("server/bin").toString());
    }
    updateIndex(SERVER_INDEX, index);
    //add the files under cfg/kernel, dtd and META-INF
    for (int i = 0; i < CFGS.length; i++) {
      // No index and no component name: these land at the same paths in cluster_data, with
      // properties files turned into property subconfigurations.
      addDirInDB(zipFile, null, CFGS[i], rootConfig, null, true, null, false, null, null);
    }
    // The element-info properties and the policy files are required. A missing one throws inside
    // this block and is recorded as a warning, unless an already deployed entry exists, which is
    // then kept.
    try {
      //add the property configurations
      Configuration c = createSubContfigurations(rootConfig, "dispatcher");
      if (!c.existsSubConfiguration("cfg"))
        c.createSubConfiguration("cfg");
      Configuration c1 = c.getSubConfiguration("cfg");
      addPropInDB(zipFile, null, "dispatcher/cfg/element-info.properties", c1, "element-info", true, null, null);
      //add the java.policy file
      addFileInDB(zipFile, null, "dispatcher/java.policy", c, "java.policy", true, null, null, null);

      c = createSubContfigurations(rootConfig, "server");
      if (!c.existsSubConfiguration("cfg"))
        c.createSubConfiguration("cfg");
      c1 = c.getSubConfiguration("cfg");
      addPropInDB(zipFile, null, "server/cfg/element-info.properties", c1, "element-info", true, null, null);
      //add the java.policy and remote.policy files
      addFileInDB(zipFile, null, "server/java.policy", c, "java.policy", true, null, null, null);
      addFileInDB(zipFile, null, "server/remote.policy", c, "remote.policy", true, null, null, null);
    } catch (Exception e) {
      warningBuff.append(new StringBuffer().append("Kernel deploy: ").append(e.toString()).append("\n").toString());
    }
  }

  //upload the bootstrap component
  private void uploadBootstrap(ZipFile zipFile) throws Exception {
    //check and store the OS libs - bootstrap part
    storeOSLibs(zipFile, "bootstrap", "bootstrap_native_undeploy_info");
    // Root-level entries go to cluster_data/bootstrap, jvm.properties as the property
    // subconfiguration jvm and the rest as files. Entries directly in flightrecorder/ go to its
    // subconfiguration, any other nested entry is skipped, and all stored files are added to the
    // bootstrap index.
    Configuration c = createSubContfigurations(rootConfig, "bootstrap");
    Index index = getIndex(BOOTSTRAP_INDEX, c);
    String zipEntryName, name;
    ZipEntry ze;
    Enumeration en = zipFile.entries();
    Configuration fr = null;
    while (en.hasMoreElements()) {
      ze = (ZipEntry) en.nextElement();
      zipEntryName = ze.getName();
      if (zipEntryName.indexOf('/') != -1) {
        //filter the entries in the flightrecorder dir
        if (zipEntryName.startsWith("flightrecorder/")) {
          if (fr == null) {
            if (c.existsSubConfiguration("flightrecorder"))
              fr = c.getSubConfiguration("flightrecorder");
            else
              fr = c.createSubConfiguration("flightrecorder");
          }
          name = zipEntryName.substring("flightrecorder/".length());
          if (!name.equals("")) {
            // Deeper paths such as flightrecorder/a/b are skipped, and the folder entry itself
            // gives an empty name and is skipped too.
            if (name.indexOf('/') == -1) { //internal check
              addFileInDB(zipFile, null, zipEntryName, fr, name, false, null, index, "flightrecorder");
            }
          }
        }
      } else { //there in no / in zipEntryName
        if (zipEntryName.equals("jvm.properties")) {
          addPropInDB(zipFile, null, zipEntryName, c, "jvm", false, null, null);
        } else {
          addFileInDB(zipFile, null, zipEntryName, c, zipEntryName, false, null, index, null);
        }
      }
    }
    updateIndex(BOOTSTRAP_INDEX, index);
  }

  /**
   * No-op for a null index; otherwise stores the serialized index as the named file in
   * cluster_data, replacing the old one.
   */
  private void updateIndex(String name, Index index) throws ConfigurationException {
    if (index != null) {
      rootConfig.updateFileAsStream(name, new ByteArrayInputStream(index.toByteArr()), true);
    }
  }

  /**
   * Prefers the stored index file. If none exists, the index is built by walking cfg in depth, so
   * the first deploy indexes whatever already lies under cfg.
   */
  private Index getIndex(String name, Configuration cfg) throws Exception {
    Index result = null;
    byte[] byteArrayIndex = null;
    if (rootConfig.existsFile(name)) {
      InputStream is = null;
      try {
        is = rootConfig.getFile(name);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read;
        while ((read = is.read(buffer)) != -1) {
          baos.write(buffer, 0, read);
        }
        byteArrayIndex = baos.toByteArray();
      } finally {
        if (is != null) {
          is.close();
        }
      }
    }
    if (byteArrayIndex == null) {
      result = HashUtils.getIndex(new ConfigurationInDepthIterator(cfg));
    } else {
      result = HashUtils.getIndex(byteArrayIndex, 0);
    }
    return result;
  }

  /**
   * Deletes the bootstrap subconfiguration and every index entry, then releases the native
   * libraries listed for bootstrap.
   */
  private void removeBootstrap() throws Exception {
    Configuration c = rootConfig.getSubConfiguration("bootstrap");
    Index index = getIndex(BOOTSTRAP_INDEX, c);
    if (rootConfig.existsSubConfiguration("bootstrap")) {
      rootConfig.deleteConfiguration("bootstrap");
      index.deleteAll(false);
      updateIndex(BOOTSTRAP_INDEX, index);
    }
    //delete the entry from the native descriptor
    removeNativeParts("bootstrap", "bootstrap_native_undeploy_info");
  }

  //the upload of sda or sca files
  private void upload(ZipFile zip, ZipContainer zc, byte componentType, Properties variables) throws Exception {
    //get information from jar on provider
    String[] pncn = getPNCNFromJar(zip, zc);
    // Names are checked before anything is written; a forbidden symbol aborts the deploy.
    if (pncn != null) {
      validateName(pncn[0]);
      validateName(pncn[1]);
    }
    //check and eventually add mapping for component name
    String[] kvkn = getKeyvendorKeyname(zip);
    // When the keyvendor/keyname in SAP_MANIFEST differ from the provider.xml names, a mapping
    // keyvendor$keyname to provider$component is stored, so a later undeploy by the manifest names
    // finds the component.
    if (kvkn[0] != null && kvkn[1] != null && (!kvkn[0].equals(pncn[0]) || !kvkn[1].equals(pncn[1]))) {
      storeUndeployMapping(new StringBuffer().append(kvkn[0]).append("$").append(kvkn[1]).toString(), new StringBuffer().append(pncn[0]).append("$").append(pncn[1]).toString());
    }
    String componentName = null;
    // E.g. a provider.xml giving provider P outside SAP_PROVIDERS and component a/b stores the
    // component as P~a~b.
    if (componentNameOverridden) {
      componentName = modifyComponentName(componentName_, providerName_);
    } else {
      componentName = modifyComponentName(pncn[1], pncn[0]);
    }
    //check and store the OS libs - java component part
    storeOSLibs(zip, getTypeBase(componentType).substring(1), new StringBuffer().append(componentName).append("_native_undeploy_info").toString());
    //get the DESTINATIONS of the components
    String[] dst = getDestinationFromJar(zip, zc);
    // The component is written once per destination that ships a provider.xml.
    if (dst != null) {
      for (int i = 0; i < dst.length; i++)
        uploadDst(componentName, componentType, dst[i], rootConfig, zip, zc, variables);
    } else {
      throw new RuntimeException(new StringBuffer().append("Can't find provider.xml for component ").append(componentName).toString());
    }
  }

  /**
   * Writes one destination of a component: provider.xml to cfg/<type>, the manifest and
   * descriptors, and for services (102) the properties, runtime properties and persistent data.
   * Last come the jars listed in provider.xml, stored in bin/<type>/<component>, with stored jars
   * no longer listed deleted. The bin index is updated to match and saved once at the end.
   */
  private void uploadDst(String componentName, byte componentType, String destination, Configuration rootConfig, ZipFile zipFile, ZipContainer zc, Properties variables) throws Exception {
    Index updatedIndex;
    //first remove the old structure; the returned index no longer contains the erased entries
    updatedIndex = deleteOldStructureJars(componentName, destination, componentType);

    //the provider.xml is stored in destination/cfg/<type base>
    Configuration c = createSubContfigurations(rootConfig, new StringBuffer().append(destination).append(CFG_BASE).append(getTypeBase(componentType)).toString());
    String entryName = PROVIDER;
    String zipEntryName = new StringBuffer().append(destination).append("/").append(entryName).toString();
    // Stored as <component>-provider.xml and required, so a missing one fails the deploy;
    // getDestinationFromConfig later finds deployed components by this file name.
    addFileInDB(zipFile, zc, zipEntryName, c, new StringBuffer().append(componentName).append("-").append(entryName).toString(), true, variables, null, null);
    //add sap manifest; the DESTINATIONS entries do not conflict, therefore keep it in descriptors
    ZipEntry sap_manifest;
    if (zc != null)
      sap_manifest = zc.getFile("meta-inf/sap_manifest.mf");
    else
      sap_manifest = zipFile.getEntry(SAP_MANIFEST);
    // The manifest is optional and kept per destination as
    // descriptors/<component>/SAP_MANIFEST.MF.
    if (sap_manifest != null) {
      Configuration sap_mf = createSubContfigurations(rootConfig, new StringBuffer().append(destination).append(DESCRIPTORS_BASE).append("/").append(componentName).toString());
      sap_mf.updateFileAsStream("SAP_MANIFEST.MF", zipFile.getInputStream(sap_manifest), true);
    }
    //now we should add the file only for descriptors
    addDirInDB(zipFile, zc, new StringBuffer().append(destination).append(DESCRIPTORS_BASE).toString(), rootConfig, componentName, false, variables, false, null, null);
    //the property information is stored in cfg/services
    if (componentType == 102) {
      entryName = PROPS;
      zipEntryName = new StringBuffer().append(destination).append("/").append(entryName).toString();
      // Only this call passes the component name as serviceName, so the dbpool key exclusions
      // apply to the properties file of a service named dbpool and not to its runtime properties.
      addPropInDB(zipFile, zc, zipEntryName, c, componentName, false, variables, componentName);
      entryName = RUNTIME_PROPS;
      zipEntryName = new StringBuffer().append(destination).append("/").append(entryName).toString();
      // A missing runtime.properties is only a warning, yet an empty subconfiguration with the
      // -runtime name is still created.
      addPropInDB(zipFile, zc, zipEntryName, c, new StringBuffer().append(componentName).append(RUNTIME).toString(), false, variables, null);
      //the persistent data is kept in destination/persistent
      addDirInDB(zipFile, zc, new StringBuffer().append(destination).append(PERSISTENT_BASE).toString(), rootConfig, componentName, false, variables, false, null, null);
    }
    //the jars are stored in bin/destination
    entryName = PROVIDER;
    zipEntryName = new StringBuffer().append(destination).append("/").append(entryName).toString();
    ZipEntry zipEntry = null;
    if (zc == null) {
      zipEntry = zipFile.getEntry(zipEntryName);
    } else {
      zipEntry = zc.getFile(zipEntryName);
    }
    // The jar list is read from the archive's provider.xml with the validating parser; getJars
    // returns none when the jars element has default="true".
    String[] ids = getJars(domParser.parse(zipFile.getInputStream(zipEntry)));
    String indexName = destination.equals(DESTINATIONS[0]) ? DISPATCHER_INDEX : SERVER_INDEX;
    c = createSubContfigurations(rootConfig, new StringBuffer().append(destination).append(BIN_BASE).toString());
    // Reuses the index from deleteOldStructureJars, which already lacks the erased old jars;
    // otherwise the index is loaded fresh.
    Index index = updatedIndex != null ? updatedIndex : getIndex(indexName, c);
    // E.g. a service named comp uses relativePathPrefix services/comp and the subconfiguration
    // destination/bin/services/comp.
    String relativePathPrefix = new StringBuffer().append(getTypeBase(componentType).substring(1)).append("/").append(componentName).toString();
    c = createSubContfigurations(c, relativePathPrefix);
    //remove all files that do not exist, the goal is to have the same image of an exploded jar
    Set existingFiles = new HashSet();
    // Snapshot of the paths stored before this deploy, e.g. lib/x.jar. Each path listed in
    // provider.xml is taken out of it below, and whatever remains is deleted.
    getCompleteJarFileList(c, "", existingFiles);
    for (int i = 0; i < ids.length; i++) {
      ids[i] = ids[i].replace('\\', '/');
      // Backslashes become slashes and one leading slash is dropped, so the name equals both the
      // zip entry name and the relative stored path.
      if (ids[i].charAt(0) == '/') {
        ids[i] = ids[i].substring(1);
      }
      if (ids[i].indexOf('/') == -1) {
        addFileInDB(zipFile, null, ids[i], c, ids[i], false, variables, index, relativePathPrefix);
      } else {
        String subDir = ids[i].substring(0, ids[i].lastIndexOf('/'));
        Configuration cdir = createSubContfigurations(c, subDir);
        String currentPrefix = new StringBuffer().append(relativePathPrefix).append("/").append(subDir).toString();
        // E.g. \lib\x.jar becomes lib/x.jar: it is read from zip entry lib/x.jar, stored as x.jar
        // in comp/lib and indexed under services/comp/lib.
        addFileInDB(zipFile, null, ids[i], cdir, ids[i].substring(ids[i].lastIndexOf('/') + 1), false, variables, index, currentPrefix);
      }
      existingFiles.remove(ids[i]);
    }
    //delete non existing files
    if (existingFiles.isEmpty() == false) {
      String relativePath = new StringBuffer().append(getTypeBase(componentType).substring(1)).append("/").append(componentName).toString();
      Iterator iterator = existingFiles.iterator();
      while (iterator.hasNext()) {
        String file = (String) iterator.next();
        try {
          // A path that is already gone is ignored.
          removeRecursive(c, file, index, relativePath);
        } catch (NameNotFoundException e) {
          //the component was already removed
        }
      }
    }
    // Written once, after all additions and deletions.
    updateIndex(indexName, index);
  }

  //creates a list with the full names of all files in a sub configuration deeply
  private void getCompleteJarFileList(Configuration cfg, String prefix, Set files) throws ConfigurationException {
    // Paths are relative to the starting configuration; e.g. file x.jar in subconfiguration lib
    // yields lib/x.jar.
    String[] names = cfg.getAllFileEntryNames();
    for (int i = 0; i < names.length; i++) {
      files.add(new StringBuffer().append(prefix).append(names[i]).toString());
    }
    String[] cfgNames = cfg.getAllSubConfigurationNames();
    for (int i = 0; i < cfgNames.length; i++) {
      getCompleteJarFileList(cfg.getSubConfiguration(cfgNames[i]), new StringBuffer().append(prefix).append(cfgNames[i]).append("/").toString(), files);
    }
  }

  //cfg - where file is located (starting position)
  //file - full name of the file to be removed
  //index - cluster index
  //relative path - relative path to the file to be removed
  private void removeRecursive(Configuration cfg, String file, Index index, String relativePath) throws Exception {
    // For "lib/x.jar" under relativePath services/comp, the call recurses into lib and deletes
    // x.jar there and from index folder services/comp/lib.
    if (file.indexOf('/') == -1) {
      cfg.deleteFile(file);
      index.deleteFileFrom(relativePath, file);
    } else {//sub dir
      String dirName = file.substring(0, file.indexOf('/'));
      String fileName = file.substring(file.indexOf('/') + 1);
      Configuration dirCfg = cfg.getSubConfiguration(dirName);
      removeRecursive(dirCfg, fileName, index, new StringBuffer().append(relativePath).append("/").append(dirName).toString());
    }
    // Emptied folders are removed bottom-up together with their index folders. If lib is now empty
    // it goes and services/comp loses folder lib; the check then repeats at comp, which also
    // leaves services if it is empty.
    if (cfg.getAllSubConfigurationNames().length == 0 && cfg.getAllFileEntryNames().length == 0) {
      cfg.deleteConfiguration();
      String name = relativePath.substring(relativePath.lastIndexOf('/') + 1);
      String dir = relativePath.substring(0, relativePath.lastIndexOf('/'));
      index.deleteFolderFrom(dir, name);
    }
  }

  /**
   * Copies every file under dirName in the archive into rootConfig/dirName[/componentName],
   * mirroring subfolders as subconfigurations. Names can be lowercased, properties files can
   * become property subconfigurations, and files can be added to an index under
   * relativePathPrefix.
   */
  private void addDirInDB(ZipFile zipFile, ZipContainer zc, String dirName, Configuration rootConfig, String componentName, boolean props, Properties variables, boolean lowercase, Index index, String relativePathPrefix) throws Exception {
    Configuration c, cP = null;
    String zipEntryName, propConfigName, subName;
    boolean firstElement = true;
    ZipEntry ze;
    Enumeration en = null;
    if (zc == null) {
      en = zipFile.entries();
    } else {
      Vector v = zc.getDir(dirName);
      if (v != null) {
        en = v.elements();
      }
    }
    if (en != null) {
      while (en.hasMoreElements()) {
        ze = (ZipEntry) en.nextElement();
        zipEntryName = ze.getName();
        // Without a container all entries are scanned and filtered by the dirName prefix; the
        // container already returns only that folder's entries.
        if (zc == null && !zipEntryName.startsWith(dirName)) {
          continue;
        }
        // The target is created on the first matching entry only, so a folder absent from the
        // archive creates nothing.
        if (firstElement) {
          String cName = componentName == null ? dirName : new StringBuffer().append(dirName).append("/").append(componentName).toString();
          if (lowercase) {
            cName = cName.toLowerCase();
          }
          cP = createSubContfigurations(rootConfig, cName);
          firstElement = false;
        }
        // Folder entries ending with / carry no data and are skipped.
        if (!zipEntryName.endsWith("/")) {
          if (props && (propConfigName = getPropertiesConfigurationName(zipEntryName, FILTER)) != null) {
            addPropInDB(zipFile, null, zipEntryName, cP, propConfigName, true, null, null); //subdirs - no substitution is required
          } else {
            // E.g. dirName server/descriptors and entry server/descriptors/META-INF/x.xml give
            // subName /META-INF, so x.xml goes to subconfiguration META-INF; an entry directly in
            // the folder gives "" and stays in the target.
            subName = zipEntryName.substring(dirName.length(), zipEntryName.lastIndexOf("/"));
            if (lowercase) {
              subName = subName.toLowerCase();
            }
            c = subName.equals("") ? cP : createSubContfigurations(cP, subName.substring(1)); //for subdirs removing / is required
            addFileInDB(zipFile, null, zipEntryName, c, zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1), false, variables, index, relativePathPrefix);
          }
        }
      }
    }
  }

  /**
   * Returns the properties file name without its extension, e.g. cfg/kernel/foo.properties gives
   * foo. Names listed in filter and non-.properties entries give null, so addDirInDB stores them
   * as plain files.
   */
  private String getPropertiesConfigurationName(String zipEntryName, String[] filter) {
    String result = null;
    if (zipEntryName.endsWith(".properties")) {
      result = zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1, zipEntryName.length());
      for (int i = 0; i < filter.length; i++) {
        if (result.equals(filter[i])) {
          return null;
        }
      }
      result = result.substring(0, result.length() - ".properties".length());
    }
    return result;
  }

  /**
   * Reads the jar-name texts from the first jars element only; a missing jars element or
   * default="true" yields an empty array.
   */
  private String[] getJars(Document document) throws Exception {
    String[] result = new String[0];
    Element root = document.getDocumentElement();
    NodeList list = root.getElementsByTagName("jars");
    if (list.getLength() > 0) {
      Element jars = (Element) list.item(0);
      String defaultJar = jars.getAttribute("default");
      if (!defaultJar.equals("true")) {
        //only the first jars tag is taken into account
        NodeList jarList = jars.getElementsByTagName("jar-name");
        result = new String[jarList.getLength()];
        for (int i = 0; i < result.length; i++) {
          Element jar = (Element) jarList.item(i);
          result[i] = getTextValue(jar);
        }
      } else {
        result = new String[0];
      }
    }
    return result;
  }

  /**
   * Stores one archive entry as a file in c, or as a secure property for DATA_SOURCES_XML,
   * optionally adding it to an index. Entries come from the container when one is given, otherwise
   * from the ZipFile by name.
   */
  private void addFileInDB(ZipFile zipFile, ZipContainer zc, String zipEntryName, Configuration c, String configEntryName, boolean require, Properties variables, Index index, String relativePathPrefix) throws Exception {
    boolean exists = c.existsFile(configEntryName);
    // Existence is checked before the lookup, so a conflict fails even when the archive lacks the
    // entry.
    if (!overwrite && exists) {
      throw new RuntimeException(new StringBuffer().append("Entry ").append(c.getPath()).append("/").append(configEntryName).append(" already exists in Configuration.").toString());
    }
    ZipEntry zipEntry = null;
    if (zc == null) {
      zipEntry = zipFile.getEntry(zipEntryName);
    } else {
      zipEntry = zc.getFile(zipEntryName);
    }
    if (zipEntry == null) {
      // In a kernel deploy, an entry missing from the archive keeps the previously deployed file;
      // otherwise require decides between an error and an INFO warning.
      if (isKernelComponent && c.existsFile(configEntryName)) { //keep the already deployed kernel entry
        return;
      }
      if (require) {
        throw new RuntimeException(new StringBuffer().append("Required file ").append(zipEntryName).append(" not found in sda ").append(zipFile.getName()).toString());
      } else {
        warningBuff.append(new StringBuffer().append("INFO: File ").append(zipEntryName).append(" not found in sda ").append(zipFile.getName()).append("\n").toString());
      }
    } else {
      InputStream in = zipFile.getInputStream(zipEntry);
      // XML entries are wrapped so that ${...} variables are substituted while reading; the test
      // is a case-insensitive suffix match on xml.
      if (variables != null && zipEntryName.toLowerCase().endsWith("xml")) {
        in = new XMLParseInputStream(in, variables, zipEntryName, this);
      }
      //add the file to the index
      if (index != null) {
        String name = configEntryName;
        String relativePath = relativePathPrefix != null ? relativePathPrefix : "";
        // A ## prefix makes paths relative: prefix ##dispatcher/bin with entry
        // dispatcher/bin/boot/a.jar gives relative path boot, and an entry outside that path is
        // indexed at the root.
        if (relativePath.startsWith(EXCLUDE_RELATIVE_PATH_PREFIX)) {
          relativePath = relativePath.substring(EXCLUDE_RELATIVE_PATH_PREFIX.length());
          int num = zipEntryName.lastIndexOf('/');
          String path = num != -1 ? zipEntryName.substring(0, num) : "";
          if (path.startsWith(relativePath)) {
            relativePath = path.substring(relativePath.length() + 1);
          } else {
            //the entry is not located under the relative path
            relativePath = "";
          }
        }
        // The index reads its own fresh stream of the entry, so the stream stored below is
        // untouched.
        index.addFileTo(relativePath, name, zipFile.getInputStream(zipEntry), true, true);
      }
      //store data-sources.xml as a secure property entry
      if (configEntryName.equals(DATA_SOURCES_XML)) {
        // The SECURED subconfiguration is created on first use.
        Configuration securedCfg;
        try {
          securedCfg = c.getSubConfiguration(SECURED_CONFIGURATION);
        } catch (NameNotFoundException e) {
          securedCfg = c.createSubConfiguration(SECURED_CONFIGURATION, 1);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read;
        while ((read = in.read(buffer)) != -1) {
          baos.write(buffer, 0, read);
        }
        in.close();
        baos.flush();
        baos.close();
        // The whole XML becomes the default value of one secure property named after the entry,
        // decoded with the platform default charset; an existing plain entry is switched to secure
        // first.
        String value = new String(baos.toByteArray());
        PropertySheet propertySheet = securedCfg.getPropertySheetInterface();
        PropertyEntry entry;
        try {
          entry = propertySheet.getPropertyEntry(configEntryName);
          if (!entry.isSecure())
            entry.setSecure(true);
          entry.setDefault(value);
        } catch (NameNotFoundException e) {
          entry = propertySheet.createSecurePropertyEntry(configEntryName, value, null);
        }
      } else {
        // Replaces an existing file with the same name.
        c.updateFileAsStream(configEntryName, in, true);
      }
    }
  }

  //exclude the properties maintained by the config tool from the properties file
  private byte[] excludePropertiesMaintainingFromConfigTool(byte[] propertyFileByteArray, String zipEntryName, String serviceName) throws IOException {
    // Picks the key set by entry name and deploy kind: LockingManager and ClusterManager
    // properties only during a kernel deploy, and any properties entry when serviceName is dbpool.
    // Anything else is returned as given.
    byte[] result = propertyFileByteArray;
    if (isKernelComponent && zipEntryName.endsWith("LockingManager.properties")) {
      result = doExclude(result, new String[]{"enq.profile.filename", "enqu.host", "enqu.port"});
    } else if (isKernelComponent && zipEntryName.endsWith("ClusterManager.properties")) {
      result = doExclude(result, new String[]{"ms.host", "ms.port"});
    } else if (serviceName != null && serviceName.equals("dbpool") && zipEntryName.endsWith("properties")) {
      result = doExclude(result, new String[]{"sysDS.DBConnectInfo", "sysDS.dataSourceName", "sysDS.aliases", "sysDS.initialConnections",
              "sysDS.maximumConnections", "sysDS.maxTimeToWaitConnection", "sysDS.connectionLifetime", "sysDS.isolationLevel",
              "sysDS.runCleanupThreadInterval", "sysDS.SQLEngine"});
    }
    return result;
  }

  /**
   * Removes the given keys line by line. Comments, blank lines and lines without = are held back
   * and written only together with the next kept key line, so a comment right above a removed key
   * disappears with it; e.g. "#host", "ms.host=a", "x=1" gives just "x=1". Lines still held at the
   * end are kept.
   */
  private byte[] doExclude(byte[] propertyFileByteArray, String[] keys) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(propertyFileByteArray)));
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    String s;
    Vector lineVector = new Vector(10);
    while ((s = reader.readLine()) != null) {
      if (s.trim().startsWith("#") || s.trim().startsWith("!") || s.trim().equals("")) {
        lineVector.add(s);
        continue;
      }
      int eqIndex = s.indexOf('=');
      if (eqIndex != -1) {
        String key = s.substring(0, eqIndex).trim();
        boolean remove = false;
        for (int i = 0; i < keys.length; i++) {
          if (key.equals(keys[i])) {
            remove = true;
            break;
          }
        }
        if (remove) {
          // Clearing drops the held lines together with the removed key line.
          lineVector.clear();
        } else {
          lineVector.add(s);
          for (int i = 0; i < lineVector.size(); i++) {
            baos.write(((String) lineVector.get(i)).getBytes());
            baos.write("\n".getBytes());
            baos.flush();
          }
          lineVector.clear();
        }
      } else {
        lineVector.add(s);
      }
    }
    //copy the remaining lines
    for (int i = 0; i < lineVector.size(); i++) {
      baos.write(((String) lineVector.get(i)).getBytes());
      baos.write("\n".getBytes());
      baos.flush();
    }
    baos.close();
    return baos.toByteArray();
  }

  /**
   * Loads a properties entry into the property sheet of subconfiguration subconfigName under c,
   * creating it or updating it in place, then replaces defaults with substituted variables. A
   * missing entry warns or fails per require and leaves or creates an empty subconfiguration; in a
   * kernel deploy that already has it, the call returns early.
   */
  private void addPropInDB(ZipFile zipFile, ZipContainer zc, String zipEntryName, Configuration c, String subconfigName, boolean require, Properties variables, String serviceName) throws Exception {
    Configuration sc = null;
    PropertySheet propSheet = null;
    byte[] propertyFileByteArray = null;
    ZipEntry zipEntry = null;
    if (zc == null) {
      zipEntry = zipFile.getEntry(zipEntryName);
    } else {
      zipEntry = zc.getFile(zipEntryName);
    }
    if (zipEntry != null) {
      InputStream is = zipFile.getInputStream(zipEntry);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[512];
      int read;
      while ((read = is.read(buffer)) != -1) {
        baos.write(buffer, 0, read);
      }
      baos.close();
      is.close();
      propertyFileByteArray = excludePropertiesMaintainingFromConfigTool(baos.toByteArray(), zipEntryName, serviceName);

    } else {
      if (isKernelComponent && c.existsSubConfiguration(subconfigName)) { //keep the already deployed kernel entry
        return;
      }
      if (require) {
        throw new RuntimeException(new StringBuffer().append("INFO: Can't find ").append(zipEntryName).append(" in file ").append(zipFile.getName()).toString());
      } else {
        warningBuff.append(new StringBuffer().append("INFO: Can't find ").append(zipEntryName).append(" in file ").append(zipFile.getName()).append("\n").toString());
      }
    }
    // With overwrite allowed, entries are merged through updatePropertyEntries; without data the
    // existing sheet is left as it is.
    if (c.existsSubConfiguration(subconfigName)) {
      if (!overwrite) {
        throw new RuntimeException(new StringBuffer().append("Subconfiguration ").append(c.getPath()).append("/").append(subconfigName).append(" already exists in Configuration!").toString());
      }
      if (propertyFileByteArray != null) {
        sc = c.getSubConfiguration(subconfigName);
        propSheet = sc.getPropertySheetInterface();
        propSheet.updatePropertyEntries(propertyFileByteArray);
      }
    } else {
      // A new subconfiguration is created even without data, so later lookups by name succeed.
      sc = c.createSubConfiguration(subconfigName, 1);
      if (propertyFileByteArray != null) {
        propSheet = sc.getPropertySheetInterface();
        propSheet.createPropertyEntries(propertyFileByteArray);
      }
    }
    //substitute variables with the values taken from the parameters
    if (propertyFileByteArray != null && variables != null && !variables.isEmpty()) {
      // Substitution reads the sheet as stored after the update, and only keys returned by
      // substituteTags get a new default.
      sc = c.getSubConfiguration(subconfigName);
      propSheet = sc.getPropertySheetInterface();
      Properties props = propSheet.getProperties();
      Properties substituteProps = substituteTags(props, variables, zipEntryName);
      Enumeration enumeration = substituteProps.keys();
      while (enumeration.hasMoreElements()) {
        String key = (String) enumeration.nextElement();
        String value = substituteProps.getProperty(key);
        PropertyEntry propertyEntry = propSheet.getPropertyEntry(key);
        propertyEntry.setDefault(value);
      }
    }
  }

  //returns substituted properties from the component
  private Properties substituteTags(Properties props, Properties variables, String zipEntryName) {
    // Returns only the properties whose whole value is ${name} with name defined in variables;
    // e.g. url=${db.url} and db.url=abc give url=abc, while a partial use such as x${y} is left
    // alone. System variables and DATASOURCE_SUBSTITUTION_VARIABLE are not replaced but logged as
    // warnings.
    Properties result = new Properties();
    if (variables != null && props != null) {
      String propsKey, propsVal, variable;
      for (Enumeration propsKeys = props.propertyNames(); propsKeys.hasMoreElements(); ) {
        propsKey = (String) propsKeys.nextElement();
        propsVal = props.getProperty(propsKey);
        if (propsVal.startsWith("${") && propsVal.endsWith("}")) {
          variable = variables.getProperty(propsVal.substring(propsVal.indexOf("{") + 1, propsVal.length() - 1));
          if (variable != null) {
            if (isSystemSubstitutionVariable(propsVal) ||
                    propsVal.equals(DATASOURCE_SUBSTITUTION_VARIABLE)) {
              warningBuff.append(new StringBuffer().append("File ").append(zipEntryName).append(" uses forbidden system substitution variable ").append(propsVal).append(".\n").toString());
            } else {
              result.setProperty(propsKey, variable);
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Types other than 100, 101 and 102 give null.
   */
  private String getTypeBase(byte componentType) {
    String result = null;
    switch (componentType) {
      case 100:
        result = INTERFACE_BASE;
        break;
      case 101:
        result = LIBRARY_BASE;
        break;
      case 102:
        result = SERVICE_BASE;
        break;
    }
    return result;
  }

  /**
   * Lists the destinations whose provider.xml is in the archive, in DESTINATIONS order, or null if
   * there are none.
   */
  private String[] getDestinationFromJar(ZipFile zipFile, ZipContainer zc) {
    String[] result = null;
    Vector tmp = new Vector(DESTINATIONS.length);
    ZipEntry entry;
    for (int i = 0; i < DESTINATIONS.length; i++) {
      if (zc == null)
        entry = zipFile.getEntry(new StringBuffer().append(DESTINATIONS[i]).append("/").append(PROVIDER).toString());
      else
        entry = zc.getFile(new StringBuffer().append(DESTINATIONS[i]).append("/").append(PROVIDER).toString());
      if (entry != null) {
        tmp.add(DESTINATIONS[i]);
      }
    }
    if (tmp.size() > 0) {
      result = new String[tmp.size()];
      tmp.copyInto(result);
    }
    return result;
  }

  //returns the provider name and the component name from the provider.xml
  private String[] getPNCNFromJar(ZipFile zipFile, ZipContainer zc) throws Exception {
    // Provider and component names come from the provider.xml of the first destination that has
    // one, and having no provider.xml at all is an error. The component name stays null when the
    // tag is missing or empty.
    String[] result = null;
    ZipEntry entry;
    for (int i = 0; i < DESTINATIONS.length; i++) {
      if (zc == null)
        entry = zipFile.getEntry(new StringBuffer().append(DESTINATIONS[i]).append("/").append(PROVIDER).toString());
      else
        entry = zc.getFile(new StringBuffer().append(DESTINATIONS[i]).append("/").append(PROVIDER).toString());
      if (entry != null) {
        result = new String[2];
        Document document = domParser.parse(zipFile.getInputStream(entry));
        Element root = document.getDocumentElement();
        //the first tag is provider-name (fetch)
        NodeList list = root.getElementsByTagName("provider-name");
        if (list.getLength() > 0) {
          result[0] = getTextValue((Element) list.item(0));
        }
        //if the tag is empty, then sap is presumed
        if (result[0] == null || result[0].equals("")) {
          // An empty provider-name falls back to SAP_PROVIDERS[0].
          result[0] = SAP_PROVIDERS[0];
        }
        //the second tag is the component name (fetch)
        list = root.getElementsByTagName("component-name");
        if (list.getLength() > 0) {
          result[1] = getTextValue((Element) list.item(0));
        }
      }
      if (result != null) {
        break;
      }
    }
    if (result == null) {
      throw new RuntimeException(new StringBuffer().append("ERROR: Can't find provider.xml entry in zip file ").append(zipFile.getName()).toString());
    }
    return result;
  }

  /**
   * Uses the text of the first child only when it is a text node; "" and "null" map to null, so an
   * element starting with a comment or a nested element yields null.
   */
  private String getTextValue(Element element) {
    String result = null;
    if (element != null) {
      Node node = element.getFirstChild();
      if (node != null && node.getNodeType() == Node.TEXT_NODE) {
        result = node.getNodeValue();
        result.trim();
        if (result.equals("") || result.equals("null")) {
          result = null;
        }
      }
    }
    return result;
  }

  /**
   * Creates or opens each segment of a /-separated path and returns the last one; e.g. "a/b/c"
   * walks a, then b, then c, creating whichever are missing.
   */
  private Configuration createSubContfigurations(Configuration c, String configBase) throws Exception {
    if (configBase.indexOf("/") != -1) {
      String rootConfigBase = configBase.substring(0, configBase.indexOf("/"));
      try {
        c = c.createSubConfiguration(rootConfigBase);
      } catch (NameAlreadyExistsException exc) {
        c = c.getSubConfiguration(rootConfigBase);
      }
      String subConfigBase = configBase.substring(configBase.indexOf("/") + 1);
      c = createSubContfigurations(c, subConfigBase);
    } else {
      try {
        c = c.createSubConfiguration(configBase);
      } catch (NameAlreadyExistsException exc) {
        c = c.getSubConfiguration(configBase);
      }
    }
    return c;
  }

  /**
   * Creates the root configuration or, when it already exists, opens it with the given access.
   */
  private Configuration getRootConfiguration(ConfigurationHandler handler, String configBase, int access) throws ConfigurationException {
    Configuration rootConfig;
    try {
      rootConfig = handler.createRootConfiguration(configBase);
    } catch (NameAlreadyExistsException ex) {
      rootConfig = handler.openConfiguration(configBase, access);
    }
    return rootConfig;
  }

  //removes the information of a java component
  private void remove(String componentName, byte componentType, String orginalProviderName, String originalComponentName) throws Exception {
    // Finds the destinations by <component>-provider.xml in cfg/<type>. If none match, the
    // undeploy mapping for the original provider$component is tried and the name is recomputed
    // from the mapped value; e.g. kv$kn mapped to P$a/b gives P~a~b.
    String[] dst = getDestinationFromConfig(rootConfig, componentType, new StringBuffer().append(componentName).append("-").append(PROVIDER).toString());
    if (dst == null) {
      // getMapping also removes the entry and rewrites mapping.txt.
      String val = getMapping(new StringBuffer().append(orginalProviderName).append("$").append(originalComponentName).toString());
      if (val != null) {
        int index = val.indexOf('$');
        if (index != -1) {
          componentName = modifyComponentName(val.substring(index + 1), val.substring(0, index));
          System.out.println(new StringBuffer().append("Found component name mapping : ").append(componentName).toString());
          dst = getDestinationFromConfig(rootConfig, componentType, new StringBuffer().append(componentName).append("-").append(PROVIDER).toString());
        }
      }
    }
    if (dst != null) {
      for (int i = 0; i < dst.length; i++) {
        removeDst(componentName, componentType, dst[i], rootConfig);
      }
      removeNativeParts(getTypeBase(componentType).substring(1), new StringBuffer().append(componentName).append("_native_undeploy_info").toString());
    } else {
      // Neither the direct nor the mapped lookup found the component.
      throw new ComponentNotDeployedException(new StringBuffer().append("Component ").append(componentName).append(" doesn't exists.").toString());
    }
  }

  /**
   * Undeploys by the names in the archive's provider.xml and the destinations it ships, without
   * first checking what is deployed.
   */
  private void remove(ZipFile zip, ZipContainer zc, byte componentType) throws Exception {
    String[] pncn = getPNCNFromJar(zip, zc);
    String componentName = modifyComponentName(pncn[1], pncn[0]);
    String[] dst = getDestinationFromJar(zip, zc);
    if (dst != null) {
      for (int i = 0; i < dst.length; i++) {
        removeDst(componentName, componentType, dst[i], rootConfig);
      }
      removeNativeParts(getTypeBase(componentType).substring(1), new StringBuffer().append(componentName).append("_native_undeploy_info").toString());
    } else {
      throw new ComponentNotDeployedException(new StringBuffer().append("Component ").append(componentName).append(" doesn't exists.").toString());
    }
  }

  //destination - DESTINATIONS source, dispatcher or server
  private void removeDst(String componentName, byte componentType, String destination, Configuration rootConfig) throws
          Exception {
    //the binaries of the component are in destination/bin/<type base>/componentName
    Configuration c = rootConfig.getSubConfiguration(new StringBuffer().append(destination).append(BIN_BASE).toString());
    // Removes one destination's parts: the bin folder with its index folder, the provider.xml, the
    // descriptors, and for services the two property subconfigurations and the persistent data.
    String indexName = destination.equals(DESTINATIONS[0]) ? DISPATCHER_INDEX : SERVER_INDEX;
    Index index = getIndex(indexName, c);
    //remove from bin
    String dir = getTypeBase(componentType).substring(1);
    c = c.getSubConfiguration(dir);
    if (c.existsSubConfiguration(componentName)) {
      // The index is updated before the configuration is deleted and only if the component
      // directory exists; it holds no folder of the type while no component of it has a file.
      try {
        // The index folder is removed before the configuration; a PathNotFoundException only means
        // the index holds no file of this component.
        index.deleteFolderFrom(dir, componentName);
      } catch (PathNotFoundException e) {
        //no file of the component in the index
      }
      c.deleteConfiguration(componentName);
      updateIndex(indexName, index);
    }
    //remove the provider.xml from cfg
    c = rootConfig.getSubConfiguration(new StringBuffer().append(destination).append(CFG_BASE).append(getTypeBase(componentType)).toString());
    String confEntryName = new StringBuffer().append(componentName).append("-").append(PROVIDER).toString();
    c.deleteFile(confEntryName);
    //remove from descriptors
    confEntryName = new StringBuffer().append(destination).append(DESCRIPTORS_BASE).append("/").append(componentName).toString();
    deleteSubConfiguration(rootConfig, confEntryName);
    //remove from servcies (if it is in services) and from DESTINATIONS/persistent
    if (componentType == 102) {
      //remove properties
      confEntryName = new StringBuffer().append(destination).append(CFG_BASE).append(getTypeBase(componentType)).append("/").append(componentName).toString();
      deleteSubConfiguration(rootConfig, confEntryName);
      //remove runtime properties
      confEntryName = new StringBuffer().append(destination).append(CFG_BASE).append(getTypeBase(componentType)).append("/").append(componentName).append(RUNTIME).toString();
      deleteSubConfiguration(rootConfig, confEntryName);
      confEntryName = new StringBuffer().append(destination).append(PERSISTENT_BASE).append("/").append(componentName).toString();
      deleteSubConfiguration(rootConfig, confEntryName);
    }
  }

  //deletes the sub configuration if it exists
  private void deleteSubConfiguration(Configuration rootConfig, String confEntryName) throws Exception {
    // Deletes the named subconfiguration and its children; a ConfigurationException from the
    // lookup counts as absent, so missing paths are ignored.
    Configuration c;
    try {
      c = rootConfig.getSubConfiguration(confEntryName);
    } catch (ConfigurationException e) {
      c = null;
    }
    if (c != null) {
      c.deleteAllSubConfigurations();
      c.deleteConfiguration();
    }
  }

  /**
   * Destinations whose cfg/<type> holds the given provider file, or null; a missing cfg/<type>
   * counts as no match.
   */
  private String[] getDestinationFromConfig(Configuration rootConfig, byte componentType, String provider) {
    String[] result = null;
    Vector v = new Vector(DESTINATIONS.length);
    for (int i = 0; i < DESTINATIONS.length; i++) {
      try {
        Configuration c = rootConfig.getSubConfiguration(new StringBuffer().append(DESTINATIONS[i]).append(CFG_BASE).append(getTypeBase(componentType)).toString());
        if (c.existsFile(provider)) {
          v.add(DESTINATIONS[i]);
        }
      } catch (ConfigurationException exc) {
        //not found
      }
    }
    if (v.size() > 0) {
      result = new String[v.size()];
      v.copyInto(result);
    }
    return result;
  }

  /**
   * Mirrors uploadKernel, deleting version.txt, the optional JIT file, the policy files, the
   * element-info properties, the kernel bin folders with their index folders, the CFGS folders and
   * the kernel native libraries. Apart from the JIT file, these files are deleted without an
   * existence check.
   */
  private void removeKernel() throws Exception {
    //remove version.txt
    rootConfig.deleteFile(VERSION_TXT);
    //remove jit exclude information
    if (rootConfig.existsFile(JITEXCLUDE))
      rootConfig.deleteFile(JITEXCLUDE);

    //remove dispatcher/java.policy
    Configuration c = rootConfig.getSubConfiguration("dispatcher");
    c.deleteFile("java.policy");
    //remove dispatcher/cfg/element-info
    c = c.getSubConfiguration("cfg");
    c.deleteConfiguration("element-info");

    //remove server/java.policy and remote.policy
    c = rootConfig.getSubConfiguration("server");
    c.deleteFile("java.policy");
    c.deleteFile("remote.policy");

    //remove server/cfg/element-info
    c = c.getSubConfiguration("cfg");

    c.deleteConfiguration("element-info");

    //remove from dispatcher and server bin
    Configuration cfg = createSubContfigurations(rootConfig, "dispatcher/bin");
    Index index = getIndex(DISPATCHER_INDEX, cfg);
    for (int i = 0; i < KERNEL_BINARY_DISPATCHER.length; i++) {
      // E.g. dispatcher/bin/boot gives index folder boot.
      String dirName = KERNEL_BINARY_DISPATCHER[i].substring("dispatcher/bin".length() + 1);
      index.deleteFolder(dirName);
      deleteSubConfiguration(rootConfig, KERNEL_BINARY_DISPATCHER[i]);
    }
    updateIndex(DISPATCHER_INDEX, index);
    cfg = createSubContfigurations(rootConfig, "server/bin");
    index = getIndex(SERVER_INDEX, cfg);
    for (int i = 0; i < KERNEL_BINARY_SERVER.length; i++) {
      String dirName = KERNEL_BINARY_SERVER[i].substring("server/bin".length() + 1);
      index.deleteFolder(dirName);
      deleteSubConfiguration(rootConfig, KERNEL_BINARY_SERVER[i]);
    }
    updateIndex(SERVER_INDEX, index);
    //remove cfg/kernel, dtd and META_INF
    for (int i = 0; i < CFGS.length; i++) {
      deleteSubConfiguration(rootConfig, CFGS[i]);
    }
    //delete the entry from the native descriptor
    removeNativeParts("kernel", "kernel_native_undeploy_info");
  }

  /**
   * Always throws. The message is errMsg, a newline and the stack trace of e, with either part
   * optional, and "No message specified!" when both are missing.
   */
  private void throwOD(Exception e, String errMsg) throws ODeploymentException {
    if (errMsg != null) {
      errMsg = new StringBuffer().append(errMsg).append("\n").toString();
    } else {
      errMsg = "";
    }
    if (e != null) {
      errMsg = new StringBuffer().append(errMsg).append(getStackTrace(e)).toString();
    }
    if (errMsg.equals("")) {
      errMsg = "No message specified!";
    }
    throw new ODeploymentException(errMsg);
  }

  /**
   * Captures the printStackTrace output as a string for messages.
   */
  private String getStackTrace(Exception exc) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    exc.printStackTrace(ps);
    return baos.toString();
  }

  /**
   * Returns the trimmed text after the first colon of the first MANIFEST.MF line containing
   * dc-replace:. A read error or a missing manifest yields null, and then nothing is undeployed.
   */
  private String getDCReplace(File jar) {
    String res = null;
    try {
      String line = null;
      ZipFile zip = new ZipFile(jar);
      ZipEntry entry = zip.getEntry(MANIFEST);
      if (entry != null) {
        BufferedReader in = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
        while ((line = in.readLine()) != null) {
          if (line.indexOf("dc-replace:") != -1) {
            res = line.substring(line.indexOf(":") + 1).trim();
            break;
          }
        }
        in.close();
      }
      zip.close();
    } catch (Exception e) {
    }
    return res;
  }

  /**
   * Copies the native libraries from SearchRules.xml into cluster_data under their lower-cased
   * folder path, then saves the new undeploy list under undeploy/<cfgStoreName>/<fileStoreName>.
   * The old list is read first so that parseSearchRules does not count a redeploy twice.
   */
  private void storeOSLibs(ZipFile zipFile, String cfgStoreName, String fileStoreName) throws Exception {
    //undeploy list stored on the previous deploy
    Set oldUndeployList = readUndeployList(cfgStoreName, fileStoreName);
    HashMap map = parseSearchRules(zipFile, oldUndeployList);
    //the set is used to check whether this subcomponent can be undeployed using the undeploy list entry (removeNativeParts)
    Set undeployList = null;
    // The undeploy list is taken out of the map, so only folder-to-entries pairs remain for the
    // copy loop.
    if (map.containsKey(UNDEPLOY_LIST_KEY)) {
      undeployList = (Set) map.remove(UNDEPLOY_LIST_KEY);
    }
    //iterate over the map on storing files; for every entry a different configuration is used
    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
      String configEntry = (String) iterator.next();
      Configuration cfg = createSubContfigurations(rootConfig, configEntry);
      HashSet files = (HashSet) map.get(configEntry);
      for (Iterator fileIterator = files.iterator(); fileIterator.hasNext(); ) {
        ZipEntry zipEntry = (ZipEntry) fileIterator.next();
        String fileName = zipEntry.getName();
        // Only the base name is kept; e.g. OS_libs/linux/x.so is stored as x.so in os_libs/linux.
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
          fileName = fileName.substring(index + 1);
        }
        cfg.updateFileAsStream(fileName, zipFile.getInputStream(zipEntry), true);
      }
    }
    //save the new undeploy list
    if (undeployList != null && undeployList.size() > 0) {
      // An empty list is not stored, so a component without native parts keeps any older list
      // file.
      Configuration cfg = createSubContfigurations(rootConfig, new StringBuffer().append(UNDEPLOY_CONFIGURATION_NAME).append("/").append(cfgStoreName).toString());
      storeUndeployList(undeployList, cfg, fileStoreName);
    }
  }

  /**
   * Reads os_libs/native.descriptor into a map from "platform,bitlength,unicode,cf_path,cf_name"
   * to the line's fields. The fourth field, left out of the key, is the reference count; os_libs
   * is created if missing.
   */
  private HashMap loadNativeDescriptor() throws Exception {
    HashMap result = new HashMap();
    Configuration cfg = createSubContfigurations(rootConfig, "os_libs");
    if (cfg.existsFile(NATIVE_DESCRIPTOR)) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new InputStreamReader(cfg.getFile(NATIVE_DESCRIPTOR)));
        String s;
        while ((s = reader.readLine()) != null) {
          String line = s.trim();
          if (!line.equals("")) {
            String[] pl = parseNativeDescriptorLine(line);
            //create a map key, which is the string containing the platform, bitlength, unicode, cf_path and cf_name separated with ","
            String key = new StringBuffer().append(pl[0]).append(",").append(pl[1]).append(",").append(pl[2]).append(",").append(pl[4]).append(",").append(pl[5]).toString();
            result.put(key, pl);
          }
        }
      } finally {
        if (reader != null) reader.close();
      }
    }
    return result;
  }

  /**
   * Writes all map values back as comma-separated lines in the field order loadNativeDescriptor
   * reads, count included. An empty map writes nothing and leaves os_libVersion unchanged.
   */
  private void storeNativeDescriptor(HashMap map) throws Exception {
    Configuration cfg = createSubContfigurations(rootConfig, "os_libs");
    StringBuffer stringBuffer = new StringBuffer();
    for (Iterator iterator = map.values().iterator(); iterator.hasNext(); ) {
      String[] pl = (String[]) iterator.next();
      stringBuffer.append(pl[0]);
      stringBuffer.append(',');
      stringBuffer.append(pl[1]);
      stringBuffer.append(',');
      stringBuffer.append(pl[2]);
      stringBuffer.append(',');
      stringBuffer.append(pl[3]);
      stringBuffer.append(',');
      stringBuffer.append(pl[4]);
      stringBuffer.append(',');
      stringBuffer.append(pl[5]);
      stringBuffer.append('\n');
    }
    // The final newline is cut before writing.
    if (stringBuffer.length() > 0) {
      stringBuffer.deleteCharAt(stringBuffer.length() - 1);
      cfg.updateFileAsStream(NATIVE_DESCRIPTOR, new ByteArrayInputStream(stringBuffer.toString().getBytes()), true);
      Integer osVer = null;
      try {
        osVer = (Integer) rootConfig.getConfigEntry(OS_LIB_VERSION);
        rootConfig.modifyConfigEntry(OS_LIB_VERSION, new Integer(osVer.intValue() + 1));
      } catch (ConfigurationException e) {
        rootConfig.addConfigEntry(OS_LIB_VERSION, new Integer(1));
      }
    }
  }

  //stores the undeploy list, one entry per line
  private void storeUndeployList(Set set, Configuration cfg, String name) throws Exception {
    // One entry per line, without a trailing newline; the only caller passes non-empty sets.
    StringBuffer stringBuffer = new StringBuffer();
    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
      stringBuffer.append((String) iterator.next());
      stringBuffer.append('\n');
    }
    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    cfg.updateFileAsStream(name, new ByteArrayInputStream(stringBuffer.toString().getBytes()), true);
  }

  /**
   * Returns the non-empty trimmed lines of the file, or an empty set if the file does not exist.
   */
  private Set readUndeployList(Configuration cfg, String name) throws Exception {
    HashSet result = new HashSet();
    if (cfg.existsFile(name)) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new InputStreamReader(cfg.getFile(name)));
        String s;
        while ((s = reader.readLine()) != null) {
          String line = s.trim();
          if (!line.equals("")) {
            result.add(line);
          }
        }
      } finally {
        if (reader != null) reader.close();
      }
    }
    return result;
  }

  /**
   * Releases a part's native libraries: the stored undeploy list decrements the descriptor counts
   * and is then deleted. Missing undeploy folders or list files are ignored.
   */
  private void removeNativeParts(String cfgName, String fileName) throws Exception {
    Configuration cfg = null;
    if (rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)) {
      cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
      if (cfg.existsSubConfiguration(cfgName)) {
        cfg = cfg.getSubConfiguration(cfgName);
        if (cfg.existsFile(fileName)) {
          Set undeployList = readUndeployList(cfg, fileName);
          removeNativeList(undeployList);
          cfg.deleteFile(fileName);
        }
      }
    }
  }

  /**
   * Looks up the list under undeploy/<cfgName>, returning an empty set when anything is missing.
   */
  private Set readUndeployList(String cfgName, String fileName) throws Exception {
    Set result = null;
    Configuration cfg = null;
    if (rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)) {
      cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
      if (cfg.existsSubConfiguration(cfgName)) {
        cfg = cfg.getSubConfiguration(cfgName);
        result = readUndeployList(cfg, fileName);
      }
    }
    if (result == null) {
      result = new HashSet();
    }
    return result;
  }

  /**
   * Parses SearchRules.xml. For each supported path with a platform whose library exists in the
   * archive, descriptor lines are added or counted and the entry is grouped by lower-cased folder.
   * The result maps those folders to entry sets, plus UNDEPLOY_LIST_KEY to the keys touched;
   * without SearchRules.xml the map is empty.
   */
  private HashMap parseSearchRules(ZipFile zipFile, Set oldUndeployList) throws Exception {
    HashMap result = new HashMap();
    ZipEntry zipEntry = zipFile.getEntry(SEARCH_RULES);
    if (zipEntry != null) {
      //load the native.descriptor into memory
      HashMap hashMap = loadNativeDescriptor();
      //the key in the hashmap with the key UNDEPLOY_LIST_KEY contains a set with the strings "platform,bitlength,unicode,cf_path,cf_name"
      //for the subcomponent, which will be deployed using this deployer
      HashSet undeployList = new HashSet();
      result.put(UNDEPLOY_LIST_KEY, undeployList);
      Document document = domParser.parse(zipFile.getInputStream(zipEntry));
      Element root = document.getDocumentElement();
      //An array of elements of type Element containing the same tags "native-part"
      NodeList nativeParts = root.getElementsByTagName("native-part");
      for (int i = 0; i < nativeParts.getLength(); i++) {
        Element nativePart = (Element) nativeParts.item(i);
        NodeList paths = nativePart.getElementsByTagName("path");
        for (int k = 0; k < paths.getLength(); k++) {
          Element path = (Element) paths.item(k);
          String supported = path.getAttribute("supported");
          // A path needs supported="true" and a non-empty platform; any other path is skipped.
          if (supported.equals("true")) {
            String platform = path.getAttribute("platform");
            if (!platform.equals("")) {
              String unicode = path.getAttribute("unicode");
              String jvm_bitlength = path.getAttribute("jvm-bitlength");
              String entryPath = getTextValue(path).replace('\\', '/');
              // Backslashes become slashes, one leading slash is dropped and OS_libs/ is prepended
              // if missing; e.g. \linux\x.so becomes OS_libs/linux/x.so.
              if (entryPath.charAt(0) == '/') {
                entryPath = entryPath.substring(1);
              }
              if (!entryPath.startsWith(OS_LIBS)) {
                entryPath = new StringBuffer().append(OS_LIBS).append(entryPath).toString();
              }
              ZipEntry nativeLib = zipFile.getEntry(entryPath);
              if (nativeLib != null) {
                // Only the folder part is lower-cased: OS_libs/Linux/X.so gives cfgPath
                // os_libs/linux and cfgName X.so.
                String cfgPath = entryPath.toLowerCase().substring(0, entryPath.lastIndexOf('/'));
                String cfgName = entryPath.substring(entryPath.lastIndexOf('/') + 1);
                // Missing attributes expand to all their values: with neither unicode nor
                // bitlength there are four keys (32/64 × nuc/uc), and with one of them missing
                // there are two.
                if (unicode.equals("") && jvm_bitlength.equals("")) {
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "32", "nuc", cfgPath, cfgName);
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "32", "uc", cfgPath, cfgName);
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "64", "nuc", cfgPath, cfgName);
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "64", "uc", cfgPath, cfgName);
                } else if (unicode.equals("")) {
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), jvm_bitlength.toLowerCase(), "nuc", cfgPath, cfgName);
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), jvm_bitlength.toLowerCase(), "uc", cfgPath, cfgName);
                } else if (jvm_bitlength.equals("")) {
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "32", unicode.toLowerCase(), cfgPath, cfgName);
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), "64", unicode.toLowerCase(), cfgPath, cfgName);
                } else {
                  updateLine(hashMap, undeployList, oldUndeployList, platform.toLowerCase(), jvm_bitlength.toLowerCase(), unicode.toLowerCase(), cfgPath, cfgName);
                }

                //store the files in the map
                HashSet files = (HashSet) result.get(cfgPath);
                if (files == null) {
                  files = new HashSet();
                  result.put(cfgPath, files);
                }
                files.add(nativeLib);
              } else {
                System.out.println(new StringBuffer().append("File ").append(entryPath).append(", declared in SearchRules.xml, not found in ").append(zipFile.getName()).toString());
              }
            }
          }
        }
      }
      // The undeploy list key is always present, so a size above one means at least one library
      // was found, and only then is the descriptor rewritten.
      if (result.size() > 1) {
        storeNativeDescriptor(hashMap);
      }
    }
    return result;
  }

  /**
   * Records the key in this deploy's undeploy list and in the descriptor map. A new key starts at
   * count 1; an existing key gains one unless the component's previous undeploy list already had
   * it, so a redeploy keeps count 2 at 2 while another component raises it to 3.
   */
  private void updateLine(HashMap map, Set undeployList, Set oldUndeployList, String platform, String bitlength, String unicode, String cfgPath, String cfgName) {
    String key = new StringBuffer().append(platform).append(",").append(bitlength).append(",").append(unicode).append(",").append(cfgPath).append(",").append(cfgName).toString();
    undeployList.add(key);
    String[] pl = (String[]) map.get(key);
    if (pl != null) { //shall we increase the ref count of the entry in the native undeploy descriptor
      if (!oldUndeployList.contains(key)) { //do we have this entry in the old undeploy list for the component
        //if the old undeploy list does not contain this entry, then it is the first time we encounter this entry
        int num = Integer.parseInt(pl[3]) + 1;
        pl[3] = Integer.toString(num);
      }
    } else {
      pl = new String[6];
      pl[0] = platform;
      pl[1] = bitlength;
      pl[2] = unicode;
      pl[3] = "1";
      pl[4] = cfgPath;
      pl[5] = cfgName;
    }
    map.put(key, pl);
  }

  /**
   * Splits a descriptor line on commas, trimming each field.
   */
  private String[] parseNativeDescriptorLine(String line) {
    String[] result = null;
    StringTokenizer token = new StringTokenizer(line, ",");
    int count = token.countTokens();
    result = new String[count];
    for (int i = 0; i < count; i++) {
      result[i] = token.nextToken().trim();
    }
    return result;
  }

  /**
   * For each key the component owned, the count drops by one. At 1, the library file pl[5] in
   * pl[4] is deleted and the count set to 0, and a count of 0 is left alone. The descriptor is
   * rewritten afterwards.
   */
  void removeNativeList(Set undeployList) throws Exception {
    HashMap map = loadNativeDescriptor();
    for (Iterator it = undeployList.iterator(); it.hasNext(); ) {
      String key = (String) it.next();
      String[] pl = (String[]) map.get(key);
      if (pl != null) {
        int num = Integer.parseInt(pl[3]);
        if (num == 0) {
          continue;
        } else if (num == 1) {
          Configuration cfg = null;
          try {
            cfg = rootConfig.getSubConfiguration(pl[4]);
          } catch (NameNotFoundException e) {
          }
          if (cfg != null && cfg.existsFile(pl[5])) {
            cfg.deleteFile(pl[5]);
          }
          pl[3] = "0";
          map.put(key, pl);
        } else {
          pl[3] = Integer.toString(num - 1);
          map.put(key, pl);
        }
      }
    }
    storeNativeDescriptor(map);
  }

  /**
   * Strips any prefix found in SAP_PROVIDERS, turns / into ~, and prepends provider~ for a
   * provider not in SAP_PROVIDERS; e.g. provider P and name a/b give P~a~b.
   */
  private String modifyComponentName(String componentName, String providerName) {
    for (int i = 0; i < SAP_PROVIDERS.length; i++) {
      if (componentName.startsWith(SAP_PROVIDERS[i])) {
        componentName = componentName.substring(SAP_PROVIDERS[i].length());
      }
    }
    componentName = componentName.replace('/', '~');
    // The provider check ignores case; see isSapProvider.
    if (!isSapProvider(providerName)) {
      componentName = new StringBuffer().append(providerName).append("~").append(componentName).toString();
    }
    return componentName;
  }

  /**
   * True if providerName equals any SAP_PROVIDERS entry, ignoring case.
   */
  private boolean isSapProvider(String providerName) {
    for (int i = 0; i < SAP_PROVIDERS.length; i++) {
      if (providerName.equalsIgnoreCase(SAP_PROVIDERS[i])) {
        return true;
      }
    }
    return false;
  }

  //returns the old index, which is updated
  private Index deleteOldStructureJars(String componentName, String destination, byte componentType) {
    // Clears jars of a layout in which the jars named by the previous provider.xml lay directly in
    // bin/<type> rather than in bin/<type>/<component>. Each one found is deleted from the
    // configuration and the index, and its domain permissions are moved. Returns the updated
    // index, or null when there was no previous provider.xml, no bin/<type>, or any error.
    Index result = null;
    try {
      String[] jars = null;
      Configuration cfg = getSubconfig(new StringBuffer().append(destination).append(CFG_BASE).append(getTypeBase(componentType)).toString());
      if (cfg != null) {
        String confEntryName = new StringBuffer().append(componentName).append("-").append(PROVIDER).toString();
        // Only a previously deployed provider.xml tells which jars belong to the component.
        if (cfg.existsFile(confEntryName)) {
          InputStream is = null;
          try {
            is = cfg.getFile(confEntryName);
            jars = getJars(domParser.parse(is));
          } finally {
            if (is != null) {
              is.close();
            }
          }
          cfg = getSubconfig(new StringBuffer().append(destination).append(BIN_BASE).append(getTypeBase(componentType)).toString());
          if (cfg != null) {
            String indexName = destination.equals(DESTINATIONS[0]) ? DISPATCHER_INDEX : SERVER_INDEX;
            result = getIndex(indexName, getSubconfig(new StringBuffer().append(destination).append(BIN_BASE).toString()));
            String relativePathPrefix = getTypeBase(componentType).substring(1);
            for (int i = 0; i < jars.length; i++) {
              jars[i] = jars[i].replace('\\', '/');
              if (jars[i].indexOf('/') == -1) {
                if (cfg.existsFile(jars[i])) {
                  result.deleteFileFrom(relativePathPrefix, jars[i]);
                  cfg.deleteFile(jars[i]);
                  transferDomainPermissions(getTypeBase(componentType).substring(1), componentName, jars[i]);
                }
              } else {
                if (jars[i].charAt(0) == '/') {
                  jars[i] = jars[i].substring(1);
                }
                String path = jars[i].substring(0, jars[i].lastIndexOf('/'));
                String name = jars[i].substring(jars[i].lastIndexOf('/') + 1);
                // This lookup creates any missing subfolders of the path.
                Configuration cdir = createSubContfigurations(cfg, path);
                if (cdir.existsFile(name)) {
                  String currentRelativePathPrefix = new StringBuffer().append(relativePathPrefix).append("/").append(path).toString();
                  result.deleteFileFrom(currentRelativePathPrefix, name);
                  cdir.deleteFile(name);
                  // Domain names join the path segments with $4; e.g. lib/x.jar becomes
                  // lib$4x.jar.
                  StringTokenizer token = new StringTokenizer(jars[i], "/");
                  StringBuffer buffer = new StringBuffer();
                  while (token.hasMoreTokens()) {
                    buffer.append(token.nextToken());
                    buffer.append("$4");
                  }
                  buffer.delete(buffer.length() - 2, buffer.length());
                  transferDomainPermissions(getTypeBase(componentType).substring(1), componentName, buffer.toString());
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      //do nothing (no old structure exists)
    }
    return result;
  }

  /**
   * Walks a /-separated path from rootConfig without creating anything, returning null if any
   * segment is missing.
   */
  private Configuration getSubconfig(String subconfig) throws ConfigurationException {
    Configuration tmp = rootConfig;
    StringTokenizer token = new StringTokenizer(subconfig, "/");
    while (token.hasMoreTokens()) {
      String next = token.nextToken();
      if (tmp.existsSubConfiguration(next)) {
        tmp = tmp.getSubConfiguration(next);
      } else {
        return null;
      }
    }
    return tmp;
  }

  //moves the protected domain permissions of a jar under the name of the component
  private void transferDomainPermissions(String dir, String componentName, String jarname) {
    // Uses a separate handler that commits on its own, so moved permissions stay even if the main
    // deploy rolls back. Failures are rolled back on that handler and ignored.
    ConfigurationHandler handler = null;
    try {
      handler = getConfigurationHandlerFactory().getConfigurationHandler();
      Configuration cfg = null;
      try {
        cfg = handler.openConfiguration("protected_domains", 1);
      } catch (NameNotFoundException ex) {
        return;
      }
      if (cfg.existsSubConfiguration("domains")) {
        cfg = cfg.getSubConfiguration("domains");
        // A domain named <dir>$4<jar> is copied to <dir>$4<component>$4<jar> and the original
        // deleted; nothing happens when protected_domains, domains or the old name is missing.
        if (cfg.existsSubConfiguration(new StringBuffer().append(dir).append("$4").append(jarname).toString())) {
          Configuration c1 = cfg.getSubConfiguration(new StringBuffer().append(dir).append("$4").append(jarname).toString());
          Configuration c2 = cfg.createSubConfiguration(new StringBuffer().append(dir).append("$4").append(componentName).append("$4").append(jarname).toString());
          copyConfigurations(c1, c2);
          c1.deleteConfiguration();
          handler.commit();
        }
      }
    } catch (Exception exc) {
      try {
        handler.rollback();
      } catch (Exception ee) {
      }
    } finally {
      try {
        handler.closeAllConfigurations();
      } catch (Exception exc) {
      }
    }
  }

  /**
   * Deep copy of files, config entries and subconfigurations, keeping each subconfiguration's
   * configuration type, into to.
   */
  private void copyConfigurations(Configuration from, Configuration to) throws Exception {
    Map map = from.getAllFileEntries();
    Iterator it = map.keySet().iterator();
    String name;
    while (it.hasNext()) {
      name = (String) it.next();
      to.addFileAsStream(name, (InputStream) map.get(name));
    }
    //config entry names
    String[] enames = from.getAllConfigEntryNames();
    Object value;
    for (int i = 0; i < enames.length; i++) {
      value = from.getConfigEntry(enames[i]);
      to.addConfigEntry(enames[i], value);
    }
    //sub configurations
    map = from.getAllSubConfigurations();
    it = map.keySet().iterator();
    Configuration tmp_from, tmp_to;
    while (it.hasNext()) {
      name = (String) it.next();
      tmp_from = (Configuration) map.get(name);
      tmp_to = to.createSubConfiguration(name, tmp_from.getMetaData().getConfigurationType());
      copyConfigurations(tmp_from, tmp_to);
    }
  }

  /**
   * Lets package code append to the current operation's warnings, which end up in the
   * OWarningException raised after commit.
   */
  void addToWarningBuffer(String message) {
    warningBuff.append(message);
  }

  /**
   * Exact match against SYSTEM_SUBSTITUTION_VARIABLES, braces included.
   */
  boolean isSystemSubstitutionVariable(String variable) {
    for (int i = 0; i < SYSTEM_SUBSTITUTION_VARIABLES.length; i++) {
      if (variable.equals(SYSTEM_SUBSTITUTION_VARIABLES[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Loads mapping.txt from undeploy, creating undeploy if needed, sets key to value and writes the
   * whole file back, replacing an earlier value for the same key.
   */
  private void storeUndeployMapping(String key, String value) throws Exception {
    Configuration cfg = null;
    InputStream is;
    Properties map = new Properties();
    if (rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)) {
      cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
    } else {
      cfg = rootConfig.createSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
    }
    if (cfg.existsFile(UNDEPLOY_MAPPING)) {
      is = null;
      try {
        is = cfg.getFile(UNDEPLOY_MAPPING);
        map.load(is);
      } finally {
        if (is != null)
          is.close();
      }
    }
    map.setProperty(key, value);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    map.store(baos, "mapping list");
    baos.close();
    cfg.updateFileAsStream(UNDEPLOY_MAPPING, new ByteArrayInputStream(baos.toByteArray()), true);
  }

  /**
   * Returns and removes the entry for key and rewrites mapping.txt, so a mapping serves one
   * undeploy; returns null when the file or the key is absent.
   */
  private String getMapping(String key) throws Exception {
    Properties map = new Properties();
    String result = null;
    if (rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)) {
      Configuration cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
      if (cfg.existsFile(UNDEPLOY_MAPPING)) {
        InputStream is = null;
        try {
          is = cfg.getFile(UNDEPLOY_MAPPING);
          map.load(is);
        } finally {
          if (is != null) {
            is.close();
          }
        }
        // The file is rewritten even when the key was absent.
        result = (String) map.remove(key);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        map.store(baos, "mapping list");
        baos.close();
        cfg.updateFileAsStream(UNDEPLOY_MAPPING, new ByteArrayInputStream(baos.toByteArray()));
      }
    }
    return result;
  }

  /**
   * Returns {keyvendor, keyname} from SAP_MANIFEST, each the trimmed text after the first colon of
   * its line, and stops reading once both are found. Absent values, a missing manifest or a read
   * error leave nulls.
   */
  private String[] getKeyvendorKeyname(ZipFile zip) {
    String[] res = new String[2];
    try {
      String line = null;
      ZipEntry entry = zip.getEntry(SAP_MANIFEST);
      if (entry != null) {
        BufferedReader in = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
        while ((line = in.readLine()) != null) {
          if (line.indexOf("keyname:") != -1) {
            res[1] = line.substring(line.indexOf(":") + 1).trim();
            if (res[0] == null) {
              continue;
            }
            break;
          } else if (line.indexOf("keyvendor:") != -1) {
            res[0] = line.substring(line.indexOf(":") + 1).trim();
            if (res[1] == null) {
              continue;
            }
            break;
          }
        }
        in.close();
      }
    } catch (Exception e) {
    }
    return res;
  }

  /**
   * Throws on the first character of FORBIDDEN_COMPONENT_NAME_SYMBOLS found in the name; e.g.
   * "a:b" fails on ':', while '.', '~' and '/' pass.
   */
  private void validateName(String name) {
    for (int i = 0; i < FORBIDDEN_COMPONENT_NAME_SYMBOLS.length(); i++) {
      if (name.indexOf(FORBIDDEN_COMPONENT_NAME_SYMBOLS.charAt(i)) != -1) {
        throw new RuntimeException(new StringBuffer().append("ERROR: Forbidden symbol '").append(FORBIDDEN_COMPONENT_NAME_SYMBOLS.charAt(i)).append("' in name ").append(name).toString());
      }
    }
  }
}
