/*
 * Shell command ANALYSE: parses its options, then either triggers a native thread dump or launches
 * an external analyser script as a child process. The options set the engine type and an optional
 * leech host and port, and these are passed on as script arguments. With no options at all, the
 * standalone flag chosen at construction picks the engine type.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class AnalyseCommand implements Command {

  private ServiceContext sc;

  private boolean standalone;

  private int currentClusterID;

  /**
   * Implemented natively, so the JVM must have linked it before -threaddump is used.
   */
  public native void doDump();

  public AnalyseCommand(ServiceContext sc, boolean standalone, int currentClusterID) {
    this.sc = sc;
    this.standalone = standalone;
    this.currentClusterID = currentClusterID;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

    char sep = File.separatorChar;

    boolean leech = false;
    boolean threaddump = false;

    String engType = "cluster";
    String leechHost = "";
    int leechPort = -1;
    // Values are read from the following positions but are not skipped, so the loop visits them
    // too; they match no option and are ignored. For example, -engtype alone -leech h 5000 gives
    // engType alone, leechHost h and leechPort 5000.
    if ((params != null) && (params.length > 0)) {
      for (int i = 0; i < params.length; i++) {
        if (params[i].equals("-engtype")) {
          engType = params[i + 1];
        } else if (params[i].equals("-leech")) {
          leech = true;
          leechHost = params[i + 1];
          leechPort = Integer.parseInt(params[i + 2]);
        } else if (params[i].equals("-threaddump")) {
          threaddump = true;
        }
      }
    } else if (standalone) {
      engType = "alone";
    } else {
      engType = "cluster";
    }

    // A thread dump bypasses the script entirely and ignores the other options.
    if (threaddump) {
      doDump();
      return;
    }

    System.out.println(" ANALYSE .... leech: " + leech + "   engType: " + engType);
    System.out.println(" ANALYSE .... leechHost: " + leechHost + "   leechPort: " + leechPort);
    try {

      String osName = System.getProperty("os.name");
      String script;
      // The script path is relative to the process working directory, two levels up, and the
      // variant is chosen by OS name.
      if (osName.startsWith("Windows")) {
        script = ".." + sep + ".." + sep + "tools" + sep + "analyseIt" + sep +
            "startAnalyser.bat";
      } else {
        script = ".." + sep + ".." + sep + "tools" + sep + "analyseIt" + sep +
            "startAnalyser.sh";
      }
      String[] cmd;
      // engType gets a leading dash, so the example above runs the script with -alone -leech h
      // 5000.
      if (leech) {
        cmd = new String[]{script, "-" + engType, "-leech", leechHost, String.valueOf(leechPort)};
      } else {
        cmd = new String[]{script, "-" + engType};
      }

      // The child process is started but not waited on, and its output is never read.
      Runtime.getRuntime().exec(cmd);
      
      Thread.sleep(5000);

    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public String getHelpMessage() {
    return "" +
        "       Collects all available info from the SAP J2EE Engine, \r\n" +
        " when the info is collected it is stored in a zip file somewhere :)" +
        "USSAGE: ANALYSE [KEY]" +
        "KEYS: " +
        "\t<-all>      - collects online info from the runnig system and " +
        "\t              offline info from alone and cluster if available " +
        " <-alone>    - collects online info from the system and offline from alone " +
        " <-cluster>  - collects online info from the system and offline from cluster" +
        "";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "ANALYSE";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }


}
