/*
 * Shell command that resets the locking runtime's time statistics. exec parses the arguments,
 * prints the usage text on any leftover entry or parse failure, and otherwise calls
 * resetTimeStatistics. It prints "... done" on success and passes any exception from the runtime
 * to displayException, so the shell never sees it thrown.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.frame.core.locking.TimeStatisticsHelper;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.locking.command.OptionParser;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This is command to reset the time statistics of locking.
 */
public class ResetTimeStatisticsCommand extends AbstractCommand {
  
  private static final TimeStatisticsHelper HELPER = new TimeStatisticsHelper();

  private static final String NAME = "reset_applocking_stat";
  private static final String DESCRIPTION = "Resets the statistics for the performance of Application Locking Service.";
  private static final String USAGE = new StringBuffer("Usage: " + NAME).append("\n").toString();

  public ResetTimeStatisticsCommand(AppLockingApplicationFrame appLockingApplicationFrame) {
    super(appLockingApplicationFrame);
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

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    //Parse parameters
    OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
    OptionParser.Option[] flags = new OptionParser.Option[] { detail };
    try {
      // Returns the entries that are not flags. Any entry, or an exception from parse, ends the
      // command with the usage text before anything is reset.
      String[] paramEntries = OptionParser.parse(params, flags);
      //check if some parameter value was set
      if (paramEntries.length > 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0006");
      }
    } catch (Exception e) {
      //print usage of command
      out.println("Syntax error in command " + getName());
      out.println(getUsage());
      return;
    }
    //execute command
    try {
      // The reset happens before "... done" is printed, so the message confirms that the call
      // returned normally.
      getLockingRuntime().resetTimeStatistics();
      out.println("... done");
    } catch (Exception e) {
      displayException(out, e);
    }
  }

}
