/*
 * Writes the launch settings of one cluster element into the configuration store as a batch task.
 * Fields are filled from a Properties bag by setTaskProperties or by the setters; go then writes
 * them into the element's "element-info" sheet and, for elements other than "dispatcher" and
 * "server", into an instance properties sheet under "cluster_data". getTaskProperties turns the
 * fields back into the same keys, so a task can be saved and restored. Java parameters can carry a
 * marker prefix, set by the "additional" setters, which tells the write step to append the value
 * to the parameters already stored instead of replacing them.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.util.Properties;

/**
 * Fields use wrapper types, so a value that was never supplied stays null rather than becoming 0
 * or false, and is handed to the helpers as null.
 */
public final class ElementInfoTask extends Task {

	/**
	 * Task name passed to the superclass constructor; each instance of this class shares it.
	 */
	private final static String NAME = "change.element.info";

	/**
	 * The only public key, and the only value that setTaskProperties insists on, because
	 * setElementName rejects null.
	 */
	public final static String ELEMENT_NAME_KEY = "element.name";
    private final static String JAVA_PATH_KEY = "java.path";
    private final static String JAVA_CLASSPATH_KEY = "java.classpath";
    private final static String JAVA_PARAMS_KEY = "java.parameters";
    private final static String JAVA_MAX_HEAP_SIZE_KEY = "java.max.heap.size";
    private final static String JAVA_MAIN_CLASS_KEY = "java.main.class";
    private final static String JAVA_MAIN_CLASS_PARAMETERS_KEY = "java.main.class.parameters";

    private final static String OS_BIT_LENGTH = "os.bit.length";
    private final static String OS_NAME = "os.name";
    private final static String OS_UNICODE = "os.unicode";

    private final static String DEBUGGABLE_KEY = "debuggable";
    private final static String DEBUG_ENABLED_KEY = "debug.enabled";
    private final static String DEBUG_PORT_KEY = "debug.port";

    /**
     * Carried only through getTaskProperties and setTaskProperties; neither go nor
     * updateInstanceProperties writes it.
     */
    private final static String INSTALL_DIR_KEY = "install.dir";

	private final static String SF_EXECUTE_KEY = "sf.execute";
    private final static String SF_CONSOLE_KEY = "sf.console";
    private final static String SF_RESTRICTED_LOAD_BALANCE_KEY = "sf.restricted.load.balance";

    private final static String BOOTSTRAP_JAVA_PATH_KEY = "bootstrap.java.path";
    private final static String BOOTSTRAP_JAVA_CLASSPATH_KEY = "bootstrap.java.classpath";
    private final static String BOOTSTRAP_JAVA_PARAMS_KEY = "bootstrap.java.parameters";
    private final static String BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY = "bootstrap.java.max.heap.size";
    private final static String BOOTSTRAP_JAVA_MAIN_CLASS_KEY = "bootstrap.java.main.class";
    private final static String BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY = "bootstrap.java.main.class.parameters";

    /**
     * Required by go: it builds the element-info path and picks the dispatcher/server branch. Its
     * first length-2 characters also name the instance properties sheet.
     */
    private String elementName;

    private String javaPath;
    private String javaClassPath;
    /**
     * May begin with the marker prefix until go runs; go strips the prefix and stores the merged
     * value back into this field.
     */
    private String javaParams;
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

    private String bootstrapJavaPath;
    private String bootstrapJavaClassPath;
    private String bootstrapJavaParams;
    private Integer bootstrapJavaMaxHeapSize;
    private String bootstrapJavaMainClass;
    private String bootstrapJavaMainClassParams;


	public ElementInfoTask() {
		super(NAME);
	}

	/**
	 * The new instance has every field null, so setTaskProperties or the setters must run before
	 * go.
	 */
	public Task newInstance() {
		return new ElementInfoTask();
	}

	/**
	 * The element name serves as the unique name, so two tasks for the same element share it; it
	 * is null until the name is set.
	 */
	public String getUniqueName() {
		return elementName;
	}

	/**
	 * The steps run in order: write the element-info sheet, commit, close it, and then update the
	 * instance properties, which opens and commits its own configuration. A ConfigurationException
	 * from any step is logged as critical and not rethrown. If a step fails, the later steps are
	 * skipped, but changes committed earlier remain.
	 */
	public void go(ConfigurationHandler cfgHandler) throws BatchException {

		try {
			// If TaskUtil returns "P" for this element, the sheet opened is "P/element-info".
			String elementInfoPath = new StringBuffer()
				.append(TaskUtil.getElementConfigurationPath(elementName, cfgHandler))
				.append("/").append("element-info")
				.toString();

			Configuration elementInfoConfig = cfgHandler.openConfiguration(elementInfoPath, 1);
			// If no configuration comes back, no entries are written, but commit, close and the
			// instance update below still run.
			if (elementInfoConfig != null) {
				PropertySheet sheetProperties = elementInfoConfig.getPropertySheetInterface();

				TaskUtil.setPropertyEntryValue(sheetProperties, JAVA_PATH_KEY, javaPath);
				// The sheet key here is "java.class.path", while the task property key is
				// "java.classpath"; the two must be kept apart when either is changed.
				TaskUtil.setPropertyEntryValue(sheetProperties, "java.class.path", javaClassPath);

				// Prefixed parameters are appended to the currently stored ones
				if (javaParams != null && javaParams.startsWith("prefix.please.ivkrasfam.")) {
					// The field itself is reassigned. updateInstanceProperties and
					// getTaskProperties therefore see the merged value without the marker, and a
					// second go on the same task will not append again.
					javaParams = javaParams.substring("prefix.please.ivkrasfam.".length());

					String oldJavaParams = null;
					PropertyEntry javaParamsEntry = sheetProperties.getPropertyEntry(JAVA_PARAMS_KEY);

					// For dispatcher and server, the old value is the default of this element's
					// own entry; other elements take it from the global element info for their
					// name.
					if (elementName.equals("dispatcher") || elementName.equals("server")) {
						if (javaParamsEntry != null) {
							oldJavaParams = (String) javaParamsEntry.getDefault();
						}
					} else {
						PropertyEntry globalJavaParamsEntry = TaskUtil.getGlobalElementInfo(elementName, cfgHandler).getPropertyEntry(JAVA_PARAMS_KEY);
						if (globalJavaParamsEntry != null) {
							oldJavaParams = (String) globalJavaParamsEntry.getDefault();
						}
					}

					if (oldJavaParams != null) {
						// Example: stored "-Xa" and additional "-Xb" give "-Xa -Xb". A stored ""
						// gives "-Xb", because trim drops the joining space.
						javaParams = new StringBuffer().append(oldJavaParams).append(" ").append(javaParams).toString().trim();
					}
				}

				// Unlike the neighbouring values, the parameters are written as a whole Property
				// built from the key and the possibly merged value.
				TaskUtil.setPropertyEntry(sheetProperties, new Property(JAVA_PARAMS_KEY, null, javaParams, false));

				TaskUtil.setPropertyEntryIntegerValue(sheetProperties, JAVA_MAX_HEAP_SIZE_KEY, javaMaxHeapSize);
				TaskUtil.setPropertyEntryValue(sheetProperties, JAVA_MAIN_CLASS_KEY, javaMainClass);
				TaskUtil.setPropertyEntryValue(sheetProperties, JAVA_MAIN_CLASS_PARAMETERS_KEY, javaMainClassParams);

				// The OS values are read through their getters, the same way getTaskProperties
				// reads them.
				TaskUtil.setPropertyEntryIntegerValue(sheetProperties, OS_BIT_LENGTH, getOsBitLength());
				TaskUtil.setPropertyEntryValue(sheetProperties, OS_NAME, getOsName());
				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, OS_UNICODE, getOsUnicode(), "yes");

				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, DEBUGGABLE_KEY, isDebuggable, "yes");
				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, DEBUG_ENABLED_KEY, debugEnabled, "yes");
				TaskUtil.setPropertyEntryIntegerValue(sheetProperties, DEBUG_PORT_KEY, debugPort);

				// The literal "sf.execute" is the same string as SF_EXECUTE_KEY.
				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, "sf.execute", sfExecute, "yes");
				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, SF_CONSOLE_KEY, sfConsole, "yes");
				TaskUtil.setPropertyEntryBooleanValue(sheetProperties, SF_RESTRICTED_LOAD_BALANCE_KEY, sfLoadBalance, "yes");
			}

			cfgHandler.commit();
			cfgHandler.closeConfiguration(elementInfoConfig);

			// Runs only after element-info has been committed and closed, so a failure here leaves
			// the element-info changes in place.
			updateInstanceProperties(cfgHandler);

			fireInfoLog(new StringBuffer()
				.append("ElementInfoTask has finished successfully on ")
				.append(elementName)
				.toString());
		} catch (ConfigurationException ce) {
			// The exception is not rethrown, so go returns normally and the caller learns of the
			// failure only through the log.
			fireCriticalLogWithException(new StringBuffer()
				.append("Error occurred while working with Configuration (ElementInfo). Msg: ")
				.append(((BaseException) ce).getMessage())
				.toString());
		}
	}

	/**
	 * Writes the same launch settings, plus the bootstrap settings, into
	 * "instance.properties.<prefix>" under "cluster_data" and commits separately. It is called
	 * only from go, after javaParams has been merged.
	 */
	private void updateInstanceProperties(ConfigurationHandler cfgHandler) throws ConfigurationException {

		// Dispatcher and server have no instance properties entries and end here without opening
		// anything.
		if (elementName.equals("dispatcher") || elementName.equals("server")) {
			return;
		}

		// Example: element "xyz12" gives prefix "xyz". A name shorter than two characters makes
		// substring throw StringIndexOutOfBoundsException, which the ConfigurationException
		// handler in go does not catch.
		String prefix = elementName.substring(0, (elementName.length() - 2));

		Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 1);
		Configuration instancePropsCfg = rootCfg.getSubConfiguration(new StringBuffer("instance.properties.").append(prefix).toString());
		PropertySheet sheetProperties = instancePropsCfg.getPropertySheetInterface();

        // Keys in this sheet follow "<element>.<Suffix>", e.g. "xyz12.JavaPath", unlike the dotted
        // lower-case keys of element-info.
        String elementNameKey = new StringBuffer(elementName).append(".").toString();

        // These go through TaskUtil directly, so backslashes and semicolons are written unchanged.
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(elementNameKey).append("JavaPath").toString(), javaPath);
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(elementNameKey).append("ClassPath").toString(), javaClassPath);
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(elementNameKey).append("JavaParameters").toString(), javaParams);
        TaskUtil.setPropertyEntryIntegerValue(sheetProperties, new StringBuffer(elementNameKey).append("MaxHeapSize").toString(), javaMaxHeapSize);
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(elementNameKey).append("MainClass").toString(), javaMainClass);
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(elementNameKey).append("Parameters").toString(), javaMainClassParams);

        TaskUtil.setPropertyEntryBooleanValue(sheetProperties, new StringBuffer(elementNameKey).append("Debuggable").toString(), isDebuggable, "yes");
        TaskUtil.setPropertyEntryBooleanValue(sheetProperties, new StringBuffer(elementNameKey).append("DebugMode").toString(), debugEnabled, "yes");
        TaskUtil.setPropertyEntryIntegerValue(sheetProperties, new StringBuffer(elementNameKey).append("DebugPort").toString(), debugPort);

        TaskUtil.setPropertyEntryBooleanValue(sheetProperties, new StringBuffer(elementNameKey).append("Execute").toString(), sfExecute, "yes");
        TaskUtil.setPropertyEntryBooleanValue(sheetProperties, new StringBuffer(elementNameKey).append("Console").toString(), sfConsole, "yes");
        TaskUtil.setPropertyEntryBooleanValue(sheetProperties, new StringBuffer(elementNameKey).append("LoadBalanceRestricted").toString(), sfLoadBalance, "yes");

        // Bootstrap keys follow "bootstrap_<element>.<Suffix>", e.g. "bootstrap_xyz12.JavaPath".
        String bootstrapPrefix = new StringBuffer("bootstrap_").append(elementName).append(".").toString();

        // The local helper skips null and rewrites '\\' to '/' and ';' to ':' before writing.
        setPropertyEntryValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("JavaPath").toString(), bootstrapJavaPath);
        setPropertyEntryValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("ClassPath").toString(), bootstrapJavaClassPath);

        // Prefixed parameters are appended to the currently stored ones
        if (bootstrapJavaParams != null && bootstrapJavaParams.startsWith("prefix.please.ivkrasfam.")) {
            // As with javaParams, the field keeps the merged value, so getTaskProperties
            // afterwards returns it without the marker.
            bootstrapJavaParams = bootstrapJavaParams.substring("prefix.please.ivkrasfam.".length());

            // The old bootstrap parameters come from the stored instance properties for the
            // prefix. If there are none, or the key is absent, the stripped value is written on
            // its own.
            Properties instanceProperties = TaskUtil.getInstanceProperties(cfgHandler, prefix);
            if (instanceProperties != null) {
                String oldJavaParams = instanceProperties.getProperty(new StringBuffer(bootstrapPrefix).append("JavaParameters").toString());
                if (oldJavaParams != null) {
                   bootstrapJavaParams = new StringBuffer(oldJavaParams).append(" ").append(bootstrapJavaParams).toString().trim();
                }
            }
        }

        // The merged value is also normalized, so "-Da=x;y" is written as "-Da=x:y".
        setPropertyEntryValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("JavaParameters").toString(), bootstrapJavaParams);

        TaskUtil.setPropertyEntryIntegerValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("MaxHeapSize").toString(), bootstrapJavaMaxHeapSize);
        // The bootstrap main class uses TaskUtil directly and is not normalized, unlike the other
        // bootstrap strings.
        TaskUtil.setPropertyEntryValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("MainClass").toString(), bootstrapJavaMainClass);
        setPropertyEntryValue(sheetProperties, new StringBuffer(bootstrapPrefix).append("Parameters").toString(), bootstrapJavaMainClassParams);

		// Commits and closes rootCfg, the configuration this method opened.
		cfgHandler.commit();
		cfgHandler.closeConfiguration(rootCfg);
	}

	/**
	 * Inverse of setTaskProperties over the same keys, with booleans written using the "yes"
	 * token. Before go, a parameters field still carries its marker prefix, so the append request
	 * survives a save and restore.
	 */
	public Properties getTaskProperties() {
		Properties taskProperties = new Properties();

		PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME_KEY, elementName);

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

		PropertiesUtil.setBooleanProperty(taskProperties, SF_EXECUTE_KEY, sfExecute, "yes");
		PropertiesUtil.setBooleanProperty(taskProperties, SF_CONSOLE_KEY, sfConsole, "yes");
		PropertiesUtil.setBooleanProperty(taskProperties, SF_RESTRICTED_LOAD_BALANCE_KEY, sfLoadBalance, "yes");

		PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY, bootstrapJavaPath);
		PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY, bootstrapJavaClassPath);
		PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY, bootstrapJavaParams);
		PropertiesUtil.setIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY, bootstrapJavaMaxHeapSize);
		PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY, bootstrapJavaMainClass);
		PropertiesUtil.setProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY, bootstrapJavaMainClassParams);

		return taskProperties;
	}

	/**
	 * setElementName runs first, so a null element.name throws IllegalArgumentException before any
	 * other field is set. Parameters are restored with the plain setters, which keep any marker
	 * prefix as read.
	 */
	public void setTaskProperties(Properties taskProperties) throws Exception {
		setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME_KEY));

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

		setSFExecute(PropertiesUtil.getBooleanProperty(taskProperties, SF_EXECUTE_KEY, "yes"));
		setSFConsole(PropertiesUtil.getBooleanProperty(taskProperties, SF_CONSOLE_KEY, "yes"));
		setSFLoadBalance(PropertiesUtil.getBooleanProperty(taskProperties, SF_RESTRICTED_LOAD_BALANCE_KEY, "yes"));

		setBootstrapJavaPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PATH_KEY));
		setBootstrapJavaClassPath(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_CLASSPATH_KEY));
		setBootstrapJavaParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_PARAMS_KEY));
		setBootstrapJavaMaxHeapSize(PropertiesUtil.getIntegerProperty(taskProperties, BOOTSTRAP_JAVA_MAX_HEAP_SIZE_KEY));
		setBootstrapJavaMainClass(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_KEY));
		setBootstrapJavaMainClassParams(PropertiesUtil.getProperty(taskProperties, BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS_KEY));
	}

	public String getElementName() {
		return elementName;
	}

	/**
	 * Rejects null, because go and updateInstanceProperties call equals and substring on the name.
	 */
	public void setElementName(String elementName) {
		if (elementName == null) {
			throw new IllegalArgumentException("Error occurred while reading element.name");
		}

		this.elementName = elementName;
	}

    public String getJavaPath() {
    	return javaPath;
    }

    public void setJavaPath(String javaPath) {
    	this.javaPath = javaPath;
    }

    public String getJavaClassPath() {
    	return javaClassPath;
    }

    public void setJavaClassPath(String javaClassPath) {
    	this.javaClassPath = javaClassPath;
    }

    public String getJavaParams() {
    	return javaParams;
    }

    public void setJavaParams(String javaParams) {
    	this.javaParams = javaParams;
    }

    /**
     * Null or whitespace-only input leaves javaParams unchanged. Otherwise, "-Xb" becomes the
     * marker prefix followed by "-Xb", replacing any value set by setJavaParams.
     */
    public void setAdditionalJavaParams(String additionalJavaParams) {
    	if (additionalJavaParams != null && additionalJavaParams.trim().length() != 0) {
    		this.javaParams = new StringBuffer("prefix.please.ivkrasfam.").append(additionalJavaParams).toString();
    	}
    }

  	public Integer getJavaMaxHeapSize() {
    	return javaMaxHeapSize;
    }

    public void setJavaMaxHeapSize(Integer javaMaxHeapSize) {
    	this.javaMaxHeapSize = javaMaxHeapSize;
    }

    public String getJavaMainClass() {
    	return javaMainClass;
    }

    public void setJavaMainClass(String javaMainClass) {
    	this.javaMainClass = javaMainClass;
    }

    public String getJavaMainClassParams() {
    	return javaMainClassParams;
    }

    public void setJavaMainClassParams(String javaMainClassParams) {
    	this.javaMainClassParams = javaMainClassParams;
    }

	public Boolean getDebuggable() {
		return isDebuggable;
	}

	public void setDebuggable(Boolean isDebuggable) {
		this.isDebuggable = isDebuggable;
	}

    public Boolean getDebugEnabled() {
    	return debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
    	this.debugEnabled = debugEnabled;
    }

    public Integer getDebugPort() {
    	return debugPort;
    }

    public void setDebugPort(Integer debugPort) {
    	this.debugPort = debugPort;
    }

    public String getInstallDir() {
    	return installDir;
    }

    public void setInstallDir(String installDir) {
    	this.installDir = installDir;
    }

    public Boolean getSFExecute() {
    	return sfExecute;
    }

    public void setSFExecute(Boolean sfExecute) {
    	this.sfExecute = sfExecute;
    }

    public Boolean getSFConsole() {
    	return sfConsole;
    }

    public void setSFConsole(Boolean sfConsole) {
    	this.sfConsole = sfConsole;
    }

    public Boolean getSFLoadBalance() {
    	return sfLoadBalance;
    }

    public void setSFLoadBalance(Boolean sfLoadBalance) {
    	this.sfLoadBalance = sfLoadBalance;
    }

    public String getBootstrapJavaPath() {
    	return bootstrapJavaPath;
    }

    public void setBootstrapJavaPath(String bootstrapJavaPath) {
    	this.bootstrapJavaPath = bootstrapJavaPath;
    }

    public String getBootstrapJavaClassPath() {
    	return bootstrapJavaClassPath;
    }

    public void setBootstrapJavaClassPath(String bootstrapJavaClassPath) {
    	this.bootstrapJavaClassPath = bootstrapJavaClassPath;
    }

    public String getBootstrapJavaParams() {
    	return bootstrapJavaParams;
    }

    public void setBootstrapJavaParams(String bootstrapJavaParams) {
    	this.bootstrapJavaParams = bootstrapJavaParams;
    }

    /**
     * The bootstrap merge happens in updateInstanceProperties, so it takes effect only for
     * elements other than dispatcher and server.
     */
    public void setBootstrapAdditionalJavaParams(String additionalJavaParams) {
    	if (additionalJavaParams != null && additionalJavaParams.trim().length() != 0) {
    		this.bootstrapJavaParams = new StringBuffer("prefix.please.ivkrasfam.").append(additionalJavaParams).toString();
    	}
    }

    public Integer getBootstrapJavaMaxHeapSize() {
    	return bootstrapJavaMaxHeapSize;
    }

    public void setBootstrapJavaMaxHeapSize(Integer bootstrapJavaMaxHeapSize) {
    	this.bootstrapJavaMaxHeapSize = bootstrapJavaMaxHeapSize;
    }

    public String getBootstrapJavaMainClass() {
    	return bootstrapJavaMainClass;
    }

    public void setBootstrapJavaMainClass(String bootstrapJavaMainClass) {
    	this.bootstrapJavaMainClass = bootstrapJavaMainClass;
    }

    public String getBootstrapJavaMainClassParams() {
    	return bootstrapJavaMainClassParams;
    }

    public void setBootstrapJavaMainClassParams(String bootstrapJavaMainClassParams) {
    	this.bootstrapJavaMainClassParams = bootstrapJavaMainClassParams;
    }

    /**
     * Example: "C:\\lib;D:\\x" is written as "C:/lib:D:/x". A null value writes nothing, leaving
     * any stored entry as it was.
     */
    private void setPropertyEntryValue(PropertySheet sheetProperties, String key, String value) throws ConfigurationException {
    	if (value != null) {
    		TaskUtil.setPropertyEntryValue(
    			sheetProperties,
    			key,
    			value
    				.replace('\\', '/')
	    			.replace(';', ':'));
    	}
    }

    /**
     * Read back through getOsBitLength, both when go writes the sheet and when getTaskProperties
     * saves the task.
     */
    public void setOsBitLength(Integer osBitLength) {
        this.osBitLength = osBitLength;
    }

    public Integer getOsBitLength() {
        return osBitLength;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsUnicode(Boolean osUnicode) {
        this.osUnicode = osUnicode;
    }

    public Boolean getOsUnicode() {
        return osUnicode;
    }
}
