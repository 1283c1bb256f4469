/*
 * Shell command "console_dump" that turns the developer trace dump to the server console on or off
 * through DSRLoggingManager, or reports its current state. The action is chosen from the first
 * argument only.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class ConsoleDumpCommand implements Command {

  private PrintStream out;

  public void exec(Environment _env, InputStream _in, OutputStream _out, String[] _params) {
    out = (_out instanceof PrintStream)?(PrintStream)_out:new PrintStream(_out);

    final int le = _params.length;

    // An empty argument list prints the usage text instead of acting.
    if ( le == 0 ) {
      out.println(getHelpMessage());
      return;
    }

    // Options are matched regardless of case, and any arguments after the first are ignored. An
    // unrecognised first argument prints the usage text.
    if ( _params[0].equalsIgnoreCase("-on") ) {
      DSRLoggingManager.setDumpState(true);
      out.println("done");
    }
    else if ( _params[0].equalsIgnoreCase("-off") ) {
      DSRLoggingManager.setDumpState(false);
      out.println("done");
    }
    else if ( _params[0].equalsIgnoreCase("-state") ) {
      if ( DSRLoggingManager.isDumpActive() ) {
        out.println("Console Dump is: ON");
      }
      else {
        out.println("Console Dump is: OFF");
      }
    }
    else {
      out.println(getHelpMessage());
      return;
    }
  }

  public String getName() {
    return "console_dump";
  }

  public String getGroup() {
    return "dsr";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

  /**
   * Uses a literal "\n" rather than the platform line separator used by the other commands.
   */
  public String getHelpMessage() {
    return "Links developer trace dump to the server console\nUsage: console_dump -on/-off/-state";
  }

}
