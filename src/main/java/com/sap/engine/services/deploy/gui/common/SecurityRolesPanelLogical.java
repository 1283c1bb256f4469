/*
 * Edits a list of security roles in the panel laid out by SecurityRolesPanel. Each role is wrapped
 * in a ListValues in the shared model; the name field selects or introduces a role and the
 * description panel edits its text. setSecurityRoles loads the list, and the Add, Modify, Remove
 * and Clear actions and the unsaved-edit prompt change the model and set the changed flag.
 * commitChange copies the model back into the array and name vector that the getters return.
 * selectWithMouse is true only while manageEnableing changes the selection, which keeps the
 * document and selection listeners from acting on those changes.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class SecurityRolesPanelLogical extends SecurityRolesPanel{
	
    /**
     * Roles as last loaded or committed; after commitChange on an empty model this is null rather
     * than an empty array.
     */
    private SecurityRoles[] securityRoles = null;
	/**
	 * Names matching securityRoles, rebuilt together with it.
	 */
	private Vector roleNames = null;
	private boolean changed = false;
	/**
	 * Read only by init, so setAppClient must be called before init to have any effect.
	 */
	private boolean appClient = false;
	private ApplicationInformationProvider appProvider;
	
	public SecurityRolesPanelLogical(){
	}
	
	public SecurityRolesPanelLogical(Frame mainFrame){ 
		this.mainFrame = mainFrame;
	}

	public SecurityRolesPanelLogical(Frame mainFrame, int madeFrom){ 
		this.mainFrame = mainFrame;
		// madeFrom 5 makes the panel read-only; the name field is disabled directly because
		// clearFields already ran in the superclass constructor while enabledType was still true.
		if (madeFrom == 5){
			enabledType = false;
			nameTextField.setEnabled(false);
			roleList.setEnabled(false);
			listScrollPane.setEnabled(false);
			descPanel.descriptionTextArea.setEnabled(false);
		}
	}

	public void setSecurityRoles(SecurityRoles[] roles){
		// clear empties the model first, so loading replaces the list.
		clear();	
		if (roles != null){
			int length = roles.length;
			SecurityRoles tempRole = null;
			ListValues tempValue = null;
			// The array keeps the input length with null slots where the input had null, while
			// only non-null roles reach the model and the name vector.
			securityRoles = new SecurityRoles[length];
			roleNames = new Vector(length);
			for (int i = 0; i < length; i++){
				tempRole = roles[i];
				if (tempRole != null){
					securityRoles[i] = tempRole;
					roleNames.add(tempRole.getName());
					tempValue = new ListValues(tempRole, 0);
					model.addElement(tempValue);
				} // end of if (tempRole != null)
			} // end of for (int i = 0; i < length; i++)
		}else{
			securityRoles = new SecurityRoles[0];
			roleNames = new Vector();
		}
	}
	
	public SecurityRoles[] getSecurityRoles(){
	    return securityRoles;
	}

	/**
	 * Returns the vector object itself; clear, setSecurityRoles and commitChange replace the
	 * field, so a vector returned earlier does not follow later loads.
	 */
	public Vector getSecurityRolesNames(){
		return roleNames;
	}
	
	public void setAppClient(boolean appClient){
		this.appClient = appClient;
	}
		
	public void reset(){
		changed = false;
	}
	
	public boolean isChanged(){
		return changed;
	}
		
	public void init(int madeFromConstant){
		// The lowered flag only takes effect at the next clearFields or button update.
		if (madeFromConstant == 3 && appClient){
			enabledType = false;
		} // end of if (madeFromConstant == 3 && appClient)
	}
	
	public void clear(){
		clearFields();
		model.removeAllElements();	
		securityRoles = new SecurityRoles[0];
		roleNames = new Vector();
	}
	
	public int isCorrect(){
		// Always 0.
		return 0;
	}

	/**
	 * Rebuilds the names and roles from the model in list order; edits made in the panel stay in
	 * the model until this runs.
	 */
	public void commitChange(){
		Enumeration enumeration = model.elements();
		Vector secRoles = new Vector();
		roleNames = new Vector();
		ListValues elem = null;
		while (enumeration.hasMoreElements()){
			elem = (ListValues)enumeration.nextElement();
			roleNames.add(elem.getName());
			secRoles.add(elem.getSecurityRole());
		} // end of while (enumeration.hasMoreElements())
		if (secRoles.size() != 0){
	        securityRoles = new SecurityRoles[secRoles.size()];
			secRoles.copyInto(securityRoles);
    	}else{
			securityRoles = null;
		} // end of if (secRoles.size() != 0)
	}

	public void setLoader(ClassLoader loader){
				
	}

// ////////////////////////// Listeners  ///////////////////////////////////////////////////////////////////
	
	public void valueChanged(ListSelectionEvent e){
		ListValues temp = null;
		String name = null;		
		// A selection made by the user first checks the name and description fields for unsaved
		// edits; selections made by manageEnableing skip this.
		if (!selectWithMouse){
			checPanel();
		} // end of if (!selectWithMouse)
		if (!roleList.isSelectionEmpty()){
        	clearButton.setEnabled(true);
        	modifyButton.setEnabled(true);
        	removeButton.setEnabled(enabledType);
        	addButton.setEnabled(false);
        	show((ListValues)roleList.getSelectedValue());
        	descPanel.setEnabled(true);
		}else{
        	clearFields();
	    } // end of if (!roleList.isSelectionEmpty())	
	}
	
	private void show(ListValues listValue){
		// The name is written only for user selections, so a typed name is not replaced when
		// manageEnableing selects its match.
		if (!selectWithMouse){
			setText = true;
			nameTextField.setText(listValue.getName());
			setText = false;
		}
		String description = listValue.getSecurityRole().getDescription();
		if ( description == null){
			descPanel.setText(""); //$NON-NLS-1$
		}else{
			descPanel.setText(description.trim());
		}
	}

	private void checPanel(){
		// Only the trimmed description is compared with the stored one: a differing description
		// asks to modify, a name not in the list asks to add, and No resets the fields.
		String name = nameTextField.getText().trim();
		if (!name.equals("")){ //$NON-NLS-1$
			String description = descPanel.getText().trim();
			ListValues role = findRole(name);
			int answer = JOptionPane.NO_OPTION;
			if (role != null){
					if (!description.equals((role.getSecurityRole().getDescription() == null)? "": role.getSecurityRole().getDescription().trim())){ //$NON-NLS-1$
						answer = JOptionPane.showConfirmDialog(mainFrame, 
								"The security role <" + name + ">" + " has changed description.\n Would you like to modify it?",           //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							modifyRole(role, description);            	
						}else{
							clearFields();
						}	// end of if (answer == JOptionPane.YES_OPTION)
					} // end of if (description changed)
			}else{
						answer = JOptionPane.showConfirmDialog(mainFrame, 
		                "There is new role <" + name + ">" + " described.\n Would you like to add it?",            //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							addRoleToList(name, description);            	
						}else{
							clearFields();
						} // end of if (answer == JOptionPane.YES_OPTION)
					}	// end of if (role != null)
			
		}	// end of if (!name.equals(""))
	}

// //////////////////////////////////////Listeners ///////////////////////////////////////////////////////////////////////////////
	
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		String name = nameTextField.getText().trim();
		String description = descPanel.getText().trim();
		if (cmd.equals(ADD_CMD)) {
			addRoleToList(name, description);
		}else if (cmd.equals(REMOVE_CMD)){
			removeRole(roleList.getSelectedValue());
		}else if (cmd.equals(MODIFY_CMD)){
            // Modify finds the role by the typed name, not by the list selection.
            modifyRole(findRole(name), description);            	
		}else if (cmd.equals(CLEAR_CMD)){
			clearAction();
		} // end of if (cmd.equals(ADD_CMD))
	}
	
	private void clearAction(){
		if (!roleList.isSelectionEmpty()){
			roleList.clearSelection();
		}// end of if (!roleList.isSelectionEmpty())
		clearFields();
	}
	
	private void addRoleToList(String name, String description){
		// manageEnableing enables Add only when findRole finds no role with this name.
		SecurityRoles role =  new SecurityRoles(name, description);
		model.addElement(new ListValues(role, 0));
		changed = true;
		// Unlike removeRole, adding ends with clearAction, which drops the selection as well.
		clearAction();
	}
	
	private void modifyRole(ListValues role , String description){
		// Changes the description on the wrapped role in place; the list element itself stays.
		role.getSecurityRole().setRoleDescription(description);
		changed = true;
		clearAction();
	}
	
	private void removeRole(Object role){
		// The fields are reset before the element leaves the model.
		clearFields();
		model.removeElement(role);
		changed = true;
	}
	
	public void insertUpdate(DocumentEvent e){
		// Edits made while manageEnableing runs are ignored; the superclass's setText guard is not
		// checked here.
		if (!selectWithMouse){
			manageEnableing();
		}
	}
	
	public void removeUpdate(DocumentEvent e){
		if (!selectWithMouse){
			manageEnableing();
		}
	}

	public void changedUpdate(DocumentEvent e){
		if (!selectWithMouse){
			manageEnableing();
		}
	}
	
	private void manageEnableing(){
		// Raised for the whole method, so the selection changes below neither trigger checPanel
		// nor overwrite the typed name, and document events are ignored until it is lowered again.
		selectWithMouse = true;
		String name = nameTextField.getText().trim();
		if (!roleList.isSelectionEmpty()){
			roleList.clearSelection();
		}// end of if (!roleList.isSelectionEmpty())
		// An empty name resets the fields; a known name selects that role and enables Modify and,
		// depending on enabledType, Remove; an unknown name enables only Add.
		if (name.equals("")){ //$NON-NLS-1$
			clearFields();
		}else{
			ListValues role = findRole(name);
			if (role == null){
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				removeButton.setEnabled(false);
			}else{
				roleList.setSelectedValue(role, true);
				removeButton.setEnabled(enabledType);
				modifyButton.setEnabled(true);
				addButton.setEnabled(false);
			} // end of if (role == null)
			clearButton.setEnabled(true);
			descPanel.setEnabled(true);
		} //  end of if (name.equals(""))
		selectWithMouse = false;		
	}

	/**
	 * Linear search on the trimmed list names that returns the first match or null.
	 */
	private ListValues findRole(String name){
		int size = model.size();
		for (int i = 0; i < size; i++){
			if (name.equals(((ListValues)model.get(i)).getName().trim())){
				return (ListValues)model.get(i);
			}
		} // end of for (int i = 0; i < size; i++)
		return null;
	}

	// ////////////////////////////////// Additional functionality //////////////////////////////////////////
		
	public void proccessErrors(ErrorReportObject errObj){
		
	}
	
	/**
	 * Returns a new empty report object on each call; proccessErrors does nothing.
	 */
	public ErrorReportObject getErrorObject(){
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
