package com.sap.engine.lib.converter;

/**
 * Thrown when descriptors of an application could not be converted; holds each failing file with
 * its exception, in the order they were found.
 */
public class ConversionException extends Exception {
  private final FileNameExceptionPair[] fileExceptionPairs;

  public ConversionException(FileNameExceptionPair[] fileExceptionPairs) {
    super(message(fileExceptionPairs), fileExceptionPairs.length > 0 ? fileExceptionPairs[0].getThrowable() : null);
    this.fileExceptionPairs = fileExceptionPairs;
  }

  public FileNameExceptionPair[] getFileExceptionPairs() {
    return fileExceptionPairs;
  }

  private static String message(FileNameExceptionPair[] pairs) {
    StringBuffer sb = new StringBuffer("Conversion of descriptors failed");
    for (int i = 0; i < pairs.length; i++) {
      sb.append(i == 0 ? ": " : "; ").append(pairs[i].getFileName()).append(": ").append(pairs[i].getThrowable());
    }
    return sb.toString();
  }
}
