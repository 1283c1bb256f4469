package com.sap.engine.services.deploy.command;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;

/**
 * Reporting of the deploy shell commands: a problem is printed to the command's output and
 * traced to the deploy location; the warnings of a WarningException are printed one a line.
 */
public class DCommandsUtils {

  public static void handleProblem(PrintWriter writer, String message) {
    writer.println("ERROR: " + message);
    DeployResourceAccessor.location.logT(Severity.ERROR, message);
  }

  public static void handleProblem(PrintWriter writer, String key, Object[] args, Throwable t) {
    String message;
    try {
      message = LocalizableTextFormatter.formatString(DeployResourceAccessor.getResourceAccessor(), key, args);
    } catch (Exception e) {
      message = key;
    }
    handleProblem(writer, message + (t == null ? "" : " " + t.toString()));
  }

  public static void handleWarnings(PrintWriter writer, WarningException e) {
    String[] warnings = e.getWarnings();
    if (warnings == null || warnings.length == 0) {
      writer.println(e.getLocalizedMessage());
      return;
    }
    for (int i = 0; i < warnings.length; i++) {
      writer.println(warnings[i]);
    }
  }
}
