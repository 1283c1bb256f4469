/*
 * Copies extra jar files, called language libraries, into an application's work directory and
 * records them with the application's deployment info. The constructors turn the given paths into
 * File objects. The checking constructor also makes sure the module ID, the jar list, the
 * application info and each file exist. prepare and prepareLocal copy each jar whose target is not
 * yet present, collect the target paths, look up the application's class loader and add the new
 * paths to the deployment info. commit and commitLocal then hand those paths to the loader, so
 * prepare must run first. The local commit and rollback also delete a per-module staging
 * directory.
 */
package com.sap.engine.services.deploy.server.application;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.DeploymentInfo;
import com.sap.engine.services.deploy.server.TransactionCommunicator;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class LanguageLibTransaction extends ApplicationTransaction {

  /**
   * Source jar files taken from the constructor; registerLanLib walks them in order and beginLocal
   * checks that each one exists.
   */
  private File[] tempJars = null;
  /**
   * Target paths of jars copied in this transaction; the array grows by one per copy and is passed
   * to both the deployment info and the loader.
   */
  private String[] newJars = new String[0];  
  private String sep = File.separator;
  /**
   * Set only by registerLanLib when it is not rolling back, so it stays null until prepare runs
   * and commit then adds nothing.
   */
  private ClassLoader loader = null;
  /**
   * Paired by index with existingJarsReceived: the target path of a jar that was already present,
   * and the source path it came from.
   */
  private String[] existingJars = new String[0];
  private String[] existingJarsReceived = new String[0];
  

  /**
   * The null module ID is rejected before init, while the empty-jar check runs after init so that
   * its message can include the transaction type and ID. The application must already be known to
   * the communicator.
   */
  public LanguageLibTransaction(String ModuleID, TransactionCommunicator communicator, String[] jars) throws DeploymentException{

    if (ModuleID == null){
      throw new ServerDeploymentException("deploy_5012", new String[]{"", "deployLangLib"});
    }
    init(ModuleID, communicator);

    if (jars == null || jars.length == 0){
      throw new ServerDeploymentException("deploy_5049",new String[]{ getTransactionType(), getModuleID()});
    }
    
    DeploymentInfo info = communicator.getApplicationInfo(getModuleID());
  	if (info == null){
  		throw new ServerDeploymentException("deploy_5005", new String[]{ getModuleID(),String.valueOf(clusterID),getTransactionType()});
  	}

	makeFiles(jars);

  }
  
  /**
   * Null entries are skipped and not counted, so {"a.jar", null, "b.jar"}, where both files exist,
   * yields two File objects. A single missing file aborts the whole constructor with deploy_5050.
   */
  private void makeFiles(String[] jars) throws DeploymentException {
    File file = null;
    Vector temp = new Vector();
    for (int i = 0; i < jars.length; i++) {
      if (jars[i] != null) {
        file = new File(jars[i]);
        if (!file.exists()) {
          throw new ServerDeploymentException("deploy_5050", new String[]{file.getAbsolutePath()});
        } else {
          temp.add(file);
        }
      }
    }
    tempJars = new File[temp.size()];
    temp.toArray(tempJars);
  }
  
  

  /**
   * Performs no validation; if jars is null, tempJars stays null and beginLocal later rejects the
   * transaction with deploy_5049.
   */
  public LanguageLibTransaction(String ModuleID, TransactionCommunicator communicator, String[] jars, boolean no_check) throws DeploymentException{

    init(ModuleID, communicator);
    if (jars != null) {
    tempJars = new File[jars.length];
    for (int i = 0; i < jars.length; i++) {
      tempJars[i] = new File(jars[i]);
    }
}
  }

  /**
   * The type string set here is the one that appears in the deploy_5049 and deploy_5005 messages.
   */
  private void init(String ModuleID, TransactionCommunicator communicator) throws DeploymentException{
    this.setTransactionCommunicator(communicator);
    this.setModuleID(ModuleID);
    this.setTransactionType("deployLangLib");
    this.setModuleType((byte)0);
  }

  public void begin() throws DeploymentException{
    //temp/deploy/work/deployLanguageLib/<ModuleID>/
    String app_path = new StringBuffer().append(".").append(sep).append("temp").append(sep).append("deploy").append(sep).append("work").append(sep)
                      .append("deployLanguageLib").append(sep).append(getModuleID()).append(sep).toString();

  }

  /**
   * Registers the jars and logs that the application must be restarted before it can use them.
   */
  public void prepare() throws DeploymentException{
    registerLanLib(false);
    
    communicator.logInfo(new StringBuffer()
    		.append("Language libraries were deployed to application [")
    		.append(getModuleID()).append("].").toString());
    communicator.logInfo("Language libraries were deployed successfully. To start using these resources, please, restart the application.");
  }

  /**
   * Adds the jars to a running resource loader of the application; other loaders get them when
   * the application is started again.
   */
  public void commit(){
	if (loader instanceof ResourceLoader) ((ResourceLoader)loader).addResource(new JarsResource(newJars));
  }

  public void rollback(){

  }

  /**
   * The target path depends only on the module ID and the jar's file name. If two sources share a
   * name, the first is copied and the second then finds its target existing, so it goes to
   * existingJars instead.
   */
  private void registerLanLib(boolean rollback) throws DeploymentException{
    File newFile = null;
    String[] buffer = null;
    String jar = null;

   for (int i = 0; i < tempJars.length; i++) {
         jar = new StringBuffer().append(".").append(sep).append("temp").append(sep).append("deploy").append(sep).append("work").append(sep)
     .append("applications").append(sep).append(getModuleID()).append(sep).append("language_libs").append(sep).append(tempJars[i].getName()).toString();
     newFile = new File(jar);
     
     // When the target already exists, the jar is not copied; it is recorded in both parallel
     // arrays and a warning is logged.
     if (newFile.exists()) {
     buffer = new String[existingJars.length + 1];
     System.arraycopy(existingJars, 0, buffer, 0, existingJars.length);
     buffer[existingJars.length] = jar;
     existingJars = buffer;
     buffer = new String[existingJarsReceived.length + 1];
     System.arraycopy(existingJarsReceived, 0, buffer, 0, existingJarsReceived.length);
     buffer[existingJarsReceived.length] = tempJars[i].getPath();
     existingJarsReceived = buffer;

       communicator.logWarning(new StringBuffer()
       		.append("Language library ").append(newFile.getName()).append(" from application [")
       		.append(getModuleID()).append("] already exists and will be replaced.").toString());

     }
     else{
		// The target path is added to newJars before the copy, so if the copy fails with
		// deploy_5051, jars copied earlier in the loop are left in place.
		buffer = new String[newJars.length + 1];
		System.arraycopy(newJars, 0, buffer, 0, newJars.length);
		buffer[newJars.length] = jar;
		newJars = buffer;

		{
    	   try {
				FileUtils.copyFile(tempJars[i], newFile);
			} catch (IOException ex) {
				throw new ServerDeploymentException("deploy_5051", new String[]{tempJars[i].getAbsolutePath(), newFile.getAbsolutePath()}, ex);
			}
       }
     }
   }
   
   // Both callers pass false. The loader lookup and the info update happen only after every copy
   // has succeeded.
   if (!rollback) {
      DeploymentInfo deployment = null;
      LoadContext loadContext = ((ServiceContext) communicator.getApplicationServiceContext()).getCoreContext().getLoadContext();
      loader = loadContext.getClassLoader(getModuleID());
      deployment = communicator.getApplicationInfo(getModuleID());
      if (deployment == null) {
      	throw new ServerDeploymentException("deploy_5005", new String[]{ getModuleID(),String.valueOf(clusterID),getTransactionType()});
      }
      // Only the newly copied paths are added to the info, not those of jars that were already
      // present.
      deployment.addLanguageLibs(newJars);
   }
   
    try {
        for (int i = 0; i < existingJars.length; i++) {
        }
    }
    catch (Exception ioex) {
      BaseException e = new ServerDeploymentException("Error occurred while trying to update already existing language library jars for application: " + getModuleID() + "\n" + ioex.toString());
      e.log();
    }

  }

  //Local transaction
  public void beginLocal() throws DeploymentException{
	 // Confirms that every source file is still present before prepareLocal tries to copy it.
	 if (tempJars == null) {
		 //Not initialized local copies of the libraries
		 throw new ServerDeploymentException("deploy_5049",new String[]{ getTransactionType(), getModuleID()});
	 } else {
		 for (int i = 0; i < tempJars.length; i++) {
			    if (!tempJars[i].exists()){
			      //Missing file
			      throw new ServerDeploymentException("deploy_5050",
			              new String[]{tempJars[i].getAbsolutePath()});
			    }
		    }
	 }

  }

  public void prepareLocal() throws DeploymentException{
    registerLanLib(false);
    communicator.logInfo(new StringBuffer()
    		.append("Language libraries were deployed to application [")
    		.append(getModuleID()).append("].").toString());
    communicator.logInfo("Language libraries were deployed successfully. To start using these resources, please, restart the application.");
  }

  /**
   * Adds the jars to the loader just as commit does, then deletes the staging directory
   * ./temp/deploy/work/deployLanguageLib/<ModuleID>. The copied jars live under
   * applications/<ModuleID>/language_libs and stay in place.
   */
  public void commitLocal(){
	if (loader instanceof ResourceLoader) ((ResourceLoader)loader).addResource(new JarsResource(newJars));
    FileUtils.deleteDirectory(new File(new StringBuffer().append(".").append(sep).append("temp").append(sep)
                              .append("deploy").append(sep).append("work").append(sep)
                              .append("deployLanguageLib").append(sep).append(getModuleID()).toString()));
  }

  /**
   * Deletes only the staging directory; files already copied into language_libs lie outside it.
   */
  public void rollbackLocal(){
    FileUtils.deleteDirectory(new File(new StringBuffer().append(".").append(sep).append("temp").append(sep)
                              .append("deploy").append(sep).append("work").append(sep)
                              .append("deployLanguageLib").append(sep).append(getModuleID()).toString()));
  }

  
	/**
	 * Undoing a local prepare is the same cleanup as a local rollback.
	 */
	public void rollbackPrepareLocal () {
		rollbackLocal();
	}
	public void rollbackPrepare () {
		
	}
	public void stop()
			throws WarningException {
	}
	public void cancel()
			throws WarningException {
	}

}
