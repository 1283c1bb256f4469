package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.SecStoreData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class InputSecStoreDialog extends AbstractDialog implements ActionListener
{
    /**
     * the commad that should be performed when clicking on the OK button
     */
        private static final String OK_CMD="OK_CMD";
    /**
     * the commad that should be performed when clicking on the Cancel button
     */
        private static final String CANCEL_CMD="CANCEL_CMD";
    /**
     * the textfied to input the key for the security store
     */
        private JPasswordField key_tf;
    /**
     * the textfied to intput the path to security store key file
     */
        private JTextField file_tf;
    /**
     * the OK button
     */
        private JButton okButton;
    /**
     * the Cancel button
     */
        private JButton cancelButton;
    /**
     * the flag to indicate if ok button hes been clicked or not
     */
        private boolean isOk = false;

    /**
     * default contructor
     */
        public InputSecStoreDialog(Frame frame){

                super(frame,"Input Key",true);
                JPanel tfPanel = new JPanel();
                tfPanel.setBorder(BorderFactory.createEtchedBorder());
                tfPanel.setLayout(new GridBagLayout());
                tfPanel.add(new JLabel("Key Phrase :"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                key_tf = new JPasswordField();
                key_tf.setPreferredSize(new Dimension(200,21));
                tfPanel.add(key_tf, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
                tfPanel.add(new JLabel("Key File Location :"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                file_tf = new JTextField();
                tfPanel.add(file_tf, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
                JPanel butPanel = new JPanel();
                butPanel = new JPanel();
                butPanel.setLayout(new FlowLayout());
                okButton = new JButton("OK");
                okButton.setActionCommand(OK_CMD);
                okButton.addActionListener(this);
                butPanel.add(okButton);
                cancelButton = new JButton("Cancel");
                cancelButton.setActionCommand(CANCEL_CMD);
                cancelButton.addActionListener(this);
                butPanel.add(cancelButton);
                getContentPane().setLayout(new BorderLayout());
                getContentPane().add(tfPanel,BorderLayout.CENTER);
                getContentPane().add(butPanel,BorderLayout.SOUTH);
                pack();
                setLocationRelativeTo(frame);
        }

        /**
         * Enter works like OK, so the same field checks apply.
         */
        protected void performEnterAction(KeyEvent e) {
                okButton.doClick();
        }


        /**
         * Closing the window works like Cancel, so isOk becomes false.
         */
        protected void performWindowClosingAction() {
                cancelButton.doClick();
        }


        public void actionPerformed(ActionEvent e){
                String cmd=e.getActionCommand();
                if (cmd.equals(OK_CMD))
                        okAction();
                else
                        if (cmd.equals(CANCEL_CMD))
                        cancelAction();
        }

    /**
     * the action performed when clicking on the cancel button
     * in such case we must clear the visibility of the dialog and set the isOk value to FALSE
     */
        private void cancelAction(){
                setVisible(false);
                isOk = false;
        }

    /**
     * the action performed when clicking on the ok button
     * we must clear the visibility of the dialog and set the isOk value to TRUE
     */
        private void okAction(){
                // The dialog stays open while a field is blank; isOk is set only when both checks
                // pass.
                if (areFieldsCorrect()){
                        setVisible(false);
                        isOk = true;
                }
        }

    /**
     * a method to check the correctness of the key and the security store key file
     *
     * @return TRUE is all the fields are correct, FALSE otherwise
     */
        private boolean areFieldsCorrect(){
                String key = new String(key_tf.getPassword());
                String fileName = file_tf.getText();
                // key is never null here, because new String always returns an object; a key made
                // only of spaces is rejected.
                if ((key == null)||(key.trim().length() == 0)){
                        JOptionPane.showMessageDialog(this, "You must enter encryption key phrase!", "Error", JOptionPane.WARNING_MESSAGE);
                        return false;
                }
                if ((fileName == null)||(fileName.trim().length() == 0)){
                        JOptionPane.showMessageDialog(this, "You must enter key file location!", "Error", JOptionPane.WARNING_MESSAGE);
                        return false;
                }
                return true;
        }

    /**
     * the method that shows the dialog and returns if the action is OK or not
     *
     * @param ssData - a reference to the security store data object to find if there is a
     * security store key file defined or not
     * @return TRUE is the ok button has been clicked, FALSE otherwise
     */
        public boolean showDialog(SecStoreData ssData){
                // The dialog is modal, so setVisible blocks until OK or Cancel hides it, and isOk
                // is read only after that.
                initFileField(ssData);
                setVisible(true);
                return isOk;
        }

        public String getKey(){
                return (new String(key_tf.getPassword()));
        }

        public String getFile(){
                return file_tf.getText();
        }

        private void initFileField(SecStoreData ssData){
                String keyFile = ssData.getSecStoreKeyFileName();
                // A key file already defined is shown but locked, so the user cannot point to
                // another file; keyFile must not be null.
                if (keyFile.trim().length() > 0){
                        file_tf.setText(keyFile);
                        file_tf.setEnabled(false);
                }
                else{
                        String secStoreFileDir = ssData.getSecStoreFileName();
                        // Separators are normalised only to find the last one; the prefix is taken
                        // from the raw string, e.g. "data\\SecStore.properties" gives
                        // "data\\SecStore.key".
                        String dataDirectory = secStoreFileDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
                        int ind = dataDirectory.lastIndexOf(File.separatorChar);
                        if (ind > -1)
                                file_tf.setText(secStoreFileDir.substring(0, ind + 1) + "SecStore.key");
                        else
                                file_tf.setText("SecStore.key");
                        file_tf.setEnabled(true);
                }
                // Moves the caret to the start so long paths show their beginning.
                file_tf.setCaretPosition(0);
        }
}
