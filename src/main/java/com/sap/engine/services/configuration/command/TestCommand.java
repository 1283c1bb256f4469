/*
 * Shell command that starts and stops named groups of configuration test threads. exec requires at
 * least three arguments and passes any further ones to doTests. doTests keeps one Test per name in
 * m_runningTests: start builds the Test from the named class and launches its threads, and stop
 * asks them to end and forgets the name. A name can be started again only after it has been
 * stopped.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.command.test.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

public class TestCommand extends AbstractCommand {

  private ConfigurationHandlerFactoryExtension m_factory = null;
  /**
   * Keyed by the test class name as typed, with one entry per running test.
   */
  private Hashtable m_runningTests = new Hashtable();

  private static final String NAME = "test";
  private static final String DESCRIPTION = "Shows information about the current cache state";
  private static final String USAGE =
    "Usage: test name (start|stop) number_of_threads\n" +
    "where name is the name of the test class which must be located in com.sap.engine.services.configuration.command.test\n";

  public TestCommand(ConfigurationRuntimeInterface configurationRuntime) {
    super(configurationRuntime);
    // The factory is fetched once and shared by every thread of every test this command starts.
    m_factory = getConfigurationRuntime().getConfigurationContext();
  }

  public String getName() {
    return NAME;
  }

  public String getDescription() {
    return DESCRIPTION;
  }

  public String getUsage() {
    return USAGE;
  }

  public void exec(Environment environment, InputStream in, OutputStream out, String[] args) {
    PrintStream ps = new PrintStream(out);

    if(args.length < 3) {
      ps.println(getUsage());
      return;
    }

    // Arguments after the first three become the test parameters: for "ReaderThread start 2 a b"
    // the name is ReaderThread, the command is start, there are 2 threads and params is {"a",
    // "b"}; with exactly three arguments the array is empty.
    String[] tstParams = new String[args.length - 3];
    for(int i = 0; i < args.length - 3; i++) {
      tstParams[i] = args[i+3];
    }
    doTests(ps, args[0], args[1], Integer.parseInt(args[2]), tstParams);
  }

  private void doTests(PrintStream out, String name, String cmd, int num, String[] params) {
    if(cmd.equals("start")) {
      if(m_runningTests.containsKey(name)) {
        out.println(name + " already running !!!");
      } else {
        try {
          Test test = new Test(name, num, params, m_factory);
          // The test is registered before its threads start; if starting fails part way, the name is
          // unregistered again below.
          m_runningTests.put(name, test);
          test.runTests(out);
          out.println(name + " started");
        } catch(Throwable e) {
          Test failed = (Test) m_runningTests.remove(name);
          if(failed != null) {
            failed.stopTests();
          }
          out.println(name + " could not be started: " + e);
          e.printStackTrace(out);
        }
      }
    } else if(cmd.equals("stop")) {
      Test test = (Test) m_runningTests.get(name);
      if(test == null) {
        out.println(name + " not running !!!");
      } else {
        // stopTests only signals the threads, which end after their current pass, so the name is
        // freed before they have all exited.
        test.stopTests();
        m_runningTests.remove(name);
        out.println(name + " stopped!");
      }
    } else {
      out.println(getUsage());
    }
  }
}
