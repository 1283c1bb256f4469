/*
 * Shows a modal progress dialog for a Make All run of a QuickDeploy instance and reacts to the
 * phase codes it reports. run() registers the dialog with the deployer, starts it, waits for its
 * tab count, then starts a ProgressBarThread and shows the dialog. nextPhase moves through phases
 * 1 to 3 (archives, EAR, deploy), trimming the progress multiplier as it goes. Codes 4, 5, 9, 10
 * and 11 finish, cancel or report an error, and hide the dialog. currentPhase is volatile because
 * the Cancel button and Enter or Space keys also write it, setting it to 5.
 */
package com.sap.engine.deploy.tool.gui;

import com.sap.engine.deploy.QuickDeploy;
import com.sap.engine.gui.ProgressBarThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class MakeAllStatusWindow extends JDialog implements Runnable, ActionListener, KeyListener {
  private Frame frame;
  private volatile int currentPhase = 0;
  private JProgressBar progressBar = new JProgressBar(0, 100);
  private Label statusBar;
  private Label currentStatus;
  private boolean forever = false;
  private QuickDeploy qD;
  private String xml;
  private ProgressBarThread progressBarThread;
  /**
   * Tab count read from the deployer in run(); nextPhase lowers it by one per phase 2 and 3 while
   * it is above 1.
   */
  private int maxMultiplayer;


  public MakeAllStatusWindow(Frame frame, QuickDeploy qD) {
    super(frame, "Make All", true);

    this.qD = qD;

    this.frame = frame;
    initView();
    initActions();
  }


  protected void initView() {
    progressBarThread = new ProgressBarThread(progressBar);
    statusBar = new Label("Begining Make All process...");
    currentStatus = new Label("Active...");
    update(getGraphics());

    getContentPane().setLayout(new BorderLayout());

    JPanel mainPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    buttonPanel.setLayout(new FlowLayout());
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(this);
    buttonPanel.add(cancel, null);
    cancel.setRequestFocusEnabled(true);
    cancel.requestFocus();

    cancel.addKeyListener(this);

    mainPanel.setLayout(new GridBagLayout());
    mainPanel.add(statusBar, new GridBagConstraints(0, 0, 3, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(currentStatus, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(progressBar, new GridBagConstraints(0, 2, 5, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, 5, 1, 0.1, 0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    getContentPane().add(mainPanel, BorderLayout.CENTER);
    // The close button does nothing, so only nextPhase or kill hide the dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    // Fixes the bar at 20 px high using the dialog's current width, set before pack() so the
    // layout includes it.
    progressBar.setPreferredSize(new Dimension((int) getSize().getWidth(), 20));
    pack();
    setLocationRelativeTo(frame);
    update(getGraphics());
  }


  public void run() {
    update(getGraphics());
    qD.setMakeAllStatusWindow(this);
    qD.start();

    // wait until the deploy thread reports how many tabs it will process
    maxMultiplayer = -1;
    // Polls every 100 ms; any value other than -1, including 0, ends the wait.
    while (maxMultiplayer == -1) {
      try {
        Thread.currentThread().sleep(100);
      } catch (InterruptedException ie) {}
      maxMultiplayer = qD.getNumberOfTabs();
    }
    // Example: 3 tabs start the multiplier at 3; phase 2 drops it to 2 and phase 3 to 1, while a
    // single tab is never lowered.
    progressBarThread.setMAXMultiplayer(maxMultiplayer);
    progressBarThread.startProgress();
    ((Thread) progressBarThread).start();
    // phases above 3 end the run and hide the dialog, so it is only shown while still working
    if (currentPhase <= 3) {
      // The dialog is modal, so this call blocks until nextPhase or kill hides it.
      setVisible(true);
    }
  }


  public void setXML(String xml) {
    this.xml = xml;
  }


  protected void initActions() {
  }


  public int nextPhase(int phase) {
    currentPhase = phase;

    // Empty project: stops the bar and holds the error for 2 s before hiding. Since 9 is above 3,
    // the shared ending below also runs.
    if (currentPhase == 9) {
      statusBar.setText("The project is empty.");
      currentStatus.setText("Error!");
      try {
        progressBarThread.kill();
        Thread.currentThread().sleep(2000);
      } catch (InterruptedException ie) {}
      exitAction();
    }

    if (currentPhase == 1) {
      statusBar.setText("Generating Archives...");
      currentStatus.setText("Working...");
      phase = 1;
    }


    if (currentPhase == 2) {
      if (maxMultiplayer > 1) {
        progressBarThread.setMultiplayer(--maxMultiplayer);
      }

      statusBar.setText("Genrating EAR file...");
      currentStatus.setText("Working...");
    }

    if (currentPhase == 3) {
      if (maxMultiplayer > 1) {
        progressBarThread.setMultiplayer(--maxMultiplayer);
      }

      statusBar.setText("Deploying...");
      currentStatus.setText("Working...");
    }
    // Every code above 3 except 5 ends with a 1-second pause, a forced kill of the bar and hiding
    // the dialog.
    if (currentPhase > 3) {
      if (currentPhase == 4) {
        currentStatus.setText("Finished.");
        progressBarThread.kill();
        progressBarThread.stopProgress();;
        progressBarThread.setProgress(100);
        update(getGraphics());
      }

      if (currentPhase == 5) {
        currentStatus.setText("Canceled.");
        progressBarThread.forcedKill();
        kill();
        // Returns early, so cancel skips the shared pause and exit below.
        return 5;
      }

      if (currentPhase == 10) {
        currentStatus.setText("Error!");
        exitAction();
      }

      if (currentPhase == 11) {
        currentStatus.setText("Error!");
        exitAction();

        // The error box appears only when the deployer left a non-empty message.
        if (!qD.errMessage.equals("")) {
          JOptionPane.showMessageDialog(this, qD.errMessage, "Error", JOptionPane.ERROR_MESSAGE);
        }
      }

      try {
        Thread.currentThread().sleep(1000);
      } catch (InterruptedException ie) {}

      progressBarThread.forcedKill();
      exitAction();
    }
    update(getGraphics());

    return currentPhase;
  }

  /**
   * Puts the phase back to 0 so a later run() shows the dialog again.
   */
  public void initPhase() {
    currentPhase = 0;
  }

  protected void exitAction() {
    setVisible(false);
  }


  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("Cancel")) {
      // Cancel is honored only before phase 3 (Deploying); later clicks are ignored. It only marks
      // phase 5 and asks the deployer to stop; the Canceled text comes when nextPhase(5) is
      // called.
      if (currentPhase < 3) {
        currentStatus.setText("Working...    Will cancel before next step.");
        currentPhase = 5;
        pack();
        qD.setCancel(true);
      }
    }
  }


  public void keyReleased(KeyEvent ke) {
  }
  public void keyTyped(KeyEvent ke) {}
  public void setThread(Thread t) {}

  public void keyPressed(KeyEvent ke) {
/*ENTER*/
    if (ke.getKeyCode() == 10 || ke.getKeyCode() == 32) {/*SPACE*/
      if (currentPhase < 3) {
        currentStatus.setText("Working...    Will cancel before next step.");
        currentPhase = 5;
        pack();
        qD.setCancel(true);
      }
    }
  }

  /**
   * Stops the progress thread, waits 1 s so the last state stays visible, then hides the dialog.
   */
  public void kill() {
    progressBarThread.kill();
    try {
      Thread.currentThread().sleep(1000);
    } catch (InterruptedException ie) {}
    this.setVisible(false);
  }
}
