package com.sap.ip.mmr.applications;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 *
 * The <code>IProgressMonitor</code> interface is implemented by any class that
 * provides feedback to the user about the progress of an operation.
 *
 */
public class ProgressMonitorSwing extends ProgressMonitorDefault {

    /** root component */
    private JFrame frame;

    /** subcomponent */
    private Container container = null;

    /** main panel */
    private JPanel panelMain;

    /** progressbar */
    JProgressBar jProgressBar;

    /** time labels */
    JLabel jLabelTimes;

    /** text label */
    JLabel jLabel;

    /** progress observer thread */
    private UpdateThread thread;

    /**
     * Constructor, sets the container parameter.
     *
     * @param containerInput container for the contents, a new frame is created if <code>null</code>
     */
    public ProgressMonitorSwing(Container containerInput) {
        // The base constructor runs first, so os is null and no text bar is written; only the
        // Swing view shows progress.
        this.initSwing(containerInput);
    }

    /**
     * Returns the root component of the progress GUI representation.
     *
     * @return root component
     */
    public JFrame getJFrame() {
        return frame;
    }

    /**
     * Initializes the progress monitor GUI: panel plus components.
     *
     * @param containerInput optional root container component
     */
    private void initSwing(Container containerInput) {

        // swing initialized?
        int width = 350;
        // Builds the view only once; passing null creates and shows a new frame.
        if (container == null) {
            if(containerInput == null) {
                frame = new JFrame();
                container = frame.getContentPane();
            }
            else {
                container = containerInput;
            }

            // internal panel (main panel)
            panelMain = new JPanel();

            // layout
            panelMain.setLayout(new GridLayout(3, 1));

            // border
            panelMain.setBorder(new EmptyBorder(10, 10, 10, 10));

            // add panel to container
            container.add(panelMain);

            //  progess bar
            jProgressBar = new JProgressBar();
            jProgressBar.setPreferredSize(new Dimension(width, 20));
            jProgressBar.setBorderPainted(true);
            jProgressBar.setStringPainted(true);
            panelMain.add(jProgressBar);

            // time
            jLabelTimes = new JLabel();
            jLabelTimes.setPreferredSize(new Dimension(width, 20));
            jLabelTimes.setHorizontalTextPosition(SwingConstants.LEFT);
            jLabelTimes.setText("                  ");
            jLabelTimes.setFont(jLabelTimes.getFont().deriveFont(10.0f));
            panelMain.add(jLabelTimes);

            // text
            jLabel = new JLabel();
            jLabel.setPreferredSize(new Dimension(width, 20));
            jLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            jLabel.setText("                  ");
            jLabel.setFont(jLabel.getFont().deriveFont(10.0f));
            panelMain.add(jLabel);

            // size
            if(frame != null) {
                // Only a frame created here is packed and shown; a supplied container is left to
                // its owner.
                frame.pack();

                // visible
                frame.setVisible(true);
            }

            // model update thread
            this.thread = new UpdateThread(this, this);
            // The thread is started last, because its constructor reads the progress bar and
            // labels built above.
            this.thread.start();
        }
    }

    /**
     * Finishes this progress monitor GUI by interrupting the update thread.
     * After this call the GUI is invisible and cannot be used anymore. 
     */
    public void finish() {
        if (this.thread != null) {
            // Interrupting breaks the thread's sleep. A final update is then posted to the event
            // thread, which may run after the frame below is disposed.
            this.thread.interrupt();
            thread = null;
        }
        if(frame != null) {
            frame.dispose();
            frame = null;
        }
    }

    /**
     * Thread to observe model and to update view components.
     */
    static class UpdateThread extends Thread {

		Runnable update;
		Runnable finish; 
            
        /**
         * run is written from the event thread in finish and read in the loop without volatile, so
         * only the interrupt reliably ends the loop.
         */
        boolean run;

        IProgressMonitor pm = null;

        final ProgressMonitorSwing owner;

        /**
         * Constructor, initializes the current <code>IProgressMonitor</code>
         * instance to <code>pm</code>.
         *
         * @param owner progress monitor owning the view components
         * @param pm new <code>IProgressMonitor</code> instance
         */
        public UpdateThread(ProgressMonitorSwing owner, IProgressMonitor pm) {

            this.owner = owner;
                
            this.run = true;
            this.pm = null;
            this.pm = pm;

            // initialize components
            owner.jProgressBar.setMinimum(pm.getMinimum());
            owner.jProgressBar.setMaximum(pm.getMaximum());
            owner.jLabel.setText(pm.getNote());
            owner.jLabelTimes.setText(owner.getTimeInformation());

            // runnables executed on the event dispatch thread
            this.update = new Runnable(){
                public void run(){
                    owner.jProgressBar.setValue(getPm().getProgress());
                    owner.jLabel.setText(getPm().getNote());
                    owner.jLabelTimes.setText(owner.getTimeInformation());
                }
            };
            finish = new Runnable(){
                public void run(){
                    owner.jProgressBar.setValue(getPm().getProgress());
                    owner.jLabel.setText(getPm().getNote());
                    owner.jLabelTimes.setText(owner.getTimeInformation());                    
                    run = false;
                }
            };
        }

        /**
         * Thread run method implementation. Calls an <code>Runnable</code>
         * that is responsible to update the panel depending on the
         * current <code>IProgressMonitor</code> implementation.
         */
        public void run() {
            while (run) {
                // Polls the monitor every 200 ms and refreshes the view on the event dispatch
                // thread, so setProgress itself never touches Swing.
                SwingUtilities.invokeLater(this.update);
                try {
                    sleep(200);
                }
                catch (InterruptedException e) {
                    run = false;
                }
            }
            // Posts one last refresh so the view shows the final values after the loop ends.
            SwingUtilities.invokeLater(this.finish);
        }

        /**
         * Returns the pm.
         *
         * @return IProgressMonitor
         */
        public IProgressMonitor getPm() {
            return pm;
        }
    }

    /**
     * Sets the maximum progress value for this progress monitor.
     *
     * @param maximum maximum value
     */
    public void setMaximum(int maximum) {
        super.setMaximum(maximum);
        if (jProgressBar != null) {
            // Passes the value as corrected by super, so the bar and the monitor agree.
            jProgressBar.setMaximum(getMaximum());
        }
    }

    /**
     * Sets the minimum progress value for this progress monitor.
     *
     * @param minimum minimum progress value
     */
    public void setMinimum(int minimum) {
        super.setMinimum(minimum);
        if (jProgressBar != null) {
            jProgressBar.setMinimum(minimum);
        }
    }
	
}
