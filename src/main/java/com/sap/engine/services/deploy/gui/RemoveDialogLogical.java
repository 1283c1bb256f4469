/*
 * Remove dialog for one application, using the text field and the component and server lists
 * inherited from RemoveDialog. showApplDialog fills both lists and the name, then shows the
 * dialog; OK or Cancel set isOk and hide it, and the caller reads isOK(), getApplication() and the
 * list data.
 */
package com.sap.engine.services.deploy.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RemoveDialogLogical extends RemoveDialog {

	JComboBox box = new JComboBox();
	JTextField field = new JTextField();
	JTextField field1 = new JTextField();
	
	
	Frame mainFrame = null;
	/**
	 * Reset to false on each showApplDialog, so only OK makes isOK() report true; closing the
	 * window counts as a cancel.
	 */
	boolean isOk = true;
	boolean is_Appl = true;
	Vector componentsVector = null;
	Vector servVector = null;

	public RemoveDialogLogical(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		mainFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		if (cmd.equals("OK")) {
			okButtonAction();
		} else if (cmd.equals("CANCEL")) {
			cancelBtnAction();
		}
	}

	private void okButtonAction() {
		isOk = true;
		setVisible(false);
	}

	private void cancelBtnAction() {
		isOk = false;
		setVisible(false);
	}

	/**
	 * Only the searched name is trimmed before each equals check; a null name or a null or empty
	 * vector gives false.
	 */
	public boolean isExist(Vector fileNames, String name) {
		if (name == null) {
			return false;
		}

		if (fileNames == null || fileNames.size() == 0) {
			return false;
		} else {
			for (int i = 0; i < fileNames.size(); i++) {
				if (fileNames.elementAt(i).equals(name.trim()) ){
					return true;
				}
			}
			return false;
		}
	}

	public boolean isOK() {
		return isOk;
	}

	public String getApplication() {
		return applTextField.getText();
	}

	/**
	 * Reuses the existing vector by clearing it, so a null array leaves an empty list on screen.
	 */
	public void initCompList(String[] names) {
		if (componentsVector == null) {
			componentsVector = new Vector();
		} else {
			componentsVector.removeAllElements();
		}
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				componentsVector.add(names[i]);
			}
		}
		compList.setListData(componentsVector);
	}

	public void initServList(String[] names) {
		if (servVector == null) {
			servVector = new Vector();
		} else {
			servVector.removeAllElements();
		}
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				servVector.add(names[i]);
			}
		}		
		
		servList.setListData(servVector);
	}

	/**
	 * Returns null rather than an empty array when no components were given.
	 */
	public String[] getListCompData() {
		if (componentsVector == null || componentsVector.size() == 0) {
			return null;
		}
		// Copies the vector into a new array, so changes to the result do not reach the list
		// model.
		String [] res = new String[componentsVector.size()];
		componentsVector.copyInto(res);
		return res;
	}

	public String[] getListServData() {
		if (servVector == null || servVector.size() == 0) {
			return null;
		}
		String [] res = new String[servVector.size()];
		servVector.copyInto(res);
		return res;
	}	
	
	/**
	 * Lists and name are set before the dialog is shown; with a modal dialog the call then blocks
	 * until OK or Cancel hides it.
	 */
	public void showApplDialog(String applicationName, String[] containers, String[] allServers) {

		initServList(allServers);

		initCompList(containers);

		applTextField.setText(applicationName);

		setSize(550,450);
		setLocationRelativeTo(mainFrame);
		isOk = false;
		setVisible(true);
	}

	protected void performEnterAction(KeyEvent e) {
		okButtonAction();
	}

	protected void performEscapeAction(KeyEvent e) {
		cancelBtnAction();
	}
	
	/**
	 * Changes the frame the dialog is centred on the next time showApplDialog runs.
	 */
	public void setFrame(Frame frame) {
		mainFrame = frame;
	}

}
