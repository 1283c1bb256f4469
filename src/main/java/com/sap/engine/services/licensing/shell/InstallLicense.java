package com.sap.engine.services.licensing.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.licensing.LicensingProcessor;
import com.sap.engine.services.licensing.LicensingException;
import com.sap.engine.services.licensing.LicensingFrame;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command INSTALL_LICENSE of the licensing service: installs the licences of a licence file.
 */
public class InstallLicense implements Command {

  private LicensingProcessor licensing;

  public InstallLicense(LicensingProcessor licensing) {
    this.licensing = licensing;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    PrintWriter pw = new PrintWriter(out, true);
    if (args.length != 1) {
      pw.println(getHelpMessage());
      return;
    }
    File file = new File(args[0]);
    try {
      licensing.installLicense(file.getName(), LicensingFrame.readLicenseFile(file));
      pw.println("Licence installed.");
    } catch (IOException e) {
      pw.println(e.getMessage());
    } catch (LicensingException e) {
      pw.println(e.getMessage());
    }
  }

  public String getName() {
    return "INSTALL_LICENSE";
  }

  public String getGroup() {
    return "LICENSING";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "installs the licences of a licence file.\n  Usage: INSTALL_LICENSE <file>";
  }
}
