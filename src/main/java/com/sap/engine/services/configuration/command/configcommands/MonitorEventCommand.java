package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Enables and disables monitoring on a specific or all configurations.<br>
 * The change events are printed either to the console or to a file.
 */
public class MonitorEventCommand implements CMCommand, ConfigurationChangedListener {

  private final static String     GROUP           = "configuration";
  private final static String     NAME            = "cfg_event";
  private static StringBuffer     m_usageBuffer   = new StringBuffer();
  static {
    m_usageBuffer.append("Enables monitoring of changes of specific or all configuration paths.\n");
    m_usageBuffer.append("Note that the path does not have to point to an existing configuration.\n");
    m_usageBuffer.append("This way you will be notified about the creation of this configuration.\n");
    m_usageBuffer.append("\n");
    m_usageBuffer.append("Usage: cfg_event <-start> <-[p]ath paths|-[a]ll> [-[f]ile filepath]\n");
    m_usageBuffer.append("                     <-stop>\n");
    m_usageBuffer.append("                     <-[s]tatus>\n");
    m_usageBuffer.append("                     <-[l]ist>\n");
    m_usageBuffer.append("                     <-[a]synchronous>\n");
    m_usageBuffer.append("                     <-[e]vents>\n");
    m_usageBuffer.append("\n");
    m_usageBuffer.append(" <-start>                - Starts the monitoring\n");
    m_usageBuffer.append(" <-[p]ath paths|-[a]ll>  - The paths to the configurations which should be\n");
    m_usageBuffer.append("                           monitored. You can register all configurations with\n");
    m_usageBuffer.append("                           \"-a\" (not newly created root-cfgs are considered) or one\n");
    m_usageBuffer.append("                           or many paths separated with \";\". Example: apps;deploy;security.\n");
    m_usageBuffer.append("                           If it will be called with '/' all paths (also newly created) \n");
    m_usageBuffer.append("                           will be considered.\n");
    m_usageBuffer.append(" [-[f]ile filepath]      - For printing the output to a file you have to\n");
    m_usageBuffer.append("                           declare the absolute path and the filename\n");
    m_usageBuffer.append(" <-stop>                 - Stops the monitoring for all paths registered with this command\n");
    m_usageBuffer.append(" <-[s]tatus>             - Shows the current state of the monitor_event command\n");
    m_usageBuffer.append(" <-[l]ist>               - Lists all monitored paths and listeners for this server node\n");
    m_usageBuffer.append(" <-[a]synchronous>       - Lists all info regarding the asynchronous event processing\n");
    m_usageBuffer.append(" <-[e]vents>             - Lists all events in the asynchronous event queue\n");
  }
  private ConfigurationRuntimeInterface   m_configurationRuntimeInterface = null;
  private ConfigurationHandlerExtension   m_configurationHandler = null;
  private PrintStream                     m_globalOut = null;
  private boolean                         m_commandAlreadyExecuted = false;
  private String                          m_pathWithFileName = null;
  private Vector                          m_registeredPathsVector = new Vector();
  private Vector                          m_newPathsVector = new Vector();
  /**
   * The mode is static, so it is shared by every instance of this command, and the last parse on
   * any instance decides where events of all instances are printed.
   */
  private static int                      m_mode = 0;
  private static final byte               MONITOR_TO_FILE = 1;
  private static final byte               MONITOR_TO_SCREEN = 2;
  private PrintWriter                     m_pw = null;



  /**
   * Creates new instance of the command.
   *
   * @param testRuntimeInterface Configuration runtime interface instance.
   */
  public MonitorEventCommand(ConfigurationRuntimeInterface testRuntimeInterface) {
    m_configurationRuntimeInterface = testRuntimeInterface;
  }


  /**
   * This method is implemented from the interface CMCommand.<br>
   * In dependence of the incoming parameters the registering of the ConfigurationChangedListener
   * is started or stopped, or status information is printed.
   *
   * @param       input  The inputStream. Not used.
   * @param       output Used for printing the output data to console.
   * @param       params Contains the command option and, for -start, the paths and optional file.
   */
  public void exec(InputStream input, OutputStream output, String[] params) {
    PrintStream actualOut = new PrintStream(output, true);

    try {
      // The handler is looked up once and reused. If the lookup fails, a -start, which needs it,
      // ends here.
      if (m_configurationHandler == null ) {
        m_configurationHandler = m_configurationRuntimeInterface.getConfigurationContext().getConfigurationHandlerExtension();
      }
    } catch (Exception e) {
      actualOut.println("ERROR: " + e.getMessage());
      actualOut.println("       See log for details\n");
      e.printStackTrace(actualOut);
      if (params.length > 0 && params[0].equalsIgnoreCase("-start")) return;
    }

    // Parsing comes after the handler lookup because "-a" as a path asks the handler for all root
    // names.
    if (!parseArgs(params)) {
      actualOut.println(m_usageBuffer.toString());
      return;
    }

    // File checks run only for a -start with -file. Stop and status calls keep the old mode but
    // never get here with a new file name.
    if (m_mode == MONITOR_TO_FILE) {
      if (m_pathWithFileName.equals("")) {
        actualOut.println("ERROR: Empty file name");
        return;
      }
      File f = new File(m_pathWithFileName);
      if (!f.isAbsolute()){
        actualOut.println("ERROR: File name [" + m_pathWithFileName + "] should be a absolute path!");
        return;
      }
      if (f.getName().equals("")) {
        actualOut.println("ERROR: Incorrect file name [" + m_pathWithFileName + "]");
        return;
      }
    }

    //param[0] is here '-start', '-stop', '-s', '-status', '-l', '-list', '-a', '-asynchronous', '-e' or '-events'
    if (params[0].equalsIgnoreCase("-start") && !m_commandAlreadyExecuted) {
      startMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-start") && m_commandAlreadyExecuted) {
      actualOut.println("INFO: A listener is already running. Re-starting the event monitoring.");
      stopMonitoring(output);
      startMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-stop")) {
      stopMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-s") || params[0].equalsIgnoreCase("-status")) {
      actualOut.println("INFO: monitor_event is currently switched " + isSwitchedOn());
    } else if (params[0].equalsIgnoreCase("-l") || params[0].equalsIgnoreCase("-list")) {
      printRegisteredListeners(actualOut);
    } else if (params[0].equalsIgnoreCase("-a") || params[0].equalsIgnoreCase("-asynchronous")) {
      printAsynchronousEventInfo(actualOut);
    } else if (params[0].equalsIgnoreCase("-e") || params[0].equalsIgnoreCase("-events")) {
      printAsynchronousEventsInQueue(actualOut);
    }
  }


  /**
   * The method <code>startMonitoring</code> starts the monitoring and registers the listeners.
   *
   * @param        output The output is used to switch all output on this stream.
   */
  private void startMonitoring(OutputStream output) {
    // All later event output for screen mode goes to the stream of the call that last started
    // monitoring.
    m_globalOut = new PrintStream(output, true);

    if (m_mode == MONITOR_TO_FILE) {
      try {
        File m_f = new File(m_pathWithFileName);
        // Creates missing parent folders. The path was checked as absolute, so getParentFile
        // returns a folder here.
        m_f.getParentFile().mkdirs();

        if (m_f.exists()) {
          long time = System.currentTimeMillis();
          // The timestamp is inserted before the first dot in the file name. For example,
          // "/tmp/out.log" at time 1000 becomes "/tmp/out_1000.log".
          int index = m_pathWithFileName.indexOf(".", m_pathWithFileName.length() - m_f.getName().length());
          if (index != -1) {
            m_pathWithFileName = m_pathWithFileName.substring(0, index) + "_"+time + "." + m_pathWithFileName.substring(index+1, m_pathWithFileName.length());
          } else {
            m_pathWithFileName = m_pathWithFileName + "_"+ time;
          }
          m_globalOut.println("WARNING: The file does already exist. The new name for the created file will be [" + m_pathWithFileName + "]");
          m_f = new File(m_pathWithFileName);
        }
        // Auto-flush is on, so each event line written by println reaches the file right away.
        m_pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_f), Charset.forName("UTF-8")), true);
      } catch (IOException e) {
        e.printStackTrace(m_globalOut);
        m_newPathsVector.clear();
        return;
      }
    }

      // Only paths parsed by this call are registered. They are then moved to the registered list
      // so that -stop can remove them.
      for (Object pathElement : m_newPathsVector) {
        String path = (String)pathElement;
        m_configurationHandler.addConfigurationChangedListener(this, path);
        m_registeredPathsVector.add(path);
      }
    m_newPathsVector.clear();
    m_commandAlreadyExecuted = true;
    m_globalOut.println("INFO: Monitoring is starting...listeners will be registered");
  }


  /**
   * The method <code>stopMonitoring</code> stops the monitoring and removes the listeners
   * and closes the file writer.
   *
   * @param       output  The output is used to switch all output on this stream.
   */
  private void stopMonitoring(OutputStream output) {
    // This stream has no auto-flush, unlike the one made in startMonitoring.
    m_globalOut = new PrintStream(output);

    for (Object path : m_registeredPathsVector) {
      m_configurationHandler.removeConfigurationChangedListener(this, (String) path);
    }
    m_registeredPathsVector.clear();
    m_commandAlreadyExecuted = false;
    // The writer is closed but not set to null. In screen mode no writer is used, so a closed one
    // is never written again.
    if (m_pw != null) m_pw.close();
    m_globalOut.println("INFO: Monitoring is stopping...listeners will be removed");
  }


  /**
   * Will print out all currently registered listeners and their configs in a formatted manner.
   * form: ConfigurationChangedListener instance: {Listener} (count of monitored cfgs)
   *       Monitored cfg: {MonitoredConfig}, Mode: {ListenerMode}
   *       [second monitored cfg ...]
   *
   *       [!next ConfigurationChangedListener instance...]
   * @param     out A printStream to write to
   */
  private void printRegisteredListeners(PrintStream out) {
    Map<String, Map<String, Integer>> resultMap = null;
    int monitoredCfgs = 0;

    try {
      //first level: ConfigurationChangedListener plus map of monitored configs and their modes
      resultMap = m_configurationRuntimeInterface.getConfigurationContext().getConfigurationController().getListenerInfo();
    } catch (ConfigurationException ce) {
      out.println("Error occurred while accessing the listener information:");
      ce.printStackTrace(out);
    }

    // A lookup error leaves resultMap null, and that case is reported the same way as having no
    // listeners.
    if ((resultMap == null) || resultMap.size() == 0) {//no registered listeners
      out.println("No listener registered on this server node");

    } else {//there are registered listeners
      Set<Map.Entry<String, Map<String, Integer>>> set = resultMap.entrySet();
      for (Map.Entry<String, Map<String, Integer>> entry : set) {
        String listener = entry.getKey();
        Set<Map.Entry<String, Integer>> regCfgSet = entry.getValue().entrySet();
        monitoredCfgs += regCfgSet.size();
        out.println("ConfigurationChangedListener instance: " + listener + " (" + regCfgSet.size() + " cfgs monitored)");
        for (Map.Entry<String, Integer> innerEntry : regCfgSet) {
          String monitoredCfg = innerEntry.getKey();
          String listenerMode = getListenerModeString(innerEntry.getValue().intValue());
          out.println("Monitored cfg: " + monitoredCfg + ", Mode: " + listenerMode);
        }
        out.println();
      }

      //print some statistical info
      out.println("Count of registered listeners: " + resultMap.size());
      out.println("Count of monitored configurations: " + monitoredCfgs);
      out.println("------------------------------------------------------------");
    }
  }

  /**
   * Will print out all debug information regarding the currently processed or queued
   * asynchronous change events.
   *
   * @param     out A printStream to write to
   */
  private void printAsynchronousEventInfo(PrintStream out) {
    try {
      out.println();
      out.println(m_configurationRuntimeInterface
          .getConfigurationContext()
          .getConfigurationController()
          .getAsynchronousEventInfo());
      out.println();
    } catch (ConfigurationException ce) {
      out.println("Error occurred while accessing the asynchronous event information:");
      ce.printStackTrace(out);
    }
  }

  /**
   * Will print all currently queued asynchronous events.
   *
   * @param     out A printStream to write to
   */
  private void printAsynchronousEventsInQueue(PrintStream out) {
    try {
      out.println();
      String[] events = m_configurationRuntimeInterface
          .getConfigurationContext()
          .getConfigurationController()
          .getEventQueueInfo();
      for (String event : events) {
        out.println(event);
      }
      out.println();
      out.println("Number of events in the queue: " + events.length);
      out.println();
    } catch (ConfigurationException ce) {
      out.println("Error occurred while accessing the asynchronous event information:");
      ce.printStackTrace(out);
    }
  }

  /**
   * Will return the string representation of the listener mode. The return values can either
   * be SYNCHRONOUS or ASYNCHRONOUS.<br>
   * If the method is called with an unsupported mode, "UNDEFINED" will be returned.
   *
   * @param mode    The numeric mode of a listener.
   * @return        The string representation of the mode.
   */
  private String getListenerModeString(int mode) {
    String modeStr = "UNDEFINED";
    // 1 and 2 are the only modes named. Any other value prints as UNDEFINED.
    if (mode == 1) {
      modeStr = "SYNCHRONOUS";
    } else if (mode == 2) {
      modeStr = "ASYNCHRONOUS";
    }
    return modeStr;
  }


  /**
   * The method <code>parseArgs</code> is used to parse the entered parameters.
   *
   * @param   args  The incoming parameters.
   * @return        True if the parameters are correct.
   */
  private boolean parseArgs(String[] args) {
    // The accepted forms are "-start -p paths" (3 args), "-start -p paths -f file" (5 args), or a
    // single option on its own.
    if (args.length < 1) {
      return false;
    }

    if (args[0].equalsIgnoreCase("-start")) {
      if (args.length == 3) {
        if (args[1].equalsIgnoreCase("-path") || args[1].equalsIgnoreCase("-p")) {
          // Mode and paths are set only once the form is valid.
          m_mode = MONITOR_TO_SCREEN;
          getPaths(args[2]);
          return true;
        }
        return false;
      } else if (args.length == 5) {
        if (args[1].equalsIgnoreCase("-path") || args[1].equalsIgnoreCase("-p")) {
          if (args[3].equalsIgnoreCase("-file") || args[3].equalsIgnoreCase("-f")) {
             getPaths(args[2]);
             m_mode = MONITOR_TO_FILE;
             m_pathWithFileName = args[4];
             return true;
          }
          return false;
        }
        return false;
      }
      return false;
    }

    if (args[0].equalsIgnoreCase("-stop") || args[0].equalsIgnoreCase("-s") || args[0].equalsIgnoreCase("-status")
        || args[0].equalsIgnoreCase("-l") || args[0].equalsIgnoreCase("-list")
        || args[0].equalsIgnoreCase("-a") || args[0].equalsIgnoreCase("-asynchronous")
        || args[0].equalsIgnoreCase("-e") || args[0].equalsIgnoreCase("-events")) {
      if (args.length == 1) {
        return true;
      }
      return false;
    }

    return false;
  }


  /**
   * Parses the String given by the parameter <code>pathString</code> and adds the substrings
   * to the vector of new paths. If the String is the '-a' or '-all' marker, all root paths
   * are added. It needs the pathString parameter in the format:
   * String1;String2;String3 . The substrings can be any kind of path.
   *
   * @param      pathString  The paths separated with ';' or the '-a'/'-all' marker.
   */
  private void getPaths(String pathString) {
    StringTokenizer st = new StringTokenizer(pathString, ";");

    // The tokenizer is built before this check but is used only for the ';' branch. Empty tokens
    // are dropped, so "a;;b" gives two paths.
    if (pathString.equalsIgnoreCase("-all") || pathString.equalsIgnoreCase("-a")) {
      String[] rootPathsArray = null;
      try {
        rootPathsArray = m_configurationHandler.getAllRootNames();
      } catch (ConfigurationException e) {
        e.printStackTrace(m_globalOut != null ? m_globalOut : System.err);
        return;
      }
      m_newPathsVector.addAll(Arrays.asList(rootPathsArray));
    } else {
      while (st.hasMoreTokens()){
        m_newPathsVector.add(st.nextToken());
      }
    }
  }


  /**
   * The method <code>configurationChanged</code> from the interface ConfigurationChangedListener
   * is called by the runtime framework. This method reports about the changes in the configurations,
   * which are subscribed to changes.
   *
   * @param       e  An instance of <code>ChangeEvent</code> containing the information
   *                 about the changes in the configurations.
   */
  public void configurationChanged(ChangeEvent e) {
    StringBuffer output = new StringBuffer(e.toString());
    ChangeEvent[] allEvents = e.getDetailedChangeEvents();
    if(allEvents.length > 0){
      output.append("\n");
    }
    for (ChangeEvent event : allEvents) {
      // Detail events whose text matches the main event are skipped, so the main event is not
      // printed twice.
      if (!event.toString().equals(e.toString())) {
        output.append("   Details: ");
        output.append(event.toString());
        output.append("\n");
      }
    }

    // Output goes to the target chosen by the static mode at the time the event arrives, not at
    // registration.
    if (m_mode == MONITOR_TO_SCREEN) {
      m_globalOut.println(output);
      m_globalOut.println("------------------------------------------------------");
    } else if (m_mode == MONITOR_TO_FILE) {
      m_pw.println(output);
      m_pw.println("------------------------------------------------------");
    }
  }

  /**
   * Returns a string "on" if the monitoring has been started.
   *
   * @return "on" if enabled, "off" otherwise.
   */
  private String isSwitchedOn() {
    if (m_commandAlreadyExecuted) {
      return "on";
    } else {
      return "off";
    }
  }

  /**
   * Is implemented from the interface CMCommand.<br>
   * This method returns the group of this command.<br>
   *
   * @return      GROUP
   */
  public String getGroup() {
    return GROUP;
  }


  /**
   * Is implemented from the interface CMCommand.<br>
   * This method returns the help message of this command.<br>
   *
   * @return      The help message.
   */
  public String getHelpMessage() {
    return m_usageBuffer.toString();
  }


  /**
   * This method is implemented from the interface CMCommand and is used for getting
   * the command name.<br>
   *
   * @return      The name of the command. In this case "cfg_event".
   */
  public String getName() {
    return NAME;
  }


  /**
   * This method is implemented form the interface CMCommand.<br>
   * It creates and returns a <code>String</code> array with the shell providers
   * supported by this command.
   *
   * @return      array containing "ZalmeFenShell".
   */
  public String[] getSupportedShellProviderNames() {
    String[] shellProviders = new String[1];
    shellProviders[0] = "ZalmeFenShell";
    return shellProviders;
  }
}
