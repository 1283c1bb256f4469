/*
 * Shell command that switches on time statistics in the locking runtime of the current node. It
 * takes no arguments: any leftover entry or parse failure prints the usage text and stops. On
 * success it prints "... done", and failures from the runtime are reported through
 * displayException.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.locking.command.OptionParser;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command enables the time statistics of the locking service
 * on the current node. 
 */
public class EnableTimeStatisticsCommand extends AbstractCommand {
  
  private static final String NAME = "enable_applocking_stat";
  private static final String DESCRIPTION = "Enables the time statistics on current node";
  private static final String USAGE = new StringBuffer("Usage: " + NAME).append("\n").toString();

  public EnableTimeStatisticsCommand(AppLockingApplicationFrame appLockingApplicationFrame) {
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
    OptionParser.Option[] flags = new OptionParser.Option[] {};
    try {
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
      // "... done" is printed only after this call returns normally. An exception skips it and is
      // shown through displayException.
      getLockingRuntime().enableTimeStatistics();
      out.println("... done");
    } catch (Exception e) {
      displayException(out, e);
    }

  }

}
