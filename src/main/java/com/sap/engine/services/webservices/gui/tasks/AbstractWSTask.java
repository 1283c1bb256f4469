/*
 * Base for background tasks that an administration UI polls while run works: run sets the status
 * field and may call stepCompleted, and the poller reads getProgress, getStatus and
 * getAdditionalInfo. Each progress poll moves progress toward the current step's boundary.
 * getStatus reports running until getProgress has seen the task end, so the final status appears
 * only after a progress poll.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AbstractWSTask implements Runnable, TaskItem {
	private static final Location TASK_LOCATION = Location.getLocation(AbstractWSTask.class);
  
	// 1 = running, 0 = finished, 2 = error
	protected int status = 1;
	private double progress = 0.0;
	protected boolean disableProgress = false;
	private StringBuffer message = new StringBuffer();
	private String lineSeparator;
	private double stepPercent = 100.;
	private int currentStep = 1;
	protected String taskName;
	private boolean isProgressBarRunning = true; // set to false once getProgress() sees that the task has ended

	protected AbstractWSTask() {
		try {
			// The two-argument getProperty handles an unset property, and the catch handles a
			// security manager that denies the read.
			lineSeparator = System.getProperty("line.separator", "\r\n");
		} catch (SecurityException se) {
			lineSeparator = "\r\n";
		}
	}

	protected AbstractWSTask(int stepsNumber) {
		this();
		// Splits 100 evenly across the steps; for example, 4 steps give 25 per step, while the
		// no-argument constructor leaves one step spanning 100.
		stepPercent = 100. / stepsNumber;
	}

	public final int getStatus() {
		if (isProgressBarRunning) {
			return 1;
		} else {
			return status;
		}
	}

	public final int getProgress() {
		// This poll flips isProgressBarRunning so getStatus can reveal the final status; success
		// reports 100, while an error keeps the last progress value.
		if (status != 1) {
			isProgressBarRunning = false;
			if (status == 0) {
				return 100;
			} else {
				return (int) progress;
			}
		} else if (progress >= 100) {
			status = 0;
		} else if (!disableProgress) {
			calculate();
		}

			return (int) progress;
	}

	/**
	 * Each poll moves progress a fraction of the remaining gap toward the current step's boundary
	 * (at most 100). With stepPercent 20 and progress 0, the step is 1. At progress 10, the step is 0.5.
	 */
	private void calculate() {
		double step;
		step = (Math.min(stepPercent * currentStep, 100) - progress) / stepPercent;
		progress += step;
	}

	public final String getAdditionalInfo() {
		return message.toString();
	}

	protected final void appendThrowable(String msg, Throwable thr) {
		TASK_LOCATION.catching(thr);

    StringWriter sw = new StringWriter();
    PrintWriter writer = new PrintWriter(sw, true);
    thr.printStackTrace(writer);
    String error = sw.toString();
    writer.close();

    if (msg != null) {
      message.append("An exception occurred while updating ");
      message.append(msg);
      message.append(". The exception is: ");
      message.append(lineSeparator);
    }
    message.append(error);
    message.append(lineSeparator);
  }

	protected final void stepCompleted() {
		double percent = stepPercent * currentStep;
		// Pulls progress down to the finished step's boundary if it lies above it, then moves the
		// target to the next boundary.
		if (percent < progress) {
				progress = percent;
		}
		currentStep++;
	}
	
	public final String getName() {
		return taskName;
	}

	public abstract void run();
}
