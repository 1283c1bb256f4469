package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.ObjectName;

/*
 * TODO: fix this class may be it should be split into more then
 * one class depending on the configuration level and
 * also make the config. name, timestamp, etc final
 */
/**
 * This class is an implementation for the methods found in interface
 * {@link SAP_ITSAMJ2eeApplicationConfiguration}.
 * 
 */
public class SAP_ITSAMJ2eeApplicationConfiguration_Impl implements
        SAP_ITSAMJ2eeApplicationConfiguration {
    /**
     * Only this class's trace location is static; all other state is per instance.
     */
    private static final Location LOCATION = Location
        .getLocation(SAP_ITSAMJ2eeApplicationConfiguration_Impl.class);

    private String applicationConfigurationName;

    private ObjectName ownObjectName;

    private String configurationLevelString;

    private String applicationVendorName;

    /**
     * -1 means "not read yet"; getProperties() fills it, and getTimestamp() uses it as a cache
     * when it is set.
     */
    private long lastModificationTimeStamp = -1;

    private CommonClusterFactory commonClusterFactory;

    private ConfigurationHandlerFactory configurationHandlerFactory;

    private String templateName;

    private ITSAMModelHelper itsamModelHelper;

    private ApplicationHandler applicationHandler;

    /**
     * Used only at instance level, where it reads the template (parent) properties; it stays null
     * at custom level.
     */
    private ApplicationHandler templateLevelApplicationHandler;

    /**
     * Constructor
     * 
     * @param commonClusterFactory
     *            - used to interact with the custom view
     * @param configurationHandlerFactory
     *            - for updating the cm
     * @param ownObjectName
     *            - the object name of the application configuration instance
     * @param itsamModelHelper
     *            - using for getting references to j2ee application component
     * @throws NameNotFoundException
     *             - in case operation fails.
     * @throws ClusterConfigurationException
     *             - in case operation fails.
     */
    public SAP_ITSAMJ2eeApplicationConfiguration_Impl(
        CommonClusterFactory commonClusterFactory,
        ConfigurationHandlerFactory configurationHandlerFactory,
        ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper)
        throws NameNotFoundException, ClusterConfigurationException {

        this.commonClusterFactory = commonClusterFactory;

        this.configurationHandlerFactory = configurationHandlerFactory;

        this.ownObjectName = ownObjectName;
        this.itsamModelHelper = itsamModelHelper;
        // All names are parsed from the object name, so one that lacks these keys fails here,
        // before any configuration level is opened.
        this.templateName = ConfigObjectNameFactory
            .getApplicationConfigurationTemplateName(ownObjectName);
        this.applicationConfigurationName = ConfigObjectNameFactory
            .getApplicationConfigurationInstanceID(ownObjectName);

        this.applicationVendorName = ConfigObjectNameFactory
            .getApplicationConfigurationVendorName(ownObjectName);

        this.configurationLevelString = ConfigObjectNameFactory
            .getApplicationConfigurationConfigurationLevelType(ownObjectName);

        /*
         * open the configuration levels, for example if the application
         * configuration is on custom level the configuration level is a custom
         * one, if it is on instance level then get the application handler
         * there, also get the parent - the custom application handler.
         */
        ConfigurationLevel configurationLevel = null;
        ConfigurationLevel templateConfigurationLevel = null;
        // Any level string other than "custom" or "instance" leaves both handlers null, and later
        // calls that use them will then throw.
        if ("custom".equals(this.configurationLevelString)) {

            // 30 - custom configuration level type
            configurationLevel = commonClusterFactory.openConfigurationLevel(
                30, this.templateName);

        }
        else if ("instance".equals(this.configurationLevelString)) {

            // 40 - instance configuration level type
            configurationLevel = commonClusterFactory.openConfigurationLevel(
                40, this.templateName);
            // The parent of an instance level is the template level whose custom values serve as
            // defaults for this instance.
            templateConfigurationLevel = configurationLevel.getParent();
        }

        if (null != configurationLevel) {
            this.applicationHandler = configurationLevel
                .getApplicationAccess();

            if (null != templateConfigurationLevel) {
                this.templateLevelApplicationHandler = templateConfigurationLevel
                    .getApplicationAccess();
            }
        }
    }

    /**
     * Gets the properties.
     * 
     * @return The properties of the application instance with the
     *         customvalue&calcvalue&flags. default..values see javadoc for
     *         SAP_ITSAMJ2eeConfigurationProperty
     */
    public SAP_ITSAMJ2eeConfigurationProperty[] getProperties() {
        try {
            ComponentProperties componentProperties = this.applicationHandler
                .getApplicationProperties(
                    this.applicationConfigurationName,
                    this.applicationVendorName, true);

            PropertySheet propertySheet = componentProperties
                .getPropertySheet();

            // Reading the properties also refreshes the cached timestamp, so a later
            // getTimestamp() gives the value matching what was read.
            this.lastModificationTimeStamp = getLastModificationTimeStamp(propertySheet);

            if ("custom".equals(this.configurationLevelString)) {
                // the only thing to do is to get the properties of the current
                // custom configuration.
                return ConfigurationUtil.getInstance()
                    .getComponentProperties(propertySheet);
            }
            else {
                // get the properties of the corresponding template of the
                // current application configuration,
                // and determine the defaultValues FOR each property,
                // the defaultValues are the customValues of the template

                ComponentProperties componentTemplateProperties = this.templateLevelApplicationHandler
                    .getApplicationProperties(
                        this.applicationConfigurationName,
                        this.applicationVendorName, true);

                PropertySheet templatePropertySheet = componentTemplateProperties
                    .getPropertySheet();
                SAP_ITSAMJ2eeConfigurationProperty[] componentProperties_ImplObjects = ConfigurationUtil
                    .getInstance().getComponentProperties(propertySheet);
                SAP_ITSAMJ2eeConfigurationProperty[] componentTemplateProperties_ImplObjects = ConfigurationUtil
                    .getInstance().getComponentProperties(templatePropertySheet);

                // put the properties of the template into a map
                HashMap<String, SAP_ITSAMJ2eeConfigurationProperty> namesToTemplateCustomValues = new HashMap<String, SAP_ITSAMJ2eeConfigurationProperty>();
                // Template properties are keyed by instance ID; if an ID repeats, the last entry
                // wins.
                for (int i = 0; i < componentTemplateProperties_ImplObjects.length; ++i) {
                    namesToTemplateCustomValues.put(
                        componentTemplateProperties_ImplObjects[i]
                            .getInstanceID(),
                        componentTemplateProperties_ImplObjects[i]);
                }

                // now iterate over the array of all properties of the instance
                // - if exist in the map then get back the corresponding
                // template service and get the values of custom value, custom
                // calc.value and flags for as default values for the instance.
                SAP_ITSAMJ2eeConfigurationProperty correspondingTemplateService = null;
                for (int i = 0; i < componentProperties_ImplObjects.length; ++i) {
                    // A property that is also on the template takes its defaults from it, but only
                    // when the template has a custom value; otherwise its defaults stay as read.
                    if (namesToTemplateCustomValues
                        .containsKey(componentProperties_ImplObjects[i]
                            .getInstanceID())) {

                        String customValueString = namesToTemplateCustomValues
                            .get(
                                componentProperties_ImplObjects[i]
                                    .getInstanceID()).getCustomValue();

                        // at application level - a property in a instance,
                        // could inherit from template.
                        // that inheritance is only shown if there is a custom
                        // value in the template.
                        if (customValueString != null) {

                            correspondingTemplateService = namesToTemplateCustomValues
                                .get(componentProperties_ImplObjects[i]
                                    .getInstanceID());

                            // set the default value and the default calc value
                            // and the default flags.
                            componentProperties_ImplObjects[i]
                                .setDefaultValue(correspondingTemplateService
                                    .getCustomValue());

                            componentProperties_ImplObjects[i]
                                .setDefaultCalcValue(correspondingTemplateService
                                    .getCustomCalcValue());

                            componentProperties_ImplObjects[i]
                                .setDefaultFlags(correspondingTemplateService
                                    .getCustomFlags());

                            // if the property is inherited from the template
                            // also the custom value
                            // for the instance, custom calc.value and the
                            // custom flags of the instance shall be empty.
                            if (componentProperties_ImplObjects[i]
                                .isInherited()) {
                                // An inherited property shows no own value: custom value and calc
                                // value are cleared and custom flags are set to -1, so only the
                                // defaults carry the effective setting.
                                componentProperties_ImplObjects[i]
                                    .setCustomValue(null);
                                componentProperties_ImplObjects[i]
                                    .setCustomCalcValue(null);

                                // just for symmetry perspective
                                componentProperties_ImplObjects[i]
                                    .setCustomFlags(-1);
                            }
                        }

                    }
                    else {
                        // if the property does not exist on the corresponding
                        // template, then it has no default values and its
                        // default flags are its own custom flags
                        componentProperties_ImplObjects[i]
                            .setDefaultValue(null);
                        // A property with no template counterpart has no inherited values, so its
                        // default flags equal its own custom flags.
                        componentProperties_ImplObjects[i]
                            .setDefaultCalcValue(null);
                        componentProperties_ImplObjects[i]
                            .setDefaultFlags(componentProperties_ImplObjects[i]
                                .getCustomFlags());
                    }

                    // reset the reference
                    correspondingTemplateService = null;
                }
                return componentProperties_ImplObjects;
            }
        }
        catch (ClusterConfigurationException cce) {
            LOCATION.traceThrowableT(
                100,
                "Exception while getting configuration properties of application "
                    + this.applicationConfigurationName + ": ", cce);
        }
        catch (ConfigurationException ce) {
            LOCATION.traceThrowableT(
                100,
                "Exception while getting configuration properties of application "
                    + this.applicationConfigurationName + ": ", ce);
        }

        // Reached only after a logged failure; callers must treat null as "properties not
        // available".
        return null;
    }

    /**
     * Gets the name of the application instance.
     * 
     * @return The descriptive name.
     */
    public String getDescription() {
        return this.applicationConfigurationName;
    }

    /**
     * Gets the InstanceID which is used to identify the CurrentRenderedModel.
     * Same with the descriptive name of the CurrentRenderedModel:
     * {@link SAP_ITSAMJ2eeApplicationConfiguration_Impl#getDescription()}
     * 
     * @return The instance ID of the application configuration.
     */
    public String getInstanceID() {
        return this.applicationConfigurationName;
    }

    /**
     * Returns the vendor name of the application configuration instance.
     * 
     * @return The vendor name.
     */
    public String getVendor() {
        return this.applicationVendorName;
    }

    /**
     * Gets the internal timestamp.
     * 
     * @return The timestamp. Negative value in case errors.
     */
    public long getTimestamp() {
        // Returns the cached value after the first read; otherwise it reads once more without
        // filling the cache.
        if (this.lastModificationTimeStamp != -1)
            return this.lastModificationTimeStamp;

        try {
            ComponentProperties componentProperties = this.applicationHandler
                .getApplicationProperties(
                    this.applicationConfigurationName,
                    this.applicationVendorName, true);

            PropertySheet propertySheet = componentProperties
                .getPropertySheet();

            return getLastModificationTimeStamp(propertySheet);
        }
        catch (ClusterConfigurationException cce) {
            LOCATION.traceThrowableT(
                100,
                "Exception while getting configuration properties of application "
                    + this.applicationConfigurationName + ": ", cce);
        }
        catch (ConfigurationException ce) {
            LOCATION.traceThrowableT(
                100,
                "Exception while getting timestamp for the properties of application "
                    + this.applicationConfigurationName + ": ", ce);
        }

        // -1 signals failure and equals the "not read" marker.
        return -1;
    }

    /**
     * This method returns the configuration level of the application instance.
     * the configuration level are as follows: &quot;instance&quot; or
     * &quot;custom&quot;
     * 
     * @return the configuration level
     */
    public String getConfigurationLevel() {
        return this.configurationLevelString;
    }

    /**
     * Getting the ObjecName of the Associated Custom Template Software
     * Component (the containing Composite Deployment Unit)
     * 
     * @return The name of the composite deployment unit.
     */
    public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgGroupComponent() {
        try {

            return ConfigurationUtil.getInstance().objectNameToArray(
                ConfigurationUtil.getInstance()
                    .getTemplateFromComponentConfiguration(
                        this.commonClusterFactory, this.ownObjectName));
        }
        catch (NameNotFoundException nnfe) {
            LOCATION
                .traceThrowableT(
                    500,
                    "Error while getting containing template for application configuration "
                        + this.applicationConfigurationName + ": " + nnfe,
                    nnfe);
        }
        catch (ClusterConfigurationException cce) {
            LOCATION
                .traceThrowableT(
                    500,
                    "Error while getting containing template for application configuration "
                        + this.applicationConfigurationName
                        + ": "
                        + cce,
                    cce);
        }
        // Null here means the template lookup failed and was logged.
        return null;
    }

    /**
     * Getting the ObjectName of the ASJ2EEAppCompSystem's j2ee application
     * controlling this configuration.
     * 
     * @return The object name of the corresponding j2ee application subsystem.
     * 
     */
    public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentCfgAntecedent() {

        return ConfigurationUtil.getInstance().objectNameToArray(
            this.itsamModelHelper.getSAP_ITSAMJ2eeApplicationComponent(
                this.applicationVendorName, this.applicationConfigurationName));
    }

    /**
     * Getting the ObjectName of the ASJ2EEAppCompSystem's j2ee application in
     * oder to present the dependency between its description and the
     * applications names of the current application configuration instance.
     * 
     * @return The ObjectNames of the corresponding applications if the current
     *         application configuration instance is at instance level (case of
     *         default configuration/cfg and only case :))
     */
    public ObjectName[] getSAP_ITSAMJ2eeApplicationInstancePropertiesDependent() {
        if ("instance".equals(this.configurationLevelString)) {
            // in case the configurationLevelString is instance then get the
            // corresponding j2ee instance ID,
            // and take the corresponding application on this instance This
            // would be only 1 prolly
            String j2eeInstanceID = this.templateName.substring(2);

            ObjectName[] applicationObjectNames = ConfigurationUtil
                .getInstance()
                .getApplicationInstances(this.itsamModelHelper,
                    j2eeInstanceID, this.applicationVendorName,
                    this.applicationConfigurationName);

            if (null != applicationObjectNames
                && applicationObjectNames.length > 0) {
                // Only the first matching application is returned, as a one-element array.
                return ConfigurationUtil.getInstance().objectNameToArray(
                    applicationObjectNames[0]);
            }
        }

        return null;
    }

    /**
     * Getting the ObjectNames of the ASJ2EEAppCompSystems's j2ee applications
     * which are dependents to the current application configuration instance at
     * custom level.
     * 
     * @return the ObjectNames of the ASJ2EEAppCompSystems's j2ee applications
     *         which are dependents to the current application configuration
     *         instance.
     */
    public ObjectName[] getSAP_ITSAMJ2eeApplicationInstanceTemplatePropertiesDependent() {
        // Only a custom-level configuration has dependents; every other level returns null.
        if ("custom".equals(this.configurationLevelString)) {

            // get the dependend application instances which need the properties
            // of the current template.
            List instances = new ArrayList();

            try {
                ObjectName templateObjectName = ConfigurationUtil
                    .getInstance().getTemplateFromComponentConfiguration(
                        this.commonClusterFactory, this.ownObjectName);

                // Stops here if the owning template cannot be found; this is not logged.
                if (null == templateObjectName) {
                    // this situation should actually never happen. if a
                    // configuration is there, and the owner configutation is
                    // gone, then the current configuration don*t get
                    // initialized. so attempt to get the owner template shall
                    // never fail, we have to get some template anyway
                    return null;
                }

                ObjectName[] instanceTemplateONs = ConfigurationUtil
                    .getInstance()
                    .getInstanceTemplatesFromCustomTemplate(
                        this.commonClusterFactory,
                        this.configurationHandlerFactory, templateObjectName);

                String j2eeInstanceID;

                if (null != instanceTemplateONs) {
                    for (int i = 0; i < instanceTemplateONs.length; ++i) {
                        j2eeInstanceID = ConfigObjectNameFactory
                            .getInstanceTemplateInstanceID(instanceTemplateONs[i]);

                        // also when the template ID is instance, but on the
                        // instance-temlate, the instance ID is empty,
                        // because for this application instance all the
                        // properties are on custom level and have nor a
                        // template, but only a
                        // special default instance
                        j2eeInstanceID = j2eeInstanceID.substring(2);

                        ObjectName[] applicationObjectNames = ConfigurationUtil
                            .getInstance().getApplicationInstances(
                                this.itsamModelHelper, j2eeInstanceID,
                                this.applicationVendorName,
                                this.applicationConfigurationName);

                        // only 1 instance per one custom template. all other
                        // instances inherit from the default configuration of
                        // the template.

                        if (null != applicationObjectNames
                            && applicationObjectNames.length > 0) {

                            // Keeps one application per instance template: the first one found.
                            ObjectName applicationObjectName = applicationObjectNames[0];
                            instances.add(applicationObjectName);
                        }
                    }
                }// end if the custom template has instances.

                // Returns null instead of an empty array when there are no dependents.
                if (instances.isEmpty()) {
                    // the current application instance based on a custom
                    // template which doesn*t have any instances
                    return null;
                }

                return (ObjectName[]) instances
                    .toArray(new ObjectName[instances.size()]);

            }
            catch (NameNotFoundException nnfe) {
                LOCATION
                    .traceThrowableT(
                        500,
                        "Error while getting containing template for application configuration "
                            + this.applicationConfigurationName
                            + ": "
                            + nnfe, nnfe);
            }
            catch (ClusterConfigurationException cce) {
                LOCATION
                    .traceThrowableT(
                        500,
                        "Error while getting containing template for application configuration "
                            + this.applicationConfigurationName
                            + ": "
                            + cce, cce);
            }
        }
        return null;
    }

    private long getLastModificationTimeStamp(PropertySheet propertySheet)
        throws ConfigurationException {
        return ConfigurationUtil.getInstance().getLastModificationTimeStamp(
            propertySheet);
    }

    /**
     * This method updates/restores the properties.
     * 
     * @param propertiesToUpdate -
     *            the properties which are to be updated.
     * @param timestamp -
     *            on the basis of this timestamp the method decides whether the
     *            update will be applied or not. if the timestamp is different
     *            then the process of updating fails.
     * @param force -
     *            if the mode is force then the timestamp is not compared
     *            BUT the updating goes away in whatever circumstance
     * @param propertiesToRestore -
     *            the array of properties which are to be restored.
     * @return 0 if the update/restore work, something else if fails.
     * @see ConfigurationUtil#checkProperties(SAP_ITSAMJ2eeConfigurationProperty[], String[])
     */
    public int SaveOfflineApplicationConfigurationProperties(
        SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
        long timestamp, boolean force, String[] propertiesToRestore) {
        ComponentProperties applicationProperties = null;

        if (LOCATION.beDebug()) {
            LOCATION.debugT("Updating properties for component type ["
                + "application"
                + "], name [" + this.applicationConfigurationName
                + "] for template [" + this.templateName + "]");

        }

        // Validation happens before any configuration access. A non-zero code is returned as is;
        // only codes 3 (empty list) and 4 (same key in update and restore) are logged here.
        int propertiesCheckResult = ConfigurationUtil.checkProperties(
            PropertiesToUpdate, propertiesToRestore);

        if (0 != propertiesCheckResult) {
            if (3 == propertiesCheckResult) {
                // empty reference array
                Category.SYS_SERVER.errorT(LOCATION,
                    "Unable to update properties for application "
                        + this.applicationConfigurationName
                        + ". Empty list of properties.");
            }

            if (4 == propertiesCheckResult) {
                // same properties are arrived as update and as restore ones.
                Category.SYS_SERVER.errorT(LOCATION,
                    "Unable to update properties for application "
                        + this.applicationConfigurationName
                        + ". Duplicated properties for update and restore "
                        + "provided.");
            }

            return propertiesCheckResult;
        }

        // propertiesApplied decides in the finally block whether to commit or discard changes; it
        // is set on every path that leaves the try.
        boolean result = false;
        boolean propertiesApplied = false;
        try {
            // The flag false (true when reading) opens the properties for writing, so the changes
            // must then be applied or discarded.
            applicationProperties = this.applicationHandler
                .getApplicationProperties(this.applicationConfigurationName,
                    this.applicationVendorName, false);
            result = ConfigurationUtil.getInstance().updateOfflineProperties(
                applicationProperties, PropertiesToUpdate, timestamp, force,
                propertiesToRestore);

            if (result) {
                propertiesApplied = true;
                return 0;
            }
            else {
                propertiesApplied = false;
                // Code 2 means the update was refused, for example because the timestamp did not
                // match; the changes are discarded.
                return 2;
            }
        }
        catch (NameNotFoundException nne) {
            propertiesApplied = false;
            Category.SYS_SERVER.errorT(LOCATION,
                "Unable to update properties for application "
                    + this.applicationConfigurationName
                    + ". Reported reason " + nne.getMessage());
            LOCATION.traceThrowableT(500,
                "Unable to update properties for application "
                    + this.applicationConfigurationName + ".", nne);
            // Return codes: 6 means the application name was not found, 8 means a configuration
            // error.
            return 6;
        }
        catch (ClusterConfigurationException e) {
            propertiesApplied = false;
            Category.SYS_SERVER.errorT(LOCATION,
                "Unable to update properties for application "
                    + this.applicationConfigurationName
                    + ". Reported reason " + e.getMessage());
            LOCATION.traceThrowableT(500,
                "Unable to update properties for application "
                    + this.applicationConfigurationName + ".", e);
            return 8;
        }
        catch (ConfigurationException e) {
            propertiesApplied = false;
            Category.SYS_SERVER.errorT(LOCATION,
                "Unable to update properties for application "
                    + this.applicationConfigurationName
                    + ". Reported reason " + e.getMessage());
            LOCATION.traceThrowableT(500,
                "Unable to update properties for application "
                    + this.applicationConfigurationName + ".", e);
            return 8;
        }
        finally {
            // A return inside finally replaces the value from the try block, so a failed commit
            // gives 10 and a failed rollback gives 11, even after an earlier 0 or error code.
            if (propertiesApplied) {
                try {
                    applicationProperties.applyChanges();
                    this.lastModificationTimeStamp = -1;
                }
                catch (ClusterConfigurationException e) {
                    Category.SYS_SERVER.errorT(LOCATION,
                        "Unable to commit property changes for "
                            + "application "
                            + this.applicationConfigurationName
                            + ". Reported reason: " + e.getMessage());
                    LOCATION.traceThrowableT(500,
                        "Unable to commit properties for "
                            + "application "
                            + this.applicationConfigurationName + ".", e);
                    return 10;
                }
            }
            else {
                // applicationProperties is still null if opening failed, and then there is nothing
                // to discard.
                if (null != applicationProperties) {
                    try {
                        applicationProperties.discardChanges();
                    }
                    catch (ClusterConfigurationException e) {
                        Category.SYS_SERVER.errorT(LOCATION,
                            "Unable to rollback property changes for "
                                + "application "
                                + this.applicationConfigurationName
                                + ". Reported reason: " + e.getMessage());
                        LOCATION.traceThrowableT(500,
                            "Unable to rollback property changes for "
                                + "application "
                                + this.applicationConfigurationName + ".", e);
                        return 11;
                    }
                }
            }
        }
    }
}
