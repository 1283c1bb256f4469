/*
 * Shell command that lists client IDs per client type. With no argument, exec lists both types,
 * services first and then webapps. One argument selects help, -s for services only, or -w for
 * webapps only; any other argument or count prints an error. _showClientIDs fetches the
 * administrator context, reads the IDs for one numeric type and prints each with a type label,
 * wrapping storage and remote failures in CommandExceptions.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Vector;

public class GetClientCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "LIST_CLIENTS";
  private static final String DESCRIPTION = "Description LIST_CLIENTS: list ID of clients";
  private static final String USAGE = "Usage: LIST_CLIENTS[option] \nwhere [option] include\n      -no option        list IDs of all clients\n   -s -service          list IDs of webapplicationclients\n   -w -webapplication   list IDs of serviceclients";

  public GetClientCommand(SecureStorageRuntimeInterface securestoragerunttimeinterface)
  {
    super(securestoragerunttimeinterface);
  }

  public String getName()
  {
    return "LIST_CLIENTS";
  }

  public String getDescription()
  {
    return "Description LIST_CLIENTS: list ID of clients";
  }

  public String getUsage() {
    return "Usage: LIST_CLIENTS[option] \nwhere [option] include\n      -no option        list IDs of all clients\n   -s -service          list IDs of webapplicationclients\n   -w -webapplication   list IDs of serviceclients";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length == 0) {
      try
      {
        // Each call is a separate remote round trip; if the first one throws, the catch skips the
        // second call, so webapps IDs are not listed either.
        _showClientIDs(1, pw);
        _showClientIDs(2, pw);
      } catch (CommandException e) {
        pw.println("An exception occurred when trying to display all clienIDs. The exception was: " + e.getMessage());
      }
    }
    else if (params.length == 1) {
      if ((params[0].equals("-h")) || (params[0].equals("-?")) || (params[0].equals("-help"))) {
        pw.println(getDescription());
        pw.println(getUsage());
      } else if (params[0].equals("-s")) {
        try {
          _showClientIDs(1, pw);
        } catch (CommandException e) {
          pw.println("An exception occurred when trying to display all clienIDs. The exception was: " + e.getMessage());
        }
      } else if (params[0].equals("-w")) {
        try {
          _showClientIDs(2, pw);
        } catch (CommandException e) {
          pw.println("An exception occurred when trying to display all clienIDs. The exception was: " + e.getMessage());
        }
      } else {
        pw.println("Error unsupported parameter");
        pw.println(getDescription());
        pw.println(getUsage());
      }
    } else
      pw.println("Error unsupported number of parameters");
  }

  private void _showClientIDs(int clienttype, PrintWriter pw)
    throws CommandException
  {
    SecureStorageRuntimeInterface secureStorageRuntimeInterface = getSecureStorageRuntimeInterface();
    try {
      RemoteSecureStorageAdministratorContextInterface remoteSecureStorageAdministratorContext = secureStorageRuntimeInterface.getSecureStorageAdministratorContext();
      try
      {
        // The Vector is read by index, and each element is concatenated in its string form.
        Vector clientIDs = remoteSecureStorageAdministratorContext.getClientIDs(clienttype);
        // Type 1 lines get the prefix "services " and type 2 lines get "webapps  " with two
        // spaces, so both prefixes are nine characters and the IDs line up in a column; an empty
        // Vector prints nothing.
        for (int i = 0; i < clientIDs.size(); i++)
          if (clienttype == 1)
            pw.println("services " + clientIDs.get(i));
          else if (clienttype == 2)
            pw.println("webapps  " + clientIDs.get(i));
      }
      catch (StorageLocationOpenException e)
      {
        // Storage failures are caught inside the outer try, so only RemoteException reaches the
        // outer catch.
        throw new CommandException(e, "Could not read all clients. Exception was: " + e.getMessage());
      }
    } catch (RemoteException e) {
      throw new CommandException(e, "Could not connect to J2EE Engine. Exception was: " + e.getMessage());
    }
  }
}
