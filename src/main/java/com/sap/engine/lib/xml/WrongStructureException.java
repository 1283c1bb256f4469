package com.sap.engine.lib.xml;

import java.text.MessageFormat;

/**
 * Thrown when an XML document read by the engine has not the structure its reader expects.
 * The message is a text or a message key; the arguments are put into it in the MessageFormat way.
 */
public class WrongStructureException extends Exception {

  public WrongStructureException(String message) {
    this(message, (Object[]) null);
  }

  public WrongStructureException(String key, Object arg) {
    this(key, new Object[] {arg});
  }

  public WrongStructureException(String key, Object[] args) {
    super(format(key, args));
  }

  public WrongStructureException(String message, Throwable cause) {
    super(message, cause);
  }

  private static String format(String key, Object[] args) {
    if (args == null || args.length == 0 || key == null) {
      return key;
    }
    if (key.indexOf('{') >= 0) {
      return MessageFormat.format(key, args);
    }
    StringBuffer b = new StringBuffer(key);
    for (int i = 0; i < args.length; i++) {
      b.append(i == 0 ? ": " : ", ").append(args[i]);
    }
    return b.toString();
  }

}
