/*
 * Animates a progress bar on its own thread. run polls getProgress every 200 ms and shows the
 * value as a percentage until kill sets the volatile flag, then forces 100%. The progress value is
 * estimated, not measured.
 */
package com.sap.engine.deploy.tool.deployer;

import javax.swing.JProgressBar;

public class ProgressThread extends Thread {

  public static final int FINISHED = 0;
  public static final int RUNNING  = 1;
  public static final int ERROR    = 2;

  protected JProgressBar progressBar;
  protected volatile boolean toBeKilled;

  protected double progress;
  protected int status;


  public ProgressThread(JProgressBar bar) {
    this.progressBar = bar;
    toBeKilled = false;
    status = RUNNING;
  }

  public void kill() {
    toBeKilled = true;
  }

  public void run() {
    while (!toBeKilled) {
      int currentProgress = getProgress();
      progressBar.setValue(currentProgress);
      progressBar.setString(currentProgress + "%");
      progressBar.setStringPainted(true);
      progressBar.repaint();
      progressBar.validate();
      try {
        Thread.sleep(200);
      } catch (Exception e) {
      }
    }
    progressBar.setValue(100);
    progressBar.setString("100%");
    progressBar.repaint();
    progressBar.validate();
  }

  public int getProgress() {
    if (progress >= 100) status = FINISHED;
    else calculate();
    return (int)progress;
  }

  protected void calculate() {
    double step;
    // Each tick closes 1% of the remaining gap: from 0, progress goes 1, 1.99, 2.9701 and
    // approaches 100. Status becomes FINISHED only once progress reaches 100.
    step = (100 - progress) / 100;
    progress += step;
  }
}
