/*
 * Shell command that stores a string under an alias for one client. exec dispatches on the
 * argument count: one argument prints help or an error, four arguments go to _addStringEntry, and
 * any other count prints an error with usage. _addStringEntry maps the client type word to a
 * numeric type, asks the runtime interface for that client's remote context and stores the string
 * there. It turns each failure into a CommandException whose message exec prints as one line.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.ObjectStorageException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class AddStringEntryCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "ADD_STRING";
  private static final String DESCRIPTION = "Description ADD_STRING: store a String into securestorage";
  private static final String USAGE = "Usage: ADD_STRING <clienttype> <clientid> <Alias> <String>";

  public AddStringEntryCommand(SecureStorageRuntimeInterface secureStorageRuntimeInterface)
  {
    super(secureStorageRuntimeInterface);
  }

  public String getName()
  {
    return "ADD_STRING";
  }

  public String getDescription()
  {
    return "Description ADD_STRING: store a String into securestorage";
  }

  public String getUsage() {
    return "Usage: ADD_STRING <clienttype> <clientid> <Alias> <String>";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Autoflush is on, so each println reaches the stream at once; the writer is never closed
    // here, so this code does not close os.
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
    else if (params.length == 4) {
      try {
        // The arguments are, in order, the client type word, the client ID, the alias and the
        // string value; the alias is passed on as the object ID.
        _addStringEntry(params[0], params[1], params[2], params[3]);
      } catch (CommandException e) {
        pw.println("An exception occurred when trying to store a String into Secure Storage. Exception was: " + e.getMessage());
      }
    } else {
      pw.println("Error unsupported number of parameters");
      pw.println(getDescription());
      pw.println(getUsage());
    }
  }

  private void _addStringEntry(String client, String clientID, String objectID, String object)
    throws CommandException
  {
    // Only the exact, case-sensitive words "services" (1) and "webapps" (2) are accepted; for
    // example "Services" reaches the throw, so nothing is stored and no remote call is made.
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
    try {
      RemoteSecureStorageClientContextInterface remoteSecureStorageClientContext = secureStorageRuntimeInterface.getSecureStorageClientContext(clientID, clientType);

      // storeObject takes the value first and the alias second, the reverse of the command's own
      // argument order.
      remoteSecureStorageClientContext.storeObject(object, objectID); } catch (RemoteException e) {
      throw new CommandException(e, "Could not connect to J2EE Engine. Exception was: " + e.getMessage());
    } catch (ObjectStorageException e) {
      throw new CommandException(e, "Could not store object. Exception was: " + e.getMessage());
    }
  }
}
