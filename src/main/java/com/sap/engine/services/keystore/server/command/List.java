/*
 * Shell command that prints every alias of the KeyStore that KeyStoreProvider returns for the
 * single given view, one per line. Wrong argument counts show the help text, and exceptions print
 * only their message on the error stream.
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
import java.util.Enumeration;

public class List implements Command{
  
  public List() {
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
      KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
      // An empty keystore yields an empty enumeration, so the command prints nothing; each element
      // is printed through its toString.
      Enumeration e = keyStore.aliases();
      while(e.hasMoreElements()){
        // The PrintWriter was created with auto-flush, so each alias line is flushed as soon as it
        // is printed.
        pw.println(e.nextElement());
      }
    } catch (Exception e){
      es.println(e.getMessage());
    }
  }
  
  public String getName() {
    return "LIST";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Lists the aliases of the available entries in the specified keystore view.\n" +
      "Usage: " + getName() + " <viewAlias>\n" +
      "Parameters:\n" +
      "       <viewAlias> - The name of the view to check the entry from.\n";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
