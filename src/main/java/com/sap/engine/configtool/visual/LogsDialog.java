/*
 * Modal dialog that collects log messages pushed through the LogsListener callback and shows them
 * in a read-only, wrapping text area. Each logPerformed call appends one line. The overridden
 * setVisible refuses to show the dialog while nothing has been logged. Pressing OK clears the text
 * and hides the dialog, so the next showing holds only messages logged afterwards.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.configtool.log.LogsListener;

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
 * Class LogsDialog
 * 
 * Dialog for viewing log messages.
 * 
 */
public class LogsDialog extends CEscapeDialog implements ActionListener, LogsListener {

    private static final String OK_CMD = "OK_CMD";

    /**
     * Platform line separator appended after each message, so every logged message ends on its own
     * line.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private JTextArea logsArea;

    private JButton okButton;

    /**
     * Creates new LogsDialog instance.
     * 
     * @param owner
     *            The parent frame.
     */
    public LogsDialog(Frame owner) {
        super(owner, "Logs", true);
        initView();
        setLocationRelativeTo(owner);
    }

    private void initView() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        logsArea = new JTextArea();
        logsArea.setEditable(false);
        logsArea.setLineWrap(true);
        // Matching the dialog background makes the read-only area look like a label rather than an
        // input field.
        logsArea.setBackground(getBackground());

        JScrollPane scroll = new JScrollPane(logsArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setPreferredSize(new Dimension(450, 200));
        contentPane.add(scroll, BorderLayout.CENTER);

        okButton = new JButton("OK");
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // The title-bar close button is ignored; OK, or escape while OK is enabled, is how the
        // dialog is dismissed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }
    
    protected void performEscapeAction(KeyEvent e) {
        // Escape is passed to the superclass only while OK is enabled; otherwise it has no effect.
        if (okButton.isEnabled()) {
            super.performEscapeAction(e);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        String actionCmd = ae.getActionCommand();

        if (actionCmd.equals(OK_CMD)) {
            // Cleared before hiding, so the next showing starts empty.
            logsArea.setText("");
            setVisible(false);
        }
    }

    public void logPerformed(String message) {
        logsArea.append(message + LINE_SEPARATOR);
        // The accessible name is set to the whole log text so assistive tools can read the
        // messages.
        logsArea.getAccessibleContext().setAccessibleName(logsArea.getText());
        invalidate();
    }

    private boolean notEmpty() {
        boolean result;
        
        if (logsArea.getText().length() > 0) {
            result = true;
        } else {
            result = false;
        }
        
        return result;
    }

    public void setVisible(boolean b) {
        if (b) {
            // A show request is turned into a hide when the area is empty, e.g. setVisible(true)
            // with no logged text calls super.setVisible(false).
            b = notEmpty();
        }

        super.setVisible(b);
    }
}
