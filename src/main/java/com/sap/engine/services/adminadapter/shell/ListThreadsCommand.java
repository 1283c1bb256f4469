/*
 * Implements the LST shell command in the ADMIN group; exec prints the help text when given any
 * argument and writes nothing when given none.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command LST. Only prints its help message when
 * called with parameters.
 * 
 */

public class ListThreadsCommand implements Command {

    private static final String DAEMON_NAME = "ThreadsCommand";
    private ServiceContext sc;

    public ListThreadsCommand(ServiceContext _sc) {
        sc = _sc;

    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
        PrintWriter pw = new PrintWriter(out, true);

        // Any number of arguments above zero, whatever their values, only prints the help message.
        if (params.length > 0) {
            pw.println(getHelpMessage());
            return;
        }

    }

    public String getHelpMessage() {
        return 
               "       Displays the thread status of the cluster element.\r\n" +
               "       Usage: LST\r\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    public String getName() {
        return "LST";
    }
    
    public void snapShotProviderUnRegistered(int id) {

	}

    /**
     * Returns the same single provider name as the other admin shell commands here.
     */
    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }
}
