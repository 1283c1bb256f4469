package com.sap.engine.core.cache.gui.batch.tasks;

import com.sap.engine.core.cache.gui.Constants;
import com.sap.engine.core.cache.gui.batch.Environment;
import com.sap.engine.core.cache.gui.batch.Task;
import com.sap.engine.core.cache.gui.batch.TaskException;
import com.sap.engine.core.cache.gui.batch.TaskUtilities;
import com.sap.engine.core.configuration.impl.addons.processors.CacheConfigurationProcessor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Replaces a cache configuration (a template's, the custom global's or an application's) with the
 * one of a cache-configuration XML file, as the tool's "Export XML" writes it. The configuration is
 * written by the kernel's cache configuration processor, the same that deploys cache-configuration.xml.
 */
public final class ImportCfgXmlTask implements Task {

	private static final String NAME = "import.cfg.xml";

	private static final String CFG_PATH = "cfg.path";
	private static final String XML_FILE_NAME = "xml.file.name";

	/**
	 * The path of the cache configuration itself (its root, ending in cache-configuration).
	 */
	private String cfgPath;
	private String xmlFileName;

	public Task newInstance() {
		return new ImportCfgXmlTask();
	}

	public String getName() {
		return NAME;
	}

	public String getUniqueName() {
		return NAME + ":" + cfgPath;
	}

	/**
	 * A later import into the same configuration replaces this one.
	 */
	public void mergeTask(Task task) {
		xmlFileName = ((ImportCfgXmlTask) task).xmlFileName;
	}

	public Properties getTaskProperties() {
		Properties result = new Properties();
		result.setProperty(CFG_PATH, cfgPath);
		result.setProperty(XML_FILE_NAME, xmlFileName);
		return result;
	}

	public void setTaskProperties(Properties properties) {
		cfgPath = properties.getProperty(CFG_PATH);
		xmlFileName = properties.getProperty(XML_FILE_NAME);
	}

	/**
	 * Writes the file's configuration in place of the configuration at cfgPath and commits. An
	 * application's regions take their _PARENT from the regions of the custom global, as the
	 * Scanner reads them.
	 */
	public void go(Environment env) throws TaskException {
		ConfigurationHandler handler = env.getCfgHandler();
		int slash = cfgPath.lastIndexOf(Constants.CFG_SEPARATOR);
		try {
			InputStream input = new FileInputStream(xmlFileName);
			try {
				Configuration parent = handler.openConfiguration(cfgPath.substring(0, slash), ConfigurationHandler.WRITE_ACCESS);
				Configuration inheritFrom = null;
				if (cfgPath.startsWith(Constants.CFG_VENDORS_PATH + Constants.CFG_SEPARATOR)) {
					inheritFrom = handler.openConfiguration(Constants.CFG_CUSTOM_GLOBAL_PATH + Constants.CFG_SEPARATOR + Constants.CFG_CLUSTER_CACHE_PATH
							+ Constants.CFG_SEPARATOR + Constants.CFG_CACHE_REGIONS, ConfigurationHandler.READ_ACCESS);
				}
				new CacheConfigurationProcessor()._write(input, parent, inheritFrom, cfgPath, NAME, true);
				handler.commit();
			} catch (Exception e) {
				handler.rollback();
				throw e;
			} finally {
				input.close();
				handler.closeAllConfigurations();
			}
		} catch (Exception e) {
			throw new TaskException(TaskUtilities.makeErrorMessage(NAME, "Cannot import " + xmlFileName + " into " + cfgPath + ": " + e));
		}
		TaskUtilities.printMessage(NAME, "Imported " + xmlFileName + " into " + cfgPath + ".");
	}

	public void setCfgPath(String cfgPath) {
		this.cfgPath = cfgPath;
	}

	public void setXmlFileName(String xmlFileName) {
		this.xmlFileName = xmlFileName;
	}
}
