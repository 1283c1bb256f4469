/*
 * Collects a proxy host and port in a modal dialog. When built as not editable, the dialog only
 * displays the values and shows a lone OK button. Callers fill the fields with setHost and
 * setPort, call showDialog, which blocks until the dialog is hidden, and read the values back with
 * getHost and getPort. The OK button and the Enter and Escape keys lead to okAction or
 * cancelAction, which set isOK and hide the dialog. The return value of showDialog therefore tells
 * whether validated input was accepted.
 */
package com.sap.engine.gui.connect;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Proxy address dialog. */
public final class ProxyDialog extends JDialog implements ActionListener, KeyListener
{
    private final JPanel proxyPanel = new JPanel();
    private final JPanel buttonsPanel = new JPanel();
    private final JTextField hostField = new JTextField(20);
    private final JTextField portField = new JTextField(20);
    private final JLabel hostLabel = new JLabel("Host:");
    private final JLabel portLabel = new JLabel("Port:");
    private final JButton okButton = new JButton();
    /**
     * Stays false until OK succeeds and is reset on every showing, so a reopened dialog reports
     * only its last close.
     */
    private boolean isOK = false;
    /**
     * Chosen once in the constructor; it decides whether the fields can be edited, whether a
     * Cancel button exists and whether OK validates.
     */
    private boolean isEditable = true;
    /**
     * Stays null in read-only mode.
     */
    private JButton cancelButton;

    /** Constructor. */
    public ProxyDialog(Frame parent) {
        this(parent, true);
    }

    /** Constructor. */
    public ProxyDialog(Frame parent, boolean isEditable) {
        // Modal, so setVisible(true) in showDialog does not return until one of the actions hides
        // the dialog.
        super(parent, "Proxy", true);

        this.isEditable = isEditable;

        okButton.setText("OK");
        okButton.addActionListener(this);

        //Configure buttons panel
        buttonsPanel.setLayout(new FlowLayout());
        buttonsPanel.add(okButton);

        if (isEditable) {
            cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(this);

            buttonsPanel.add(cancelButton);
        } else {
            //Make fields not editable
            hostField.setEditable(false);
            portField.setEditable(false);
        }

        //Configure properties panel
        proxyPanel.setLayout(new GridBagLayout());
        proxyPanel.add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,  GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        proxyPanel.add(hostField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        proxyPanel.add(portLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,  GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        proxyPanel.add(portField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        //Add panels to dialog
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(proxyPanel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        //Add Enter and Esc key press support
        addKeyListener(this);
        // Listening on both fields as well as the dialog lets Enter and Escape work while a field
        // has focus.
        hostField.addKeyListener(this);
        portField.addKeyListener(this);

        //Pack properties dialog
        pack();

        setLocationRelativeTo( parent );
    }

    /** Display the dialog. */
    public boolean showDialog () {
        isOK = false;
        setVisible(true);
        // Read after the modal wait ends, so it reflects how the dialog was just closed.
        return isOK;
    } 

    /** Verify action source. */
    public void actionPerformed (ActionEvent event) {
        if (event.getSource() == okButton) {
            okAction();
        } else
            if (event.getSource() == cancelButton) {
            cancelAction();
        }
    } 

    /** Returns port number. */
    public String getPort () {
        // Returns the raw, untrimmed text, even though okAction validates the trimmed form.
        return portField.getText();
    } 

    /** Sets port number. */
    public void setPort (String port) {
        portField.setText(port);
    }

    /** Returns host name. */
    public String getHost () {
        return hostField.getText();
    }

    /** Sets host name. */
    public void setHost (String host) {
        hostField.setText(host);
    }

    /** Called when OK is pressed. */
    private void okAction () {
        if (!isEditable) {
            // In read-only mode OK only closes, and showDialog reports false just as after Cancel.
            cancelAction();
            return;
        }

        // Whitespace-only entries count as empty.
        if (hostField.getText().trim().equals("") || portField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "You must enter host and port !", "Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            // Only checks that the trimmed text parses as an int, so 8080 passes and 80a is
            // rejected; the parsed value is not kept.
            Integer.parseInt(portField.getText().trim());
        } catch (Exception exc) {
            JOptionPane.showMessageDialog(this, "Invalid port number !", "Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        //Close dialog
        setVisible(false);
        // Set after hiding; the blocked showDialog call resumes only once this event handler
        // returns, so it still sees true.
        isOK = true;
    }

    /** Called when Cancel is pressed. */
    private void cancelAction () {
        isOK = false;
        setVisible(false);
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    /** Handles Enter and Escape keys. */
    public void keyPressed(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            // Enter runs the same checks as the OK button.
            okAction();
            break;

        case KeyEvent.VK_ESCAPE:
            cancelAction();
            break;

        default:
            break;
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }
}
