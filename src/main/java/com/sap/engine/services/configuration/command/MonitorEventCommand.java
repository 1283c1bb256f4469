package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A single instance serves as both the shell command and the change listener it registers, so
 * start, stop and status all act on the same listener state.
 */
public class MonitorEventCommand implements Command, ConfigurationChangedListener {

	private static final String GROUP = "configuration";
	private static final String NAME  = "monitor_event";
  private static StringBuffer m_usageBuffer = new StringBuffer();
  private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;
  private ConfigurationHandlerExtension m_configurationHandler = null;
  private PrintStream m_globalOut = null;
  private boolean m_commandAlreadyExecuted = false;
  private String m_pathWithFileName = null;
  private Vector m_pathsVector = new Vector();
  private Vector m_registeredPaths = new Vector();
  /**
   * Static, so the output mode is shared by every instance while the other fields belong to one
   * instance; a later "-start -p" resets it to screen output.
   */
  private static int m_mode = 0;
  private static final byte MONITOR_TO_FILE = 1;
  private static final byte MONITOR_TO_SCREEN = 2;
  private File m_f = null;
  private PrintWriter m_pw = null;

    static {
        m_usageBuffer.append("Enables monitoring of changes of specific or all configuration paths.\n");
        m_usageBuffer.append("Note that the path does not have to point to an existing configuration.\n");
        m_usageBuffer.append("This way you will be notified about the creation of this configuration.\n");
        m_usageBuffer.append("\n");
        m_usageBuffer.append("Usage: MONITOR_EVENT <-start> <-p paths|-a> [-f filepath]\n");
        m_usageBuffer.append("                     <-stop>\n");
        m_usageBuffer.append("                     <-s>\n");
        m_usageBuffer.append("\n");
        m_usageBuffer.append(" <-start>                         - Starts the monitoring\n");
        m_usageBuffer.append(" <-p[ath] paths|-a[ll]>           - The paths to the configurations which should be\n");
        m_usageBuffer.append("                                    monitored. You can register all configurations with\n");
        m_usageBuffer.append("                                    \"-a\" or one or many paths separated with\n");
        m_usageBuffer.append("                                    \";\". Example: apps;deploy;security\n");
        m_usageBuffer.append(" [-f[ile] filepath]               - For printing the output to a file you have to\n");
        m_usageBuffer.append("                                    declare the absolute path and the filename\n");
        m_usageBuffer.append(" <-stop>                          - Stops the monitoring for all paths\n");
        m_usageBuffer.append(" <-s[tatus]>                      - Shows the current state of the monitor_event command\n");
    }

  public MonitorEventCommand(ConfigurationRuntimeInterface testRuntimeInterface) {
    m_configurationRuntimeInterface = testRuntimeInterface;
  }

  /**
	 * Params: <-start> <-p paths|-a> [-f filepath]
	 * Params: <-stop>
   * Params: <-s>
	 */
	public void exec(Environment environment, InputStream input, OutputStream output, String[] params) {
    PrintStream actualOut = new PrintStream(output);

    try {
      // The handler is looked up once and reused; if the lookup fails the error is printed and
      // the call ends.
      if (m_configurationHandler == null) {
        m_configurationHandler = m_configurationRuntimeInterface.getConfigurationContext().getConfigurationHandlerExtension();
      }
    } catch (Exception e) {
      actualOut.println("Error: " + e.getMessage());
      actualOut.println("       See log for details\n");
      e.printStackTrace(actualOut);
      return;
    }

    // Parsing command params
    if (!parseArgs(params)) {
      // print the usage of the command
      actualOut.println(m_usageBuffer.toString());
      return;
    }
    // A "-stop" or "-status" call leaves the mode at file output from an earlier start, so the
    // stored file path is checked again on those calls as well.
    if (m_mode == MONITOR_TO_FILE) {  // target out mode
      if (m_pathWithFileName.equals("")) {
        actualOut.println("Error: File name isn't correct!");
      return;
      }
      File f = new File(m_pathWithFileName);
      if (!f.isAbsolute()) {
        actualOut.println(m_pathWithFileName+" should be a absolute path!");
        return;
      }
      if (f.getName().equals("")) {
        actualOut.println("Error: File name isn't correct!");
        return;
      }
    }
    
    if (params[0].equalsIgnoreCase("-start") && !m_commandAlreadyExecuted) {
      startMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-start") && m_commandAlreadyExecuted) {
      actualOut.println("Info: You try to execute this command a further times!");
      actualOut.println("      Now, the old monitoring will be stopped and the new");
      actualOut.println("      one will be started.");
      stopMonitoring(output);
      startMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-stop")) {
      stopMonitoring(output);
    } else if (params[0].equalsIgnoreCase("-s") || params[0].equalsIgnoreCase("-status")) {
      actualOut.println("Info: monitor_event is currently switched "+isSwitchedOn());
    }
  }

	/**
   * In this method is starting the monitoring. The paths from the Vector will be
   * registered into the configuration and thereby the connection to the changelistener.
   * 
	 * @param	output
	 */
	private void startMonitoring(OutputStream output) {
    
    // Event output goes to the stream of the call that started monitoring, so events keep going to
    // that stream after the call returns.
    this.m_globalOut = new PrintStream(output);

    if (m_mode == MONITOR_TO_FILE) {
      try {
        m_f = new File(m_pathWithFileName);
        m_f.getParentFile().mkdirs();
        // The existing file is kept and a timestamp is put in the name at the first dot of the file name:
        // "/tmp/a.log" becomes "/tmp/a_<millis>.log", and a name with no dot just gets "_<millis>"
        // appended.
        if (m_f.exists()) {
          long time = System.currentTimeMillis();
          int index = m_pathWithFileName.indexOf(".", Math.max(m_pathWithFileName.lastIndexOf('/'), m_pathWithFileName.lastIndexOf(File.separatorChar)) + 1);
          if (index != -1) {
            m_pathWithFileName = m_pathWithFileName.substring(0,index)+"_"+time+"."+m_pathWithFileName.substring(index+1,m_pathWithFileName.length());
          } else {
            m_pathWithFileName += "_"+time;
          }
          m_globalOut.println("Warning: The file does already exist. The new name");
          m_globalOut.println("         for the created file will be: "+m_pathWithFileName);
          m_f = new File(m_pathWithFileName);
        }
        // Autoflush is on, so each event reaches the file at once rather than waiting for close.
        m_pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_f)),true);
      } catch (IOException ioe) {
        ioe.printStackTrace(m_globalOut);
        return;
      }
    }

    Iterator iter = m_pathsVector.iterator();
    while (iter.hasNext()) {
      // Registers this same object once for each path; stopMonitoring has to remove it for the
      // same paths.
      m_configurationHandler.addConfigurationChangedListener(this,(String) iter.next());
    }
    m_registeredPaths = m_pathsVector;
    m_commandAlreadyExecuted = true;
    m_globalOut.println("Info: Monitoring is starting...listeners will be registered");
	}

	/**
	 * The monitoring is stopping here. The paths from the Vector will be released
   * and the connecton to the changelistener will be stopped.
   * 
	 * @param	output
	 */
	private void stopMonitoring(OutputStream output) {
    this.m_globalOut = new PrintStream(output);
    // Removes the listener for the path list that was registered at start.
    Iterator iter = m_registeredPaths.iterator();
    while (iter.hasNext()) {
      m_configurationHandler.removeConfigurationChangedListener(this,(String) iter.next());
    }
    m_commandAlreadyExecuted = false;
    if (m_pw != null) {
      m_pw.close();
    }
    m_globalOut.println("Info: Monitoring is stopping...listeners will be removed");
	}

  /**
   * In this method are the params parsed.
   *
   * @param args
   */
  private boolean parseArgs(String[] args) {
    // Only "-start -p paths" (3 args), "-start -p paths -f file" (5 args) or one of "-stop", "-s",
    // "-status" on its own are accepted; anything else returns false and the usage is shown.
    if (args.length < 1) {
      return false;
    }
   	
    if (args[0].equalsIgnoreCase("-start")) {
      if (args.length == 3) {
        if (args[1].equalsIgnoreCase("-path") || args[1].equalsIgnoreCase("-p")) {
          m_mode = MONITOR_TO_SCREEN;
          m_pathsVector = getPaths(args[2]);
        } else {
          return false;
        }
      } else if (args.length == 5) {
        if (args[1].equalsIgnoreCase("-path") || args[1].equalsIgnoreCase("-p")) {
          // The 5-argument form sets the mode only after the -f check, so a bad fourth argument
          // leaves the mode from an earlier call.
          m_pathsVector = getPaths(args[2]);
        } else {
          return false;
        }
        if (args[3].equalsIgnoreCase("-file") || args[3].equalsIgnoreCase("-f")) {
          m_mode = MONITOR_TO_FILE;
          m_pathWithFileName = args[4];
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else if (args[0].equalsIgnoreCase("-stop") || args[0].equalsIgnoreCase("-s") || args[0].equalsIgnoreCase("-status")) {
      if (args.length != 1) {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * In this method is returned the path-information, which was filed over to
   * the MonitorEventCommand.
   * If the command was startet with the prameter "-p" or "-path" the returning
   * vector in this case is filled will the string values. "-p book;storage"
   * will return a vector in the size of 2 with "book" and "storage" inside.
   * If the command was startet with the prameter "-a" or "-all" the returning
   * vector in this case is filled will all configuration names.
   * This vector will be used later into the monitoring-method.
   * 
   * @param pathString
   * @return Vector
   */
  private Vector getPaths(String pathString) {
    StringTokenizer st = new StringTokenizer(pathString,";");
    Vector tempVector = new Vector();
    // The whole argument is compared, so "-a" only counts when it stands alone and not inside a
    // ";" separated list.
    if (pathString.equalsIgnoreCase("-all") || pathString.equalsIgnoreCase("-a")) {
      String rootPathsArray[]= null;
      try {
        // If this throws, the error is printed and an empty vector is returned.
        rootPathsArray = m_configurationHandler.getAllRootNames();
      } catch (ConfigurationException ce) {
	      ce.printStackTrace(m_globalOut != null ? m_globalOut : System.err);
	      return tempVector;
      }
      for (int i=0;i<rootPathsArray.length;i++) {
        tempVector.add(rootPathsArray[i]);
      }
      return tempVector;
    } else {
      // StringTokenizer drops empty pieces, so "apps;;deploy" gives two paths.
      while (st.hasMoreTokens()) {
        tempVector.add(st.nextToken());
      }
      return tempVector;
    }
  }
  
  /** 
   * This method will be called up by the Configuration if any event comes up.
   * The content will be printet to the terminal or a file.
   *
   * @param e
   */
  public void configurationChanged(ChangeEvent e) {
    // Uses the shared static mode, so the output target can change while listeners stay
    // registered.
    if (m_mode == MONITOR_TO_SCREEN) {
      m_globalOut.println(e);
      ChangeEvent[] allEvents = e.getDetailedChangeEvents();
      for (int i=0;i<allEvents.length;i++) {
        m_globalOut.println(allEvents[i]);
      }
      m_globalOut.println("------------------------------------------------------");
    } else if (m_mode == MONITOR_TO_FILE) {
      m_pw.println(e);
      ChangeEvent[] allEvents = e.getDetailedChangeEvents();
      for (int i=0;i<allEvents.length;i++) {
        m_pw.println(allEvents[i]);
      }
      m_pw.println("------------------------------------------------------");
    }
  }
  
  /**
   * This method will return information about the current status of monitor_event
   *
   * @return String
   */
  private String isSwitchedOn() {
    if (m_commandAlreadyExecuted) {
      return "on";
    } else {
      return "off";
    }
  }

	public String getGroup() {
		return GROUP;
	}

	public String getHelpMessage() {

		return m_usageBuffer.toString();
	}

	public String getName() {
		return NAME;
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] { "ZalmeFenShell" };
	}
}
