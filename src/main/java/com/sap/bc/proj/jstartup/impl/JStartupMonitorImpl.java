/*
 * Runs an interactive console monitor that controls a cluster through a
 * JStartupClusterControllerImpl. executeMain first makes sure the message server host and port
 * system properties exist, prompting for any that is missing. It then builds the controller and
 * loops over a numbered main menu whose entries map to cluster, instance and process-type calls on
 * it. Entry 20 opens instanceMenue, a nested loop over one instance's processes addressed by
 * index. All input comes from System.in through small reader methods, and the static endOfInput
 * flag, set by readStringFromStdin at end of stream, stops both loops.
 */
package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.bc.proj.jstartup.api.JStartupMonitor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The numbers printed by printMenue and printInstanceMenue are matched by hand against the switch
 * cases, so a new entry has to be added in both places.
 */
class JStartupMonitorImpl extends JStartupMonitor {

  /**
   * Passed as the timeout to every synchronous cluster and instance call; the Async calls,
   * freeCluster and the process-type calls take no timeout.
   */
  private static long DEFAULT_TIMEOUT = 60000; // one minute

  /**
   * Shared by both menus: created once in executeMain, handed to each JStartupControlInstanceImpl
   * in instanceMenue, and told to exit before the JVM stops. It stays null if creation fails, and
   * executeMain then returns before any menu runs.
   */
  private static JStartupClusterControllerImpl clusterController = null;

  /**
   * Set when standard input has reached its end; the menu loops then stop.
   */
  private static boolean endOfInput = false;

  public void executeMain(String[] args) {

    // Values given as -D options are used as they are; a missing one is prompted for and stored
    // with System.setProperty, so both are set as system properties before the controller is
    // created.
    String msHost = System.getProperty("SAPMSHOST");
    String msPort = System.getProperty("SAPMSPORT");
    if (msHost == null || msPort == null) {
      System.out.println("============================================================");
      System.out.println("JControl Monitor Program");
      System.out.println("============================================================");
      if (msHost == null) {
        System.out.print("Message Server Host : ");
        msHost = readStringFromStdin();
        System.setProperty("SAPMSHOST", msHost);
      }
      if (msPort == null) {
        System.out.print("Message Server Port : ");
        msPort = readStringFromStdin();
        System.setProperty("SAPMSPORT", msPort);
      }
    }
    int menueSelection = -1;
    try {
      // Any failure here prints a hint and returns without entering the menu and without calling
      // System.exit.
      clusterController = JStartupClusterControllerFactoryImpl.getInstance().createClusterControllerImpl();
    } catch (Exception e) {
      System.out.println("Could not create JStartupClusterController.");
      printErrorMessage();
      return;
    }

    // Exceptions from a single command are printed and the menu is shown again. Only an entry of 0
    // or the end of input leaves the loop; because menueSelection starts at -1, a failure on the very first read also
    // redisplays the menu.
    do {
      try {
        printMenue();
        // At end of input readStringFromStdin returns null and the trim in readIntegerFromStdin
        // throws; the catch below prints that, and the loop test then sees endOfInput and stops.
        // Non-numeric input throws NumberFormatException and leaves menueSelection at its previous
        // value.
        menueSelection = readIntegerFromStdin();

        String instanceName = null;
        // Numbers without a case, such as 15 or 99, do nothing and the menu is shown again.
        switch (menueSelection) {
          case 1:
            // A null result is handled like an empty list; each instance is printed through its
            // toString.
            JStartupClusterInstance[] instances = clusterController.getInstances();
            if (instances != null) {
              for (int i = 0; i < instances.length; i++) {
                System.out.println(instances[i]);
              }
            }
            break;
          case 2:
            // The boolean chooses shutdown with restart: false for entries 2 and 3, true for 4 and
            // 5, and the same pattern holds for the instance entries 10 to 13.
            clusterController.shutdownCluster(false, DEFAULT_TIMEOUT);
            break;
          case 3:
            clusterController.shutdownClusterAsync(false);
            break;
          case 4:
            clusterController.shutdownCluster(true, DEFAULT_TIMEOUT);
            break;
          case 5:
            clusterController.shutdownClusterAsync(true);
            break;
          case 6:
            clusterController.restartCluster(DEFAULT_TIMEOUT);
            break;
          case 7:
            clusterController.freeCluster();
            break;
          case 8:
            clusterController.shutdownClusterWithoutSDM(DEFAULT_TIMEOUT);
            break;
          case 9:
            clusterController.shutdownClusterWithoutSDMAsync();
            break;
          case 10:
            // The name is read as one whole line and trimmed; a blank line gives an empty name,
            // which is passed on as is.
            instanceName = getInstanceNameFromStdIn();
            clusterController.shutdownInstance(instanceName, false, DEFAULT_TIMEOUT);
            break;
          case 11:
            instanceName = getInstanceNameFromStdIn();
            clusterController.shutdownInstanceAsync(instanceName, false);
            break;
          case 12:
            instanceName = getInstanceNameFromStdIn();
            clusterController.shutdownInstance(instanceName, true, DEFAULT_TIMEOUT);
            break;
          case 13:
            instanceName = getInstanceNameFromStdIn();
            clusterController.shutdownInstanceAsync(instanceName, true);
            break;
          case 14:
            instanceName = getInstanceNameFromStdIn();
            clusterController.restartInstance(instanceName, DEFAULT_TIMEOUT);
            break;
          case 20:
            instanceName = getInstanceNameFromStdIn();
            // Returns here when the instance menu is left with 0 or input ends; in the second case
            // the main loop stops as well.
            instanceMenue(instanceName);
            break;
          case 30:
            System.out.print("Process Type: ");
            // The number is passed to the controller unchanged; entries 30 to 33 share this prompt
            // and read and differ only in the controller call.
            int processType = readIntegerFromStdin();
            clusterController.enableProcesses(processType);
            break;
          case 31:
            System.out.print("Process Type: ");
            processType = readIntegerFromStdin();
            clusterController.disableProcesses(processType);
            break;
          case 32:
            System.out.print("Process Type: ");
            processType = readIntegerFromStdin();
            clusterController.enableProcessesExclude(processType);
            break;
          case 33:
            System.out.print("Process Type: ");
            processType = readIntegerFromStdin();
            clusterController.disableProcessesExclude(processType);
            break;
          case 98:
            // Each key is cast to String; a non-String key would throw ClassCastException, which
            // the loop's catch prints, cutting the listing short. The host and port set above
            // appear in this list.
            java.util.Properties myProps = System.getProperties();
            java.util.Enumeration enumProps = myProps.keys();
            String curKey = "";
            System.out.println("############# System properties ##############");
            while (enumProps.hasMoreElements()) {
              curKey = (String) enumProps.nextElement();
              System.out.println(curKey + " : " + myProps.getProperty(curKey));
            }
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } while (menueSelection != 0 && !endOfInput);
    // Reached after entry 0 or end of input; the controller is told to exit before the JVM is
    // stopped with status 0.
    clusterController.exit();
    System.exit(0);
  }

  /**
   * Runs a nested menu for one instance until 0 or end of input. The JStartupControlInstanceImpl
   * is built from the shared controller and the given name; if that throws
   * JStartupClusterControlException, its message is shown and control goes back to the main menu.
   */
  private void instanceMenue(String instanceName) {
    JStartupControlInstanceImpl jstartupControlInstance = null;
    try {
      jstartupControlInstance = new JStartupControlInstanceImpl(clusterController, instanceName);
    } catch (JStartupClusterControlException e) {
      System.out.println(e.getMessage() + "\n");
      return;
    }
    // Starts at 0, unlike the -1 in the main menu, so if the first command here throws before a
    // number is stored, this loop ends and the main menu is shown again.
    int menueSelection = 0;
    JStartupControlProcess[] processes = null;
    int processIndex = 0;
    do {
      try {
        // The header and process list are redrawn on every pass, so whatever the instance object
        // reports after a command, such as after Refresh, appears on the next screen.
        printInstanceMenue(jstartupControlInstance);
        menueSelection = readIntegerFromStdin();

        // Entries 3, 7 and 11 have no case; choosing one only redraws the screen, which already
        // contains the process list.
        switch (menueSelection) {
          case 1:
            jstartupControlInstance.refresh();
            break;
          case 2:
            jstartupControlInstance.shutdown();
            break;
          case 4:
            System.out.print("Process Index : ");
            // The index is zero-based into getProcesses(), which printInstanceMenue prints in
            // index order. An index outside 0 to length-1 is ignored without a message, so 3 with
            // three processes does nothing. The same check guards every process entry below.
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].enableProcess();
            break;
          case 5:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].disableProcess();
            break;
          case 6:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].restartProcess();
            break;
          case 8:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].enableDebugging();
            break;
          case 9:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].disableDebugging();
            break;
          case 10:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].dumpStackTrace();
            break;
          case 12:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].enableDebugSession();
            break;
          case 13:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].disableDebugSession();
            break;
          case 14:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].traceIncrement();
            break;
          case 15:
            System.out.print("Process Index : ");
            processIndex = readIntegerFromStdin();
            if (processIndex >= 0 && processIndex < jstartupControlInstance.getProcesses().length)
              jstartupControlInstance.getProcesses()[processIndex].traceDecrement();
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } while (menueSelection != 0 && !endOfInput);
  }

  /**
   * Ends with print instead of println, so the typed number appears on the prompt line.
   */
  private void printMenue() {
    System.out.println("");
    System.out.println("============================================================");
    System.out.println("JControl Monitor Program - Main Menue");
    System.out.println("============================================================");
    System.out.println("0  : exit");
    System.out.println("1  : Display Instance List");
    System.out.println("2  : Shutdown Cluster");
    System.out.println("3  : Shutdown Cluster (Async)");
    System.out.println("4  : Shutdown Cluster with Restart");
    System.out.println("5  : Shutdown Cluster with Restart (Async)");
    System.out.println("6  : Restart Cluster");
    System.out.println("7  : Free Cluster");
    System.out.println("8  : Shutdown Cluster with Restart without SDM");
    System.out.println("9  : Shutdown Cluster with Restart without SDM (Async)");
    System.out.println("-----------------------------------------------------------");
    System.out.println("10 : Shutdown Instance");
    System.out.println("11 : Shutdown Instance (Async)");
    System.out.println("12 : Shutdown Instance with Restart");
    System.out.println("13 : Shutdown Instance with Restart (Async)");
    System.out.println("14 : Restart Instance");
    System.out.println("-----------------------------------------------------------");
    System.out.println("20 : Instance Menue");
    System.out.println("-----------------------------------------------------------");
    System.out.println("30 : Enable all processes with specified process type");
    System.out.println("31 : Disable all processes with specified process type");
    System.out.println("32 : Enable all processes excluding specified process type");
    System.out.println("33 : Disable all processes excluding specified process type");
    System.out.println("-----------------------------------------------------------");
    System.out.println("98 : Print system properties");
    System.out.println("-----------------------------------------------------------");
    System.out.print("command => ");
  }

  /**
   * Shows the instance name, system name and number, state, PID and process count, then each
   * process through its toString, followed by the command list.
   */
  private void printInstanceMenue(JStartupControlInstanceImpl controlInstance) {
    JStartupControlProcess[] processes = controlInstance.getProcesses();
    System.out.println("");
    System.out.println("============================================================");
    System.out.println("JControl Monitor Program - Instance Menue");
    System.out.println("============================================================");
    System.out.println("Instance Name   : " + controlInstance.getName());
    System.out.println("SAP System Name : " + controlInstance.getSAPSystemName());
    System.out.println("SAP System Nr.  : " + controlInstance.getSAPSystem());
    System.out.println("State           : " + controlInstance.getStateString());
    System.out.println("PID             : " + controlInstance.getPID());
    System.out.println("Process Count   : " + processes.length);
    System.out.println("-----------------------------------------------------------");
    for (int i = 0; i < processes.length; i++) {
      System.out.println(processes[i]);
    }
    System.out.println("-----------------------------------------------------------");
    System.out.println("0  : Exit");
    System.out.println("1  : Refresh");
    System.out.println("2  : Shutdown instance");
    System.out.println("3  : ");
    System.out.println("4  : Enable process");
    System.out.println("5  : Disable process");
    System.out.println("6  : Restart process");
    System.out.println("7  : Process list");
    System.out.println("8  : Enable debugging");
    System.out.println("9  : Disable debugging");
    System.out.println("10 : Dump stacktrace");
    System.out.println("12 : Activate debug session");
    System.out.println("13 : Deactivate debug session");
    System.out.println("14 : Increment trace level");
    System.out.println("15 : Decrement trace level");
    System.out.println("-----------------------------------------------------------");
    System.out.print("command => ");
  }

  /**
   * Blanks kept by readStringFromStdin are trimmed before parsing, so " 12 " gives 12. Because '-'
   * is accepted, "-1" parses as -1, which matches no case in either menu. Other text makes
   * Integer.valueOf throw NumberFormatException, which the menu loops catch.
   */
  private int readIntegerFromStdin() {
    String intStr = readStringFromStdin();
    return Integer.valueOf(intStr.trim()).intValue();
  }

  /**
   * Trimming removes surrounding blanks and a trailing carriage return from the line. A null line
   * at end of stream makes trim throw, and the calling menu loop catches that.
   */
  private String getInstanceNameFromStdIn() {
    String instanceName = null;
    System.out.print("InstanceName: ");
    instanceName = readInstanceNameFromStdin();
    instanceName = instanceName.trim();
    return instanceName;
  }

  /**
   * Returns the bytes up to but not including the newline, decoded with the platform default
   * charset. It returns null when the stream ends before any byte is read, and also after a read
   * error. Unlike readStringFromStdin it never sets endOfInput.
   */
  private String readInstanceNameFromStdin() {
    String instanceName = null;
    BufferedReader bufferedReader = null;
    try {
      // The line is read from System.in byte by byte, so nothing beyond the first line is
      // consumed and later reads that use System.in directly still see it.
      ByteArrayOutputStream lineBytes = new ByteArrayOutputStream();
      int b;
      while ((b = System.in.read()) != -1 && b != '\n')
        lineBytes.write(b);
      // A last line without a newline is still returned; "abc" followed by end of stream gives
      // "abc".
      if (b != -1 || lineBytes.size() > 0)
        instanceName = lineBytes.toString();
    } catch (IOException e) {}
    return instanceName;
  }

  /**
   * Reads input up to the first character that is not a letter, digit, '-' or blank,
   * repeating until a non-empty value has been entered.
   */
  private String readStringFromStdin() {
    try {
      String stdInStr = new String();
      String valueStr;
      // A single read call takes at most 100 bytes. Everything in that chunk after the first
      // rejected byte, including the newline, is dropped, so the input "12;x" followed by Enter
      // yields "12".
      byte allBytes[] = new byte[100];
      do {
        valueStr = "";
        // -1 marks end of stream: the flag is set for both menu loops and null is returned to the
        // caller.
        int bytesRead = System.in.read(allBytes);
        if (bytesRead < 0) {
          endOfInput = true;
          return null;
        }
        // 0x2D is '-' and 0x20 is a blank. The scan stops at the first other byte, such as the
        // newline, so "node-1 a" followed by Enter gives "node-1 a".
        for (int i = 0; i < bytesRead && (Character.isLetterOrDigit((char) allBytes[i]) || allBytes[i] == 0x2D || allBytes[i] == 0x20); i++)
          valueStr = valueStr + (char) allBytes[i];
      } while (valueStr.length() == 0);
      return valueStr;
    } catch (IOException e) {}
    return null;
  }

  /**
   * Shown only when the controller cannot be created; it suggests starting from the class file's
   * directory or passing the system properties as -D options.
   */
  private void printErrorMessage() {
    System.out.println("\nPlease try again and make sure that you start JStartupMonitor\n"
        + "from within the directory where its class file is located.\n OR \n"
        + "Specify the properties as start parameter in the following form: \n"
        + "java -cp ... -DSAPSYSTEM=<..> -DSAPSYSTEMNAME=<..> -DSAPMSHOST=<..> -DSAPMSPORT=<..> JStartupMonitor \n");
  }

}
