/*
 * Prints statistics of the configuration manager's database connection pool. exec asks the
 * runtime's controller for an int array and labels its first four slots as total, busy, idle and
 * peak connection counts. Any exception, including a failed controller lookup, is handed to
 * displayException from the base class. The command keeps no state between calls.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class StorageStatisticsCommand extends AbstractCommand {

	private static final String NAME = "cfg_storage";
	private static final String DESCRIPTION = "Displays the number of connections in the database connection pool " +
			"of the ConfigurationManager.";	
	private static final String USAGE = "Usage: cfg_storage";

	public StorageStatisticsCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
		super(configurationRuntimeInterface);
	}

	public final String getName() {
		return NAME;
	}	

	public final String getUsage() {
		return USAGE;
	}

	public final String getDescription() {
		return DESCRIPTION;
	}

	public void exec(InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os, true);
		try {
			Controller controller = getConfigurationRuntime().getConfigurationContext().getConfigurationController();
			// Slots are read by fixed index, 0 to 3, in the order total, busy, idle, peak.
			int stats[] = controller.getDBPoolStatistics();
			out.println();
			out.println("Database connections pooled by ConfigurationManager:");
			out.println("Total connections: " + stats[0]);
			out.println("Busy connections: " + stats[1]);
			out.println("Idle connections: " + stats[2]);
			out.println("Peak of used connections: " + stats[3]);
			out.println();
		} catch (Exception e) {
			displayException(out, e);
		}
	}
}
