package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.agent.HTMLHelper;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.Serializable;

abstract public class AbstractAgentImpl implements Serializable, AbstractAgent {
	static final long serialVersionUID = 8119978927557704268L;
	private transient ExternalExecutionWrapper wrapper=null;
	private static String hostName = System.getProperty("HOSTNAME");
	private File installLogFile=null;
	private File deinstallLogFile=null;
	private transient Conf conf=null;
	private boolean confChanged=false;
	private static InstallationInformationImpl installationInfo=null;
	private String lastMessageBuffer=null;
	private Exception lastExceptionBuffer=null;
	private boolean printDetailedException=false;
	private String defaultExecutableFileName=null;
	private String defaultConfigFileName=null;
	private String currentExecutableFileName=null;
	private String currentConfigFileName=null;
	private static int LOG_BUFFER_SIZE=8192;
	// Contains snapshot of last execution command
	private String[] executionArguments=null;
	private transient InputStream agentLogFiles=null;
	private static final String BACKUP_EXTENSION=".old";

protected AbstractAgentImpl(String defaultExecutableFileName,String defaultConfigFileName) {
	super();
	this.setDefaultExecutableFileName(defaultExecutableFileName); 
	this.setDefaultConfigFileName(defaultConfigFileName);

}

protected AbstractAgentImpl() {
	super();
}
/**
 * Register agent in SAP CEN
 * Returned integer facilities the return code form the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
public int register() throws Exception {
 	// The temporary copy of the current Conf is deleted on both the success and the exception
 	// path, so no csm*.conf file is left behind by this call.
 	File tempConfigFile=null;
 	int rc=-1;
 	try {
 	 tempConfigFile=this.createTempConfigFile();
 	 rc=this.register(tempConfigFile.getPath());
 	}catch(Exception ex) {
 		if (tempConfigFile!=null) tempConfigFile.delete();
 		throw ex;
 	}
 	if (tempConfigFile!=null) tempConfigFile.delete();
 	return rc;
}
/**
 * Unregister agent in SAP CEN
 * Returned integer facilities the return code from the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
public int unregister() throws Exception {
 // The temporary copy of the current Conf is deleted on both the success and the exception path,
 // as in register().
 File tempConfigFile=null;
 int rc=-1;
 try {
  tempConfigFile=this.createTempConfigFile();
  rc=this.unregister(tempConfigFile.getPath());
 }catch(Exception ex) {
  if (tempConfigFile!=null) tempConfigFile.delete();
  throw ex;
 }
 if (tempConfigFile!=null) tempConfigFile.delete();
 return rc;
}
/**
 * Print agent version information in SAP CEN
 * Returned integer facilities the return code from the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
public int version() throws Exception {
   return this.getVersionInformation(true);
}
/**
 * Print agent version information in SAP CEN
 * Returned integer facilities the return code from the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
protected int getVersionInformation(boolean printHeader) throws Exception {
	 // The previous operation's logs are discarded so that getOutput() shows only this run.
	 this.clearAgentLogFiles();
	 wrapper=new ExternalExecutionWrapper();
	 int retcode=wrapper.execute(this.createExecArguments("-v"));
	 addAgentLogFile(wrapper.getHTMLOutput(printHeader));
	 return retcode;
}
/**
 * Register agent in SAP CEN
 * Returned integer facilities the return code form the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
private int register(String configFile) throws Exception {
 this.clearAgentLogFiles();
 // The old install log is removed first, so a stale log from an earlier run is not mistaken for
 // this run's output.
 deleteLogFile(this.getInstallLogFile());
 wrapper=new ExternalExecutionWrapper();
 boolean isWindows=this.getInstallationInformation().isWindowsPlatform();
 if(isWindows) {
   // The Windows call adds -noservice, and the Unix call leaves it out. On Unix the agent is
   // started explicitly after a successful registration.
   executionArguments=this.createExecArguments(new String[] {"-R","-noservice","-f",configFile});
 }else {
   executionArguments=this.createExecArguments(new String[] {"-R","-f",configFile});
 }
 int retcode=wrapper.execute(executionArguments);
 addAgentLogFile(getLog(this.getInstallLogFile()));
 // On Unix a successful registration is followed by starting the agent with -DCCMS. The return
 // code is then replaced by that start's code, so 0 means both steps succeeded. The start output
 // is appended after the install log.
 if(!isWindows && retcode==0) {
	retcode=wrapper.execute(this.createExecArguments("-DCCMS"));
	addAgentLogFile(wrapper.getHTMLOutput(true));
 }
 return retcode;
}
/**
 * Unregister agent in SAP CEN
 * Returned integer facilities the return code from the
 * execution
 *
 * @return		int return code returned by execution
 * @exception   Exception if information can not be accessed
 */
private int unregister(String configFile) throws Exception {
 this.clearAgentLogFiles();
 // The old deinstall log is removed first for the same reason as in register().
 deleteLogFile(this.getDeinstallLogFile());
 // The config file is backed up before unregistering, so its content is still available after the
 // agent has run with -U.
 backupConfigFile();
 wrapper=new ExternalExecutionWrapper();
 if(this.getInstallationInformation().isWindowsPlatform()) {
   executionArguments=this.createExecArguments(new String[] {"-U","-noservice","-f",configFile});
 }else {
   executionArguments=this.createExecArguments(new String[] {"-U","-f",configFile});
 }
 int retcode=wrapper.execute(executionArguments);
 addAgentLogFile(this.getLog(this.getDeinstallLogFile()));
 return retcode;
}
/**
 * Backups current config file as <file_name>.old unless such a backup exists
 *
 */
private void backupConfigFile() {
 String configFileName=this.getConfigFileName();
 if (configFileName==null) return;
 // For example, "sapccmsr.ini" becomes "sapccmsr.ini.old".
 String backupConfigFileName=new StringBuffer().append(configFileName).append(BACKUP_EXTENSION).toString();
 File backupFile=new File(backupConfigFileName);
 // An existing .old file is never overwritten, so the backup keeps the first copy taken. A missing
 // source file is ignored.
 if (backupFile==null || (!backupFile.exists())) {
 	 DataCopy copy=new DataCopy();
   	 try {
		copy.setDataSource(configFileName);
		copy.setDataDestination(backupConfigFileName);
		copy.doCopy(true);
     }catch(FileNotFoundException ex) {
// If file not found, there is no reason to backup
	 }
 }
}
/**
 * Refresh definitions
 *
 */
public void refresh() {
	// Adjust default values
	refreshFileNames();
}
/**
 * Refresh file names
 *
 */
abstract protected void refreshFileNames();
/**
 * Setting default executable file name
 *
 */
protected void setDefaultExecutableFileName(String executableFileName) {
	 // Only a name accepted by the executable cache is kept. Otherwise the default becomes null
	 // and isExecutableValid() reports false unless a current name is set.
	 if(ExecutableCache.getExecutableCache().isValid(executableFileName)) {
	 	defaultExecutableFileName=executableFileName;
	 }else {
	 	defaultExecutableFileName=null;
	 }

}
/**
 * Setting default configuration file name
 *
 */
protected void setDefaultConfigFileName(String configFileName) {
	 // The default config name is kept only if the cache yields a valid Conf; otherwise it is
	 // null.
	 Conf conf=ConfigFileCache.getConfigFileCache().getConf(configFileName);
	 if(conf!=null && conf.isValid()) {
	 	defaultConfigFileName=configFileName;
	 }else {
	 	defaultConfigFileName=null;
	 }
}
/**
 * Create temporary configuration file from existing Conf object
 *
 * @exception   IOException if temporary file can not be created
 * @return      File temporary configuration files used to send info to external
 *              file
 */
private File createTempConfigFile() throws IOException {
 File tempConfigFile=null;
 tempConfigFile=File.createTempFile("csm",".conf");
 // The temporary file is written with printAll, while saveConf writes with print.
 PrintStream out=null;
 boolean written=false;
 try {
  out=new PrintStream(new FileOutputStream(tempConfigFile));
  Conf conf=this.getConf();
  conf.printAll(out);
  written=true;
 }finally {
  if (out!=null) out.close();
  if (!written) tempConfigFile.delete();
 }
 return tempConfigFile;
}
/**
 * Get log file from log files in HTML format
 *
 * @param       File name of log file
 * @return      ByteArrayOutputStream returns HTML based input stream
 */
private ByteArrayOutputStream getLog(File logFile) {
 ByteArrayOutputStream logBuffer=new ByteArrayOutputStream(LOG_BUFFER_SIZE);
 // When the log file does not exist, the wrapper's own HTML output of the last execution is used
 // instead. This requires a prior execute() on the current wrapper.
 if(logFile!=null && logFile.exists()) {
  FileInputStream inputStream=null;
  try {
   String line=null;
   BufferedReader r = new BufferedReader(new InputStreamReader(inputStream=new FileInputStream(logFile)));
   java.io.PrintStream ps=new java.io.PrintStream(logBuffer);
   // The header lists executionArguments, so it must be set by the caller before this method runs.
   HTMLHelper.printArgumentList(ps,"Logfile for : ",executionArguments,"blue");
   line=r.readLine();
   while(line!=null) {
  		HTMLHelper.printDecoratedLine(ps,line);
  		line=r.readLine();
   }
  }catch(Exception ex) {
    logBuffer=wrapper.getHTMLOutput(true);
  }finally {
   if (inputStream!=null) try { inputStream.close(); } catch(IOException ex) {}
  }
 }else {
  logBuffer=wrapper.getHTMLOutput(true);
 }
 return logBuffer;
}
/**
 * Get log file for installation
 *
 * @return      File return corresponding log file
 */
 private File getInstallLogFile() {
 if (installLogFile==null) {
  try {
    // The log file is expected in the JVM working directory, where the agent executable writes
    // sapccmsr.install.log.
    String startingDirectory=System.getProperty("user.dir");
    installLogFile=new File(new StringBuffer().append(startingDirectory).append(File.separator).append("sapccmsr.install.log").toString());
  }catch(Exception ex) {
  }
 }
 return installLogFile;
}
/**
 * Get log file for deinstallation
 *
 * @return      File return corresponding log file
 */
 private File getDeinstallLogFile() {
 if (deinstallLogFile==null) {
  try {
    // The deinstall log is looked up in the JVM working directory as sapccmsr.deinstall.log.
    String startingDirectory=System.getProperty("user.dir");
    deinstallLogFile=new File(new StringBuffer().append(startingDirectory).append(File.separator).append("sapccmsr.deinstall.log").toString());
  }catch(Exception ex) {
  }
 }
 return deinstallLogFile;
}
/**
 * Delete log file
 *
 * @param       File logFile which should be deleted
 */
private void deleteLogFile(File logFile) {
 if(logFile!=null && logFile.exists()) {
  logFile.delete();
 }
}
/**
 * Check whether the configuration file is valid or not.
 *
 * @return      boolean return true if configuration file is valid, false -
 *              in over case.
 */
public boolean isConfigFileValid() {
 Conf config=getConf();
 if (config==null) {
     return false;
 }
 return config.isValid();
}
/**
 * Check whether the current executable file is valid or not. The current
 * executable file is considered valid if current executable file or
 * default executable file is set and the executable cache accepts it.
 *
 * @return      boolean return true if current executable file is valid,
 *              false - in over case.
 */
public boolean isExecutableValid() {
 String executableFileName=getExecutableFileName();
 if (executableFileName==null) {
     return false;
}
 return ExecutableCache.getExecutableCache().isValid(executableFileName);
}
/**
 * Check whether the current configuration file and current executable
 * file are valid or not.
 *
 * @return      boolean return true if configuration file and
 *                      current executable file are valid, false - in over case.
 */
public boolean isValid() {
  // Both the Conf and the executable must be valid. A missing config name or a missing executable
  // name makes this false.
  return isConfigFileValid() && isExecutableValid();
}
/**
 * Get the agent log file.
 *
 * @return      InputStream InputStream for log file
 */
public InputStream getOutput() {
 return agentLogFiles;
}
/**
 * Start agent
 * Returned integer represents return code form the
 * execution
 *
 * @return		int return code returned by execution
 */
public int start() throws Exception {
 wrapper=new ExternalExecutionWrapper();
 return wrapper.execute(this.createExecArguments("-DCCMS"));
}
/**
 * Stop agent
 * Returned integer represents return code form the
 * execution
 *
 * @return		int return code returned by execution
 */
public int stop() throws Exception {
	 wrapper=new ExternalExecutionWrapper();
	 return wrapper.execute(this.createExecArguments("-stop"));
}
/**
 * Get the Agent default configuration directory
 *
 * @return      String agent default configuration directory
 */
abstract public String getDefaultConfigurationDirectory();
/**
 * Get the Agent default directory
 *
 * @return      String agent default directory
 */
abstract public String getDefaultAgentDirectory();
/**
 * Get Agent configuration base file name
 *
 * @return      String agent configuration base file name
 */
public String getAgentConfigurationBaseFileName() {
 return getInstallationInformation().getAgentConfigurationBaseFileName();
}
/**
 * Get Agent base file name
 *
 * @return      String agent base file name
 */
public String getAgentBaseFileName() {
 return getInstallationInformation().getAgentBaseFileName();
}
/**
 * Accessing Installation information from current agent
 *
 * @return      InstallationInformationImpl installation information is
 *              returned.
 */
protected static InstallationInformationImpl getInstallationInformation() {
 // The installation information is shared by all agents and fetched once on first use.
 if (installationInfo==null) {
  installationInfo=InstallationInformationImpl.getInstallationInformation();
 }
 return installationInfo;
}
/**
 * Create argument list for executing the agent
 *
 * @param		String[] arguments to be passed
 * @return      String[] array with complete arguments
 */
abstract protected String[] createExecArguments(String[] arguments);
/**
 * Create argument list for executing the agent
 *
 * @param		String single argument to be passed
 * @return      String[] array with complete arguments
 */
private String[] createExecArguments(String arg) {
 // This wraps a single option so that subclasses only implement the array form.
 return createExecArguments(new String[] {arg});
}
/**
 * Print the state of agent
 *
 * Returned integer represents return code form the
 * execution
 *
 * @return		int return code returned by execution
 */
public int status() throws Exception {
 wrapper=new ExternalExecutionWrapper();
 return wrapper.execute(this.createExecArguments("-status"));
}
/**
 * Print install log on stdout
 *
 */
public void printLog() {
	File logFile=this.getInstallLogFile();
	if(logFile!=null && logFile.exists()) {
		BufferedReader r=null;
		try {
			r = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
			String line=r.readLine();
			while(line!=null) {
				System.out.println(line);
				line=r.readLine();
			}
		}catch(Exception ex) {
		}finally {
			if (r!=null) try { r.close(); } catch(IOException ex) {}
		}
	}
}
/**
 * Make configuration data persistent.
 *
 * @return      boolean Boolean value equals true if process is
 *              executedsuccessful, false - in over case.
 */
public boolean makePersistent(Component parent) {
 boolean result=true;
 String configFileName=null;
 // The file is written only when the Conf was changed through a setter or setConf. Otherwise the
 // method returns true without touching disk.
 if(confChanged) {
   if ( (configFileName=this.getConfigFileName())==null) {
        // If no file name is set, the result is <default config dir>/<base name>.install.
        configFileName=new StringBuffer().append(this.getDefaultConfigurationDirectory()).append(File.separator).append(this.getInstallationInformation().getAgentConfigurationBaseFileName()).append(".install").toString();
   }
   result=saveConf(configFileName);
 }
 return result;
}
/**
 * Save configuration file in file system
 *
 * @param		configFileName file to be used.
 * @return      boolean Boolean value equals true if process is
 *              executedsuccessful, false - in over case.
 */
private boolean saveConf(String configFileName) {
   PrintStream out=null;
   try {
         File configFile=new File(configFileName);
         // confChanged is reset and the current name is updated only after the write succeeded. On
         // failure the exception is stored for getLastErrorMessage() and false is returned.
         out=new PrintStream(new FileOutputStream(configFile));
         Conf conf=this.getConf();
         conf.print(out);
         if (out.checkError()) throw new IOException("Writing the configuration file failed");
         out.close();
         // The name is set without clearing conf, so the saved object stays in use instead of
         // being reloaded.
         setConfigFileNameOnly(configFileName);
         confChanged=false;
         return true;
   }catch(Exception ex) {
         if (out!=null) out.close();
         this.setLastErrorMessage(ex);
         return false;
   }
}
/**
 * Set last error message from string.
 *
 * @param		String error message which should be stored
 */
protected void setLastErrorMessage(String message) {
	// The message and the exception slots are mutually exclusive; setting one clears the other.
	lastMessageBuffer=message;
	lastExceptionBuffer=null;
}
/**
 * Set last error message from exception.
 *
 * @param		Exception exception which should be stored
 */
protected void setLastErrorMessage(Exception e) {
	// The exception replaces any stored text message.
	lastExceptionBuffer=e;
	lastMessageBuffer=null;
}
/**
 * Clear last error message.
 *
 */
protected void clearLastErrorMessage() {
	lastExceptionBuffer=null;
	lastMessageBuffer=null;
}
/**
 * Create last error message header.
 *
 * @return		String error message header
 */
protected String getErrorMessageHeader() {
	 return null;
}
/**
 * Get last error message in HTML format.
 *
 * @return      InputStream - text content of stored error message
 */
public InputStream getLastErrorMessage() {
	ByteArrayOutputStream messageBuffer=new ByteArrayOutputStream(LOG_BUFFER_SIZE);
	PrintStream ps=new java.io.PrintStream(messageBuffer);
	String header=this.getErrorMessageHeader();
	if(header!=null) {
		// A header starting with "Error" is shown in red; any other header is shown in orange.
		boolean isError=header.trim().startsWith("Error");
		HTMLHelper.printBoldLine(ps,header,(isError?"red":"#d08030"));
	}
	if(lastMessageBuffer!=null) {
		HTMLHelper.printLine(ps,lastMessageBuffer);
	}
	if(lastExceptionBuffer!=null) {
		String message=null;
		// The full exception is printed when detail is requested or when it has no message.
		// Otherwise only the message text is printed.
		if(printDetailedException || (message=lastExceptionBuffer.getMessage())==null) {
			HTMLHelper.printException(ps,lastExceptionBuffer);
		}else {
			HTMLHelper.printLine(ps,message);
 		}
	}
	// A new stream is built on each call, so the message can be read repeatedly.
	return new ByteArrayInputStream(messageBuffer.toByteArray());
}
/**
 * Make configuration data persistent.
 *
 * @return      boolean Boolean value equals true if process is
 *              executedsuccessful, false - in over case.
 */
public boolean makePersistent() {
 return makePersistent(null);
}
/**
 * Get current configuration filename
 */
public String getConfigFileName() {
 // A current name set by the caller takes precedence over the validated default.
 return (currentConfigFileName!=null?currentConfigFileName:defaultConfigFileName);
}
/**
 * Set current configuration filename
 */
public void setConfigFileName(String configFileName) {
 this.currentConfigFileName=configFileName;
 // A new file name drops the cached Conf, so the next getConf() loads it from the cache for that
 // file.
 this.conf=null;
}
/**
 * Set current configuration filename
 */
private void setConfigFileNameOnly(String configFileName) {
 this.currentConfigFileName=configFileName;
}
/**
 * Get current executable file name
 */
public String getExecutableFileName() {
 // A current name set by the caller takes precedence over the validated default.
 return (currentExecutableFileName!=null?currentExecutableFileName:defaultExecutableFileName);
}
/**
 * Set current executable file name
 */
public void setExecutableFileName(String executableFileName) {
 this.currentExecutableFileName=executableFileName;
}
/**
 * Get current CEN Admin system id
 */
public String getAdminSystem() {
	return getConfigurationProperty("CEN_CONFIG","CEN_SYSID");
}
/**
 * Get current CEN Admin user id
 */
public String getAdminUser() {
	return getConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_USERID");
}
/**
 * Set current CEN Admin user id
 *
 * @param		String admin user id
 */
public void setAdminUser(String adminUser) {
	setConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_USERID",adminUser);
}
/**
 * Get current CEN Admin client id
 */
public String getAdminClient() {
	return getConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_CLIENT");
}
/**
 * Set current CEN Admin client
 *
 * @param		String admin client
 */
public void setAdminClient(String adminClient) {
	setConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_CLIENT",adminClient);
}
/**
 * Get current CEN system id
 */
public String getCsmregSystem() {
	return getConfigurationProperty("CEN_CONFIG","CEN_SYSID");
}
/**
 * Get current CEN CSM user id
 */
public String getCsmregUser() {
	return getConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_USERID");
}
/**
 * Set current CEN CSM user id
 *
 * @param		String csmreg user id
 */
public void setCsmregUser(String csmregUser) {
	setConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_USERID",csmregUser);
}
/**
 * Get current CEN CSM user client id
 */
public String getCsmregClient() {
	return getConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_CLIENT");
}
/**
 * Set current CEN CSM user client id
 *
 * @param		String csmreg client id
 */
public void setCsmregClient(String csmregClient) {
	setConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_CLIENT",csmregClient);
}
/**
 * Set current CEN Admin password
 *
 * @param		String password for admin user system
 */
public void setAdminPassword(String password) {
	setConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_PASSWORD",password);
}
/**
 * Get current CEN Admin password
 */
public String getAdminPassword() {
	return getConfigurationProperty("CEN_ADMIN_USER","CEN_ADMIN_PASSWORD");
}
/**
 * Set current CEN CSM password
 *
 * @param		String password for csmreg user system
 */
public void setCsmregPassword(String password) {
	setConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_PASSWORD",password);
}
/**
 * Get current CEN CSM password
 */
public String getCsmregPassword() {
	return getConfigurationProperty("CEN_CSMREG_USER","CEN_CSMREG_PASSWORD");
}
/**
 * Get configuration property value
 *
 * @param		String section title
 * @param		String property name
 */
protected String getConfigurationProperty(String sectionName,String propertyName) {
	Conf data=this.getConf();
	if(data==null) return null;
	return data.getPropertyValue(sectionName,propertyName);
}
/**
 * Set configuration property value
 *
 * @param		String section name
 * @param		String property name
 * @param		String property value
 */
protected void setConfigurationProperty(String sectionName,String propertyName,String propertyValue) {
	Conf data=this.getConf();
	// Without a Conf the value is dropped and confChanged is left unchanged.
	if(data==null) return;
	data.setProperty(sectionName,propertyName,propertyValue);
	// Marks the Conf dirty so that makePersistent() will write it.
	confChanged=true;
}
/**
 * Access current configuration object
 *
 * @return      Conf configuration information
 */
public Conf getConf() {
	 // conf is transient and loaded lazily. After deserialization, or after the name changes, it
	 // is fetched again here. The result is null when no file name is known.
	 if (conf==null) {
	 	  String configFileName=getConfigFileName();
	 	  if (configFileName==null) return null;
		  conf=ConfigFileCache.getConfigFileCache().getConf(configFileName);
	 }
	 return conf;
 }
 /**
  * Settings from external source the Conf object
  *
  */
 public void setConf(Conf conf) {
	 this.conf=conf;
	 // Any externally supplied Conf counts as changed, so the next makePersistent() saves it.
	 confChanged=true;
 }
 /**
 * Set current configuration file name and Conf object
 */
public void setConfigFile(String configFileName,Conf conf) {
 if(configFileName==null) {
    configFileName=new StringBuffer().append(this.getDefaultConfigurationDirectory()).append(File.separator).append(this.getInstallationInformation().getAgentConfigurationBaseFileName()).append(".install").toString();
 }else {
   	File configFile=new File(configFileName);
   	// A bare file name without a directory is placed in the default configuration directory. A
   	// null name falls back to <default dir>/<base name>.install.
   	if(configFile.getParent()==null) {
   		// File has no path, so place it in the default configuration directory
    	configFileName=new StringBuffer().append(this.getDefaultConfigurationDirectory()).append(File.separator).append(configFileName).toString();
   	}
 }
 this.setConf(conf);
 // The new Conf is saved at once. On success confChanged is reset and this file becomes the
 // current config name.
 saveConf(configFileName);
}
/**
 * Clear agent log files and initialize for future use
 *
 */
private void clearAgentLogFiles() {
	agentLogFiles=null;
}
/**
 * Add new log file to agent log files
 *
 * @param		ByteArrayOutputStream new log file
 */
private void addAgentLogFile(ByteArrayOutputStream log) {
	// Each log is chained after the earlier ones, so getOutput() yields all logs of one operation
	// in the order they were added. clearAgentLogFiles() starts a new sequence.
	if(agentLogFiles==null) {
		agentLogFiles=new ByteArrayInputStream(log.toByteArray());
	}else {
		agentLogFiles=new SequenceInputStream(agentLogFiles,new ByteArrayInputStream(log.toByteArray()));
	}
}
}
