/*
 * Builds an enterprise archive from an XML job description and writes timestamped progress
 * messages to a log file or to standard output. generateEar opens the log, has XMLEarManager read
 * the job, feeds each listed archive and its enabled alternative descriptors into
 * EarGeneratorImpl, then asks it to write the output file. Both helpers get the same
 * RandomAccessFile, so the log must be opened before they are created, and stopLog closes it at
 * the end. main is the command-line entry: it checks that the XML file can be opened and exits
 * with status 1 on failure.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.ToolBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class XMLEarGenerator {

  /**
   * When false, toLog opens the default log file before writing.
   */
  private boolean logStarted  = false;
  /**
   * Shared log target, also handed to XMLEarManager and EarGeneratorImpl; null when logging goes
   * to the console.
   */
  private RandomAccessFile out = null;
  final static String logSeparator="***********************************************************";
  /**
   * Chooses where toLog writes: the file in out when true, standard output when false.
   */
  private boolean hasLogFile = true;
  /**
   * Empty unless setClasspath was called.
   */
  private String classPath = "";

  public XMLEarGenerator(){

  }

  /**
   * Writes into a file the caller has already opened; stopLog will still close it.
   */
  public XMLEarGenerator(RandomAccessFile out){

      setLog(out);
  }

  /**
   * Opens the named file at once, deleting any earlier file of that name.
   */
  public XMLEarGenerator(String logName){

      startLog(logName);
  }

  private XMLEarManager earmanager = null;
  private EarGeneratorImpl eargenerator = null;

  /**
   * Returns the result of makeEar. A missing archive file is rethrown as EARGeneratorException
   * instead, and in that case the log stays open for the caller to stop.
   */
  public boolean generateEar(String xmlname, String logname) throws EARGeneratorException{
      // A null log name means console output, both here and in the two helpers set up below.
      hasLogFile = logname != null;
      startLog(logname);

      earmanager = new XMLEarManager(out);
      eargenerator = new EarGeneratorImpl(out);

      if(logname == null){
      	eargenerator.setHasLogFile(false);
        earmanager.setHasLogFile(false);
      }else{
      	eargenerator.setHasLogFile(true);
        earmanager.setHasLogFile(true);
      }

      toLog(ToolBundle.getResourceString("ear_gen_msg_0022"));
      
      EarJob job = earmanager.readXML(xmlname);      
      Enumeration earFiles = job.getEarFiles();
      EarObject eob = null;
      
      // Archive-level metadata from the job is set before any module is added.
      eargenerator.startEar(job.getDisplayname());      

      eargenerator.setSmallIcon(job.getSmallIcon());
      eargenerator.setLargeIcon(job.getLargeIcon());
      eargenerator.setDescription(job.getDescription());      
      
      while(earFiles.hasMoreElements()){
          eob = (EarObject) earFiles.nextElement();
          try{

              // archive types: 1 - ejb jar, 2 - web, 4 - client, 5 - connector
              switch(eob.getType()){

                  case 1: {
                    eargenerator.addJarArchive(eob.getPathname(), eob.getEntryname());
                    break;
                  }
                  case 4: {
                      eargenerator.addClientArchive(eob.getPathname(), eob.getEntryname());
                      break;
                  }
                  case 5: {
                      eargenerator.addConnectorArchive(eob.getPathname(), eob.getEntryname());
                      break;
                  }
                  case 2: {
                    eargenerator.addWarArchive(eob.getPathname(), eob.getEntryname(), eob.getContextroot());
                    break;
                  }
                  default: {
                    eargenerator.addOtherFile(eob.getPathname(), eob.getEntryname());
                    break;
                    }
                  }
                }catch(java.io.FileNotFoundException e){
                  // The full stack trace goes to the log, while the thrown exception carries only
                  // the archive path and the message.
                  toLog(ToolBundle.getResourceString("ear_gen_msg_0023", new String[]{e.getMessage(), eargenerator.loadStackTrace(e)}));
                  throw new EARGeneratorException("ear_gen_err_msg_0016", new String[]{eob.getPathname(), e.getMessage()});
                }

              // Descriptors are replaced only after the module is added, because each replacement
              // targets the entry just stored under getEntryname. Descriptors whose use flag is
              // false, and any attached to default-typed files, are skipped.
              Enumeration altDescriptors = eob.getAlternativeDD();
              while(altDescriptors.hasMoreElements()){

                AltDD dd = (AltDD) altDescriptors.nextElement();              	
                if(dd.getUse() && eob.getType()== 1 ){

                  // Only EJB jars get the class path, and it is set just before their bean
                  // descriptor is replaced.
                  eargenerator.addClasspath(classPath);
                  eargenerator.replaceBeanDescriptor(eob.getEntryname(), dd.getElname(), dd.getPath());

                }else if(dd.getUse() && eob.getType()== 2){

                  eargenerator.replaceWebDescriptor(eob.getEntryname(), dd.getElname(), dd.getPath());

                }else if(dd.getUse() && eob.getType()== 5){

                  eargenerator.replaceConnectorDescriptor(eob.getEntryname(), dd.getElname(), dd.getPath());
                	
                }else if (dd.getUse() && eob.getType() == 4) {
                  	eargenerator.replaceClientDescriptor(eob.getEntryname(), dd.getElname(), dd.getPath());	
                }
              }

              toLog(ToolBundle.getResourceString("ear_gen_msg_0024", new String[]{eob.getPathname(), eob.getEntryname(), eob.getContextroot()}));

          }

          toLog(ToolBundle.getResourceString("ear_gen_msg_0025", job.getOutputname()));

    	// stopLog runs on both outcomes, so the log file is closed whether or not the archive was
    	// written.
    	if(eargenerator.makeEar(job.getOutputname())) {

		toLog(ToolBundle.getResourceString("ear_gen_msg_0026", job.getOutputname()));

      		stopLog();

			return true;
		}

      	toLog(ToolBundle.getResourceString("ear_gen_msg_0027", job.getOutputname()));
      	stopLog();

      return false;
  }

  public static String getHelpMessage(){
      return ToolBundle.getResourceString("ear_gen_msg_0028");
  }

  /**
   * When the platform.notASCII property reads "false" in any letter case, this redirects standard
   * error to standard output and re-decodes each argument by reading its ISO8859_1 bytes as
   * Cp1047. Otherwise the arguments are left unchanged.
   */
  private static void ebcdicConvert(String[] args) {
    String platform = SystemProperties.getProperty("platform.notASCII");

    if ( (platform != null) && (platform.equalsIgnoreCase("false")) ) {
      System.setErr(System.out);

      String ASCII = "ISO8859_1";
      String EBCDIC = "Cp1047";
      try {
        for (int i=0; i<args.length; i++) {
          args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
        }
      } catch (UnsupportedEncodingException e) {
        // Arguments converted before the failure keep their new value; the rest stay as given.
        return;
      }
    }
  }


  /**
   * The first argument is the XML job file and the optional second one is a log file name; with a
   * single argument all messages go to standard output.
   */
  public static void main(String[] args){
      ebcdicConvert(args);

      if(args.length < 1) {
          System.out.println(XMLEarGenerator.getHelpMessage());
          return;
      }

      try {
          // Opening and closing the file only checks that it can be read. A missing file prints a
          // message and returns without a failure status, while any other error exits with 1.
          FileInputStream input = new FileInputStream(args[0]);
          input.close();
      } catch (java.io.FileNotFoundException e)  {
          System.out.println(ToolBundle.getResourceString("ear_gen_msg_0029", args[0]));
          return;
      } catch (Exception e) {
          System.out.println(ToolBundle.getResourceString("ear_gen_msg_0030", e.getMessage()));
          System.exit(1);
      }

    XMLEarGenerator xm = new XMLEarGenerator();
    try{
      boolean temp;
      if(args.length == 1){
        xm.hasLogFile = false;
      	temp = xm.generateEar(args[0], null);
	  }else{
      	temp = xm.generateEar(args[0], args[1]);
        if(temp) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0031"));
      }
      // The log-file hint is printed only when a log file was requested, because console messages
      // were already shown.
      if(!temp){
      	if(xm.hasLogFile) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0032"));
        System.exit(1);
      }
    }catch(EARGeneratorException e){
        if(xm.hasLogFile) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0033", e.getMessage()));
        // The message still reaches the log or the console, because generateEar did not stop the
        // log before throwing.
        xm.toLog(ToolBundle.getResourceString("ear_gen_msg_0034", e.getMessage()));
        xm.stopLog();
        System.exit(1);
    }catch(Exception e){
        if(xm.hasLogFile) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0033", e.getMessage()));
        xm.toLog(ToolBundle.getResourceString("ear_gen_msg_0035", e.getMessage()));
        xm.stopLog();
        System.exit(1);
    }
  }

    /**
     * Writes a closing separator and closes out. Since logStarted becomes false, a later toLog
     * reopens the default log file.
     */
    private void stopLog(){
        try{
            toLog(logSeparator + "\n\r ");
            logStarted = false;
            if(out != null) out.close();
          }catch(Exception e){
            System.out.println(ToolBundle.getResourceString("ear_gen_msg_0036", e.getMessage()));
        }
    }

    /**
     * Prefixes the first line with the current time and " -  ", and indents each later line by the
     * same number of spaces so it lines up under the first. Both "\n" and "\r" act as delimiters,
     * so empty lines vanish: "a\n\r\nb" gives the lines "a" and "b", and an empty string writes
     * nothing.
     */
    private void toLog(String str){

      try{
	      if(!logStarted) {

          startLog();
        }

        String dateString = new StringBuffer().append(EarGeneratorImpl.logfileDateFormat.format(new Date())).append(" -  ").toString();
        StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());

        for(int i = 0; i < dateString.length(); i++){

          emptyStringBuffer.append(' ');
        }

        String emptyString = emptyStringBuffer.toString();
        StringTokenizer tokens = new StringTokenizer(str, "\n\r");
        String line = "";

        if(tokens.hasMoreTokens()){

          if(hasLogFile){

            line = new StringBuffer().append(dateString).append(tokens.nextToken()).append("\n").toString();
            // File lines use the platform default charset and end with a bare "\n".
            out.write(line.getBytes());

          }else{

            line = new StringBuffer().append(dateString).append(tokens.nextToken()).toString();
            System.out.println(line);
          }
        }

        while(tokens.hasMoreTokens()){

          if(hasLogFile){

            line = new StringBuffer().append(emptyString).append(tokens.nextToken()).append("\n").toString();
            out.write(line.getBytes());

          }else{

            line = new StringBuffer().append(emptyString).append(tokens.nextToken()).toString();
            System.out.println(line);
          }
        }

    }catch(Exception e){

        // Errors are printed and swallowed, so a failed log write does not reach the caller.
        System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017", e.getMessage()));
        e.printStackTrace();
        System.out.println("\n");
    }
    }

    public void setClasspath(String classpath){

      classPath = classpath;
    }


    /**
     * Marks logging as started, so toLog will not open the default log file over this one.
     */
    public void setLog(RandomAccessFile out){

        this.out = out;

        logStarted = true;
    }

    /**
     * For null, this only marks logging as started and writes the separator to the console.
     * Otherwise it closes any earlier file and deletes the named file first, because opening with
     * "rw" would keep old bytes past the newly written ones.
     */
    public void startLog(String logName){

        if(logName == null){

            logStarted = true;
            toLog(logSeparator);

        }else{

            try{

                if(out != null) out.close();
                new File(logName).delete();
                out = new RandomAccessFile(logName, "rw");

                // logStarted must be true before toLog runs, or toLog would call startLog again
                // and reopen the default file.
                logStarted = true;
                toLog(logSeparator + "\n");


            }catch(Exception e){

                // On failure logStarted keeps its old value, so the next toLog may fall back to
                // the default file.
                System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017", e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback used by toLog when nothing is open: it announces this on standard output and opens
     * logfile.txt in the working directory.
     */
    public void startLog(){

        System.out.println(ToolBundle.getResourceString("ear_gen_msg_0018"));
        startLog("logfile.txt");
    }
}
