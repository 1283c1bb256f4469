/*
 * Adapts an arbitrary logger object through reflection: the constructor looks up public
 * one-String-argument methods named Debug, Verbose, Info, Warning and Error on its class, and each
 * wrapper method forwards the message to the matching one. When a method is absent, Info goes to
 * System.out, Warning and Error go to System.err, and Debug and Verbose messages are dropped.
 */
package com.sap.engine.jlinee.lib.ant;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LogWrapper {

  private Object logger;
  private Class lclass;

  private Method debug;
  private Method verbose;
  private Method info;
  private Method warning;
  private Method error;
  private Object[] args;

  // ########################################
  // C'tor
  // ########################################
  public LogWrapper(Object logger) {
    this.logger = logger;
    // logger must be non-null; getClass() throws a NullPointerException otherwise.
    lclass = logger.getClass();

    args = new Object[1];

    try {
      debug = lclass.getMethod("Debug", new Class[] { "".getClass() });
    } catch (NoSuchMethodException nsm) {
    }
    try {
      verbose = lclass.getMethod("Verbose", new Class[] { "".getClass() });
    } catch (NoSuchMethodException nsm) {
      // A logger without Verbose gets verbose messages on its Debug method, or none if that is
      // missing too.
      verbose = debug;
    }
    try {
      info = lclass.getMethod("Info", new Class[] { "".getClass() });
    } catch (NoSuchMethodException nsm) {
    }
    try {
      warning = lclass.getMethod("Warning", new Class[] { "".getClass() });
    } catch (NoSuchMethodException nsm) {
    }
    try {
      error = lclass.getMethod("Error", new Class[] { "".getClass() });
    } catch (NoSuchMethodException nsm) {
    }
  }

  private void out(String msg, Method method, PrintStream stream) {
    if (method != null) {
      try {
        args[0] = msg;
        // Failures inside the invoked method are swallowed, so such a message is lost without
        // falling back to the stream.
        method.invoke(logger, args);
      } catch (IllegalAccessException ia) {
        // ignore
      } catch (InvocationTargetException ita) {
        // ignore
      }
    } else if (stream != null) {
      stream.println(msg);
    }
  }

  // ########################################
  // "public API"
  // ########################################

  public void Debug(String s) {
    out(s, debug, null);
  }

  public void Verbose(String s) {
    out(s, verbose, null);
  }

  public void Info(String s) {
    out(s, info, System.out);
  }

  public void Warning(String s) {
    out(s, warning, System.err);
  }

  public void Error(String s) {
    out(s, error, System.err);
  }

}
