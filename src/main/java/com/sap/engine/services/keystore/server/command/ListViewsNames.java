/*
 * Shell command that prints the alias of every view the keystore service reports, one alias per
 * line. Each run builds a JNDI initial context and looks the service up by the name "keystore". It
 * closes that context and then walks the returned aliases. Any argument, including a help flag,
 * prints only the usage text.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

public class ListViewsNames implements Command{

  /**
   * Each run's lookup overwrites this field. A failed lookup returns at once, so a value left from
   * an earlier run is never read.
   */
  private KeystoreManagerWrapper keystoreManager = null;
  
  public ListViewsNames() {
   
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

    PrintStream errorStream = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);

    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      pw.println(getHelpMessage());
      return;
    }
    
    // The command takes no arguments, so any parameter that is not a help flag also ends in the
    // usage text.
    if (params.length > 0) {
      pw.println(getHelpMessage());
      return;
    }
    
    try {
      Properties prop = new Properties();
      // The factory class is set explicitly rather than taken from the environment, so the lookup
      // always goes through that provider.
      prop.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      InitialContext ctx = new InitialContext(prop);

      try {
          keystoreManager = (KeystoreManagerWrapper)ctx.lookup("keystore");
      } catch (Exception e) {
          // A lookup failure is printed on the normal output, while later failures go to the error
          // stream.
          pw.println(e.getMessage());
          return;
      } finally {
          // Closing in finally releases the context whether the lookup returns or throws. The
          // fetched reference is still used after the close.
          ctx.close();
      }
      // The lookup succeeded, so keystoreManager holds the service found above.
      String[] views = keystoreManager.getKeystoreViewAliases();
      for (int i=0; i<views.length; i++) {
        pw.println(views[i]);
      }
    } catch (Exception kse) {
      errorStream.println(kse.getMessage());
    }
  }

  public String getName() {
    return "LISTVIEWSNAMES";
  }
  
  public String getGroup() {
    return "keystore";
  }

  public String getHelpMessage() {
    return "Lists the names of the views in the keystore.\nUsage: " + getName() + "\n";
  }

  public String[] getSupportedShellProviderNames() {
        String[] names = {
            "ZalmeFenShell"
        };
        return names;
  }
  
}
