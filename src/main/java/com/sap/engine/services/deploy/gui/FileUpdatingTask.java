package com.sap.engine.services.deploy.gui;

import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Uploads single files of an application and updates them on the server.
 */
public class FileUpdatingTask implements Runnable, TaskItem {

  /**
   * The object which will do the remote call.
   */
  private DeployRuntimeControlInterface deploy;
  /**
   * The application name.
   */
  private String appName;
  
  /**
   * The files which are to be updated.
   */
  private FileUpdateInfo[] files;
  
  /**
   * The name of the task.
   */
  private String name;
  
  /**
   * Shows what was happened.
   */
  private String message = "";
  
  /**
   * Shows the finish status of the task.
   */
  private int status;
  
  /**
   * The progress of the task.
   */
  private double progress;
  
  /**
   * Constructor.
   * 
   * @param drci
   *          the object which will do the remote call;
   * @param files
   *          the files which are to be updated;
   * @param applicationName
   *          the application name;
   */
  public FileUpdatingTask(DeployRuntimeControlInterface drci, FileUpdateInfo[] files, String applicationName) {
    // Status 1 means running; progress starts at its default of 0.
    this.name = "Single File Update";
    this.appName = applicationName;
    this.files = files;
    this.deploy = drci;
    this.status = 1;
  }
  
  public void run() {
    try {
      long beginTime = System.currentTimeMillis();
      FileTransfer transferer = deploy.getFileTransferer();
      RemoteFile remoteF = null;
      String file = null;
      // Files go into a per-application folder on the server, each in its own numbered subfolder.
      String destinationDir = "./temp/deploy/work/singleUpdate/" + appName + "/";
      //upload the specified files
      for (int i = 0; i < files.length; i++) {
        // Only the base name is kept, so the remote name is the destination folder plus the entry
        // index plus the file name.
        file = destinationDir + i + "/" + new File(files[i].getFileName()).getName();
        remoteF = transferer.createRemoteFile(files[i].getFileName(), file);
        remoteF.upload();
        // The remote path is recorded on each entry, and the server update reads these entries.
        files[i].setRemoteFileName(file);
      }
      
      //start the remote component file update mechanism
      deploy.singleFileUpdate(files, appName, new Properties());
      long endTime = System.currentTimeMillis();
      
      message += "Update successfully file(s) of " + appName + " in "+(endTime-beginTime)+ " ms!\n";
      
      finished();
      
      
    } catch (IOException ioe) {
      // On failure, finished() is not called, so progress keeps creeping toward 100 and status
      // stays 2.
      DeployRuntimeView.logThrowableT(Severity.ERROR, DeployRuntimeView.UNEXPECTED_EXCEPTION, ioe);
      status = 2;
      message += "Update of file(s) of " + appName +" failed, because :\n" + ioe.toString();
    }
    

  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getName()
   */
  public String getName() {
    return name;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getAdditionalInfo()
   */
  public String getAdditionalInfo() {
    DeployRuntimeView.logT(Severity.DEBUG, message);
    return message;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#addAdditionalInfo(java.lang.String, int)
   */
  public void addAdditionalInfo(String message, int status) {
    // Duplicate texts are dropped, but the status is always overwritten.
    if (this.message != null && this.message.indexOf(message)==-1) {
      this.message += message + "\n";
    }
    this.status = status;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getProgress()
   */
  public int getProgress() {
    // As in DeployingTask, status becomes 0 only on the first poll after finished(), and otherwise
    // progress moves 1% of the remaining distance.
    if (progress >= 100) {
      status = 0;
    } else {
      calculate();
    }
    return (int) progress;
  }
 
  /**
   * Calculates the progress of the process.
   */
  private void calculate() {
    double step = (100 - progress) / 100;
    progress += step;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getStatus()
   */
  public int getStatus() {
    return status;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#finished()
   */
  public void finished() {
    progress = 100;
  }
}
