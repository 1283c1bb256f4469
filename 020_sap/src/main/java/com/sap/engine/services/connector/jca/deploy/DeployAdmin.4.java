package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import javax.resource.spi.ManagedConnectionFactory;

public class DeployAdmin {


  private LoadContext loadContext = null;
  private char sepChar = File.separatorChar;


  /**
   * Removes the whole "userstore" sub-configuration under the security configuration. Lookup and
   * delete failures are logged and rethrown as connector_0055 and connector_0054.
   */
  public void unregisterRAUserStore(String appName, JCDescriptor descr, Configuration securityConfig) throws DeploymentException {

    String logPrefix = "DeployAdmin.unregisterRAUserStore(), Component: " + descr.getConnectorJNDIName() + " in Application: " + appName;
    Configuration userStoreCfg = null;
    try {
      userStoreCfg = securityConfig.getSubConfiguration("userstore");
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0055", new String[] {"userstore", securityConfig.getPath()}, e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
    try {
      userStoreCfg.deleteConfiguration();
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0054", userStoreCfg.getPath(), e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
  }


  /**
   * Removes the whole "security" sub-configuration under the given configuration, with the same
   * error handling as unregisterRAUserStore.
   */
  public void unregisterPolicyConfiguration(String appName, JCDescriptor descr, Configuration securityConfig) throws DeploymentException {

    String logPrefix = "DeployAdmin.unregisterPolicyConfiguration(), Component: " + descr.getConnectorJNDIName() + " in Application: " + appName;
    Configuration policyCfg = null;
    try {
      policyCfg = securityConfig.getSubConfiguration("security");
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0055", new String[] {"security", securityConfig.getPath()}, e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
    try {
      policyCfg.deleteConfiguration();
    } catch (ConfigurationException e) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0054", policyCfg.getPath(), e);
      bdException.setID("ConfigError");
      if (ConnectorResourceAccessor.location.beLogged(500)) {
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      }
      throw bdException;
    }
  }


  private void addMappingInUS(String appName, String compName, UserStore userStore, ResourcePrincipal resPrincipal) throws BaseDeploymentException {

    String logPrefix = "DeployAdmin.addMappingInUS(), Component: " + compName + " in Application: " + appName;
    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Creating User: " + resPrincipal.getUserName());
    }
    try {
      UserInfo createdUser = userStore.getUserContext().createUser(resPrincipal.getUserName());
      // A null password is passed on as null rather than converted to an empty array.
      if (resPrincipal.getPassword() != null) {
        createdUser.setPassword(resPrincipal.getPassword().toCharArray());
      } else {
        createdUser.setPassword(null);
      }
    } catch (SecurityException e) {
      // Only SecurityException is translated here; other runtime failures from the user store
      // propagate unchanged.
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0068", new String[] {resPrincipal.getUserName(), userStore.getConfiguration().getName(), compName, appName}, e);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    }
    if (ConnectorResourceAccessor.location.beLogged(300)) {
      ConnectorResourceAccessor.location.logT(300, logPrefix + ", User: " + resPrincipal.getUserName() + " was created successfully.");
    }
  }


  /**
   * Copies every driver jar named in the descriptor into the working drivers directory and stores
   * each one in the configuration tree under drivers/<relativeRarName>. Returns the local paths of
   * the copies, or an empty array when the descriptor has no drivers.
   */
  public String[] extractDrivers(Configuration rootConfig, JCDescriptor descr, String workAppName, String relativeRarName, boolean update) throws DeploymentException {

    Configuration driversConfig = null;
    DriverInfo[] drivers = descr.getDrivers();
    if (drivers == null) {
      return new String[0];
    }
    Vector allJars = new Vector();
    String workDriversDirName = makeDriversDir(workAppName) + sepChar + relativeRarName.replace('/', sepChar);
    for (int i = 0; i < drivers.length; i++) {
      HashSet jars = drivers[i].getJars();
      if (jars != null) {
        // The drivers configuration is created lazily, only once at least one driver lists jars.
        if (driversConfig == null) {
          try {
            driversConfig = createConfiguration(rootConfig, "drivers/" + relativeRarName, 0);
          } catch (ConfigurationException conex) {
            throw new BaseDeploymentException("connector_0000", new String[] {"drivers/" + relativeRarName, rootConfig.getPath()}, conex);
          }
        }
        Iterator jarsEnumeration = jars.iterator();
        while (jarsEnumeration.hasNext()) {
          String jar = (String)jarsEnumeration.next();
          File jarSourceFile = new File(jar);
          // Each copy is renamed to <rarName>-<driverName>-<jarFileName>, so jars of the same name
          // from different drivers do not overwrite each other; e.g. rar "r", driver "d", jar
          // "x.jar" gives "r-d-x.jar".
          String realDriverJarName = makeDriverJarName(workDriversDirName, descr.getRarName(), drivers[i].getDriverName(), jarSourceFile.getName(), false);
          // Both separator styles are normalised so the name can be split on sepChar below.
          String replacedDriverJarName = realDriverJarName.replace('\\', sepChar).replace('/', sepChar);
          File jarOutputFile = new File(workDriversDirName + sepChar + replacedDriverJarName);
          mkDirs(jarOutputFile, true);
          allJars.add(jarOutputFile.getPath());
          // If the name holds a directory part, that sub-configuration must exist before the file
          // is added beneath it.
          int index = replacedDriverJarName.lastIndexOf(sepChar);
          if (index != -1) {
            try {
              createConfiguration(driversConfig, replacedDriverJarName.substring(0, index), 0);
            } catch (ConfigurationException conex) {
              throw new BaseDeploymentException("connector_0000", new String[] {replacedDriverJarName.substring(0, index), driversConfig.getPath()}, conex);
            }
          }
          try {
            FileUtils.copyFile(jarSourceFile, jarOutputFile);
          } catch (IOException ioe) {
            throw new BaseDeploymentException("connector_0013", jar, ioe);
          }
          // The jar is stored from the copied output file, so the copy must succeed first.
          addFileAsStreamToConfig(replacedDriverJarName, driversConfig, jarOutputFile, update);
        }
      }
    }
    return (String[])allJars.toArray(new String[allJars.size()]);
  }


  public Driver instantiateDriver(ClassLoader loader, String driverClassName) throws DeploymentException {
    
    Class driverClass = null;
    try {
      driverClass = loader.loadClass(driverClassName);
      Driver driver = (Driver)driverClass.newInstance();
      return driver;
    } catch (ClassNotFoundException cnfe) {
      throw new BaseDeploymentException("connector_0026", driverClassName, cnfe);
    } catch (InstantiationException instExc) {
      // driverClass is set here because instantiation only happens after loadClass has succeeded.
      throw new BaseDeploymentException("connector_0027", driverClass.getName(), instExc);
    } catch (IllegalAccessException illAssExc) {
      throw new BaseDeploymentException("connector_0028", driverClass.getName(), illAssExc);
    }
  }


  public void registerDriver(String appName, Driver driver) throws DeploymentException {

    String logPrefix = "DeployAdmin.registerDriver(), Application: " + appName;
    try {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", Registering Driver : " + driver.getClass());
      }
      // Registration is global to DriverManager, not scoped to the application.
      DriverManager.registerDriver(driver);
      if (ConnectorResourceAccessor.location.beLogged(300)) {
        ConnectorResourceAccessor.location.logT(300, logPrefix + ", Driver : " + driver.getClass() + " was registered successfully.");
      }
    } catch (SQLException sqlExc) {
      throw new BaseDeploymentException("connector_0040", driver.getClass(), sqlExc);
    }
  }


  public void unregisterDrivers(ClassLoader loader, String[] drivers) {
  }


  /**
   * With local false the directory is not prepended and only the bare composed file name is
   * returned.
   */
  private String makeDriverJarName(String driverJarsDir, String rarName, String driverName, String driverJarName, boolean local) {

    StringBuffer result = null;
    if (local) {
      result = new StringBuffer(driverJarsDir);
    } else {
      result = new StringBuffer();
    }
    result.append(rarName).append("-").append(driverName).append("-").append(driverJarName);
    return result.toString();
  }


  /**
   * Makes the application's class loader reference the loader of its connector group and records
   * the loader name in appInfo. unregisterReferenceToConnectorGroup later reads it back.
   */
  public String registerReferenceToConnectorGroup(String classLoaderName, ApplicationInfo appInfo) throws DeploymentException {

    String logPrefix = "DeployAdmin.registerReferenceToConnectorGroup(), Application: " + appInfo.getApplicationName();
    String groupLoaderName = makeRealConnectorLoaderName(appInfo.getConnectorGroup());
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", RegisterLoaderRef: " + classLoaderName + ", " + groupLoaderName);
    loadContext.registerReference(classLoaderName, groupLoaderName);
    appInfo.setClassLoaderName(classLoaderName);
    return groupLoaderName;
  }


  public void unregisterReferenceToConnectorGroup(ApplicationInfo appInfo) throws WarningException {

    String logPrefix = "DeployAdmin.unregisterReferenceToConnectorGroup(), Application: " + appInfo.getApplicationName();
    String classLoaderName = appInfo.getClassLoaderName();
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", UnregisterLoaderRef: " + classLoaderName + ", " + makeRealConnectorLoaderName(appInfo.getConnectorGroup()));
    // No loader name was recorded, so no reference was registered and there is nothing to undo.
    if (classLoaderName == null) {
      return;
    }
    loadContext.unregisterReference(classLoaderName, makeRealConnectorLoaderName(appInfo.getConnectorGroup()));
    removeReferences(classLoaderName, appInfo);
  }


  /**
   * Loads and instantiates the managed connection factory class through the given loader, then
   * applies each config property of the descriptor through its setter. With no managed factory
   * property the bare instance is returned.
   */
  public ManagedConnectionFactory instantiateMCF(ResourceLoader loader, String appName, JCDescriptor descriptor) throws DeploymentException {

    String logPrefix = "DeployAdmin.instantiateMCF(), Application: " + appName + ", Connector : " + descriptor.getConnectorJNDIName();
    ConnectorResourceAccessor.location.logT(100, logPrefix + ", Loader : " + loader.getInfo());

    Class mcfClass = null;
    try {
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Load MCF.class : " + descriptor.getManagedConnectionFactoryClass());
      mcfClass = loader.loadClass(descriptor.getManagedConnectionFactoryClass());

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", Create new instance of MCF.class : " + descriptor.getManagedConnectionFactoryClass());
      ManagedConnectionFactory mcf = (ManagedConnectionFactory)mcfClass.newInstance();

      ManagedFactoryProperty mfp = descriptor.getManagedFactoryProperty();
      if (mfp == null) {
        return mcf;
      }
      ConfigProperty[] configProps = mfp.getConfigProperties();

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", ConfigProperties: " + configProps.length);
      String property = null;
      String type = null;
      String methodName = null;
      try {
        // Properties are applied in descriptor order, and the first failing one aborts the whole
        // instantiation; property, type and methodName keep the failing entry's values for the
        // error text.
        for (int j = 0; j < configProps.length; j++) {
          property = configProps[j].getConfigPropertyName();
          type = configProps[j].getConfigPropertyType();
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", ConfigProperty[" + j + "]: " + property + ", Type : " + type);
          Object value = instantiateConfigPropParam(configProps[j]);
          // Each setter is looked up by the exact runtime class of the value, so a primitive-typed
          // setter (e.g. setPort(int)) is not matched by an Integer value and ends in
          // NoSuchMethodException, reported as connector_0091.
          methodName = setMethod(property);
          // a null value is passed to a setter that takes a String
          mcfClass.getMethod(methodName, new Class[] {(value != null) ? (value.getClass()) : String.class}).invoke(mcf, new Object[] {value});
        }
        return mcf;
      } catch (ClassNotFoundException cnfe) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0090", new Object[] {type, property, descriptor.getManagedConnectionFactoryClass(), appName}, cnfe);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (NoClassDefFoundError ncdfe) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0090", new Object[] {type, property, descriptor.getManagedConnectionFactoryClass(), appName}, ncdfe);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (NoSuchMethodException nsmExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0091", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, nsmExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (IllegalAccessException illAssExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0091", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, illAssExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      } catch (InvocationTargetException itExc) {
        BaseDeploymentException bdException = new BaseDeploymentException("connector_0092", new Object[] {methodName, property, descriptor.getManagedConnectionFactoryClass(), appName}, itExc);
        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
        throw bdException;
      }

    } catch (InstantiationException instExc) {
      // mcfClass is set here because instantiation only happens after loadClass has succeeded.
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0027", mcfClass.getName(), instExc);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    } catch (ClassNotFoundException cnfe) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0026", descriptor.getManagedConnectionFactoryClass(), cnfe);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    } catch (IllegalAccessException illAssExc) {
      BaseDeploymentException bdException = new BaseDeploymentException("connector_0028", mcfClass.getName(), illAssExc);
      ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdException.getStackTraceString());
      throw bdException;
    }
  }

  
  /**
   * Turns one config property's text value into an object of its declared type: String as is,
   * Character as its single char, anything else through a public constructor taking one String.
   */
  public static Object instantiateConfigPropParam(ConfigProperty configProp) throws ClassNotFoundException, DeploymentException {

    String property = configProp.getConfigPropertyName();
    String type = configProp.getConfigPropertyType();
    String value = configProp.getConfigPropertyValue();
    // Class.forName runs before any branch, so an unknown type name fails with
    // ClassNotFoundException even for values that would never be built; instantiateMCF reports it
    // as connector_0090.
    Class propsClass = Class.forName(type);
    if (type.equals("java.lang.String")) {
      return value;
    } else if (type.equals("java.lang.Character")) {
      // An absent or empty value for a Character property yields a single space rather than
      // failing.
      if ((value == null) || (value.length() == 0)) {
        return new Character(' ');
      }
      // Only a one-character value is accepted; "ab" for a Character property fails with
      // connector_0089.
      if (value.length() != 1) {
        throw new BaseDeploymentException("connector_0089", new String[] {value, property, type});
      }
      return new Character(value.charAt(0));
    } else {
      // other types are built through their String constructor
      try {
        // Any failure here, including a missing String constructor or a value the constructor
        // rejects (e.g. "abc" for java.lang.Integer), is wrapped as connector_0089 with the raw
        // value, property name and type.
        return propsClass.getConstructor(new Class[] {String.class}).newInstance(new Object[] {value});
      } catch (Exception itExc) {
        throw new BaseDeploymentException("connector_0089", new String[] {value, property, type}, itExc);
      }
    }
  }
}
