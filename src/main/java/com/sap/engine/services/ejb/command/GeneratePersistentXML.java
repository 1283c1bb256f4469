/*
 * Turns a shell command's EAR path and optional -dbvendor, -dsname and -classpath flags into a
 * call to PersistentXMLBuilder, which writes persistent.xml for that EAR. exec checks the
 * parameter count, readProperties turns the flag/value pairs after the EAR path into a Properties
 * map, and the semicolon-separated classpath is split into a jar array before the builder runs.
 * Every outcome, success or failure, is printed to the caller's output stream instead of being
 * thrown, and parse errors also print the help text. The help text is built on first use and kept
 * in a static field.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.ejb.deploy.admintool.PersistentXMLBuilder;
import com.sap.engine.services.ejb.exceptions.ExceptionConstants;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Generates persistent.xml for an ear.
 *
 */
public class GeneratePersistentXML extends EJBCommand implements ExceptionConstants {

  /**
   * Trace target for both parse failures in exec and exceptions from the builder.
   */
  private static final Location LOCATION = Location.getLocation(GeneratePersistentXML.class);  
  
  //exception messages
  private static final String EXCEPTION_HAS_OCCURRED = "Exception has occurred. For more detailed information about the exception see the ejb service trace file. ";
  
  //the command help string
  private static String helpMsg;
  
  /**
   * Fixed command name; the help text spells the same command in upper case as
   * GENERATE_PERSISTENT.
   */
  public String getName(){
    return "generate_persistent";
  }
  
  /**
   * The env and input stream arguments are not read; all output goes through a PrintStream wrapped
   * around os.
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);
    // One EAR path plus up to three flag/value pairs pass.
    if (params.length != 1 && params.length != 3 && params.length != 5 && params.length != 7){
      out.println();
      out.println("Wrong number of parameters.");
      out.println(getHelpMessage());
      return;
    }
    String earName = params[0];
    Properties props = null; 
    try{
      // The count check above does not guarantee pairing, e.g. "ear -dbvendor X -dsname" has 4
      // parameters and is rejected, but "ear x y" passes and fails in readProperties.
      props = readProperties(params, 1);
    }
    catch(EJBCommandException e){
      // A parse failure is traced at ERROR, then reported with the help text so the user sees the
      // accepted flags.
      e.trace(Severity.ERROR, LOCATION);
      out.println(EXCEPTION_HAS_OCCURRED + e.toString());
      out.println(getHelpMessage());
      return;
    }
    // dbVendor and dsName may be null; the builder then receives null for an omitted flag.
    String dbVendor = props.getProperty("dbvendor");
    String dsName = props.getProperty("dsname");
    String classpath = props.getProperty("classpath");
    String[] jars = null;
    // The separator is appended so the last entry is split like the others; "a.jar;;b.jar" still
    // yields two jars because StringTokenizer skips empty tokens.
    if (classpath != null){
      if (!classpath.endsWith(";")){
        classpath += ";";
      }
      StringTokenizer st  = new StringTokenizer(classpath, ";");
      // countTokens is read before any nextToken call, so the array length equals the number of
      // loop iterations.
      jars = new String[st.countTokens()];
      for(int i = 0; i < jars.length; i++)
        jars[i] = st.nextToken();
    }    
    try{
      // The builder gets the command's work temp directory as its working location, alongside the
      // EAR file and the optional jars, vendor and data source.
      PersistentXMLBuilder builder = new PersistentXMLBuilder();
      // The returned string lists the EJB jars that already had persistent.xml and were left
      // unchanged; it is empty when none were.
      String ejbJarsWithPersistentXML = builder.createPersistentXML(new File(earName), 
                                                                    jars, 
                                                                    super.workTempDir,
                                                                    dbVendor,
                                                                    dsName);
      // OK is printed only after createPersistentXML returns, so a builder exception skips it and
      // goes straight to the catch below.
      out.println("OK: Command completed successfully");
      if (ejbJarsWithPersistentXML.length() > 0){
        out.println("Ejb jars {" + ejbJarsWithPersistentXML + "} have persistent.xml. They are not overwritten.");
      }
    }
    catch(Exception e){
      // Any exception from the builder, checked or runtime, is traced and printed without the help
      // text, since the parameters themselves were accepted.
      LOCATION.traceThrowableT(Severity.ERROR, null, e);
      out.println(EXCEPTION_HAS_OCCURRED + e.toString());
    }
    
  }
  
  public String getHelpMessage(){
    // Built once and cached; concurrent first calls may each build it, but they produce identical
    // text.
    if (GeneratePersistentXML.helpMsg == null){
      String lSeparator = System.getProperty("line.separator");
      GeneratePersistentXML.helpMsg = "Generates persistent.xml and adds it to the specified EAR. " +
                                      "If an old version of the persistent.xml file exists " +
                                      "in the specified EAR, it is NOT replaced. If old versions do not exist, persistent.xml is added to the EAR in a directory, named META-INF. " +
                                      "If the specified EAR file is developed according to ejb1.1 and storage.xml exists in the \"meta-inf\" directory, then it is replaced by the corresponding persistent.xml. " +
                                      "Otherwise, default mapping is created, and is stored in that persistent.xml. " +
                                      "However, the generated persistent.xml does not contain the SQL statements for the EJB specific find methods. " +
                                      "These statements must be added manually." +
                           lSeparator +
                           "Usage: GENERATE_PERSISTENT <earName> [-dbvendor vendorName] [-dsname dataSourceName] [-classpath jar1;jar2;...]" +
                           lSeparator +
                           "Parameters:" +
                           lSeparator + 
                           "       <earName>                  The full path to the EAR file." +
                           lSeparator + 
                           "       [-dbvendor vendorName]     The name of the database, which will be used by the application. " +
                                "The database types, which can be used are: DB2_UDB, DB2_UDB_AS400, DB2_UDB_OS390, MS_SQL_SERVER, ORACLE, SAPDB. " +
                                "If the specified database name is wrong or this option is not used at all, the system will mark the database as unknown. That is, the value of the <database-vendor> element in persistent.xml will be set to unknown." +                                 
                           lSeparator +
                           "       [-dsname dataSourceName]   The name of the data source, which will be used by the bean. If you use this shell command to convert storage.xml into persistent.xml and you do not specify this property, the system will choose a random DBPool name from storage.xml and will set it as data source in persistent.xml." +
                           lSeparator + 
                           "       [-classpath jar1;jar2;...]   The paths to additional JAR files used by the EAR. These JAR files are added to the class loader, " +
                               "which is going to load them in the specified EAR." +
                           lSeparator +
                           "Example:" + 
                           lSeparator +
                           "       GENERATE_PERSISTENT c://work/myEAR.ear -dbvendor SAPDB -dsname myDBPool -classpath c://work/myJAR.jar" +
                           lSeparator + 
                           "       This will generate persistent.xml and will store it in META-INF directory in the myEAR archive. The database, " +
                                "which will be used is SAPDB; the name of the data source is myDBPool; a JAR file named myJAR, which contains additional files needed by the application is specified." ;
    }
    return GeneratePersistentXML.helpMsg;
  }
  
  
  /**
   * Reads flag/value pairs from beginIndex on; for {"a.ear", "-dsname", "pool", "-dbvendor",
   * "SAPDB"} it returns dsname=pool and dbvendor=SAPDB. Each flag may appear once, and a repeat
   * raises ejb_9027 naming the flag.
   */
  private Properties readProperties(String[] params, int beginIndex) throws EJBCommandException{
    Properties properties = new Properties();
    EJBCommandException e = null;
    for (int i = beginIndex; i < params.length; i ++){
      // The value after a flag is not checked for a leading dash, so "ear -dsname -dbvendor"
      // stores "-dbvendor" as the data source name and passes.
      if (params[i].equals("-dbvendor")){
        if (properties.getProperty("dbvendor") != null){
          e = new EJBCommandException("ejb_9027", new Object[]{"-dbvendor"});
          throw e;
        }
        // The index moves to the value before reading it; a flag given last therefore reads past
        // the array and throws.
        i++;
        properties.setProperty("dbvendor", params[i]);
      }
      else if (params[i].equals("-classpath")){
        if (properties.getProperty("classpath") != null){
          e = new EJBCommandException("ejb_9027", new Object[]{"-classpath"});
          throw e;
        }        
        i++;
        properties.setProperty("classpath", params[i]);
      }
      else if (params[i].equals("-dsname")){
        if (properties.getProperty("dsname") != null){
          e = new EJBCommandException("ejb_9027", new Object[]{"-dsname"});
          throw e;
        }                
        i++;
        properties.setProperty("dsname", params[i]);
      }
      else{
        // Any token in flag position that is not one of the three flags, including a stray value
        // such as "x" in "ear x y", raises ejb_9028 with that token.
        e = new EJBCommandException("ejb_9028", new Object[]{params[i]});
        throw e;
      }
    }
    return properties;
  }
  
  
  /**
   * Returns null, so the command names no shell provider.
   */
  public String[] getSupportedShellProviderNames(){
    return null;
  } 
  
  
}
