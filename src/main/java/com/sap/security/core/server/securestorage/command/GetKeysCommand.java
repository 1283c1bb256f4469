/*
 * Shell command that lists the secret key IDs of one client. exec accepts one argument for help,
 * or two arguments (client type word and client ID). _getClientKey maps the word to type 1 or 2,
 * reads the key IDs from the administrator context and prints them numbered from 1. A client with
 * no keys gets a recommendation line instead of an error, while key store access and remote
 * failures become CommandExceptions that exec prints.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Vector;

public class GetKeysCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "LIST_KEYS";
  private static final String DESCRIPTION = "Description LIST_KEYS: list all keys from the given client";
  private static final String USAGE = "Usage: LIST_KEYS <clienttype> <clientID>";

  public GetKeysCommand(SecureStorageRuntimeInterface securestoragerunttimeinterface)
  {
    super(securestoragerunttimeinterface);
  }

  public String getName()
  {
    return "LIST_KEYS";
  }

  public String getDescription()
  {
    return "Description LIST_KEYS: list all keys from the given client";
  }

  public String getUsage() {
    return "Usage: LIST_KEYS <clienttype> <clientID>";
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
        _getClientKey(params[0], params[1], pw);
      } catch (CommandException e) {
        // The two literal parts are joined with no space, so the message reads "...keys of
        // client.The exception was: ...".
        pw.println("An exception occurred when trying to display keys of client." + "The exception was: " + e.getMessage());
      }
    } else {
      pw.println("Error unsupported number of parameters");
      pw.println(getDescription());
      pw.println(getUsage());
    }
  }

  private void _getClientKey(String clientType, String clientID, PrintWriter pw)
    throws CommandException
  {
    // The mapping is the same as in the other commands: "services" gives 1, "webapps" gives 2, and
    // anything else throws before any remote call.
    int _clientType = 0;

    if (clientType.equals("services")) {
      _clientType = 1;
    }
    else if (clientType.equals("webapps")) {
      _clientType = 2;
    }
    else
    {
      throw new CommandException("Could not specify clienttype. Ensure that clienttype is correct.");
    }

    SecureStorageRuntimeInterface secureStorageRuntimeInterface = getSecureStorageRuntimeInterface();
    try {
      RemoteSecureStorageAdministratorContextInterface remoteSecureStorageAdministratorContext = secureStorageRuntimeInterface.getSecureStorageAdministratorContext();
      try
      {
        // Here the client ID comes before the type, the opposite of getObjectIDs and
        // generateSecretKeyID.
        Vector keysOfClient = remoteSecureStorageAdministratorContext.getSecretKeyIDs(clientID, _clientType);
        // i + 1 is added before concatenation with the string, so the numbering is arithmetic:
        // with three keys, the lines start with 1, 2 and 3 rather than "01", "11" and "21".
        for (int i = 0; i < keysOfClient.size(); i++)
          pw.println(i + 1 + " " + keysOfClient.get(i));
      }
      catch (NoKeyForClientException e) {
        // NoKeyForClientException is handled as a normal outcome: the method prints advice and
        // returns without throwing, so exec prints no error line.
        pw.println("No key for client found. It is recommended to generate a new key for that client.");
      }
      catch (KeyStoreAccessException e) {
        throw new CommandException(e, "Could not read keys because of no access to Key Storage. Ensure that Key Storage Service is started. Exception was: " + e.getMessage());
      }
    }
    catch (RemoteException e) {
      throw new CommandException(e, "Could not connect to J2EE Engine. Exception was " + e.getMessage());
    }
  }
}
