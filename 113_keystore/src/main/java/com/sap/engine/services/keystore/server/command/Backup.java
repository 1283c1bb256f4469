/*
 * Shell command that writes a keystore of type "Backup" to the one file path given. It opens the
 * file, initializes the keystore as empty and calls store with an empty password. Argument errors
 * show the help text, and failures print only the exception message on the error stream.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

public class Backup implements Command{
  
  public Backup() {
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
    
    FileOutputStream fos = null;
    
    try{
      // FileOutputStream creates or truncates the file here, before the keystore is obtained, so a
      // later failure still leaves the file emptied.
      fos = new FileOutputStream(params[0]);
    } catch (FileNotFoundException fnfe){
      pw.println("File not found: " + fnfe.getMessage());
      return;
    }    
    
    try{
      KeyStore keyStore = KeyStore.getInstance("Backup");
      // load with a null stream is how a KeyStore is initialized as empty; store throws if the
      // keystore has not been loaded first.
      keyStore.load(null, null);
      keyStore.store(fos, new char[0]);
    } catch (Exception e){
      es.println(e.getMessage());
    } finally {
      try {
        fos.close();
      } catch (IOException ioe) {
        es.println(ioe.getMessage());
      }
    }
  }
  
  public String getName() {
    return "BACKUP";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Creates and stores a back-up file for the keystore.\n" +
      "Usage: " + getName() + " <fileName>\n" +
      "Parameters:\n" +
      "       <fileName> - The full path and name to the backup file to upload.";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
