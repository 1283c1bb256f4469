package com.sap.engine.services.licensing.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.licensing.LicensingProcessor;
import java.util.Properties;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command LIST_LICENSES of the licensing service: lists the installed licences.
 */
public class ListLicenses implements Command {

  private LicensingProcessor licensing;

  public ListLicenses(LicensingProcessor licensing) {
    this.licensing = licensing;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    PrintWriter pw = new PrintWriter(out, true);
    Properties[] licenses = licensing.getLicensingInformationAsProperties(null);
    if (licenses.length == 0) {
      pw.println("No licences installed");
    }
    for (int i = 0; i < licenses.length; i++) {
      pw.println(licenses[i].getProperty("systemid") + " " + licenses[i].getProperty("hardwarekey") + " "
          + licenses[i].getProperty("swproduct") + " " + licenses[i].getProperty("type") + " "
          + licenses[i].getProperty("begindate") + " " + licenses[i].getProperty("enddate") + " "
          + licenses[i].getProperty("validity"));
    }
  }

  public String getName() {
    return "LIST_LICENSES";
  }

  public String getGroup() {
    return "LICENSING";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "lists the installed licences.\n  Usage: LIST_LICENSES";
  }
}
