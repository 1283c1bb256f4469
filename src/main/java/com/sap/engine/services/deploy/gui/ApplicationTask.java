/*
 * Runs one remove, start or stop of an application through DeployRuntimeControlInterface and
 * exposes its name, status, progress and messages through TaskItem. The constructor used decides
 * the operation and sets one flag, and run checks each flag in turn. Each operation is timed and
 * appends a success line, or on RemoteException appends the error and sets status to 2. Start and
 * stop register this task with an ApplicationsPanel before the remote call and unregister it by
 * name on failure. Progress is simulated and only reaches 100 through finished.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;

import java.rmi.RemoteException;

/** Wrapper for a task starting, stopping or removing an application */

public class ApplicationTask implements Runnable, TaskItem{

  private DeployRuntimeControlInterface deploy;
  private String [] serverNames;
  private String [] support;
  private String appName;
  private String message = "";
  private String resultMessage = "";
  private String additionalMessage = ""; // if the operations are start / stop
  private String name = ""; // Name of the task
  /**
   * Starts at 1, becomes 2 after a failed call, becomes 0 once getProgress sees completed
   * progress, and addAdditionalInfo may overwrite it with any value.
   */
  private int status;
  /**
   * Kept as a double so the small increments from calculate accumulate instead of being truncated.
   */
  private double progress;
  private boolean removeApplication = false;
  private boolean startApplication = false;
  private boolean stopApplication = false;
  private long beginTime = 0L;
  private long endTime = 0L;
  private ApplicationsPanel panel;

  public ApplicationTask() {
    this(1, 0, "");
  }

  public ApplicationTask(int status, int progress, String name) {
    this.name = name;
    this.status = status;
    this.progress = progress;
  }

  /**
   * The task is named "Remove " even when the flag is false, in which case run does nothing and
   * getAdditionalInfo returns "NO MESSAGE".
   */
  public ApplicationTask(DeployRuntimeControlInterface deploy, String applicationName, String[] serverNames, String[] support, boolean removeApplication) {
    this(1, 0, "Remove ");
    this.appName = applicationName;
    this.deploy = deploy;
    this.serverNames = serverNames;
    this.support = support;
    this.removeApplication = removeApplication;
  }

  /**
   * A true flag selects start and false selects stop, so exactly one of the two operations is set.
   */
  public ApplicationTask(DeployRuntimeControlInterface deploy, String appName, String[] serverNames, boolean flag, ApplicationsPanel panel) {
    this(1, 0, "");
    if (flag) {
      name = "Start application ";
      startApplication = true;
    } else {
      name = "Stop application ";
      stopApplication = true;
    }
    this.deploy = deploy;
    this.appName = appName;
    this.serverNames = serverNames;
    this.panel = panel;
  }

  public String getName() {
    return this.name;
  }

  public String getAppName() {
    return this.appName;
  }

  /**
   * For start or stop, any non-blank text from addAdditionalInfo hides the success line in
   * resultMessage; error text in message always comes first.
   */
  public String getAdditionalInfo() {
    String result = null;
    if (removeApplication) {
      result = message;
    } else {
      if (stopApplication || startApplication) {
        result = message + (additionalMessage != null && !additionalMessage.trim().equals("")? additionalMessage: resultMessage);
      }
    }
    if (result == null) {
      result = "NO MESSAGE";
    }
    DeployRuntimeView.logT(100, result);
    return result;
  }

  /**
   * A message is dropped when it already occurs as a substring of the collected text, but the
   * status is overwritten either way.
   */
  public void addAdditionalInfo(String message, int status) {
    if (removeApplication) {
      if ((this.message != null) &&
          (this.message.indexOf(message) == -1)) {
        this.message += message + "\n";
      }
    } else if ((stopApplication || startApplication)) {
      if ((additionalMessage != null) &&
          (additionalMessage.indexOf(message) == -1)) {
        additionalMessage += message + "\n";
      }
    }
    this.status = status;
  }

  /**
   * Each poll closes one percent of the remaining gap, so from 0 the returned values run 1, 1, 2,
   * 3 and approach 100 without reaching it; only finished makes a poll return 100 and set status
   * 0.
   */
  public int getProgress() {
    if (progress >= 100.0) {
      status = 0;
    } else {
      calculate();
    }
    return (int) progress;
  }

  private void calculate() {
    double step = (100.0 - progress) / 100.0;
    progress += step;
  }

  public int getStatus() {
    return status;
  }

  public void finished() {
    progress = 100.0;
  }

  /**
   * A failed call never reaches finished, so progress keeps creeping below 100 and status stays 2.
   */
  public void run() {
    if (removeApplication) {
      try {
        beginTime = System.currentTimeMillis();
        this.deploy.remove(appName,  serverNames, support);
        endTime = System.currentTimeMillis();
        message += ("Remove application " + appName + " successfully in " + (endTime - beginTime) + " ms!\n");
        finished();
      } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}", new Object[] {"remove", "error", ""},  re);
        status = 2;
        message += ("Remove of application " + appName + " failed, because: " + re.toString());
      }
    }
    if (startApplication) {
      try {
        // Registering before the remote call lets the panel track the task while it runs; the
        // failure branch undoes this by application name.
        panel.registerStartStopTask(this);
        beginTime = System.currentTimeMillis();
        this.deploy.startApplication(appName, serverNames);
        endTime = System.currentTimeMillis();
        resultMessage += ("Application " + appName + " started successfully in " + (endTime - beginTime) + " ms!\n");
        finished();
      } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}", new Object[] {"start", "error", ""},  re);
        status = 2;
        message += ("Application " + appName + " not started, because:" + re.toString());
        panel.unregisterStartStopTask(appName);
      }
    }
    if (stopApplication) {
      try {
        panel.registerStartStopTask(this);
        beginTime = System.currentTimeMillis();
        this.deploy.stopApplication(appName, serverNames);
        endTime = System.currentTimeMillis();
        resultMessage += ("Application " + appName + " stopped successfully in " + (endTime - beginTime) + " ms!\n");
        finished();
      } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}", new Object[] {"stop", "error", ""},  re);
        status = 2;
        message += ("Application " + appName + " not stopped, because:" + re.toString());
        panel.unregisterStartStopTask(appName);
      }
    }
  }
}
