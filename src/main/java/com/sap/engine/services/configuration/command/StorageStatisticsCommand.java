/*
 * Implements the storage_statistics shell command, which prints the database connection pool
 * figures reported by the configuration Controller. exec ignores params and the input stream and
 * fetches the statistics array once. It prints the first four slots as total, busy, idle and peak
 * connection counts, and reports any exception through displayException.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Usage: storage_statistics
 */
public class StorageStatisticsCommand extends AbstractCommand {

  private static final String NAME = "storage_statistics";
  private static final String DESCRIPTION = "Displays the number of connections " +
                                            "in the database connection pool of " +
                                            "the ConfigurationManager.";
  private static final String USAGE = "Usage: storage_statistics";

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

  public void exec(Environment env, InputStream input, OutputStream output,
      String[] params) {
    PrintStream out = new PrintStream(output);
    Controller controller = null;

    try {
      // The controller is fetched from the runtime context on each call rather than cached in a
      // field.
      controller = getConfigurationRuntime().getConfigurationContext().getConfigurationController();
      int[] stats = controller.getDBPoolStatistics();

      out.println();
      out.println("Database connections pooled by ConfigurationManager:");
      // Slot meaning is fixed by position (0 total, 1 busy, 2 idle, 3 peak); if the array were
      // shorter, the index error would be caught below and reported like any other failure.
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
