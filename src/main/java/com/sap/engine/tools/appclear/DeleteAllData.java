package com.sap.engine.tools.appclear;

import com.sap.engine.boot.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Deletes files and directories named in a property file made of DELETE= and SKIP= line pairs,
 * then rewrites the HTTP default.properties aliases.
 */
class DeleteAllData {
  private static String [] SKIP;
  private static String DELETE;
  private int deleted = 0;

 /**
 * Do nothing constructor
 */
  private DeleteAllData() {
  }

 /**
 * Re-decodes the arguments as EBCDIC (Cp1047) when platform.notASCII is "false"
 */
 private static void ebcdicConvert(String[] args) {
   String  platform = SystemProperties.getProperty("platform.notASCII");
   if ((platform != null) && platform.equalsIgnoreCase("false")) {
     System.setErr(System.out);
     String ASCII = "ISO8859_1";
     String EBCDIC  = "Cp1047";
     try {
       for (int i=0; i<args.length; i++) {
     	 // Re-decodes each argument's ISO8859_1 bytes as Cp1047; on any failure, arguments already
     	 // converted keep their new value and the rest stay unchanged.
     	 args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
       }
     } catch (Exception ex) {
   	   return;
     }
	  return;
   }
 }

  /**
  * Deletes the data listed in a given property file
  * 
  * @param  args  command-line arguments
  */
  public static void main(String[] args) {
	ebcdicConvert(args);
    File properties = null;

    if (args.length!=1) {
      System.out.println(" USAGE .... \"com.sap.engine.tools.deploy.DeleteAllData <property file>\"");
      System.exit(0);
    } else {
      properties = new File(args[0]);
    }

    BufferedReader in;
    try {
      in = new BufferedReader( new FileReader(properties));
    } catch(FileNotFoundException fnfe) {
      System.out.println("Property file not found");
      return;
    }
    DeleteAllData d = new DeleteAllData();
    try {
      d.makeProperties(in);
      in.close();
    } catch(Exception e) {
      e.printStackTrace();
    }
 
  }

  /**
  * Seperates a string by ';'
  * 
  * @param	str	string to be separated
  * @return	aray of separated strings
  */
  private String[] separeteString(String str) {
    int count = 0, i;

    for(i = 0;i < str.length();i++){
      if(str.charAt(i) == ';') count++;
    }

    StringTokenizer token = new StringTokenizer(str, ";", false);
    count++;

    String [] Return = new String[count];
    for(i = 0; i < count; i++) {
      String ss = null;
      try{
        ss = token.nextToken().replace('/', File.separatorChar);
      }catch(NoSuchElementException n) {
        Return[i] = null;
      }
      Return[i] = ss;
    }
    return Return;
  }

  /**
  * Reads a parameter list and calls the deleting procedure for each
  * parameter found. The procedure for deleting handles the situation
  * where parameter is a directory or a pattern for a file name
  * (including wildcard characters)
  * 
  * @param in a buffered reader for reading the input
  */
  private void makeProperties(BufferedReader in) throws Exception {
    String s;
    
    while( (s = in.readLine()) != null) {
      // Skips blank and "rem" lines; end of input here ends the whole run quietly, so the HTTP
      // properties step is also skipped.
      while(true) {
      if(s.equalsIgnoreCase("") || s.startsWith("rem")) {
          if ((s = in.readLine()) == null) return;
          continue;
      } else {
          break;
      }
      }
      // get the command name
      int index = s.indexOf('=');
      // A line without '=' makes indexOf return -1 and substring throw, which main catches and
      // prints.
      if(!s.substring(0, index).equalsIgnoreCase("delete")) {
        System.out.println("Unknown command: " + "\"" + s.substring(0, index) + "\"" + " DELETE expected");
        return;
      }
      DELETE = s.substring(index + 1).replace('\\', File.separatorChar);
      DELETE = DELETE.trim();

      while(true) {
      // After a DELETE line a SKIP line must follow; end of input here throws
      // NullPointerException.
      if((s = in.readLine()).equalsIgnoreCase("") || s.startsWith("rem")) {
          continue;
      } else {
          break;
      }
      }

      index = s.indexOf('=');
      if(!s.substring(0, index).equalsIgnoreCase("skip")){
        System.out.println("Unknown command: " + "\"" + s.substring(0, index) + "\"" + " SKIP expected");
        return;
      }
      String skip = s.substring(index + 1).replace('\\', File.separatorChar);
      skip = skip.trim();
      SKIP = separeteString(skip);
    
      // actual deleting, cheking if pattern needed for file deletion
      if (DELETE.indexOf("*") > -1) {
          deleted = 0;
          deleteWithPattern(DELETE);
          // Pads the report to about 65 columns with dots; for paths longer than that the padding
          // is empty.
          int space = 65-DELETE.length();
          System.out.print(DELETE);
          System.out.print(" "); space(space); System.out.print(" ");
          if(deleted > 0)System.out.print("OK.");
          else System.out.print("EMPTY!");
          System.out.println();
      } else {
      File d = new File(DELETE);
      deleted = 0;
      this.delete(d);
      int space = 65-DELETE.length();
      System.out.print(DELETE);
      System.out.print(" "); space(space); System.out.print(" ");
      if(deleted > 0)System.out.print("OK.");
      else System.out.print("EMPTY!");
      System.out.println();
      }
    }
    // Adjust the http default.properties: keep only the documentation, services
    // and applications aliases and clear the web applications
    try {
      String httpProperties = "." + File.separator + "persistent" + File.separator + "http"
          + File.separator + "default.properties";
      Properties p = new Properties();
      p.load(new FileInputStream(httpProperties));
      boolean findAlias = false;
      
      String str = p.getProperty("Aliases");
      String alias = null, stringForever = null;
      // Aliases is read as "[name,value],[name,value]"; only documentation, services and
      // applications entries are kept, in their original order.
      if ((str != null) && !((str = str.trim()).equals(""))) {
        StringTokenizer strTok = new StringTokenizer(str, "]");
        while (strTok.hasMoreTokens()) {
          alias = strTok.nextToken().trim();
          // remove all '[' from string -- begin of the string
          if (alias.startsWith("[")) {
            alias = alias.substring(1);
          } else if (alias.startsWith(",[")) {
            alias = alias.substring(2);
          }
          if (alias.indexOf(",") == - 1) {
            // ERROR in properties file
            continue;
          }
          // get first part in case ',' present
          String name = alias.substring(0, alias.indexOf(","));
          if (name.equalsIgnoreCase("documentation")) {
            findAlias = true;
            if (alias.indexOf(",") == (alias.length() - 1)) {
              // ERROR in properties file
              continue;
            } else {
              alias = alias.substring(alias.indexOf(",") + 1);
              if (stringForever == null) {
                // first entry
                stringForever = "[documentation," + alias + "]";
              } else {
                // further entries are appended comma-separated
                stringForever = stringForever + ",[" + "documentation," + alias + "]";
              }
            }
          } else if (name.equalsIgnoreCase("services")) {
                   findAlias = true;
                   if (alias.indexOf(",")==  (alias.length() - 1)) {
                     // ERROR in properties file
                     continue;
                   } else {
                     alias = alias.substring(alias.indexOf(",") + 1);
                     if (stringForever == null) {
                       stringForever = "[services," + alias + "]";
                     } else {
                       stringForever = stringForever + ",[" + "services," + alias + "]";
                     }
                  }
          } else if (name.equalsIgnoreCase("applications")) {
                   findAlias = true;
                   if (alias.indexOf(",") == (alias.length() - 1)) {
                     // ERROR in properties file
                     continue;
                   } else {
                     alias = alias.substring(alias.indexOf(",") + 1);
                     if (stringForever == null) {
                       stringForever = "[applications," + alias + "]";
                     } else {
                       stringForever = stringForever + ",[" + "applications," + alias + "]";
                     }
                   }
          }
        }
      }
      // With no kept alias, Aliases becomes empty; WebApplications is always cleared.
      if (findAlias) {
         p.setProperty("Aliases", stringForever);
      } else {
         p.setProperty("Aliases", "");
      }
      p.setProperty("WebApplications", "");
      // The path is relative to the working directory; any failure in this step is silently
      // ignored.
      p.store(new FileOutputStream(httpProperties), null);
    } catch (Exception ex) {
        // errors are ignored
    }

  }

  void space(int space) {
    for(int i = 0; i < space; i++) {
      System.out.print(".");
    }
  }

  /**
   * Recursive descent delete function
   * 
   * @param file file to delete
   */
  void delete(File file) {
    // Returns for anything that is not a readable directory, so a DELETE naming a plain file
    // deletes nothing.
    if(file.list() == null) return;

    for(int i = 0; i < SKIP.length; i++) {
      // A skipped directory is kept whole, and so are its parents, because deleting a non-empty
      // directory fails.
      if(file.toString().equalsIgnoreCase(SKIP[i])) return;
    }
    File[] array = file.listFiles();

    for(int i = 0; i < array.length; i++) {
      if(array[i].isFile()) {
        array[i].delete();
        // Counted even when the delete fails.
        deleted++;
      } else {
        delete(array[i]);
      }
    }
    // The top DELETE directory is emptied but kept.
    if(file.toString().equalsIgnoreCase(DELETE)) {
     return;
    } else {
      if(file.delete()) deleted++;
    }
  }
 
  /**
   * Deleting files according to pattern (wild card using)
   * Files whose names end with the part after '*' are deleted
   * 
   * @param pattern the pattern for searching the files to delete
   */
  private void deleteWithPattern(String pattern) {

    int index = pattern.lastIndexOf(File.separator);
    String dirName = pattern.substring(0, index);
    // Only the suffix after '*' is used; any text between the last separator and '*' is ignored,
    // so "dir/a*.log" matches every name ending in ".log".
    String extention = pattern.substring(pattern.indexOf('*') + 1);

    File dir = new File(dirName);

    String[] array = dir.list();
 
	if (array == null) {
	  deleted = 0;
	  return;
	}

    for(int i = 0; i < array.length; i++) {
      if(array[i].endsWith(extention)) {
        boolean flag = false;
        for(int j = 0; j < SKIP.length; j++) {
           int lengthordr = SKIP[j].lastIndexOf(File.separator);
           String skip = SKIP[j].substring(lengthordr + 1);
           // SKIP entries are compared by their last path part only, ignoring case.
           if(array[i].equalsIgnoreCase(skip)) {
		     flag = true;
             break;
           }
        } // for j

        if(!flag) {
           new File(dirName + File.separator + array[i]).delete();
           deleted++;
        }
      }
    }
  }
}
