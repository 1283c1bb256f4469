package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;

public class DeployAdmin {

  private LoadContext loadContext = null;

  public void registerReferences(ApplicationInfo appInfo, JCDescriptor descriptor, ResourceLoader loader) throws DeploymentException {
    String logPrefix = "DeployAdmin.registerReferences(), Application: " + appInfo.getApplicationName();

    ConnectorResourceAccessor.location.logT(100, logPrefix + 
      ", Standalone : " + !descriptor.isRealApplication() +
      ", Connector : " + descriptor.getConnectorJNDIName() +
      ", Loader : " + loader.getInfo() );

    // Loader references are registered only for standalone connectors, never for a real
    // application.
    if (!descriptor.isRealApplication()) {
      String[] loaderReferences = descriptor.getLoaderReferences();
      String loaderName = loader.getName();
      for (int i=0; (loaderReferences != null) && (i < loaderReferences.length); i++) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", LoaderReference[" + i + "]: " + loaderReferences[i]);
        // The registered references are read again for every loader reference, so a reference
        // registered in an earlier pass is seen as present and not registered twice.
        String[] registeredRefs = loadContext.getReferencesFrom(loaderName);
        boolean currentlyRegistered = false;
        for (int j=0; j < registeredRefs.length; j++) {
          if ((registeredRefs[j] != null) && registeredRefs[j].equals(loaderReferences[i])) {
            currentlyRegistered = true;
            break;
          }
        }
        if (!currentlyRegistered) {
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", Register reference: " + loaderName + ", " + loaderReferences[i]);
          loadContext.registerReference(loaderName, loaderReferences[i]);
          // The reference is recorded in the application info only when it is newly registered
          // here, so references that already existed are not tracked for this application.
          appInfo.addLoaderReference(loaderReferences[i]);
        } else {
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", Reference: " + loaderName + ", " + loaderReferences[i] + " already exists.");
        }
      }
    }
  }

  private String setMethod(String property) {
    // Gives a setter name, e.g. "userName" becomes "setUserName". An empty property throws
    // StringIndexOutOfBoundsException.
    return "set" + property.toUpperCase().charAt(0) + property.substring(1);
  }

  private void addFileAsStreamToConfig(String entryName, Configuration config, File in, boolean update) throws DeploymentException {
    try {
      config.addFileEntryByKey(entryName, in);
    } catch (NameAlreadyExistsException nex) {
      // An existing entry is an error unless update is requested, in which case it is overwritten.
      if (!update) {
        throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, nex);
      } else {
        try {
          config.updateFileByKey(entryName, in);
        } catch (ConfigurationException cexc) {
          throw new BaseDeploymentException("connector_0005", new String[] {entryName, config.getPath()}, cexc);
        }
      }
    } catch (ConfigurationException cexc) {
      throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, cexc);
    }
  }
  
  private void addFileAsStreamToConfig(String entryName, Configuration config, InputStream in, boolean update) throws DeploymentException {
    try {
      config.addFileAsStream(entryName, in);
    } catch (NameAlreadyExistsException nex) {
      if (!update) {
        throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, nex);
      } else {
        try {
          config.updateFileAsStream(entryName, in);
        } catch (ConfigurationException cexc) {
          throw new BaseDeploymentException("connector_0005", new String[] {entryName, config.getPath()}, cexc);
        }
      }
    } catch (ConfigurationException cexc) {
      // The stream is closed only on this general failure path; on success and on the
      // duplicate-name paths it is left to the caller.
      try {in.close();} catch (IOException ioe) {ConnectorServiceFrame.logException(ioe);}
      throw new BaseDeploymentException("connector_0002", new String[] {entryName, config.getPath()}, cexc);
    }
  }

  
  Configuration createConfiguration(Configuration rootConfig, String configurationName, int configType) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      try {
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      } catch (ConfigurationException ce) {
        // intermediate levels of a type 1 path are created with type 0
        if (configType == 1 && tokenizer.hasMoreElements()) {
          rootConfig =  rootConfig.createSubConfiguration(subConfigName, 0);
        } else {
          rootConfig =  rootConfig.createSubConfiguration(subConfigName, configType);
        }
      }
    }
    return rootConfig;
  }

  
  Configuration getConfiguration(Configuration rootConfig, String configurationName) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      // Unlike getConfigurationIfExists, a missing segment here surfaces as the
      // ConfigurationException thrown by getSubConfiguration.
      rootConfig = rootConfig.getSubConfiguration(subConfigName);
    }
    return rootConfig;
  }

  
  Configuration getConfigurationIfExists(Configuration rootConfig, String configurationName) throws ConfigurationException, InconsistentReadException, NoWriteAccessException {
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      // Null is returned as soon as any segment is missing; nothing is created.
      if (!rootConfig.existsSubConfiguration(subConfigName)) {
        return null;
      } else {
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      }
    }
    return rootConfig;
  }

  
  /**
   * Creates the directories this file points to
   */
  void mkDirs(File dir, boolean isFile) throws DeploymentException {
    if (isFile) {
      dir = dir.getParentFile();
      // A file with no parent directory needs no directories made.
      if (dir == null) {
        return;
      }
    }
    // mkdirs may also fail if another thread creates the directory first; that case is then
    // reported as a failure.
    if (!dir.exists() && !dir.mkdirs()) {
      throw new BaseDeploymentException("connector_0015", dir.getAbsolutePath());
    }
  } 


  void getAllFileEntryNames(String configName, Configuration config, Set set) throws DeploymentException {
    String logPrefix = "DeployAdmin.getAllFileEntryNames(), ConfigName: " + configName;
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " was started.");
    }
    String[] entryNames = null;
    try {
      entryNames = config.getAllFileEntryNames();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0004", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    for (int i = 0; i < entryNames.length; i++) {
      // An empty config name marks the root, so its entries and children get no leading slash.
      if (configName.equals("")) {
        set.add(entryNames[i]);
      } else {
        set.add(configName + "/" + entryNames[i]);
      }
    }
    Map configs = null;
    try {
      configs = config.getAllSubConfigurations();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", new String[] {config.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      if (configName.equals("")) {
        getAllFileEntryNames(confName, (Configuration) configs.get(confName), set);
      } else {
        getAllFileEntryNames(configName + "/" + confName, (Configuration) configs.get(confName), set);
      }
    }
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " was finished successfully.");
    }
  }

  
  void getAllFileEntries(String configName, Configuration config, Map map) throws ConfigurationException {
    Map configs = config.getAllSubConfigurations();
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      // Unlike getAllFileEntryNames, keys always get a slash after the config name, so an empty
      // root name gives keys that start with "/".
      getAllFileEntries(configName + "/" + confName, (Configuration) configs.get(confName), map);
    }
    Map tempMap = config.getAllFileEntries();
    keys = tempMap.keySet().iterator();
    while (keys.hasNext()) {
      String fileName = (String) keys.next();
      map.put(configName + "/" + fileName, tempMap.get(fileName));
    }
  }


  /**
   * Collects the values of the property entries of all leaf configurations into the map.
   */
  void getValuesForAllPropertyEntries(String appName, String configName, Configuration config, Map map, boolean both) throws DeploymentException {
    String logPrefix = "DeployAdmin.getValuesForAllPropertyEntries(), AppName: " + appName + ", Config Name: " + configName + ", Path: " + config.getPath() + ", Both: " + both;   
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    }
    Map configs = null;
    try {
      configs = config.getAllSubConfigurations();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", new String[] {config.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    Iterator keys = configs.keySet().iterator();
    while (keys.hasNext()) {
      String confName = (String) keys.next();
      getValuesForAllPropertyEntries(appName, configName + "/" + confName, (Configuration) configs.get(confName), map, both);
    }
    // Property entries are read only from leaf configurations; any configuration that has
    // subconfigurations contributes only through its children.
    if (configs.size() != 0) {
      return;
    }
    PropertySheet myPropertySheet = null;
    try {
      myPropertySheet = config.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0073", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertyEntry[] propEntries = null;
    try {
      propEntries = myPropertySheet.getAllPropertyEntries();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0075", config.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    for (int i = 0; i < propEntries.length; i++) {
      PropertyEntry propEntry = propEntries[i];
      String fileName = propEntry.getName();
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        String message = logPrefix + " FileName: " + fileName + ", DefaultValue: present";
        if (propEntry.getCustom() != null) {
          message = message + ", Custom Value: present";
        } else {
          message = message + ", Custom Value: not present";
        }
        ConnectorResourceAccessor.location.logT(100, message);
      }
      ByteArrayInputStream fileCustomIS = null;
      if (propEntry.getCustom() != null) {
        // Both values are assumed to be Strings and are turned into bytes with the platform
        // default charset.
        fileCustomIS = new ByteArrayInputStream(((String) propEntry.getCustom()).getBytes());
      }
      // With both set, the value is a two-element array of default and custom stream, and the
      // custom element is null when no custom value exists. Otherwise the custom value is
      // preferred and the default is used only when there is none.
      if (both) {
        map.put(configName + "/" + fileName, new ByteArrayInputStream [] {new ByteArrayInputStream(((String) propEntry.getDefault()).getBytes()), fileCustomIS});
      } else if (fileCustomIS != null) {
        map.put(configName + "/" + fileName, fileCustomIS);
      } else {
        map.put(configName + "/" + fileName, new ByteArrayInputStream(((String) propEntry.getDefault()).getBytes()));
      }
    }
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    }
  }

  
  public JCDescriptor getDefaultConnectorDescriptor(String appName, JCDescriptor descr, Configuration myContainerConfig, Vector warnings) throws DeploymentException {
    String logPrefix = "DeployAdmin.getDefaultConnectorDescriptor(), AppName: " + appName + ", Path: " + myContainerConfig.getPath() + ", Connector: " + descr.getConnectorJNDIName();
    String rarName = descr.getRarName();
    boolean isRealApp = descr.isRealApplication();
    String prefix = descr.getPrefix();
    try {
      myContainerConfig = getConfiguration(myContainerConfig, "SECURE-META-INF/" + rarName);
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0055", new String[] {"SECURE-META-INF/", rarName, myContainerConfig.getPath()}, confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertySheet myPropertySheet = null;
    try {
      myPropertySheet = myContainerConfig.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0073", myContainerConfig.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    PropertyEntry[] props = null;
    try {
      props = myPropertySheet.getAllPropertyEntries();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bdExc = new BaseDeploymentException("connector_0075", myContainerConfig.getPath(), confExc);
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
      }
      throw bdExc;
    }
    for (int i = 0; i < props.length; i++) {
      PropertyEntry xmlProp = props[i];
      String xmlName = xmlProp.getName();
      PropertyEntry addXmlProp = null;
      if (xmlName.endsWith("ra.xml")) {
        String currentPrefix = "";
        if (xmlName.length() > 6) {
          // The 6 is the length of "ra.xml" and the extra 1 drops one separator character before
          // it, so "abc_ra.xml" gives "abc". A name that is exactly "ra.xml" keeps an empty
          // prefix; a name of 6 or fewer characters never reaches the substring, so it cannot go
          // negative.
          currentPrefix = xmlName.substring(0, xmlName.length() - 6 - 1);
        }
        // Only the ra.xml whose prefix equals the descriptor's prefix is used, and its matching
        // connector-j2ee-engine.xml is looked up under the same prefix; the first match returns,
        // so later entries are not examined.
        if (currentPrefix.equals(prefix)) {//Find a second properties for the same connector
          try {
            addXmlProp = myPropertySheet.getPropertyEntry(currentPrefix + "connector-j2ee-engine.xml");
          } catch (ConfigurationException confExc) {
            // A failed lookup of the additional descriptor is not fatal: the descriptor is then
            // built from ra.xml alone, with a null second stream.
            if (ConnectorResourceAccessor.location.beLogged(400)) {
              BaseDeploymentException bdExc = new BaseDeploymentException("connector_0076", new String[] {currentPrefix, myContainerConfig.getPath()}, confExc);
              ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
          }
          InputStream xmlIs = new ByteArrayInputStream(((String) xmlProp.getDefault()).getBytes()); 
          InputStream addXmlIs = null;
          if (addXmlProp != null) {
            addXmlIs = new ByteArrayInputStream(((String) addXmlProp.getDefault()).getBytes());
          }
          return getConnectorDescriptor(appName, isRealApp, rarName, prefix, xmlIs, addXmlIs, warnings);
        }
      }
    }
    // Reached only when no ra.xml entry carries the descriptor's prefix, so deployment fails
    // instead of returning a descriptor without XML.
    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0077", new String[] {myContainerConfig.getPath()});
    if (ConnectorResourceAccessor.location.beLogged(500)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
    }
    throw bdExc;
  }
  
  void getAllFiles(File sourceDir, Vector files) {
    File[] list = sourceDir.listFiles();
    // A null listing, for a path that is not a directory or cannot be read, adds nothing.
    for (int i = 0; ((list != null) && (i < list.length)); i++) {
      if (list[i].isDirectory()) {
        getAllFiles(list[i], files);
      } else {
        files.add(list[i].getAbsolutePath());
      }
    }
  }


  /**
    * Gives a name to an object. 
    *
    * @param       root  root context
    * @param       name  a String - the name this object will be bound to.
    * @param       obj  an Object - the object to be bound in the specified context.
    * @param       rebind  whether an existing binding is replaced
    *
    * @exception NamingException generic exception for some problems which will throw more specific exception.
    */
  private void bind(Context root, String name, Object obj, boolean rebind) throws NamingException {
    Context ic = root;
    Context current = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    String s; 
    while (true) {
      // The first token is read before any hasMoreTokens check, so an empty name or one made only
      // of slashes throws NoSuchElementException from the tokenizer.
      s = st.nextToken();
      // The last token is the binding name; every token before it is a subcontext that is looked
      // up or created in turn.
      if (!st.hasMoreTokens()) {
        break;
      }
      try {
        // Any lookup failure, including a bound object that is not a Context and fails the cast,
        // falls through to creating the subcontext.
        current = (Context) ic.lookup(s);
      } catch (Exception e) {
        try {
          current = ic.createSubcontext(s);
        } catch (NameAlreadyBoundException nabe) {
          // Covers a subcontext that already exists by the time it is created, by taking the
          // existing one.
          current = (Context) ic.lookup(s);
        }
      }
      ic = current;
    }
    if (rebind) {
      // The name is bound with a leading slash relative to the innermost subcontext reached.
      ic.rebind("/" + s, obj);
    } else {
      ic.bind("/" + s, obj);
    }
  }

}
