/*
 * Batch task that rewrites one cluster element's Java launch, OS, debug and sf settings in the
 * configuration store, then copies them into the cluster's instance properties. Settings come in
 * through the setters, or from a Properties map via setTaskProperties, and getTaskProperties
 * writes them back out under the same keys. go picks one of two paths by element name. For names
 * starting with "server" it updates or creates a per-instance element-info sheet, then refreshes
 * every deployed server configuration whose key starts with the instance prefix. For other names
 * it updates the element-level sheet and refreshes that element alone. When a sheet is written,
 * setElementInfoProperties runs before updateInstanceProperties, so the instance pass reads Java
 * parameters that are already merged.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class ElementInfoTask extends Task {
    /**
     * Task name handed to the Task base class by the constructor.
     */
    private static final String NAME = "change.element.info";

    /**
     * Public keys used in the serialized task properties; element.name is mandatory, because
     * setElementName rejects null.
     */
    public static final String ELEMENT_NAME_KEY = "element.name";
    public static final String SYSTEM_ID = "system.id";
    public static final String BOX_NUMBER = "box.number";

    private static final String JAVA_PATH_KEY = "java.path";
    private static final String JAVA_CLASSPATH_KEY = "java.classpath";
    private static final String JAVA_PARAMS_KEY = "java.parameters";
    private static final String JAVA_MAX_HEAP_SIZE_KEY = "java.max.heap.size";
    private static final String JAVA_MAIN_CLASS_KEY = "java.main.class";
    private static final String JAVA_MAIN_CLASS_PARAMETERS_KEY = "java.main.class.parameters";
    /**
     * The OS keys name both the serialized task properties and the element-info sheet entries
     * written by go and setElementInfoProperties.
     */
    private static final String OS_BIT_LENGTH = "os.bit.length";
    private static final String OS_NAME = "os.name";
    private static final String OS_UNICODE = "os.unicode";
    private static final String DEBUGGABLE_KEY = "debuggable";
    private static final String DEBUG_ENABLED_KEY = "debug.enabled";
    private static final String DEBUG_PORT_KEY = "debug.port";
    private static final String INSTALL_DIR_KEY = "install.dir";
    private static final String SF_EXECUTE_KEY = "sf.execute ";
    private static final String SF_CONSOLE_KEY = "sf.console";
    private static final String SF_RESTRICTED_LOAD_BALANCE_KEY = "sf.restricted.load.balance";
    private static final String BOOTSTRAP_JAVA_PATH_KEY = "bootstrap.java.path";
    private static final String BOOTSTRAP_JAVA_CLASSPATH_KEY = "bootstrap.java.classpath";
    private static final String BOOTSTRAP_JAVA_PARAMS_KEY = "bootstrap.java.parameters";
    private static final String BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY = "bootstrap.java.max.heap.size";
    private static final String BOOTSTRAP_JAVA_MAIN_CLASS_KEY = "bootstrap.java.main.class";
    private static final String BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY = "bootstrap.java.main.class.parameters";
    private static final String INSTALLATION_KEY = "installation";

    /**
     * Chooses the branch in go: a "server" prefix selects the per-instance path, and any other
     * name selects the element-level path.
     */
    private String elementName;
    private String javaPath;
    private String javaClassPath;
    private String javaParams;
    /**
     * Boxed Integer and Boolean fields stay null when the setting was not supplied; they are
     * passed in that state to the TaskUtil and PropertiesUtil helpers.
     */
    private Integer javaMaxHeapSize;
    private String javaMainClass;
    private String javaMainClassParams;
    private Integer osBitLength;
    private String osName;
    private Boolean osUnicode;
    private Boolean isDebuggable;
    private Boolean debugEnabled;
    private Integer debugPort;
    private String installDir;
    private Boolean sfExecute;
    private Boolean sfConsole;
    private Boolean sfLoadBalance;
    /**
     * systemId and boxNumber are read in go only when the element name is exactly "server", to
     * build the PortsCalculator that yields the instance prefix.
     */
    private Integer systemId;
    private String boxNumber;
    private String bootstrapJavaPath;
    private String bootstrapJavaClassPath;
    private String bootstrapJavaParams;
    private Integer bootstrapJavaMaxHeapSize;
    private String bootstrapJavaMainClass;
    private String bootstrapJavaMainClassParams;
    /**
     * A null installation is treated as false when go updates an existing element-info sheet.
     */
    private Boolean installation;


    public ElementInfoTask() {
        super(NAME);
    }

    /**
     * Returns a fresh task with every field null, ready to be filled by setTaskProperties or the
     * setters.
     */
    public Task newInstance() {
        return new ElementInfoTask();
    }

    /**
     * The element name serves as the task's identity, so two tasks for the same element report the
     * same unique name.
     */
    public String getUniqueName() {
        return elementName;
    }

    public void go(ConfigurationHandler cfgHandler) {
        try {
            // element-info lives as the "element-info" child of the element's configuration path.
            // Instance-level copies are named "element-info.<prefix>" beside it.
            String elementInfoPath = TaskUtil.getElementConfigurationPath(elementName, cfgHandler);
            String elementInfoFile = elementInfoPath + "/" + "element-info";
            Configuration elementInfoConfig;

            if (elementName.startsWith("server")) {
                // Defines element-info values on instance level
                PortsCalculator calculator = null;
                String prefix = null;

                // The prefix is computed here. For a name such as "server_7", substring(6 + 1)
                // gives "7", so the sheet path ends in "element-info.7".
                if (elementName.equals("server")) {
                    calculator = new PortsCalculator(systemId, boxNumber, "server");
                    prefix = calculator.getElementIdPrefix();
                } else {
                    prefix = elementName.substring("server".length() + 1);
                }

                String instanceGlobalEIPath = elementInfoFile + '.' + prefix;

                try {
                    // Update the instance-level element-info if it exists
                    elementInfoConfig = cfgHandler.openConfiguration(instanceGlobalEIPath, 1);

                    // A null result is turned into NameNotFoundException, so a missing sheet
                    // reaches the same creation path as a lookup that throws.
                    if (elementInfoConfig == null) {
                        throw new NameNotFoundException(instanceGlobalEIPath);
                    }

                    PropertySheet sheetProperties = elementInfoConfig.getPropertySheetInterface();

                    setElementInfoProperties(sheetProperties, cfgHandler, installation != null && installation.booleanValue());
                } catch (NameNotFoundException nnfe) {
                    // Create the instance-level element-info from the global one
                    elementInfoConfig = cfgHandler.openConfiguration(elementInfoFile, 0);
                    // The global properties are captured into a local Properties object before the
                    // configuration is closed, so the copy loop below works from that object
                    // rather than from the closed configuration.
                    Properties globalProps = elementInfoConfig.
                            getPropertySheetInterface().getProperties();
                    elementInfoConfig.close();

                    elementInfoConfig = cfgHandler.openConfiguration(elementInfoPath, 1);
                    // The new sheet is created as a sub-configuration of the element path, under
                    // the name the try block failed to open.
                    Configuration elementInfo = elementInfoConfig.createSubConfiguration("element-info." + prefix, 1);
                    PropertySheet sheetProperties = elementInfo.getPropertySheetInterface();
                    // Copy values from the global element-info
                    Enumeration keys = globalProps.keys();

                    // Every global entry is copied with an empty description, so the new instance
                    // sheet starts as a full copy of the global element-info before any task
                    // setting is applied.
                    while (keys.hasMoreElements()) {
                        String key = (String) keys.nextElement();
                        sheetProperties.createPropertyEntry(key, globalProps.getProperty(key), "");
                    }

                    // OS values from the task are used only when all three are set. If any one is
                    // null, all three are taken from the local element-info instead.
                    if (osName != null && osBitLength != null && osUnicode != null) {
                        // Set value passed as a parameter of the task
                        sheetProperties.createPropertyEntry(OS_NAME, osName, "");
                        sheetProperties.createPropertyEntry(OS_BIT_LENGTH,
                                osBitLength.toString(), "");
                        sheetProperties.createPropertyEntry(OS_UNICODE,
                                osUnicode.booleanValue() ? "yes" : "no", "");
                    } else {
                        // The OS values are looked up with the name prefix + "50". Any exception
                        // here is logged as critical, and go continues without these three entries
                        // being set again.
                        try {
                            // Try to copy from the local element-info of this
                            // server index
                            Properties localElementInfo  = TaskUtil.getElementInfo(
                                    prefix
                                        + "50", cfgHandler);
                            sheetProperties.
                                    createPropertyEntry(OS_NAME, localElementInfo.getProperty(OS_NAME), "");
                            sheetProperties.createPropertyEntry(OS_BIT_LENGTH,
                                    localElementInfo.getProperty(OS_BIT_LENGTH), "");
                            sheetProperties.createPropertyEntry(OS_UNICODE,
                                    localElementInfo.getProperty(OS_UNICODE), "");
                        } catch (Exception e) {
                            // log and leave these properties unset in
                            // this configuration
                            fireCriticalLog("Can't find os parameters.", e);
                        }
                    }

                    // Set properties from the command
                    setElementInfoProperties(sheetProperties, cfgHandler, true);
                }

                // The element-info change is committed before the instance pass, which opens,
                // commits and closes its own configurations.
                cfgHandler.commit();
                cfgHandler.closeConfiguration(elementInfoConfig);

                // Correct properties of instances
                Configuration serverCfg = cfgHandler.openConfiguration("cluster_data/" +
                        "server", 0);
                // Get all instances of the server
                Map serversCfg = serverCfg.getAllSubConfigurations();
                // Each child of cluster_data/server is checked. Only keys starting with the
                // instance prefix are updated, and their own element-info is passed as the local
                // overrides.
                Iterator serversKeys = serversCfg.keySet().iterator();

                while (serversKeys.hasNext()) {
                    String key = (String) serversKeys.next();

                    if (key.startsWith(prefix)) {
                        try {
                            // Copy the new values of element-info to the deployed
                            // instances
                            Configuration elementInfo = ((Configuration)
                                    serversCfg.get(key)).getSubConfiguration("element-info");
                            // Passing the instance's local element-info means
                            // updateInstanceProperties leaves alone any setting that this instance
                            // overrides locally.
                            updateInstanceProperties(cfgHandler, key,
                                    elementInfo.getPropertySheetInterface().getProperties());
                        } catch (NameNotFoundException e) {
                            // An instance with no element-info child is logged as corrupted and
                            // skipped. The loop goes on with the remaining keys.
                            fireWarningLog("Element '" + key + "' is corrupted!", e);
                        }
                    }
                }

                cfgHandler.closeConfiguration(serverCfg);
            } else {
                //Defines element-info values on element level
                elementInfoConfig = cfgHandler.openConfiguration(elementInfoFile,
                        1);

                // When the element-level sheet cannot be opened, no element-info entries are
                // written, but the commit and the instance update below still run.
                if (elementInfoConfig != null) {
                    PropertySheet sheetProperties = elementInfoConfig.getPropertySheetInterface();
                    setElementInfoProperties(sheetProperties, cfgHandler, installation != null && installation.booleanValue());
                }

                cfgHandler.commit();
                cfgHandler.closeConfiguration(elementInfoConfig);
                // Updates element-info in the instances
                updateInstanceProperties(cfgHandler, elementName, new Properties());
            }

            // Reached only when no ConfigurationException escaped either branch. Other exceptions
            // are not caught here and propagate to the caller.
            fireInfoLog("ElementInfoTask has finished successfully on " + elementName);
        } catch (ConfigurationException ce) {
            // Any ConfigurationException stops the remaining steps and is logged as critical, not
            // rethrown, so the caller sees no failure from go.
            fireCriticalLog("Error occurred while working with Configuration.", ce);
        }
    }

    /**
     * Stores the element-info properties
     *
     * @param  sheetProperties  PropertySheet
     * @param  cfgHandler   ConfigurationHandler
     * @exception  ConfigurationException
     */
    private void setElementInfoProperties(PropertySheet sheetProperties, ConfigurationHandler cfgHandler, boolean installation) throws
            ConfigurationException {

        //Changing java settings
        TaskUtil.setPropertyValue(sheetProperties, JAVA_PATH_KEY,
                javaPath, installation);
        // The class path is stored in element-info under "java.class.path". The serialized task
        // key JAVA_CLASSPATH_KEY is a different string.
        TaskUtil.setPropertyValue(sheetProperties, "java.class.path",
                javaClassPath, installation);

        // A value carrying the marker added by setAdditionalJavaParams means "append", not
        // "replace". The marker is stripped from the field itself, so the later instance pass and
        // any second call see plain, already merged parameters.
        if (javaParams != null && javaParams.startsWith("prefix.please.ivkrasfam.")) {
            javaParams = javaParams.substring("prefix.please.ivkrasfam.".length());

            String oldJavaParams = null;

            // For "dispatcher" and "server", the old parameters are the default of the current
            // sheet entry. Every other name, including instance names such as "server_7", reads
            // them through TaskUtil.getElementInfo.
            if (!elementName.equals("dispatcher") &&
                    !elementName.equals("server")) {
                Properties elementInfo = TaskUtil.getElementInfo(elementName, cfgHandler);

                if (elementInfo != null) {
                    oldJavaParams = elementInfo.getProperty(JAVA_PARAMS_KEY);
                }
            } else {
                PropertyEntry javaParamsEntry = sheetProperties.getPropertyEntry(JAVA_PARAMS_KEY);

                if (javaParamsEntry != null) {
                    oldJavaParams = (String) javaParamsEntry.getDefault();
                }
            }

            if (oldJavaParams != null) {
                // Merges old and new parameters. Old "-Xss1m" plus new "-Dx=1" gives "-Xss1m
                // -Dx=1". An empty old value gives " -Dx=1", which trim reduces to "-Dx=1".
                javaParams = (oldJavaParams + " " + javaParams).trim();
            }
        }

        TaskUtil.setPropertyValue(sheetProperties, JAVA_PARAMS_KEY,
                javaParams, installation);
        TaskUtil.setPropertyIntegerValue(sheetProperties, JAVA_MAX_HEAP_SIZE_KEY,
                javaMaxHeapSize, installation);
        TaskUtil.setPropertyValue(sheetProperties, JAVA_MAIN_CLASS_KEY,
                javaMainClass, installation);
        TaskUtil.setPropertyValue(sheetProperties, JAVA_MAIN_CLASS_PARAMETERS_KEY,
                javaMainClassParams, installation);

        //Changing os settings
        TaskUtil.setPropertyIntegerValue(sheetProperties, OS_BIT_LENGTH,
                getOsBitLength(), installation);
        TaskUtil.setPropertyValue(sheetProperties, OS_NAME, getOsName(),
                installation);
        TaskUtil.setPropertyBooleanValue(sheetProperties, OS_UNICODE,
                getOsUnicode(), "yes", installation);

        //Changing debug parameters
        TaskUtil.setPropertyBooleanValue(sheetProperties, DEBUGGABLE_KEY,
                isDebuggable, "yes", installation);
        TaskUtil.setPropertyBooleanValue(sheetProperties, DEBUG_ENABLED_KEY,
                debugEnabled, "yes", installation);
        TaskUtil.setPropertyIntegerValue(sheetProperties, DEBUG_PORT_KEY,
                debugPort, installation);

        // The element-info sheet key is the literal "sf.execute", with no trailing space.
        TaskUtil.setPropertyBooleanValue(sheetProperties, "sf.execute",
                sfExecute, "yes", installation);
        TaskUtil.setPropertyBooleanValue(sheetProperties, SF_CONSOLE_KEY,
                sfConsole, "yes", installation);
        TaskUtil.setPropertyBooleanValue(sheetProperties, SF_RESTRICTED_LOAD_BALANCE_KEY,
                sfLoadBalance, "yes", installation);
    }

    /**
     * Replaces the properties of all instances with new element info
     *
     * @param cfgHandler   ConfigurationHandler
     * @param elementName  String - the element whose instance properties are updated
     * @param local        Properties
     * @exception ConfigurationException  Some exception while getting new
     *      values
     */
    private void updateInstanceProperties(ConfigurationHandler cfgHandler,
            String elementName, Properties local) throws ConfigurationException  {
        // Get root configuration
        String prefix = elementName.substring(0, elementName.length() - 2);
        Configuration rootCfg = cfgHandler.openConfiguration("cluster_data",
                1);
        // Get configuration of all instances
        Configuration instancePropsCfg = rootCfg.
                getSubConfiguration("instance.properties" + "." + prefix);
        //Set missing or overwrite existing properties
        PropertySheet sheetProperties = instancePropsCfg.getPropertySheetInterface();
        // Per-element keys take the form "<elementName>.<Setting>"; for example,
        // "node12.JavaPath".
        String elementNameKey = elementName + ".";

        // Each block writes its instance key only when the local element-info lacks the matching
        // key. A setting held locally by an instance is therefore not overwritten from this task.
        if (local.getProperty(JAVA_PATH_KEY) == null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementNameKey + "JavaPath", javaPath);
        }

        if (local.getProperty("java.class.path") == null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementNameKey + "ClassPath", javaClassPath);
        }

        if (local.getProperty(JAVA_PARAMS_KEY) == null) {
            String javaParamsKey = elementNameKey + "JavaParameters";
            String instanceJavaParams = javaParams;

            // A " -Drdbms.driverLocation" tail already present in the instance parameters is
            // carried onto the new value. With old "-Xmx512m -Drdbms.driverLocation=/x" and new
            // "-Xmx1g", the result is "-Xmx1g -Drdbms.driverLocation=/x".
            if (javaParams != null) {
                String oldJavaParams = sheetProperties.getProperties().
                        getProperty(javaParamsKey);
                int pos;

                if (oldJavaParams != null && ((pos = oldJavaParams.indexOf(" -Drdbms.driverLocation")) != -1)) {
                    instanceJavaParams += oldJavaParams.substring(pos);
                }
            }

            TaskUtil.setPropertyEntryValue(sheetProperties, javaParamsKey, instanceJavaParams);
        }

        if (local.getProperty(JAVA_MAX_HEAP_SIZE_KEY) == null) {
            TaskUtil.setPropertyEntryIntegerValue(sheetProperties, elementNameKey + "MaxHeapSize", javaMaxHeapSize);
        }

        if (local.getProperty(JAVA_MAIN_CLASS_KEY) == null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementNameKey + "MainClass", javaMainClass);
        }

        if (local.getProperty(JAVA_MAIN_CLASS_PARAMETERS_KEY) == null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementNameKey + "Parameters", javaMainClassParams);
        }

        if (local.getProperty(DEBUGGABLE_KEY) == null) {
            TaskUtil.setPropertyEntryBooleanValue(sheetProperties, elementNameKey + "Debuggable", isDebuggable, "yes");
        }

        if (local.getProperty(DEBUG_ENABLED_KEY) == null) {
            TaskUtil.setPropertyEntryBooleanValue(sheetProperties, elementNameKey + "DebugMode", debugEnabled, "yes");
        }

        if (local.getProperty(DEBUG_PORT_KEY) == null) {
            TaskUtil.setPropertyEntryIntegerValue(sheetProperties, elementNameKey + "DebugPort", debugPort);
        }

        if (local.getProperty("sf.execute") == null) {
            TaskUtil.setPropertyEntryBooleanValue(sheetProperties, elementNameKey + "Execute", sfExecute, "yes");
        }

        if (local.getProperty(SF_CONSOLE_KEY) == null) {
            TaskUtil.setPropertyEntryBooleanValue(sheetProperties, elementNameKey + "Console", sfConsole, "yes");
        }

        if (local.getProperty(SF_RESTRICTED_LOAD_BALANCE_KEY) == null) {
            TaskUtil.setPropertyEntryBooleanValue(sheetProperties, elementNameKey + "LoadBalanceRestricted", sfLoadBalance, "yes");
        }

        // Bootstrap keys use the form "bootstrap_<elementName>.<Setting>". They are written
        // whatever the local overrides, and path-like values go through the local
        // setPropertyEntryValue for separator rewriting.
        String bootstrapPrefix = "bootstrap_" + elementName + ".";
        setPropertyEntryValue(sheetProperties, bootstrapPrefix + "JavaPath", bootstrapJavaPath);
        setPropertyEntryValue(sheetProperties, bootstrapPrefix + "ClassPath", bootstrapJavaClassPath);

        // Same append marker as for the element Java parameters. Here the old value comes from the
        // instance properties of the prefix, and the merged value replaces the field.
        if (bootstrapJavaParams != null && bootstrapJavaParams.startsWith("prefix.please.ivkrasfam.")) {
            bootstrapJavaParams = bootstrapJavaParams.substring("prefix.please.ivkrasfam.".length());

            Properties instanceProperties = TaskUtil.getInstanceProperties(cfgHandler, prefix);

            if (instanceProperties != null) {
                String oldBootstrapJavaParams = instanceProperties.getProperty(bootstrapPrefix +
                        "JavaParameters");

                if (oldBootstrapJavaParams != null) {
                    bootstrapJavaParams = (oldBootstrapJavaParams + " " + bootstrapJavaParams).trim();
                }
            }
        }

        setPropertyEntryValue(sheetProperties, bootstrapPrefix + "JavaParameters", bootstrapJavaParams);
        TaskUtil.setPropertyEntryIntegerValue(sheetProperties, bootstrapPrefix + "MaxHeapSize", bootstrapJavaMaxHeapSize);
        // The bootstrap main class is written through TaskUtil directly, so no separator rewriting
        // is applied to it.
        TaskUtil.setPropertyEntryValue(sheetProperties, bootstrapPrefix + "MainClass", bootstrapJavaMainClass);
        setPropertyEntryValue(sheetProperties, bootstrapPrefix + "Parameters", bootstrapJavaMainClassParams);

        // Each call commits on its own, so in the server path every matching instance is committed
        // as the loop in go reaches it.
        cfgHandler.commit();
        cfgHandler.closeConfiguration(rootCfg);
    }

    /**
     * Serializes every setting under its key. javaParams is written exactly as held, marker
     * included, so setTaskProperties can restore a pending append.
     */
    public Properties getTaskProperties() {
        Properties taskProperties = new Properties();

        PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME_KEY, elementName);
        PropertiesUtil.setIntegerProperty(taskProperties, SYSTEM_ID, systemId);
        PropertiesUtil.setProperty(taskProperties, BOX_NUMBER, boxNumber);
        PropertiesUtil.setProperty(taskProperties, JAVA_PATH_KEY, javaPath);
        PropertiesUtil.setProperty(taskProperties, JAVA_CLASSPATH_KEY, javaClassPath);
        PropertiesUtil.setProperty(taskProperties, JAVA_PARAMS_KEY, javaParams);
        PropertiesUtil.setIntegerProperty(taskProperties, JAVA_MAX_HEAP_SIZE_KEY, javaMaxHeapSize);
        PropertiesUtil.setProperty(taskProperties, JAVA_MAIN_CLASS_KEY, javaMainClass);
        PropertiesUtil.setProperty(taskProperties, JAVA_MAIN_CLASS_PARAMETERS_KEY, javaMainClassParams);
        PropertiesUtil.setIntegerProperty(taskProperties, OS_BIT_LENGTH, getOsBitLength());
        PropertiesUtil.setProperty(taskProperties, OS_NAME, getOsName());
        PropertiesUtil.setBooleanProperty(taskProperties, OS_UNICODE, getOsUnicode(), "yes");
        PropertiesUtil.setBooleanProperty(taskProperties, DEBUGGABLE_KEY, isDebuggable, "yes");
        PropertiesUtil.setBooleanProperty(taskProperties, DEBUG_ENABLED_KEY, debugEnabled, "yes");
        PropertiesUtil.setIntegerProperty(taskProperties, DEBUG_PORT_KEY, debugPort);
        PropertiesUtil.setProperty(taskProperties, INSTALL_DIR_KEY, installDir);
        PropertiesUtil.setBooleanProperty(taskProperties, "sf.execute", sfExecute, "yes");
        PropertiesUtil.setBooleanProperty(taskProperties, SF_CONSOLE_KEY, sfConsole, "yes");
        PropertiesUtil.setBooleanProperty(taskProperties, SF_RESTRICTED_LOAD_BALANCE_KEY, sfLoadBalance, "yes");
        PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY, bootstrapJavaPath);
        PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY, bootstrapJavaClassPath);
        PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY, bootstrapJavaParams);
        PropertiesUtil.setIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY, bootstrapJavaMaxHeapSize);
        PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY, bootstrapJavaMainClass);
        PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY, bootstrapJavaMainClassParams);
        PropertiesUtil.setBooleanProperty(taskProperties, INSTALLATION_KEY, installation, "yes");

        return taskProperties;
    }

    /**
     * Reverses getTaskProperties. An absent element.name makes setElementName throw before any
     * other field is set.
     */
    public void setTaskProperties(Properties taskProperties) throws Exception {
        setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME_KEY));
        setSid(PropertiesUtil.getIntegerProperty(taskProperties, SYSTEM_ID));
        setBoxNumber(PropertiesUtil.getProperty(taskProperties, BOX_NUMBER));
        setJavaPath(PropertiesUtil.getProperty(taskProperties, JAVA_PATH_KEY));
        setJavaClassPath(PropertiesUtil.getProperty(taskProperties, JAVA_CLASSPATH_KEY));
        setJavaParams(PropertiesUtil.getProperty(taskProperties, JAVA_PARAMS_KEY));
        setJavaMaxHeapSize(PropertiesUtil.getIntegerProperty(taskProperties, JAVA_MAX_HEAP_SIZE_KEY));
        setJavaMainClass(PropertiesUtil.getProperty(taskProperties, JAVA_MAIN_CLASS_KEY));
        setJavaMainClassParams(PropertiesUtil.getProperty(taskProperties, JAVA_MAIN_CLASS_PARAMETERS_KEY));
        setOsBitLength(PropertiesUtil.getIntegerProperty(taskProperties, OS_BIT_LENGTH));
        setOsName(PropertiesUtil.getProperty(taskProperties, OS_NAME));
        setOsUnicode(PropertiesUtil.getBooleanProperty(taskProperties, OS_UNICODE, "yes"));
        setDebuggable(PropertiesUtil.getBooleanProperty(taskProperties, DEBUGGABLE_KEY, "yes"));
        setDebugEnabled(PropertiesUtil.getBooleanProperty(taskProperties, DEBUG_ENABLED_KEY, "yes"));
        setDebugPort(PropertiesUtil.getIntegerProperty(taskProperties, DEBUG_PORT_KEY));
        setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));

        Boolean execute = PropertiesUtil.getBooleanProperty(taskProperties, SF_EXECUTE_KEY, "yes");
        // The value stored by setSFExecute is the one read under "sf.execute".
        execute = PropertiesUtil.getBooleanProperty(taskProperties, "sf.execute", "yes");

        setSFExecute(execute);
        setSFConsole(PropertiesUtil.getBooleanProperty(taskProperties, SF_CONSOLE_KEY, "yes"));
        setSFLoadBalance(PropertiesUtil.getBooleanProperty(taskProperties, SF_RESTRICTED_LOAD_BALANCE_KEY, "yes"));
        setBootstrapJavaPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY));
        setBootstrapJavaClassPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY));
        setBootstrapJavaParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY));
        setBootstrapJavaMaxHeapSize(PropertiesUtil.getIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY));
        setBootstrapJavaMainClass(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY));
        setBootstrapJavaMainClassParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY));
        setInstallation(PropertiesUtil.getBooleanProperty(taskProperties, INSTALLATION_KEY, "yes"));
    }

    public String getElementName() {
        return this.elementName;
    }

    /**
     * Null is rejected because go and getUniqueName dereference the element name.
     */
    public void setElementName(String elementName) {
        if (elementName == null) {
            throw new IllegalArgumentException("Error occurred while reading " + ELEMENT_NAME_KEY);
        }

        this.elementName = elementName;
    }

    public String getJavaPath() {
        return this.javaPath;
    }

    public void setJavaPath(String javaPath) {
        this.javaPath = javaPath;
    }

    public String getJavaClassPath() {
        return this.javaClassPath;
    }

    public void setJavaClassPath(String javaClassPath) {
        this.javaClassPath = javaClassPath;
    }

    public String getJavaParams() {
        return this.javaParams;
    }

    /**
     * Null or whitespace-only input is ignored, so any earlier value, such as one from
     * setAdditionalJavaParams, is kept. An en dash (U+2013) is replaced by a hyphen, so "–Xmx1g"
     * becomes "-Xmx1g".
     */
    public void setJavaParams(String javaParams) {
        if ((javaParams != null) && (javaParams.trim().length() != 0)) {
            this.javaParams = javaParams.replace('\u2013', '-');
        }
    }

    /**
     * Stores the parameters behind a marker that tells setElementInfoProperties to append them to
     * the existing parameters rather than replace them. Blank input leaves the field unchanged.
     */
    public void setAdditionalJavaParams(String additionalJavaParams) {
        if ((additionalJavaParams != null) && (additionalJavaParams.trim().length() != 0)) {
            this.javaParams = "prefix.please.ivkrasfam." +
                    additionalJavaParams.replace('\u2013', '-');
        }
    }

    public Integer getJavaMaxHeapSize() {
        return this.javaMaxHeapSize;
    }

    public void setJavaMaxHeapSize(Integer javaMaxHeapSize) {
        this.javaMaxHeapSize = javaMaxHeapSize;
    }

    public String getJavaMainClass() {
        return this.javaMainClass;
    }

    public void setJavaMainClass(String javaMainClass) {
        this.javaMainClass = javaMainClass;
    }

    public String getJavaMainClassParams() {
        return this.javaMainClassParams;
    }

    public void setJavaMainClassParams(String javaMainClassParams) {
        this.javaMainClassParams = javaMainClassParams;
    }

    public Boolean getDebuggable() {
        return this.isDebuggable;
    }

    public void setDebuggable(Boolean isDebuggable) {
        this.isDebuggable = isDebuggable;
    }

    public Boolean getDebugEnabled() {
        return this.debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public Integer getDebugPort() {
        return this.debugPort;
    }

    public void setDebugPort(Integer debugPort) {
        this.debugPort = debugPort;
    }

    public String getInstallDir() {
        return this.installDir;
    }

    public void setInstallDir(String installDir) {
        this.installDir = installDir;
    }

    public Boolean getSFExecute() {
        return this.sfExecute;
    }

    public void setSFExecute(Boolean sfExecute) {
        this.sfExecute = sfExecute;
    }

    public Boolean getSFConsole() {
        return this.sfConsole;
    }

    public void setSFConsole(Boolean sfConsole) {
        this.sfConsole = sfConsole;
    }

    public Boolean getSFLoadBalance() {
        return this.sfLoadBalance;
    }

    public void setSFLoadBalance(Boolean sfLoadBalance) {
        this.sfLoadBalance = sfLoadBalance;
    }

    public String getBootstrapJavaPath() {
        return this.bootstrapJavaPath;
    }

    public void setBootstrapJavaPath(String bootstrapJavaPath) {
        this.bootstrapJavaPath = bootstrapJavaPath;
    }

    public String getBootstrapJavaClassPath() {
        return this.bootstrapJavaClassPath;
    }

    public void setBootstrapJavaClassPath(String bootstrapJavaClassPath) {
        this.bootstrapJavaClassPath = bootstrapJavaClassPath;
    }

    public String getBootstrapJavaParams() {
        return this.bootstrapJavaParams;
    }

    /**
     * Unlike setJavaParams, this stores the value as given, including null or blank, with no dash
     * replacement.
     */
    public void setBootstrapJavaParams(String bootstrapJavaParams) {
        this.bootstrapJavaParams = bootstrapJavaParams;
    }

    /**
     * Bootstrap counterpart of setAdditionalJavaParams, with the same marker. The text after the
     * marker is stored as given, and blank input leaves the field unchanged.
     */
    public void setBootstrapAdditionalJavaParams(String additionalJavaParams) {
        if ((additionalJavaParams != null) && (additionalJavaParams.trim().length() != 0)) {
            this.bootstrapJavaParams = "prefix.please.ivkrasfam." + additionalJavaParams;
        }
    }

    public Integer getBootstrapJavaMaxHeapSize() {
        return this.bootstrapJavaMaxHeapSize;
    }

    public void setBootstrapJavaMaxHeapSize(Integer bootstrapJavaMaxHeapSize) {
        this.bootstrapJavaMaxHeapSize = bootstrapJavaMaxHeapSize;
    }

    public String getBootstrapJavaMainClass() {
        return this.bootstrapJavaMainClass;
    }

    public void setBootstrapJavaMainClass(String bootstrapJavaMainClass) {
        this.bootstrapJavaMainClass = bootstrapJavaMainClass;
    }

    public String getBootstrapJavaMainClassParams() {
        return this.bootstrapJavaMainClassParams;
    }

    public void setBootstrapJavaMainClassParams(String bootstrapJavaMainClassParams) {
        this.bootstrapJavaMainClassParams = bootstrapJavaMainClassParams;
    }

    /**
     * A null value writes nothing. Otherwise backslashes become slashes and semicolons become
     * colons; for example, "C:\jdk;lib" is stored as "C:/jdk:lib".
     */
    private void setPropertyEntryValue(PropertySheet sheetProperties, String key, String value) throws ConfigurationException {
        if (value != null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, key, value.replace('\\', '/').replace(';', ':'));
        }
    }

    /**
     * @param osBitLength integer 32 or 64
     */
    public void setOsBitLength(Integer osBitLength) {
        // The value is stored as given, with no range check against 32 or 64.
        this.osBitLength = osBitLength;
    }

    /**
     * @return Integer 32 or 64
     */
    public Integer getOsBitLength() {
        return osBitLength;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsName() {
        return this.osName;
    }

    public void setOsUnicode(Boolean osUnicode) {
        this.osUnicode = osUnicode;
    }

    public Boolean getOsUnicode() {
        return this.osUnicode;
    }

    /**
     * The system id is exposed as "Sid" and serialized under the system.id key.
     */
    public Integer getSid() {
        return this.systemId;
    }

    public void setSid(Integer systemId) {
        this.systemId = systemId;
    }

    public String getBoxNumber() {
        return this.boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    /**
     * Has no getter. The value reaches getTaskProperties and the update path of go only through
     * the field.
     */
    public void setInstallation(Boolean installation) {
        this.installation = installation;
    }
}
