/*
 * Shell command that prints the engine version from the core monitor. With "-more", it also prints
 * each property from the version report as an aligned name and value line.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

public class VersionCommand implements Command {
  
  private ServiceContext sc = null;

  public VersionCommand(ServiceContext sc) {
    this.sc = sc;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
    PrintWriter os = new PrintWriter(out, true);
    // No parameters print only the version. A single parameter must be a help flag or "-more", and
    // anything else is rejected.
    boolean more = false;
    if (params.length > 1) {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> VERSION] Too much parameters.\r\n");
      return;
    }
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        os.println(getHelpMessage());
        return;
      } else if (params[0].equalsIgnoreCase("-more")) {
        more = true;
      } else {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> VERSION] Unknown parameter " + params[0] + ".\r\n");
        return;
      }
    }
    os.println("\r\nSAP J2EE Engine Version " + sc.getCoreContext().getCoreMonitor().getCoreVersion() + "\r\n");
    try {
      if (more){
        Properties res = new VersionReport().getVersionHeaderDetails();
        Enumeration en = res.propertyNames();
        String name;
        // Lines come in Properties enumeration order, which is not sorted. Each name is padded to
        // 25 characters, so a 6-character name gets 19 spaces and the values line up.
        while (en.hasMoreElements()) {
          name = (String)en.nextElement();
          os.println("  " + name + spaces(25 - name.length()) + res.get(name));
        }
        os.println();
      }
    } catch (Exception e) {
      e.printStackTrace();
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> VERSION] Can not display additional information.\r\n[Shell -> VERSION] Reason : " + e.getMessage() + "\r\n");
    }
  }

  /**
   * Returns n spaces, or an empty string for zero or negative n, so a name of 25 or more
   * characters gets no gap before its value.
   */
  private String spaces(int n) {
    if (n > 0) {
      StringBuffer ret = new StringBuffer(n);
      for (int i=0; i<n; i++) {
        ret.append(' ');
      }
      return ret.toString();
    } else {
      return "";
    }
  }

  public String getHelpMessage(){
    return "\r\nDisplays the version of the cluster.\r\n" +
           "Usage: VERSION [-more]\r\n" +
           "Parameters:\r\n" +
           "  [-more] - Displays additional information.\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "VERSION";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

}
