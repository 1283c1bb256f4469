/*
 * Shell command that prints the number of entries in the keystore view named by its only argument.
 * If the lookup or the count fails, the exception's message goes to the error stream.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

public class Size implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream errorStream = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      pw.println(getHelpMessage());
      return;
    }
    // Exactly one argument, the view name, is accepted. Zero or several arguments print the usage
    // text.
    if (params.length != 1) {
      pw.println(getHelpMessage());
      return;
    }
    try {
      KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
      // size() comes from the view the provider returns, so a view holding three entries prints 3.
      pw.println("" + keyStore.size());
    } catch (Exception kse) {
      errorStream.println(kse.getMessage());
    }
  }

  public String getName() {
    return "SIZE";
  }

  public String getGroup() {
    return "keystore";
  }

  public String getHelpMessage() {
    return "Returns the number of entries in the specified keystore view.\nUsage: " + getName() + " <viewAlias>\nParameters:\n " +
      "      <viewAlias> - The name of the view to check the entry from.\n";
  }

  public String[] getSupportedShellProviderNames() {
        String[] names = {
            "ZalmeFenShell"
        };
        return names;
  }
  
}
