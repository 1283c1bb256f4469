/*
 * Shell command that removes one entry, given a view name and an entry alias, from the
 * configuration-backed keystore. It first calls the connector's destroyEntryPermission, then looks
 * up the configuration runtime through JNDI. Next it deletes the alias file under the view's
 * entries sub-configuration and removes the per-alias nodes from several security sub-trees of the
 * view. Each cleanup step has its own catch, so one failure only prints a message and the next
 * step still runs. All deletions are committed together at the end, and the handler's
 * configurations are closed in finally.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.keystore.impl.security.UserBasedSecurityConnector;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.naming.Context;
import javax.naming.InitialContext;

public class Delete implements Command {

  /**
   * Name of the sub-configuration under each view that holds one file per entry, named by the
   * entry alias.
   */
  public static final String VIEW_ENTRIES_CONFIGURATION_NAME = "entries";
  
  /**
   * Path prefix ending in a slash; the view name and a sub-path are appended to it, so view "v1"
   * gives this prefix followed by "v1/security/...".
   */
  public static final String ROOT_KEYSTORE_CONFIGURATION = "$$$user-based-security-root$$$/";

  public void exec(Environment env, InputStream is, OutputStream os, String params[]) {
    PrintStream es = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);

    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      
	    pw.println(getHelpMessage());
      return;
	}
    
    // Exactly two arguments are required: params[0] is the view and params[1] is the entry alias.
    if (params.length != 2) {
      pw.println(getHelpMessage());
      return;
    }
    
    String entryAlias = params[1];
    
    String viewName = params[0];
    
    try{
      // A failure here is printed, but it does not stop the configuration deletions that follow.
      UserBasedSecurityConnector.getConnector().destroyEntryPermission(viewName, entryAlias);
    } catch (Exception e){
      es.println(e.getMessage());
    }
    
    // Declared outside the try so that finally can close it; it stays null if the JNDI lookup or
    // the handler fetch throws.
    ConfigurationHandler cfg = null;
    
    try {

      Configuration view = null;
      Context ctx = new InitialContext();
      ConfigurationRuntimeInterface runtimeCfg = (ConfigurationRuntimeInterface) ctx.lookup("configuration");
      cfg = ((ConfigurationHandlerFactory) runtimeCfg.getConfigurationContext()).getConfigurationHandler();

      Configuration keystore_root = cfg.openConfiguration("keystore", 1);

      try {

        try {
          
          // A missing view only prints a message; the per-alias security cleanup below still runs
          // for that view name.
          if (!keystore_root.existsSubConfiguration(viewName)){
            pw.println("Keystore configuration with name " + viewName + " does not exist!");
          } else {          
            view = keystore_root.getSubConfiguration(params[0]).getSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME);
            if (view.existsFile(entryAlias)) {
              view.deleteFile(entryAlias);
              pw.println("keystore entry deleted successfully!");
            } else {
              pw.println("Entry " + entryAlias + " does not exist!");          
            }
          }
        } catch (Exception e) {
          es.println(e.getMessage());
        }
        
        try {
          // For view "v1" and alias "k1", this opens the prefix plus
          // "v1/security/resource/entry-actions/instance" and deletes its child "k1". A missing
          // node throws, and only this step's failure message is printed.
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/instance");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore instance configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/instance/ALL");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore instance ALL configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/action");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore action configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/action/ALL");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore action ALL configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/instance-tree");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore instance tree configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/resource/entry-actions/instance-tree/ALL");
          Configuration entry_conf = view_conf.getSubConfiguration(entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          pw.println("keystore instance tree ALL configuration is not deleted successfully!");
        }
        
        try {
          Configuration view_conf = keystore_root.getSubConfiguration(ROOT_KEYSTORE_CONFIGURATION + viewName + "/security/roles/UME User Store");
          // Role entries are named "entry-creator." plus the alias, so alias "k1" removes
          // "entry-creator.k1". Unlike the steps above, a failure here prints the exception
          // message on the error stream.
          Configuration entry_conf = view_conf.getSubConfiguration("entry-creator." + entryAlias);
          entry_conf.deleteConfiguration();
        } catch (Exception e) {
          es.println(e.getMessage());
        }        
        
        // Printed whenever this point is reached, whether or not the individual cleanup steps
        // above reported a failure.
        pw.println("keystore configuration deleted successfully!");
        
      } catch (Exception e) {
        es.println(e.getMessage());
      }
      // Runs once after all steps, so every deletion made through cfg is committed together; if
      // opening the keystore root throws, commit is skipped.
      cfg.commit();
    } catch (Exception e) {
      es.println(e.getMessage());
    } finally {
    	try {
    		if (cfg != null) {
    			// Every configuration the handler opened is closed here, whether or not commit
    			// ran.
    			cfg.closeAllConfigurations();
    		}
    	} catch (ConfigurationException e) {
    		es.println(e.getMessage());
    	}
    }
    
  }

  public String getName() {
    return "DELETE";
  }

  public String getGroup() {
    return "keystore";
  }

  public String getHelpMessage() {
    return "Removes the keystore entry with the specified alias.\n" + 
           "Usage : " + getName() + " <viewAlias> <entryAlias>\n" + 
           "Parameters:\n" + 
           "       <viewAlias>  - The name of the view to remove the entry from.\n" + 
           "       <entryAlias> - The name of the entry to check.\n";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }

}
