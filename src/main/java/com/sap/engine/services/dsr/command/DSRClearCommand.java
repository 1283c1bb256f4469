/*
 * Adds the "dsr_clean" shell command to the dsr group. It calls DSRAdmin.clean and prints "done".
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jdsr.statistics.DSRAdmin;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DSRClearCommand implements Command {

    private PrintStream out;

    public void exec(Environment _env, InputStream _in, OutputStream _out, String[] _params) {
        // A stream that is not already a PrintStream gets wrapped. Parameters, input and
        // environment are ignored.
        out = (_out instanceof PrintStream) ? (PrintStream) _out : new PrintStream(_out);
        DSRAdmin.clean();
        out.println("done");
    }

    public String getName() {
        return "dsr_clean";
    }

    public String getGroup() {
        return "dsr";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    } 
  
    public String getHelpMessage() {
        return "Remove the DSR files";
    }
}
