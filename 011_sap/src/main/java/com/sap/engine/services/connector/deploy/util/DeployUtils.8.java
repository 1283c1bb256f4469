package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.DescriptorParser;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class DeployUtils {

  // name of the virtual property that can exclude an adapter from the nZDM mode
  public static String SAP_NZDM = "sap_nzdmEnabled";

  private static Location location = Location.getLocation(DeployUtils.class);

  public static void loadDescriptorsForMigrate(String sarFileName,
      Configuration containerCfg,
      ArrayList descriptors,
      ArrayList raXmls,
      ArrayList sapXmls,
      ArrayList jndiNames,
      String modificationFalg) throws Exception {
    // Order matters: the modification flag and JNDI names are set on the parsed descriptors before
    // the security check reads them.
    DescriptorParser.parseXmls(descriptors, raXmls, sapXmls, false);
    setModificationFlag(modificationFalg, descriptors);
    setJndiNames(descriptors, jndiNames);
    // This second overload is a different method from the indexed one above and runs after
    // explicit names are applied.
    setJndiNames(descriptors);
    SecurityUtils.checkSecurity(sarFileName, descriptors, containerCfg, null, 2);
  }

  /**
   * jndiNames must have at least as many entries as descriptors, matched by index. Each descriptor
   * must have exactly one connection definition, otherwise the whole call fails.
   */
  private static void setJndiNames(ArrayList descriptors, ArrayList jndiNames) throws Exception {
    for (int i = 0; i < descriptors.size(); i++) {
      ConnectorDescriptor descriptor = (ConnectorDescriptor) descriptors.get(i);
      String jndiName = (String) jndiNames.get(i);

      ArrayList connDefs = descriptor.getConnectionDefinitions();
      if (connDefs.size() != 1) {
        throw new Exception("Resource adapter's connection definitions number is incorrect. " +
            "Found " + connDefs.size() + ", but required 1.");
      }
      ConnectionDefinitionDescriptor connDefDescriptor =
          (ConnectionDefinitionDescriptor) descriptor.getConnectionDefinitions().get(0);
      // An empty name leaves any existing JNDI name in place. With no name at all, the rar file
      // name minus its last four characters is used, so "myAdapter.rar" gives "myAdapter". This
      // assumes the name ends with ".rar".
      if ("".equals(jndiName)) {
        // if the jndi name is missing it is derived from the rar file name
        if (connDefDescriptor.getJndiName() == null) {
          String rarName = descriptor.getRarFileName();
          connDefDescriptor.setJndiName(rarName.substring(0, rarName.length() - ".rar".length()));
        }
      } else {
        connDefDescriptor.setJndiName(jndiName);
      }
    }
  }

  /**
   * The method checks for "Resource adapters from templates"
   *
   * If such are found an exception is thrown.
   *
   * @param connectorDescriptors the descriptors of the connectors appearing in the application (including from templates)
   */
  public static void checkForClonedResAdapters(String applicationName,
      ArrayList connectorDescriptors) throws DeploymentException {
    for (int i = 0; i < connectorDescriptors.size(); ++i) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) connectorDescriptors.get(i);
      // Adapters of type 5 are rejected, which fails deployment of the whole application at the
      // first match.
      if (connDescr.getResourceAdapterType() == 5) {
        throw new BaseDeploymentException("connector_0075", new String[]{applicationName,
                connDescr.getResourceAdapterJndiName(), connDescr.getTemplateApplicationName(),
                connDescr.getTemplateRAName()});
      }
    }
  }

  public static void checkForChangedResAdapterTypes(String applicationName,
      ArrayList appliedConnDescrsForMerge,  ArrayList updatedConnDescrsForMerge) throws DeploymentException {
    // Both lists are paired by index, so updatedConnDescrsForMerge needs at least as many entries
    // as the applied list. The first change of adapter type stops the deployment.
    for (int i = 0; i < appliedConnDescrsForMerge.size(); i++) {
      ConnectorDescriptor appliedConnDescr = (ConnectorDescriptor) appliedConnDescrsForMerge.get(i);
      ConnectorDescriptor updatedConnDescr = (ConnectorDescriptor) updatedConnDescrsForMerge.get(i);

      int appliedResAdapterType = appliedConnDescr.getResourceAdapterType();
      int updatedResAdapterType = updatedConnDescr.getResourceAdapterType();
      if (appliedResAdapterType != updatedResAdapterType) {
        throw new BaseDeploymentException("connector_0076", new String[]{applicationName,
                updatedConnDescr.getResourceAdapterJndiName(),
                applicationName,
                ConnectorDescriptor.deployTypeToString(appliedResAdapterType),
                ConnectorDescriptor.deployTypeToString(updatedResAdapterType)});
      }
    }
  }

  public static void reportWarningsForTemplate(ConnectorDescriptor template,
      Vector warnings, String logTraceMethodMessage) {
    // Every message here is passed with warn false, so it is only traced at level 300 and never
    // added to the warnings vector.
    String logPrefix = "RA '" + template.getResourceAdapterJndiName() + "'";
    // the template of this RA also will not create any resources
    reportMessage(warnings, logTraceMethodMessage, logPrefix,
        "no resources will be provided, because it is a template.", false);

    ArrayList connDefs = template.getConnectionDefinitions();
    ArrayList msgListeners = template.getMessageListeners();
    ArrayList adminObjects = template.getAdminObjects();

    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDef = (ConnectionDefinitionDescriptor) connDefs.get(i);
      String message = "ConnDef '" + connDef.getJndiName() + "' not created.";
      reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
    }
    for (int i = 0; i < msgListeners.size(); i++) {
      MessageListenerDescriptor msgListener = (MessageListenerDescriptor) msgListeners.get(i);
      String message = "MsgLstnr '" +
          msgListener.getMessagelistenerType() + "(" + msgListener.getMessageListenerName() + ")' not activated.";
      reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
    }
    for (int i = 0; i < adminObjects.size(); i++) {
      Adminobject admObject = (Adminobject) adminObjects.get(i);
      ArrayList admObjectInstances = admObject.getAdminobjectInstances();
      for (int j = 0; j < admObjectInstances.size(); j++) {
        AdminobjectInstance admObjectInstance = (AdminobjectInstance) admObjectInstances.get(j);
        String message = "AdmObjInstance '" + admObject.getAdminObjectInterface() +
            "(" + admObjectInstance.getJNDIName() + ")' not created.";
        reportMessage(warnings, logTraceMethodMessage, logPrefix, message, false);
      }
    }
  }

  private static void reportMessage(Vector warnings, String methodMeassage,
      String moduleName, String message, boolean warn) {
    // Only messages with warn set reach the caller's warnings, and a null vector is allowed; in
    // both cases the message is still traced.
    if (warn) {
      if (warnings != null) {
        warnings.add(moduleName + " -> " + message);
      }
      ConnectorResourceAccessor.location.logT(400, methodMeassage + " -> " + moduleName + " -> " + message);
    } else {
      ConnectorResourceAccessor.location.logT(300, methodMeassage + " -> " + moduleName + " -> " + message);
    }
  }

  /**
   * Tries to created the full directory hierarchy if it does not
   * exists, else it checks if is the current "file" is a directory
   * @param dir -  must be the absolute path
   * @throws com.sap.engine.services.connector.exceptions.BaseDeploymentException
   *          - if  the full directory hierarchy
   *          can not be created or it is not a directory
   */
  public static void createHierarchy(File dir) throws DeploymentException {
    BaseDeploymentException bde;
    // An existing directory is accepted as is. An existing plain file, or a failed mkdirs, raises
    // connector_0015.
    if (dir.exists()) {
      if (dir.isFile()) {
        bde = new BaseDeploymentException("connector_0015", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0015");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    } else {
      if (!dir.mkdirs()) {
        bde = new BaseDeploymentException("connector_0015", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0015");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    }
  }

  public static void deleteHierarchy(File dir) throws DeploymentException {
    BaseDeploymentException bde;
    // A missing directory counts as already deleted.
    if (dir.exists()) {
      if (!FileUtils.deleteDirectory(dir)) {
        bde = new BaseDeploymentException("connector_0072", new String[]{dir.getAbsolutePath()});
        bde.setMsgConstant("connector_0072");
        bde.setMsgParameters(new String[]{dir.getAbsolutePath()});
        throw bde;
      }
    }
  }

  /**
   * Checks security configuration for specified connector descriptor
   */
  public static void checkConfiguredInstanceSecurity(String serviceName, ConnectorDescriptor connDescr) throws ConnectorException {
    try {
      SecurityUtils.checkSecurity(serviceName, connDescr, null, null, 1);
    } catch (DeploymentException dExc) {
      // The exact class is compared, so subclasses of BaseDeploymentException are wrapped under
      // connector_3000 instead of keeping their message constant.
      if (dExc.getClass() == BaseDeploymentException.class) {
        BaseDeploymentException bde = (BaseDeploymentException) dExc;
        if (bde.getMsgConstant() == null) {
          throw new ConnectorException("connector_3000", dExc);
        } else {
          ConnectorException ce = new ConnectorException(dExc.getMessage());
          ce.setMsgConstant(bde.getMsgConstant());
          if (bde.getMsgParameters() != null) {
            ce.setMsgParameters(bde.getMsgParameters());
          }
          throw ce;
        }
      } else {
        throw new ConnectorException("connector_3000", dExc);
      }
    }
    // Security is checked before authentication types. A null type is allowed, and any other type
    // than the two named ones, compared case-insensitively, is rejected.
    ArrayList connDefs = connDescr.getConnectionDefinitions();
    for (int i = 0; i < connDefs.size(); i++) {
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) connDefs.get(i);
      String auType = connDefDescr.getAuthenticationType();
      if (auType != null) {
        if (!(auType.equalsIgnoreCase("Caller Impersonation") ||
            auType.equalsIgnoreCase("Credentials Mapping"))) {
          ConnectorException ce = new ConnectorException("The specified authentication type is not supported " +
              "for the adapters created from template: {0}. " +
              "Supported authentication types are: {1}, {2}.",
              new Object[]{auType, "Caller Impersonation", "Credentials Mapping"});
          ce.setMsgConstant("Not_supported_authentication_type");
          ce.setMsgParameters(new String[]{auType, "Caller Impersonation", "Credentials Mapping"});
          throw ce;
        }
      }
    }
  }


  /*
   * Returns the properties of javabean calss
   */
  public static ArrayList<ConfigProperty> getAllBeanProperties(Class beanClass) {
    ArrayList<ConfigProperty> result = new ArrayList<ConfigProperty>();
    Method[] methods = beanClass.getMethods();
    for (Method method : methods) {
      String methodName = method.getName();
      // Only public one-argument methods named "set" plus at least one more character count as
      // setters, inherited ones included.
      if (!methodName.startsWith("set") || methodName.length() <= 3)
        continue;
      Class[] params = method.getParameterTypes();
      if (params.length != 1)
        continue;

      ConfigProperty p = new ConfigProperty();
      Class param = params[0];
      if (param.isPrimitive() ||
          param.equals(String.class) ||
          param.equals(Boolean.class) ||
          param.equals(Character.class) ||
          param.equals(Byte.class) ||
          param.equals(Short.class) ||
          param.equals(Integer.class) ||
          param.equals(Long.class) ||
          param.equals(Float.class) ||
          param.equals(Double.class)) {
        // Primitive parameter types are mapped to their wrapper classes so every property type is
        // a reference class; "int" becomes Integer.class. Parameters of any other type never reach
        // this point, so those setters yield no property.
        if (param.isPrimitive()) {
          String paramTypeName = param.getName();
          if (paramTypeName.equals("int")) {
            param = Integer.class;
          } else if (paramTypeName.equals("long")) {
            param = Long.class;
          } else if (paramTypeName.equals("byte")) {
            param = Byte.class;
          } else if (paramTypeName.equals("short")) {
            param = Short.class;
          } else if (paramTypeName.equals("char")) {
            param = Character.class;
          } else if (paramTypeName.equals("boolean")) {
            param = Boolean.class;
          } else if (paramTypeName.equals("float")) {
            param = Float.class;
          } else if (paramTypeName.equals("double")) {
            param = Double.class;
          }
        }

        // Property name is the setter name minus "set" with its first letter lowered in the
        // English locale, so "setServerName" gives "serverName" and "setURL" gives "uRL". Setters
        // named only "set" were skipped above, so substring(3, 4) always has a character.
        String propertyName = methodName.substring(3, 4).toLowerCase(Locale.ENGLISH) + methodName.substring(4);
        p.setConfigPropertyName(propertyName);
        p.setConfigPropertyType(param);
        // Duplicates are dropped through ConfigProperty equality, which matters when overloaded
        // setters share a name. The sAPMDBFailoverActivation setter is always left out of the
        // list, compared case-insensitively.
        if (!result.contains(p) && !propertyName.equalsIgnoreCase("sAPMDBFailoverActivation")) {
          result.add(p);
        }
      } // if
    } // for

    // In nZDM mode the virtual property is appended after the loop and is not checked against
    // result, so it is present even though the bean class has no setter for it.
    if (ConnectorServiceFrame.isNZDMMode()) {

      // in nZDM mode the virtual nZDM property is added although the bean class has no setter for it
      result.add(createVirtualNZDMProperty());

      if (location.beDebug()) {
        location.logT(100, "Returns all bean properties for bean class: " + beanClass + " plus the additional virtual property '" + SAP_NZDM + "'");
      }

    }

    return result;
  }

  /*
   * Compares two lists and returns the difference.
   */
  public static ArrayList<ConfigProperty> getInactiveProps(ArrayList<ConfigProperty> allProps, ArrayList<ConfigProperty> activeProps) {
    ArrayList<ConfigProperty> inactiveProps = new ArrayList<ConfigProperty>();
    for (ConfigProperty p : allProps) {
      boolean found = false;
      for (ConfigProperty activeProp : activeProps) {
        // Active property names are compared after lowering only their first letter, so an active
        // "ServerName" matches the derived "serverName". The rest of the name must match exactly,
        // and an empty active name would throw here.
        String activePropName = activeProp.getConfigPropertyName().substring(0, 1).toLowerCase(Locale.ENGLISH) +
            activeProp.getConfigPropertyName().substring(1);
        if (p.getConfigPropertyName().equals(activePropName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        inactiveProps.add(p);
      }
    }
    return inactiveProps;
  }

  /*
   * Checks whether the property is among the active properties.
   */
  public static boolean isActiveProperty(String propName, ArrayList<ConfigProperty> activeProps) {
    boolean found = false;
    for (ConfigProperty activeProp : activeProps) {
      // Uses the same first-letter lowering as getInactiveProps, so both methods agree on which
      // names count as active.
      String activePropName = activeProp.getConfigPropertyName().substring(0, 1).toLowerCase(Locale.ENGLISH) +
          activeProp.getConfigPropertyName().substring(1);
      if (propName.equals(activePropName)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Returns false as soon as one adapter or one of its connection definitions lacks
   * sap_nzdmEnabled=false, and true only when every checked level carries it. An application with
   * no connector descriptors returns true.
   */
  public static boolean isNZDMModeDisabledForRA(ApplicationDescriptor appDescr) {

    // The following code excutes only in the case when nZDM is generally ENABLED.
    // We need to check whether the nZDM mode is EXCLUDED for some of the RA-s.
    // See SAP note #2361383 regarding this.
    // First the new property is checked on the level of each RAs (if exist)
    // After this the property is checked on the level of each ManagedConnectionFactory

    ArrayList connDescrs = appDescr.getConnectorDescritptors();
    for (int i = 0; i < connDescrs.size(); i++) {
      ConnectorDescriptor descr = (ConnectorDescriptor) connDescrs.get(i);
      //check if the RA is from type 4 then don't block the applications
      if (descr.getResourceAdapterType() == 4) {
        if (location.beDebug()) {
          location.logT(100, "The global nZDm mode is enabled. However this is Template ResourceAdapter "
                     + "and it is safe to be started, because it doesn't perform any business operations."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
        }
        continue;
      }

      String resourceAdapterClassName = descr.getResourceAdapterClassName();
      // The adapter-level property is checked only when the descriptor names a resource adapter
      // class. Without one, only the connection definition properties decide.
      if (resourceAdapterClassName != null && resourceAdapterClassName.length() != 0) {

        if (!ignoreNZDMMode(descr.getConfigProperties())) {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is not disabled for this ResourceAdapter. "
                     + "Thus the ResourceAdapter will not be started."
                     + " For more details check SAP Note 2361383."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
          return false;
        } else {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is disabled for this ResourceAdapter."
                     + " For more details check SAP Note 2361383."
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
        }
      }

      ArrayList connDefinitions = descr.getConnectionDefinitions();
      for (int j = 0; j < connDefinitions.size(); j++) {
        ConnectionDefinitionDescriptor connDefinition = (ConnectionDefinitionDescriptor) connDefinitions.get(j);
        if (!ignoreNZDMMode(connDefinition.getConfigProperties())) {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is not disabled for connection factory. "
                     + "Thus the ResourceAdapter will not be started."
                     + " For more details check SAP Note 2361383."
                     + ", ConnDefinition: " + connDefinition
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
          return false;
        } else {
          if (location.beDebug()) {
            location.logT(100, "The global nZDM mode is enabled and it is disabled for connection factory"
                     + ", ConnDefinition: " + connDefinition
                     + ", ResourceAdapter: " + descr
                     + ", Application: " + appDescr);
          }
        }
      }
    }
    if (location.beDebug()) {
      location.logT(100, "The global nZDM mode is enabled however it is overriden in all ResourceAdapter-s."
                     + "Thus the application will be started."
                     + ", Application: " + appDescr);
    }

    return true;
  }

  /**
   * Only the exact name sap_nzdmEnabled with the exact value "false" excludes; "FALSE" or any
   * other value does not. A property with that name but a null value would throw here.
   */
  private static boolean ignoreNZDMMode(ArrayList configProperties) {

    for (int i = 0; i < configProperties.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProperties.get(i);
      if (configProperty.getConfigPropertyName().equals(SAP_NZDM)
          && configProperty.getConfigPropertyValue().equals("false")) {
        return true;
      }
    }
    return false;
  }

  /**
   * The returned property has a name and Boolean type but no value.
   */
  public static ConfigProperty createVirtualNZDMProperty() {

    if (location.beDebug()) {
      location.logT(100, SAP_NZDM + " is a 'virtual' property provided by us which is not part of the ResourceAdapter's properties. "
               + "Yet it will be stored in the configuration XMLs of the Reource Adapter however it will not be given to the "
               + "ResourceAdapter and/or ManagedConnectionFactory classes as there is no setter/getter method for it. ");
    }

    ConfigProperty prop = new ConfigProperty();
    prop.setConfigPropertyName(SAP_NZDM);
    prop.setConfigPropertyType(Boolean.class);

    return prop;
  }

}
