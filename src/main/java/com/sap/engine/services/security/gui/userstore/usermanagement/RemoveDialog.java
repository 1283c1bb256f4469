/*
 * Asks for confirmation before an account is deleted, showing the account name with a question
 * icon and OK and Cancel buttons. The dialog is modal, so a caller reads isConfirmed after
 * setVisible(true) returns. confirmed starts false and is set only by OK or Enter; Cancel and
 * Escape just hide the dialog. Nothing resets confirmed, so a reused instance stays confirmed once
 * it has been set.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RemoveDialog extends CEscapeDialog implements ActionListener {

    private final String CANCEL_ACTION_COMMAND = "CANCEL_ACTION_COMMAND";  //NOI18N
    private final String OK_ACTION_COMMAND = "OK_ACTION_COMMAND";  //NOI18N

    private boolean confirmed = false;
    
    public RemoveDialog(Frame parent, String name) {
        super(parent, "Deleting account", true);
        init(name);
		pack();
    }
    
    void init(String name) {
        JButton okButton = new JButton("  OK  "); //NOI18N
	    okButton.setActionCommand(OK_ACTION_COMMAND);
	    okButton.addActionListener(this);
	    JButton cancelButton = new JButton("Cancel"); //NOI18N
	    cancelButton.setActionCommand(CANCEL_ACTION_COMMAND);
	    cancelButton.addActionListener(this);
	    
	    JPanel buttonsPane = new JPanel(new FlowLayout());
	    buttonsPane.add(okButton);
	    buttonsPane.add(cancelButton);
	    
	    JPanel centerPane = new JPanel(new FlowLayout());
	    JLabel label = new JLabel();
	    // Loads Question.gif as a resource from this class's own package on the classpath.
	    label.setIcon(new ImageIcon(RemoveDialog.class.getResource("Question.gif"))); //NOI18N
	    label.setForeground(java.awt.Color.black);
	    // The name is inserted as given; for example, the name guest produces "Delete account
	    // 'guest' permanently?".
	    label.setText("Delete account '" + name + "' permanently?");  //NOI18N
	    centerPane.add(label);
	    
	    JPanel dialogPane = new JPanel(new BorderLayout());
	    dialogPane.add(centerPane, BorderLayout.CENTER);
	    dialogPane.add(buttonsPane, BorderLayout.SOUTH);
	    
	    getContentPane().add(dialogPane);
    }
    
    public void actionPerformed(ActionEvent e) {
	    if (e.getActionCommand().equals(OK_ACTION_COMMAND)) {
	    	confirmed = true;
	        setVisible(false);
	    } else if (e.getActionCommand().equals(CANCEL_ACTION_COMMAND)) {
	    	setVisible(false);
	    }
    }
    
    public boolean isConfirmed() {
	    return confirmed;
    }
    
    /**
     * Enter confirms exactly as the OK button does.
     */
    protected void performEnterAction(KeyEvent e) {
	    confirmed = true;
	    setVisible(false);
    }
    
    protected void performEscapeAction(KeyEvent e) {
	    setVisible(false);
    }
}
