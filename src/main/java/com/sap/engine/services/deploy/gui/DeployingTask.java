package com.sap.engine.services.deploy.gui;

import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Let the GUI show the progress of the deployment. 
 */
public class DeployingTask implements Runnable, TaskItem {

  /**
   * The object which will do the remote call.
   */
  private DeployRuntimeControlInterface deploy;
  /**
   * The path of the ear.
   */
  private String path;
  /**
   * The name of the server which will get the ear.
   */
  private String[] servers;
  /**
   * The path to the common library.
   */
  private String[] support;
  
  /**
   * The name of the application.
   */
  private String appName = null;
  
  /**
   * Shows what was happened.
   */
  private String message = "";
  /**
   * The progress of the task.
   */
  protected double progress;
  /**
   * The status of the task.
   * It could be:
   * <li> RUNNING = 1
   * <li> FINISHED = 0
   * <li> FAILED = 2
   */
  protected int status;
  /**
   * The name of the task.
   */
  protected String name;
  /**
   * Indicates whether the application should runs in one instance per process.
   */
  protected boolean isOneInstPerPK = true;
  
  /**
   * Indicates whether the task is updating.
   */
  protected boolean isUpdate = false;

  /**
   * Indicates whether after a successful deploy the application will be started
   */
  protected boolean postStart = false;
  
  /**
   * The task begin time.
   */
  private long beginTime = 0;
  
  /**
   * The task end time.
   */
  private long endTime = 0;
  
  /**
   * Constructor.
   */
  public DeployingTask() {
    // Status 1 means running and progress starts at 0.
    this(1, 0, "");
  }
  
  /**
   * Constructor.
   * 
   * @param status
   *          the status of the task;
   * @param progress
   *          the progress of the task;
   * @param name
   *          the name of the task;
   */
  public DeployingTask(int status, int progress, String name) {
   
    this.name = name;
    this.status = status;
    this.progress = progress;
  }

  /**
   * Constructor.
   * 
   * @param deploy
   *          the object which will do the remote call;
   * @param earPath
   *          the path of the ear;
   * @param serverNames
   *          the name of the server which will get the ear;
   * @param support
   *          the path to the common library.
   */
  public DeployingTask(DeployRuntimeControlInterface deploy,
      String earPath, String[] serverNames, String[] support) {
    // The default title is "Deploy" followed by two spaces.
    this(1, 0, "Deploy  ");
    this.deploy = deploy;
    this.path = earPath;
    this.servers = serverNames;
    this.support = support;
  }
  
  /**
   * Constructor.
   * 
   * @param deploy
   *          the object which will do the remote call;
   * @param earPath
   *          the path of the ear;
   * @param serverNames
   *          the name of the server which will get the ear;
   * @param support
   *          the path to the common library.
   * @param oneInstPerProcess
   *          indicates whether the application should runs in one instance per process.
   * @param update
   *          indicates whether the task is updating.
   */
  public DeployingTask(DeployRuntimeControlInterface deploy,
      String earPath, String[] serverNames, String[] support,
      boolean oneInstPerProcess, boolean update) {
    this(1, 0, "Deploy  ");
    this.deploy = deploy;
    this.path = earPath;
    this.servers = serverNames;
    this.support = support;
    this.isOneInstPerPK = oneInstPerProcess;
    this.isUpdate = update;
  }

  /**
   * Constructor.
   * 
   * @param deploy
   *          the object which will do the remote call;
   * @param earPath
   *          the path of the ear;
   * @param serverNames
   *          the name of the server which will get the ear;
   * @param support
   *          the path to the common library.
   * @param oneInstPerProcess
   *          indicates whether the application should runs in one instance per process.
   * @param update
   *          indicates whether the task is updating.
   * @param _postStart
   *          indicates whether the task should start the application
   * @param _appName
   *          the application name
   * @throws - IllegalArgumentException
   *           if _postStart is true and _appName is null
   */
  public DeployingTask(DeployRuntimeControlInterface deploy,
      String earPath, String[] serverNames, String[] support,
      boolean oneInstPerProcess, boolean update, boolean _postStart, String _appName) throws IllegalArgumentException {
    this(deploy, earPath, serverNames, support, oneInstPerProcess, update);
    this.postStart = _postStart;
    this.appName = _appName;
    // Fails only when a start is requested without a name; appName may be null when postStart is
    // false.
    if (postStart && appName == null) {
      throw new IllegalArgumentException("Illegal arguments: postStart and appName!");
    }
  }

  
  public void run() {
    String earName = new File(path).getName();
    String[] res = null;
    beginTime = System.currentTimeMillis();
    try {
      //1. upload th file to the right place
      FileTransfer transferer = null;
      RemoteFile remoteF = null;
      // Upload target on the server, relative to its working directory; two ears with the same
      // file name land on the same path.
      String serverEarName = "./temp/deploy/work/deploying/" + earName;

      transferer = deploy.getFileTransferer();
      remoteF = transferer.createRemoteFile(path, serverEarName);
      try {
        //upload the file       
        remoteF.upload();
      } catch (IOException ioe) {
        DeployRuntimeView.logThrowableT(Severity.ERROR, DeployRuntimeView.UNEXPECTED_EXCEPTION, ioe);
        // Status 2 marks failure; returning here skips finished(), so progress never reaches 100
        // on this path.
        this.status = 2;
        if (isUpdate) {
          message += "Update of the ear has errors :\n" + ioe.toString() + "\n";
        } else {
          // On a first deploy this replaces any earlier message instead of appending to it.
          message = ioe.toString() + "\n";
        }  
        return;
      }

      //2. deploy the uploaded ear
      res = deploy.deploy(serverEarName, servers, support, (byte) 1, isOneInstPerPK, isUpdate);
      
      if (res != null) {
        for (int i = 0; i < res.length; i++) {
          message += res[i] + "\n";
        }
      }
      
      int counter = 0;
      //3.Start the application
      if (postStart) {
        deploy.startApplication(appName);
        // Polls every 2 s and gives up after 20 checks, roughly 40 s, leaving a note but still
        // reporting success.
        while (true) {
          // Throws NullPointerException if the server returns a null status.
          if (deploy.getApplicationStatus(appName).equalsIgnoreCase("STARTED")) {
            break;
          }
          try {
            Thread.currentThread().sleep(2000);
          } catch (InterruptedException ie) {
            // an interrupted sleep is only logged, polling goes on
            DeployRuntimeView.logThrowableT(Severity.ERROR, DeployRuntimeView.UNEXPECTED_EXCEPTION, ie);
          }

          // The counter goes up after each sleep, so the status is checked 20 times before giving
          // up.
          if (++counter < 20) {
            continue;
          }

          message += "Application was deployed but hasn't been started yet.\n";
          break;
        }
        
      }
    } catch (RemoteException re) {
      // Any remote failure in upload, deploy or start ends here as a failure and skips finished().
      DeployRuntimeView.logThrowableT(Severity.ERROR, DeployRuntimeView.UNEXPECTED_EXCEPTION, re);
      this.status = 2;
      if (isUpdate) {
        message += "Update of the ear has errors :\n" + re.toString()
            + "\n";
      } else {
        message += "Deploy of the ear has errors :\n"
            + re.toString() + "\n";
      }
      return;
    }
    // The time includes upload, deploy and any start wait.
    endTime = System.currentTimeMillis();
    if (isUpdate) {
      message += "Update of the ear finished successfully in "+(endTime-beginTime)+ " ms!\n";
    } else {
      message += "Deploy of the ear finished successfully in "+(endTime-beginTime)+ " ms!\n";
    } //end of if - else
    finished();
  }
  
  /*
   * (non-Javadoc)
   * 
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
    // A message is appended only if its text is not already contained anywhere in the collected
    // info.
    if (this.message != null && this.message.indexOf(message)==-1) {
      this.message += message + "\n";
    }
    this.status = status;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getStatus()
   */
  public int getStatus() {
    return status;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#setTitle(java.lang.String)
   */
  public void setTitle(String title) {
    name = title;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#finished()
   */
  public void finished() {
    progress = 100;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getProgress()
   */
  public int getProgress() {
    // Reaching 100 is the only place the status becomes 0, so a finished task reports done only
    // after it is polled once more.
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
  protected void calculate() {
    // Each poll covers 1% of the remaining distance, so the value approaches 100 without reaching
    // it: from 0, one call gives 1.0 and the next 1.99.
    double step = (100 - progress) / 100;
    progress += step;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getTitle()
   */
  public String getTitle() {
    return name;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.TaskItem#getName()
   */
  public String getName() {
    return name;
  }
  
}
