/*
 * Shell command that deletes one keystore view, given its name, from the configuration store.
 * Using a configuration handler found through JNDI, it removes the view's user-based security
 * sub-tree, its "keystore-view." entry in the security configurations and its own
 * sub-configuration under the keystore root, then commits. A missing sub-tree only prints a
 * numbered message.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.naming.Context;
import javax.naming.InitialContext;

public class DeleteView implements Command{
  
  public DeleteView() {
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String params[]){
    PrintStream es = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    
    if(params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))){
      pw.println(getHelpMessage());
      return;
    }
    
    if(params.length != 1){
      pw.println(getHelpMessage());
      return;
    }
    
    try{
    
      // The single argument is wrapped in an array, so the loop below runs exactly once; each pass
      // opens, commits and closes its own configurations.
      String [] keystoreViews = {params[0]};

      Context ctx = new InitialContext();

      ConfigurationRuntimeInterface runtimeCfg = null;
      try {
        runtimeCfg = (ConfigurationRuntimeInterface) ctx.lookup("configuration");
      } finally {
        // The JNDI context is needed only for the lookup, so it is closed right after it, even if
        // the lookup throws.
        ctx.close();
      }

      ConfigurationHandler cfg = ((ConfigurationHandlerFactory) runtimeCfg.getConfigurationContext()).getConfigurationHandler();

      for (int c = 0; c < keystoreViews.length; c++) {
        try {
          Configuration keystore_root = cfg.openConfiguration("keystore", 1);
          Configuration security_root = cfg.openConfiguration("security", 1);
          String keystore_data = "$$$user-based-security-root$$$/" + keystoreViews[c];
        
          try {
            Configuration c_r = keystore_root.getSubConfiguration(keystore_data);
            c_r.deleteConfiguration();
          } catch (NameNotFoundException nfe) {
            // The "1:" and "2:" prefixes show which of the two deletions found no such
            // sub-configuration; processing continues with the next step.
            pw.println("1: " + nfe.getMessage());
          }
          
          // The entry key is "keystore-view." plus the view name, such as "keystore-view.v1"; it
          // is deleted only if it exists, so a missing entry is not an error.
          if (security_root.getSubConfiguration("configurations").existsConfigEntry("keystore-view." + keystoreViews[c])) {
            security_root.getSubConfiguration("configurations").getConfigEntry("keystore-view." + keystoreViews[c]);
            security_root.getSubConfiguration("configurations").deleteConfigEntry("keystore-view." + keystoreViews[c]);
          }
          
          
          try {
            Configuration c_r = keystore_root.getSubConfiguration(keystoreViews[c]);
            c_r.deleteConfiguration();
          } catch (NameNotFoundException nfe) {
            pw.println("2: " + nfe.getMessage());
          }
          
          cfg.commit();
        } catch (Exception e){
            es.println(e.getMessage());
        } finally {
          // A ConfigurationException thrown here reaches the outer catch and ends the command.
          cfg.closeAllConfigurations();
        }
        
        
        
      }
      
      
    } catch (Exception kse) {
      es.println(kse.getMessage());
    } finally {
      // Printed on every run that passed the argument checks, including runs that failed.
      pw.println("Operation completed!");
    }
  }
  
  public String getName() {
    return "DeleteView";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Delete the specified keystore view.\n" +
      "Usage: " + getName() + " <viewAlias>\n" +
      "Parameters:\n" +
      "       <viewAlias> - The name of the view to delete all entries that this view contains.\n";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
