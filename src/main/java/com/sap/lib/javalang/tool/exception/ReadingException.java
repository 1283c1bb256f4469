package com.sap.lib.javalang.tool.exception;

/**
 * Thrown when a class file, an archive or a folder given to a
 * com.sap.lib.javalang.tool.ClassInfoReader cannot be read or parsed.
 */
public class ReadingException extends Exception {

  private static final long serialVersionUID = -2787516306284906671L;

  /**
   * @param message what could not be read
   * @param cause the error that stopped the reading
   */
  public ReadingException(String message, Throwable cause) {
    super(message, cause);
  }

}
