/*
 * Shell command that takes one file path, opens it and passes the stream to load on a KeyStore of
 * type "Backup" with an empty password. Bad arguments print the help text, a missing file prints a
 * message on the output writer, and failures in the type lookup or in load print only the
 * exception message on the error stream.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

public class Backdown implements Command{
  
  public Backdown() {    
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String params[]){
    PrintStream es = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);    
    
    // The length guard lets an empty params array skip this check safely; "-?" must match exactly,
    // while "-h" and "-help" ignore case.
    if(params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))){
      pw.println(getHelpMessage());
      return;
    }
    
    if(params.length != 1){
      pw.println(getHelpMessage());
      return;
    }
    
    FileInputStream fis = null;
    
    try{
      fis = new FileInputStream(params[params.length-1]);
    } catch (FileNotFoundException fnfe){
      pw.println(" File not found: " + fnfe.getMessage());
      return;
    }    
    
    try{
      KeyStore keyStore = KeyStore.getInstance("Backup");
      keyStore.load(fis, new char[0]);
    } catch (Exception e){
      es.println(e.getMessage());
    } finally {
      try {
        // fis is never null here, because a failed open has already returned, so the file is
        // closed after load whether or not load threw.
        fis.close();
      } catch (IOException ioe) {
        es.println(ioe.getMessage());
      }
    }
  }
  
  public String getName() {
    return "RESTORE";
  }
  
  public String getGroup() {
    return "keystore";
  }
  
  public String getHelpMessage() {    
    return 
      "Loads a backed-up version of the keystore from the specified file.\n" +
      "Usage: " + getName() + " <fileName>\n" +
      "Parameters:\n" +
      "       <fileName> - The full path and name to the backup file to upload.";
  }
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
