/*
 * Shell command that lists the object IDs stored for one client. exec accepts one argument for
 * help, or two arguments (client type word and client ID), and prints an error with usage for any
 * other count. _getObjectCommand maps the word to type 1 or 2 and reads the IDs from the
 * administrator context. It prints them numbered from 1, or "no object found" when the list is
 * empty; storage and remote failures become CommandExceptions.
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

public class GetObjectCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "LIST_OBJECTS";
  private static final String DESCRIPTION = "Description LIST_OBJECTS: list object from the given client";
  private static final String USAGE = "Usage: LIST_OBJECTS <clienttype> <clintid>";

  public GetObjectCommand(SecureStorageRuntimeInterface secureStorageRuntimeInterface)
  {
    super(secureStorageRuntimeInterface);
  }

  public String getName()
  {
    return "LIST_OBJECTS";
  }

  public String getDescription()
  {
    return "Description LIST_OBJECTS: list object from the given client";
  }

  public String getUsage() {
    return "Usage: LIST_OBJECTS <clienttype> <clintid>";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length == 1) {
      if ((params[0].equals("-h")) || (params[0].equals("-?")) || (params[0].equals("-help"))) {
        pw.println(getDescription());
        pw.println(getUsage());
      } else {
        pw.println("Error unsupported parameter");
        pw.println(getDescription());
        pw.println(getUsage());
      }
    }
    else if (params.length == 2) {
      try {
        _getObjectCommand(params[0], params[1], pw);
      } catch (CommandException e) {
        pw.println("An exception occurred when trying to display objects. Exception was: " + e.getMessage());
      }
    } else {
      pw.println("Error unsupported number of parameters");
      pw.println(getDescription());
      pw.println(getUsage());
    }
  }

  private void _getObjectCommand(String client, String clientID, PrintWriter pw)
    throws CommandException
  {
    // Only "services" (1) and "webapps" (2) pass; any other word throws before the administrator
    // context is fetched.
    int clientType = 0;

    if (client.equals("services")) {
      clientType = 1;
    }
    else if (client.equals("webapps")) {
      clientType = 2;
    }
    else
    {
      throw new CommandException("Could not specify clienttype. Ensure that clienttype is correct.");
    }

    SecureStorageRuntimeInterface secureStorageRuntimeInterface = getSecureStorageRuntimeInterface();
    try
    {
      RemoteSecureStorageAdministratorContextInterface remoteSecureStorageAdministratorContext = secureStorageRuntimeInterface.getSecureStorageAdministratorContext();

      // In this call the type comes first and the client ID second.
      Vector objectIDs = remoteSecureStorageAdministratorContext.getObjectIDs(clientType, clientID);
      // The else binds to this if, not to the loop, so an empty Vector prints the single line "no
      // object found".
      if (objectIDs.size() != 0)
        for (int i = 0; i < objectIDs.size(); i++) {
          // i + 1 is computed before string concatenation, so two objects a and b print as "1 a"
          // and "2 b".
          pw.println(i + 1 + " " + objectIDs.get(i));
        }
      else
        pw.println("no object found"); } catch (StorageLocationOpenException e) {
      throw new CommandException(e, "Could not read objects. Exception was: " + e.getMessage());
    }
    catch (RemoteException e)
    {
      // Remote failures get the same message as storage failures, so the printed text does not
      // tell the two apart.
      throw new CommandException(e, "Could not read objects. Exception was: " + e.getMessage());
    }
  }
}
