package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Shell command that prints configuration manager statistics, either since server startup or since
 * the last reset, and can take a reset snapshot.
 */
public class ConfigurationStatisticCommand implements CMCommand {

  private static final String GROUP = "configuration";
  private static final String NAME = "cfg_statistics";

  /**
   * Usage text is built once in the static block and shared by all instances.
   */
  private static StringBuffer m_usageBuffer = new StringBuffer();
  /**
   * Static, so the mode chosen by one call carries over to every instance and every later call
   * until the next successful parse.
   */
  private static byte m_mode = 0; // SHOW_SINCE_STARTUP
  private static final byte SHOW_SINCE_STARTUP = 0;
  private static final byte SHOW_SINCE_RESET = 1;
  private static final byte RESET = 2;

  /**
   * Null until the first reset; showStatisticsSinceReset() falls back to the startup view while it
   * is null.
   */
  private static Date m_lastResetDate = null;
  /**
   * Set when this class is initialized, so the "since startup" header shows that moment.
   */
  private static final Date m_startupDate = new Date(); 

  // bitte immer gleich die Größe richtig einstellen
  // ACHTUNG: Werte immer verändern bei Erweiterung der Funktionalität !!!!!
  private static long[] m_statistics = new long[15];

  private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;
  private ConfigManagementInterface m_cfgMgmtInterface = null;
  
  private PrintStream m_globalOut = null;
  
  static {
    m_usageBuffer.append("Enables statistic functionality of the configuration manager." + "\n");
    m_usageBuffer.append("\n");
    m_usageBuffer.append("Usage: CFG_STATISTICS <-since s|r>" + "\n");
    m_usageBuffer.append("                      <-r>" + "\n");
    m_usageBuffer.append("\n");
    m_usageBuffer.append(" <-since r[eset]|s[tartup]>       - Shows the configuration statistics of the server node since" + 
                         "\n");
    m_usageBuffer.append("                                    the last reset of the statistics or since the last startup" + 
                         "\n");
    m_usageBuffer.append(" <-r[eset]>                       - Resets the current statistics" + "\n");
  } 
  
  
  public ConfigurationStatisticCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
    m_configurationRuntimeInterface = configurationRuntimeInterface;
  }
  
  @Override
  public void exec(InputStream input, OutputStream output, String[] args) {
    // The mode and the statistics are static, so calls on all instances run one at a time.
    synchronized (ConfigurationStatisticCommand.class) {
      execLocked(input, output, args);
    }
  }

  private void execLocked(InputStream input, OutputStream output, String[] args) {
    // A new autoflushing stream is created on each call and stored in a field; calls run one at a
    // time, so each keeps its own output target.
    m_globalOut = new PrintStream(output, true);
    if (!parseArgs(args)) {
      m_globalOut.println(m_usageBuffer.toString());
      return;
    }
    
    // The management interface is looked up lazily on the first valid call and kept; if the lookup
    // fails it stays null and is tried again next time.
    if (m_cfgMgmtInterface == null) {
      try {
        m_cfgMgmtInterface = m_configurationRuntimeInterface.
                                getConfigurationContext().
                                getConfigurationController().getConfigManagementInterface();
      } catch(ConfigurationException ce) {
        // The failure is printed and the selected mode is not run.
        ce.printStackTrace(m_globalOut);
        return;
      }
    }
    
    if (m_mode == SHOW_SINCE_STARTUP) {
      showStatisticsSinceStartup();
    } else if (m_mode == SHOW_SINCE_RESET) {
      showStatisticsSinceReset();
    } else if (m_mode == RESET) {
      reset();
    }    
  } 

  
  /*
   * Example Output:
   *
   *  Accumulated statistics since the last startup of the server (<startup date>):
   *
   *  Number of all commits since startup                            : 9
   *  Time of all commits since startup                              : 274 ms
   *  Number of requests for an open configuration                   : 8
   *  Number of open configurations for read access                  : 7
   *  Number of open configurations for write access                 : 1
   *  Number of open configurations for write access that were locked: 0
   *  Number of requests to read a configuration
   *     read from the cache                                         : 35
   *     read from the database                                      : 14
   *     total (cache+db)                                            : 49
   *  Asynchronous events
   *     waiting to be processed in the queue                        : 0
   *     processed                                                   : 0
   *     timed out                                                   : 0
   *  Number of requests to beforeCompletion                         : 0
   *  Time of all beforeCompletion requests                          : 0 ms
   *  Number of requests to afterCompletion                          : 0
   *  Time of all afterCompletion requests                           : 0 ms
   */
  private void showStatisticsSinceStartup() {
    // All values come straight from the cumulative counters, with no subtraction of the reset
    // snapshot.
    try {
      m_globalOut.println("\n" + "Accumulated statistics since the last startup of the server (" +
                          m_startupDate + "):" + "\n");
      m_globalOut.println("Number of all commits since startup                            : " +
                          m_cfgMgmtInterface.getAccNrOfCommits());
      m_globalOut.println("Time of all commits since startup                              : " +
                          m_cfgMgmtInterface.getAccCommitTime() + " ms");
      m_globalOut.println("Number of requests for an open configuration                   : " +
                          m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests());
      m_globalOut.println("Number of open configurations for read access                  : " +
                          m_cfgMgmtInterface.getAccNrOpenForRead());
      m_globalOut.println("Number of open configurations for write access                 : " +
                          m_cfgMgmtInterface.getAccNrOpenForWrite());
      m_globalOut.println("Number of open configurations for write access that were locked: " +
                          m_cfgMgmtInterface.getAccNrLockedOpenForWrite());
      m_globalOut.println("Number of requests to read a configuration");
      m_globalOut.println("   read from the cache                                         : " +
                          m_cfgMgmtInterface.getAccNrOfCacheRequests());
      // The database reads are not a counter of their own: total requests minus cache requests,
      // for example 49 - 35 = 14.
      m_globalOut.println("   read from the database                                      : " +
                          (m_cfgMgmtInterface.getAccNrOfRequests() - m_cfgMgmtInterface.getAccNrOfCacheRequests()));
      m_globalOut.println("   total (cache+db)                                            : " +
                          m_cfgMgmtInterface.getAccNrOfRequests());
      m_globalOut.println("Asynchronous events");
      m_globalOut.println("   waiting to be processed in the queue                        : " +
                          m_cfgMgmtInterface.getEventQueueSize());
      m_globalOut.println("   processed                                                   : " +
                          m_cfgMgmtInterface.getNumberOfSuccessfullyProcessedEvents());
      m_globalOut.println("   timed out                                                   : " +
                          m_cfgMgmtInterface.getNumberOfTimedOutEvents());
      m_globalOut.println("Number of requests to beforeCompletion                         : " +
                          m_cfgMgmtInterface.getAccNrOfBeforeCompletion());
      m_globalOut.println("Time of all beforeCompletion requests                          : " +
                          m_cfgMgmtInterface.getBeforeCompletionTime() + " ms");
      m_globalOut.println("Number of requests to afterCompletion                          : " +
                          m_cfgMgmtInterface.getAccNrOfAfterCompletion());
      m_globalOut.println("Time of all afterCompletion requests                           : " +
                          m_cfgMgmtInterface.getAfterCompletionTime() + " ms");
    } catch (ConfigurationException ce) {
      ce.printStackTrace(m_globalOut);
    }
  }
  
  
  /*
   * Example Output:
   *
   * Accumulated statistics since the last reset (<reset date>):
   *
   * Number of all commits since reset                              : 0
   * Time of all commits since reset                                : 0 ms
   * Number of requests for an open configuration                   : 0
   * Number of open configurations for read access                  : 0
   * Number of open configurations for write access                 : 0
   * Number of open configurations for write access that were locked: 0
   * Number of requests to read a configuration
   *    read from the cache                                         : 0
   *    read from the database                                      : 0
   *    total (cache+db)                                            : 0
   * Asynchronous events
   *    waiting to be processed in the queue                        : 0
   *    processed                                                   : 0
   *    timed out                                                   : 0
   * Number of requests to beforeCompletion                         : 0
   * Time of all beforeCompletion requests                          : 0 ms
   * Number of requests to afterCompletion                          : 0
   * Time of all afterCompletion requests                           : 0 ms
   */
  private void showStatisticsSinceReset() {
    // Without a snapshot the differences below would only repeat the raw totals, so the startup
    // report is shown with a warning.
    if (m_lastResetDate == null) {
      m_globalOut.println("\n" + "Warning: The statistics have not been reset yet. " + 
                          "Showing startup statistics..." + "\n");
      showStatisticsSinceStartup();
    } else {
      try {
        m_globalOut.println("\n" + "Accumulated statistics since the last reset (" + 
                            m_lastResetDate + "):" + "\n");
        // Each value is the current counter minus the snapshot from reset(); the index has to
        // match the slot reset() wrote for that getter, e.g. commit count uses slot 1 and commit
        // time slot 0.
        m_globalOut.println("Number of all commits since reset                              : " +
                            (m_cfgMgmtInterface.getAccNrOfCommits() - m_statistics[1]));
        m_globalOut.println("Time of all commits since reset                                : " +
                            (m_cfgMgmtInterface.getAccCommitTime() - m_statistics[0]) + " ms");
        m_globalOut.println("Number of requests for an open configuration                   : " +
                            (m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests() - m_statistics[2]));
        m_globalOut.println("Number of open configurations for read access                  : " +
                            (m_cfgMgmtInterface.getAccNrOpenForRead() - m_statistics[3]));
        m_globalOut.println("Number of open configurations for write access                 : " +
                            (m_cfgMgmtInterface.getAccNrOpenForWrite() - m_statistics[4]));
        m_globalOut.println("Number of open configurations for write access that were locked: " +
                            (m_cfgMgmtInterface.getAccNrLockedOpenForWrite() - m_statistics[5]));
        m_globalOut.println("Number of requests to read a configuration");
        m_globalOut.println("   read from the cache                                         : " +
                            (m_cfgMgmtInterface.getAccNrOfCacheRequests() - m_statistics[7]));
        // all requests include the cache reads, so only the cache requests are subtracted
        m_globalOut.println("   read from the database                                      : " +
                            ((m_cfgMgmtInterface.getAccNrOfRequests() - m_statistics[6]) -
                            (m_cfgMgmtInterface.getAccNrOfCacheRequests() - m_statistics[7])) );
        // For example, totals of 49 and snapshots of 40 give 9 requests since the reset.
        m_globalOut.println("   total (cache+db)                                            : " +
                            (m_cfgMgmtInterface.getAccNrOfRequests() - m_statistics[6]));
        m_globalOut.println("Asynchronous events");
        // The queue size is a current level, not a running total, so it is shown as it is now.
        m_globalOut.println("   waiting to be processed in the queue                        : " +
                            m_cfgMgmtInterface.getEventQueueSize());
        m_globalOut.println("   processed                                                   : " +
                            (m_cfgMgmtInterface.getNumberOfSuccessfullyProcessedEvents() - m_statistics[13]));
        m_globalOut.println("   timed out                                                   : " +
                            (m_cfgMgmtInterface.getNumberOfTimedOutEvents() - m_statistics[14]));
        m_globalOut.println("Number of requests to beforeCompletion                         : " +
                            (m_cfgMgmtInterface.getAccNrOfBeforeCompletion() - m_statistics[8]));
        m_globalOut.println("Time of all beforeCompletion requests                          : " +
                            (m_cfgMgmtInterface.getBeforeCompletionTime() - m_statistics[9]) + " ms");
        m_globalOut.println("Number of requests to afterCompletion                          : " +
                            (m_cfgMgmtInterface.getAccNrOfAfterCompletion() - m_statistics[10]));
        m_globalOut.println("Time of all afterCompletion requests                           : " +
                            (m_cfgMgmtInterface.getAfterCompletionTime() - m_statistics[11]) + " ms");
      } catch (ConfigurationException ce) {
        ce.printStackTrace(m_globalOut);
      }
    }
  }
  
  
  private void reset() {
    m_globalOut.println("Info: The statistics are reset");
    // The reset date is set before the counters are read, so if a getter fails the date still
    // marks a reset while the later slots keep their old values.
    m_lastResetDate = new Date();
    try {
      // The slot order here defines what showStatisticsSinceReset() subtracts; keep both in step.
      m_statistics[0] = m_cfgMgmtInterface.getAccCommitTime();
      m_statistics[1] = m_cfgMgmtInterface.getAccNrOfCommits();
      m_statistics[2] = m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests();
      m_statistics[3] = m_cfgMgmtInterface.getAccNrOpenForRead();
      m_statistics[4] = m_cfgMgmtInterface.getAccNrOpenForWrite();
      m_statistics[5] = m_cfgMgmtInterface.getAccNrLockedOpenForWrite();
      m_statistics[6] = m_cfgMgmtInterface.getAccNrOfRequests();
      m_statistics[7] = m_cfgMgmtInterface.getAccNrOfCacheRequests();
      m_statistics[8] = m_cfgMgmtInterface.getAccNrOfBeforeCompletion();
      m_statistics[9] = m_cfgMgmtInterface.getBeforeCompletionTime();
      m_statistics[10] = m_cfgMgmtInterface.getAccNrOfAfterCompletion();
      m_statistics[11] = m_cfgMgmtInterface.getAfterCompletionTime();
      m_statistics[12] = m_cfgMgmtInterface.getEventQueueSize();
      m_statistics[13] = m_cfgMgmtInterface.getNumberOfSuccessfullyProcessedEvents();
      m_statistics[14] = m_cfgMgmtInterface.getNumberOfTimedOutEvents();
    } catch (ConfigurationException ce) {
      ce.printStackTrace(m_globalOut);
    }
  }
  
  
  /**
   * Accepts exactly "-since r|reset|s|startup" or "-r|-reset" alone, case-insensitive; anything
   * else returns false so the usage text is printed.
   */
  private boolean parseArgs(String[] args) {
    if (args.length < 1) {
      return false;
    }
    
    // With no argument the static mode keeps its last value, but empty input is rejected above so
    // that value is never used without a fresh parse.
    if (args[0].equalsIgnoreCase("-since")) {
      if (args.length != 2) {
        return false;
      } else if (args[1].equalsIgnoreCase("reset") || args[1].equalsIgnoreCase("r")) {
        m_mode = SHOW_SINCE_RESET;
      } else if (args[1].equalsIgnoreCase("startup") || args[1].equalsIgnoreCase("s")) {
        m_mode = SHOW_SINCE_STARTUP;
      } else {
        return false;
      }
    } else if (args[0].equalsIgnoreCase("-reset") || args[0].equalsIgnoreCase("-r")) {
      if (args.length != 1) {
        return false;
      }
      m_mode = RESET;
    } else {
      return false;
    }
    
    return true;
  }
  
  
  @Override
  public String getGroup() {
    return GROUP;
  }

  
  @Override
  public String getHelpMessage() {
    return m_usageBuffer.toString();
  }

  
  @Override
  public String getName() {
    return NAME;
  }

  
  @Override
  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }
  
}
