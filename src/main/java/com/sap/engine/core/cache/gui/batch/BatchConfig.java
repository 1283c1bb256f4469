/*
 * Runs a list of batch tasks against one configuration handler. The task list and database
 * properties come from a descriptor, or from the setters. `go()` builds a handler from the
 * database properties only when `setCfgHandler` has not supplied one. It then calls each task's
 * `go` in list order, passing this object as the `Environment`, so every task shares the same
 * handler. A failing task ends the loop, and later tasks do not run. `main` loads the descriptor
 * from the XML path in `args[0]`. It exits with status 1 if loading or running fails, and 0 on
 * success.
 */
package com.sap.engine.core.cache.gui.batch;

import com.sap.engine.core.cache.gui.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.core.cache.gui.lib.Utilities;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This class takes the Java configuration equivalent of TaskManager and execute its tasks.
 * 
 */
public final class BatchConfig implements Environment {

	private Properties dbProperties;
	private ArrayList tasks;

	private ConfigurationHandlerExtension cfgHandler;

	public BatchConfig() {
	}

	public BatchConfig(BatchConfigDescriptor data) {
		dbProperties = data.getDbProperties();
		tasks = data.getTasks();
	}

	public void go() throws Exception {
		if (cfgHandler == null) {
			// The bootstrap handler is cast to the extension interface because
			// `Environment.getCfgHandler` promises that type to tasks.
			cfgHandler = (ConfigurationHandlerExtension) new ConfigurationManagerBootstrapImpl(dbProperties).getConfigurationHandler();
		}
		
		// The task list must be set, by the descriptor constructor or `setTasks`, before this loop
		// runs.
		for (int i = 0; i < tasks.size(); i++) {
			Task task = (Task) tasks.get(i);
			task.go(this);
		}
	}
	
	public void setCfgHandler(ConfigurationHandler cfgHandler) {
		// The handler passed in must also implement `ConfigurationHandlerExtension`, or this cast
		// throws `ClassCastException`.
		this.cfgHandler = (ConfigurationHandlerExtension) cfgHandler;
	}

	public void setTasks(ArrayList tasks) {
		this.tasks = tasks;
	}

	public void setDBProperties(Properties dbProperties) {
		this.dbProperties = dbProperties;
	}

	public ConfigurationHandlerExtension getCfgHandler() {
		return cfgHandler;
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			BatchConfigDescriptor configuration = null;

			String configXmlFileName = args[0];

			try {
				configuration = BatchConfigDescriptor.loadFromFile(configXmlFileName);
			} catch (Exception e) {
				System.out.println("Error occurred while loading BatchConfig " + configXmlFileName + " definition file.");
				Utilities.processDebugMode(e);
				System.exit(1);
			}
			try {
				BatchConfig batchConfig = new BatchConfig(configuration);
				batchConfig.go();
			} catch (Exception e) {
				System.out.println("Error occurred while batch processing.");
				e.printStackTrace();
				System.exit(1);
			}

			System.exit(0);
		} else {
			System.out.println("\nSAP J2EE Engine Cache Batch Configuration utility.\n\nUsage: BatchConfig <batch_config_xml>");
		}
	}
}
