/*
 * Shell command that asks the administrator context to generate a new secret key for one client.
 * exec accepts one argument for help, or two arguments (client type word and client ID), which
 * _generateSecretKeyCommand maps to a numeric type before it calls generateSecretKeyID; any other
 * count prints an error with usage. Success prints "key generated". Key generation and remote
 * failures become CommandExceptions that exec reports as one line.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class GenerateSecretKeyCommand extends AbstractCommandSecureStorage
{
  private static final String NAME = "NEW_KEY";
  private static final String DESCRIPTION = "Description NEW_KEY: generate new secret key for the given client";
  private static final String USAGE = "Usage: NEW_KEY <clienttype> <clintid>";

  public GenerateSecretKeyCommand(SecureStorageRuntimeInterface secureStorageRuntimeInterface)
  {
    super(secureStorageRuntimeInterface);
  }

  public String getName()
  {
    return "NEW_KEY";
  }

  public String getDescription()
  {
    return "Description NEW_KEY: generate new secret key for the given client";
  }

  public String getUsage() {
    return "Usage: NEW_KEY <clienttype> <clintid>";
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
        _generateSecretKeyCommand(params[0], params[1], pw);
      } catch (CommandException e) {
        pw.println("An exception occurred when generate key. The exception was: " + e.getMessage());
      }
    } else {
      pw.println("Error unsupported number of parameters");
      pw.println(getDescription());
      pw.println(getUsage());
    }
  }

  private void _generateSecretKeyCommand(String client, String clientID, PrintWriter pw)
    throws CommandException
  {
    // The type word is mapped as in the other commands: "services" is 1, "webapps" is 2, and any
    // other word throws before the remote context is fetched.
    int clientType = 0;

    if (client.equals("services"))
      clientType = 1;
    else if (client.equals("webapps")) {
      clientType = 2;
    }
    else {
      throw new CommandException("Could not specify clienttype. Ensure that clienttype is correct.");
    }
    SecureStorageRuntimeInterface secureStorageRuntimeInterface = getSecureStorageRuntimeInterface();
    try {
      RemoteSecureStorageAdministratorContextInterface remoteSecureStorageAdministratorContext = secureStorageRuntimeInterface.getSecureStorageAdministratorContext();

      // The type comes first and the ID second here, unlike getSecureStorageClientContext, which
      // takes the ID first.
      remoteSecureStorageAdministratorContext.generateSecretKeyID(clientType, clientID);
      // This is printed only after generateSecretKeyID returns, so a thrown exception skips it.
      pw.println("key generated"); } catch (KeyGenerationException e) {
      // The failure is reported with a hint about the crypto library; neither this message nor the
      // remote one below appends the cause's own message.
      throw new CommandException(e, "Could not generate key. Ensure that SAP Java Crypto Lib is deployed on this server.");
    }
    catch (RemoteException e) {
      throw new CommandException(e, "Could not connect to J2EE Engine.");
    }
  }
}
