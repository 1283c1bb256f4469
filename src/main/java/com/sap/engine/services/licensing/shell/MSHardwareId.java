package com.sap.engine.services.licensing.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.licensing.LicensingProcessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command MS_HARDWARE_ID of the licensing service: prints the hardware key of the system.
 */
public class MSHardwareId implements Command {

  private LicensingProcessor licensing;

  public MSHardwareId(LicensingProcessor licensing) {
    this.licensing = licensing;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    PrintWriter pw = new PrintWriter(out, true);
    pw.println(licensing.getHardwareId());
  }

  public String getName() {
    return "MS_HARDWARE_ID";
  }

  public String getGroup() {
    return "LICENSING";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "prints the hardware key of the system.\n  Usage: MS_HARDWARE_ID";
  }
}
