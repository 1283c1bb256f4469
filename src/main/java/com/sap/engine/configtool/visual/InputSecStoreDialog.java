/*
 * Modal dialog that collects an encryption key phrase and a key file path for the secure store.
 * The key field and OK button stay disabled until the user ticks the checkbox confirming AS Java
 * is stopped. After that, a key listener keeps OK enabled only while the key field holds non-blank
 * text. showDialog pre-fills the file field from the SecStoreData, then blocks in the modal
 * setVisible call until OK or Cancel hides the dialog, and returns the flag those handlers set.
 * Callers then read the entered values through getKey and getFile.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.log.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Class InputSecStoreDialog
 * 
 * Modal dialog used for user to enter the encryption key phrase and the key file location.
 * 
 */

public class InputSecStoreDialog extends JDialog implements ActionListener {
    private static final String OK_CMD = "OK_CMD";

    private static final String CANCEL_CMD = "CANCEL_CMD";

    private JPasswordField key_tf;

    private JTextField file_tf;

    private JCheckBox asJavaStoppedCheckBox;

    private JButton okButton;

    private JButton cancelButton;

    private SecStoreData ssData;

    /**
     * Result read by showDialog once the modal call returns; only a validated OK sets it to true,
     * and Cancel sets it back to false.
     */
    private boolean isOk = false;

    /**
     * Creates new InputSecStoreDialog instance.
     * 
     * @param p
     *            the parent frame.
     * @param _ssData
     *            the secure store properties
     */
    public InputSecStoreDialog(Frame p, SecStoreData _ssData) {
        super(p, "Input Key", true);
        ssData = _ssData;

        ItemListener asJavaStoppedItemListener = new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    key_tf.setEnabled(true);

                    // Re-ticking the box enables OK at once only if a non-blank key was typed
                    // earlier; otherwise the key listener enables it later.
                    if (key_tf.getText().trim().length() != 0) {
                        okButton.setEnabled(true);
                    }

                    Logger.logInfo("The user agreed that AS Java is stopped", "ASJ.cft.010004");
                } else {
                    // Unticking disables both controls, so OK cannot be pressed without the
                    // stopped-server confirmation, even if a key is already entered.
                    key_tf.setEnabled(false);
                    okButton.setEnabled(false);
                }
            }
        };

        KeyListener key_tfKeyListener = new KeyListener(){
            public void keyReleased(KeyEvent e) {
                // Re-evaluated on every key release; trimming means a key of only spaces keeps OK
                // disabled.
                if (key_tf.getText().trim().length() == 0) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }
        };

        JPanel tfPanel = new JPanel();

        tfPanel.setBorder(BorderFactory.createEtchedBorder());
        tfPanel.setLayout(new GridBagLayout());

        asJavaStoppedCheckBox = new JCheckBox();
        asJavaStoppedCheckBox.addItemListener(asJavaStoppedItemListener);

        // Column 0 holds right-aligned labels with zero weight; column 1 takes all extra width
        // (weightx 1.0) for the input controls, one row per field.
        tfPanel.add(new JLabel("AS Java is stopped :"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0));
        
        tfPanel.add(asJavaStoppedCheckBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5), 0, 0));

        tfPanel.add(new JLabel("Key Phrase :"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0));

        key_tf = new JPasswordField();
        key_tf.setPreferredSize(new Dimension(200, 21));
        key_tf.setEnabled(false);
        key_tf.addKeyListener(key_tfKeyListener);

        tfPanel.add(key_tf, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5), 0, 0));

        tfPanel.add(new JLabel("Key File Location :"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0));

        file_tf = new JTextField();

        tfPanel.add(file_tf, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5), 0, 0));

        JPanel butPanel = new JPanel();

        butPanel.setLayout(new FlowLayout());

        okButton = new JButton("OK");
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);
        // OK starts disabled and is enabled only by the checkbox and key listeners above.
        okButton.setEnabled(false);
        butPanel.add(okButton);

        cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);
        butPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tfPanel, BorderLayout.CENTER);
        getContentPane().add(butPanel, BorderLayout.SOUTH);

        pack();

        setLocationRelativeTo(p);
    }

    protected void performEnterAction(KeyEvent e) {
        okButton.doClick();
    }
    
    protected void performWindowClosingAction() {
        cancelButton.doClick();
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        // Both buttons share this listener and are told apart by their action command strings.
        if (cmd.equals(OK_CMD)) {
            okAction();
        } else if (cmd.equals(CANCEL_CMD)) {
            cancelAction();
        }
    }

    private void cancelAction() {
        setVisible(false);
        // Hiding releases the blocked setVisible(true) in showDialog, which then returns this
        // false value.
        isOk = false;
    }

    private void okAction() {
        // On a failed check a warning is shown and the dialog stays open, so the user can correct
        // the input and press OK again.
        if (areFieldsCorrect()) {
            setVisible(false);
            isOk = true;
        }
    }

    /**
     * Checks the key first, then the file path, and stops at the first failure; for example, a key
     * of "   " shows the key-phrase warning and the file field is never checked.
     */
    private boolean areFieldsCorrect() {
        String key = new String(key_tf.getPassword());
        String fileName = file_tf.getText();

        if (key.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "You must enter encryption key phrase!", "Error", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if ((fileName == null) || (fileName.trim().length() == 0)) {
            JOptionPane.showMessageDialog(this, "You must enter key file location!", "Error", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Shows dialog and returns true if user clicked OK button, false otherwise.
     * 
     * @return true if ok, false otherwise
     */
    public boolean showDialog() {
        // The file field is rebuilt on every show, so edits from an earlier showing are replaced.
        initFileField();
        setVisible(true);

        return isOk;
    }

    /**
     * Getter for key.
     * 
     * @return Key phrase
     */
    public String getKey() {
        // Builds a new String from the password characters on each call.
        return new String(key_tf.getPassword());
    }

    /**
     * Gets the key file path value.
     * 
     * @return Encryption key file path value
     */
    public String getFile() {
        return file_tf.getText();
    }

    /**
     * A configured key file name is shown locked; otherwise a default "SecStore.key" path is
     * proposed in the secure store file's directory and left editable. getSecStoreKeyFileName must
     * not return null, because it is trimmed directly.
     */
    private void initFileField() {
        String keyFile = ssData.getSecStoreKeyFileName();

        if (keyFile.trim().length() > 0) {
            file_tf.setText(keyFile);
            file_tf.setEnabled(false);
        } else {
            String secStoreFileDir = ssData.getSecStoreFileName();
            // Both slash kinds are mapped to the platform separator only to locate the last one;
            // the prefix is cut from the original string, so its separators stay as given. E.g.
            // "/usr/sap/SecStore.properties" has its last separator at index 8, giving
            // "/usr/sap/SecStore.key".
            String dataDirectory = secStoreFileDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);

            int ind = dataDirectory.lastIndexOf(File.separatorChar);

            if (ind > -1) {
                file_tf.setText(secStoreFileDir.substring(0, ind + 1) + "SecStore.key");
            } else {
                // A bare file name with no directory yields just "SecStore.key", i.e. a path
                // relative to the working directory.
                file_tf.setText("SecStore.key");
            }

            file_tf.setEnabled(true);
        }

        // Moves the caret to the start so the beginning of a long path is visible.
        file_tf.setCaretPosition(0);
    }
}
