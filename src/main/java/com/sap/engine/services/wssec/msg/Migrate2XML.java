/*
 * Command-line tool that merges every *Message.properties file found under the given directories
 * into one message-list XML file. The constructor does all the work: it opens the output file
 * named by the first argument, writes the root element, walks each remaining directory recursively
 * through generateXML, and closes the output. Each properties file becomes a messages element.
 * Each key starting with "ID" becomes a message element with an id, a name and a placeholder
 * count.
 */
package com.sap.engine.services.wssec.msg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * One-off tool that merges every *Message.properties file found under the given directories into a
 * single message-list XML file: Migrate2XML <output.xml> <dir>...
 */
public class Migrate2XML {
  
  /**
   * The output stream is shared by the constructor and generateXML. It is open only while the
   * constructor runs.
   */
  PrintStream pw;

  protected Migrate2XML(String[] dirNames) throws IOException {
    
    // The first argument is the output file, the others the directories to scan.
    File f = new File(dirNames[0]);
    System.out.println(f.getAbsolutePath());
    
    
    // FileOutputStream overwrites any existing output file.
    pw = new PrintStream(new FileOutputStream(f));
    pw.println("<?xml version='1.0' encoding='UTF-8'?>");
    pw.println("<message-list>");
    // The loop starts at 1 because index 0 is the output file. With only one argument, the output
    // holds just an empty root element.
    for (int i = 1; i < dirNames.length; i++) {
      generateXML(new File(dirNames[i]));
    }
    pw.println("</message-list>");
    pw.close();
  }
  
  private void generateXML(File dir) throws IOException {
    // An argument that is not a directory is reported and skipped, and processing continues with
    // the next argument.
    if (!dir.isDirectory()) {
      System.err.println("No such directory:" + dir.getAbsolutePath());
      return;
    }

    String[] dirContent = dir.list();
    for (int i=0; i < dirContent.length; i++) {
      
      File f = new File(dir, dirContent[i]);
      if (f.isDirectory()) {
        generateXML(f);
      
      } else {
        if (dirContent[i].endsWith("Message.properties")) {
          // Example: "FooMessage.properties" becomes "Foo" + "Message" = "FooMessage".
          String className = dirContent[i].substring(0, dirContent[i].length() - "Message.properties".length()) + "Message";
          String subproject = "";
          String dirname = dir.getCanonicalPath();

          // The subproject is the path segment just before the last "\com\sap\". Example:
          // "C:\src\wssec\com\sap\x" gives "wssec". Only backslash-separated paths match;
          // otherwise the subproject stays empty.
          int index2 = dirname.lastIndexOf("\\com\\sap\\");
          int index1 = dirname.lastIndexOf("\\", index2-1);

          if (index2 != -1) {
            subproject = dirname.substring(index1+1, index2);
            // debug helper
            System.out.println(subproject);
            System.out.println(f.getAbsolutePath());
          }
          try {                    
            Properties p = new Properties();
            p.load(new FileInputStream(f));
      
            pw.println("<messages package='" + p.getProperty("package") + "' file='" + className + "' subproject='" + subproject + "'>\n");
            Iterator keyIterator = p.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                if(key.startsWith("ID")) {
        
                  int bracketCounter = 0;
                  // Counts the '{' characters in the value by searching from just past the
                  // previous match. For example, "a {0} b {1}" gives 2, which is written as jtype
                  // "Msg2".
                  for (int index = -1; p.getProperty(key).indexOf("{", index+1) != -1; index = p.getProperty(key).indexOf("{", index+1)) {
                    bracketCounter++;
                  }
                  // Keys have the form ID<id>_<name>. For example, "ID42_FOO" gives id "42" and
                  // name "FOO".
                  String ID = key.substring(2, key.indexOf("_"));
        
                  pw.println("\t<message id='" + ID + "' name='" + key.substring(key.indexOf("_")+1) + "' subcategory='WS' type='log' severity='Severity.WARNING' jtype='Msg" + bracketCounter + "'>");
                  String text = p.getProperty(key);
                  // Angle brackets are removed so that the message text cannot open or close XML
                  // elements.
                  text = text.replace("<","");
                  text = text.replace(">","");
                  pw.println("\t\t<text>" + text + "</text>");
                  pw.println("\t\t<info></info>");
                  pw.println("\t\t<note></note>");
                  pw.println("\t</message>");
                }
              }
              pw.println("</messages>");    
            }
            catch (Exception ex) {
              // Any error in one file is reported on stderr, and the walk continues with the next
              // file.
              System.err.println("Error during generation of " + className + ":" + ex.getMessage());
            }
          }
        }
    }
  }
  
  public static void main(String[] args) throws Exception {
    
    String startDir = ".";
    
    // All the work happens in the constructor. args[0] is the output file, and the remaining
    // arguments are the directories to scan.
    new Migrate2XML(args);
  }
}
