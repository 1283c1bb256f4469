/*
 * Reads its settings from task properties and, in go, prints one requested piece of cluster
 * information. go fills a six-slot parameter array from the optional settings, opens the result
 * file or standard output, and matches the type against the TYPE_ constants. Default templates
 * come from the offline cluster factory and the instance count from Scanner. Every other known
 * type is passed to the shared console tool's getInfo, with its own code in slot 2. Failures are
 * logged rather than rethrown, and the result file is closed on every path.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.console.ConsoleConfigTool;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Prints one kind of information, chosen by type, to a file or to standard output.
 */
public class InformationTask extends Task {
	
	/**
	 * Keys read from the task properties: TYPE selects the information, FILE gives the optional
	 * result path, and the rest fill slots of the parameter array passed to the console tool.
	 */
	public static final String NAME    			 = "information";
	public static final String TYPE              = "info.type";
	public static final String FILE              = "result.file";
	public static final String IS_TEMPLATE       = "is.template";
	public static final String INSTANCE          = "instance";
	public static final String COMPONENT_NAME    = "component.name";
	public static final String PLATFORM_NAME     = "platform.name";
	public static final String VENDOR_NAME       = "vendor.name";
	
	/**
	 * Accepted values of the type key; each one selects exactly one branch in go.
	 */
	public static final String TYPE_DEF_TEMPL                 = "default.templates";
	public static final String TYPE_NUMBER_OF_INSTANCES       = "number.of.instances";
	public static final String TYPE_DEF_APPLICATION           = "application";
	public static final String TYPE_DEF_MANAGER               = "manager";
	public static final String TYPE_DEF_SERVICE               = "service";
	public static final String TYPE_SHARED_MEMORY             = "shared.table";
	public static final String TYPE_VM_ENVIRONMENT            = "vm.environment";
	public static final String TYPE_DEBUG_NODE                = "debug.node";
	public static final String TYPE_SERVER_NODES              = "server.nodes";
	public static final String TYPE_SAFE_MODE                 = "safe.mode";
	public static final String TYPE_VM_MEMORY                 = "vm.memory.parameters";
	public static final String TYPE_VM_SYSTEM                 = "vm.system.parameters";
	public static final String TYPE_VM_ADDITIONAL             = "vm.additional.parameters";
	public static final String TYPE_LOG_CONTROLLER            = "log.controller";
	public static final String TYPE_LOG_DESTINATION           = "log.destination";
	public static final String TYPE_LOG_FORMATTER             = "log.formatter";
	public static final String TYPE_FILTERS                   = "filters";
	
	/**
	 * Every setting stays null until set, and a null setting leaves its parameter slot empty.
	 */
	private String    type          = null;
	private String    file          = null;
	private String    isTemplate    = null;
	private String    instance      = null;
	private String    componentName = null;
	private String    platformName  = null;
	private String    vendorName    = null;
	private String [] allParameters;
	
	/**
	 * Static, so the console tool built on the first run, with that run's dbProperties, is reused
	 * by later tasks.
	 */
	private static ConsoleConfigTool consoleTool = null;
	
	public InformationTask() {
		super(NAME);
	}
	
	/**
	 * Only type and file are written back; the template, instance, component, platform and vendor
	 * settings read by setTaskProperties are not included in the result.
	 */
	public Properties getTaskProperties() {
		Properties result = new Properties();
		result.setProperty(TYPE, type);
		// The type must be non-null, since Properties rejects null values; the file is optional.
		if (file != null)
			result.setProperty(FILE, file);
		return result;
	}

	public void setTaskProperties(Properties taskProperties) {
		setType       (taskProperties.getProperty(TYPE));
		setFile       (taskProperties.getProperty(FILE));
		setIsTemplate (taskProperties.getProperty(IS_TEMPLATE));
		setInstance   (taskProperties.getProperty(INSTANCE));
		setComponentName(taskProperties.getProperty(COMPONENT_NAME));
		setPlatformName (taskProperties.getProperty(PLATFORM_NAME));
		setVendorName   (taskProperties.getProperty(VENDOR_NAME));
	}
	
	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting information task ..." , "ASJ.cft.000123");
		PrintStream out = null;		
		if(consoleTool == null) {
			consoleTool = new ConsoleConfigTool(dbProperties);
		}		
		// Index 2 holds the info kind and is filled per type below; unset slots stay null and are
		// passed on as such.
		allParameters = new String[6];		
		// Fixed slots: 0 is the template flag, 1 the instance, 3 the component, 4 the vendor and 5
		// the platform; the array is rebuilt on each run, so no value from an earlier run carries
		// over.
		if(isTemplate != null) {
			allParameters[0] = new String(this.isTemplate);
		}			
		if(instance != null) {
			allParameters[1] = new String(this.instance);
		}
		if(componentName != null) {
			allParameters[3] = new String(this.componentName);
		}
		if(vendorName != null) {
			allParameters[4] = new String(this.vendorName);
		}
		if(platformName != null) {
			allParameters[5] = new String(this.platformName);
		}		
		FileOutputStream fout = null;
		try {
			// The cluster factory is obtained before any output is opened, so if this call throws,
			// no result file is created or truncated.
			CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
			// Without a result file output goes to System.out, which is never closed.
			if (file == null) {
				out = System.out;
			} else {
				// An existing result file is truncated and overwritten, not appended to.
				fout = new FileOutputStream(file);
				out = new PrintStream(fout);
			}
			// Type matching ignores case; an unknown or null type prints nothing but still logs
			// success.
			if (TYPE_DEF_TEMPL.equalsIgnoreCase(type)) {
				// 20 lists the default templates
				String[] templates = factory.listIdentifiers(20);
				for (String template : templates) {
					out.println(template);
				}
			}
			// The separate ifs act as one switch: the type strings all differ even ignoring case,
			// so at most one branch runs.
			if (TYPE_NUMBER_OF_INSTANCES.equalsIgnoreCase(type)) {
				out.println("Number of Instances is: " + Scanner.getNumberOfInstances());			
			}
			// Each remaining type writes its own code into slot 2 and hands the whole array and
			// the stream to getInfo; for example "service" sends "2" together with whatever slots
			// 0, 1 and 3 to 5 were given above.
			if (TYPE_DEF_MANAGER.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(1);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_DEF_APPLICATION.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(3);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_DEF_SERVICE.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(2);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_DEBUG_NODE.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(6);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_SERVER_NODES.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(7);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_VM_ENVIRONMENT.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(5);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_VM_MEMORY.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(9);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_VM_SYSTEM.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(10);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_VM_ADDITIONAL.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(11);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_SHARED_MEMORY.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(4);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_SAFE_MODE.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(8);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_LOG_CONTROLLER.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(12);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_LOG_DESTINATION.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(13);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_LOG_FORMATTER.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(14);
				consoleTool.getInfo(allParameters, out);
			}
			if (TYPE_FILTERS.equalsIgnoreCase(type)) {
				allParameters[2] = Integer.toString(15);
				consoleTool.getInfo(allParameters, out);
			}							
			// The file is closed here on success; if an earlier step throws, the finally block
			// closes it.
			if (fout != null) {
				// The finally block closes the stream again, which has no effect once it is
				// already closed.
				fout.close();
			}
			Logger.logInfo("Information task completed." , "ASJ.cft.000124");
		} catch (Exception e) {
			Logger.logError("Information task failed." , "ASJ.cft.000125", e);
		} finally {
			if (fout != null) {
				try {
					// A close failure here is ignored; the main error, if there was one, has
					// already been logged above.
					fout.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * The setters only store the value without checking it; it takes effect on the next call to
	 * go.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setFile(String file) {
		this.file = file;
	}
	
	public void setIsTemplate(String isTemplate) {
		this.isTemplate = isTemplate;
	}
	
	public void setInstance(String instance) {
		this.instance = instance;
	}
	
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}	
	
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
}
