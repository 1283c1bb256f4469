package com.sap.engine.services.licensing.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.licensing.LicensingProcessor;
import com.sap.engine.services.licensing.LicensingException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command DELETE_LICENSE of the licensing service: deletes a licence.
 */
public class DeleteLicense implements Command {

  private LicensingProcessor licensing;

  public DeleteLicense(LicensingProcessor licensing) {
    this.licensing = licensing;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    PrintWriter pw = new PrintWriter(out, true);
    if (args.length != 3) {
      pw.println(getHelpMessage());
      return;
    }
    try {
      licensing.deleteLicense(args[0], args[1], args[2]);
      pw.println("Licence deleted.");
    } catch (LicensingException e) {
      pw.println(e.getMessage());
    }
  }

  public String getName() {
    return "DELETE_LICENSE";
  }

  public String getGroup() {
    return "LICENSING";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "deletes a licence.\n  Usage: DELETE_LICENSE <system id> <hardware key> <software product>";
  }
}
