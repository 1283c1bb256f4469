package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashMap;

import javax.management.ObjectName;

/**
 * 
 * Implementation of the SAP_ITSAMJ2eeKernelManagerConfiguration managed resource.
 *
 */
public class SAP_ITSAMJ2eeKernelManagerConfiguration_Impl implements SAP_ITSAMJ2eeKernelManagerConfiguration {
  /* Self location reference. */
  private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeKernelManagerConfiguration_Impl.class);
  /* Populated from the managed objects key property values. */
  private String managerConfigurationName;
  /**
   * The ObjectName this resource was created for. Its key properties supply the template name, the
   * instance ID and the configuration level.
   */
  private ObjectName ownObjectName;
  /**
   * Holds either "custom" or "instance". Both getProperties and the constructor branch on this
   * exact string. For any other value the manager handler stays null, and every call that uses it
   * will fail.
   */
  private String configurationLevelString;

  /**
   * A value of -1 means no timestamp has been cached yet. getProperties fills it in, and
   * getTimestamp reuses the cached value and does not read it again. A successful save clears the
   * cache, but changes made elsewhere can leave it stale until getProperties is called again.
   */
  private long lastModificationTimeStamp = -1;
  private CommonClusterFactory commonClusterFactory;
  private String templateName; // The name of the template which refers

  // to this manager configuration.
  private ManagerHandler managerHandler; // Manager handler interface for the

  // current manager access.

  private ManagerHandler templateLevelManagerHandler; // Manager handler interface for the collapsed model of the manager
  // configuration - used with overloaded values.

  /**
   * 
   * @param commonClusterFactory
   * @param ownObjectName
   * @throws NameNotFoundException
   *           when the manager configuration template is not found, throws
   *           this exception.
   * @throws ClusterConfigurationException
   *           when the manager handler that will access the configuration data
   *           is not found..
   */
  public SAP_ITSAMJ2eeKernelManagerConfiguration_Impl(CommonClusterFactory commonClusterFactory, ObjectName ownObjectName) throws NameNotFoundException, ClusterConfigurationException {
    this.commonClusterFactory = commonClusterFactory;
    this.ownObjectName = ownObjectName;

    // All three values are read from the key properties of the object name, so that object name
    // must carry the kernel manager template name, the instance ID and the level.
    this.templateName = ConfigObjectNameFactory.getKernelManagerConfigurationTemplateName(ownObjectName);
    this.managerConfigurationName = ConfigObjectNameFactory.getKernelManagerConfigurationInstanceID(ownObjectName);
    this.configurationLevelString = ConfigObjectNameFactory.getKernelManagerConfigurationConfigurationLevelType(ownObjectName);

    // Both levels start as null. If the level string is neither "custom" nor "instance", no level
    // is opened and the handlers are left null.
    ConfigurationLevel configurationLevel = null;
    ConfigurationLevel templateConfigurationlevel = null;
    // 30 opens the custom configuration level, 40 the instance configuration level
    if ("custom".equals(configurationLevelString)) {
      configurationLevel = commonClusterFactory.openConfigurationLevel(30, this.templateName);
    } else if ("instance".equals(configurationLevelString)) {
      configurationLevel = commonClusterFactory.openConfigurationLevel(40, this.templateName);
      // Only the instance level records its parent (template) level. getProperties uses that
      // parent to take inherited custom values as defaults. At the custom level the template
      // handler stays null.
      templateConfigurationlevel = configurationLevel.getParent();
    }
    if (configurationLevel != null) {
      managerHandler = configurationLevel.getManagerAccess();
      if (templateConfigurationlevel != null) {
        this.templateLevelManagerHandler = templateConfigurationlevel.getManagerAccess();
      }
    }
  }

  /**
   * This method returns the SAP_ITSAMJ2eeConfigurationProperty[] containing
   * data from the configuration properties of the current kernel manager configuration.<br>
   * In the case, that the manager configuration is instance level, the custom
   * values of the parent template configuration are provided as default values
   * of the instance properties.
   * 
   * @return the configuration properties, or null if they cannot be read.
   */
  public SAP_ITSAMJ2eeConfigurationProperty[] getProperties() {
    try {
      // The true argument marks this as a read for display. The save path passes false to get a
      // modifiable copy.
      ComponentProperties componentProperties = managerHandler.getProperties(this.managerConfigurationName, true);
      PropertySheet propertySheet = componentProperties.getPropertySheet();

      // Caches the timestamp of the sheet that is about to be returned. This allows a later save
      // to pass the timestamp that matches what the caller saw.
      this.lastModificationTimeStamp = getLastModificationTimeStamp(propertySheet);
      // At the custom level there is no parent level, so the properties are returned exactly as
      // stored.
      if ("custom".equals(this.configurationLevelString)) {
        return ConfigurationUtil.getInstance().getComponentProperties(propertySheet);
      } else {
        // we are dealing with instance configuration for a manager.
        ComponentProperties templateComponentProperties = templateLevelManagerHandler.getProperties(this.managerConfigurationName, true);
        PropertySheet templatePropertySheet = templateComponentProperties.getPropertySheet();

        // Instance properties are read with an extra argument of 2, while the template properties
        // are read from a plain sheet. Inheritance is then resolved below by matching on the
        // instance ID of each property.
        SAP_ITSAMJ2eeConfigurationProperty[] instanceProperties = ConfigurationUtil.getInstance().getComponentProperties(componentProperties, null, 2);
        SAP_ITSAMJ2eeConfigurationProperty[] templateProperties = ConfigurationUtil.getInstance().getComponentProperties(templatePropertySheet);
        HashMap<String, SAP_ITSAMJ2eeConfigurationProperty> namesToTemplateCustomValues = new HashMap<String, SAP_ITSAMJ2eeConfigurationProperty>();
        // Each template property is indexed by its ID. If two properties share an ID, the later
        // one replaces the earlier.
        for (int i = 0; i < templateProperties.length; i++) {
          namesToTemplateCustomValues.put(templateProperties[i].getInstanceID(), templateProperties[i]);
        }
        SAP_ITSAMJ2eeConfigurationProperty correspondingTemplateService = null;
        for (int i = 0; i < instanceProperties.length; i++) {
          if (namesToTemplateCustomValues.containsKey(instanceProperties[i].getInstanceID())) {
            String templateCustomValue = (namesToTemplateCustomValues.get(instanceProperties[i].getInstanceID())).getCustomValue();
            // A template custom value of null means the template does not override the property.
            // In that case the instance property keeps its own defaults unchanged.
            if (templateCustomValue != null) {
              // the value has been set.
              correspondingTemplateService = namesToTemplateCustomValues.get(instanceProperties[i].getInstanceID());
              // need to set the values for the default inherited from
              // template
              instanceProperties[i].setDefaultValue(correspondingTemplateService.getCustomValue());
              // The custom value, the calculated value and the flags of the template become the
              // instance defaults. All three are copied together so that they stay consistent with
              // one another.
              instanceProperties[i].setDefaultCalcValue(correspondingTemplateService.getCustomCalcValue());
              instanceProperties[i].setDefaultFlags(correspondingTemplateService.getCustomFlags());
              // reset the custom values of inherited instance properties.
              if (instanceProperties[i].isInherited()) {
                // An inherited property has no value of its own. Clearing its custom fields, with
                // -1 meaning no flags, makes the template value shown as the default appear as the
                // effective value.
                instanceProperties[i].setCustomValue(null);
                instanceProperties[i].setCustomCalcValue(null);
                instanceProperties[i].setCustomFlags(-1);
              }
            }
          } else {
            // just remove the default values as they have not been
            // inherited;
            // restore the custom ones as they are the real property values
            // that are displayed.
            instanceProperties[i].setDefaultValue(null);
            // The property is absent from the template, so the default fields are cleared. The
            // default flags mirror the custom flags, which keeps the flags consistent for display.
            instanceProperties[i].setDefaultCalcValue(null);
            instanceProperties[i].setDefaultFlags(instanceProperties[i].getCustomFlags());
          }
          correspondingTemplateService = null;
        }
        return instanceProperties;
      }
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(Severity.DEBUG, "Exception while getting configuration properties of manager " + this.managerConfigurationName + ": ", cce);
    } catch (ConfigurationException ce) {
      LOCATION.traceThrowableT(Severity.DEBUG, "Exception while getting configuration properties of manager " + this.managerConfigurationName + ": ", ce);
    }
    // Returns null on any read failure, so callers must check for null before using the result.
    return null;
  }

  /**
   * Retrieves the description of the current handled configuration manager.
   */
  public String getDescription() {
    return this.managerConfigurationName;
  }

  /**
   * Retrieves the internal name of the current handled configuration manager.
   */
  public String getInstanceID() {
    return this.managerConfigurationName;
  }

  /**
   * Retrieves the type of the of the configuration level that is of interest
   * for the object.
   * 
   * @return either custom or instance configuration level.
   */
  public String getConfigurationLevel() {
    return this.configurationLevelString;
  }

  /**
   * This method returns the time stamp of the last modification of the
   * configuration properties.
   * 
   */
  public long getTimestamp() {
    if (this.lastModificationTimeStamp != -1) {
      // there has been a call on getProperties on the interface and this
      // value is already provided.
      return this.lastModificationTimeStamp;
    }

    try {
      ComponentProperties componentProperties = managerHandler.getProperties(this.managerConfigurationName, true);
      PropertySheet propertySheet = componentProperties.getPropertySheet();

      return getLastModificationTimeStamp(propertySheet);
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(Severity.DEBUG, "Exception while getting configuration properties of manager " + this.managerConfigurationName + ": ", cce);
    } catch (ConfigurationException ce) {
      LOCATION.traceThrowableT(Severity.DEBUG, "Exception while getting timestamp for the properties of manager " + this.managerConfigurationName + ": ", ce);
    }
    // Returns -1 on failure. This is the same sentinel as the value meaning not cached, so a
    // failed read is retried on the next call.
    return -1;
  }

  /**
   * This method returns the template that contains the current manager
   * configuration.
   * 
   * @return the containing template, or null if it cannot be determined.
   */
  public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgGroupComponent() {
    try {
      return ConfigurationUtil.getInstance().objectNameToArray((ConfigurationUtil.getInstance().getTemplateFromComponentConfiguration(commonClusterFactory, this.ownObjectName)));
    } catch (NameNotFoundException nnfe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Error while getting containing template for manager configuration " + this.managerConfigurationName + ": " + nnfe, nnfe);
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(Severity.ERROR, "Error while getting containing template for manager configuration " + this.managerConfigurationName + ": " + cce, cce);
    }
    return null;
  }

  /**
   * @param propertySheet
   *          the property sheet for which the modification should be retrieved.
   * @return the last modification of the properties of the current object.
   * @throws ConfigurationException
   *           when the properties have not been retrieved.
   */
  private long getLastModificationTimeStamp(PropertySheet propertySheet) throws ConfigurationException {
    return ConfigurationUtil.getInstance().getLastModificationTimeStamp(propertySheet);
  }

  /**
   * The result codes are: 0 on success; 3 or 4 (or another nonzero value) when the input check
   * fails; 2 when the update is rejected, for example because the timestamp is stale and force is
   * false; 6 when the manager is not found; 8 when reading or updating fails; 10 when commit
   * fails; and 11 when rollback fails.
   */
  public int SaveOfflineKernelManagerConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty[] propertiesToUpdate, long timestamp, boolean force, String[] propertiesToRestore) {
    boolean result = false;
    boolean propertiesApplied = false;
    ComponentProperties managerProperties = null;
    if (LOCATION.beDebug()) {
      LOCATION.debugT("Updating properties for component type [kernel manager], name [" + this.managerConfigurationName + "] for template [" + this.templateName + "]");
    }

    // check for duplicated entries, empty lists, etc.; 0 means all valid
    int propertiesCheckResult = ConfigurationUtil.checkProperties(propertiesToUpdate, propertiesToRestore);
    // Input is validated before any properties are opened, so invalid input never opens changes
    // that would later need a rollback.
    if (0 != propertiesCheckResult) {
      if (propertiesCheckResult == 3) {
        Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for manager " + this.managerConfigurationName + ". Empty list of properties.");
      }
      if (propertiesCheckResult == 4) {
        Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for manager " + this.managerConfigurationName + ". Duplicated properties for update and restore provided.");
      }
      return propertiesCheckResult;
    }

    try {
      // The false argument requests properties that can be changed. These changes must end in
      // either applyChanges or discardChanges, which the finally block guarantees.
      managerProperties = managerHandler.getProperties(this.managerConfigurationName, false);
      result = ConfigurationUtil.getInstance().updateOfflineProperties(managerProperties, propertiesToUpdate, timestamp, force, propertiesToRestore);

      if (result) {
        propertiesApplied = true;
        return 0;
      } else {
        propertiesApplied = false;
        return 2;
      }
    } catch (NameNotFoundException nne) {
      propertiesApplied = false;

      // be very informative that for some reason the manager has not been
      // found.
      Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for manager " + this.managerConfigurationName + ". Reported reason " + nne.getMessage());
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to update properties for manager " + this.managerConfigurationName + ".", nne);
      return 6;
    } catch (ClusterConfigurationException e) {
      propertiesApplied = false;

      // this will step in when the properties for the manager cannot be
      // created.
      Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for manager " + this.managerConfigurationName + ". Reported reason: " + e.getMessage());
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to update properties for manager " + this.managerConfigurationName + ".", e);
      return 8;
    } catch (ConfigurationException e) {
      propertiesApplied = false;

      // this will step in when the properties for the manager cannot be
      // created.
      Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for manager " + this.managerConfigurationName + ". Reported reason: " + e.getMessage());
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to update properties for manager " + this.managerConfigurationName + ".", e);
      return 8;
    } finally {
      // Changes are committed only after a successful update. If the commit fails, the return in
      // this finally block replaces the earlier return of 0 with 10.
      if (propertiesApplied) {
        try {
          managerProperties.applyChanges();
          this.lastModificationTimeStamp = -1;
        } catch (ClusterConfigurationException e) {
          Category.SYS_SERVER.errorT(LOCATION, "Unable to commit property changes for manager " + this.managerConfigurationName + ". Reported reason: " + e.getMessage());
          LOCATION.traceThrowableT(Severity.ERROR, "Unable to commit properties for manager " + this.managerConfigurationName + ".", e);
          return 10;
        }

      } else if (null != managerProperties) { //$JL-EXC$
        // Rolls back when the update failed or threw. managerProperties is null only if
        // getProperties itself threw, and then there is nothing to discard. If the rollback fails,
        // the return of 11 here replaces the earlier result code.
        try {
          managerProperties.discardChanges();
        } catch (ClusterConfigurationException e) {
          Category.SYS_SERVER.errorT(LOCATION, "Unable to rollback property changes for manager " + this.managerConfigurationName + ". Reported reason: " + e.getMessage());
          LOCATION.traceThrowableT(Severity.ERROR, "Unable to rollback property changes for manager " + this.managerConfigurationName + ".", e);
          return 11;
        }
      }
    }
  }

}
