/*
 * A modal Swing dialog that reports the progress of a running modification. The constructor stacks
 * three things in one column: a status label with an icon, a two-column grid of counters, and a
 * Cancel button. Once show() starts a 500 ms timer, the timer blinks the status label and
 * refreshes the elapsed seconds and the speed. setNClasses and setNMethods post their updates to
 * the event thread, and the class count and elapsed time are shared with the timer to compute the
 * classes-per-second figure. Pressing Cancel runs whatever runnable setCancelAction last stored.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Modal dialog showing classes, methods, elapsed seconds and classes per second while a
 * modification runs.
 */
final class ModificationProgressDialog extends JDialog {
    /**
     * Kept only so show() can centre the dialog over its owner.
     */
    private final Frame frame;

        private final JLabel labelWithIcon;

        private final JLabel labelNClasses;
        private final JLabel labelNMethods;
        private final JLabel labelTime;
        private final JLabel labelSpeed;

        private final Timer timer;

        /**
         * The parity of this counter sets the status label's opacity, so tick 1 makes it
         * transparent, tick 2 opaque, and so on, flipping every 500 ms.
         */
        private int iconFlipCounter;
        /**
         * Stays null until setCancelAction is called; with null, pressing Cancel only disables the
         * button.
         */
        private Runnable cancelRunnable;
        /**
         * Set in show() and used by each timer tick as the zero point for elapsed time.
         */
        private long startTime;

        /**
         * The timer tick and the setNClasses runnable both use these two fields. Both run on the
         * event thread, one through the Swing Timer and the other through invokeLater.
         */
        private int currentNClasses;
        private long currentTime;

        private final Action actionCancel =
            new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
                public void actionPerformed(ActionEvent e) {
                    // Disables Cancel on first press so the cancel runnable runs at most once from
                    // the button.
                    super.setEnabled(false);
                    if(cancelRunnable != null) {
                        cancelRunnable.run();
                    }
                }
            };

        public ModificationProgressDialog(Frame frame) {
            // The true argument makes the dialog modal, so showing it blocks the caller until it
            // is hidden.
            super(frame, "Progress", true);

            this.frame = frame;

            GridBagLayout layout = new GridBagLayout();
            Container contentPane = super.getContentPane();


            labelWithIcon =
                new JLabel(ResourceManager.get(51) + "...", IconLoader.load("general/time.gif"), SwingConstants.CENTER);
            // The white background is painted only while the label is opaque, which is what makes
            // the timer's opacity toggle visible as blinking.
            labelWithIcon.setBackground(Color.white);
            labelWithIcon.setForeground(Color.black);
            contentPane.add(labelWithIcon);

            // With a RELATIVE gridy, each component goes below the previous one in column 0. This
            // row is the only one with a vertical weight of 1.0, so it takes any extra height.
            layout.setConstraints(
                labelWithIcon,
                new GridBagConstraints(
                    0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, GUIUtils.INSETS_5_5_5_5, 10, 10));

            {
                // upper

                JPanel innerPanel = new JPanel(new GridLayout(0, 2));
                innerPanel.setBorder(BorderFactory.createEtchedBorder());

                innerPanel.add(new JLabel(ResourceManager.get(90)));
                labelNClasses = new JLabel("0", SwingConstants.RIGHT);
                innerPanel.add(labelNClasses);

                innerPanel.add(new JLabel(ResourceManager.get(163)));
                labelNMethods = new JLabel("0", SwingConstants.RIGHT);
                innerPanel.add(labelNMethods);

                innerPanel.add(new JLabel(ResourceManager.get(173)));
                labelTime = new JLabel("0", SwingConstants.RIGHT);
                innerPanel.add(labelTime);

                innerPanel.add(new JLabel(ResourceManager.get(161)));
                // Starts empty and reads "N/A" after the first timer tick or class update.
                labelSpeed = new JLabel("", SwingConstants.RIGHT);
                innerPanel.add(labelSpeed);

                contentPane.add(innerPanel);

                // layout for upper

                layout.setConstraints(
                    innerPanel,
                    new GridBagConstraints(
                        0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, GUIUtils.INSETS_5_5_5_5, 5, 5));
            }

            {
                JButton buttonCancel = GUIUtils.createJButton(actionCancel);
                contentPane.add(buttonCancel);

                // layout for buttonCancel
                layout.setConstraints(
                    buttonCancel,
                    new GridBagConstraints(
                        0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, GUIUtils.INSETS_5_5_5_5, 0, 0));
            }

            // The layout keeps the constraints registered above for each component, so setting it
            // after the adds still applies them.
            contentPane.setLayout(layout);


            // the timer
            timer = new Timer(500,
                new ActionListener() {
                    // Runs on the event thread twice per second, so the seconds label changes at
                    // most on every second tick.
                    public void actionPerformed(ActionEvent e) {
                        iconFlipCounter++;
                        labelWithIcon.setOpaque ((iconFlipCounter & 1) == 0);
                        labelWithIcon.repaint();

                        // Whole seconds since show(); stays 0 during the first second.
                        currentTime = (System.currentTimeMillis() - startTime) / 1000;
                        labelTime.setText(currentTime + " s");

                        updateSpeedLabel();
                    }
                }
            );
        }

        /**
         * Called both from the timer and from setNClasses, so the speed follows whichever of the
         * elapsed time or the class count changed last.
         */
        private void updateSpeedLabel() {
            // Avoids division by zero in the first second.
            if(currentTime == 0) {
                labelSpeed.setText("N/A");
            }
            else {
                // Integer division, e.g. 250 classes after 3 s shows 83 classes/s.
                long speed = currentNClasses / currentTime;
                labelSpeed.setText(speed + " classes/s");
            }
        }

        /**
         * startTime and the timer must be set before super.show(), since a modal show blocks until
         * the dialog closes.
         */
        public void show() {
            startTime = System.currentTimeMillis();

            super.setLocationRelativeTo(frame);
            timer.start();

            super.show();
        }

        /**
         * Stops the ticking but leaves the dialog open, so the last time and speed stay on screen.
         */
        void stopTimer() {
            timer.stop();
        }

        public void hide() {
            // Stopping first means no tick updates the labels after the dialog is closed.
            timer.stop();
            super.hide();
        }

        /**
         * Also refreshes the speed so it reflects the new count at once. Called from property
         * change events of the modifier, not necessarily on the event thread.
         */
        public void setNClasses(final int nClasses) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    labelNClasses.setText(Integer.toString(nClasses));
                    currentNClasses = nClasses;
                    updateSpeedLabel();
                }
            });
        }

        /**
         * Unlike the class count, the method count does not feed into the speed.
         */
        public void setNMethods(final int nMethods) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    labelNMethods.setText(Integer.toString(nMethods));
                }
            });
        }

        /**
         * Replaces any earlier runnable, and null is accepted. The runnable runs on the event
         * thread when Cancel is pressed.
         */
        public void setCancelAction(Runnable cancelRunnable) {
            this.cancelRunnable = cancelRunnable;
        }

        /**
         * Stops the timer as well if the dialog is reclaimed while the timer is still running;
         * stopping a Timer that is already stopped has no effect.
         */
        protected void finalize() throws Throwable {
            super.finalize();
            timer.stop();
        }
    }
