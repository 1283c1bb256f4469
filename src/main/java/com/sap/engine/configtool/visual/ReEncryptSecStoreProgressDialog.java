/*
 * Modal dialog that shows timed, simulated progress while a TasksManager runs encryption or
 * re-encryption tasks. getTypeOfTaskExecuted picks the wording: true gives "Encrypting", false
 * gives "Re-encrypting". showDialog starts a worker thread and then blocks in the modal setVisible
 * call. The worker steps the bar through 0–1500, speeding up or slowing down depending on whether
 * the tasks have finished and how full the bar is. It finally fills the bar and hides the dialog
 * on the event dispatch thread, which returns control to the caller of showDialog.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class ReEncryptSecStoreProgressDialog extends JDialog {

    private static final long serialVersionUID = -6633530859856605500L;    

    private JLabel progressBarDescriptionLabel;
    
    private JLabel informationLabel;
    
    private JPanel progressBarPanel;
    
    private JProgressBar encryptionProgressBar;    
    
    private JPanel contentPanel;

    private TasksManager tasksManager;
    
    /**
     * Creates new ReEncryptSecStoreProgressDialog instance.
     * 
     * @param frame
     *            The parent frame.
     * @param _tasksManager
     *              TaskManager which performs encryption tasks execution.
     */
    public ReEncryptSecStoreProgressDialog(final Frame frame, TasksManager _tasksManager) {
        // Created with an empty title; the real title is set just below once the task type is
        // known.
        super(frame, "", true);
        tasksManager = _tasksManager;

        contentPanel = getContentPanelProgressBar();
        if (tasksManager.getTypeOfTaskExecuted()) {
            setTitle("Encrypting");
        } else {
            setTitle("Re-encrypting");
        }
        add(contentPanel);
        
        pack();
        
        // The close button is ignored, so the user cannot dismiss the dialog mid-operation; only
        // the worker thread hides it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setLocationRelativeTo(frame);
   }
    
    // Method which sets text to the label of progress bar dialog.
    public void setProgressText(String s) {
        progressBarDescriptionLabel.setText(s);
    }
    
    // Method which sets value to the progress bar. 
    public void setProgressValue(int i) {
        encryptionProgressBar.setValue(i);
        encryptionProgressBar.repaint();
    }

    // Sets the progress bar value on the event dispatch thread and waits for it.
    private void setProgressValueOnEdt(final int i) throws Exception {
        // invokeAndWait blocks the worker until the value is applied, so the next percent-complete
        // reading sees it; it throws if called from the event dispatch thread itself.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                setProgressValue(i);
            }
        });
    }

    // Create and return panel for progress bar.
    private JPanel getContentPanelProgressBar() {

        progressBarPanel = new JPanel();
        progressBarPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));        
        // Five rows, top to bottom: spacer, description label, progress bar, spacer, information
        // text.
        progressBarPanel.setLayout(new GridLayout(5,1));
        
        // The maximum of 1500 must match the loop bound in showDialog, so that the last step
        // reaches a full bar.
        encryptionProgressBar = new JProgressBar(0, 1500);
        progressBarDescriptionLabel = new JLabel();
        progressBarPanel.add(new JLabel());
        encryptionProgressBar.setStringPainted(true);
        if (tasksManager.getTypeOfTaskExecuted()) {
            progressBarDescriptionLabel.setText("Encrypting secure store and database");
        } else {
            progressBarDescriptionLabel.setText("Re-encrypting secure store and database");
        }
        progressBarPanel.add(progressBarDescriptionLabel);
        progressBarPanel.add(encryptionProgressBar);

        informationLabel = new JLabel("This operation may take a while. Please wait and do not close ConfigTool");
        Font oldFont = informationLabel.getFont();
        // Same family and style as the default label font, one point smaller.
        informationLabel.setFont(new Font(oldFont.getFamily(), oldFont.getStyle(), oldFont.getSize() - 1));
        progressBarPanel.add(new JLabel());
        progressBarPanel.add(informationLabel);
        
        return progressBarPanel;
    }
    
    // Method which initializes and shows progress bar dialog.
    public void showDialog() {
        Thread t = new Thread(new Runnable() {

            public void run() {
                // Set sleep time between progresses in progress bar.
                long sleepTime = 1000;
                // Set increasing step.
                int step = 5;
                boolean flag = true;
                try {
                    setProgressValueOnEdt(1);
                    // The step and delay chosen in one pass take effect for the next increment. By
                    // default the bar moves 5 units each second; once past 60% (value above 900)
                    // it moves 3 units every 3 s; from 95% (value 1425) it waits for completion.
                    // After the tasks complete it moves 30 units every 40 ms, e.g. finishing from
                    // value 500 takes about 34 steps, roughly 1.4 s.
                    for (int i = 2; i <= 1500; i += step) {
                        // Percentage from the value set in the previous pass, truncated to an int,
                        // so value 900 gives exactly 60 and does not yet count as slow.
                        int percComp = (int) (100 * encryptionProgressBar.getPercentComplete());

                        if (tasksManager.isTasksExecutionCompleted()) {
                            step = 30;
                            sleepTime = 40;
                        } else if (percComp > 60 && percComp < 95) {
                            step = 3;
                            sleepTime = 3000;
                            // The flag keeps the " - slow operation in progress" suffix from being
                            // appended more than once.
                            if (flag) {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        setProgressText(progressBarDescriptionLabel.getText() + " - slow operation in progress");
                                    }
                                });
                                flag = false;
                            }
                        } else if (percComp >= 95) {
                            // Holds the bar near 95%, polling once per second until the tasks
                            // report completion.
                            while (!tasksManager.isTasksExecutionCompleted()) {
                                Thread.sleep(1000);
                            }
                        }
                        setProgressValueOnEdt(i);
                        // No sleep once the bar is full, so the dialog closes without a final
                        // delay.
                        if (encryptionProgressBar.getValue() < encryptionProgressBar.getMaximum()) {
                            Thread.sleep(sleepTime);
                        }
                    }
                } catch (Exception e) {
                    // reset progress bar
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setProgressValue(0);
                        }
                    });
                }
                // Runs whether the loop ended normally or through an exception; hiding the dialog
                // releases the modal setVisible in showDialog.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // fill the progress bar before hiding the dialog
                        setProgressValue(encryptionProgressBar.getMaximum());
                        setVisible(false);
                    }
                });
            }
        });

        // The thread must start before setVisible(true), because that modal call blocks the caller
        // until the worker hides the dialog.
        t.start();
        
        setVisible(true);
    }

}
