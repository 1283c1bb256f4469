/*
 * Shell command that prints the creation date of one entry, given a view name and an entry alias,
 * using the KeyStore that KeyStoreProvider returns for the view. A missing alias prints a "does
 * not exist" line, and any exception prints only its message on the error stream.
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

public class CreationDate implements Command{
  
  public CreationDate() {
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String params[]){
    PrintStream es = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    
    if(params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))){
      pw.println(getHelpMessage());
      return;
    }
    
    if(params.length != 2){
      pw.println(getHelpMessage());
      return;
    }
    
    try{
      KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
      // KeyStore.getCreationDate returns null for an unknown alias, so checking containsAlias
      // first avoids printing "null".
      if (keyStore.containsAlias(params[1])) {
        // String concatenation uses Date.toString, so the output follows that default format and
        // the default time zone.
        pw.println("" + keyStore.getCreationDate(params[1]));
      } else {
        pw.println(params[1] + " does not exist");
      }
    } catch (Exception e){
      es.println(e.getMessage());
    }
  }
  
  public String getName() {
    return "CREATION_DATE";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Displays the creation date of the specified keystore entry.\n" +
      "Usage: " + getName() + " <viewAlias> <entryAlias>\n" +
      "Parameters:\n" +
      "       <viewAlias>  - The name of the view to check the entry from.\n" +
      "       <entryAlias> - The name of the entry to check.";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
