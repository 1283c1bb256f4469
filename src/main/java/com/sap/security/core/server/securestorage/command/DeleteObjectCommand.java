/*
 * Implements a shell command that deletes one object from secure storage. exec picks a branch by
 * argument count: one argument prints help, or an error plus help if it is not a help flag; three
 * arguments go to _deleteObjectCommand; any other count prints an error plus help.
 * _deleteObjectCommand maps the client-type word to a numeric code and asks the administrator
 * context, taken from the runtime given to the constructor, to delete the object. Failures come
 * back as CommandException, whose message exec prints.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class DeleteObjectCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "DELETE_OBJECT";
  private static final String DESCRIPTION = "Description DELETE_OBJECT: delete object from the securestorage";
  private static final String USAGE = "Usage: DELETE_OBJECT <clienttype> <clientid> <objectid>";

  /**
   * The runtime is kept by the superclass and read back through getSecureStorageRuntimeInterface
   * when a deletion runs.
   */
  public DeleteObjectCommand(SecureStorageRuntimeInterface secureRuntimeInterface)
  {
    super(secureRuntimeInterface);
  }

  public String getName()
  {
    return "DELETE_OBJECT";
  }

  public String getDescription()
  {
    return "Description DELETE_OBJECT: delete object from the securestorage";
  }

  public String getUsage() {
    return "Usage: DELETE_OBJECT <clienttype> <clientid> <objectid>";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Auto-flush is on, so each println reaches the shell output at once.
    PrintWriter pw = new PrintWriter(os, true);
    // A count of zero, two, or more than three arguments falls through to the final error branch.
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
    else if (params.length == 3) {
      try {
        // Arguments are taken in usage order: client type, client id, object id.
        _deleteObjectCommand(params[0], params[1], params[2]);
      } catch (CommandException e) {
        // Only the message is printed, with no prefix. This is the unknown client type error or
        // a failed deletion.
        pw.println(e.getMessage());
      }
    }
    else {
      pw.println("Error unsupported number of parameters");
      pw.println(getDescription());
      pw.println(getUsage());
    }
  }

  private void _deleteObjectCommand(String client, String clientID, String objectID)
    throws CommandException
  {
    // The mapping is case-sensitive: "services" becomes 1, "webapps" becomes 2, and "Services" is
    // rejected. The initial 0 never reaches deleteObject.
    int clientType = 0;
    if (client.equals("services"))
      clientType = 1;
    else if (client.equals("webapps")) {
      clientType = 2;
    }
    else {
      // This message has no hint about correcting the type, unlike the other commands.
      throw new CommandException("Could not specify clienttype");
    }
    SecureStorageRuntimeInterface secureStorageRuntimeInterface = getSecureStorageRuntimeInterface();
    try {
      // The context is fetched on every call inside the try, so a RemoteException while fetching
      // it is reported the same way as one from the deletion.
      RemoteSecureStorageAdministratorContextInterface remoteSecureStorageAdministratorContext = secureStorageRuntimeInterface.getSecureStorageAdministratorContext();
      // Remote and deletion failures are written to the server's standard error as stack traces
      // and are reported to the shell user as a command error.
      remoteSecureStorageAdministratorContext.deleteObject(clientType, clientID, objectID); } catch (RemoteException e) {
      e.printStackTrace();
      // A cause with a null message prints as "Error deleting object: null".
      throw new CommandException("Error deleting object: " + e.getMessage());
    } catch (ObjectDeletionException e) {
      e.printStackTrace();
      throw new CommandException("Error deleting object: " + e.getMessage());
    }
  }
}
