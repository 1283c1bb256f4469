/*
 * Keeps interfaces, libraries and services, and their properties, in the cluster configuration
 * database under cluster_data, and mirrors them to and from local directories. Deployment jars are
 * uploaded into per-destination cfg, descriptors, persistent and bin subtrees, and a hash index of
 * each bin subtree is kept as a file at the root. Downloads copy the bin and persistent parts back
 * to disk, and removal deletes them again. Component wrappers are built by parsing the stored
 * provider.xml; service wrappers then get properties layered from the global cfg sheet, the
 * instance level and the per-node ID<clusterId> sheet. Every operation opens its own handler from
 * the configuration manager, retries locked configurations, commits or rolls back, and closes the
 * handler in finally; manager and service properties can also be read, stored, reset to defaults,
 * removed and exported.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.configuration.impl.addons.hashindex.ConfigurationInDepthIterator;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.deploy.ComponentNotDeployedException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.io.version.VersionFile;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Also serves as the parser's EntityResolver, so DTD references in provider documents are read
 * from the local dtd directory.
 */
public class PersistentContainer implements EntityResolver {
  /**
   * Root configuration of every path built here; below it sit the dispatcher and server subtrees,
   * the binVersion entry, the two index files and the undeploy mapping.
   */
  public static final String CONFIG_ROOT = "cluster_data";
  /**
   * Both bases are appended to a destination name: CFG_BASE holds provider files and property
   * sheets, e.g. "server/cfg"; SHARED_BASE holds the jar files that downloads mirror to the local
   * bin directories.
   */
  public static final String CFG_BASE = "/cfg";
  public static final String SHARED_BASE = "/bin";
  /**
   * Names of the file entries at cluster_data that store the serialized hash Index of the
   * dispatcher/bin or server/bin subtree.
   */
  public static final String DISPATCHER_INDEX = "dispatcherIndex";
  public static final String SERVER_INDEX = "serverIndex";
  /**
   * Integer config entry at cluster_data, incremented by updateBinVersion on every upload and
   * every remove.
   */
  public static final String BIN_VERSION = "binVersion";

  private static final String PERSISTENT_BASE = "/persistent";

  private static final String DESCRIPTORS_BASE = "/descriptors";

  private static final String DTD_BASE = "./dtd";


  /**
   * Base types for getBaseDir: CFG selects the config directories, and any other value selects the
   * bin directories.
   */
  public static final byte CFG = 0x00;  //destination type
  public static final byte BIN = 0x01;  //destination type

  /**
   * Order matters: index 0 (dispatcher) is the value compared against to pick DISPATCHER_INDEX and
   * destination byte 1, and anything else gets SERVER_INDEX and 2.
   */
  public static final String[] DESTINATIONS = new String[] {"dispatcher","server"};

  /**
   * Entry names inside a deployment jar, looked up as "<destination>/<name>", e.g.
   * "server/provider.xml".
   */
  public static final String PROVIDER     = "provider.xml";
  public static final String RUNTIME_PROPS  = "runtime.properties";
  public static final String PROPS   = "properties";

  /**
   * Local version file in the working directory; its "bin" index is updated when jars are written
   * to disk or deleted from it.
   */
  public static final String LOCAL_VERSION_INDEX_FILE =
          "." + File.separatorChar + "version.bin";

  /**
   * Subconfiguration of cluster_data, and the properties file inside it, shared by
   * storeUndeployMapping and getMapping.
   */
  private static final String UNDEPLOY_CONFIGURATION_NAME = "undeploy";
  private static final String UNDEPLOY_MAPPING = "mapping.txt";

  /**
   * Configuration manager taken from the Framework; every method casts it to
   * ConfigurationHandlerFactory to get a fresh handler for its own unit of work.
   */
  private ConfigurationContext cm;
  /**
   * Supplies the container type, the cluster manager used to find the current cluster id, and
   * modifyComponentName for getMapping.
   */
  private MemoryContainer memoryContainer;

  /**
   * Local directories per component kind, resolved by getBaseDir; only the bin ones are checked at
   * construction.
   */
  private File interfaceConfigDirectory;
  private File libraryConfigDirectory;
  private File serviceConfigDirectory;
  private File interfaceBinDirectory;
  private File libraryBinDirectory;
  private File serviceBinDirectory;

  /**
   * One parser instance, configured once in the constructor, is reused for every parseDocument
   * call.
   */
  private StandardDOMParser domParser;

  /**
   * 1 for dispatcher and 2 for server, as mapped by getElementType.
   */
  private byte containerType;

  private static final Category category = Category.SYS_SERVER;
  private static final Location location = Location.getLocation(PersistentContainer.class);

  /**
   * Missing bin directories are only logged; construction continues, and later file operations on
   * those directories fail on their own.
   */
  PersistentContainer(File configDirectory, File binDirectory, MemoryContainer memoryContainer){
    this.memoryContainer = memoryContainer;

    containerType = memoryContainer.getServiceContainer().getContainerType();

    interfaceConfigDirectory = new File(configDirectory,AbstractServiceContainer.INTERFACE_DIR);
    libraryConfigDirectory   = new File(configDirectory,AbstractServiceContainer.LIBRARY_DIR);
    serviceConfigDirectory   = new File(configDirectory,AbstractServiceContainer.SERVICE_DIR);

    interfaceBinDirectory = new File(binDirectory,AbstractServiceContainer.INTERFACE_DIR);
    libraryBinDirectory   = new File(binDirectory,AbstractServiceContainer.LIBRARY_DIR);
    serviceBinDirectory   = new File(binDirectory,AbstractServiceContainer.SERVICE_DIR);

    if(!interfaceBinDirectory.exists()) {
      if(location.beError())  location.errorT(ResourceUtils.formatString(16,new Object[]{ getCanonicalFileName(interfaceBinDirectory)}));
    }
    if(!libraryBinDirectory.exists()) {
      if(location.beError())  location.errorT(ResourceUtils.formatString(17,new Object[]{ getCanonicalFileName(libraryBinDirectory)}));
    }
    if(!serviceBinDirectory.exists()) {
      if(location.beError()) location.errorT(ResourceUtils.formatString(18,new Object[]{getCanonicalFileName(serviceBinDirectory)}));
    }

    // The resolver is set before any parse, so external entities are looked up through
    // resolveEntity.
    domParser = new StandardDOMParser();
    domParser.setEntityResolver(this);

    // The parser may reject these settings with a RuntimeException; that failure is logged and the
    // parser is used anyway.
    try {
      domParser.setValidation(false);
      domParser.setReadDTD(false);
    } catch (RuntimeException e) {
      location.errorT(ResourceUtils.getString(19));
      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.<PersistentContainer>",e);
    }

    // The manager must be registered by this point, because cm is used unchanged by every later
    // call.
    cm = (ConfigurationContext)Framework.getManager("ConfigurationManager");

    // Clears leftover export files written by getConfigurationFile; deleteRoot false keeps the
    // directory itself for new ones.
    File tmp_dir = new File("./temp/service_manager");

    if(tmp_dir.exists()) {
      deleteDirectory(tmp_dir,false);
    }
  }
  /**
   * Each of the three returns a map from component name to wrapper for the files under
   * cluster_data/<type>/cfg/<folder>; the byte selects which wrapper createComponentWrapper
   * builds.
   */
  Hashtable createInterfaces(){
    return createComponents(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/interfaces",(byte) 100);
  }
  Hashtable createLibraries(){
    return createComponents(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/ext",(byte) 101);
  }
  Hashtable createServices(){
    return createComponents(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services",(byte) 102);
  }
  /**
   * Builds one wrapper per "-provider.xml" file entry. A component that fails to build is logged
   * and left out, and a failure to open or list the configuration returns the still empty map.
   */
  private Hashtable createComponents(String componentConfigConfiguration, byte componentType){
    Hashtable result = new Hashtable();

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();
      Configuration cfg = getConfiguration(handler,componentConfigConfiguration, 0);

      String[] files = cfg.getAllFileEntryNames();

      for (int i = 0; i < files.length; i++) {
        // The suffix check ignores case, but the name is cut from the original string at its last
        // '-', so "my-log-provider.xml" gives "my-log".
        if(files[i].toLowerCase().endsWith("-provider.xml")){

          String pxml_name = files[i].substring(0,files[i].lastIndexOf("-"));

          try {
            ComponentWrapper wrapper = createComponentWrapper(pxml_name,componentType);

            String name =  getComponentRegisterKeyName(wrapper);

            result.put(name,wrapper);
          } catch (ContainerException e) {
            e.log();
          }
        }
      }
      return result;
    }catch(ConfigurationException e){
      if (category.beError()) {
        category.errorT(location, ResourceUtils.formatString(20, new Object[]{e.toString()}));
        category.logThrowableT(Severity.ERROR, location,"crateComponents(String, byte)",e);
      }
      return result;
    }finally{
      // Closing in finally covers both the normal return and the return from the catch.
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Reads cluster_data/<type>/cfg/interfaces/<name>-provider.xml. A missing file, a parse error or
   * a failing wrapper constructor each end in a ContainerException with code 500.
   */
  InterfaceWrapper createInterfaceWrapper(String interfaceName) throws ContainerException{
    InterfaceWrapper result = null;

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/interfaces", 0);

      if(cfg.existsFile(interfaceName + "-provider.xml")){
        Document document = parseDocument(cfg.getFile(interfaceName + "-provider.xml"),"interface:" + cfg.getPath() + "/" + interfaceName + "-provider.xml");

        // Any exception from the wrapper constructor is logged with its stack trace and replaced
        // by a message naming the configuration path and the interface.
        try{
          result = new InterfaceWrapper(memoryContainer,document);
        }catch(Exception e){
          LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createInterfaceWrapper",e);

          throw new ContainerException(500,ResourceUtils.formatString(21, new Object[]{cfg.getPath(),interfaceName}));
        }
      }else{
        throw new ContainerException(500,ResourceUtils.formatString(22, new Object[]{cfg.getPath(),interfaceName}));
      }
    }catch(ConfigurationException e){
      // Configuration failures, such as a missing cfg/interfaces configuration or one still locked
      // after the retries, are logged and rethrown as ContainerException 500.
      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createInterfaceWrapper",e);

      throw new ContainerException(500,ResourceUtils.formatString(23, new Object[]{interfaceName,e.toString()}));
    }finally{
      closeConfigurationHandler(handler);
    }
    return result;
  }
  /**
   * Same steps as createInterfaceWrapper, reading from the cfg/ext configuration.
   */
  LibraryWrapper createLibraryWrapper(String libraryName) throws ContainerException{
    LibraryWrapper result = null;

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/ext", 0);

      if(cfg.existsFile(libraryName + "-provider.xml")){
        Document document = parseDocument(cfg.getFile(libraryName + "-provider.xml"),"library:" + cfg.getPath() + "/" + libraryName + "-provider.xml");

        try{
          result = new LibraryWrapper(memoryContainer,document);
        }catch(Exception e){
          LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createLibraryWrapper",e);

          throw new ContainerException(500,ResourceUtils.formatString(24, new Object[]{cfg.getPath(),libraryName}));
        }
      }else{
        throw new ContainerException(500,ResourceUtils.formatString(25, new Object[]{cfg.getPath(),libraryName}));
      }
    }catch(ConfigurationException e){
      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createLibraryWrapper",e);

      throw new ContainerException(500,ResourceUtils.formatString(26, new Object[]{libraryName,e.toString()}));
    }finally{
      closeConfigurationHandler(handler);
    }
    return result;
  }
  /**
   * Same steps as the interface case on cfg/services, followed by loading the service's
   * properties.
   */
  ServiceWrapper createServiceWrapper(String serviceName) throws ContainerException{
    ServiceWrapper result = null;

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services", 0);

      if(cfg.existsFile(serviceName + "-provider.xml")){
        Document document = parseDocument(cfg.getFile(serviceName + "-provider.xml"),"service:" + cfg.getPath() + "/" + serviceName + "-provider.xml");

        try{
          result = new ServiceWrapper(memoryContainer,document);
        }catch(Exception e){
          LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createServiceWrapper",e);

          throw new ContainerException(500,ResourceUtils.formatString(27, new Object[]{cfg.getPath(),serviceName}));
        }
      }else{
        throw new ContainerException(500,ResourceUtils.formatString(28, new Object[]{cfg.getPath(),serviceName}));
      }
    }catch(ConfigurationException e){
      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.createServiceWrapper",e);

      throw new ContainerException(500,ResourceUtils.formatString(29, new Object[]{serviceName,e.toString()}));
    }finally{
      closeConfigurationHandler(handler);
    }

    // Runs after the handler above is closed, because loadServiceProperties opens its own. It is
    // reached only when a wrapper was built, since every other path throws.
    loadServiceProperties(result);

    return result;
  }
  /**
   * Type bytes other than 100, 101 and 102 match no case and return null.
   */
  ComponentWrapper createComponentWrapper(String componentName, byte componentType) throws ContainerException{
    ComponentWrapper result = null;

    switch (componentType) {
      case 100:{
        result = createInterfaceWrapper(componentName); break;
      }
      case 101:{
        result = createLibraryWrapper(componentName); break;
      }
      case 102:{
        result = createServiceWrapper(componentName); break;
      }
    }
    return result;
  }
  /**
   * Collects six property sets and two secure-key sets in layers and hands them to the wrapper:
   * the global sheet, then instance-level customs on server nodes, the global runtime sheet, and
   * finally the node-level sheets under ID<clusterId>. A ConfigurationException stops the
   * collection at that step and is logged, and any set not yet reached stays empty.
   */
  void loadServiceProperties(ServiceWrapper serviceWrapper){
    Properties serviceProperties = new Properties();
    Properties runtimeProperties = new Properties();
    Properties serviceGlobalDefaultProperties = new Properties();
    Properties serviceGlobalCustomProperties = new Properties();
    Properties serviceLocalDefaultProperties = new Properties();
    Properties serviceLocalCustomProperties = new Properties();

    Set globalSecuredPropertiesKeys = new HashSet();
    Set localSecuredPropertiesKeys = new HashSet();

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      // Same path where uploadDst stores the jar's "properties" entry, e.g.
      // cluster_data/server/cfg/services/log.
      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + serviceWrapper.getComponentName(), 0);

      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
      for (int i = 0; i < propertyEntries.length; i++) {
        PropertyEntry propertyEntry = propertyEntries[i];
        // Secure entry names are collected separately and passed to initProperties as the global
        // secured set; every entry contributes its default, and its custom value only when one is
        // set.
        if(propertyEntry.isSecure()){
          globalSecuredPropertiesKeys.add(propertyEntry.getName());
        }
        serviceGlobalDefaultProperties.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
        if(propertyEntry.getCustom() != null)
          serviceGlobalCustomProperties.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
      }

      // Replaces the empty Properties created above with the sheet's own set; the instance and
      // node values below are laid over it.
      serviceProperties = props.getProperties();

      //a server node's instance: the values set on its level (the config tool's, over its templates') are global custom ones
      if (getElementType().equals("server")) {
        try {
          // Customs found at the instance level overwrite both the global custom value and the
          // merged value; a missing instance configuration is only traced.
          propertyEntries = getConfiguration(handler, "cluster_config/system/instances/current_instance/cfg/services/" + serviceWrapper.getComponentName() + "/properties", 0).getPropertySheetInterface().getAllPropertyEntries();
          for (int i = 0; i < propertyEntries.length; i++) {
            if (propertyEntries[i].getCustom() != null) {
              serviceGlobalCustomProperties.setProperty(propertyEntries[i].getName(), propertyEntries[i].getCustom().toString());
              serviceProperties.setProperty(propertyEntries[i].getName(), propertyEntries[i].getCustom().toString());
            }
          }
        } catch (NameNotFoundException e) {
          location.catching(e);
        }
      }

      // Runtime properties come from the "<name>-runtime" sibling configuration that uploadDst
      // fills from runtime.properties.
      cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + serviceWrapper.getComponentName() + "-runtime", 0);

      props = cfg.getPropertySheetInterface();

      runtimeProperties = props.getProperties();

      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      // The current node's cluster id selects its own subtree, e.g. cluster_data/server/ID12345.
      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      //load cluster properties
      cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 0);

      // The services subconfiguration and the per-service ones are optional; a node without them
      // keeps the global values.
      if(cfg.existsSubConfiguration("services")){
        cfg = cfg.getSubConfiguration("services");

        Configuration sub;
        Properties tmp;
        Enumeration keys;

        if(cfg.existsSubConfiguration(serviceWrapper.getComponentName())){
          sub = cfg.getSubConfiguration(serviceWrapper.getComponentName());

          props = sub.getPropertySheetInterface();

          propertyEntries = props.getAllPropertyEntries();
          for (int i = 0; i < propertyEntries.length; i++) {
            PropertyEntry propertyEntry = propertyEntries[i];
            if(propertyEntry.isSecure()){
              localSecuredPropertiesKeys.add(propertyEntry.getName());
            }
            serviceLocalDefaultProperties.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
            if(propertyEntry.getCustom() != null)
              serviceLocalCustomProperties.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
          }

          tmp = props.getProperties();

          keys = tmp.keys();

          // Node values are put over the merged set, so they win: a global port=50000 with a node
          // port=50100 leaves port=50100.
          while(keys.hasMoreElements()){
            Object key = keys.nextElement();
            serviceProperties.put(key ,tmp.get(key));
          }
        }
        if(cfg.existsSubConfiguration(serviceWrapper.getComponentName() + "-runtime")){
          sub = cfg.getSubConfiguration(serviceWrapper.getComponentName() + "-runtime");

          props = sub.getPropertySheetInterface();

          tmp = props.getProperties();

          keys = tmp.keys();

          // Node runtime values override the global runtime values in the same way.
          while(keys.hasMoreElements()){
            Object key = keys.nextElement();
            runtimeProperties.put(key ,tmp.get(key));
          }
        }
      }
    }catch(ConfigurationException e){
      if (location.beError()) {
        location.errorT(ResourceUtils.formatString(30,new Object[]{serviceWrapper.getComponentName(),e.getMessage()}));
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.loadServiceProperties",e);
      }
    }finally{
      closeConfigurationHandler(handler);
    }

    // Runs after a logged configuration failure too, so the wrapper gets whatever sets were
    // gathered up to that point.
    serviceWrapper.initProperties(serviceProperties,
                                  runtimeProperties,
                                  serviceGlobalDefaultProperties,
                                  serviceGlobalCustomProperties,
                                  serviceLocalDefaultProperties,
                                  serviceLocalCustomProperties,
                                  globalSecuredPropertiesKeys,
                                  localSecuredPropertiesKeys);
  }
  /**
   * Deletes the given keys from the global sheet and then from the node sheet, if the node has
   * one, in a single commit; any ConfigurationException rolls back both and is rethrown.
   */
  void removeServiceProperties(ServiceWrapper serviceWrapper, String[] keys) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() +
                                                   CFG_BASE +
                                                   "/services" +
                                                   "/" + serviceWrapper.getComponentName(),
                                                   1);
      //remove cfg props
      PropertySheet props = cfg.getPropertySheetInterface();

      for (int i = 0; i < keys.length; i++) {
        props.deletePropertyEntry(keys[i]);
      }

      //remove cluster props
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 1);

      if(cfg.existsSubConfiguration("services")){
        cfg = cfg.getSubConfiguration("services");

        if(cfg.existsSubConfiguration(serviceWrapper.getComponentName())){
          Configuration sub = cfg.getSubConfiguration(serviceWrapper.getComponentName());

          props = sub.getPropertySheetInterface();

          for (int i = 0; i < keys.length; i++) {
            props.deletePropertyEntry(keys[i]);
          }
        }
      }
      // One commit after both deletions, so the global and node changes are kept or discarded
      // together.
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(31,new Object[]{serviceWrapper.getComponentName(),e.getMessage()}));

      if(handler != null) handler.rollback();

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Writes each key into the node-level sheet at ID<clusterId>/services/<name>, creating the
   * services and per-service configurations when they are missing; everything is committed at
   * once, and a failure rolls back and rethrows.
   */
  void storeServiceProps(ServiceWrapper wrapper, Properties props) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 1);
      if(cfg.existsSubConfiguration("services")){
        cfg = cfg.getSubConfiguration("services");
      }else{
        cfg = cfg.createSubConfiguration("services");
      }
      if(cfg.existsSubConfiguration(wrapper.getComponentName())){
        cfg = cfg.getSubConfiguration(wrapper.getComponentName());//per-service configuration
      }else{
        cfg = cfg.createSubConfiguration(wrapper.getComponentName(),1);
      }

      PropertySheet psi = cfg.getPropertySheetInterface();
      Enumeration enumeration = props.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = props.getProperty(key);
        PropertyEntry entry;
        // An unknown key first gets a new entry; in both cases the value is then applied with
        // setValue.
        try{
          entry = psi.getPropertyEntry(key);
        }catch(NameNotFoundException e){
          entry = psi.createPropertyEntry(key,value,null);
        }
        entry.setValue(value);
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(32,new Object[]{wrapper.getComponentName(),e.getMessage()}));

      if(handler != null) handler.rollback();

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Updates the global service sheet. For existing entries, isDefault chooses between setDefault
   * and setValue. Keys listed in secured become secure, and this method never clears an existing
   * secure flag. All keys are committed together, and a failure rolls back and rethrows.
   */
  void storeServiceGlobalProperties(ServiceWrapper serviceWrapper, Properties properties, boolean isDefault, Set secured) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + serviceWrapper.getComponentName(), 1);
      PropertySheet props = cfg.getPropertySheetInterface();

      Enumeration enumeration = properties.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = properties.getProperty(key);
        PropertyEntry entry;
        try{
          entry = props.getPropertyEntry(key);
          if(secured != null && secured.contains(key) && !entry.isSecure()){
            entry.setSecure(true);
          }
          if(isDefault){
            entry.setDefault(value);
          }else{
            entry.setValue(value);
          }
        }catch(NameNotFoundException e){
          // New keys are created secure or plain with the value; a custom store then also calls
          // setValue, while a default store keeps the entry as created.
          if(secured != null && secured.contains(key)){
            entry = props.createSecurePropertyEntry(key,value,null);
          }else{
            entry = props.createPropertyEntry(key,value,null);
          }
          if (!isDefault){
            entry.setValue(value);
          }
        }
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(33,new Object[]{isDefault?"default":"custom",serviceWrapper.getComponentName(),e.getMessage()}));

      if(handler != null) handler.rollback();

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }

  /**
   * Same per-key rules as storeServiceGlobalProperties, applied to the node sheet at
   * ID<clusterId>/services/<name>, which is created on demand.
   */
  void storeServiceLocalProperties(ServiceWrapper serviceWrapper, Properties properties, boolean isDefault, Set secured) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 1);
      if(cfg.existsSubConfiguration("services")){
        cfg = cfg.getSubConfiguration("services");
      }else{
        cfg = cfg.createSubConfiguration("services");
      }
      if(cfg.existsSubConfiguration(serviceWrapper.getComponentName())){
        cfg = cfg.getSubConfiguration(serviceWrapper.getComponentName());//per-service configuration
      }else{
        cfg = cfg.createSubConfiguration(serviceWrapper.getComponentName(),1);
      }

      PropertySheet props = cfg.getPropertySheetInterface();

      Enumeration enumeration = properties.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = properties.getProperty(key);
        PropertyEntry entry;
        try{
          entry = props.getPropertyEntry(key);
          if(secured != null && secured.contains(key) && !entry.isSecure()){
            entry.setSecure(true);
          }
          if(isDefault){
            entry.setDefault(value);
          }else{
            entry.setValue(value);
          }
        }catch(NameNotFoundException e){
          if(secured != null && secured.contains(key)){
            entry = props.createSecurePropertyEntry(key,value,null);
          }else{
            entry = props.createPropertyEntry(key,value,null);
          }
          if (!isDefault){
            entry.setValue(value);
          }
        }
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(34,new Object[]{isDefault?"default":"custom",serviceWrapper.getComponentName(),e.getMessage()}));

      if(handler != null) handler.rollback();

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Writes the new properties into the node sheet at ID<clusterId>/kernel/<manager>, creating the
   * kernel and manager configurations when missing. Unlike the other store methods, failures are
   * logged and rolled back but not rethrown.
   */
  void storeManagersProps(String managerName, Properties currentProperties, Properties newProperties){
    ConfigurationHandler handler = null;

    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 1);

      if(cfg.existsSubConfiguration("kernel")){
        cfg = cfg.getSubConfiguration("kernel");
      }else{
        cfg = cfg.createSubConfiguration("kernel");
      }

      if(cfg.existsSubConfiguration(managerName)){
        cfg = cfg.getSubConfiguration(managerName);//per-manager configuration
      }else{
        cfg = cfg.createSubConfiguration(managerName, 1);
      }

      PropertySheet psi = cfg.getPropertySheetInterface();
      
      Enumeration enumeration = newProperties.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = newProperties.getProperty(key);
        PropertyEntry entry;
        try{
          entry = psi.getPropertyEntry(key);
        }catch(NameNotFoundException e){
          entry = psi.createPropertyEntry(key,value,null);
        }
        entry.setValue(value);
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError()){
        location.errorT(ResourceUtils.formatString(35,new Object[]{managerName, e.getMessage()}));
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.storeManagersProps",e);
      }

      // A failing rollback is logged as well, and nothing reaches the caller.
      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        if(location.beError()){
          location.errorT(ResourceUtils.formatString(36,new Object[]{new String("PersistentContainer.storeManagersProps")}));
          LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.storeManagersProps",e);
        }
      }
    }finally{
      closeConfigurationHandler(handler);
    }
  }


  /**
   * The upload methods return the destination byte from upload: 1 for dispatcher only, 2 for
   * server only, and -1 when the jar holds both.
   */
  byte uploadInterface(File jar, String interfaceFilePrefixName) throws ContainerException{
    return upload(jar,interfaceFilePrefixName,(byte) 100);
  }
  byte uploadLibrary(File jar, String libraryFilePrefixName) throws ContainerException{
    return upload(jar,libraryFilePrefixName,(byte) 101);
  }
  byte uploadService(File jar, String serviceFilePrefixName) throws ContainerException{
    return upload(jar,serviceFilePrefixName,(byte) 102);
  }
  byte uploadComponent(File jar, String componentFilePrefixName, byte componentType) throws ContainerException{
    return upload(jar,componentFilePrefixName,componentType);
  }
  /**
   * Runs the whole upload in one handler: increment binVersion, find the destinations in the jar,
   * copy each destination's entries, then commit. Any exception rolls back and is rewrapped as
   * ContainerException 400 carrying the exception's text; the outer catch handles
   * ConfigurationExceptions raised by the rollback or by closing the configurations.
   */
  private byte upload(File jar, String componentName, byte componentType) throws ContainerException{
    ConfigurationHandler handler = null;
    byte result = 0x00;
    try{
      try {

        handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

        // Opened at the root so that binVersion, the index files and every destination subtree
        // change within the same handler and commit.
        Configuration rootConfig = getConfiguration(handler, CONFIG_ROOT,1);

        //update-the-bin-version
        updateBinVersion(rootConfig);

        // Destinations are the top-level jar folders that hold provider.xml; a jar with neither
        // gives null and a ContainerException 400.
        String[] dst = getDestinationFromJar(jar,PROVIDER);

        if(dst == null) throw new ContainerException(400, ResourceUtils.formatString(37,new Object[]{PROVIDER}));

        result = getDestinationByte(dst);

        // A second ZipFile is opened here, because getDestinationFromJar opened and closed its
        // own.
        ZipFile zip = new ZipFile(jar);


        try{

          for (int i = 0; i < dst.length; i++) {

            uploadDst(componentName, componentType, dst[i], rootConfig, zip);

          }

          // Commit is inside the try, so the finally closes the zip whether or not the commit
          // succeeds.
          handler.commit();

        }finally{

          zip.close();

        }

      }catch(Exception exc){
        // Every failure, including a missing provider entry, rolls back the handler, so no partial
        // destination and no version increment is kept.
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.upload",exc);

        handler.rollback();

        throw new ContainerException(400, exc.toString());
      }finally{
        handler.closeAllConfigurations();
      }
    }catch (ConfigurationException exc) {

      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.upload",exc);

      throw new ContainerException(400, exc.toString());

    }
    return result;
  }
  /**
   * Reads binVersion and stores it plus one, e.g. 4 becomes 5; when the entry cannot be read it is
   * added with 1. Upload and remove call it inside their handler before any other change, so their
   * rollback also discards the increment.
   */
  void updateBinVersion(Configuration rootConfig) throws ConfigurationException{
    Integer ver = null;
    try{
      ver = (Integer) rootConfig.getConfigEntry(BIN_VERSION);

      rootConfig.modifyConfigEntry(BIN_VERSION,new Integer(ver.intValue() + 1));
    }catch(ConfigurationException e){
      //first-initialization
      rootConfig.addConfigEntry(BIN_VERSION,new Integer(1));
    }
  }
  /**
   * Copies one destination folder of the jar into the database. For destination "server" and
   * service "log": server/provider.xml becomes file log-provider.xml in server/cfg/services; the
   * manifest and the server/descriptors entries go to server/descriptors/log; runtime.properties
   * and properties fill server/cfg/services/log-runtime and server/cfg/services/log;
   * server/persistent entries go to server/persistent/log; the jars named in provider.xml go to
   * server/bin/services/log and into the index.
   */
  private void uploadDst(String componentName, byte componentType, String destination, Configuration rootConfig, ZipFile zipFile)
          throws Exception{
    String zipEntryName;
    // createSubContfigurations creates any missing level, so a first upload builds e.g.
    // server/cfg/services.
    Configuration c = createSubContfigurations(rootConfig, destination + CFG_BASE + getFolderName(componentType));

    String entryName = PROVIDER;

    zipEntryName = destination + "/" + entryName;

    // provider.xml must exist in this destination; getZipEntry throws ContainerException 400
    // otherwise.
    addFileInDB(zipFile, zipEntryName, c, componentName + "-" + entryName);

    //jar's signing[security] info
    ZipEntry sap_manifest = zipFile.getEntry("META-INF/SAP_MANIFEST.MF");

    // The manifest is optional, and when present it is stored with overwrite enabled.
    if(sap_manifest != null){
      Configuration sap_mf = createSubContfigurations(rootConfig, destination + DESCRIPTORS_BASE + "/" + componentName);

      sap_mf.updateFileAsStream("SAP_MANIFEST.MF",zipFile.getInputStream(sap_manifest),true);
    }

    //universal-component-descriptor-and-security-info(!= signature[security] info)
    addDirInDB(zipFile, destination + DESCRIPTORS_BASE,rootConfig,componentName);

    // Only services (type 102) carry runtime and per-service properties and a persistent folder.
    if(componentType == 102){
      //runtime-props
      entryName = RUNTIME_PROPS;

      zipEntryName = destination + "/" + entryName;

      addPropInDB(zipFile, zipEntryName, c, componentName + "-runtime");

      //per-service-props
      entryName = PROPS;

      zipEntryName = destination + "/" + entryName;

      addPropInDB(zipFile, zipEntryName, c, componentName);

      //services-"persistent-folder"
      addDirInDB(zipFile, destination + PERSISTENT_BASE,rootConfig,componentName);
    }

    //update-the-shared-library
    entryName = PROVIDER;

    zipEntryName = destination + "/" + entryName;

    // The jar list is read from the same provider.xml that was just stored.
    String[] jars = getJarsFromXML(zipFile, zipEntryName);

    // Dispatcher destinations use dispatcherIndex, and every other destination uses serverIndex.
    String indexName = destination.equals(DESTINATIONS[0]) ? DISPATCHER_INDEX : SERVER_INDEX;

    c = createSubContfigurations(rootConfig, destination + SHARED_BASE);

    // Loads the destination's stored index, or builds one from the bin subtree on the first
    // upload, before this component's jars are added to it.
    Index index = getIndex(indexName,c,rootConfig);

    // E.g. type 102 and "log" give "services/log"; the same path names the index folder and the
    // configuration below bin.
    String relativePath = getFolderName(componentType).substring(1) + "/" + componentName;
    c = createSubContfigurations(c, relativePath);

    uploadJarEntries(c, jars, zipFile, componentName, relativePath, index);

    // The changed index is written back to its root file entry within the same commit.
    updateIndex(indexName,index,rootConfig);
  }

  /**
   * Maps the type byte to its folder with a leading slash; unknown types give an empty string.
   */
  String getFolderName(byte componentType) {
    String subBase;
    switch (componentType) {
      case 100:
        subBase = "/interfaces";
        break;
      case 101:
        subBase = "/ext";
        break;
      case 102:
        subBase = "/services";
        break;
      default :
        subBase = "";
    }
    return subBase;
  }
  /**
   * The download methods write the component's bin jars, and for services also its persistent
   * folder, to local disk.
   */
  void downloadInterface(String interfaceName) throws ContainerException{
    download(interfaceName, (byte) 100);
  }
  void downloadLibrary(String libraryName) throws ContainerException{
    download(libraryName, (byte) 101);
  }
  void downloadService(String serviceName) throws ContainerException{
    download(serviceName, (byte) 102);
  }
  void downloadComponent(String componentName, byte componentType) throws ContainerException{
    download(componentName, componentType);
  }
  /**
   * Copies the component from the current node type's subtree to local disk. Errors are rolled
   * back and rewrapped as ContainerException 400, as in upload.
   */
  private void download(String componentName, byte componentType) throws ContainerException{

    ConfigurationHandler handler = null;

    try{
      try {

        handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

        Configuration rootConfig = getConfiguration(handler, CONFIG_ROOT,0);

        // Only the node's own destination is downloaded; getElementType returns null only for
        // container types other than 1 and 2.
        String dst = getElementType();

        if(dst == null){
          handler.commit();

          throw new ContainerException(400, ResourceUtils.formatString(37,new Object[]{PROVIDER}));
        }

        downloadDst(componentName, componentType, dst, rootConfig);

      }catch(Exception exc){
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.download",exc);

        handler.rollback();

        throw new ContainerException(400, exc.toString());
      }finally{
        handler.closeAllConfigurations();
      }

    }catch (ConfigurationException exc) {

      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.download",exc);

      throw new ContainerException(400, exc.toString());

    }
  }

  /**
   * For services, the persistent folder, e.g. server/persistent/log, is written to
   * ./persistent/log when it exists. The bin configuration, e.g. server/bin/services, must then
   * exist, or the call throws; jars are written only when the component has a subconfiguration
   * there.
   */
  private void downloadDst(String componentName, byte componentType, String destination, Configuration rootConfig)
          throws Exception{
    Configuration c;
    if(componentType == 102){
      //services-"persistent-folder"
      String confEntryName = destination + PERSISTENT_BASE + "/" + componentName;

      try{
        c = rootConfig.getSubConfiguration(confEntryName);
      }catch(ConfigurationException e){
        location.traceThrowableT(Severity.WARNING,"downloadDst(String, byte, String, Configuration)",e);

        c = null;
      }
      if(c != null) getDirFromDB("." + PERSISTENT_BASE + "/" + componentName, c);
    }
    //update-the-shared-library
    String confEntryName = destination + SHARED_BASE;

    c = rootConfig.getSubConfiguration(confEntryName + getFolderName(componentType));

    if(c.existsSubConfiguration(componentName)){
      c = c.getSubConfiguration(componentName);
      String relativePath = getFolderName(componentType).substring(1) + "/" + componentName;
      // Jars go below the local bin directory for the type, with the same relative path that
      // uploadDst used for its index entries.
      downloadJarEntries(c, componentName, getBaseDir(componentType,BIN), relativePath,"");
    }

  }
  /**
   * The removal methods return the destination byte computed by remove.
   */
  byte removeInterface(String interfaceName) throws ContainerException, ComponentNotDeployedException{
    return remove(interfaceName, (byte) 100);
  }
  byte removeLibrary(String libraryName) throws ContainerException, ComponentNotDeployedException{
    return remove(libraryName, (byte) 101);
  }
  byte removeService(String serviceName) throws ContainerException, ComponentNotDeployedException{
    return remove(serviceName, (byte) 102);
  }
  byte removeComponent(String componentName, byte componentType) throws ContainerException, ComponentNotDeployedException{
    return remove(componentName,componentType);
  }

  /**
   * Finds the destinations whose cfg folder still holds "<name>-provider.xml", removes the
   * component from each and commits; it returns the same destination byte as upload. With no
   * destination, ComponentNotDeployedException is rethrown unchanged after the rollback; any other
   * exception becomes ContainerException 400.
   */
  private byte remove(String componentName, byte componentType) throws ContainerException, ComponentNotDeployedException {
    ConfigurationHandler handler = null;

    byte result = 0x00;

    try{
      try {

        handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

        Configuration rootConfig = getConfiguration(handler, CONFIG_ROOT, 1);

        updateBinVersion(rootConfig);

        String[] dst = getDestinationFromConfig(rootConfig, componentType, componentName + "-" + PROVIDER);

        if(dst != null) {

          result = getDestinationByte(dst);

          for (int i = 0; i < dst.length; i++) {

            removeDst(componentName, componentType, dst[i], rootConfig);

          }

          handler.commit();
        }else{
          throw new ComponentNotDeployedException(ResourceUtils.formatString(15,new Object[]{componentName,new String("PersistentContainer.remove(String, byte)")}));
        }

      }catch(ComponentNotDeployedException e){
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.remove",e);

        handler.rollback();

        throw e;
      }catch(Exception exc){
        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.remove",exc);

        handler.rollback();

        throw new ContainerException(400, exc.toString());
      }finally{
        handler.closeAllConfigurations();
      }

    }catch (ConfigurationException exc) {

      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.remove",exc);

      throw new ContainerException(400, exc.toString());

    }
    return result;
  }
  /**
   * Reverses uploadDst for one destination. It drops the jar folder from the index and from the
   * bin configuration, then removes the provider file, the descriptors and, for services, both
   * property configurations and the persistent folder. Missing optional parts are skipped, but the
   * bin/<folder> configuration itself must exist.
   */
  private void removeDst(String componentName, byte componentType, String destination, Configuration rootConfig) throws Exception{
    String confEntryName;
    //remove-jars
    Configuration c = rootConfig.getSubConfiguration(destination + SHARED_BASE);

    String indexName = destination.equals(DESTINATIONS[0]) ? DISPATCHER_INDEX : SERVER_INDEX;

    Index index = getIndex(indexName, c, rootConfig);

    String dir = getFolderName(componentType).substring(1);
    c = c.getSubConfiguration(dir);
    // The index and the bin configuration change only when the component has a jar folder; the
    // folder leaves the index before its configuration is deleted, and the index is saved right
    // after.
    if(c.existsSubConfiguration(componentName)){
      index.deleteFolderFrom(dir, componentName);

      c.deleteConfiguration(componentName);

      updateIndex(indexName,index,rootConfig);
    }

    //remove-provider.xml
    c = rootConfig.getSubConfiguration(destination + CFG_BASE + getFolderName(componentType));

    confEntryName =  componentName + "-" + PROVIDER;

    deleteFileFromDB(c, confEntryName);

    //descriptors-and-security-info
    confEntryName = destination + DESCRIPTORS_BASE + "/" + componentName;

    deleteSubConfiguration(rootConfig, confEntryName);

    if(componentType == 102){

      //remove-service-properties
      confEntryName = destination + CFG_BASE + getFolderName(componentType) + "/" + componentName;

      deleteSubConfiguration(rootConfig, confEntryName);

      //remove-runtime-properties
      confEntryName = destination + CFG_BASE + getFolderName(componentType) + "/" + componentName + "-runtime";

      deleteSubConfiguration(rootConfig, confEntryName);

      //remove-services-"persistent-folder"
      confEntryName = destination + PERSISTENT_BASE + "/" + componentName;

      deleteSubConfiguration(rootConfig, confEntryName);
    }
  }
  /**
   * A missing configuration is only traced; otherwise all children are deleted before the
   * configuration itself.
   */
  private void deleteSubConfiguration(Configuration rootConfig, String confEntryName) throws ConfigurationException {
    Configuration c;
    try{
      c = rootConfig.getSubConfiguration(confEntryName);
    }catch(ConfigurationException e){
      location.traceThrowableT(Severity.WARNING,"deleteSubConfiguration(Configuration)",e);

      c = null;
    }
    if(c != null){
      c.deleteAllSubConfigurations();
      c.deleteConfiguration();
    }
  }

  /**
   * Interfaces and libraries only lose their jar files and their bin folder.
   */
  void deleteInterface(InterfaceWrapper component) throws ContainerException{
    deleteFiles(component);
  }
  void deleteLibrary(LibraryWrapper component) throws ContainerException{
    deleteFiles(component);
  }
  /**
   * Besides the jar files, recursively deletes the local bin/services/<name> directory and
   * ./persistent/<name>.
   */
  void deleteService(ServiceWrapper service) throws ContainerException{
    deleteFiles(service);

    File serviceDir = new File(serviceBinDirectory, getComponentFilePrefixName(service));
    if(serviceDir.exists())
      deleteDirectory(serviceDir,true);

    // The persistent folder is relative to the working directory, the same place downloadDst
    // writes it.
    File persistentDirectory = new File("." + PERSISTENT_BASE + "/" + PersistentContainer.getComponentFilePrefixName(service));
    if(persistentDirectory.exists())
      deleteDirectory(persistentDirectory,true);
  }
  /**
   * Type bytes other than 100, 101 and 102 do nothing.
   */
  void deleteComponent(ComponentWrapper component) throws ContainerException{
    switch (component.getByteType()) {
      case 100:{
        deleteInterface((InterfaceWrapper) component); break;
      }
      case 101:{
        deleteLibrary((LibraryWrapper) component); break;
      }
      case 102:{
        deleteService((ServiceWrapper) component); break;
      }
    }
  }
  /**
   * Deletes the component's jar files from disk and its folder from the local version index. The
   * index is used only when version.bin exists and passes its consistency check; otherwise files
   * are deleted without updating any index.
   */
  private void deleteFiles(ComponentWrapper component) throws ContainerException{

    // only stopped components may have their files deleted
    if(component.getStatus() != 2){

      throw new ContainerException(400, ResourceUtils.formatString(38,new Object[]{component.getComponentName()}));

    }
    VersionFile vf = new VersionFile(LOCAL_VERSION_INDEX_FILE);

    Index index = null;
    if (vf.exists() && vf.checkConsistency())
      index = vf.getIndex("bin");

    String[] jars = component.getJars();

    for (int i = 0; i < jars.length; i++) {
      deleteFile(new File(jars[i]));
    }

    // File.delete removes a directory only when it is empty, so any file not listed by getJars
    // keeps the directory in place.
    File dir = new File(getBaseDir(component.getByteType(),BIN), component.getComponentName());

    if (dir.exists()) {
      String relativePath = getFolderName(component.getByteType()).substring(1);
      try {
        if (index != null) {
          index.deleteFolderFrom(relativePath, component.getComponentName());
        }
      } catch (PathNotFoundException e) {
        if(location.beError()){
          location.errorT(ResourceUtils.formatString(39,new Object[]{new String("PersistentContainer.deleteFiles")}));
          location.traceThrowableT(Severity.ERROR,"deleteFiles(ComponentWrapper)",e);
        }
      }
      dir.delete();
    }

    // version.bin is rewritten only when an index was loaded; a write failure is logged and not
    // rethrown.
    if (index != null) {
      try {
        vf.writeData();
      } catch (IOException e) {
        if(location.beError()){
          location.errorT(ResourceUtils.formatString(40,new Object[] {LOCAL_VERSION_INDEX_FILE,
                  component.getComponentName()}));
          LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.deleteFiles",e);
        }
      }
    }
  }
  /**
   * Both methods map to the plain component name, which serves as the local directory name and as
   * the key in createComponents.
   */
  static String getComponentFilePrefixName(ComponentWrapper component){
    return component.getComponentName();
  }
  static String getComponentRegisterKeyName(ComponentWrapper wrapper){
    return wrapper.getComponentName();
  }
  /**
   * Failures, including a SecurityException from File.delete, are logged and not rethrown, so
   * deleteDirectory carries on with the remaining files.
   */
  private void deleteFile(File file){
    try{
      if(file.exists())  file.delete();
    }catch(Exception e){
      if(location.beError()){
        location.errorT(ResourceUtils.formatString(41,new Object[]{getCanonicalFileName(file)}));
        location.traceThrowableT(Severity.ERROR,"deleteFile(File)",e);
      }
    }
  }
  /**
   * Works depth-first: each subdirectory is emptied and removed before its parent; deleteRoot
   * false keeps the top directory.
   */
  private void deleteDirectory(File directoy, boolean deleteRoot){
    File[] files = directoy.listFiles();
    for (int i = 0; i < files.length; i++) {
      if(files[i].isDirectory()){
        deleteDirectory(files[i], true);
      }else{
        deleteFile(files[i]);
      }
    }
    if(deleteRoot){
      deleteFile(directoy);
    }
  }
  /**
   * A null stream gives a null document without error; any parse or close failure becomes
   * ContainerException 500 naming the configuration.
   */
  private Document parseDocument(InputStream is, String configurationName) throws ContainerException{
    Document result = null;
    try{
      if(is != null){
        result = domParser.parse(is);
        is.close();
      }
    }catch(Exception e){
      throw new ContainerException(500, ResourceUtils.formatString(42, new Object[]{configurationName, e.getMessage()}));
    }
    return result;
  }
  /**
   * Falls back to the absolute path when canonicalization fails, so log messages still get a file
   * name.
   */
  private String getCanonicalFileName(File file){
    String result = null;
    try{
      result = file.getCanonicalPath();
    }catch(IOException e){
      location.traceThrowableT(Severity.WARNING,"getCannonicalFileName(File)",e);

      result = file.getAbsolutePath();
    }
    return result;
  }
  /**
   * Never throws, so using it in finally blocks does not replace an exception that is already
   * propagating.
   */
  private void closeConfigurationHandler(ConfigurationHandler handler){
    try{
      if(handler != null){
        handler.closeAllConfigurations();
      }
    }catch(Exception e){
      if (category.beError()) {
        category.errorT(location, ResourceUtils.formatString(43, new Object[]{new String("handler.closeAllConfigurations()"), e.toString()}));
        category.logThrowableT(Severity.ERROR, location,"closeConfigurationHandler(ConfigurationHandler)",e);
      }
    }
  }
  /**
   * Only direct children of the root are checked; with several <jars> elements the last one wins,
   * and with none the result is null.
   */
  private String[] getProviderJars(Document document){

    Element baseElement = document.getDocumentElement();

    baseElement.normalize();

    NodeList list = baseElement.getChildNodes();

    Element element = null;
    String tag = null;
    String[] jars = null;

    for(int i = 0;i < list.getLength();i++){
      if(list.item(i).getNodeType() == Node.ELEMENT_NODE){
        element = (Element)list.item(i);
        tag = element.getTagName();
        if(tag.equals("jars")){
          jars = parseJars(element);
        }
      }
    }
    return jars;
  }
  /**
   * default="true" means no jar names are listed and an empty array is returned; otherwise each
   * <jar-name> below the element, at any depth, gives one entry in document order.
   */
  private String[] parseJars(Element jars){

    String[] result = null;

    String defaultJar = jars.getAttribute("default");

    if(!defaultJar.equals("true")){

      NodeList jarList = jars.getElementsByTagName("jar-name");

      result = new String[jarList.getLength()];

      for (int i = 0; i < result.length; i++) {
        Element jar = (Element)jarList.item(i);

        result[i] = getTextValue(jar);
      }
    }else{
      result = new String[0];
    }
    return result;
  }
  /**
   * Only the first child is used, and only when it is a text node; empty text or the word "null"
   * gives null, as does an element with no text child.
   */
  private String getTextValue(Element element){
    String result = null;

    if (element != null) {
      Node node = element.getFirstChild();
      if (node != null && node.getNodeType() == Node.TEXT_NODE) {
        result = node.getNodeValue(); result.trim();
        if(result.equals("") || result.equals("null")) result = null;
      }
    }
    return result;
  }
  /**
   * Unknown component types give null; any baseType other than CFG selects the bin directory.
   */
  private File getBaseDir(byte componentType, byte baseType){
    File result = null;
    switch (componentType) {
      case 100:{
        if(baseType == CFG){
          result = interfaceConfigDirectory;
        }else{ //BIN
          result = interfaceBinDirectory;
        }
        break;
      }
      case 101:{
        if(baseType == CFG){
          result = libraryConfigDirectory;
        }else{ //BIN
          result = libraryBinDirectory;
        }
        break;
      }
      case 102:{
        if(baseType == CFG){
          result = serviceConfigDirectory;
        }else{ //BIN
          result = serviceBinDirectory;
        }
        break;
      }
    }
    return result;
  }
  /**
   * Used as the destination part of every cluster_data path, e.g. "cluster_data/server/cfg"; the
   * two names match the DESTINATIONS entries.
   */
  private String getElementType(){
    String result = null;
    switch (containerType) {
      case 1:
        result = "dispatcher"; break;
      case 2:
        result = "server"; break;
    }
    return result;
  }
  /**
   * Splits at the first '/' and creates or opens one level per call, so "server/descriptors/log"
   * yields server, then descriptors, then log; an existing level raises NameAlreadyExistsException
   * and is opened instead.
   */
  private Configuration createSubContfigurations(Configuration c, String configBase) throws ConfigurationException{
    if(configBase.indexOf("/") != -1){
      String rootConfigBase = configBase.substring(0,configBase.indexOf("/"));
      try{
        c = c.createSubConfiguration(rootConfigBase);
      }catch (NameAlreadyExistsException exc) {
        c = c.getSubConfiguration(rootConfigBase);
      }
      String subConfigBase = configBase.substring(configBase.indexOf("/") + 1);

      c = createSubContfigurations(c, subConfigBase);
    }else{
      try{
        c = c.createSubConfiguration(configBase);
      }catch (NameAlreadyExistsException exc) {
        c = c.getSubConfiguration(configBase);
      }
    }

    return c;
  }
  /**
   * Retries only ConfigurationLockedException, sleeping 100 ms between tries. The counter is
   * checked after each sleep, and the throw comes once it has already reached 0, so the 101st
   * failure rethrows after about 10.1 s of waiting. Every other exception, e.g.
   * NameNotFoundException, propagates at once.
   */
  private Configuration getConfiguration(ConfigurationHandler handler, String configurationName, int access) throws ConfigurationException{
    Configuration result = null;
    int count = 100;
    boolean success = false;
    while(!success){
      try{
        result = handler.openConfiguration(configurationName,access);
        success = true;
      }catch(ConfigurationLockedException e){
        location.catching(e);
        try{
          // An interrupt only shortens one wait; it is logged, and the loop keeps counting.
          Thread.sleep(100);
        }catch(InterruptedException e1){
          location.catching(e1);
        }
        if(count-- == 0){
          if(category.beError()){
            ByteArrayOutputStream ostr = new ByteArrayOutputStream();

            e.printStackTrace(new PrintStream(ostr));

            category.errorT(location,ResourceUtils.formatString(44,new Object[]{configurationName,ostr.toString()}));
          }
          location.throwing(e);

          throw e;
        }
      }
    }
    return result;
  }
  /**
   * Turns a missing jar entry into ContainerException 400 naming the entry.
   */
  private ZipEntry getZipEntry(ZipFile zipFile, String fname) throws ContainerException {
    ZipEntry entry = zipFile.getEntry(fname);
    if (entry == null) throw new ContainerException(400, ResourceUtils.formatString(37,new Object[]{fname}));
    return entry;
  }
  /**
   * updateFileAsStream is called with true, so an existing entry is overwritten; a missing zip
   * entry throws before anything is written.
   */
  private void addFileInDB(ZipFile zipFile, String zipEntryName, Configuration c, String configEntryName) throws
          ConfigurationException, ContainerException, IOException
  {

    if (c.existsFile(configEntryName)) {
    }

    c.updateFileAsStream(configEntryName, zipFile.getInputStream(getZipEntry(zipFile,zipEntryName)), true);
  }
  /**
   * Reads the jar's properties entry fully into memory. An existing subconfiguration is updated
   * only when the entry is present. A missing subconfiguration is created with the extra argument
   * 1 and filled only when the entry is present, so a jar without the entry still gets an empty
   * sheet.
   */
  private void addPropInDB(ZipFile zipFile, String zipEntryName, Configuration c, String subconfigName) throws Exception {

    Configuration sc = null;
    PropertySheet propSheet = null;
    byte[] propertyFileByteArray = null;

    ZipEntry entry = zipFile.getEntry(zipEntryName);
    if (entry != null) {
      InputStream is = zipFile.getInputStream(entry);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte buffer[] = new byte[512];
      int read;
      while ((read = is.read(buffer)) != -1) baos.write(buffer, 0, read);
      baos.close();
      is.close();
      propertyFileByteArray = baos.toByteArray();
    }

    if (c.existsSubConfiguration(subconfigName)) {
      if (propertyFileByteArray != null) {
        sc = c.getSubConfiguration(subconfigName);
        propSheet = sc.getPropertySheetInterface();
        propSheet.updatePropertyEntries(propertyFileByteArray);
      }
    } else {
      sc = c.createSubConfiguration(subconfigName, 1);
      if (propertyFileByteArray != null) {
        propSheet = sc.getPropertySheetInterface();
        propSheet.createPropertyEntries(propertyFileByteArray);
      }
    }
  }
  /**
   * Copies each zip file entry whose name starts with dirName into rootConfig under
   * dirName/<component>, keeping subfolders. With dirName "server/descriptors" and component
   * "log", entry "server/descriptors/a/b.xml" becomes b.xml in server/descriptors/log/a, and
   * "server/descriptors/c.xml" goes to server/descriptors/log. The target is created only when at
   * least one entry matches.
   */
  private void addDirInDB(ZipFile zipFile, String dirName, Configuration rootConfig, String componentName)
          throws ConfigurationException, ContainerException, IOException {

    Configuration cP = null;

    boolean firstElement = true;

    Enumeration en = zipFile.entries();
    while (en.hasMoreElements()) {
      ZipEntry ze = (ZipEntry)en.nextElement();
      String zipEntryName = ze.getName();

      if (zipEntryName.startsWith(dirName)) {

        if (firstElement) {
          cP = createSubContfigurations(rootConfig, dirName + "/" + componentName);
          firstElement = false;
        }

        // Directory entries end in '/' and are skipped; their folders arise from the files inside
        // them.
        if (!zipEntryName.endsWith("/")) {
          String subName = zipEntryName.substring(dirName.length(), zipEntryName.lastIndexOf("/"));

          Configuration c;

          if (!subName.equals("")) {
            c = createSubContfigurations(cP, subName.substring(1));
          } else {
            c = cP;
          }
          addFileInDB(zipFile, zipEntryName, c, zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1));
        }
      }
    }
  }
  
  /**
   * Overwrites baseDir/fileName with the stored entry, reading the input stream to its end.
   */
  private void getFileFromDB(Configuration c, String configEntryName, File baseDir,String fileName) throws ConfigurationException, IOException {
    FileOutputStream fileout = new FileOutputStream(new File(baseDir, fileName));
    InputStream in =   c.getFile(configEntryName);
    byte buf[] = new byte[1024];
    int received = 0;
    while ((received = in.read(buf)) != -1) fileout.write(buf, 0, received);
    fileout.close();
  }
  /**
   * Recreates the configuration tree as directories under filename, subconfigurations first and
   * then the files of this level.
   */
  private void getDirFromDB(String filename, Configuration config)
  throws IOException, ConfigurationException {
    File dir = new File(filename);
    dir.mkdirs();
    Map subConfigs = config.getAllSubConfigurations();
    if (!subConfigs.isEmpty()) {
      Set keySet = subConfigs.keySet();
      Iterator iter = keySet.iterator();
      while (iter.hasNext()) {
        String nextSubName = (String) iter.next();
        Configuration subConfig = (Configuration) subConfigs.get(nextSubName);
        String subDir = filename+"/"+nextSubName;
        getDirFromDB(subDir,subConfig);
      }
    }

    Map fileEntries = config.getAllFileEntries();
    if (!fileEntries.isEmpty()) {
      Set keySet = fileEntries.keySet();
      Iterator iter = keySet.iterator();
      while (iter.hasNext()) {
        String nextFilename = (String) iter.next();
        getFileFromDB(config,nextFilename,new File(filename),nextFilename);
      }
    }
  }

  private void deleteFileFromDB(Configuration c, String configEntryName) throws ConfigurationException{
    if(c.existsFile(configEntryName)){
      c.deleteFile(configEntryName);
    }
  }
  /**
   * A missing provider entry throws ContainerException 400 before any parsing.
   */
  private String[] getJarsFromXML(ZipFile zipFile, String zipEntryName) throws ContainerException, IOException{
    Document document = parseDocument(zipFile.getInputStream(getZipEntry(zipFile,zipEntryName)),zipFile.getName() + "///" + zipEntryName);
    return getProviderJars(document);
  }
  /**
   * Stores each jar named in provider.xml both in the bin configuration and in the index.
   * Backslashes become '/', written back into the jars array. "lib\a.jar" with relativePath
   * "services/log" is stored as a.jar in subconfiguration lib and indexed under
   * "services/log/lib"; a name without '/' goes directly into c. Names not found in the zip are
   * logged and skipped.
   */
  private void uploadJarEntries(Configuration c,String[] jars, ZipFile zipFile, String componentName,
                                String relativePath, Index index)
          throws Exception
  {

    for (int i = 0; i < jars.length; i++) {
      jars[i] = jars[i].replace('\\','/');
      ZipEntry entry = zipFile.getEntry(jars[i]);
      if (entry != null) {
        if(jars[i].indexOf('/') == -1){
          // The index and the configuration each get their own freshly opened stream of the entry.
          index.addFileTo(relativePath, jars[i], zipFile.getInputStream(entry),true,true);
          c.updateFileAsStream(jars[i], zipFile.getInputStream(entry), true);
        }else{
          String subDir = jars[i].substring(0,jars[i].lastIndexOf('/'));
          String jarName = jars[i].substring(jars[i].lastIndexOf('/') + 1);
          Configuration cdir = createSubContfigurations(c, subDir);
          // A subfolder written with a leading '/' does not get a second separator.
          String currentRelativePath = relativePath + (subDir.charAt(0) == '/' ? "" : "/") + subDir;
          index.addFileTo(currentRelativePath, jarName, zipFile.getInputStream(entry),true,true);
          cdir.updateFileAsStream(jarName, zipFile.getInputStream(entry), true);
        }
      } else {
        if(location.beError())  location.errorT(ResourceUtils.formatString(46,new Object[]{jars[i],componentName,zipFile.getName()}));
      }
    }
  }

  /**
   * Writes each file of c to baseDir/<component><pathSuffix>/<name> and registers it in the local
   * version index, then recurses into subconfigurations. A subconfiguration "lib" of service "log"
   * puts its files under bin/services/log/lib (suffix File.separator + "lib") with index path
   * "services/log/lib".
   */
  private void downloadJarEntries(Configuration c,String componentName, File baseDir, String relativePath, String pathSuffix)
          throws Exception
  {
    String[] jars = c.getAllFileEntryNames();
    // Each recursion level reopens version.bin, adds its own files and writes the file when an
    // index was loaded; a missing or inconsistent file means no index update.
    VersionFile vf = new VersionFile(LOCAL_VERSION_INDEX_FILE);
    Index index = null ;
    if(vf.exists() && vf.checkConsistency()) index = vf.getIndex("bin");
    for (int i = 0; i < jars.length; i++) {
      File dst = new File(baseDir.getAbsolutePath() + File.separator +
                          componentName + pathSuffix + File.separator+ jars[i]);
      // create missing parent directories
      File parent = dst.getParentFile();
      if(parent != null && !parent.exists()) parent.mkdirs();
      FileOutputStream fileout = new FileOutputStream(dst);
      InputStream in =   c.getFile(jars[i]);
      byte buf[] = new byte[1024];
      int received = 0;
      while ((received = in.read(buf)) != -1) fileout.write(buf, 0, received);
      fileout.close();
      if(index != null) index.addFileTo(relativePath, dst, true, true);
    }
    if(index != null && vf.exists()) vf.writeData();
    Map subconfigs = c.getAllSubConfigurations();
    if(subconfigs != null){
      Iterator it = subconfigs.keySet().iterator();
      while(it.hasNext()){
        String name = (String)it.next();
        Configuration subconfig = (Configuration)subconfigs.get(name);
        downloadJarEntries(subconfig,componentName, baseDir, relativePath + "/" + name, File.separator + name);
      }
    }
  }

  /**
   * Checks "dispatcher/provider.xml" and "server/provider.xml" in DESTINATIONS order, and returns
   * null rather than an empty array when neither exists.
   */
  private String[] getDestinationFromJar(File jar, String provider) throws IOException {
    String[] result = null;

    Vector v = new Vector(3);

    ZipFile zipFile = new ZipFile(jar);

    for (int i = 0; i < DESTINATIONS.length; i++) {

      String zipEntryName = DESTINATIONS[i] + "/" + provider;

      ZipEntry zipEntry = zipFile.getEntry(zipEntryName);

      if(zipEntry != null) v.add(DESTINATIONS[i]);

    }

    zipFile.close();

    if(v.size() > 0){
      result = new String[v.size()];

      v.copyInto(result);
    }

    return result;
  }
  /**
   * Gives the same result shape as getDestinationFromJar, based on which
   * <destination>/cfg/<folder> configuration holds the provider file; a destination whose
   * configuration cannot be opened is logged at info level and skipped.
   */
  private String[] getDestinationFromConfig(Configuration rootConfig, byte type, String provider){
    String[] result = null;

    Vector v = new Vector(3);

    for (int i = 0; i < DESTINATIONS.length; i++) {

      try{
        Configuration c = rootConfig.getSubConfiguration(DESTINATIONS[i] + CFG_BASE + getFolderName(type));

        if(c.existsFile(provider)) v.add(DESTINATIONS[i]);
      }catch(ConfigurationException exc){
        if(location.beInfo()){
          location.infoT(ResourceUtils.formatString(36,new Object[]{new String("PersistentContainer.getDestinationFromConfig")}));
          location.catching(exc);
        }
      }
    }
    if(v.size() > 0){
      result = new String[v.size()];

      v.copyInto(result);
    }

    return result;
  }
  /**
   * Resolves systemId against the canonical ./dtd directory, and throws FileNotFoundException when
   * the canonicalized result lies outside it. The returned InputSource carries the opened stream
   * to the parser.
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    File f = new File(DTD_BASE);

    String canonicName = null;
    try {
      canonicName = f.getCanonicalPath();
    }catch (IOException exc) {
      category.logThrowableT(Severity.WARNING, location, "resolveEntity(String, String)", exc);
      exc.printStackTrace();
    }

    File entityFile = new File(canonicName + File.separator + systemId).getCanonicalFile();
    if (!entityFile.getPath().startsWith(canonicName + File.separator)) {
      throw new FileNotFoundException(systemId);
    }

    FileInputStream in = new FileInputStream(entityFile);
    InputSource src = new InputSource(in);
    src.setSystemId(systemId);

    return src;
  }
  /**
   * Returns 1 when only dispatcher is present, 2 when only server is present, and -1 when both
   * destinations are present.
   */
  private byte getDestinationByte(String[] destinations){
    byte result;

    if(destinations.length == 1){
      result = destinations[0].equals(DESTINATIONS[0]) ? (byte) 1 : (byte) 2;
    }else{
      result = -1;
    }
    return result;
  }
  /**
   * A null index is skipped; otherwise the root file entry named after the index is overwritten
   * with its bytes.
   */
  private void updateIndex(String name, Index index, Configuration root) throws ConfigurationException {
    if(index != null){
      root.updateFileAsStream(name,new ByteArrayInputStream(((Entry)index).toByteArr()),true);
    }
  }

  /**
   * Uses the stored index bytes at the root when they exist; otherwise the index is built by
   * walking cfg, the destination's bin configuration, in depth.
   */
  private Index getIndex(String name, Configuration cfg, Configuration root) throws Exception {
    Index result = null;

    byte[] byteArrayIndex = null;

    if(root.existsFile(name)){
      //get byte array
      InputStream is = root.getFile(name);

      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      byte buffer[] = new byte[512];

      int read;

      while ((read = is.read(buffer)) != -1) {

        baos.write(buffer, 0, read);

      }

      byteArrayIndex = baos.toByteArray();

    }

    if(byteArrayIndex == null){

      result = HashUtils.getIndex(new ConfigurationInDepthIterator(cfg));

    }else{

      result = HashUtils.getIndex(byteArrayIndex,0);

    }
    return result;
  }
  /**
   * Reads the global cfg/kernel/<manager> sheet: isDefault returns the default of every entry,
   * otherwise only entries that have a custom value. A missing configuration is logged and
   * rethrown.
   */
  Properties getManagerGlobalProperties(String manager, boolean isDefault) throws ConfigurationException{
    Properties result = new Properties();
    ConfigurationHandler handler = null;
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager, 0);

      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
      for (int i = 0; i < propertyEntries.length; i++) {
        PropertyEntry propertyEntry = propertyEntries[i];
        if(isDefault){
          result.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
        }else{
          if(propertyEntry.getCustom() != null)
            result.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
        }
      }
      return result;
    }catch(ConfigurationException e){

      if(location.beError()){
        location.errorT(ResourceUtils.formatString(47, new Object[]{isDefault ? "default" : "custom", manager,e.toString()}));
      }

      location.throwing(e);

      throw e;

    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Applies the same selection to the node sheet ID<clusterId>/kernel/<manager>;
   * NameNotFoundException is caught before the general case, so a node without its own manager
   * configuration yields an empty set instead of an error.
   */
  Properties getManagerLocalProperties(String manager, boolean isDefault) throws ConfigurationException{
    Properties result = new Properties();
    ConfigurationHandler handler = null;
    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
                                                   "kernel" + "/" + manager, 0);

      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
      for (int i = 0; i < propertyEntries.length; i++) {
        PropertyEntry propertyEntry = propertyEntries[i];
        if(isDefault){
          result.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
        }else{
          if(propertyEntry.getCustom() != null)
            result.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
        }
      }

      return result;

    } catch(NameNotFoundException e){
      location.catching(e);
      return result;
    }catch(ConfigurationException e){

      if(location.beError()){
        location.errorT(ResourceUtils.formatString(48, new Object[]{isDefault ? "default" : "custom", manager,e.toString()}));
      }

      location.throwing(e);

      throw e;

    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Collects the names of secure entries in the global manager sheet; the NameNotFoundException
   * catch has to come before the ConfigurationException one to return the empty set.
   */
  Set getGlobalSecuredPropertiesKeys(String manager) throws ConfigurationException{
    Set result = new HashSet();
    ConfigurationHandler handler = null;
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager, 0);

      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
      for (int i = 0; i < propertyEntries.length; i++) {
        if(propertyEntries[i].isSecure()){
          result.add(propertyEntries[i].getName());
        }
      }
      return result;
    }catch(NameNotFoundException e){
      // A manager without a stored sheet (the node's properties come from the instance) has no secured keys.
      location.catching(e);
      return result;
    }catch(ConfigurationException e){

      if(location.beError()){
        location.errorT(ResourceUtils.formatString(49, new Object[]{manager, e.toString()}));
      }

      location.throwing(e);

      throw e;

    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Node-level counterpart of getGlobalSecuredPropertiesKeys, with the same empty result when the
   * configuration is missing.
   */
  Set getLocalSecuredPropertiesKeys(String manager) throws ConfigurationException{
    Set result = new HashSet();
    ConfigurationHandler handler = null;
    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
                                                   "kernel" + "/" + manager, 0);


      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
      for (int i = 0; i < propertyEntries.length; i++) {
        if(propertyEntries[i].isSecure()){
          result.add(propertyEntries[i].getName());
        }
      }
      return result;
    }catch(NameNotFoundException e){
      location.catching(e);
      return result;
    }catch(ConfigurationException e){

      if(location.beError()){
        location.errorT(ResourceUtils.formatString(50, new Object[]{manager,e.toString()}));
      }

      location.throwing(e);

      throw e;

    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Applies the same per-key rules as storeServiceGlobalProperties to cfg/kernel/<manager>, which
   * must already exist; a failing rollback is only traced, and the original exception is rethrown.
   */
  void storeManagerGlobalProperties(String manager, Properties properties, boolean isDefault, Set secured) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() +
                                                   CFG_BASE +
                                                   "/kernel/" + manager,
                                                   1);
      PropertySheet props = cfg.getPropertySheetInterface();
      Enumeration enumeration = properties.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = properties.getProperty(key);

        PropertyEntry entry;

        try{
          entry = props.getPropertyEntry(key);
          if(secured != null && secured.contains(key) && !entry.isSecure()) {
            entry.setSecure(true);
          }
          if(isDefault){
            entry.setDefault(value);
          }else{
            entry.setValue(value);
          }
        }catch(NameNotFoundException e){
          if(secured != null && secured.contains(key)) {
            entry = props.createSecurePropertyEntry(key,value,null);
          } else {
            entry = props.createPropertyEntry(key,value,null);
          }
          if (!isDefault)
          {
            entry.setValue(value);
          }
        }
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(51, new Object[]{isDefault ? "default" : "custom", manager, e.toString()}));

      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        location.catching(e1);
      }

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Node-level variant that creates ID<clusterId>/kernel/<manager> on demand before applying the
   * same per-key rules.
   */
  void storeManagerLocalProperties(String manager, Properties properties, boolean isDefault, Set secured) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

      int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId, 1);

      if(cfg.existsSubConfiguration("kernel")){
        cfg = cfg.getSubConfiguration("kernel");
      }else{
        cfg = cfg.createSubConfiguration("kernel");
      }
      if(cfg.existsSubConfiguration(manager)){
        cfg = cfg.getSubConfiguration(manager);//per-manager configuration
      }else{
        cfg = cfg.createSubConfiguration(manager, 1);
      }

      PropertySheet props = cfg.getPropertySheetInterface();
      Enumeration enumeration = properties.keys();
      while(enumeration.hasMoreElements()){
        String key = (String)enumeration.nextElement();
        String value = properties.getProperty(key);

        PropertyEntry entry;

        try{
          entry = props.getPropertyEntry(key);
          if(secured != null && secured.contains(key) && !entry.isSecure()) {
            entry.setSecure(true);
          }
          if(isDefault){
            entry.setDefault(value);
          }else{
            entry.setValue(value);
          }
        }catch(NameNotFoundException e){
          if(secured != null && secured.contains(key)) {
            entry = props.createSecurePropertyEntry(key,value,null);
          } else {
            entry = props.createPropertyEntry(key,value,null);
          }
          if (!isDefault)
          {
            entry.setValue(value);
          }
        }
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(52, new Object[]{isDefault ? "default" : "custom", manager,e.toString()}));

      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        location.catching(e1);
      }

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Resets every entry of the configuration to its default and returns their names, all in one
   * commit; a missing configuration returns an empty set and changes nothing.
   */
  private Set restoreProperties(String configuration, String log) throws ConfigurationException{
    ConfigurationHandler handler = null;

    Set resultSet = new HashSet();
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = null;
      try{
        cfg = getConfiguration(handler,configuration, 1);
      }catch(NameNotFoundException notFound){
        location.traceThrowableT(Severity.WARNING,"restoreProperties(String, String)",notFound);
        return resultSet;
      }
      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry[] entries = props.getAllPropertyEntries();
      for (int i = 0; i < entries.length; i++) {
        entries[i].restoreDefault();
        resultSet.add(entries[i].getName());
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(53, new Object[]{new String("PersistentContainer.restoreProperties(String, String)"),log,e.toString()}));

      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        location.catching(e1);
      }

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
    return resultSet;
  }
  /**
   * Resets only the given keys and returns {non-secure keys, secure keys}. A missing configuration
   * returns null, while an unknown key makes getPropertyEntry fail, which rolls back every reset
   * and rethrows.
   */
  private Set[] restoreProperties(String configuration, String log, String[] keys) throws ConfigurationException{
    Set securedKeysSet = new HashSet();
    Set nonSecuredKeysSet = new HashSet();

    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = null;
      try{
        cfg = getConfiguration(handler,configuration, 1);
      }catch(NameNotFoundException notFound){
        location.traceThrowableT(Severity.WARNING,"restoreProperties(String, String, String[])",notFound);
        return null;
      }
      PropertySheet props = cfg.getPropertySheetInterface();

      PropertyEntry entry;
      for (int i = 0; i < keys.length; i++) {
        entry = props.getPropertyEntry(keys[i]);
        if(entry.isSecure()){
          securedKeysSet.add(keys[i]);
        }else{
          nonSecuredKeysSet.add(keys[i]);
        }
        entry.restoreDefault();
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(53, new Object[]{new String("PersistentContainer.restoreProperties(String, String, String)"),log,e.toString()}));

      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        location.catching(e1);
      }

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
    return new Set[]{nonSecuredKeysSet,securedKeysSet};
  }
  /**
   * Deletes the given keys in one commit; a missing configuration is traced, and nothing is
   * deleted.
   */
  private void removeProperties(String configuration, String[] keys, String log) throws ConfigurationException{
    ConfigurationHandler handler = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = null;
      try{
        cfg = getConfiguration(handler,configuration, 1);
      }catch(NameNotFoundException notFound){
        location.traceThrowableT(Severity.WARNING,"removeProperties(String, String[], String)",notFound);
        return;
      }
      PropertySheet props = cfg.getPropertySheetInterface();

      for (int i = 0; i < keys.length; i++) {
        props.deletePropertyEntry(keys[i]);
      }
      handler.commit();
    }catch(ConfigurationException e){
      if(location.beError())  location.errorT(ResourceUtils.formatString(53, new Object[]{new String("PersistentContainer.restoreProperties(String, String)"),log,e.toString()}));

      try{
        if(handler != null) handler.rollback();
      }catch(ConfigurationException e1){
        location.catching(e1);
      }

      location.throwing(e);

      throw e;
    }finally{
      closeConfigurationHandler(handler);
    }
  }
  /**
   * Resets the whole global sheet of a manager and discards the set of reset names.
   */
  void restoreManagerGlobalProperties(String manager) throws ServiceException{
    restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager,ResourceUtils.formatString(105,new Object[]{manager}));
  }
  void restoreManagerGlobalProperty(String manager, String key) throws ServiceException{
    restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager, ResourceUtils.formatString(106,new Object[]{manager,key}), new String[]{key});
  }
  Set[] restoreManagerGlobalProperties(String manager, String[] keys) throws ServiceException{
    return restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager,ResourceUtils.formatString(105,new Object[]{manager}),keys);
  }
  /**
   * Node-level variant; the returned set names each key that was reset, and is empty when the node
   * has no such configuration.
   */
  Set restoreManagerLocalProperties(String manager) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    return restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
            "kernel" + "/" + manager, ResourceUtils.formatString(107,new Object[]{manager}));
  }
  void restoreManagerLocalProperty(String manager, String key) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
                      "kernel" + "/" + manager, ResourceUtils.formatString(108,new Object[]{manager,key}), new String[]{key});
  }
  /**
   * Returns null when the node has no such configuration, otherwise the {non-secure, secure} key
   * sets.
   */
  Set[] restoreManagerLocalProperties(String manager, String[] keys) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    return restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
            "kernel" + "/" + manager, ResourceUtils.formatString(107,new Object[]{manager}), keys);
  }
  /**
   * Targets the global service sheet, e.g. cluster_data/server/cfg/services/log; the names of the
   * reset keys are discarded.
   */
  void restoreServiceGlobalProperties(String service) throws ServiceException{
    restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + service,ResourceUtils.formatString(109,new Object[]{service}));
  }
  void restoreServiceGlobalProperty(String service, String key) throws ServiceException{
    restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + service,ResourceUtils.formatString(110,new Object[]{service,key}),new String[]{key});
  }
  Set[] restoreServiceGlobalProperties(String service, String[] keys) throws ServiceException{
    return restoreProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + service,ResourceUtils.formatString(109,new Object[]{service}),keys);
  }
  Set restoreServiceLocalProperties(String service) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    return restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
            "services" + "/" + service, ResourceUtils.formatString(111,new Object[]{service}));
  }
  void restoreServiceLocalProperty(String service, String key) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
            "services" + "/" + service, ResourceUtils.formatString(112,new Object[]{service,key}), new String[]{key});
  }
  /**
   * Unlike the global variant, this one discards the split into secure and non-secure keys.
   */
  void restoreServiceLocalProperties(String service, String[] keys) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    restoreProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
            "services" + "/" + service, ResourceUtils.formatString(111,new Object[]{service}), keys);
  }
  /**
   * Removes keys at node level; a node without the configuration has nothing to remove.
   */
  void removeManagerLocalProperties(String manager, String[] keys) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    removeProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
                     "kernel" + "/" + manager, keys, ResourceUtils.formatString(114,new Object[]{manager}));
  }
  void removeManagerGlobalProperties(String manager, String[] keys) throws ServiceException{
    removeProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/kernel/" + manager, keys, ResourceUtils.formatString(113,new Object[]{manager}));
  }
  void removeServiceLocalProperties(String service, String[] keys) throws ServiceException{
    ClusterManager clusterManager = memoryContainer.getServiceContainer().getClusterManager();

    int clusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();

    removeProperties(CONFIG_ROOT + "/" + getElementType() + "/ID" + clusterId + "/" +
                    "services" + "/" + service, keys, ResourceUtils.formatString(116,new Object[]{service}));
  }
  void removeServiceGlobalProperties(String service, String[] keys) throws ServiceException{
    removeProperties(CONFIG_ROOT + "/" + getElementType() + CFG_BASE + "/services" + "/" + service, keys, ResourceUtils.formatString(115,new Object[]{service}));
  }
  /**
   * Lists the stored entries of both node types as full paths for export. Only subtrees named cfg,
   * descriptors, persistent or starting with ID are walked, so bin and other entries at that level
   * are not listed. Names are collected in a set and sorted before they are returned.
   */
  String[] getConfigurationFilesList() throws ConfigurationException {
    HashSet list = new HashSet();

    ConfigurationHandler handler = null;
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      String[] roots = new String[]{CONFIG_ROOT + "/" + "dispatcher", CONFIG_ROOT + "/" + "server"};

      Configuration root;

      Map subConfigs;

      Set keySet;

      Iterator iter;

      String next;

      for (int i = 0; i < roots.length; i++) {
        root = getConfiguration(handler,roots[i],0);

        subConfigs = root.getAllSubConfigurations();
        keySet = subConfigs.keySet();
        iter = keySet.iterator();
        while (iter.hasNext()) {
          next = (String) iter.next();
          if(next.equals("cfg") ||
             next.equals(PersistentContainer.DESCRIPTORS_BASE.substring(1)) ||
             next.equals(PersistentContainer.PERSISTENT_BASE.substring(1)) ||
             next.startsWith("ID")){
            listNames((Configuration) subConfigs.get(next),list,roots[i] + "/" + next + "/");
          }
        }
      }
    }finally{
      closeConfigurationHandler(handler);
    }
    String[] result = new String[list.size()];
    list.toArray(result);
    // With no names, right is -1 and quickSort returns at once.
    quickSort(0, result.length - 1, result);
    return result;
  }
  /**
   * Adds namePrefix plus each file name, then recurses. A subconfiguration of type 1 is listed as
   * a single "<name>.properties" entry instead of being walked, e.g.
   * cluster_data/server/cfg/services/log.properties.
   */
  private void listNames(Configuration cfg, HashSet names, String namePrefix) throws ConfigurationException{
    String[] fileEntryNames = cfg.getAllFileEntryNames();
    for (int i = 0; i < fileEntryNames.length; i++) {
      names.add(namePrefix + fileEntryNames[i]);
    }
    Map subConfigs = cfg.getAllSubConfigurations();
    if (!subConfigs.isEmpty()) {
      Set keySet = subConfigs.keySet();
      Iterator iter = keySet.iterator();
      while (iter.hasNext()) {

        String nextSubName = (String) iter.next();
        Configuration subConfig = (Configuration) subConfigs.get(nextSubName);
        if(subConfig.getMetaData().getConfigurationType() == 1){
          names.add(namePrefix + nextSubName + ".properties");//faking properties files
        }else
          listNames(subConfig,names,namePrefix + nextSubName + "/");
      }
    }
  }
  /**
   * Returns the content of one name from getConfigurationFilesList through a temporary file. The
   * name is split at its last '/': "cluster_data/server/cfg/services/log.properties" opens
   * cluster_data/server/cfg/services, then reads file "log.properties" or, when no such file
   * exists, the property sheet of subconfiguration "log". A name without '/' makes substring
   * throw.
   */
  InputStream getConfigurationFile(String fileName) throws ConfigurationException, IOException{
    ConfigurationHandler handler = null;

    InputStream result = null;
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      int index = fileName.lastIndexOf('/');

      String cfgName = fileName.substring(0,index);

      String name = fileName.substring(index + 1);

      Configuration cfg = getConfiguration(handler,cfgName,0);

      // The loop retries until a name based on the current time is free; deleteOnExit removes the
      // file at JVM shutdown, and the constructor clears leftovers on the next start.
      File tmp;

      while(!(tmp = new File("./temp/service_manager","tmp" + System.currentTimeMillis())).createNewFile());

      tmp.deleteOnExit();

      FileOutputStream fos = new FileOutputStream(tmp);

      if(cfg.existsFile(name)){

        InputStream is = cfg.getFile(name);

        byte buffer[] = new byte[1024];

        int read;

        while ((read = is.read(buffer)) != -1) {

          fos.write(buffer, 0, read);

        }
        is.close();

      }else if(name.endsWith(".properties")){

        name = name.substring(0,name.length() - ".properties".length());

        Configuration propsCfg = cfg.getSubConfiguration(name);

        PropertySheet propsSheet = propsCfg.getPropertySheetInterface();

        Properties props = propsSheet.getProperties();

        PropertyEntry[] entries = propsSheet.getAllPropertyEntries();
        for (int i = 0; i < entries.length; i++) {
          // Values of secure entries are replaced by asterisks, so the export does not contain the
          // stored secure values.
          if(entries[i].isSecure())props.setProperty(entries[i].getName(),"**********");
        }

        props.store(fos,null);
      }
      // When the name is neither a stored file nor a .properties sheet, the temporary file stays
      // empty.
      fos.close();
      result = new FileInputStreamWrapper(tmp);
    }finally{
      closeConfigurationHandler(handler);
    }
    return result;
  }

  /**
   * Sorts array[left..right] in place by String.compareTo, partitioning around the last element.
   * For {"b","c","a"} the pivot is "a": i stops at 0 and j runs down to 0, so the scans cross, and
   * "a" and "b" swap to give {"a","c","b"}. The right part {"c","b"} then sorts to {"b","c"}.
   */
  private final void quickSort(int left, int right, String[] array){
    String s1 = null;
    String tmp = null;
    if(right > left){
      s1 = array[right];
      int i = left - 1, j = right;
      do{
        while(array[++i].compareTo(s1) < 0);
        while(j > 0)
          if(array[--j].compareTo(s1) <= 0)
            break;
        if(i >= j)
          break;
        tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
      }while(true);
      tmp = array[i];
      array[i] = array[right];
      array[right] = tmp;
      quickSort(left, i - 1, array);
      quickSort(i + 1, right, array);
    }
  }
  /**
   * Returns six maps keyed by name: [0] manager defaults, [1] manager customs, [2] manager
   * secure-key sets, [3] service defaults, [4] service customs, [5] service secure-key sets.
   * nodeType 1 reads the dispatcher subtree, and any other value reads the server one.
   */
  Map[] getGlobalProperties(byte nodeType) throws ConfigurationException, IOException{
    String type = nodeType == 1 ? "dispatcher" : "server";
    Map[] result = new Map[]{new HashMap(),new HashMap(),new HashMap(),new HashMap(),new HashMap(),new HashMap()};
    ConfigurationHandler handler = null;
    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      Configuration cfg = getConfiguration(handler,CONFIG_ROOT + "/" + type + CFG_BASE + "/kernel", 0);

      // Manager names are the keys of kernel.properties; each needs a subconfiguration of the same
      // name under cfg/kernel, or the whole call fails.
      InputStream is = cfg.getFile("kernel.properties");
      Properties kernel = new Properties();
      kernel.load(is);is.close();
      Iterator iterator = kernel.keySet().iterator();
      while (iterator.hasNext()) {
        String managerName = (String)iterator.next();
        Configuration mCfg = cfg.getSubConfiguration(managerName);
        PropertySheet props = mCfg.getPropertySheetInterface();
        PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
        Properties mngDefaultProperties = new Properties();
        Properties mngCustomProperties = new Properties();
        Set mngSecuredKeys = new HashSet();
        for (int i = 0; i < propertyEntries.length; i++) {
          PropertyEntry propertyEntry = propertyEntries[i];
          mngDefaultProperties.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
          if(propertyEntry.getCustom() != null)
            mngCustomProperties.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
          if (propertyEntry.isSecure()){
            mngSecuredKeys.add(propertyEntry.getName());
          }
        }
        result[0].put(managerName, mngDefaultProperties);
        result[1].put(managerName, mngCustomProperties);
        result[2].put(managerName, mngSecuredKeys);
      }

      cfg = getConfiguration(handler,CONFIG_ROOT + "/" + type + CFG_BASE + "/services", 0);
      String[] names = cfg.getAllSubConfigurationNames();
      for (int i = 0; i < names.length; i++) {
        // Runtime sheets are skipped, leaving one entry per service property sheet.
        if(!names[i].endsWith("-runtime")){
          Configuration sCfg = cfg.getSubConfiguration(names[i]);
          PropertySheet props = sCfg.getPropertySheetInterface();
          PropertyEntry[] propertyEntries = props.getAllPropertyEntries();
          Properties serviceDefaultProperties = new Properties();
          Properties serviceCustomProperties = new Properties();
          Set serviceSecuredKeys = new HashSet();
          for (int j = 0; j < propertyEntries.length; j++) {
            PropertyEntry propertyEntry = propertyEntries[j];
            serviceDefaultProperties.setProperty(propertyEntry.getName(), propertyEntry.getDefault().toString());
            if(propertyEntry.getCustom() != null)
              serviceCustomProperties.setProperty(propertyEntry.getName(), propertyEntry.getCustom().toString());
            if (propertyEntry.isSecure()){
              serviceSecuredKeys.add(propertyEntry.getName());
            }
          }
          result[3].put(names[i], serviceDefaultProperties);
          result[4].put(names[i], serviceCustomProperties);
          result[5].put(names[i], serviceSecuredKeys);
        }
      }
    }finally{
      closeConfigurationHandler(handler);
    }
    return result;
  }

  /**
   * Adds or replaces one key in mapping.txt under cluster_data/undeploy, creating both when
   * missing: the file is loaded, changed, stored again and committed. Any exception rolls back and
   * becomes ContainerException 400.
   */
  void storeUndeployMapping(String key, String value) throws ContainerException {
    ConfigurationHandler handler = null;

    Properties map = new Properties();

      try{

        handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

        Configuration rootConfig = getConfiguration(handler, CONFIG_ROOT,1);

        Configuration cfg = null;

        if(rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)){
          cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
        }else{
          cfg = rootConfig.createSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);
        }

        if (cfg.existsFile(UNDEPLOY_MAPPING)){

          InputStream is = null;

          try{

            is = cfg.getFile(UNDEPLOY_MAPPING);

            map.load(is);

          }finally{
            if (is != null){
              is.close();
            }
          }
        }

        map.setProperty(key, value);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        map.store(baos, "mapping list");

        baos.close();

        cfg.updateFileAsStream(UNDEPLOY_MAPPING, new ByteArrayInputStream(baos.toByteArray()), true);

        handler.commit();

      }catch(Exception exc){

        if (handler != null){
          try{
            handler.rollback();
          }catch(ConfigurationException e){
            if (category.beError()) {
              category.errorT(location, ResourceUtils.formatString(43, new Object[]{new String("PersistentContainer.storeUndeployMapping(String, String)"), e.toString()}));
              category.logThrowableT(Severity.ERROR, location,"PersistentContainer.storeUndeployMapping(String, String)",e);
            }
          }
        }

        LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.storeUndeployMapping(String, String)",exc);

        throw new ContainerException(400, exc.toString());
      }finally{
        closeConfigurationHandler(handler);
    }
  }

  /**
   * Looks up and removes the mapping whose key, split at '$' into provider and component, gives
   * key through modifyComponentName: "prov$comp" matches when modifyComponentName("comp","prov")
   * equals key. The value is returned and removed only when exactly one key matches; otherwise
   * null is returned. A stored key without '$' makes substring throw, which rolls back and becomes
   * ContainerException 400.
   */
  String getMapping(String key) throws ContainerException {

    ConfigurationHandler handler = null;

    Properties map = new Properties();

    String result = null;

    try{
      handler = ((ConfigurationHandlerFactory)cm).getConfigurationHandler();

      // Opened at the root even for the lookup, because a match is removed and the file is written
      // back.
      Configuration rootConfig = getConfiguration(handler, CONFIG_ROOT,1);

      if(rootConfig.existsSubConfiguration(UNDEPLOY_CONFIGURATION_NAME)){

        Configuration cfg = rootConfig.getSubConfiguration(UNDEPLOY_CONFIGURATION_NAME);

        if (cfg.existsFile(UNDEPLOY_MAPPING)){

          InputStream is = null;

          try{

            is = cfg.getFile(UNDEPLOY_MAPPING);

            map.load(is);

          }finally{
            if (is != null){
              is.close();
            }
          }

          String[] names = new String[map.keySet().size()];

          map.keySet().toArray(names);

          int count = 0;

          int pos = -1;

          for (int i = 0; i < names.length; i++) {

            int index = names[i].indexOf("$");

            String providerName = names[i].substring(0, index);

            String componentName = names[i].substring(index + 1);

            if(memoryContainer.modifyComponentName(componentName,providerName).equals(key)){
              pos = i;
              count++;
            }
          }
          if(count == 1 && pos > -1){
            result = (String)map.remove(names[pos]);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            map.store(baos, "mapping list");

            baos.close();

            cfg.updateFileAsStream(UNDEPLOY_MAPPING, new ByteArrayInputStream(baos.toByteArray()));

            handler.commit();
          }

          // On every path that read the file, it is stored and committed again, including when
          // nothing was removed.
          ByteArrayOutputStream baos = new ByteArrayOutputStream();

          map.store(baos, "mapping list");

          baos.close();

          cfg.updateFileAsStream(UNDEPLOY_MAPPING, new ByteArrayInputStream(baos.toByteArray()));

          handler.commit();

        }
      }
    }catch(Exception exc){

      if (handler != null){
        try{
          handler.rollback();
        }catch(ConfigurationException e){
          if (category.beError()) {
            category.errorT(location, ResourceUtils.formatString(43, new Object[]{new String("PersistentContainer.getMapping(String)"), e.toString()}));
            category.logThrowableT(Severity.ERROR, location,"PersistentContainer.getMapping(String)",e);
          }
        }
      }

      LoggingHelper.logThrowable(Severity.ERROR, category, location, "PersistentContainer.getMapping(String)",exc);

      throw new ContainerException(400, exc.toString());
    }finally{
      closeConfigurationHandler(handler);
    }
    return result;
  }
}
