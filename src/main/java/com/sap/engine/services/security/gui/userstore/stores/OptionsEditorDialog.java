/*
 * Dialog for choosing the class name of a custom editor for login module options. The text field
 * is editable only while the check box is ticked, and unticking clears it. OK and Cancel both hide
 * the dialog and record the choice in isOK; Cancel also clears the field. After the dialog closes,
 * callers check isOK() and read getEditorClassName(), which is empty after Cancel.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionsEditorDialog extends CEscapeDialog implements ActionListener {

	private static final String CHECK_CMD = "CHECK_CMD";
	private static final String OK_CMD = "OK_CMD";
	private static final String CANCEL_CMD = "CANCEL_CMD";

	private JPanel dialogPane = new JPanel(new BorderLayout());
	private JPanel centerPane = new JPanel(new GridBagLayout());
	private JPanel southPane = new JPanel(new FlowLayout());

	private JCheckBox checkBox = null;
	private JLabel label = null;
	private JTextField textField = null;

	private JButton okButt, cancelButt;
	
	private boolean isOK = false;	

	public OptionsEditorDialog( UserStoresPanel control, String title, boolean modal ) {
		// The owner frame is taken from the panel's control, so control and its getControl()
		// result must be non-null.
		super( control.getControl().getFrame(), title, modal );

		try {
			checkBox = new JCheckBox("Use a specific editor for the login module options.", false);
			checkBox.setActionCommand(CHECK_CMD);
			checkBox.addActionListener(this);
			
			label = new JLabel("Editor class name: ");
			
			textField = new JTextField();
			// The width of 400 sets the field's preferred width, and the BOTH fill below lets the
			// layout stretch it to its cell.
			textField.setPreferredSize( new Dimension(400, 10) );
			// Starts read-only to match the unticked check box.
			textField.setEditable(false);
			

			centerPane.add(checkBox, 
							new GridBagConstraints(0, 0, 3, 1, 0, 0,
										   GridBagConstraints.WEST,
										   GridBagConstraints.NONE,
										   new Insets(5, 5, 5, 5), 0, 0));
			
			centerPane.add(label, 
									new GridBagConstraints(0, 1, 1, 1, 0, 0,
												   GridBagConstraints.WEST,
												   GridBagConstraints.NONE,
												   new Insets(5, 5, 5, 5), 0, 0));
        
			centerPane.add(textField, 
									new GridBagConstraints(1, 1, 2, 1, 0, 0,
												   GridBagConstraints.WEST,
												   GridBagConstraints.BOTH,
												   new Insets(5, 5, 5, 5), 0, 0));

			okButt = new JButton("   OK  ");
			cancelButt = new JButton("Cancel");

			okButt.setActionCommand(OK_CMD);
			okButt.addActionListener(this);
			cancelButt.setActionCommand(CANCEL_CMD);
			cancelButt.addActionListener(this);

			southPane.add(okButt);
			southPane.add(cancelButt);

			dialogPane.add(centerPane, "Center");
			dialogPane.add(southPane, "South");

			getContentPane().add(dialogPane);
			
			pack();
		}
		catch (Exception ex) {
			ExceptionHandler.error("Unable to visualize options editor!", ex);
		} 
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals(CHECK_CMD))
			checkAction();
		else if (e.getActionCommand().equals(CANCEL_CMD))
			cancelAction();
		else if(e.getActionCommand().equals(OK_CMD))
			okAction();
	}
	
	public boolean isOK()
	{
		return isOK;
	}
	
	public String getEditorClassName()
	{
		return textField.getText();
	}
	
	/**
	 * Sets the text without ticking the check box, so a preset name stays read-only until the user
	 * ticks the box; unticking it then erases the name.
	 */
	public void setEditorClassName(String editor)
	{
		textField.setText(editor);
	}
	
	private void checkAction() {
		
		// Ticking enables typing; unticking clears the field first, so a name typed and then
		// unticked is discarded.
		if (checkBox.isSelected()){
			textField.setEditable(true);
			this.repaint();
		}
		else{
			textField.setText("");
			textField.setEditable(false);
			this.repaint();
		}
	}
	
	/**
	 * Clearing the text means getEditorClassName returns an empty string after Cancel.
	 */
	private void cancelAction()
	{
		isOK = false;
		textField.setText("");
		
		setVisible(false);
	}
	
	private void okAction()
	{
		isOK = true;
		setVisible(false);
	}
}
