/*
 * Shell command that prints the locking runtime's time statistics, in microseconds according to
 * its description. exec accepts only the -d/-detail flag. Any leftover entry or parse error prints
 * the usage text and stops. Otherwise it fetches the statistics entries and lets a shared
 * TimeStatisticsHelper format them, passing the detail flag through. Errors while fetching or
 * formatting go to displayException rather than out of the command.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.core.locking.TimeStatisticsHelper;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.locking.command.OptionParser;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command shows the time statistics of locking.
 */
public class DisplayTimeStatisticsCommand extends AbstractCommand {

  /**
   * One stateless-looking helper instance is shared by all executions of this command for
   * formatting.
   */
  private static final TimeStatisticsHelper HELPER = new TimeStatisticsHelper();
  
  private static final String NAME = "show_applocking_stat";
  private static final String DESCRIPTION = "Show statistics for the performance of Application Locking Service (in microseconds).";
  private static final String USAGE = new StringBuffer("Usage: " + NAME + " [options]").append("\n\n").append("where options include:").append("\n    ").append("-d -detail   For more detailed statistics").
      append("\n\n").toString();

  public DisplayTimeStatisticsCommand(AppLockingApplicationFrame appLockingApplicationFrame) {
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
      // Returns the non-flag entries. A non-empty result is turned into an exception so it takes
      // the same usage path as a parse failure.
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
      TimeStatisticsEntry[] timeStatisticsEntries = getLockingRuntime().getTimeStatisticsEntries();
      // The detail flag only changes how the helper formats the entries; the same entries are
      // fetched either way.
      out.println(HELPER.formatTimeStatisticsEntry(timeStatisticsEntries, detail.getValue()));
    } catch (Exception e) {
      displayException(out, e);
    }
  }

}
