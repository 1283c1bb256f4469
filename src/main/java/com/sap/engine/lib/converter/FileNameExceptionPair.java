package com.sap.engine.lib.converter;

/**
 * One problem found while converting a deployment descriptor: the descriptor's file name, the
 * exception and its severity (1 error, 2 warning).
 */
public class FileNameExceptionPair {
  private final String fileName;
  private final Throwable throwable;
  private final int severity;

  public FileNameExceptionPair(String fileName, Throwable throwable, int severity) {
    this.fileName = fileName;
    this.throwable = throwable;
    this.severity = severity;
  }

  public String getFileName() {
    return fileName;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public int getSeverity() {
    return severity;
  }
}
