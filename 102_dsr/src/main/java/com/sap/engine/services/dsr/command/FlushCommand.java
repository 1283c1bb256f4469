/*
 * Shell command "flush" in the "dsr" group that asks the root component handler to persist its
 * statistics buffers at once, then reports the handler's boolean result as "done" or as an error
 * line.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dsr.DSRComponentHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class FlushCommand implements Command {

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private DSRComponentHandler rootHandler;

  private PrintStream out;

  /**
   * The handler is required up front so that exec can call it without a null check, and the
   * reference is kept for the command's lifetime.
   */
  public FlushCommand(DSRComponentHandler _rootHandler) {
    if ( _rootHandler == null ) {
      throw new IllegalArgumentException("FlushCommand: DSRComponentHandler reference can not be null");
    }

    rootHandler = _rootHandler;
  }

  /**
   * Parameters and input are ignored, and a non-PrintStream output is wrapped so that println can
   * be used.
   */
  public void exec(Environment _env, InputStream _in, OutputStream _out, String[] _params) {
    out = (_out instanceof PrintStream)?(PrintStream)_out:new PrintStream(_out);

    if ( rootHandler.flush() ) {
      out.println("done");
    }
    else {
      out.println("ERROR: at least one of the DSR component buffers could not be successfully persisted");
    }
  }

  public String getName() {
    return "flush";
  }

  public String getGroup() {
    return "dsr";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "Usage: flush" + LINE_SEPARATOR + "This command immediately flushes the output " +
           "buffers for statistics to the storage media";
  }

}
