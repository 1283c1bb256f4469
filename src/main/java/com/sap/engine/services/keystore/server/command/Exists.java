/*
 * Shell command that prints true or false depending on whether the KeyStore returned by
 * KeyStoreProvider for the given view contains the given entry alias. Exactly two arguments are
 * needed, otherwise the help text is shown, and exceptions print only their message on the error
 * stream.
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

public class Exists implements Command{
  
  public Exists() {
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
      // An exception from fetching the view or checking the alias ends in the catch, so no result
      // line is printed.
      pw.println("" + keyStore.containsAlias(params[1]));
    } catch (Exception e){
      es.println(e.getMessage());
    }
  }
  
  public String getName() {
    return "EXISTS";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Tests if an entry with the specified alias has been stored.\n" +
      "Usage: " + getName() + " <viewAlias> <entryAlias>\n" +
      "Parameters:\n" +
      "       <viewAlias>  - The name of the view to get the entry from.\n" +
      "       <entryAlias> - The name of the entry to check.\n";
  }
  
  public String[] getSupportedShellProviderNames() {
    // Returns null, whereas the other keystore commands return a one-element array of provider
    // names.
    return null;
  }
  
}
