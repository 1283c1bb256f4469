/*
 * Runs one deployer operation on its own thread. run picks the action from the option byte, builds
 * a DeployManagerImpl over the xml file with a "DeployManager" work directory under the action
 * manager's temp directory, and performs the action. It then reports the outcome to deployFinished
 * and deletes the work directory. deployerLogFile, and appName for option 3, must be set before
 * run.
 */
package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.deploy.manager.DeployManagerImpl;
import com.sap.engine.lib.io.FileUtils;

import java.io.File;

public class DeployThread implements Runnable{

  public String xmlFileName;
  public String appName = null;
  public String deployerLogFile;
  DeployerActionManager acManager;
  protected boolean toBeKilled;
  private byte option = 0;
  private String tempEarName = null;

  private DeployManagerImpl manager = null;
  private File workDir = null;

  public DeployThread(DeployerActionManager acManager, String xmlFileName,
                      byte option, String tempEarName) {
    this.acManager = acManager;
    this.xmlFileName = xmlFileName;
    toBeKilled = false;
    this.option = option;
    this.tempEarName = tempEarName;
  }

  public void setAppName(String appName){
    this.appName = appName;
  }

  public void kill() {
    toBeKilled = true;
  }

  public void run() {

    // Reset so the finally block deletes only a directory made in this run; unknown options leave
    // it null.
    workDir = null;

    try {
      switch (option) {
        case 0:
          initDeployManager();
          manager.deploy();
          break;

        case 1:
          initDeployManager();
          manager.update();
          break;

        case 2:
          initDeployManager();
          manager.makeTempEar(tempEarName);
          break;

        // Unlike the other cases, this one starts appName without setting the temp ear directory
        // or deploy properties.
        case 3:
          workDir = new File(acManager.getTempDir(), "DeployManager");
          manager =
              new DeployManagerImpl(xmlFileName, acManager.getClassPath(),
              workDir.getAbsolutePath());
          manager.setLog(deployerLogFile);
          manager.startApplication(appName);
          break;

        default:
          break;
      }
      // Success passes two nulls; a failure passes the exception and the log file name so the
      // caller can report it.
      acManager.deployFinished(null, null);
    } catch (Exception exc) {
      acManager.deployFinished(exc, deployerLogFile);
    } finally{
      FileUtils.deleteDirectory(workDir);
    }
  }

  public void initDeployManager() throws Exception{

    workDir = new File(acManager.getTempDir(), "DeployManager");
    manager = new DeployManagerImpl(xmlFileName, acManager.getClassPath(), workDir.getAbsolutePath());
    manager.setLog(deployerLogFile);
    manager.setTempEarDir(acManager.getTempDir().getAbsolutePath());
    // Reads acManager.document, so it must not be null when an action runs.
    manager.setDeployProperties(acManager.document.getDeployProperties());

  }

}
