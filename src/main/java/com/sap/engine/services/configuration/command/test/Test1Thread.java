/*
 * Stress loop that runs until killed. Each pass creates four sub-configurations under test/test1
 * and test/test2, commits, reads the parents' entries, deletes the four, commits, and reads again.
 * Names come from a counter shared by all instances, so concurrent threads never create the same
 * name. Any error ends the thread and is written to a log shared by all instances.
 */
package com.sap.engine.services.configuration.command.test;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class Test1Thread extends TestThread {

  /**
   * Shared by all instances and guarded by monitor; it starts at Long.MIN_VALUE, so the first name
   * is like "0_Test1Thread_-9223372036854775808".
   */
  static long id = Long.MIN_VALUE;
  static Object monitor = new Object();
  static PrintStream out;

  private static long nextId() {
    synchronized(monitor) {
      return id++;
    }
  }

  /**
   * Opens log.txt once for all instances and returns early on later calls; if the file cannot be
   * opened, the log falls back to System.err.
   */
  private void initLog() {
    synchronized(monitor) {
      if(out != null)
        return;
      try {
        out = new PrintStream(new FileOutputStream("log.txt"));
      } catch(Exception e) {
        e.printStackTrace();
        out = System.err;
      }
    }
  }

  private volatile boolean stop = false;

  public Test1Thread(ConfigurationHandlerFactory factory, String name, String[] params) {
    super(factory, name, params);
  }

  public void kill() {
    stop = true;
  }

  public void run() {
    initLog();
    ConfigurationHandler ch = null;
    try {
    ch = getFactory().getConfigurationHandler();

    while(!stop) {
      String test1_sub_name = getName() + "_" + new Long(nextId()).toString();
      // a second id is drawn but not used
      nextId();

      Configuration test1_sub = ch.createSubConfiguration("test/test1/" + test1_sub_name);
      Configuration test2_sub = ch.createSubConfiguration("test/test2/" + test1_sub_name);
      // Each parent also gets a twin child whose name adds a leading asterisk.
      Configuration test1_sub_x = ch.createSubConfiguration("test/test1/*" + test1_sub_name);
      Configuration test2_sub_x = ch.createSubConfiguration("test/test2/*" + test1_sub_name);
      ch.commit();
      // Results are discarded and failures ignored; these reads only exercise the parents while
      // other threads change them.
      try {
        Configuration temp = ch.openConfiguration("test/test1", 0);
        temp.getAllConfigEntries();
      } catch(Exception e) {
      }
      try {
        Configuration temp = ch.openConfiguration("test/test2", 0);
        temp.getAllConfigEntries();
      } catch(Exception e) {
      }

      test1_sub.deleteConfiguration();
      test2_sub.deleteConfiguration();
      test1_sub_x.deleteConfiguration();
      test2_sub_x.deleteConfiguration();
      ch.commit();

      // Closing after each commit keeps opened configurations from piling up across passes.
      ch.closeAllConfigurations();
      try {
        Configuration temp = ch.openConfiguration("test/test1", 0);
        temp.getAllConfigEntries();
      } catch(Exception e) {
      }
      try {
        Configuration temp = ch.openConfiguration("test/test2", 0);
        temp.getAllConfigEntries();
      } catch(Exception e) {
      }
      ch.closeAllConfigurations();
      }
    } catch(Throwable t) {
    t.printStackTrace(out);
    try {
    ch.closeAllConfigurations();
    } catch(Exception e) {
    e.printStackTrace(out);
    }
    }
  }
}
