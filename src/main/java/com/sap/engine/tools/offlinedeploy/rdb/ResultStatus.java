package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * The outcome of a deployment or undeployment of the offline component deployer: its status
 * (SUCCESS, or WARNING when it was done with the warnings it gives) and the warnings.
 */
public class ResultStatus {

  public static final int SUCCESS = 0;
  public static final int WARNING = 1;

  private final int status;
  private final String[] warnings;

  public ResultStatus(int status, String[] warnings) {
    this.status = status;
    this.warnings = warnings;
  }

  public int getStatus() {
    return status;
  }

  public String[] getWarnings() {
    return warnings;
  }

  /** The outcome of a deployment or undeployment that gave the warning, if any. */
  static ResultStatus of(OWarningException warning) {
    return warning == null ? new ResultStatus(SUCCESS, new String[0])
        : new ResultStatus(WARNING, new String[] {warning.getMessage().trim()});
  }
}
