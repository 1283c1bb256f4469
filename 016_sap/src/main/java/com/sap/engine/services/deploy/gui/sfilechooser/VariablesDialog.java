/*
 * Presents a modal editor for classpath variables, each a name mapped to a directory path, using a
 * PropertyEditor. setVariables strips the Path_Variable: prefix from keys before showing them, and
 * getVariables adds it back to whatever the editor holds, so callers always see prefixed keys.
 * isOKAction is cleared by setVariables and set only by OK or Enter, which lets the caller decide
 * whether to keep the edited result.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.gui.sfilechooser.variables.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VariablesDialog extends CEscapeDialog implements ActionListener {
	private Properties variables = new Properties();
	private PropertyEditor editor;
	private boolean isOKAction = false;

	public VariablesDialog(Dialog dialog) {
		super(dialog, "Classpath Variables", true);
		init();
	}
	
	private void init() {
        getContentPane().setLayout(new BorderLayout());
		editor = new PropertyEditor("Variable Name", "Variable Path");
		editor.setParentComponent(this);
		getContentPane().add(editor, BorderLayout.CENTER);
		// Starts the editor on an empty set; setVariables replaces it before each display.
		editor.initProperties(variables);
		JPanel     buttonPanel = new JPanel();
		JButton ok = new JButton("Ok");
		JButton cancel = new JButton("Cancel");
		ok.setActionCommand("OK_ACTION");
		ok.addActionListener(this);
		cancel.setActionCommand("CANCEL");
		cancel.addActionListener(this);
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(ok, null);
		buttonPanel.add(cancel, null);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public Properties getVariables() {
		return putVariablePathPrefix(editor.getProps());
	}
	
	public void setVariables(Properties variables) {
		// Cleared here so that an OK from an earlier display does not carry over.
		isOKAction = false;
		this.variables = removeVariablePathPrefix(variables);
		editor.initProperties(this.variables);
		// pack resizes the dialog to fit the newly loaded rows.
		pack();
	}

	protected void performEnterAction(KeyEvent e) {
	    super.performEnterAction(e);
		isOKAction = true;
		setVisible(false);
	}
	
	public boolean isOKAction() {
		return isOKAction;
	}

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK_ACTION")) {
        	isOKAction = true;
        	setVisible(false);
        } else if(e.getActionCommand().equals("CANCEL")) {
        	// Cancel only hides the dialog; isOKAction stays false, as setVariables left it.
        	setVisible(false);
        }
    }
    
    /**
     * Example: Path_Variable:LIB becomes LIB, while a key without the prefix is kept as is. If
     * both LIB and Path_Variable:LIB exist, they merge into one key, and whichever is written last
     * in enumeration order wins.
     */
    public static Properties removeVariablePathPrefix(Properties prop) {
    	Properties result = new Properties();
    	String key;
    	String newKey;
    	for (Enumeration enumeration = prop.keys(); enumeration.hasMoreElements();) {
			key = (String) enumeration.nextElement();
			if (key.startsWith("Path_Variable:")) {
				newKey = key.substring("Path_Variable:".length());
			} else {
				newKey = key;
			}
			result.setProperty(newKey, prop.getProperty(key));
		}
    	return result;
    }
    /**
     * Example: LIB becomes Path_Variable:LIB and already prefixed keys are left alone, so applying
     * this twice gives the same result.
     */
    public static Properties putVariablePathPrefix(Properties prop) {
    	Properties result = new Properties();
    	String key;
    	String newKey;
    	for (Enumeration enumeration = prop.keys(); enumeration.hasMoreElements();) {
			key = (String) enumeration.nextElement();
			if (!key.startsWith("Path_Variable:")) {
				newKey = new StringBuffer().append("Path_Variable:").append(key).toString();
			} else {
				newKey = key;
			}
			result.setProperty(newKey, prop.getProperty(key));
		}
    	return result;
    }
}
