/*
 * Implements the GC shell command: with no arguments it calls System.gc() and prints a
 * confirmation. A help flag prints usage, and any other first argument is reported as unknown.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class GarbageCollectorCommand implements Command {

  public GarbageCollectorCommand() {
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    if (params.length > 0) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        new PrintWriter(os, true).println(getHelpMessage());
      } else {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> GC] Unknown parameter " + params[0] + "\r\n");
      }
    } else {
      // System.gc() is only a request to the JVM, so the message below means the request was made,
      // not that memory was reclaimed.
      System.gc();
      new PrintWriter(os, true).println("\r\n[Shell -> GC] Garbage collector run.\r\n");
    }
  }

  public String getName() {
    return "GC";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getHelpMessage() {
    return "\r\nRuns the garbage collector.\r\n" +
           "Usage: GC\r\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }
}
