/*
 * A shell command in the "codebase" group that prints each permission alias known to
 * PermissionsFactory as its class name, then its permission names and actions, with a blank line
 * after each alias. exec writes through a PrintWriter wrapped around the caller's output stream. A
 * help flag prints the help text, and any other argument prints the same text. Errors from the
 * factory are reported as one printed line rather than thrown.
 */
package com.sap.engine.services.security.command.codebase;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.security.domain.PermissionsFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class ListPermissions
    implements Command
{

    private PrintWriter out;
    final String HELP_MESSAGE = "Lists all known for the server permissions and actions.\n It takes no arguments. \n";

    /**
     * The SecurityContext argument is not kept; the writer stays null until exec creates it.
     */
    public ListPermissions(SecurityContext buffer)
    {
        out = null;
    }

    public void exec(Environment env, InputStream is, OutputStream os, String params[])
    {
        // Autoflush is on, so each println reaches the caller's stream at once.
        out = new PrintWriter(os, true);
        // Only the first argument is checked: "-?" must match exactly, while "-h" and "-help"
        // ignore case.
        if(params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")))
        {
            out.println(getHelpMessage());
            return;
        }
        if(params.length == 0)
        {
            String actionsArray[] = null;
            String namesArray[] = null;
            try
            {
                // A null alias array prints nothing and reports no error.
                String defaultPermissionAliases[] = PermissionsFactory.getAliases();
                if(defaultPermissionAliases != null)
                {
                    for(int i = 0; i < defaultPermissionAliases.length; i++)
                    {
                        out.println(PermissionsFactory.getClassName(defaultPermissionAliases[i]));
                        namesArray = PermissionsFactory.getPermissionNames(defaultPermissionAliases[i]);
                        // A null name or action array is skipped on its own, so that alias still
                        // prints its class name and its other list.
                        if(namesArray != null)
                        {
                            for(int j = 0; j < namesArray.length; j++)
                                out.println((new StringBuilder()).append("Permission Name ").append(namesArray[j]).toString());

                        }
                        actionsArray = PermissionsFactory.getPermissionActions(defaultPermissionAliases[i]);
                        if(actionsArray != null)
                        {
                            for(int j = 0; j < actionsArray.length; j++)
                                out.println((new StringBuilder()).append("Action ").append(actionsArray[j]).toString());

                        }
                        out.println();
                    }

                }
            }
            catch(Exception e)
            {
                // An exception ends the listing at the current alias; lines already printed stay,
                // followed by this single error line.
                out.println((new StringBuilder()).append("Operation error: ").append(e.getMessage()).toString());
            }
        } else
        {
            out.println("Lists all known for the server permissions and actions.\n It takes no arguments. \n");
        }
    }

    public String getGroup()
    {
        return "codebase";
    }

    public String getHelpMessage()
    {
        return "Lists all known for the server permissions and actions.\n It takes no arguments. \n";
    }

    public String getName()
    {
        return "list_permissions";
    }

    public String[] getSupportedShellProviderNames()
    {
        return null;
    }
}
