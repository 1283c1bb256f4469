/*
 * Deletes one instance's sub-configuration under "cluster_config/system/instances". The instance
 * is named either directly by instance id or by a box number and system id, from which Calculator
 * derives the id. An explicit id takes precedence. go commits the deletion, rolls back on a
 * configuration error, and closes the opened configuration in every case.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchConstants;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Properties;

public final class RemoveInstanceTask extends Task implements ScannerConstants, BatchConstants {
	public static final String NAME = "remove.instance";
	private String instanceID;
	private Integer sid;
	private String boxNumber;

	public RemoveInstanceTask() {
		super(NAME);
	}

	public Properties getTaskProperties() {
		final Properties props = new Properties();
		Util.setProperty(props, "instance.id", this.instanceID);
		Util.setIntegerProperty(props, "instance.system.id", this.sid);
		Util.setProperty(props, "instance.box.number", this.boxNumber);
		return props;
	}

	public void setTaskProperties(final Properties taskProperties) {
		// Box number and system id are read first, then the explicit instance id; go uses the id
		// when it is not null and only otherwise derives one from box number and system id.
		setInstanceID(taskProperties.getProperty("instance.box.number"), Util.getIntegerProperty(taskProperties,
				"instance.system.id"));
		this.instanceID = taskProperties.getProperty("instance.id");
	}

	public void go(final ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting remove instance task ...", "ASJ.cft.000149");
		try {
			final ConfigurationHandler cfgHandler = cfgFactory.getConfigurationHandler();

			final String prefix = this.instanceID != null ? this.instanceID : Calculator.getInstanceID(this.boxNumber, this.sid
					.intValue());

			final Configuration instancesCfg = cfgHandler.openConfiguration("cluster_config/system/instances", 1);
			try {
				// An absent instance is not an error: nothing is deleted and the commit still
				// runs.
				if (instancesCfg.existsSubConfiguration(prefix)) {
					instancesCfg.deleteConfiguration(prefix);
				}

				cfgHandler.commit();
			}
			catch (final ConfigurationException e) {
				// Rolls back the pending deletion and rethrows, so the outer handler logs the
				// error after the finally block closes the configuration.
				cfgHandler.rollback();
				throw e;
			}
			finally {
				// The configuration is closed whether or not an exception was thrown.
				cfgHandler.closeConfiguration(instancesCfg);
			}

			Logger.logInfo("Remove instance task completed.", "ASJ.cft.000150");
		}
		catch (final NameNotFoundException nnfe) {
			Logger.logInfo("Instance doesn't exist.", "ASJ.cft.000151");
		}
		catch (final ConfigurationException ce) {
			Logger.logError("Error occurred while working with Configuration.", "ASJ.cft.000152", ce);
		}
	}

	public void setInstanceID(final String instanceID) {
		this.instanceID = instanceID;
	}

	/**
	 * Sets only the box number and system id; instanceID keeps its value, so an id set earlier
	 * still wins in go.
	 */
	public void setInstanceID(final String boxNumber, final Integer sid) {
		this.boxNumber = boxNumber;
		this.sid = sid;
	}
}
