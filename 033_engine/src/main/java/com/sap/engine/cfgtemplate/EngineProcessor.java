package com.sap.engine.cfgtemplate;

import com.sap.cfgtemplate.ConfigurationTemplateProcessor;
import com.sap.cfgtemplate.ConfiguratorException;
import com.sap.cfgtemplate.Environment;
import com.sap.cfgtemplate.PreviewChange;
import com.sap.engine.configtool.Platform;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.BatchConfig;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangePasswordsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.RemoveElementsDBTask;
import com.sap.engine.configtool.batch.task.RemoveElementsTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.UploadFileTask;
import com.sap.engine.configtool.batch.xmlgenerator.ConfigXmlGenerator;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.tools.configuration.impl.v640.BaseConfigurationBackupImpl;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class EngineProcessor implements ConfigurationTemplateProcessor {

	// the name of this processor
	private static final String NAME = "J2EEngine Template Processor";
	
	// the name of the config template descriptor file
	private static final String CONFIG_TEMPLATE_XML = "config.template.xml";

	// the name of the usecase template descriptor file
	private static final String USECASE_TEMPLATE_XML = "usecase.template.xml";
	
	// the protocol for setting expression as value of given property (e.g. myprop=EXPR[myvalue])
	private static final String EXPRESSION_PREFIX = "EXPR[";
	private static final String EXPRESSION_POSTFIX = "]";

	// the protocol for setting value with substituted parameters
	private static final String SUBSTITUTION_PREFIX = "SUBST[";
	private static final String SUBSTITUTION_POSTFIX = "]";

	// combination logic constants
	private static final String GLOBAL_DISPATCHER = "dispatcher";
	private static final String GLOBAL_SERVER = "server";

	// this is the resource path to abstract configuration file (used to create actual config)
	// in this way all property values are taken with high level of abstraction (using other values, specified
	// as UI-Properties, custom properties, os dependencies or system controller dependencies
	private static final String ABSTRACT_CFG = "/internal/config.input.template.properties";

	// these are constants for the "virgin" system dependencies (used when generating tasks for virgin database)
	private static final String VIRGIN_CPU_COUNT_KEY = "CPU_COUNT";
	private static final String VIRGIN_CPU_COUNT_VALUE = "1";
	private static final String VIRGIN_USAGE_FACTOR_KEY = "USAGE_FACTOR";
	private static final String VIRGIN_USAGE_FACTOR_VALUE = "1";
	private static final String VIRGIN_AMOUNT_MEMORY_KEY = "AMOUNT_MEMORY";
	private static final String VIRGIN_AMOUNT_MEMORY_VALUE = "1000";
	private static final String VIRGIN_AVERAGE_CPU_SPEED_KEY = "AVERAGE_CPU_SPEED";
	private static final String VIRGIN_AVERAGE_CPU_SPEED_VALUE = "2000";

	// this is the environment of the installer
	private Environment environment;

	// the instance of the configuration manager
	private ConfigurationHandlerFactory configurationManager;

	// set of properties containing information about system dependencies
	private Properties systemDependencies;

	// hold the information if the provided configuration is going to be applied at local system (true) or remote system (false)
	private boolean isLocalConfiguration;

	// empty constructor
	public EngineProcessor() {
	}

	/**
	 * Get the name of the processor
	 *
	 * @return String
	 * @throws ConfiguratorException
	 */
	public String getName() throws ConfiguratorException {
		return NAME;
	}

	/**
	 * Set the Environment of the processor when this implementation is loaded by
	 * the engine. This gives access to the underlying cluster config api and to
	 * the file system. There is convenience method for obtaining system properties
	 * like system id and server node.
	 *
	 * @param env
	 * @throws ConfiguratorException - In case some information in the environment is missing.
	 */
	public void setEnvironment(Environment env) throws ConfiguratorException {
		// This must be called before any other method, since every other method uses the fields
		// set here.
		this.environment = env;
		this.configurationManager = environment.getConfigurationManager();
		this.systemDependencies = environment.getSystemDependencies();
		this.isLocalConfiguration = environment.isLocalConfiguration();
	}

	/**
	 * Create backup of the managed configuration, so it could be restored if something goes wrong.
	 *
	 * @param backupPath
	 * @throws ConfiguratorException - exception if the backup is not successful.
	 */
	public void backupConfiguration(String backupPath) throws ConfiguratorException {
		try {
			new BaseConfigurationBackupImpl().backupBaseConfiguration(this.configurationManager, backupPath);
		} catch (ConfigurationException ce) {
			((BaseException)ce).printStackTrace();
			throw new ConfiguratorException(((BaseException)ce).getMessage());
		}
	}

	/**
	 * Restore managed configuration from file.
	 *
	 * @param backupPath
	 * @throws ConfiguratorException - exception if the restore is not successful.
	 */
	public void restoreConfiguration(String backupPath) throws ConfiguratorException {
		try {
			new BaseConfigurationBackupImpl().restoreBaseConfiguration(this.configurationManager, backupPath);
		} catch (ConfigurationException ce) {
			((BaseException)ce).printStackTrace();
			throw new ConfiguratorException(((BaseException)ce).getMessage());
		}
	}

	/**
	 * Generate list of differences that this component is going to do.
	 *
	 * @param templatePath
	 * @return PreviewChange[]
	 * @throws ConfiguratorException
	 */
	public PreviewChange[] getPreviewChanges(String templatePath) throws ConfiguratorException {

		PreviewChange[] result = null;	// this is the method result

		// A trailing separator is added so the file names below can be concatenated directly, e.g.
		// "/t" becomes "/t/".
		if (!templatePath.endsWith(File.separator)) templatePath = templatePath + File.separatorChar;
		File configTemplateFile = new File(templatePath + CONFIG_TEMPLATE_XML);
		File usecaseTemplateFile = new File(templatePath + USECASE_TEMPLATE_XML);

		// The preview needs the config template. applyConfiguration can run without it.
		if (!configTemplateFile.exists()) {
			throw new ConfiguratorException("Error occurred while applying EngineProcessor. Reason: " + CONFIG_TEMPLATE_XML + " not found.");
		}

		try {

			// load the descriptor
			BatchConfigDescriptor cfgTemplateDescriptor = BatchConfigDescriptor.loadFromFile(configTemplateFile);

			// extract properties out of platform (default first and then current platform overrided it)
			// this is required only for resolving abstract properties of the abstract properties file
			Properties configInputProperties = new Properties();
			HashMap platforms = cfgTemplateDescriptor.getPlatforms();
			Platform defaultPlatform =(Platform) platforms.get(Platform.getDefaultUniqueName());
			// Default platform properties are loaded first, so the current platform's entries
			// replace any with the same key.
			if (defaultPlatform != null) configInputProperties.putAll(defaultPlatform.getProperties());
			String currentPlatformName = systemDependencies.getProperty("${OS_NAME}");
			String currentPlatformBitLength = systemDependencies.getProperty("${OS_BIT_LENGHT}");
			// The lookup key comes from the OS name and bit length in systemDependencies. If no
			// platform matches, only the default properties are used.
			Platform currentPlatform = (Platform) platforms.get(Platform.getUniqueName(currentPlatformName, currentPlatformBitLength));
			if (currentPlatform != null) configInputProperties.putAll(currentPlatform.getProperties());

			// calculate the real config input properties (resolve and substitute all parameters)
			Properties actualCfgProperties = calculateActualCfgProperties(configInputProperties);	// abstract properties with all parameters substituted

			// generate config descriptor using actual properties
			BatchConfigDescriptor finalDescriptor = new ConfigXmlGenerator(actualCfgProperties).generateBatchConfigDescriptor();

			ArrayList finalTasks = finalDescriptor.getTasks();	// go ahead and get the tasks of this descriptor

			// process the config template
			processCfgTemplate(actualCfgProperties, cfgTemplateDescriptor.getTasks(), finalTasks);

			// process any existing "remove" tasks
			finalTasks = processRemoveTasks(finalTasks);

			// apply the usecase template on top of the final tasks (if this is not a local configuration)
			if (!this.isLocalConfiguration && usecaseTemplateFile.exists()) processUsecaseTemplate(usecaseTemplateFile, finalTasks);

			// generate config input properties using system dependencies as of a "virgin" system (used for preview changes)
			// (only 4 actual properties change here)
			Properties virginProperties = cloneProperties(actualCfgProperties);
			// Only these four inputs differ from the real ones, so any difference between virgin
			// and final task values comes from CPU count, usage factor, memory and CPU speed.
			virginProperties.setProperty(VIRGIN_CPU_COUNT_KEY, VIRGIN_CPU_COUNT_VALUE);
			virginProperties.setProperty(VIRGIN_USAGE_FACTOR_KEY, VIRGIN_USAGE_FACTOR_VALUE);
			virginProperties.setProperty(VIRGIN_AMOUNT_MEMORY_KEY, VIRGIN_AMOUNT_MEMORY_VALUE);
			virginProperties.setProperty(VIRGIN_AVERAGE_CPU_SPEED_KEY, VIRGIN_AVERAGE_CPU_SPEED_VALUE);
			BatchConfigDescriptor virginDescriptor = new ConfigXmlGenerator(virginProperties).generateBatchConfigDescriptor();
			ArrayList virginTasks = virginDescriptor.getTasks();

			// now that we have produced the "virgin config tasks" and produced the "real config tasks" compare them to get preview values
			result = getPreviewChanges(virginTasks, finalTasks);

		} catch (Exception e) {
			e.printStackTrace();
			throw new ConfiguratorException(e.getMessage());
		}

		return result;

	}

	/*
	*
	* Compare "virgin tasks" and "final tasks" and produce array of preview changes as a result
	*
	*/
	private PreviewChange[] getPreviewChanges(ArrayList virginTasks, ArrayList finalTasks) {

		PreviewChange[] result = null;	// the method result
		
		ArrayList previewChanges = new ArrayList(11);	// the "list of preview changes" (to be filled)
		HashMap virginPreviewValues = new HashMap(11);	// the "map of virgin tasks properties" (to be filled); keys are actual values of PreviewChange.KEY property, while values are the same as PreviewChange.OLD_VALUE property
		
		// analyze the "virgin tasks"
		int virginTasksCount = virginTasks.size();
		for (int i=0; i<virginTasksCount; i++) {
			
			Task virginTask = (Task) virginTasks.get(i);	// the i-th "virgin task"
			String virginPreviewKeyPrefix = getPreviewKeyPrefix(virginTask);
			
			// go through the virgin task properties and feed the map of virgin preview values
			Properties taskProperties = virginTask.getTaskProperties();
			Enumeration taskPropertiesKeys = taskProperties.keys();
			while (taskPropertiesKeys.hasMoreElements()) {
				String taskPropertyKey = (String) taskPropertiesKeys.nextElement();
				String taskPropertyValue = taskProperties.getProperty(taskPropertyKey);
				// Keys have the form name.uniqueName.property. If two virgin tasks yield the same
				// key, the later one wins.
				virginPreviewValues.put(virginPreviewKeyPrefix + "." + taskPropertyKey, taskPropertyValue);
			}

		}

		// analyze the "final tasks" and produce the list of preview changes (compare "final" with "virgin")
		// (during this phase the previous map of virgin preview values is in use)
		int finalTasksCount = finalTasks.size();
		for (int i=0; i<finalTasksCount; i++) {
			
			Task finalTask = (Task) finalTasks.get(i);	// the i-th "final task"
			String finalPreviewKeyPrefix = getPreviewKeyPrefix(finalTask);
			
			// go through the task properties and look up their virgin values
			Properties taskProperties = finalTask.getTaskProperties();
			Enumeration taskPropertiesKeys = taskProperties.keys();
			while (taskPropertiesKeys.hasMoreElements()) {
				
				String taskPropertyKey = (String) taskPropertiesKeys.nextElement();
				String taskPropertyValue = taskProperties.getProperty(taskPropertyKey);
				String finalPreviewKey = finalPreviewKeyPrefix + "." + taskPropertyKey;
				
				// compare the value with the one in the virgin preview map
				String virginPreviewValue = (String) virginPreviewValues.get(finalPreviewKey);
				// A final property with no virgin counterpart is reported with an empty old value.
				if (virginPreviewValue == null) virginPreviewValue = "";
								
				// add the preview change
				previewChanges.add(new PreviewChange(finalPreviewKey, virginPreviewValue, taskPropertyValue));
					
			}
			
		}

		// create and fill out the array to be returned as a result
		result = new PreviewChange[previewChanges.size()];
		previewChanges.toArray(result);

		return result;

	}

	/*
	*
	* Return the preview key prefix for given task
	*
	*/
	private static String getPreviewKeyPrefix(Task task) {
		// For example, name "X" and unique name "Y" give the prefix "X.Y".
		return task.getName() + "." + task.getUniqueName();
	}

	// clones given properties
	private static Properties cloneProperties(Properties srcProperties) {
		// A null input gives null rather than an empty Properties object.
		Properties result = null;
		if (srcProperties != null) {
			result = new Properties();
			result.putAll(srcProperties);
		}
		return result;
	}

	/**
	 * Apply the changes designed by this component.
	 *
	 * @param templatePath
	 * @throws ConfiguratorException
	 */
	public void applyConfiguration(String templatePath) throws ConfiguratorException {

		if (!templatePath.endsWith(File.separator)) templatePath = templatePath + File.separatorChar;
		File configTemplateFile = new File(templatePath + CONFIG_TEMPLATE_XML);
		File usecaseTemplateFile = new File(templatePath + USECASE_TEMPLATE_XML);

		// Without a config template, only the abstract resource properties are used and an empty
		// descriptor is generated, so only use-case tasks can end up being applied.
		boolean doesProcessConfigTemplate = configTemplateFile.exists();	// defines if the config template should be processed

		try {

			// extract properties out of platform (default first and then current platform overrided it)
			// this is required only for resolving abstract properties
			Properties configInputProperties = new Properties();
			BatchConfigDescriptor cfgTemplateDescriptor = null;	// the config template descriptor (if any)
			if (doesProcessConfigTemplate) {
				cfgTemplateDescriptor = BatchConfigDescriptor.loadFromFile(configTemplateFile);
				HashMap platforms = cfgTemplateDescriptor.getPlatforms();
				Platform defaultPlatform = (Platform) platforms.get(Platform.getDefaultUniqueName());
				if (defaultPlatform != null) configInputProperties.putAll(defaultPlatform.getProperties());
				String currentPlatformName = systemDependencies.getProperty("${OS_NAME}");
				String currentPlatformBitLength = systemDependencies.getProperty("${OS_BIT_LENGHT}");
				Platform currentPlatform = (Platform) platforms.get(Platform.getUniqueName(currentPlatformName, currentPlatformBitLength));
				if (currentPlatform != null) configInputProperties.putAll(currentPlatform.getProperties());
			}

			// calculate the real config input properties (resolve and substitute all parameters)
			Properties actualCfgProperties = calculateActualCfgProperties(configInputProperties);	// abstract properties with all parameters substituted

			// generate config descriptor using actual properties
			BatchConfigDescriptor finalDescriptor;	// the final config descriptor
			if (doesProcessConfigTemplate) {
				finalDescriptor = new ConfigXmlGenerator(actualCfgProperties).generateBatchConfigDescriptor();
			} else {
				finalDescriptor = new ConfigXmlGenerator(actualCfgProperties).generateEmptyBatchConfigDescriptor();
			}

			// go ahead and get the tasks of the config descriptor
			ArrayList finalTasks = finalDescriptor.getTasks();

			// process the config template (if there is such)
			if (doesProcessConfigTemplate) {
				processCfgTemplate(actualCfgProperties, cfgTemplateDescriptor.getTasks(), finalTasks);
				// ...and process any existing "remove" tasks
				finalTasks = processRemoveTasks(finalTasks);
			}

			// apply the usecase template on top of the final tasks (if there is such and if this is not a local configuration)
			if (!this.isLocalConfiguration && usecaseTemplateFile.exists()) processUsecaseTemplate(usecaseTemplateFile, finalTasks);

			// Both files are written before the changes are applied, so they exist even if
			// applying fails.
			saveProperties(actualCfgProperties, templatePath + "config.input.properties");

			// assign the finally generated tasks to the descriptor
			finalDescriptor.setTasks(finalTasks);

			finalDescriptor.saveToFile(templatePath + "batchconfig.xml");	// put the final descriptor down to file

			// apply changes
			new BatchConfig(finalDescriptor, this.configurationManager.getConfigurationHandler()).go();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ConfiguratorException(e.getMessage());
		}

	}

	/*
	*
	* Assume given properties are those extracted out of config descriptor
	* Calculate and return actual config input properties (using system dependencies or other properties extracted
	* also from config template descriptor, then substitute possible parameters)
	*
	*/
	private Properties calculateActualCfgProperties(Properties templateCIProperties) throws Exception {

		String CFG_INPUT_SERVERS_COUNT		= "servers.count";
		String CFG_INPUT_SERVER_HEAP		= "server.heap.size";
		String CFG_INPUT_INIT_SERVER_HEAP	= "server.init.heap.size";
		String CFG_INPUT_SERVER_NEW_MEM		= "server.new.mem.size";
		String CFG_INPUT_SERVER_MAX_NEW_MEM	= "server.max.new.mem.size";
		String CFG_INPUT_DISPATCHER_HEAP	= "dispatcher.heap.size";	// dispatcher and services properties
		String CFG_INPUT_INIT_DISPATCHER_HEAP = "dispatcher.init.heap.size";
		String CFG_INPUT_DISPATCHER_NEW_MEM = "dispatcher.new.mem.size";
		String CFG_INPUT_DISPATCHER_MAX_NEW_MEM = "dispatcher.max.new.mem.size";
		String CFG_INPUT_BOOTSTRAP_HEAP		= "bootstrap.heap.size";

		// initialize the result here
		Properties result = new Properties();

		// load abstract Config Generator properties from resource
		InputStream abstractCfgInputStream = this.getClass().getResourceAsStream(ABSTRACT_CFG);
		// A missing resource makes loading fail with a generic exception, because
		// getResourceAsStream returns null in that case.
		Properties abstractCfgProperties = loadProperties(abstractCfgInputStream);
		abstractCfgInputStream.close();

		// (perhaps) put all additional properties in as well
		if (templateCIProperties != null) abstractCfgProperties.putAll(templateCIProperties);

		// process values that could be resolved by means of expression
		processExpression(abstractCfgProperties, result, CFG_INPUT_SERVERS_COUNT, "${NUMBER_SERVER_NODES}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_SERVER_HEAP, "${MAX_HEAP_SIZE}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_INIT_SERVER_HEAP, "${INIT_HEAP_SIZE}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_SERVER_NEW_MEM, "${NEW_MEM_SIZE}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_SERVER_MAX_NEW_MEM, "${MAX_NEW_MEM_SIZE}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_DISPATCHER_HEAP, "${MAX_HEAP_SIZE_DISPATCHER}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_INIT_DISPATCHER_HEAP, "${INIT_HEAP_SIZE_DISPATCHER}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_DISPATCHER_NEW_MEM, "${NEW_MEM_SIZE_DISPATCHER}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_DISPATCHER_MAX_NEW_MEM, "${MAX_NEW_MEM_SIZE_DISPATCHER}");
		processExpression(abstractCfgProperties, result, CFG_INPUT_BOOTSTRAP_HEAP, "${BOOTSTRAP_HEAP_SIZE}");

		// put all other properties (substituting all values)
		Enumeration abstractCfgKeys = abstractCfgProperties.keys();
		while (abstractCfgKeys.hasMoreElements()) {			// ...go through all abstract cfg input properties
			String abstractCfgKey = (String) abstractCfgKeys.nextElement();
			result.setProperty(abstractCfgKey,
				environment.substituteParams(abstractCfgProperties.getProperty(abstractCfgKey)));
		}

		return result;

	}

	// this method takes away cfgInputKey from the abstract properties,
	// parses out of it expression, add the appropriate [key, value] to the systemDependencies as well
	// as though to the actual config input properties
	private void processExpression(Properties abstractCfgProperties, Properties actualCfgProperties, String cfgInputKey, String parameterKey) throws Exception {
		// When the key is absent, nothing is written: no parameter is set in systemDependencies
		// and the loop below leaves the key out.
		String expression = abstractCfgProperties.getProperty(cfgInputKey);
		if (expression != null) {
			// The value is resolved once, then stored both under the parameter name (e.g.
			// "${MAX_HEAP_SIZE}") in systemDependencies and under the config key (e.g.
			// "server.heap.size") in the result.
			String value = environment.getValue(getRidOfExpression(expression));
			systemDependencies.setProperty(parameterKey, value);
			actualCfgProperties.setProperty(cfgInputKey, value);
			abstractCfgProperties.remove(cfgInputKey);
		}
	}

	/*
	*
	* Process given final tasks by taking into account their type and produce
	* array of "tasks to remove" that shall be removed from the system prior
	* to any changes
	*
	*/
	private ArrayList processRemoveTasks(ArrayList finalTasks) throws Exception {

		// A new list is returned and the input list is left unchanged. The caller must use the
		// returned list.
		ArrayList result = new ArrayList(11);	// the result of this method

		System.out.println("processing remove tasks ...");

		// process tasks in the final descriptor and add them to the final tasks list (excluding "ChangePassword" and "UploadFileTasks")
		for (int i=0; i<finalTasks.size(); i++) {
			Task task = (Task) finalTasks.get(i);
			// extract the task element name
			String elementName = task.getTaskProperties().getProperty("element.name", "UNKNOWN_ELEMENT");
			// process remove tasks
			if (task instanceof RemoveElementsTask) {
				// Each RemoveElementsTask is replaced by a RemoveElementsDBTask that carries the
				// same box number and sid.
				RemoveElementsTask removeElementsTask = (RemoveElementsTask) task;
				RemoveElementsDBTask removeElementsDBTask = new RemoveElementsDBTask();
				removeElementsDBTask.setBoxNumber(removeElementsTask.getBoxNumber());
				removeElementsDBTask.setSid(removeElementsTask.getSid());
				result.add(removeElementsDBTask);
			} else if (task instanceof ChangePasswordsTask || task instanceof UploadFileTask) {
				// don't do anything about them
			} else {
				// if this is a local configuration and the task relates to server or dispatcher, do not add it
				if (!this.isLocalConfiguration || (!elementName.equals(GLOBAL_DISPATCHER) && !elementName.equals(GLOBAL_SERVER))) {
					result.add(task);
				}
			}
		}

		System.out.println("processing remove tasks ... done");

		return result;

	}

	/*
	*
	* Process given config template tasks by taking into account their type as well as the
	* given actual config properties, then produce array of "final tasks" that shall be
	* perfored on the system in order to apply the configuration template
	*
	*/
	private void processCfgTemplate(Properties actualCfgProperties, ArrayList cfgTemplateTasks, ArrayList finalTasks) throws Exception {

		System.out.println("processing config template...");

		// extract "system.id" from actual props
		int systemId = Integer.parseInt(actualCfgProperties.getProperty("system.id"));
		// extract "box.number" from actual props
		String boxNumber = actualCfgProperties.getProperty("box.number");

		// create the portCalculator and get the "dispatcher id"
		PortsCalculator calculator = new PortsCalculator(systemId, boxNumber, GLOBAL_SERVER);
		// Ids get an "ID" prefix, e.g. a dispatcher id of 5 becomes "ID5".
		String dispatcherId = "ID" + calculator.getFirstDispatcherID();

		// create "server ids" array using the portCalculator
		ArrayList serverIdsInt = new ArrayList(11);
		ArrayList serverIds = new ArrayList();
		// The empty array means no ids are excluded, and the count comes from the resolved
		// "servers.count", e.g. "3" asks for three free ids.
		serverIdsInt = calculator.getFreeIds(new int[0], Integer.parseInt(actualCfgProperties.getProperty("servers.count")));
		for (int i=0; i<serverIdsInt.size(); i++) {
			serverIds.add("ID" + serverIdsInt.get(i).toString());
		}

		// process the config template tasks
		Iterator cfgTemplateTasksIterator = cfgTemplateTasks.iterator();
		while (cfgTemplateTasksIterator.hasNext()) {
			Task cfgTemplateTask = (Task) cfgTemplateTasksIterator.next();
			processTemplateTask(cfgTemplateTask, finalTasks, dispatcherId, serverIds);
		}

		System.out.println("processing config template...done");

	}

	/*
	*
	* Process given task, while giving the taskProperties a consideration and then put the correct task(s) to finalTasks array list
	*
	*/
	private void processTemplateTask(Task task, ArrayList finalTasks, String dispatcherId, ArrayList serverIds) throws Exception {

		String elementName = null;				// the element name
		// extract the "managerProperties" or "serviceProperties" and the element name
		PropertyMap propertyMap = null;
		if (task instanceof ChangeManagerPropsTask) {
			elementName = ((ChangeManagerPropsTask)task).getElementName();
			propertyMap = ((ChangeManagerPropsTask)task).getManagerProperties();
		} else if (task instanceof ChangeServicePropsTask) {
			elementName = ((ChangeServicePropsTask)task).getElementName();
			propertyMap = ((ChangeServicePropsTask)task).getServiceProperties();
		} else {
			// Template tasks that change neither manager nor service properties are dropped and
			// never reach the final tasks.
			return;	// the task to be process is something else than manager or service props, so exit
		}

		// process properties (evaluate possible expressions and substitutions)
		Iterator propertyKeys = propertyMap.keySet().iterator();
		while (propertyKeys.hasNext()) {					// ...go through all properties
			String propertyKey = (String) propertyKeys.next();
			Property property = (Property) propertyMap.get(propertyKey);
			// The PropertyMap is changed in place and not copied. For "$SERVER$" the same map
			// object is handed to every generated task, so all server tasks share one set of
			// resolved values.
			property.setDefaultValue(processValue(property.getDefaultValue()));
			property.setCustomValue(processValue(property.getCustomValue()));
		}

		// process the $DISPATCHER$ and $SERVER$ flags
		if (elementName.equals("$DISPATCHER$")) {
			// create appropriate record for dispatcher and add it into the final tasks
			processTask(task, finalTasks, dispatcherId, propertyMap);
		} else if (elementName.equals("$SERVER$")) {
			// iterate through all servers and create appropriate records for them and append them to the final tasks
			for (int i=0; i<serverIds.size(); i++) {
				processTask(task, finalTasks, (String)serverIds.get(i), propertyMap);
			}
		} else if (elementName.equals(GLOBAL_DISPATCHER) || elementName.equals(GLOBAL_SERVER)) {
			// create appropriate record for dispatcher/server (as per given) and add it into the final tasks
			processTask(task, finalTasks, elementName, propertyMap);
		}

	}

	// resolves EXPR[...] values as expressions and SUBST[...] values by parameter substitution; other values are kept
	private String processValue(String expression) throws Exception {
		String result = expression;
		if (result != null) {
			// Expression is tested before substitution, so a value matching both forms is treated
			// as an expression.
			if (isExpression(expression)) {
				result = environment.getValue(getRidOfExpression(expression));
			} else if (isSubstitution(expression)) {
				result = environment.substituteParams(getRidOfSubstitution(expression));
			}
		}
		return result;
	}

	// creates a copy of the given task for the given element and appends it to the final tasks
	private void processTask(Task task, ArrayList finalTasks, String elementName, PropertyMap propertyMap) throws Exception {
		if (task instanceof ChangeManagerPropsTask) {
			ChangeManagerPropsTask newTask = new ChangeManagerPropsTask();
			newTask.setElementName(elementName);
			newTask.setManagerName(((ChangeManagerPropsTask)task).getManagerName());
			newTask.setManagerProperties(propertyMap);
			finalTasks.add(newTask);
		} else {	// ChangeServicePropsTask
			ChangeServicePropsTask newTask = new ChangeServicePropsTask();
			newTask.setElementName(elementName);
			newTask.setServiceName(((ChangeServicePropsTask)task).getServiceName());
			newTask.setServiceProperties(propertyMap);
			finalTasks.add(newTask);
		}
	}

	/*
	*
	* Process given usecase template and append the generated tasks into the final tasks array list
	*
	*/
	private void processUsecaseTemplate(File usecaseTemplateFile, ArrayList finalTasks) throws Exception {
		
		System.out.println("processing use-case template ...");
		
		BatchConfigDescriptor usecaseDescriptor = BatchConfigDescriptor.loadFromFile(usecaseTemplateFile);
		ArrayList usecaseTasks = usecaseDescriptor.getTasks();

		Iterator usecaseTasksIterator = usecaseTasks.iterator();
		while (usecaseTasksIterator.hasNext()) {
			finalTasks.add(usecaseTasksIterator.next());
		}

		System.out.println("processing use-case template ... done");

	}

	private static boolean isSomething(String s, String prefix, String postfix) {
		// s must not be null. Callers check for null first.
		return (s.startsWith(prefix) && s.endsWith(postfix));
	}

	private static boolean isExpression(String s) {
		return isSomething(s, EXPRESSION_PREFIX, EXPRESSION_POSTFIX);
	}

	private static boolean isSubstitution(String s) {
		return isSomething(s, SUBSTITUTION_PREFIX, SUBSTITUTION_POSTFIX);
	}

	private static String getRidOf(String s, String prefix, String postfix) {
		String result = s;
		if (isSomething(s, prefix, postfix)) {
			// For example, "EXPR[a+b]" gives "a+b" and "EXPR[]" gives an empty string.
			result = s.substring(prefix.length(), s.length() - postfix.length());
		}
		return result;
	}

	private static String getRidOfExpression(String s) {
		return getRidOf(s, EXPRESSION_PREFIX, EXPRESSION_POSTFIX);
	}

	private static String getRidOfSubstitution(String s) {
		return getRidOf(s, SUBSTITUTION_PREFIX, SUBSTITUTION_POSTFIX);
	}

    // loads properties from given stream
    private static Properties loadProperties(InputStream propertiesStream) throws Exception {
        Properties properties = new Properties();
        try {
			properties.load(propertiesStream);
        } catch (Exception e) {
			// The original cause is discarded and only this fixed message is kept.
			throw new Exception("Error occurred while reading properties from stream");
        }
        return properties;
    }

    // save properties to given file
	private static void saveProperties(Properties props, String fileName) throws Exception {
		FileOutputStream fos = new FileOutputStream(fileName);
		// The file name is used as the header comment of the stored file.
		props.store(fos, fileName);
		fos.close();
	}

}
