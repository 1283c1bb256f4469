/*
 * Shows text written to a JTextArea in a dialog whose only control is an OK button that hides it.
 * The owner writes into the area from getConsoleArea, empties it with clearConsole before each
 * run, and keeps OK disabled with setConsoleFinished(false) until the output is complete. Enter
 * and Escape only press OK, so they do nothing while it is disabled.
 */
package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Not a real console, just JTextArea wrapped in modal JDialog showing the user any output to System.out or System.err.
 */
public final class ConsoleOutputDialog extends CEscapeDialog implements ActionListener
{
    // --- Commands static final ---
    private static final String OK_CMD = "ok_dokie_145bpm";

    // --- GUI ---
    private JScrollPane consoleScroll;
    private JTextArea consoleArea;
    private JButton okBtn;


    public ConsoleOutputDialog(Frame owner)
    {
        super(owner, "Console output", true);

        this.initGui();

        this.setLocationRelativeTo(owner);
        // The title-bar close button is ignored, so the dialog can only be hidden through OK.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    private void initGui()
    {
        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());

        // init consoleArea
        this.consoleArea = new JTextArea();
        this.consoleArea.setEditable(false);
        this.consoleScroll = new JScrollPane(this.consoleArea);
        // Sets the preferred size of the scroll area, which pack uses to size the dialog.
        this.consoleScroll.setPreferredSize(new Dimension(466, 350));
        c.add(this.consoleScroll, BorderLayout.CENTER);

        // init OK button
        this.okBtn = new JButton("OK");
        this.okBtn.setActionCommand(ConsoleOutputDialog.OK_CMD);
        this.okBtn.addActionListener(this);
        JPanel buttonsPanel = new JPanel(new FlowLayout());
        buttonsPanel.add(this.okBtn);
        c.add(buttonsPanel, BorderLayout.SOUTH);

        // pack layout
        this.pack();
    }

    /**
     * Enables/disables OK button.
     *
     * @param isFinished
     */
    public void setConsoleFinished(boolean isFinished)
    {
        this.okBtn.setEnabled(isFinished);
    }

    public JTextArea getConsoleArea()
    {
        return this.consoleArea;
    }

    /**
     * Clears console (just doesn't leave anything inside the JTextArea).
     */
    public void clearConsole()
    {
        // setText(null) leaves the area empty.
        this.consoleArea.setText(null);
    }

    /**
     * @see CEscapeDialog.performEnterAction(KeyEvent)
     */
    protected void performEnterAction(KeyEvent e)
    {
        this.okBtn.doClick();
    }

    /**
     * @see CEscapeDialog.performEscapeAction(KeyEvent)
     */
    protected void performEscapeAction(KeyEvent e)
    {
        this.okBtn.doClick();
    }

    /**
     * @see java.awt.event.ActionListener.actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae)
    {
        String actionCmd = ae.getActionCommand();

        if (actionCmd.equals(ConsoleOutputDialog.OK_CMD))
        {
            // Hides the dialog rather than disposing it, so the same dialog and text area can be
            // shown again for the next run.
            this.setVisible(false);
            return;
        }
    }
}
