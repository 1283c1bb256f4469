/*
 * Implements a naming shell command that removes the binding at one given path. exec prints help
 * for no arguments or a help flag. Otherwise it normalizes the single argument through the shared
 * utility, creates a directory context in a static field of ServCLUtils if none exists yet, and
 * unbinds the path. Naming failures are reported on the environment's error stream.
 */
package com.sap.engine.services.jndi.shellcmd;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * This class internally implements the shell - command 'unbind'
 *
 */
public class JNDIUnbindServ implements Command {
  private PrintStream writer; 
  private PrintStream errorStream;
  private static ServCLUtils utl = new ServCLUtils();

  public void exec(Environment env, InputStream is, OutputStream os, String[] s) {
    errorStream = new PrintStream(env.getErrorStream());
    writer = new PrintStream(os);

    // Only the first argument is checked for a help flag, so "-h extra" still prints help.
    if (s.length == 0 || s[0].equalsIgnoreCase("-h") || s[0].equalsIgnoreCase("-help") || s[0].equals("-?")) {
      writer.println(getHelpMessage());
      return;
    }

    try {
      // Two or more arguments fall through to the help message instead of unbinding anything.
      if (s.length == 1) { //All OK
        String loc = s[0];
        
        loc = utl.modifyPath(loc);
        writer.println("[Shell -> UNBIND] Location : " + loc);

        // The context is kept in a static field, so later calls reuse it without reconnecting.
        if (ServCLUtils.ctx == null) {
          writer.println("Trying to connect... ");
          Properties p = new Properties();
          p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
          ServCLUtils.ctx = new InitialDirContext(p);
          writer.println("Connected.");
        }

        ServCLUtils.ctx.unbind(loc);

        writer.println("[Shell -> UNBIND] Unbound.");
        writer.println();
      } else writer.println(getHelpMessage());
    } catch (NamingException eNaming) {
      errorStream.println("[Shell -> UNBIND] NamingException");
      errorStream.println("[Shell -> UNBIND] Reason : " + eNaming.getExplanation());
    }
  }


  public String getName() {
    return "UNBIND";
  }


  public String getGroup() {
    return "NAMING";
  }


  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }


  public String getHelpMessage() {
    return "  Unbinds the specified context." +
            ServCLUtils.newLineSeparator + "    Usage: UNBIND <location>" +
            ServCLUtils.newLineSeparator + "    Parameters:" +
            ServCLUtils.newLineSeparator + "      <location> - the path to the location.";
  }

}
