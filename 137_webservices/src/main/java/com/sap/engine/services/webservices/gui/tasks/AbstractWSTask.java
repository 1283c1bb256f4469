/*
 * Base for administration UI tasks. Subclasses set taskName, do their work in run, set status to 0
 * or 2, and record failures with appendThrowable, whose text getAdditionalInfo returns. Progress
 * is not measured: each getProgress poll while running moves it a little toward the current step's
 * boundary, and stepCompleted moves that boundary on by stepPercent. getStatus reports running
 * until a getProgress poll has seen the final status, so a poller sees the finished progress
 * before the status changes.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AbstractWSTask implements Runnable, TaskItem {

  private static final Location TASK_LOCATION = Location.getLocation(AbstractWSTask.class);

  // 1 = running, 0 = done, 2 = error
  protected int status = 1;
  private double progress = 0;
  protected boolean disableProgress = false;
  private StringBuffer message = new StringBuffer();
  private String lineSeparator;
  private double stepPercent = 100;
  private int currentStep = 1;
  protected String taskName;
  private boolean isProgressBarRunning = true;

  protected AbstractWSTask() {
    try {
      lineSeparator = System.getProperty("line.separator", "\r\n");
    } catch (SecurityException se) {
      lineSeparator = "\r\n";
    }
  }

  protected AbstractWSTask(int stepsNumber) {
    this();
    // With 5 steps each step spans 20 percent; the default of 100 treats the whole task as one
    // step.
    stepPercent = 100 / (double)stepsNumber;
  }

  public final int getStatus() {
    if (isProgressBarRunning) {
      return 1;
    } else {
      return status;
    }
  }

  public final int getProgress() {
    if (status != 1) {
      isProgressBarRunning = false;
      if (status == 0) {
        return 100;
      } else {
        return (int)progress;
      }
    } else {
      if (progress >= 100) {
        status = 0;
      } else {
        if (!disableProgress) {
          calculate();
        }
      }
      return (int)progress;
    }
  }

  /**
   * Each call moves progress toward the current step's boundary (at most 100) by a shrinking
   * amount. With stepPercent 100 it
   * goes 0, 1, 1.99 and so on, approaching 100 without reaching it.
   */
  private void calculate() {
    double step;
    double target = Math.min(stepPercent * currentStep, 100);
    step = (target - progress) / stepPercent;
    progress += step; 
  }

  public final String getAdditionalInfo() {
    return message.toString();
  }

  /**
   * Logs the throwable and appends its stack trace to the message. Any call leaves
   * getAdditionalInfo non-empty, which RefreshTask reads as failure.
   */
  protected final void appendThrowable(String msg, Throwable thr) {
    TASK_LOCATION.catching(thr);
    StringWriter sw = new StringWriter();
    PrintWriter writer = new PrintWriter(sw, true);
    thr.printStackTrace(writer);
    String error = sw.toString();
    writer.close();
    message.append("An exception occurred while updating ");
    message.append(msg);
    message.append(". The exception is: ");
    message.append(lineSeparator);
    message.append(error);
    message.append(lineSeparator);
  }

  protected final void stepCompleted() {
    // Only lowers progress to the finished step's boundary, never raises it, then moves on to the
    // next step.
    double percent = stepPercent * currentStep;

    if (percent < progress)
      progress = percent;

    currentStep++;
  }

  public final String getName() {
    return taskName;
  }

  public abstract void run();
}
