/*
 * Implements the cfg_call_trace shell command, which switches commit call tracing on or off
 * through the log configurator and prints the commit statistics that the configuration controller
 * returns. exec validates the arguments with parseArgs, which also sets the output-file and
 * detail-id fields, and then dispatches on the first argument. The -cs and -cp printers fetch the
 * statistics and path maps from the controller and keep them in commitInfos and pathsComponent.
 * The -d and -c options read only these kept maps, so one of the printers must run first on the
 * same command instance. Tables are built in a StringBuffer from fixed-width columns and then
 * printed to the stream or appended to a file.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class CallTraceCommand implements CMCommand {

  private static final String GROUP = "configuration"; 
  private static final String NAME = "cfg_call_trace";  
  /**
   * Usage text is built once in the static initializer below. exec prints it when parseArgs
   * rejects the arguments, and getHelpMessage returns it.
   */
  private static StringBuffer m_usageBuffer = new StringBuffer();

  /**
   * Set by the constructor. Its configuration context supplies the three handles below the first
   * time exec runs.
   */
  private ConfigurationRuntimeInterface configurationRuntimeInterface = null;
  private ConfigurationHandlerExtension configurationHandler = null;
  private Controller configurationController = null;
  private StorageInformation m_storageInformation = null;
  /**
   * A new stream is created on each exec around the caller's output. Every printer in this class
   * writes through it.
   */
  private PrintStream globalOut = null;
  /**
   * Set only by a -cs or -cp call with -f. No other option clears toFile, and exec validates
   * pathWithFileName whenever toFile is true.
   */
  private String pathWithFileName = null;
  private boolean toFile = false;
  /**
   * Statistics keyed by caller string, as read by printDetailedStatistics. Each value is an
   * Object[] of Longs: id, commit count, total commit time, cfg count, min time, cfgs at min, max
   * time, cfgs at max.
   */
  private HashMap commitInfos = null;
  /**
   * Maps a path to a Vector of String[] pairs, with the component at index 0 and the TxId at index
   * 1.
   */
  private HashMap pathsComponent = null;
  /**
   * Id requested with -d, parsed by parseArgs. exec accepts it only in the range 1 to
   * commitInfos.size().
   */
  private long detailedNumber = 0;
  private String minusLine = null;
  /**
   * Matches the width of both table layouts: commit table 3+1+50+1+9+1+9+1+9+1 = 85, and path
   * table 26+1+18+1+38+1 = 85.
   */
  private static final int LINE_LENGTH = 85; 

  static {
	m_usageBuffer.append("Enables tracing of all ConfigurationManager commits.\n");
	m_usageBuffer.append("\n");
	m_usageBuffer.append("Usage: cfg_call_trace <-start|-stop|-status>\n");
	m_usageBuffer.append("                  <-cs|-cp> [-f filepath]\n");
	m_usageBuffer.append("                  <-r>\n");
	m_usageBuffer.append("                  <-s>\n");
	m_usageBuffer.append("                  <-d id>\n");
	m_usageBuffer.append("                  <-c pathname>\n");
	m_usageBuffer.append("\n");
	m_usageBuffer.append(" <-start|-stop|-status>   - Starts/Stops the tracing of the commits,\n");
	m_usageBuffer.append("                            or provides the current status\n");
	m_usageBuffer.append(" <-[c]ommit[s]tatistics>  - Prints the results of the current commit statistics to screen\n");
	m_usageBuffer.append(" <-[c]omponent[p]ath>     - Prints the results of the current component-path mappings to screen\n");
	m_usageBuffer.append(" [-f[ile] filepath]       - For printing the output to a file you have to\n");
	m_usageBuffer.append("                            declare the absolute path and the filename\n");
	m_usageBuffer.append(" <-r[eset]>               - Resets the current results\n");
	m_usageBuffer.append(" <-s[tatus]>              - Shows the current state of the call_trace command\n");
	m_usageBuffer.append(" <-d[etail] id>           - Shows the detailed information about this entry\n");
	m_usageBuffer.append(" <-c[onfig] pathname>     - Shows all components which have been modified the given path\n");
  }

  /**
   * Only stores the runtime; no handle is fetched until exec runs.
   */
  public CallTraceCommand(ConfigurationRuntimeInterface testRuntimeInterface) {
    this.configurationRuntimeInterface = testRuntimeInterface;
  }//end of constructor
   
  @Override
  public void exec(InputStream input, OutputStream output, String[] params) {  
	// Autoflush is on, so each println reaches the caller's output at once.
	globalOut = new PrintStream(output,true); 
	try {
	  // Handles are fetched lazily on the first exec and then reused. If fetching throws, the
	  // error is printed and the options that use them (-cs, -cp, -reset) are not run.
	  if (configurationHandler==null || configurationController==null || m_storageInformation==null) {
	    this.configurationHandler = configurationRuntimeInterface.getConfigurationContext().getConfigurationHandlerExtension();
	    this.configurationController = configurationRuntimeInterface.getConfigurationContext().getConfigurationController();
	    this.m_storageInformation = configurationRuntimeInterface.getConfigurationContext().getStorageInformation();
	  }//end of if
	}
	catch (ConfigurationException e) {
      globalOut.println("Error: "+e.getMessage());
      globalOut.println("       See log for details\n");
      e.printStackTrace(globalOut);		
      // -d and -c go on after a failure here, because they use only maps kept from an earlier -cs
      // or -cp call.
      if (params.length > 0 && params[0].matches("(?i)-(cs|commitstatistics|cp|componentpath|r|reset)")) return;
	}//end of catch
			
	// parseArgs also rejects an empty array, so params[0] exists from here on.
	if (!parseArgs(params)) {globalOut.println(m_usageBuffer.toString());return;}
	if (toFile) {
	  // The path comes from args[2]. A path that names only a root, such as "/", is absolute but
	  // has an empty name, so the getName check rejects it.
	  if (pathWithFileName.equals("")) {
		globalOut.println("Error: File name isn't correct!");
		return;
	  }//end of if
	  File f = new File(pathWithFileName);
	  if (!f.isAbsolute()) {
		globalOut.println(pathWithFileName+" should be a absolute path!");
		return;
	  }//end of if
	  if (f.getName().equals("")) {
		globalOut.println("Error: File name isn't correct!");
		return;
	  }//end of if	  
	}//end of if
				
	// Whether tracing is on is read from the debug level of Logging.CALL_TRACE_LOCATION, which
	// setCallTrace changes through the log configurator. A null descriptor in setCallTrace
	// surfaces here as the NullPointerException.
	if (params[0].equalsIgnoreCase("-start")) { 
	  if (Logging.CALL_TRACE_LOCATION.beDebug()) {
		globalOut.println("Info: call_trace is already started");
	  } else {
		try {
		  setCallTrace(true);
		  globalOut.println("Info: call_trace is started");
		} catch (NamingException e) {
		  globalOut.println("Error: cannot enable call trace - Log Configurator service not available");
		} catch (NullPointerException npe) {
		  globalOut.println("Error: cannot enable call trace - no call trace logging location is available");
		}
	  }
	} 
	else if (params[0].equalsIgnoreCase("-stop")) {
	  // The stopped message is printed after setCallTrace(false) returns, so it appears only when
	  // disabling succeeds.
	  if (Logging.CALL_TRACE_LOCATION.beDebug()) {
		try {
		  setCallTrace(false);
		  globalOut.println("Info: call_trace is stopped");
		} catch (NamingException e) {
          globalOut.println("Error: cannot disable call trace - Log Configurator service not available");
		} catch (NullPointerException npe) {
		  globalOut.println("Error: cannot disable call trace - no call trace logging location is available");
		}
	  } else {
		globalOut.println("Info: call_trace is already stopped");
	  }
	} 
	else if (params[0].equalsIgnoreCase("-commitstatistics") || params[0].equalsIgnoreCase("-cs")) {
	  if (!Logging.CALL_TRACE_LOCATION.beDebug()) {
		globalOut.println("Info: call_trace isn't enabled. Please start it first!");
	  } else {
		printCommitStatistics();
	  }
	}
	else if (params[0].equalsIgnoreCase("-componentpath") || params[0].equalsIgnoreCase("-cp")) {
	  if (!Logging.CALL_TRACE_LOCATION.beDebug()) {
		globalOut.println("Info: call_trace isn't enabled. Please start it first!");
	  } else {
		printComponentPathStatistics();			  
	  }
	}
	else if (params[0].equalsIgnoreCase("-reset") || params[0].equalsIgnoreCase("-r")) {
	  if (!Logging.CALL_TRACE_LOCATION.beDebug()) {
		globalOut.println("Info: call_trace isn't enabled. Please start it first!");
	  } else {
		try {
		  // The inner finally turns tracing back on even when commit throws, so a failed reset
		  // still leaves tracing enabled before the error is printed.
		  setCallTrace(false);
		  // The commit runs between switching tracing off and on again. The output text calls this
		  // a reset, and the reset message is printed only when every step succeeded.
		  try {
		    configurationHandler.commit();
		  } finally {
		    setCallTrace(true);
		  }
		  globalOut.println("Info: call_trace is resetted.");
		} catch (NamingException e) {
          globalOut.println("Error: cannot clear call trace statistics - Log Configurator service not available");
        } catch (NullPointerException npe) {
          globalOut.println("Error: cannot clear call trace statistics - call trace log location not available");
        } catch (ConfigurationException ce) {
		  globalOut.println("Error: cannot reset call trace statistics");		  
		}
	  }
	}
	else if (params[0].equalsIgnoreCase("-status") || params[0].equalsIgnoreCase("-s")) {
	  // Needs none of the configuration handles; it only reads the log level.
	  globalOut.println("Info: call_trace is currently switched "+
		  (Logging.CALL_TRACE_LOCATION.beDebug() ? "on" : "off"));
	}
	else if (params[0].equalsIgnoreCase("-detail") || params[0].equalsIgnoreCase("-d")) {
	  // Relies on the maps kept by an earlier -cs or -cp call. For example, after a listing of 5
	  // callers, "-d 3" passes, while "-d 0" and "-d 6" print the warning.
	  if (commitInfos==null) {
		globalOut.println("Warning: Please show first the complete results! (call_trace -cs|cp)");
		return;		
	  }
	  if (detailedNumber<=0 || detailedNumber>commitInfos.size()) {
		globalOut.println("Warning: Please insert a valid number to show details!");
		return;
	  }
	  printDetailedStatistics(detailedNumber);
	}
	else if (params[0].equalsIgnoreCase("-c") || params[0].equalsIgnoreCase("-config")) {
	  if (pathsComponent==null) {
		globalOut.println("Warning: Please show first the complete results! (call_trace -cs|cp)");
		return;		
	  }
	  // The argument must equal a key of the kept map exactly, since the lookup is a plain HashMap
	  // get.
	  if (pathsComponent.get(params[1])==null) {
		globalOut.println("Warning: The path '"+params[1]+"' could not be found in modified paths!");
		return;
	  }
	  // Uses the same layout as -cp but for one path. It always prints to the stream, even if -f
	  // was given earlier.
	  StringBuffer strBuf = new StringBuffer();
	  strBuf.append("\r\n");	  
	  appendHeaderForComponentsPathMapping(strBuf);
	  appendComponentsForPath(params[1],strBuf);		
	  strBuf.append(getMinusLine()).append("\r\n");	  
	  globalOut.println(strBuf.toString());	  	  
	}
  }//end of exec
  
  /**
   * Checks the argument count for each option: -start, -stop, -reset and -status take exactly 1;
   * -cs and -cp take 1, or 3 with -f/-file; -d and -c take exactly 2. Any other first argument
   * returns false.
   */
  private boolean parseArgs(String[] args) {
	if (args.length<1) return false;
	else {
	  if (args[0].equalsIgnoreCase("-start") ||
		  args[0].equalsIgnoreCase("-stop") ||
		  args[0].equalsIgnoreCase("-reset") ||
		  args[0].equalsIgnoreCase("-r") ||
		  args[0].equalsIgnoreCase("-s") ||
		  args[0].equalsIgnoreCase("-status")) 
	  {
		if (args.length != 1) return false;
		else return true;
	  } 
	  else if (args[0].equalsIgnoreCase("-cs") ||
		       args[0].equalsIgnoreCase("-commitstatistics") ||
			   args[0].equalsIgnoreCase("-cp") ||
			   args[0].equalsIgnoreCase("-componentpath"))
	  {
		if (args.length==1) {
		  toFile = false;
		  return true;
		}
		else if (args.length == 3) {
		  if (args[1].equalsIgnoreCase("-file") || args[1].equalsIgnoreCase("-f")) {
			pathWithFileName = args[2];
			this.toFile = true;
			return true;
		  }//end of if		  
		  else return false;
		}//end of if
		else return false;
	  }//end of if
	  else if (args[0].equalsIgnoreCase("-detail") || args[0].equalsIgnoreCase("-d")) {
		if (args.length != 2) return false;
		else {
		  try {
			// Resetting first means a failed parse never leaves an older id behind.
			detailedNumber =0;
			detailedNumber = Long.parseLong(args[1]);
			return true;
		  } catch (NumberFormatException e) {
            // The stack trace is printed here, and exec then prints the usage text.
            e.printStackTrace(globalOut);			
			return false;
		  }//end of catch		  
		}//end of else		
	  }//end of if
	  else if (args[0].equalsIgnoreCase("-c") || args[0].equalsIgnoreCase("-config")) {	  
		if (args.length != 2) return false;
		else {
		  return true;
		}//end of else		
	  }//end of if	  
	}//end of else
	return false;
  }//end of parseArgs
  
  /**
   * Prints system info and a header, then one block per caller sorted by id. Each block is one or
   * more rows followed by a dash rule.
   */
  private void printCommitStatistics() {
	StringBuffer strBuf = new StringBuffer();
	int COL_ID_LENGTH = 3;
	int COL_CALLER_LENGTH = 50;
	int COL_COUNT_OF_COMMITS = 9;
	int COL_COMMIT_TIME_LENGTH = 9;
	int COL_COUNT_OF_CFGS = 9;	
	String emptyIdField = "";
	String emptyCountOfCommitsField = ""; 
	String emptyCommitTimeField = "";  
	String emptyCountOfCfgsField = "";
	// These blank fields fill the other columns on continuation rows when a caller name wraps over
	// several rows.
	for (int i=0; i<COL_ID_LENGTH; i++) emptyIdField += " ";
	for (int i=0; i<COL_COUNT_OF_COMMITS; i++) {
	  emptyCountOfCommitsField += " ";
	  emptyCommitTimeField += " ";
	  emptyCountOfCfgsField += " ";
	}//end of for
	String firLine = "   |                                                  |         | Commit  |         |";
	String secLine = "Id |                   Component                      |# Commits|time (ms)| # cfgs  |";

	appendSystemInfo(strBuf);
	strBuf.append("Commit statistics:\r\n");
	strBuf.append(getMinusLine()).append("\r\n");
	strBuf.append(firLine).append("\r\n");
	strBuf.append(secLine).append("\r\n");
	strBuf.append(getMinusLine()).append("\r\n");
	// Index 0 holds the per-caller statistics and index 1 the path-to-component map. Both are kept
	// in fields for later -d and -c calls.
	HashMap[] commitInfos = configurationController.getCommitInfos();
	this.commitInfos = commitInfos[0];
	pathsComponent = commitInfos[1]; 	
	// The TreeMap orders caller keys by the id stored in their statistics, in ascending order,
	// instead of by the caller string.
	TreeMap tm = new TreeMap(new MyComparator(this.commitInfos));
	tm.putAll(this.commitInfos);	   
	Set set = tm.keySet();
	Iterator it = set.iterator();
	while (it.hasNext()) {
	  String str = ((String) it.next());
	  // Values are read from the unsorted map; the tree only supplies the order.
	  Object[] temp = (Object[])this.commitInfos.get(str);
	  String id = fillWithSpaces(COL_ID_LENGTH, String.valueOf(((Long)temp[0]).longValue()));
	  String countOfCommits = fillWithSpaces(COL_COUNT_OF_COMMITS, String.valueOf(((Long)temp[1]).longValue()));
	  String commitTime = fillWithSpaces(COL_COMMIT_TIME_LENGTH, String.valueOf(((Long)temp[2]).longValue()));
	  String countOfCfgs = fillWithSpaces(COL_COUNT_OF_CFGS, String.valueOf(((Long)temp[3]).longValue())); 	  	  	 
	  // A caller longer than 50 characters spans several rows. For example, 120 characters give
	  // rows of 50, 50 and 20 padded to 50, and only the first row carries the numbers.
	  Vector v = getFormattedString(COL_CALLER_LENGTH,str);
	  for (int l=0; l < v.size() ; l++){
		if (l==0){
		  strBuf.append(id).append("|").append(v.get(l)).append("|").append(countOfCommits).append("|").
				 append(commitTime).append("|").append(countOfCfgs).append("|").append("\r\n");
		}
		else {
		  strBuf.append(emptyIdField).append("|").append(v.get(l)).append("|").
				 append(emptyCountOfCommitsField).append("|").append(emptyCommitTimeField).append("|").
				 append(emptyCountOfCfgsField).append("|").append("\r\n");
		}//end of else
	  }//end of for
	  strBuf.append(getMinusLine()).append("\r\n");
	}//end of while
	
	// When -f was given, the table is appended to the file instead of printed.
	if (toFile) printToFile(strBuf);
	else globalOut.println(strBuf.toString());
  }//end of printCommitStatistics
  
  /**
   * Fetches the same maps as printCommitStatistics. Paths come out in HashMap iteration order,
   * which is not sorted.
   */
  private void printComponentPathStatistics() {
	HashMap[] commitInfos = configurationController.getCommitInfos();
	this.commitInfos = commitInfos[0];	
	pathsComponent = commitInfos[1];
	StringBuffer strBuf = new StringBuffer();
	appendSystemInfo(strBuf);
	appendHeaderForComponentsPathMapping(strBuf);
	Set set = pathsComponent.keySet();
	Iterator it = set.iterator();
	while (it.hasNext()){
	  String path = (String)it.next();
	  appendComponentsForPath(path,strBuf);
	  strBuf.append(getMinusLine()).append("\r\n");
	}//end of while 
	if (toFile) printToFile(strBuf);
	else globalOut.println(strBuf.toString());
  }//end of printComponentPathStatistics
    
  /**
   * Appends to the file (FileWriter append mode) after creating any missing parent directories.
   * The parent is non-null because exec accepted only absolute paths with a non-empty name. IO
   * errors are printed to the stream, not thrown.
   */
  private void printToFile(StringBuffer strBuf) {
	FileWriter fw=null; 
	PrintWriter pw=null;
	try {
	  File theFile = new File(this.pathWithFileName);
	  File parent = theFile.getParentFile();
	  parent.mkdirs();
	  fw = new FileWriter(this.pathWithFileName, true); 
	  pw = new PrintWriter(fw, true);
	  pw.println(strBuf.toString());
	}
	catch (IOException e) {
      e.printStackTrace(globalOut);
	}
	finally {
	  try {
		 if (fw!=null) fw.close();
		 if (pw!=null) pw.close();
	  } catch (IOException e) {e.printStackTrace(globalOut);}
	}//end of finally
  }//end of printToFile
  
  /**
   * Cuts str into chunks of exactly colLength and pads only the last one. For example, 60
   * characters at width 26 give 26, 26 and 8+18 spaces. 52 characters give exactly two rows,
   * because the loop stops once 26 remain.
   */
  private Vector getFormattedString(int colLength, String str) {		
	String newStr="";
	Vector v = new Vector();
	if (str.length()>colLength) {
	  while (str.length()>colLength) {
		v.add(str.substring(0, colLength));
		str = str.substring(colLength);
	  }//end of while
	  v.add(fillWithSpaces(colLength, str));
	}//end of if
	else {
	  v.add(fillWithSpaces(colLength, str));
	}//end of else
	return v;
  }//end of getFormattedString
  
  /**
   * Never truncates: when str is longer than colLength, fillLength is negative and str is returned
   * unchanged.
   */
  private String fillWithSpaces(int colLength, String str) {
	String newStr=str; 
	int fillLength = colLength-newStr.length();
	for (int i=0;i<fillLength;i++) {
	  newStr+=" ";
	}//end of for	  
	return newStr;
  }//end of fillWithSpaces  
    
  private void appendHeaderForComponentsPathMapping(StringBuffer strBuf){
	String firstLine = "           Path           |       TxId       |              Component               |";
	strBuf.append("Mapping of paths accessed by components:\r\n");
	strBuf.append(getMinusLine()).append("\r\n");
	strBuf.append(firstLine).append("\r\n");
	strBuf.append(getMinusLine()).append("\r\n");   
  }
   
  /**
   * A missing system property is appended as the text "null" by StringBuffer.append. This method
   * needs m_storageInformation from the lazy fetch in exec.
   */
  private void appendSystemInfo(StringBuffer strBuf){
	strBuf.append("\r\n");
	strBuf.append("***********************************************************\r\n");
	strBuf.append("\r\n");
	strBuf.append("Date             : ").append(new Date()).append("\r\n");
	strBuf.append("DB-Vendor        : ").append(m_storageInformation.getStorageVendorId()).append("\r\n");
	strBuf.append("Java VM          : ").append(System.getProperty("java.vm.name")).append("\r\n");
	strBuf.append("Operating System : ").append(System.getProperty("os.name")).append("\r\n");
	strBuf.append("OS-Version       : ").append(System.getProperty("os.version")).append("\r\n");
	strBuf.append("OS-Patch         : ").append(System.getProperty("sun.os.patch.level")).append("\r\n");
	strBuf.append("\r\n");
	strBuf.append("\r\n");
  }    
    
  /**
   * Built once on the first call and then reused from the field.
   */
  private String getMinusLine() {
	if (minusLine==null){
	  minusLine = "";
	  for (int i=0; i<CallTraceCommand.LINE_LENGTH; i++) minusLine += "-";
	}//end of if
	return minusLine;
  }//end of getMinusLine
  
  /**
   * Scans for the entry whose id equals number and prints only that first match. If no id matches,
   * nothing is printed.
   */
  private void printDetailedStatistics(long number) {
	Set set = commitInfos.keySet();
	Iterator it = set.iterator();
	while (it.hasNext()){
	  String str = ((String) it.next());
	  Object[] temp = (Object[])commitInfos.get(str);
	  long id = ((Long)temp[0]).longValue();
	  if (id==number){
		long countOfCommits = ((Long)temp[1]).longValue();
		long commitTime = ((Long)temp[2]).longValue();
		long countCfgs = ((Long)temp[3]).longValue();
		long minCommitTime = ((Long)temp[4]).longValue();
		long minCommitTimeCfgs = ((Long)temp[5]).longValue();
		long maxCommitTime = ((Long)temp[6]).longValue();
		long maxCommitTimeCfgs = ((Long)temp[7]).longValue();
		globalOut.println();
		globalOut.println("Detailed statistic for caller with Id "+number+":");
		globalOut.println();
		globalOut.println("complete # of commits  : "+countOfCommits);
		globalOut.println("complete commit time   : "+commitTime);
		globalOut.println("complete # of cfgs     : "+countCfgs);
		globalOut.println("min commit time / #cfgs: "+(minCommitTime+"/"+minCommitTimeCfgs));
		globalOut.println("max commit time / #cfgs: "+(maxCommitTime+"/"+maxCommitTimeCfgs));
		globalOut.println();		
		return;	  	  	 
	  }//end of if	    
	}//end of while	  
  }//end of printDetailedStatistics
  
  /**
   * Each component entry takes as many rows as the tallest of its path, TxId and component cells.
   * The path text appears only beside the first entry, and a blank row separates entries but does
   * not follow the last one.
   */
  private void appendComponentsForPath(String path, StringBuffer strBuf) {
	String emptyPathField = "";
	String emptyTxIdField = "";
	String emptyComponentField = "";
	int COL_COMP_LENGTH = 38;
	int COL_TXID_LENGTH = 18;
	int COL_PATH_LENGTH = 26;  
	for (int i=0; i<COL_PATH_LENGTH; i++) emptyPathField += " ";
	for (int i=0; i<COL_TXID_LENGTH; i++) emptyTxIdField += " ";
	for (int i=0; i<COL_COMP_LENGTH; i++) emptyComponentField += " ";
	Vector v = (Vector)pathsComponent.get(path);
	Vector linesOfOnePath = getFormattedString(COL_PATH_LENGTH, path);
	for (int i=0; i<v.size(); i++) {
	  String[] compAndTxId = (String[])v.get(i);
	  Vector linesOfOneComponent = getFormattedString(COL_COMP_LENGTH, compAndTxId[0]);
	  Vector linesOfOneTx = getFormattedString(COL_TXID_LENGTH, compAndTxId[1]);		  
	  int maxCountOfLines = Math.max(linesOfOneComponent.size(),linesOfOneTx.size());
	  // After the first entry, linesOfOnePath is null, so later entries use blank path fields in
	  // the else branch below.
	  if (linesOfOnePath!=null) {
		maxCountOfLines = Math.max(maxCountOfLines, linesOfOnePath.size());
		padWithEmptyLines(maxCountOfLines, linesOfOnePath, emptyPathField);
	  }
	  padWithEmptyLines(maxCountOfLines, linesOfOneComponent, emptyComponentField);
	  padWithEmptyLines(maxCountOfLines, linesOfOneTx, emptyTxIdField);				  		  
	  // All vectors were padded to the same size, so index l is valid in each of them.
	  for (int l=0; l < linesOfOneComponent.size() ; l++){
		if (linesOfOnePath!=null){
		  strBuf.append(linesOfOnePath.get(l)).append("|").append(linesOfOneTx.get(l)).append("|").
				 append(linesOfOneComponent.get(l)).append("|").append("\r\n");
		}
		else {
		  strBuf.append(emptyPathField).append("|").append(linesOfOneTx.get(l)).append("|").
				 append(linesOfOneComponent.get(l)).append("|").append("\r\n");
		}//end of else
	  }//end of for
	  // Clearing the path lines here makes later entries of the same path print a blank path
	  // column.
	  linesOfOnePath = null;
	  if (i+1<v.size()) strBuf.append(emptyPathField).append("|").append(emptyTxIdField).
								   append("|").append(emptyComponentField).append("|").append("\r\n");
    }//end of for
  }//end of appendComponentsForPath
  
  /**
   * Does nothing when the vector already has countToFill or more rows, because the delta is then
   * zero or negative.
   */
  private void padWithEmptyLines(int countToFill,Vector vectorToFill, String emptyLine) {
	int countOfDeltaLines=countToFill-vectorToFill.size();
	for (int i=0; i<countOfDeltaLines;i++) vectorToFill.add(emptyLine); 
  }//end of padWithEmptyLines  
   
  @Override
  public String getGroup() {
    return CallTraceCommand.GROUP;
  }//end of getGroup
  
  @Override
  public String getHelpMessage() {
    return CallTraceCommand.m_usageBuffer.toString();
  }//end of getHelpMessage
  
  @Override
  public String getName() {
    return CallTraceCommand.NAME;
  }//end of getName
  
  @Override
  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };    
  }//end of getSupportedShellProviderNames
  
  /**
   * Orders caller keys by element 0 (the id) of their statistics in the given map, so every key
   * compared must be present in that map.
   */
  private class MyComparator implements Comparator{
	
	private Map m;
	
	MyComparator(Map m){
	  this.m=m;	  
	}//end of constructor
	
	@Override
	public int compare(Object o1, Object o2){  
	  Object[] v1 = (Object[])m.get(o1);  
	  Object[] v2 = (Object[])m.get(o2);
	  long number1 = ((Long)v1[0]).longValue();
	  long number2 = ((Long)v2[0]).longValue();	  
	  int order=0;
	  if(number1>number2) order=1;
	  else if(number1<number2) order=-1;
	  else if(number1==number2) order=0;
	  return order;
	}//end of compare
  }//end of inner class MyComparator 
  
  /**
   * Looks up the log configurator by the JNDI name "log_configurator" and sets the call-trace
   * controller to DEBUG to enable tracing or INFO to disable it. It then submits a configuration
   * that holds only that controller. A missing descriptor makes setEffectiveSeverity throw the
   * NullPointerException that the callers catch.
   */
  private void setCallTrace(boolean enabled)
	throws NamingException,NullPointerException {
	  InitialContext context = new InitialContext();
	  LogConfigurator logConfigurator = (LogConfigurator)
		  context.lookup("log_configurator");
	  LogControllerDescriptor controller =
		  logConfigurator.getLogControllerDescriptor("ConfigurationAPI-Call_trace");
	  controller.setEffectiveSeverity(enabled?"DEBUG":"INFO");
	  LogConfiguration newCfg = new LogConfiguration();
	  newCfg.addLogController(controller);
	  // With copy-to-subtree set, the severity is meant to apply to the controller's whole
	  // subtree, not just the named controller.
	  controller.setCopyToSubtree(true);
	  logConfigurator.modifyConfiguration(newCfg, null, false);
  }//end of setCallTrace
  
}//end of class CallTraceCommand
