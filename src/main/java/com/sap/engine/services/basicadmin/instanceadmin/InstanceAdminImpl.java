package com.sap.engine.services.basicadmin.instanceadmin;

import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.NestedProperties;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.Component;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.filters.ComponentFilter;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.services.basicadmin.exception.ComponentManagementException;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class implements the interface InstanceAdmin which provides means for remote administration of
 * the current instance.
 */
public class InstanceAdminImpl implements InstanceAdmin {
  /**
   * Logging location
   */
  private static final Location location = Location.getLocation(InstanceAdminImpl.class);
  /**
   * Category used by this service
   */
  private static final Category category = Category.SYS_SERVER;

  /**
   * Property changes and lifecycle operations go to separate categories, so each can be followed
   * apart from ordinary server errors.
   */
  private static final Category categoryChangesProperties = Category.getCategory(Category.SYSTEM, "Changes/Properties");

  private static final Category categoryChangesLifecycle = Category.getCategory(Category.SYSTEM, "Changes/Lifecycle");

  /**
   * System monitor provides access to information about deployed services.
   */
  private SystemMonitor systemMonitor;
  /**
   * CoreMonitor provides runtime access to properties of the managers.
   */
  private CoreMonitor coreMonitor;
  /**
   * ConfigurationLevel object for the current instance.
   */
  private ConfigurationLevel levelInstance;
  /**
   * ConfigurationLevel object for the template of the current instance.
   */
  private ConfigurationLevel levelTemplate;

  /**
   * Constructs a new InstanceAdminImpl instance. The new object is associated with the given service context.
   * It obtains the container specific Cluster configuration management - its API access interface for obtaining
   * the ConfigurationLevel objects pointing at instance and template configuration levels.
   *
   * @param serviceContext  service context used for obtaining access to the monitors and the configuration
   *   management
   *
   * @throws InstanceManagementException if either the instance level or template level cannot be retrieved from
   *   the configuration
   */
  public InstanceAdminImpl(ApplicationServiceContext serviceContext)
          throws InstanceManagementException {
    this.systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
    this.coreMonitor = serviceContext.getCoreContext().getCoreMonitor();
    String instanceID = "ID" + serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getGroupId();
    ConfigurationHandlerFactory configurationHandlerFactory =
            serviceContext.getCoreContext().getConfigurationHandlerFactory();
    CommonClusterFactory configFactory =
            ClusterConfiguration.getClusterFactory(configurationHandlerFactory);
    try {
      // The instance level is opened by the "ID" + group id of the current cluster participant.
      // Its parent is then taken as the template, so both handles refer to the same instance.
      levelInstance = configFactory.openConfigurationLevel(40, instanceID);
    } catch (NameNotFoundException e) {
      category.errorT(location, "Unable to obtain a configuration level handler for the current instance " +
              instanceID + ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to obtain a configuration level handler for the " +
              "current instance " + instanceID, e);
      // A missing level and a general configuration failure map to different message keys, so
      // callers can tell the two apart.
      throw new InstanceManagementException("basicadmin_1010", new Object[] {instanceID}, e);
    } catch (ClusterConfigurationException e) {
      category.errorT(location, "Unable to obtain a configuration level handler for the current instance " +
              instanceID + ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to obtain a configuration level handler for the " +
              "current instance " + instanceID, e);
      throw new InstanceManagementException("basicadmin_1011", new Object[] {instanceID}, e);
    }
    try {
      // The template is the parent level of the instance level. Template updates and persisted
      // start and stop filters go there.
      this.levelTemplate = levelInstance.getParent();
    } catch (ClusterConfigurationException e) {
      category.errorT(location, "Unable to obtain a configuration level handler for the template of " +
              "the current instance " + instanceID + ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to obtain a configuration level handler for the " +
              "template of the current instance " + instanceID, e);
      throw new InstanceManagementException("basicadmin_1012", new Object[] {instanceID}, e);
    }

    if (location.beDebug()) {
      location.debugT("Created instance administration remote object for instance "  + instanceID +
              " and custom template " + levelTemplate.getLevelIdentifier());
    }
  }


  /**
   * Updates properties of a component (service, application or manager) deployed on the current instance.
   * The updated properties are applied at runtime (when the component supports this) and are persisted
   * at instance level of the configuration.
   * The parameters <code>propertiesToUpdate</code> and <code>propertiesToRestore</code> are complementary.
   * The <code>propertiesToUpdate</code> cannot carry information about removing once existing properties.
   * In the other hand the <code>propertiesToRestore</code> cannot modify values of properties or create new
   * properties.
   * Names of nested properties to restore consist of the path of the nested sheet and the local property name
   * divided by the forward slash (/) character.
   * <p>
   * In case the object is an instance of NestedProperties the method supports specifying properties on both
   * the current level and any of the nested levels. Resolution of where a property should be stored bases on its
   * presence in the configuration. If in the config there is already such a property, it is updated with the
   * new value. Otherwise a new property object is created for storing it. In case such a property has to be created
   * and it has custom flags set in the NestedProperties object, the flags are set to the property.
   * <p>
   * Creation of new nested properties at root level is not allowed.
   * <p>
   *
   * @param componentType - COMPONENT_TYPE_SERVICE, COMPONENT_TYPE_APPLICATION or COMPONENT_TYPE_MANAGER
   * @param providerName - provider name of the component for which the properties are to be updated; required only
   *    when COMPONENT_TYPE_APPLICATION is specified, otherwise it might be null
   * @param componentName - name of the component for which the properties are to be updated
   * @param propertiesToUpdate - an instance of java.util.Properties object carrying key-value pairs
   * @param propertiesToRestore - an array of properties' keys for which the default values are restored;
   *   might be null
   * @param timestamp - timestamp used to check whether properties of the component which is to be modified
   *    have been modified since they were read; if properties have been modified the update is not performed.
   * @param force - specifies whether the properties of the component should be updated even if they have
   *    been modified. When set to <code>true</code> the update is forced. Optimistic locking is verified
   *    when <code>force</code> is set to <code>false</code>.
   * @return true - timestamps match and the properties are updated OR false - timestamps differ and a forced update
   *    should be attempted
   * @throws RemoteException - one or more of the properties are marked as not OnlineModifiable for their component
   *    or the component does not support runtime property change.
   */
  public boolean updateInstanceProperties(int componentType,
          String providerName,
          String componentName,
          Properties propertiesToUpdate,
          String[] propertiesToRestore,
          long timestamp,
          boolean force)
          throws RemoteException {
    if (location.beDebug()) {
      location.debugT("Updating properties for component type [" + componentType + "], name [" + componentName +
              "] on instance [" + levelInstance.getLevelIdentifier() + "]");
    }
    return updateProperties(levelInstance, componentType, providerName, componentName, propertiesToUpdate, propertiesToRestore, timestamp, force);
  }


  /**
   * Updates properties of a component (service, application or manager) of the template used by the current instance.
   * The change is persisted in the template. Updated properties which have no local value on the instance level
   * are also applied at runtime.
   * For more details see updateInstanceProperties(...).
   *
   * @param componentType - COMPONENT_TYPE_SERVICE, COMPONENT_TYPE_APPLICATION or COMPONENT_TYPE_MANAGER
   * @param providerName - provider name of the component for which the properties are to be updated; required only
   *    when COMPONENT_TYPE_APPLICATION is specified, otherwise it might be null
   * @param componentName - name of the component for which the properties are to be updated
   * @param propertiesToUpdate - an instance of java.util.Properties object carrying key-value pairs
   * @param propertiesToRestore - an array of properties' keys for which the default values are restored;
   *   might be null
   * @param timestamp - timestamp used to check whether properties of the component which is to be modified
   *    have been modified since they were read; if properties have been modified the update is not performed.
   * @param force - specifies whether the properties of the component should be updated even if they have
   *    been modified. When set to <code>true</code> the update is forced. Optimistic locking is verified
   *    when <code>force</code> is set to <code>false</code>.
   * @return true - timestamps match and the properties are updated OR false - timestamps differ and a forced update
   *    should be attempted
   * @throws RemoteException - one or more of the properties are marked as not OnlineModifiable for their component
   *    or the component does not support runtime property change.
   */
  public boolean updateTemplateProperties(int componentType,
          String providerName,
          String componentName,
          Properties propertiesToUpdate,
          String[] propertiesToRestore,
          long timestamp,
          boolean force)
          throws RemoteException {
    if (location.beDebug()) {
      location.debugT("Updating properties for component type [" + componentType + "], name [" + componentName +
              "] on template [" + levelTemplate.getLevelIdentifier() + "]");
    }
    return updateProperties(levelTemplate, componentType, providerName, componentName, propertiesToUpdate, propertiesToRestore, timestamp, force);
  }


  /**
   * Starts a service deployed on the current instance.
   *
   * @param componentName  name of the service which is to be started
   * @param persist  if set to true, the service is set as started in the persistent configuraiton. The state is
   *   persisted on the template level.
   * @throws RemoteException  in case the service cannot be started or its state cannot be persisted in the configuration
   */
  public void startService(String componentName, boolean persist)
      throws RemoteException {
    ServiceMonitor serviceMonitor = systemMonitor.getService(componentName);
    if (serviceMonitor == null) {
      category.errorT(location, "Unable to start service " + componentName + ". No such service.");
      throw new RemoteException("Unable to start service '" + componentName + "'. No such service.");
    }
    try {
      // The service starts before anything is persisted. If persisting fails, the service stays
      // running and the caller gets a RemoteException about persistence.
      serviceMonitor.start();
      SimpleLogger.log(Severity.INFO, categoryChangesLifecycle, location, "",
              "Operation [{0}] for [{1}] service finished successfully", new Object[] {"start", componentName});
      if (persist) {
        String providerName = serviceMonitor.getProviderName();
        String serviceNameInternal = componentName; //local name->used for filter modification
        // Filter rules take the service name without its provider prefix. A name starting with the
        // provider name loses that prefix plus one separator character. For example, provider "p"
        // and name "p~svc" give "svc".
        if (componentName.startsWith(providerName)) {
          serviceNameInternal = componentName.substring(providerName.length() +1);
        }
        // The persisted state is written as a filter rule appended to the template's filter list.
        // It affects every instance using this template, not only the current one.
        FilterHandler filterHandler = levelTemplate.getFilters(false);
        // Start and stop differ only in the first argument of the rule: 0 here, 1 in stopService.
        ComponentFilter filterRule = filterHandler.createRule(0, 1, providerName, serviceNameInternal);
        List filter = filterHandler.getFilter();
        filter.add(filterRule);
        filterHandler.setFilter(filter);
      }
    } catch (ServiceException e) {
      category.errorT(location, "Unable to start service " + componentName + ". Reported reason: " + e.getMessage());
      throw new RemoteException("Unable to start service '" + componentName + "'. Reported reason: " + e.getMessage());
    } catch (ClusterConfigurationException e) {
      category.errorT(location, "Unable to persist started state of service " + componentName +
              ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to persist started state of service " + componentName, e);
      throw new RemoteException("Unable to persist started state of service '" + componentName + "'. Reported reason: " +
              e.getMessage(), e);
    }
  }


  /**
   * Stops a service deployed on the current instance.
   *
   * @param componentName  name of the service which is to be stopped
   * @param persist  if set to true, the service is set as stopped in the persistent configuraiton. The state is
   *   persisted on the template level.
   * @throws RemoteException  in case the service cannot be stopped or its state cannot be persisted in the configuration
   */
  public void stopService(String componentName, boolean persist)
      throws RemoteException {
    ServiceMonitor serviceMonitor = systemMonitor.getService(componentName);
    if (serviceMonitor == null) {
      category.errorT(location, "Unable to stop service " + componentName + ". No such service.");
      throw new RemoteException("Unable to stop service '" + componentName + "'. No such service.");
    }
    try {
      // The stop runs before the persist step, so a persistence failure leaves the service stopped
      // at runtime.
      serviceMonitor.stop();
      SimpleLogger.log(Severity.INFO, categoryChangesLifecycle, location, "",
              "Operation [{0}] for [{1}] service finished successfully", new Object[] {"stop", componentName});
      if (persist) {
        String providerName = serviceMonitor.getProviderName();
        String serviceNameInternal = componentName; //local name->used for filter modification
        if (componentName.startsWith(providerName)) {
          serviceNameInternal = componentName.substring(providerName.length() +1);
        }
        FilterHandler filterHandler = levelTemplate.getFilters(false);
        ComponentFilter filterRule = filterHandler.createRule(1, 1, providerName, serviceNameInternal);
        List filter = filterHandler.getFilter();
        filter.add(filterRule);
        filterHandler.setFilter(filter);
      }
    } catch (ServiceException e) {
      category.errorT(location, "Unable to stop service " + componentName + ". Reported reason: " + e.getMessage());
      throw new RemoteException("Unable to stop service '" + componentName + "'. Reported reason: " + e.getMessage());
    } catch (ClusterConfigurationException e) {
      category.errorT(location, "Unable to persist stopped state of service " + componentName +
              ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to persist stopped state of service " + componentName, e);
      throw new RemoteException("Unable to persist stopped state of service '" + componentName + "'. Reported reason: " +
              e.getMessage(), e);
    }
  }


  /**
   * Stops and starts a service deployed on the current instance.
   *
   * @param componentName  name of the service which is to be restarted
   * @throws RemoteException in case the service cannot be stopped or started
   */
  public void restartService(String componentName)
      throws RemoteException {
    // Neither call persists anything, so a restart leaves the configured filters unchanged. A
    // failed stop throws before the start is tried.
    stopService(componentName, false);
    startService(componentName, false);
  }


  /**
   * Returns the current state of a service deployed on the current instance.
   *
   * @param componentName  name of the service for which the state should be obtained
   * @return  one of the values: SERVICE_STATE_STOPPED, SERVICE_STATE_STARTED, SERVICE_STATE_DISABLED
   * @throws RemoteException  in case there is no such service
   */
  public int getServiceState(String componentName)
      throws RemoteException {
    int state;
    ServiceMonitor serviceMonitor = systemMonitor.getService(componentName);
    if (serviceMonitor == null) {
      category.errorT(location, "Unable to obtain state for service " + componentName + ". No such service.");
      throw new RemoteException("Unable to obtain state for service '" + componentName + "'. No such service.");
    }
    // A disabled startup mode takes precedence over the runtime status and is reported as state 2.
    if (serviceMonitor.getStartupMode() == 3) {
      location.debugT("Service " + componentName + " startup mode is ServiceMonitor.DISABLED");
      state = 2;
    } else {
      byte status = serviceMonitor.getStatus();
      location.debugT("Service " + componentName + " status is " + status);
      // Status 5 maps to state 0. Every other status maps to state 1.
      state = (status == 5 ? 0 : 1);
    }
    location.debugT("Returning state for service " + componentName + " = " + state);
    return state;
  }


  /**
   * Returns the full (internal) state of a service deployed on the current instance
   *
   * @param componentName  name of the service for which the state should be obtained
   * @return  the internal state of the service; unknown states are reported as stopped
   * @throws java.rmi.RemoteException  in case there is no such service
   */
  public int getInternalServiceState(String componentName)
      throws RemoteException {
    int state;
    ServiceMonitor serviceMonitor = systemMonitor.getService(componentName);
    if (serviceMonitor == null) {
      category.errorT(location, "Unable to obtain state for service " + componentName + ". No such service.");
      throw new RemoteException("Unable to obtain state for service '" + componentName + "'. No such service.");
    }
    if (serviceMonitor.getStartupMode() == 3) {
      location.debugT("Service " + componentName + " startup mode is ServiceMonitor.DISABLED");
      state = 2;
    } else {
      byte internalState = serviceMonitor.getInternalStatus();
      // Internal codes 80 to 85 each map to one state value. Any other code is logged as a warning
      // and reported as state 1, the same value as code 80.
      switch (internalState) {
      case 80:
        state = 1;
        break;
      case 81:
        state = 0;
        break;
      case 82:
        state = 5;
        break;
      case 83:
        state = 3;
        break;
      case 84:
        state = 6;
        break;
      case 85:
        state = 4;
        break;
      default:
        category.warningT(location, "Unknown service state " + internalState + " for service " + componentName + ". Service will be considered as stopped");
        state = 1;
      }
    }
    location.debugT("Returning state for service " + componentName + " = " + state);
    return state;
  }


  /**
   * This method implements the functionality required for updateInstanceProperties() and updateTemplateProperties().
   *
   * @param level  ConfigurationLevel object that points either at the instance level or at the template.
   * @return true - timestamps match and the properties are updated OR false - timestamps differ and a forced update
   *    should be attempted
   */
  private boolean updateProperties(ConfigurationLevel level, int componentType,
          String providerName, String componentName, Properties propertiesToUpdate,
          String[] propertiesToRestore, long timestamp, boolean force) throws RemoteException {
    // Argument checks run before any configuration access, so invalid input never opens the
    // component properties that the finally block would then have to discard.
    checkUpdatePropertiesArguments(componentType, componentName, propertiesToUpdate, propertiesToRestore);

    // Values are never traced here, because secure values would otherwise reach the trace.
    if (location.beDebug()) {
      // only the keys are traced, values may be secure
      SimpleLogger.trace(Severity.DEBUG, location,
              "Updating properties of component " + componentName + " : " + (propertiesToUpdate == null ? null : propertiesToUpdate.keySet()));
    }

    boolean successfullyPreparedInPropertySheet = false; // determines whether local preparation finished successfully
    boolean acceptedRuntime = false; // determinas whether the update should be applied to the runtime (the update is commited or the modifications are discarded)

    // props stays null until the component properties are opened. The finally block then does
    // nothing, because nothing was opened.
    ComponentProperties props = null;
    ArrayList<Object[]> changeLog = new ArrayList<Object[]>();  // used to collect change information
    ArrayList<Object[]> secureChangeLog = new ArrayList<Object[]>();  // used to collect change information about secure(password) properties

    try {
      // componentType is already restricted to 0, 1 or 2 by the argument check, so the final
      // branch always handles managers.
      if (componentType == 0) {
        props =
            level.getComponentAccess().getServiceProperties(componentName, false);
      } else if (componentType == 1) {
        props =
            level.getApplicationAccess().getApplicationProperties(componentName, providerName, false);
      } else {
        props =
            level.getManagerAccess().getProperties(componentName, false);
      }
      PropertySheet propertySheet = props.getPropertySheet();
      // Optimistic locking: a sheet modified after the caller's read timestamp rejects the update
      // unless force is set. The false return reaches the finally block with nothing prepared, so
      // pending changes are discarded.
      if (propertySheet.getLastModificationTimeStamp() > timestamp && ! force) {
        return false;
      }
      // This collects only the values that actually changed, in nested form, for handing to the
      // runtime. It is separate from the persisted sheet changes.
      NestedProperties updatedProperties = new NestedProperties(); // stores the properties that should be applied at runtime.
      // Restores run before updates. The argument check already refused names present in both, so
      // the order cannot change a result.
      if (propertiesToRestore != null) {
        processPropertiesToRestore(propertiesToRestore, props, updatedProperties, componentType, componentName, changeLog, secureChangeLog);
      }
      if (propertiesToUpdate != null) {
        processPropertiesToUpdate(propertiesToUpdate, props, updatedProperties, componentType, componentName, changeLog, secureChangeLog, null);
      }

      successfullyPreparedInPropertySheet = true;
      if (location.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, location, "Properties to update successfully prepared");
      }

      // Runtime application runs only after the configuration changes are fully prepared, so a
      // runtime rejection (RemoteException) leaves the prepared changes uncommitted and the
      // finally block discards them.
      acceptedRuntime = applyUpdatedPropertiesInRuntimeConfiguration(componentType, componentName, updatedProperties, level);

      return true;
    } catch (ClusterConfigurationException e) {
      String type = getComponentTypeAsString(componentType);
      category.errorT(location, "Unable to update properties for " + type + " " + componentName + ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to update properties for " + type + " " + componentName + ".", e);
      throw new RemoteException("Unable to update properties for " + type + " '" + componentName +
              "'. Reported reason: " + e.getMessage(),
              new ComponentManagementException("basicadmin_1025", new Object[] {componentName,
                      e.getMessage()}, e));
    } catch (ConfigurationException e) {
      String type = getComponentTypeAsString(componentType);
      category.errorT(location, "Unable to update properties for " + type + " " + componentName + ". Reported reason: " + e.getMessage());
      location.traceThrowableT(Severity.ERROR, "Unable to update properties for " + type + " " + componentName + ".", e);
      throw new RemoteException("Unable to update properties for " + type + " '" + componentName +
              "'. Reported reason: " + e.getMessage(),
              new ComponentManagementException("basicadmin_1025", new Object[] {componentName,
                      e.getMessage()}, e));
    } finally {
      // The finally block decides the outcome of the whole update: changes are committed only when
      // preparation finished and the runtime accepted them. Otherwise any opened component
      // properties are discarded, including on the early timestamp return and after any exception.
      // An exception thrown here replaces the one already propagating.
      if (successfullyPreparedInPropertySheet && acceptedRuntime) {
        // the properties should be commited (committed to the configuration and applied at runtime)
        try {
          // Change-log entries are written only after applyChanges succeeds, so the log never
          // records a change that was rolled back.
          props.applyChanges();
          for (Object[] params : secureChangeLog) {
            SimpleLogger.log(Severity.INFO, categoryChangesProperties, location, "",
                    "Secure property [{0}] for [{1}] {2} was changed", params);
          }
          for (Object[] params : changeLog) {
            // A null old value (index 3) marks a property created by processPropertiesToUpdate,
            // which is why the created message skips placeholder {3}.
            if (params[3] == null) {
              SimpleLogger.log(Severity.INFO, categoryChangesProperties, location, "",
                      "Property [{0}] for [{1}] {2} was created with value [{4}]", params);
            } else {
              SimpleLogger.log(Severity.INFO, categoryChangesProperties, location, "",
                      "Property [{0}] for [{1}] {2} was changed. Old version [{3}], new version [{4}]", params);
            }
          }
        } catch (ClusterConfigurationException cce) {
          String type = getComponentTypeAsString(componentType);
          category.errorT(location, "Unable to commit property changes for " + type + " " + componentName +
                  ". Reported reason: " + cce.getMessage());
          location.traceThrowableT(Severity.ERROR, "Unable to commit properties for " + type + " " + componentName + ".", cce);
          throw new RemoteException("Unable to commit property changes for " + type + " " + componentName +
                  ". Reported reason: " + cce.getMessage(),
                  new ComponentManagementException("basicadmin_1027", new Object[] {componentName,
                          cce.getMessage()}, cce));
        }
      } else if (props != null) {
        // some problems occurred and the properties should be rolled back
        try {
          props.discardChanges();
        } catch (ClusterConfigurationException cce) {
          String type = getComponentTypeAsString(componentType);
          category.errorT(location, "Unable to rollback property changes for " + type + " " + componentName +
                  ". Reported reason: " + cce.getMessage());
          location.traceThrowableT(Severity.ERROR, "Unable to rollback property changes for " + type + " " + componentName + ".", cce);
          throw new RemoteException("Unable to rollback property changes for " + type + " " + componentName +
                  ". Reported reason: " + cce.getMessage(),
                  new ComponentManagementException("basicadmin_1028", new Object[] {componentName,
                          cce.getMessage()}, cce));
        }
      }
    }
  }

  /**
   * Checks the arguments provided to updateProperties(...). If a problem exists RemoteException is thrown.
   */
  private void checkUpdatePropertiesArguments(int componentType, String componentName, Properties propertiesToUpdate, String[] propertiesToRestore) throws RemoteException {
    // 0, 1 and 2 are the service, application and manager types. Any other value is rejected
    // before work starts.
    if (componentType != 0 && componentType != 1 && componentType != 2) {
      String message = "Unknown component type [" + componentType + "]. Only COMPONENT_TYPE_SERVICE=[" + 0 + "], COMPONENT_TYPE_APPLICATION=[" + 1 + "] and COMPONENT_TYPE_MANAGER=[" + 2 + "] are supported.";
      category.errorT(location, message);
      throw new RemoteException(message);
    }
    location.debugT("Updating properties for " + getComponentTypeAsString(componentType) + " [" + componentName + "]");
    boolean isEmpty = true;
    boolean arePropertiesToUpdateNonempty = checkPropertiesToUpdate(propertiesToUpdate);
    // An update counts as non-empty when it has flat keys, nested keys, or at least one name to
    // restore. Null and empty inputs alike lead to the "Empty list" error.
    if (arePropertiesToUpdateNonempty ||
            (propertiesToRestore != null && propertiesToRestore.length > 0)) {
      isEmpty = false;
    }
    if (isEmpty) {
      String type = getComponentTypeAsString(componentType);
      category.errorT(location, "Unable to update properties for " + type + " " + componentName +
              ". Empty list of properties.");
      location.debugT("Unable to update properties for " + type + " " + componentName +
              ". Empty list of properties. Properties to update isNull " + (propertiesToUpdate == null) + ", properties to restore isNull " + (propertiesToRestore == null));
      throw new RemoteException("Unable to update properties for " + type + " " + componentName +
              ". Empty list of properties.",
              new ComponentManagementException("basicadmin_1020", new Object[] {componentName}));
    } else {
      // check for duplicate properties for restore and update
      if (propertiesToUpdate != null && propertiesToRestore != null) {
        ArrayList<String> duplicates = new ArrayList<String>();
        for (String name : propertiesToRestore) {
          if (propertiesToUpdate.getProperty(name) != null) {
            duplicates.add(name);
          }
        }
        if (duplicates.size() > 0) {
          StringBuilder duplicateList = new StringBuilder();
          for (String name : duplicates) {
            if (duplicateList.length() > 0) {
              duplicateList.append(", ");
            }
            duplicateList.append(name);
          }
          String type = getComponentTypeAsString(componentType);
          category.errorT(location, "Unable to update properties for " + type + " " + componentName +
                  ". Duplicate properties for update and restore: " + duplicateList);
          location.debugT("Unable to update properties for " + type + " " + componentName +
                  ". Duplicate properties for update and restore: " + duplicateList);
          throw new RemoteException("Unable to update properties for " + type + " " + componentName +
                  ". Duplicate properties for update and restore: " + duplicateList,
                  new ComponentManagementException("basicadmin_1021", new Object[] {componentName}));
        }
      }
    }
  }

  /**
   * Returns <code> true</code> if the propertiesToUpdate is not null and contains at least one key-value pair
   * or at least one nested properties key.
   */
  private boolean checkPropertiesToUpdate(Properties propertiesToUpdate) {
    if (propertiesToUpdate != null && propertiesToUpdate.size() > 0) {
      return true;
    } else {
      // A NestedProperties object can hold no flat keys and still carry nested sheets. That counts
      // as non-empty.
      if (propertiesToUpdate != null && propertiesToUpdate.size() == 0 &&
              (propertiesToUpdate instanceof NestedProperties)) {
        NestedProperties nestedProps = (NestedProperties)propertiesToUpdate;
        if (nestedProps.getAllNestedPropertiesKeys().length > 0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Restores default values of properties. Places in the updatedProperties list the restored properties.
   * Collect change information into changeLog.
   */
  private void processPropertiesToRestore(String[] propertiesToRestore, ComponentProperties componentProperties,
          NestedProperties updatedProperties, int componentType, String componentName, ArrayList<Object[]> changeLog, ArrayList<Object[]> secureChangeLog)
          throws ClusterConfigurationException, ConfigurationException, RemoteException {
    PropertySheet originalPropertySheet = componentProperties.getPropertySheet();
    for (String name : propertiesToRestore) {
      PropertySheet propertySheet = originalPropertySheet;
      boolean deletedProperty = false;
      PropertyEntry entry = null;
      String path = null;
      // check whether the property is on the current level
      if (! originalPropertySheet.existsPropertyEntry(name)) {
        // locate potential nested props
        int index = name.lastIndexOf('/');
        if (index != -1 && index < name.length() -1) {
          path = name.substring(0, index);
          String propName = name.substring(index + 1);
          PropertySheet nestedPropertySheet = componentProperties.getNestedProperties(path).getPropertySheet();
          entry = nestedPropertySheet.getPropertyEntry(propName);
          propertySheet = nestedPropertySheet;
        }
      }
      // Still null here means either the top-level entry exists or the name could not be split, so
      // the lookup uses the whole name on the top-level sheet.
      if (entry == null) {
        // the property is on the current level
        entry = propertySheet.getPropertyEntry(name);
      }
      checkForOnlineModifiableFlag(componentType, componentName, "restore", entry, path);
      boolean isSecure = entry.isSecure();
      String previousValue = entry.getValue().toString();
      location.debugT("Restoring value of property [" + name + "]");
      // An inherited entry is reset to its default. A local entry is deleted instead. If the entry
      // still exists after deletion, a parent value shows through. If not, the property is gone
      // entirely.
      if (entry.isInherited()) {
        entry.restoreDefault();
        location.debugT("Property [" + name + "] is inherited -> entry.restoreDefault().");
      } else {
        propertySheet.deletePropertyEntry(entry.getName());
        if (propertySheet.existsPropertyEntry(entry.getName())) {
          if (location.beDebug()) {
            location.debugT("Property [" + name + "] is local -> delete local value.");
          }
        } else {
          deletedProperty = true;
          if (location.beDebug()) {
            location.debugT("Property [" + name + "] does not have parent value-> delete the property.");
          }
        }
      }
      // After a full deletion there is no entry left to read, so the previous value stands in as
      // the reported value. It still counts as a change because deletedProperty is true.
      String value = ! deletedProperty ? propertySheet.getPropertyEntry(entry.getName()).getValue().toString() : previousValue;  // returns parent value
      if (isSecure) {
        location.debugT("Reloading secure property [" + name + "]");
      } else {
        location.debugT("Reloading property [" + name + "], new value [" + value + "]");
      }
      // Only real changes are collected for the runtime and the change log. Restoring a value that
      // equals the parent value is a no-op.
      if (deletedProperty ||
              ! previousValue.equals(value)) {
        if (path == null) {
          updatedProperties.setProperty(name, value);
        } else {
          // Nested restores are placed under their path in updatedProperties, mirroring the
          // structure the runtime update expects.
          NestedProperties nested = updatedProperties.getNestedProperties(path, true);
          nested.setProperty(name.substring(path.length() + 1), value);
        }
        // Secure changes are logged by name only. The value is never written to the change log.
        if (isSecure) {
          secureChangeLog.add(new Object[]{name, componentName, getComponentTypeAsString(componentType)});
        } else {
          changeLog.add(new Object[]{name, componentName, getComponentTypeAsString(componentType), previousValue, value});
        }
      }
    }
  }

  /**
   * Creates/updates local properties with provided names with values given in propertiesToUpdate.
   * Collect change information into changeLog.
   */
  private void processPropertiesToUpdate(Properties propertiesToUpdate, ComponentProperties componentProperties,
          NestedProperties updatedProperties, int componentType, String componentName, ArrayList<Object[]> changeLog,
          ArrayList<Object[]> secureChangeLog, String path)
          throws ClusterConfigurationException, ConfigurationException, RemoteException {
    PropertySheet propertySheet = componentProperties.getPropertySheet();
    for (Object keyObj : propertiesToUpdate.keySet()) {
      String name = (String)keyObj;
      if (propertySheet.existsPropertyEntry(name)) {
        // update existing property entry
        PropertyEntry entry = propertySheet.getPropertyEntry(name);
        checkForOnlineModifiableFlag(componentType, componentName, "update", entry, path);
        boolean isSecure = entry.isSecure();
        String previousValue = entry.getValue().toString();
        String value = propertiesToUpdate.getProperty(name);
        if (isSecure) {
          location.debugT("Setting new value for secure property [" + name + "]");
        } else {
          location.debugT("Setting new value [" + value + "] for property [" + name + "]");
        }
        entry.setValue(value);
        if (isSecure) {
          location.debugT("Reloading secure property [" + name + "]");
        } else {
          location.debugT("Reloading property [" + name +  "], new value [" + value + "]");
        }
        // The value is re-read after setValue because the entry may normalise or validate it. The
        // comparison and the runtime update use the stored form.
        value = entry.getValue().toString();  // the value could be different after validation
        // Unchanged values are skipped, so setting a property to its current value neither updates
        // the runtime nor writes a log entry.
        if (! previousValue.equals(value)) {
          updatedProperties.setProperty(name, value);
          String propName = (path == null ? name : path + "/" + name);
          if (isSecure) {
            secureChangeLog.add(new Object[]{propName, componentName, getComponentTypeAsString(componentType)});
          } else {
            changeLog.add(new Object[]{propName, componentName, getComponentTypeAsString(componentType), previousValue, value});
          }
        }
      } else {
        // create new property entry
        if (propertiesToUpdate instanceof NestedProperties) {
          checkNestedPropertyNameComponentExistance(name, componentProperties, componentType, componentName, path);
        }
        // -1 means no custom flags were given. Such properties get flags 128, which is the 0x80
        // bit that checkForOnlineModifiableFlag requires. New entries are therefore online
        // modifiable by default.
        int flags = -1;
        if (propertiesToUpdate instanceof NestedProperties) {
          flags = ((NestedProperties)propertiesToUpdate).getFlags(name);
        }
        if (flags == -1) {
          flags = 128;
        }
        // The value is set after creation instead of in createPropertyEntry, so the entry's own
        // handling of values (for example secure storage) applies to it.
        PropertyEntry entry = propertySheet.createPropertyEntry(name, "", "", flags);
        entry.setValue(propertiesToUpdate.getProperty(name));
        boolean isSecure = entry.isSecure();
        String value = propertiesToUpdate.getProperty(name);
        if (isSecure) {
          location.debugT("Created secure property [" + name + "]");
        } else {
          location.debugT("Created property [" + name + "] with value [" + value + "]");
        }
        // New properties are always reported to the runtime. There is no previous value to compare
        // against.
        updatedProperties.setProperty(name, value);
        String propName = (path == null ? name : path + "/" + name);
        if (isSecure) {
          secureChangeLog.add(new Object[]{propName, componentName, getComponentTypeAsString(componentType)});
        } else {
          changeLog.add(new Object[]{propName, componentName, getComponentTypeAsString(componentType), null, value});
        }
      }
    }

    // handle nested properties in recursion
    if (propertiesToUpdate instanceof NestedProperties) {
      NestedProperties nestedToUpdate = (NestedProperties)propertiesToUpdate;
      String[] nestedKeys = nestedToUpdate.getAllNestedPropertiesKeys();
      for (String nestedKey : nestedKeys) {
        String prefix = (path == null ? nestedKey : path + "/" + nestedKey);
        // Only the top level is checked for an existing nested sheet. Deeper levels may create new
        // nested sheets, but a new root sheet is refused.
        if (path == null) {
          checkRootNestedPropertyExistance(nestedKey, componentProperties, componentType, componentName);
        }
        // A nested key must not collide with a plain property of the same name at this level. The
        // check runs before the recursion, so nothing is created under a conflicting name.
        if (propertySheet.existsPropertyEntry(nestedKey)) {
          category.errorT(location, "Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                  componentName + ". In [" + path + "] there already exists a property with the same name as the component [" +
                  nestedKey + "] of the nested property " + prefix);
          location.debugT("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                  componentName + ". In [" + path + "] there already exists a property with the same name as the component [" +
                  nestedKey + "] of the nested property " + prefix);
          throw new RemoteException("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                  componentName + ". In [" + path + "] there already exists a property with the same name as the component [" +
                  nestedKey + "] of the nested property " + prefix,
                  new ComponentManagementException("basicadmin_1030", new Object[]{componentName,
                          "Existing property with the same name as a component of the nested property"}));
        }
        processPropertiesToUpdate(nestedToUpdate.getNestedProperties(nestedKey),
                componentProperties.getNestedProperties(nestedKey),
                updatedProperties.getNestedProperties(nestedKey, true),
                componentType, componentName, changeLog, secureChangeLog, prefix);
      }
    }
  }

  /**
   * Checks when creating a new property whether a NestedProperties component with the property name already exists.
   * This is a conflict and an exception is thrown.
   */
  private void checkNestedPropertyNameComponentExistance(String name, ComponentProperties componentProperties,
          int componentType, String componentName, String path) throws RemoteException, ClusterConfigurationException {
    String[] nestedKeys = componentProperties.getAllNestedPropertiesNames();
    for (String nestedKey : nestedKeys) {
      if (name.equals(nestedKey)) {
        category.errorT(location, "Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                componentName + ". In [" + path + "] there already exists a property sheet with the same name as " +
                "the property [" + name + "]");
        location.debugT("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                componentName + ". In [" + path + "] there already exists a property sheet with the same name as " +
                "the property [" + name + "]");
        throw new RemoteException("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
                componentName + ". In [" + path + "] there already exists a property sheet with the same name as " +
                "the property [" + name + "]",
                new ComponentManagementException("basicadmin_1030", new Object[]{componentName,
                        "Existing property sheet with the same name as the name of the new property"}));
      }
    }
  }

  /**
   * Checks whether nested properties with the given name exist in the root properties. If not, an exception is thrown.
   */
  private void checkRootNestedPropertyExistance(String nestedKey, ComponentProperties componentProperties,
          int componentType, String componentName) throws ClusterConfigurationException, RemoteException {
    boolean isNewProperty = true;
    String[] existingNestedPropsNames = componentProperties.getAllNestedPropertiesNames();
    for (String propName : existingNestedPropsNames) {
      if (nestedKey.equals(propName)) {
        isNewProperty = false;
      }
    }
    if (isNewProperty) {
      category.errorT(location, "Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
              componentName + ". Nested property with root [" + nestedKey + "] does not exist. Creation of new " +
              "nested properties at root level is not allowed");
      location.debugT("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
              componentName + ". Nested property with root [" + nestedKey + "] does not exist. Creation of new " +
              "nested properties at root level is not allowed");
      throw new RemoteException("Unable to update properties for " + getComponentTypeAsString(componentType) + " " +
              componentName + ". Nested property with root [" + nestedKey + "] does not exist. Creation of new " +
              "nested properties at root level is not allowed",
              new ComponentManagementException("basicadmin_1031", new Object[]{nestedKey,
                      componentName}));
    }
  }

  /**
   * Checks whether the property is online modifable. If not, the update process is terminated.
   */
  private void checkForOnlineModifiableFlag(int componentType, String componentName, String action,
          PropertyEntry entry, String path) throws RemoteException {
    // Applications skip this check. Only services and managers are refused when the
    // online-modifiable bit is missing.
    if ( componentType == 0 ||
            componentType == 2) {  // applications do not support runtime change of property values
      // Custom flags override the default flags. -1 means none are set. Example: default 0x80 with
      // custom -1 is modifiable, while any custom value without bit 0x80 blocks the change.
      int flags = (entry.getCustomFlags() == -1 ? entry.getDefaultFlags() : entry.getCustomFlags());
      if ((flags & 0x80) == 0) {
        String fullEntryName = (path == null ? entry.getName() : path + "/" + entry.getName());
        location.debugT(String.valueOf(flags));
        category.errorT(location, "Unable to " + action + " properties for " + getComponentTypeAsString(componentType)
                + " " + componentName + ". Property " + fullEntryName + " is not online modifiable.");
        location.debugT("Unable to " + action + " properties for " + getComponentTypeAsString(componentType)
                + " " + componentName + ". Property " + fullEntryName
                + " is not online modifiable. Default flags: " + entry.getDefaultFlags() + ", custom flags: " + entry.getCustomFlags());
        throw new RemoteException("Unable to " + action + " properties for " +
                getComponentTypeAsString(componentType) + " " + componentName + ". Property " +
                fullEntryName + " is not online modifiable.",
                new ComponentManagementException("basicadmin_1022", new Object[] {fullEntryName,
                        componentName}));
      }
    }
  }

  /**
   * Applies updated properties to the runtime for services and managers.
   */
  private boolean applyUpdatedPropertiesInRuntimeConfiguration(int componentType, String componentName,
          NestedProperties updatedProperties, ConfigurationLevel level) throws RemoteException, ClusterConfigurationException, ConfigurationException {
    // Runtime application happens only for services and managers that have at least one changed
    // value. Applications and empty change sets fall through and return true.
    if (componentType == 0 &&
            (updatedProperties.size() > 0 || updatedProperties.getAllNestedPropertiesKeys().length > 0)) {
      // update runtime properties (obtain config. prop. object and write runtime properties through it)
      if (location.beDebug()) {
        location.debugT("Applying updated properties to service [" + componentName + "]");
      }
      // The service must be currently known to the system monitor. Otherwise the persisted change
      // cannot be applied and the update fails.
      ServiceMonitor serviceMonitor = systemMonitor.getService(componentName);
      if (serviceMonitor == null) {
        category.errorT(location, "Unable to apply updated properties to service " + componentName +
                ". No such service.");
        throw new RemoteException("Unable to apply updated properties to service '" + componentName + "'. No such service.",
                new ComponentManagementException("basicadmin_1023", new Object[]{componentName}));
      }
      RuntimeConfiguration runtimeConfiguration = null;
      try {
        runtimeConfiguration = serviceMonitor.getRuntimeConfiguration();
        // A service without a runtime configuration cannot take property changes while running, so
        // the whole update fails rather than persisting values that would not take effect.
        if (runtimeConfiguration == null) {
          // The error is attributed to the calling component, when one is known, so it is logged
          // under that component's name.
          Component callerComponent = Component.getCallerComponent();
          String callerDcName = null;
          if (callerComponent != null) {
            callerDcName = callerComponent.getName();
          }
          SimpleLogger.log(Severity.ERROR, category, location, callerDcName, null, null,
                  "Unable to apply updated properties to service " + componentName + ". The service does not " +
                          "support runtime change of properties.", new Object[0]);
          throw new RemoteException("Unable to apply updated properties to service [" + componentName +
                  "]." + " The service does not support runtime change of properties.",
                  new ComponentManagementException("basicadmin_1024", new Object[]{componentName}));
        }
        // When the template is updated, values the instance overrides locally must not reach the
        // runtime, because the running instance keeps using its local value. They are stripped
        // here before the runtime update.
        if (level.equals(levelTemplate)) {
          // remove properties entirely or partially overriden on instance level from updatedProperties; the rest should be updated in runtime
          ComponentProperties componentProperties =
                  levelInstance.getComponentAccess().getServiceProperties(componentName, true);

          // This call changes updatedProperties in place. If every key is overridden locally,
          // nothing is left and the runtime update below is skipped.
          removeLocalPropertiesOnInstanceLevel(updatedProperties, componentProperties, componentType, componentName);

          if (updatedProperties.size() > 0 || updatedProperties.getAllNestedPropertiesKeys().length > 0) {
            runtimeConfiguration.updateProperties(updatedProperties);
          }
        } else {
          runtimeConfiguration.updateProperties(updatedProperties);
        }
      } catch (ServiceException e) {
        // The service's component name comes from the class loader of its runtime configuration,
        // so the error is logged under the service rather than this class.
        String serviceDcName = null;
        if (runtimeConfiguration != null) {
          ClassLoader serviceClassLoader = runtimeConfiguration.getClass().getClassLoader();
          serviceDcName = LoggingUtilities.getDcNameByClassLoader(serviceClassLoader);
        }

        SimpleLogger.log(Severity.ERROR, category, location, serviceDcName, null, null,
                "Unable to apply updated properties to service [" + componentName +
                        "]. Reported reason: " + e.getMessage(), new Object[0]);
        SimpleLogger.trace(Severity.ERROR, location, serviceDcName, null, null,
                "Unable to apply updated properties to service [" + componentName + "]", e, new Object[0]);

        throw new RemoteException("Unable to apply updated properties to service [" + componentName + "]." +
                " Reported reason: " + e.getMessage(),
                new ComponentManagementException("basicadmin_1026", new Object[] {componentName,
                        e.getMessage()}));
      }
      if (location.beDebug()) {
        location.debugT("Properties of service [" + componentName + "] updated.");
      }
    } else if (componentType == 2 &&
              (updatedProperties.size() > 0 || updatedProperties.getAllNestedPropertiesKeys().length > 0)) {
      if (location.beDebug()) {
        location.debugT("Applying updated properties to manager [" + componentName + "]");
      }
      try {
        // Manager updates follow the same template rule as services: instance-level local values
        // are removed before the core monitor is called.
        if (level.equals(levelTemplate)) {
          // remove properties entirely or partially overriden on instance level from updatedProperties; the rest should be updated in runtime
          ComponentProperties componentProperties =
                  levelInstance.getManagerAccess().getProperties(componentName, true);

          removeLocalPropertiesOnInstanceLevel(updatedProperties, componentProperties, componentType, componentName);

          if (updatedProperties.size() > 0 || updatedProperties.getAllNestedPropertiesKeys().length > 0) {
            coreMonitor.updateManagerProperties(componentName, updatedProperties);
          }
        } else {
          coreMonitor.updateManagerProperties(componentName, updatedProperties);
        }
      } catch (IllegalArgumentException e) {
        category.errorT(location, "Unable to apply updated properties to manager " + componentName +
                ". Reported reason: " + e.getMessage());
        location.traceThrowableT(Severity.ERROR,
                "Unable to apply updated properties to manager " + componentName, e);
        throw new RemoteException("Unable to apply updated properties to manager '" + componentName +
                "'. Reported reason: " + e.getMessage(),
                new ComponentManagementException("basicadmin_1029", new Object[] {componentName,
                        e.getMessage()}));
      }
      if (location.beDebug()) {
        location.debugT("Properties of manager [" + componentName + "] updated.");
      }
    }
    // true is returned on every path that gets this far. A failure is reported only by exception.
    return true;
  }

  /**
   * All keys of updatedProperties that are either existing locally on the instance level
   * or contain such are removed.
   */
  private void removeLocalPropertiesOnInstanceLevel(NestedProperties updatedProperties, ComponentProperties componentProperties, int componentType, String componentName)
          throws ClusterConfigurationException, ConfigurationException {
    // Only non-inherited entries count as local overrides. An entry that exists but is inherited
    // from the template still follows the template value, so it stays in the update.
    PropertySheet instanceLevelProps = componentProperties.getPropertySheet();
    Iterator keysIterator = updatedProperties.keySet().iterator();
    while(keysIterator.hasNext()) {
      String key = (String)keysIterator.next();
      if (instanceLevelProps.existsPropertyEntry(key)) {
        PropertyEntry entry = instanceLevelProps.getPropertyEntry(key);
        if (! entry.isInherited()) {
          // Removing through the iterator is required. Removing through the map while iterating
          // its key set would break the iteration.
          keysIterator.remove();
          if (location.beDebug()) {
            location.debugT("Property " + key + " of " + getComponentTypeAsString(componentType) + " " + componentName + " updated on template level has local value on instance level and will be ignored.");
          }
        }
      }
    }
    String[] nested = updatedProperties.getAllNestedPropertiesKeys();
    for(String path : nested) {
      try {
        removeLocalPropertiesOnInstanceLevel(updatedProperties.getNestedProperties(path),
                componentProperties.getNestedProperties(path),
                componentType, componentName);
      } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
        // swallow -> no such properties
      }
    }
  }

  /**
   * Returns a string form of the component type.
   * <p>
   * Used for log outputs, etc.
   */
  private String getComponentTypeAsString(int type) {
    switch (type) {
      case 0:
        return "service";
      case 1:
        return "application";
      case 2:
        return "manager";
    }
    // Unknown types give an empty string. This is used only in log and error text.
    return "";
  }

  /**
   * Gets all ServicePorts information, that this server is hosting.
   * @return array of Propreties. Each object holds a portNumber, hostname and protocol of one of hosted servicePorts.
   */
  public Properties[] getInstanceHostedServicePorts() throws RemoteException {
    // Each protocol ID adds at most one entry, so the result has zero to four elements and is
    // never null.
    ArrayList<Properties> list = new ArrayList<Properties>(4);
    Properties props = getServicePortProperties(16);
    if (props != null) {
      list.add(props);
    }
    props = getServicePortProperties(17);
    if (props != null) {
      list.add(props);
    }
    props = getServicePortProperties(32);
    if (props != null) {
      list.add(props);
    }
    props = getServicePortProperties(48);
    if (props != null) {
      list.add(props);
    }
    return list.toArray(new Properties[list.size()]);
  }

  /**
   * Returns values for given protocol ID, or null if there is no access point for it.
   */
  private Properties getServicePortProperties(int protoID) {
    Properties result = null;
    try {
      // Only the first access point of a protocol is reported, even when several exist.
      ShmAccessPoint [] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(protoID);
      if (shmAccessPoint != null && shmAccessPoint.length > 0) {
        ShmAccessPoint ap = shmAccessPoint[0];
        Properties props = new Properties();
        props.put("PortNumber", ap.getPort());
        props.put("Protocol", ap.getProtoId());
        InetAddress ia = ap.getAddress();
        // The host name entry is present only when the access point has an address.
        if (ia != null) {
          props.put(" HostName", ia.getHostName());
        }
        result = props;
      }
    } catch (ShmException e) {
      Category.SYS_SERVER.logThrowableT(Severity.ERROR, location, "Unable to retrieve ServicePort properties", e);
    }
    return result;
  }

}
