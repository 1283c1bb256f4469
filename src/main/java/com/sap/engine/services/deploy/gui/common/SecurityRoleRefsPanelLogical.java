/*
 * Edits a list of security role references in a Swing panel. Each reference is wrapped in a
 * ListValues and kept in the inherited list model, and the name field, description panel and
 * editable link combo box edit the entry that is selected or typed. setSecurityRoleRefs and
 * setSecurityRoles load the data, and the button and list listeners change the model and set the
 * changed flag. commitChange copies the model back into the references array that
 * getSecurityRoleRefs returns. Typing a name selects the matching entry and sets the buttons,
 * while picking another entry with the mouse first asks whether to add or modify what was typed.
 * Because clear also resets the role array, setSecurityRoles must be called after
 * setSecurityRoleRefs for typed link names to match the loaded roles.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class SecurityRoleRefsPanelLogical extends SecurityRoleRefsPanel{
			
	/**
	 * Roles offered as link targets; findRole searches this array and builds a new SecurityRoles
	 * when a name is not in it.
	 */
	private SecurityRoles[] securityRoles = null;
	/**
	 * References as last loaded or committed; only commitChange brings this array in line with the
	 * list model.
	 */
	private SecurityRoleReference[] references = null;
	private Vector refRoleNames = null;
	/**
	 * Set by add, modify and remove, and cleared only by reset.
	 */
	private boolean changed = false;
	/**
	 * Never reassigned in this class, so isCorrect reports 0.
	 */
	private int correct = 0;
	private ApplicationInformationProvider appProvider;
	
	public SecurityRoleRefsPanelLogical(Frame mainFrame, int madeFrom){ 
		this.mainFrame = mainFrame;
		init(madeFrom);
	}

	public void setSecurityRoleRefs(SecurityRoleReference[] references){
		// clear empties the model and every array first, so loading replaces the list instead of
		// appending to it.
		clear();
		if (references != null){
			int length = references.length;
			SecurityRoleReference tempRef = null;
			ListValues tempValue = null;
			// The array keeps the input length, so a null input slot stays null here while only
			// non-null entries reach the model; input [r1, null, r2] gives three array slots but
			// two list items.
			this.references = new SecurityRoleReference[length];
			refRoleNames = new Vector(length);
			for (int i = 0; i < length; i++){
				tempRef = references[i];
				if (tempRef != null){
					this.references[i] = tempRef;
					refRoleNames.add(tempRef.getRoleName());
					tempValue = new ListValues(tempRef, 2);
					model.addElement(tempValue);
				} // end of if (tempRef != null)
			} // end of for (int i = 0; i < length; i++)
		}else{
			// Null input gives empty collections rather than null.
			this.references = new SecurityRoleReference[0];
			refRoleNames = new Vector();
		}
	}
	
	public SecurityRoleReference[] getSecurityRoleRefs(){
		// Callers get null both for an empty list and for no list, never an empty array.
		return (references == null || references.length == 0)? null: references;
	}

	public void setSecurityRoles(SecurityRoles[] roles){
		if (roles == null){
			roles = new SecurityRoles[0];
		}
		securityRoles = roles;
		// Rebuilds the combo box from scratch: an empty first item stands for no link, then
		// initComboBox runs, then one item is added per role name.
		linkComboBox.removeAllItems();
		linkComboBox.addItem(""); //$NON-NLS-1$
		initComboBox();
		int size = roles.length;
		for (int i = 0; i < size; i++){
			linkComboBox.addItem(roles[i].getRoleName());
		} // end of for (int i = 0; i < size; i++)
	}

	
	public SecurityRoles[] getSecurityRoles(){
		return securityRoles;
	}
	
	public boolean isChanged(){
		return changed;
	}

	public void clear(){
		clearFields();
		model.removeAllElements();	
		// This is particular information for this type of panel 
		securityRoles = new SecurityRoles[0];
		refRoleNames = new Vector();
		references = new SecurityRoleReference[0];
	}
	
	public int isCorrect(){
		return correct;
	}

	public void commitChange(){
		// Rebuilds the names and references from the model in list order, so adds, removals and
		// edits made in the panel reach the array only here.
		Enumeration enumeration = model.elements();
		Vector secRoles = new Vector();
		refRoleNames = new Vector();
		ListValues elem = null;
		while (enumeration.hasMoreElements()){
			elem = (ListValues)enumeration.nextElement();
			refRoleNames.add(elem.getName());
			secRoles.add(elem.getSecurityRoleRef());
		} // end of while (enumeration.hasMoreElements())
		if (secRoles.size() != 0){
	        references = new SecurityRoleReference[secRoles.size()];
			secRoles.copyInto(references);
    	}else{
			// An empty model stores null, which getSecurityRoleRefs also reports as null.
			references = null;
		} // end of if (secRoles.size() != 0)
	}
	
	public void setLoader(ClassLoader loader){
				
	}

// ////////////////////////// Listeners  ///////////////////////////////////////////////////////////////////
	
	public void actionPerformed(ActionEvent e){
		// The name and description are trimmed before use, and each button's action command
		// selects one branch.
		String cmd = e.getActionCommand();
		String name = nameTextField.getText().trim();
		String description = descPanel.getText().trim();
		if (cmd.equals(ADD_CMD)) {
			addAction(name, description);
		}else if (cmd.equals(REMOVE_CMD)){
			removeAction(referencesList.getSelectedValue());
		}else if (cmd.equals(MODIFY_CMD)){
            // Modify looks up the entry by the typed name, not by the list selection.
            modifyAction(findReference(name), description);            	
		}else if (cmd.equals(CLEAR_CMD)){
			clearAction();
		} // end of if (cmd.equals(ADD_CMD))
	}

	private void clearAction(){
		// Clearing the selection fires valueChanged before clearFields runs.
		if (!referencesList.isSelectionEmpty()){
			referencesList.clearSelection();
		}// end of if (!referencesList.isSelectionEmpty())
		clearFields();
	}
	
	private void addAction(String name, String description){
		// The link comes from the combo editor text; manageEnableing enables Add only when
		// findReference finds no entry with this name.
		SecurityRoleReference role =  new SecurityRoleReference(name, description, findLink());
		model.addElement(new ListValues(role, 2));
		changed = true;
		clearFields();
		
	}
	
	private void modifyAction(ListValues value , String description){
		// Updates the reference held by the list value in place; no new list element is created.
		SecurityRoleReference ref = value.getSecurityRoleRef();
		SecurityRoles role  = ref.getRoleLink();
		SecurityRoles newLink = findLink();
		ref.setRoleLink(newLink);
		ref.setDescription(description);
		changed = true;
		// clearAction drops the selection and resets the fields after the edit.
		clearAction();
	}
	
	private void removeAction(Object value){
		// The fields are reset before the element leaves the model.
		clearFields();
		model.removeElement(value);
		changed = true;
	}
	
	public void insertUpdate(DocumentEvent e){
		// setText is raised around programmatic writes to the name field, so only typing reaches
		// manageEnableing.
		if (!setText){
			manageEnableing();
		}
	}
	
	public void removeUpdate(DocumentEvent e){
		if (!setText){
			manageEnableing();
		}
	}

	public void changedUpdate(DocumentEvent e){
		if (!setText){
			manageEnableing();
		}
	}
	
	private void manageEnableing(){
		String name = nameTextField.getText().trim();
		// selectWithMouse stays false while this method changes the selection, so valueChanged
		// skips the unsaved-edit prompt and show leaves the typed name alone; it is set back to
		// true at the end.
		selectWithMouse = false;
		if (!referencesList.isSelectionEmpty()){
			referencesList.clearSelection();
		}// end of if (!referencesList.isSelectionEmpty())
		// An empty name resets the fields; a known name selects its entry for modify or remove; a
		// new name enables only Add.
		if (name.equals("")){ //$NON-NLS-1$
			clearFields();
		}else{
			ListValues ref = findReference(name);
			if (ref == null){
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				removeButton.setEnabled(false);
			}else{
				// Selecting the match fires valueChanged, which fills the link and description
				// from the stored reference.
				referencesList.setSelectedValue(ref, true);
				// Remove and the link combo follow the inherited enabledAddButton and
				// enabledComboBox flags rather than always being enabled.
				removeButton.setEnabled(enabledAddButton);
				modifyButton.setEnabled(true);
				addButton.setEnabled(false);
				linkComboBox.setEnabled(enabledComboBox);
			} // end of if (ref == null)
			clearButton.setEnabled(true);
			descPanel.setEnabled(true);
		} //  end of if (name.equals(""))
		selectWithMouse = true;		
	}
	
	public void valueChanged(ListSelectionEvent e){
		ListValues temp = null;
		String name = null;		
		// Only a selection change made by the user checks the fields for unsaved edits, and it
		// does so before the new selection is shown.
		if (selectWithMouse){
			checPanel();
		} // end of if (selectWithMouse)
		if (!referencesList.isSelectionEmpty()){
        	clearButton.setEnabled(true);
        	modifyButton.setEnabled(true);
        	removeButton.setEnabled(enabledAddButton);
        	addButton.setEnabled(false);
        	show((ListValues)referencesList.getSelectedValue());
        	descPanel.setEnabled(true);
		}else{
        	clearFields();
	    } // end of if (!referencesList.isSelectionEmpty())	
	}
	
	private void show(ListValues listValue){
		// The name is copied only for user selections, with setText raised so the document
		// listeners ignore the write.
		if (selectWithMouse){
			setText = true;
			nameTextField.setText(listValue.getName());
			setText = false;
		}
		SecurityRoles link = listValue.getSecurityRoleRef().getRoleLink();
		// A missing link, or a link without a name, selects the empty combo item.
		if (link != null){
		    linkComboBox.setSelectedItem((link.getName() == null)? "": link.getName()); //$NON-NLS-1$
		}else{
			linkComboBox.setSelectedItem(""); //$NON-NLS-1$
		}
		String description = listValue.getSecurityRoleRef().getDescription();
		if ( description == null){
			descPanel.setText(""); //$NON-NLS-1$
		}else{
			descPanel.setText(description.trim());
		}
	}
	
	private void checPanel(){
		// Compares the trimmed description and the combo editor text with the stored reference; a
		// stored description "Admin " against a typed "Admin" counts as unchanged. Any difference,
		// or a name not yet in the list, opens a yes/no dialog, and No resets the fields.
		String name = nameTextField.getText().trim();
		if (!name.equals("")){ //$NON-NLS-1$
			String description = descPanel.getText().trim();
			// The editor text is read rather than the selected item, so a link name typed into the
			// combo is compared too.
			String linkName = ((javax.swing.JTextField)linkComboBox.getEditor().getEditorComponent()).getText();
			ListValues value = findReference(name);
			int answer = JOptionPane.NO_OPTION;
			if (value != null){
				SecurityRoleReference ref = value.getSecurityRoleRef();
				if (ref != null){
					if (!description.equals((ref.getDescription() == null)? "": ref.getDescription().trim()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							|| !linkName.equals((ref.getRoleLink() == null)? "": 
								(ref.getRoleLink().getRoleName() == null)? "": ref.getRoleLink().getRoleName())){ //$NON-NLS-1$
						answer = JOptionPane.showConfirmDialog(mainFrame, 
								"The security role reference <" + name + ">" + " has changed.\n Would you like to modify it?",           //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							modifyAction(value, description);            	
						}else{
							clearFields();
						}	// end of if (answer == JOptionPane.YES_OPTION)
					} // end of if (description or link changed)
				} 
			}else{
						answer = JOptionPane.showConfirmDialog(mainFrame, 
		                "There is new role reference <" + name + ">" + " described.\n Would you like to add it?",            //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							addAction(name, description);            	
						}else{
							clearFields();
						} // end of if (answer == JOptionPane.YES_OPTION)
					}	// end of if (value != null)
			
		}	// end of if (!name.equals(""))
	}
		

	/**
	 * Linear search on the trimmed list names that returns the first match or null; callers pass a
	 * name that is already trimmed.
	 */
	private ListValues findReference(String name){
		int size = model.size();
		for (int i = 0; i < size; i++){
			if (name.equals(((ListValues)model.get(i)).getName().trim())){
				return (ListValues)model.get(i);
			}
		} // and of for (int i = 0; i < size; i++)
		return null;
	}
	
	private SecurityRoles findRole(String name){
		int size = securityRoles.length;
		for (int i = 0; i < size; i++){
			if (name.equals(securityRoles[i].getRoleName()) ){
				return securityRoles[i];
			}
		} // and of for (int i = 0; i < size; i++)
		// An unknown name still yields a link: a new SecurityRoles built from that name.
		return new SecurityRoles(name);
	}
	
	private SecurityRoles findLink(){
		String linkName = ((javax.swing.JTextField)linkComboBox.getEditor().getEditorComponent()).getText();
		SecurityRoles link = null;
        // Empty editor text means no link, so the reference is stored with a null link.
        if (!linkName.equals("")){ //$NON-NLS-1$
    	    link = findRole(linkName);
		}
		return link;
	}


	// ////////////////////////////////// Additional ones ///////////////////////////////
	
	public void reset(){
		// Only the changed flag is reset; the model and arrays are kept.
		changed = false;
	}
		
	public void proccessErrors(ErrorReportObject errObj){
		
	}
	
	public ErrorReportObject getErrorObject(){
		// Returns a new empty report object on each call; proccessErrors ignores its argument.
		return new ErrorReportObject();
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	public void setApplicationInformationProvider(
			ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;		
	}
	


}
