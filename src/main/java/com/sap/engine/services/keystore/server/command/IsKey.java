/*
 * Shell command that prints whether the entry with the given alias is a key entry. The KeyStore is
 * the one KeyStoreProvider returns for the given view. Wrong argument counts show the help text,
 * and exceptions print only their message on the error stream.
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

public class IsKey implements Command{
  
  public IsKey() {
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String params[]){
    PrintStream es = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    
    if(params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))){
      pw.println(getHelpMessage());
      return;
    }
    
    // Exactly two arguments are needed, the view and then the alias; fewer or more show the help
    // text.
    if(params.length != 2){
      pw.println(getHelpMessage());
      return;
    }
    
    try{
      KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
      // isKeyEntry also returns false for an alias that does not exist, so "false" can mean either
      // a non-key entry, such as a certificate, or no entry at all.
      pw.println("" + keyStore.isKeyEntry(params[1]));
    } catch (Exception e){
      es.println(e.getMessage());
    }
  }
  
  public String getName() {
    return "IS_KEY";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Tests if the keystore entry with specified alias is a key.\n" +
      "Usage: " + getName() + " <viewAlias> <entryAlias>\n" +
      "Parameters:\n" +
      "       <viewAlias>  - The name of the view to check the entry from.\n" +
      "       <entryAlias> - The name of the entry to check.\n";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
