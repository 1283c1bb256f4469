/*
 * Implements the drop_tables shell command, which removes the database tables of an EAR or writes
 * the SQL that would remove them. exec takes the EAR path from the first parameter and hands the
 * rest to readProperties, which turns -dir and -classpath flags into Properties. It then asks
 * CreateStatementsBuilder for the drop statements, grouped in rows. With -dir set, all rows are
 * joined into one text file; otherwise each row runs on a thread from the service thread system,
 * one after another, with the caller waiting for each. Any failure is traced to LOCATION, printed
 * to the shell output and ends the command.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.admintool.CreateStatementsBuilder;
import com.sap.engine.services.ejb.exceptions.ExceptionConstants;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Deletes tables from a database.
 *
 */
public class DropTables extends EJBCommand implements ExceptionConstants {

  /**
   * Trace location that receives every error logged by this command.
   */
  private static final Location LOCATION = Location.getLocation(DropTables.class);  
    
  //exception messages
  private static final String EXCEPTION_HAS_OCCURRED = "Exception has occurred. For more detailed information about the exception see the ejb service trace file. ";
  /**
   * The {0} placeholder is filled with the EAR path passed in the argument array of
   * traceThrowableT.
   */
  private static final String CANNOT_GENERATE_CREATE_ST = "Cannot generate JDBC statements for application {0}.";
  private static final String CANNOT_CREATE_FILE = "Cannot create file {0}.";
  
  //the command help string
  private static String helpMsg;
  
  public String getName()
  {
    return "drop_tables";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String[] params)
  {
    /*
    * is it necessary to have the dir in the working dir
    */
    String defaultTempDir = super.workTempDir + File.separator + "dropTableSts" + File.separator;
    // Created before the builder runs because getDropStatements is given this directory; mkdirs
    // simply returns false when it already exists.
    new File(defaultTempDir).mkdirs();

    // Every message, including errors and the final status, goes through this stream over the
    // shell's output.
    PrintStream out = new PrintStream(os);
    //check for the number of parameters
    if (params.length < 1){
      // The EAR path is mandatory, so an empty parameter array stops here with the usage text.
      out.println();
      out.println("Wrong number of parameters.");
      out.println(getHelpMessage());
      return;
    }
    
    // The first parameter is always the EAR path, which is why flag parsing starts at index 1.
    String earName = params[0];
    String dsName = null; 
    String dirName = null; 
    String classpath = null;

    // read the properties given in the command after the first one
    Properties props = null;
    try{
      props = readProperties(params, 1);
      dsName = props.getProperty("datasource");
      dirName = props.getProperty("dirname");      
      classpath = props.getProperty("classpath");
    }
    catch(EJBCommandException e){
      e.trace(Severity.ERROR, LOCATION);
      out.println(EXCEPTION_HAS_OCCURRED + e.toString());
      out.println(getHelpMessage());
      return;
    }
    catch(ArrayIndexOutOfBoundsException e){
      // Reached when a flag such as -dir is the last parameter and has no value after it.
      out.println();
      out.println("Wrong number of parameters.");
      out.println(getHelpMessage());
      return;
    }

    
    String[] jars = null;
    //read strings for needed jars to be added in cl
    if (classpath != null){
      // StringTokenizer skips empty tokens, so "a.jar;;b.jar" still gives the two entries "a.jar"
      // and "b.jar".
      if (!classpath.endsWith(";")){
        classpath = classpath + ";";
      }
      StringTokenizer strToken = new StringTokenizer(classpath, ";");
      jars = new String[strToken.countTokens()];
      for (int i = 0; i < jars.length; i++){
        jars[i] = strToken.nextToken();
      }
    }

    // Each row is one group of statements; null rows are skipped in both branches below.
    String[][] dropSts = null;

    try{
      CreateStatementsBuilder builder = new CreateStatementsBuilder(new File(earName), jars, super.ejbEnv);
      //create drop table statements
      dropSts = builder.getDropStatements(defaultTempDir);
    
    }catch(IOException io){
      LOCATION.traceThrowableT(Severity.ERROR, CANNOT_GENERATE_CREATE_ST, new Object[]{earName}, io);
      out.println(EXCEPTION_HAS_OCCURRED + io.toString());
      return;
    }
    catch(DeploymentException d){
      LOCATION.traceThrowableT(Severity.ERROR, CANNOT_GENERATE_CREATE_ST, new Object[]{earName}, d);
      out.println(EXCEPTION_HAS_OCCURRED + d.toString());
      return;
    }
    if (dirName != null){
      //create file with drop table statements
      String fileName = dirName + File.separator + "drop_" + earName.substring(earName.lastIndexOf(File.separator) + 1, earName.lastIndexOf(".")) + ".txt";
      new File(dirName).mkdirs();
      File f = new File(fileName);
      String str = "";
      // Joins the entries of every non-null row from index 1 on, each followed by "; ", so entry 0
      // of a row is never written.
      for (int l = 0; l < dropSts.length; l++){
        if (dropSts[l] != null){
          for (int k = 1; k < dropSts[l].length; k++){
            str += dropSts[l][k] + "; ";
          }
        }
      }
      // Converted with the platform default charset.
      byte[] b = str.getBytes();
      try{
        // createNewFile returns false for an existing file, and the FileOutputStream below then
        // truncates it.
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        try{
          fos.write(b);
        }finally{
          // Closing in finally releases the file even when write throws; the IOException is then
          // handled by the outer catch.
          fos.close();
        }
      }
      catch(IOException io){
        LOCATION.traceThrowableT(Severity.ERROR, CANNOT_CREATE_FILE, new Object[]{f}, io);
        out.println(EXCEPTION_HAS_OCCURRED + io.toString());
        return;
      }      
    }
    else{
      //start threads to drop tables
      for (int l = 0; l < dropSts.length; l++){
        if (dropSts[l] != null){
          // The latch is handed to DBInitializer, and acquire below blocks the command thread on
          // it.
          CountDown cd = new CountDown(1);
          boolean executeStsInTx = false;
          DBInitializer dbInitializer = new DBInitializer(dropSts[l], cd, executeStsInTx);
          ThreadSystem ts = ((ServiceContext)super.appServiceContext).getCoreContext().getThreadSystem();
          ts.startThread(dbInitializer, false);
          Exception ex = null;
          try{
            cd.acquire();
            ex = dbInitializer.getException();
          }catch(InterruptedException iex){
            // An interrupt while waiting is handled the same way as a failed row.
            ex = iex;
          }
          // The first failing row ends the command, so later rows are not executed and the OK line
          // is not printed.
          if (ex != null){
            LOCATION.traceThrowableT(Severity.INFO, null, ex);
            out.println(EXCEPTION_HAS_OCCURRED + ex.toString());
            return;
          }
          // Warnings are only printed and do not stop the remaining rows.
          Vector warnings = dbInitializer.getWarnings();
          for (int k = 0; k < warnings.size(); k++)
            out.println("Warning :" + warnings.elementAt(k));          
        }
      }
    }
    // Printed only when the file was written or every row ran without an exception.
    out.println("OK: Command successfully executed.");
  }
  
  public String getHelpMessage(){
    // Built on first use and kept in the static field shared by all instances.
    if (DropTables.helpMsg == null){
      String lSeparator = System.getProperty("line.separator");
      DropTables.helpMsg = "Deletes tables from a database." + 
                           lSeparator + 
                           "Usage: DROP_TABLES <earName> [-dir dirName] [-classpath jar1;jar2...]" +
                           lSeparator +
                           "Parameters:" +
                           lSeparator + 
                           "       <earName>                  The full path to the EAR file, whose database tables are to be deleted." +
                           lSeparator + 
                           "       [-dir dirName]             The name of the directory, which is created and in which a file, containing " +
                               "the SQL statements necessary for the deletion of the database tables, is stored. " +
                               "The name of the file is of the following format: drop_earName.txt, where earName is the name of the EAR file. The SQL statements in the file are separated by semicolon (;). " +
                               "If this parameter is specified, the SQL delete statements are stored in the corresponding text file, but the tables are not actually deleted from the database. " +
                               "If this parameter is not specified, the system uses the data source, described in persistent.xml and deletes the tables." +
                           lSeparator +
                           "       [-classpath jar1;jar2;...]   The paths to additional jar files used by the EAR. These JAR files are added to the class loader, " +
                               "which is going to load these files in the specified EAR." ;
    }
    return DropTables.helpMsg;
  }
  
  
  /**
   * Reads flag and value pairs from beginIndex on into the keys dirname and classpath. A flag
   * given twice throws ejb_9027 and any other token throws ejb_9028. For example, "-dir out
   * -classpath x.jar" gives dirname=out and classpath=x.jar.
   */
  private Properties readProperties(String[] params, int beginIndex) throws EJBCommandException{
    Properties properties = new Properties();
    EJBCommandException e = null;
    for (int i = beginIndex; i < params.length; i ++){
      // A flag given as the last parameter with no value makes params[i + 1] throw
      // ArrayIndexOutOfBoundsException, which exec reports as a wrong number of parameters.
      if (params[i].equals("-dir")){
        if (properties.getProperty("dirname") != null){
          e = new EJBCommandException("ejb_9027", new Object[]{"-dir"});
          throw e;
        }
        properties.setProperty("dirname", params[i + 1]);
        // Skips the value that was just stored so the next loop step reads a flag.
        i++;
      }
      else if (params[i].equals("-classpath")){
        if (properties.getProperty("classpath") != null){
          e = new EJBCommandException("ejb_9027", new Object[]{"-classpath"});
          throw e;
        }        
        properties.setProperty("classpath", params[i + 1]);
        i++;
      }
      else{
        e = new EJBCommandException("ejb_9028", new Object[]{params[i]});
        throw e;
      }
    }
    return properties;
  }
  
  
  /**
   * Returns null instead of naming any shell providers.
   */
  public String[] getSupportedShellProviderNames(){
    return null;
  } 
}
