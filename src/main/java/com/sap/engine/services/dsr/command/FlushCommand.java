/*
 * Adds the "flush" shell command. It asks DSRAdmin to write the buffered statistics to storage at
 * once and reports whether that succeeded.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jdsr.statistics.DSRAdmin;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class FlushCommand implements Command{

  /**
   * Read once when the class loads and used only in the help text.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  private PrintStream out;
  
  public void exec(Environment _env, InputStream _in, OutputStream _out, String[] _params) {
  
    out = (_out instanceof PrintStream) ? (PrintStream)_out : new PrintStream(_out);
    // DSRAdmin.flush returns false when any component buffer fails to persist. The command then
    // prints an error line instead of "done", and throws nothing.
    if (DSRAdmin.flush()) {
      out.println("done");
    } else {
      out.println("ERROR: at least one of the DSR component buffers could not be successfully persisted");       
    }
      
  }

  public String getName(){
    return "flush";
  }

  public String getGroup(){
    return "dsr";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage(){
    return "Usage: flush"+LINE_SEPARATOR+
        "This command immediately flushes the output buffers for statistics to the storage media"; 
  }
  
}
