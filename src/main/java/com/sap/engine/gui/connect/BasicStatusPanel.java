/*
 * Status strip with a message label filling the centre and a progress bar on the right. Callers
 * step the bar through an operation with resetProgressBar and incProgressBar.
 */
package com.sap.engine.gui.connect;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class BasicStatusPanel extends JPanel {

    JLabel statusLabel = new JLabel();
    JProgressBar progressBar = new JProgressBar();
    /**
     * Counter copied into the bar; resetProgressBar sets it back to 0.
     */
    int progressValue = 0;

    public BasicStatusPanel() {
        initPanel();
    }

    protected void initPanel() {
        this.setLayout(new BorderLayout());
        statusLabel.setText(BasicSettings.getResourceString("ReadyMsg", "Ready !"));
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(statusLabel, BorderLayout.CENTER);
        progressBar.setBorder(BorderFactory.createLoweredBevelBorder());
        add(progressBar, BorderLayout.EAST);
        // Default maximum of 7 steps, so seven incProgressBar calls fill the bar; resetMaximum
        // changes it.
        progressBar.setMaximum(7);
    }

    public void setText(String text) {
        statusLabel.setText(" " + text);
        // paintImmediately paints now instead of queueing a repaint, so the text shows even while
        // the calling code keeps the event thread busy.
        statusLabel.paintImmediately(statusLabel.getBounds());
    }

    public void resetProgressBar() {
        progressValue = 0;
        progressBar.setValue(progressValue);
        progressBar.paintImmediately(progressBar.getBounds());
    }

    public void incProgressBar() {
        progressValue++;
        // The bar's model clamps values above the maximum, so extra calls leave the bar full.
        progressBar.setValue(progressValue);
        progressBar.paintImmediately(progressBar.getBounds());
    }

    public void resetMaximum(int max) {
        progressBar.setMaximum(max);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }
} //end of BasicStatusPanel class
