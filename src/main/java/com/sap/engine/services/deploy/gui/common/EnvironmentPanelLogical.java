/*
 * Backs a Swing panel that edits a list of environment entries. A name field, a type combo box, a
 * value field and a description panel edit the entries shown in referenceList, which mirrors the
 * working vector envEntryRef row for row. setDescriptor loads an array, and the add, modify,
 * remove and clear commands and list selection then edit the vector. commitChange copies the
 * vector back into the array that getDescriptor returns, so callers must commit before reading.
 * Typing in the name field selects a matching row, the constant mode decides which fields and
 * buttons are enabled, and the setText and selectWithMouse flags stop code-driven text and
 * selection changes from re-entering those listeners.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class EnvironmentPanelLogical extends EnvironmentPanel {

	/**
	 * Array handed to and from callers; only setDescriptor, commitChange and setEnvEntryReference
	 * replace it, so edits stay in envEntryRef until committed.
	 */
	private EnvironmentEntry[] envEntryReference = null;
	/**
	 * Entry whose values are currently loaded into the fields; valueChanged compares the fields
	 * against it before switching to another row.
	 */
	private EnvironmentEntry lastEntry = null;
	/**
	 * Rebuilt by initList on every change, one element per entry of envEntryRef in the same order.
	 */
	private Vector listValues = new Vector(); // this is vector of ListValues objects
	/**
	 * List rows share this vector's indices, which addAction and valueChanged rely on when they
	 * write back by a single index i.
	 */
	private Vector envEntryRef = new Vector(); // this is vector of EnvironmentEntry objects
	/**
	 * Mode value: 1, 4, 5 and 6 allow editing the name; 2 and 3 lock name and type and keep Remove
	 * disabled; any other value leaves field enablement untouched in checkEnable.
	 */
	int constant;
	/**
	 * Cleared only while checkDisabled selects a row from typed text, so valueChanged takes its
	 * short path and initFields leaves the name field alone.
	 */
	private boolean selectWithMouse = true;
	/**
	 * Set around code-driven writes to the name field so the document listeners skip checkDisabled
	 * for them.
	 */
	private boolean setText = false;
	private ApplicationInformationProvider appProvider;

	/**
	 * Leaves mainFrame unset and constant at 0, for which checkEnable changes nothing until init
	 * sets a mode.
	 */
	public EnvironmentPanelLogical(){
	}

	public EnvironmentPanelLogical(Frame mainFrame,int constant){
		this.mainFrame = mainFrame;
		this.constant = constant;
	}

	
	/**
	 * Dispatches on the action command string; clearAll runs after every command, even an unknown
	 * one, so the form and selection are reset after each button press.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("REMOVE_CMD")){
			deleteBtnActionPerformed();
		}else if (cmd.equals("CLEAR_CMD")){
			clearBtnActionPerformed();
		}else if (cmd.equals("ADD_CMD")){
			setBtnActionPerformed();
		}else if (cmd.equals("MODIFY_CMD")){
			modifyBTNActionPerformed();
		}
		clearAll();
	}

	
	/**
	 * When selectWithMouse is false the selection came from checkDisabled, so the row is just
	 * loaded. Otherwise, if the name field still shows lastEntry's name, the field values are
	 * compared with lastEntry and the user may commit the differences before the new row is
	 * loaded.
	 */
	public void valueChanged(ListSelectionEvent e) {
		checkEnable();
		if ( (constant == 3) || (constant == 2) ){
			this.modifyButton.setEnabled(true);
			this.clearButton.setEnabled(true);
			this.removeButton.setEnabled(false);
		}else{
			this.modifyButton.setEnabled(true);
			this.clearButton.setEnabled(true);
			this.removeButton.setEnabled(true);
		}
		
		if (!selectWithMouse ){
			// selection was made from the name field
			if(referenceList.getSelectedValue() != null){
				lastEntry = ((ListValues)referenceList.getSelectedValue()).getEnvironmentEntry();
				initFields(lastEntry);
			}else{
				clearAll();
			}
			return;
		}
		
		if (!referenceList.isSelectionEmpty()){
			// Snapshot of the current fields, with blank name, value and description stored as
			// null, for comparison with lastEntry.
			EnvironmentEntry tempEntry = new EnvironmentEntry();
			// Nothing has been loaded since the last reset, so there is nothing to compare and the
			// row is loaded directly.
			if (lastEntry == null){
				lastEntry = ((ListValues)referenceList.getSelectedValue()).getEnvironmentEntry();
				initFields(lastEntry);
			}else if (lastEntry != null && lastEntry.getEntryName().equals(nameTextField.getText())) {
				// else means that you have changed the name of the lastEntry
				
				// Comparison routine
				// First set the tempEntry
				if ( (nameTextField.getText() == null) || (nameTextField.getText().trim().equals("")) ){
					tempEntry.setEntryName(null);
				}else{
					tempEntry.setEntryName(nameTextField.getText().trim());
				}
				tempEntry.setEntryType((String)typeComboBox.getSelectedItem());
				if ( (valueTextField.getText() == null) || (valueTextField.getText().trim().equals("")) ){
					tempEntry.setEntryValue(null);
				}else{
					Object value = getPropertyValue((String)typeComboBox.getSelectedItem());
					tempEntry.setEntryValue(value);
				}
				if ( (descrPanel.getText() == null) || (descrPanel.getText().trim().equals("")) ){
					tempEntry.setEntryDescription(null);
				}else{
					tempEntry.setEntryDescription(descrPanel.getText());
				}
				// End tempEntry objects
				
				// Second compare with lastEntry
				if (!lastEntry.equals(tempEntry)){
					Object[] options = {GuiSettings.getResourceString("YesOption","Yes"),GuiSettings.getResourceString("NoOption","No")};	
					int result = JOptionPane.showOptionDialog(mainFrame,GuiSettings.getResourceString("EJBeanRefChangesMsg","The EJB reference")+" "+lastEntry.getEntryName()+" "+GuiSettings.getResourceString("CommitChangesMsg","has changed. Do you want to commit these changes?"),"Warning",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null, options, options[0]);
					// Option 0 is Yes; choosing No or closing the dialog drops the edits, and the
					// newly selected row is still loaded below.
					if (result == 0) {					
						// Commiting last changes in lastEntry before setting the next one
						lastEntry.setEntryType((String)typeComboBox.getSelectedItem());
						if ( (valueTextField.getText() == null) || (valueTextField.getText().trim().equals("")) ){
							lastEntry.setEntryValue(null);
						}else{
							Object value = getPropertyValue((String)typeComboBox.getSelectedItem());
							lastEntry.setEntryValue(value);
						}
						if (descrPanel.getText() != null){
							lastEntry.setEntryDescription( (descrPanel.getText().trim().equals("")) ? null :descrPanel.getText().trim() );
						}else{
							lastEntry.setEntryDescription(null);
						}

						EnvironmentEntry temp = null;
						// Stores lastEntry in the first envEntryRef slot with the same name and
						// marks the list row at that same index with type 14, relying on initList
						// keeping both in one order.
						for (int i=0; i<envEntryRef.size(); i ++){
							temp = (EnvironmentEntry)envEntryRef.elementAt(i);
							if ( temp.getEntryName().equals(lastEntry.getEntryName()) ){
								((ListValues)referenceList.getModel().getElementAt(i)).setType(14);
								envEntryRef.setElementAt(lastEntry,i);
								break;
							}
						}
					}
				}
			}
			// Set new Entry
			lastEntry = ((ListValues)referenceList.getSelectedValue()).getEnvironmentEntry();
			// The fields are reloaded from the newly selected row whether or not edits were
			// committed.
			initFields(lastEntry);
		}else{
			clearAll();
		}
	}

	/**
	 * Add is enabled only while the trimmed name is non-blank.
	 */
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (nameTextField.getText().trim().equals("")){
			this.addButton.setEnabled(false);
		}else{
			this.addButton.setEnabled(true);
		}
		// if key is enter
		if(code == 10) {
			setBtnActionPerformed();
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Repeats the enablement check and Enter handling of keyPressed on key release.
	 */
	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		// if is empty text you can't enable addButton
		if (nameTextField.getText().trim().equals("")){
			this.addButton.setEnabled(false);
		}else{
			this.addButton.setEnabled(true);
		}
		
		// if key is enter
		if(code == 10) {
			setBtnActionPerformed();
		}
	}

	
	/**
	 * Converts the trimmed value text to an object of the type named in the combo box. Text
	 * starting with ${ is kept as a String for any type; blank text and unlisted type names give
	 * null. Unparsable text shows a warning, empties the value field and returns null, so callers
	 * store a null value. Example: java.lang.Boolean with TRUE gives Boolean true;
	 * java.lang.Integer with 12x gives the dialog and null.
	 */
	private Object getPropertyValue(String entryType) {
		Object value = null;
		String temp = valueTextField.getText().trim();
		if (entryType == null){
			//Nothing happen
			return null;
		}
		// The placeholder check comes before type parsing, so ${port} is accepted even for numeric
		// types.
		if (temp.startsWith("${")){
			value = new String(temp);
		}else if (entryType.equals("java.lang.String")){
			value = new String(temp);
		}else if (entryType.equals("java.lang.Boolean")){
			if (temp.equals("")){		
				value = null;
			}else if ( (temp.equalsIgnoreCase("true")) || (temp.equalsIgnoreCase("false"))){
				if (temp.equalsIgnoreCase("true")){
					value = new Boolean("true");
				}else if (temp.equalsIgnoreCase("false")){
					value = new Boolean("false");
				}
			}else{ // if is not true or false then show error message
				JOptionPane.showMessageDialog(mainFrame,GuiSettings.getResourceString("TrueOrFalseValueMsg","You must enter boolean values - true or false!"), "Error", JOptionPane.WARNING_MESSAGE);
				this.valueTextField.setText("");			
				return null;
			}
		}else if (entryType.equals("java.lang.Integer")){
			
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					// Integer.valueOf rejects text outside the int range, such as 2147483648, with
					// NumberFormatException.
					value = Integer.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame, GuiSettings.getResourceString("LegalIntegerValuesMsg","You must enter legal integer value between")+" "+Integer.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+" "+Integer.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Float")){
			
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					// Float.valueOf also accepts forms such as 1e3, NaN and Infinity.
					value = Float.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame,GuiSettings.getResourceString("LegalFloatValueMsg","You must enter legal float value between")+Float.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Float.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Double")){
			
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					value = Double.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame, GuiSettings.getResourceString("LegalDoubleValueMsg","You must enter legal double value between")+" "+Double.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Double.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Long")){
		
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					value = Long.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame, GuiSettings.getResourceString("LegalLongValueMsg","You must enter legal long value between")+" "+Long.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Long.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Short")){
	
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					value = Short.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame,GuiSettings.getResourceString("LegalShortValueMsg","You must enter legal short value between")+" "+Short.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Short.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Byte")){
	
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					value = Byte.valueOf(temp);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame, GuiSettings.getResourceString("LegalByteValueMsg","You must enter legal byte value between")+" "+Byte.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Byte.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}else if (entryType.equals("java.lang.Character")){
		
			if (temp.equals("")){		
				value = null;
			}else{
				try {
					// Only one-character text passes; ab has two characters and goes to the same
					// error handling as the numeric parsers.
					if (temp.toCharArray().length > 1)
						throw new NumberFormatException("You must enter legal character value!");
					value = new Character(temp.toCharArray()[0]);
				}catch (NumberFormatException  ex) {
					JOptionPane.showMessageDialog(mainFrame,GuiSettings.getResourceString("LegalCharacterValueMsg","You must enter legal character value between")+" "+Character.MIN_VALUE+" "+GuiSettings.getResourceString("AndMsg","and")+Character.MAX_VALUE+"!", "Error", JOptionPane.WARNING_MESSAGE);
					this.valueTextField.setText("");
					return null;
				}
			}
		}
		return value;
	}

	/**
	 * Removes the selected entry from envEntryRef (Vector.removeElement drops the first element
	 * equal to it) and rebuilds the rows; nothing happens without a selection.
	 */
	public void deleteBtnActionPerformed() {
		EnvironmentEntry reference = null;

		if (!referenceList.isSelectionEmpty()){
			reference = ((ListValues)referenceList.getSelectedValue()).getEnvironmentEntry();
			envEntryRef.removeElement(reference);
			initList(envEntryRef);
		}
	}

	public void clearBtnActionPerformed() {
		clearAll();
	}

	/**
	 * Modify shares the add path, which updates in place when the name already exists.
	 */
	public void modifyBTNActionPerformed() {
		setBtnActionPerformed();
	}

	/**
	 * Adds a new entry when no listed entry has the same name. Otherwise it updates the selected
	 * entry in place. An empty name field adds or updates nothing. The update branch uses the
	 * selection, or the entry with the same name when nothing is selected.
	 */
	public void setBtnActionPerformed() {
		// Filled from the form and used only when the name is new; for an existing name addAction
		// reads the fields again.
		EnvironmentEntry newEntry = new EnvironmentEntry();
		EnvironmentEntry entry = null;
		Vector currentValues = new Vector(); // this is vector of ListValues objects

		if ( (nameTextField.getText() == null) || (nameTextField.getText().trim().equals("")) ){
			return;
		}else{
			newEntry.setEntryName(nameTextField.getText().trim());
		}
		newEntry.setEntryType((String)typeComboBox.getSelectedItem());
		if ( (valueTextField.getText() == null) || (valueTextField.getText().trim().equals("")) ){
			newEntry.setEntryValue(null);			
		}else{
			Object value = getPropertyValue((String)typeComboBox.getSelectedItem());
			newEntry.setEntryValue(value);
		}
		if ( (descrPanel.getText() == null) || (descrPanel.getText().trim().equals("")) ){
			newEntry.setEntryDescription(null);
		}else{
			newEntry.setEntryDescription(descrPanel.getText().trim());
		}
		// getting the current added values in list to check if an entry added already in list
		ListModel model = referenceList.getModel();
		int size = model.getSize();
		// Copy the elements to current values vector
		for(int i=0; i<size; i++) {
			currentValues.addElement(model.getElementAt(i));
		}
		boolean toAdd = true;
		ListValues match = null;
		// Exact, case-sensitive match of the trimmed name against each row; the first match wins.
		for (int i=0; i<currentValues.size(); i++){
			if (newEntry.getEntryName().equals(((ListValues)currentValues.elementAt(i)).getEnvironmentEntry().getEntryName())){
				toAdd = false;
				match = (ListValues)currentValues.elementAt(i);
				break;
			}
		}
		if (toAdd) {
			envEntryRef.addElement(newEntry);
			initList(envEntryRef);
		}else{
			// The selected row takes precedence over the name match: with row a selected and field
			// text naming row b, addAction gets entry a, finds row b, asks for confirmation and on
			// Yes writes the fields into a and stores it at b's index.
			ListValues selected = (referenceList.getSelectedValue() != null) ? (ListValues)referenceList.getSelectedValue() : match;
			entry = selected.getEnvironmentEntry();
			addAction(entry);
			selected.setEnvironmentEntry(entry);
		}
	}

	/**
	 * Writes the form into entry. If entry already has the field's name it is updated and replaced
	 * in envEntryRef by name without asking; otherwise the row named like the field is found, the
	 * user confirms, and entry is stored at that row's index. Both paths mark the affected row
	 * with type 14 and repaint.
	 */
	private void addAction(EnvironmentEntry entry) {
		Vector currentValues = new Vector(); // this is vector of ListValues objects

		if (entry.getEntryName().equals(nameTextField.getText().trim())){
			entry.setEntryType((String)typeComboBox.getSelectedItem());
			if ( (valueTextField.getText() == null) || (valueTextField.getText().trim().equals("")) ){
				entry.setEntryValue(null);
			}else{
				Object value = getPropertyValue((String)typeComboBox.getSelectedItem());
				entry.setEntryValue(value);
			}
			if (descrPanel.getText() != null){
				entry.setEntryDescription((descrPanel.getText().trim().equals("")) ? null :descrPanel.getText().trim() );
			}else{
				entry.setEntryDescription(null);
			}

			EnvironmentEntry temp = null;
			for (int i=0; i<envEntryRef.size(); i ++){
				temp = (EnvironmentEntry)envEntryRef.elementAt(i);
				if ( temp.getEntryName().equals(entry.getEntryName()) ){
				// The same index i addresses the list model, valid because initList builds rows in
				// envEntryRef order.
				envEntryRef.setElementAt(entry,i);
				((ListValues)referenceList.getModel().getElementAt(i)).setType(14);
				repaint();
				validate();
					return;
				}
			}

			// Reached when no envEntryRef element has entry's name; then only the entry object
			// itself has changed.
			return;
		}

		// getting the current added values in list to check if an entry added already in list
		ListModel model = referenceList.getModel();
		int size = model.getSize();
		// Copy the elements to current values vector
		for(int i=0; i<size; i++) {
			currentValues.addElement(model.getElementAt(i));
		}
		EnvironmentEntry current = null;
		for (int i=0; i<currentValues.size(); i++){
			current = ((ListValues)currentValues.elementAt(i)).getEnvironmentEntry();			
			if ( current.getEntryName().equals(nameTextField.getText().trim()) ){
				Object[] options = {GuiSettings.getResourceString("YesOption","Yes"),GuiSettings.getResourceString("NoOption","No")};	
				int result = JOptionPane.showOptionDialog(mainFrame, GuiSettings.getResourceString("ReplaceEntryMessage","Do you really want to replace the EnvironmentEntry")+" "+nameTextField.getText(),"Warning", JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,	null, options,	options[0]);
				// Option 0 is Yes; any other answer leaves the entry and the vector unchanged.
				if (result==0){					
					entry.setEntryType((String)typeComboBox.getSelectedItem());					
					if ( (valueTextField.getText() == null) || (valueTextField.getText().trim().equals("")) ){
						entry.setEntryValue(null);
					}else{
						Object pvalue = getPropertyValue((String)typeComboBox.getSelectedItem());
						entry.setEntryValue(pvalue);
					}
					if (descrPanel.getText() != null){
						entry.setEntryDescription((descrPanel.getText().trim().equals("")) ? null :descrPanel.getText().trim() );
					}else{
						entry.setEntryDescription(null);
					}
					((ListValues)referenceList.getModel().getElementAt(i)).setType(14);
					repaint();
					validate();
					envEntryRef.setElementAt(entry,i);
				}
				break;
			}
		}
	}

	/**
	 * Loads an entry into the fields. The name is written only for mouse selections, wrapped in
	 * setText so checkDisabled does not react; a null value clears the value field.
	 */
	private void initFields(EnvironmentEntry entry) {
		if (selectWithMouse ){
			setText = true;
			nameTextField.setText(entry.getEntryName());
			setText = false;
		}
		typeComboBox.setSelectedItem(entry.getEntryType());
		if (entry.getEntryValue() != null){
			valueTextField.setText(entry.getEntryValue().toString());
		}else{
			valueTextField.setText(null);
		}
		descrPanel.setText(entry.getEntryDescription());
	}

	/**
	 * Publishes envEntryRef as a new array, or null when it is empty, for getDescriptor; callers
	 * see no edits until this runs.
	 */
	public void commitChange(){
		if (envEntryRef.size() > 0){
			envEntryReference = new EnvironmentEntry[envEntryRef.size()];
			envEntryRef.copyInto(envEntryReference);
		}else{
			envEntryReference = null;
		}
	}
  
	/**
	 * In modes 1, 4, 5 and 6 the name is editable and the other fields open once it is non-blank;
	 * in modes 2 and 3 name and type stay locked and value and description open only for a
	 * non-blank name.
	 */
	public void checkEnable(){
		
		if ( (constant == 1) || (constant == 4) || (constant == 5) || (constant == 6) ) {
			this.nameTextField.setEnabled(true);
			if ( (this.nameTextField.getText() != null) && (this.nameTextField.getText().trim().length() != 0) ){
				this.valueTextField.setEnabled(true);
				this.typeComboBox.setEnabled(true);
				this.descrPanel.setEnabled(true);
			}else{
				this.valueTextField.setEnabled(false);
				this.typeComboBox.setEnabled(false);
				this.descrPanel.setEnabled(false);
			}
		} else if ( (constant == 3) || (constant == 2) ){
			
			this.nameTextField.setEnabled(false);
			this.typeComboBox.setEnabled(false);
			if ( (this.nameTextField.getText() != null) && (this.nameTextField.getText().trim().length() != 0) ){
				this.valueTextField.setEnabled(true);
				this.descrPanel.setEnabled(true);
			}else{
				this.valueTextField.setEnabled(false);
				this.descrPanel.setEnabled(false);
			}
		}
	}
	
	public void init(int constant){ 
		this.constant = constant;
	}  

	/**
	 * Always reports 0.
	 */
	public int isCorrect() {
		return 0;
	}

	public EnvironmentEntry[] getDescriptor() {
		return envEntryReference;
	}
	
	/**
	 * Resets the panel state, empties the list and form, then copies each array element into
	 * envEntryRef and rebuilds the rows; a null array gives an empty list. The array is also kept
	 * as the descriptor until commitChange replaces it.
	 */
	public void setDescriptor(EnvironmentEntry[] entry){
		envEntryReference = null;
		lastEntry = null;
		envEntryRef = new Vector();
		listValues = new Vector();
		referenceList.setListData(listValues);
		clearAll();
		envEntryReference = entry;
		if (envEntryReference != null){
			for (int i=0; i<envEntryReference.length; i++) {
				envEntryRef.addElement(envEntryReference[i]);
			}
		}
		initList(envEntryRef);
	}

	/**
	 * Resets the form to blank fields, type index 0, no selection and all four buttons disabled,
	 * then reapplies the mode's field enablement. The name field is cleared only outside
	 * checkDisabled.
	 */
	private void clearAll(){
		if (selectWithMouse ){
			setText = true;
			nameTextField.setText("");
			setText = false;
		}
		typeComboBox.setSelectedIndex(0);
		valueTextField.setText("");
		descrPanel.setText("");
		referenceList.clearSelection();
		this.addButton.setEnabled(false);
		this.removeButton.setEnabled(false);
		this.clearButton.setEnabled(false);
		this.modifyButton.setEnabled(false);
		checkEnable();
	}

	/**
	 * Runs on each user edit of the name field. Empty text clears the form; otherwise the row
	 * whose name equals the untrimmed text is selected, and Add is enabled for a new name, or
	 * Modify (and Remove outside modes 2 and 3) for an existing one. Example: with rows a and b,
	 * typing b selects row b and disables Add; typing c leaves nothing selected and enables Add.
	 */
	private void checkDisabled(){

		String entryName = nameTextField.getText();
		if (entryName.equals("")){
			clear();
			checkEnable();
			return;
		}		

		if (!entryName.trim().equals("")){
			checkEnable();
		} else {
			checkEnable();
		}
		// Selection changes below are marked as coming from the name field, so valueChanged only
		// loads the row and skips the commit check.
		selectWithMouse = false;
		Vector currentValues = new Vector();
		// getting the current added values in list to check if an entry added already in list
		ListModel model = this.referenceList.getModel();
		int size = model.getSize();
		// Copy the elements to current values vector
		for(int i=0; i<size; i++) {
			currentValues.addElement(model.getElementAt(i));
		}
		boolean toAdd = true;
		// Drops any previous selection so a name with no match leaves nothing selected.
		referenceList.clearSelection();
		for (int i=0; i < currentValues.size(); i++){
			if (entryName.equals(((ListValues)currentValues.elementAt(i)).getEnvironmentEntry().getEntryName())){
				toAdd = false;
				this.referenceList.setSelectedValue(currentValues.elementAt(i),true);
				break;
			}
		}
		if (entryName.trim().length() != 0){
			if (toAdd){
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				clearButton.setEnabled(true);
				removeButton.setEnabled(false);
			} else {
				addButton.setEnabled(false);
				modifyButton.setEnabled(true);
				clearButton.setEnabled(true);
				if (!((constant == 3) || (constant == 2)))
					removeButton.setEnabled(true);
			}
		} else {
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			clearButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		// Restored so later list clicks take the full comparison path in valueChanged.
		selectWithMouse = true;
	}
   
	/**
	 * All three document callbacks route user edits of the name field to checkDisabled.
	 */
	public void changedUpdate(DocumentEvent event) {
		if (!setText ) // skip changes made by setting the text from code
			checkDisabled();
	}
  
	public void insertUpdate(DocumentEvent event) {
		if (!setText ) // skip changes made by setting the text from code
			checkDisabled();
	}
   
	public void removeUpdate(DocumentEvent event) {
		if (!setText ) // skip changes made by setting the text from code
			checkDisabled();
	}
   
	/**
	 * Replaces the list contents with one ListValues of type 14 per entry, in vector order; null
	 * or empty input gives an empty list. This shared order lets other methods use one index for
	 * both.
	 */
	private void initList(Vector envEntry){
		listValues = new Vector();
		if ( (envEntry != null) && (envEntry.size()!= 0) ){
			for (int i=0; i<envEntry.size(); i++) {			
				listValues.addElement(new ListValues((EnvironmentEntry)envEntry.elementAt(i),14));			
			}
		}
		referenceList.setListData(listValues);
	}
  
	/**
	 * Refreshes the Swing UI delegates of this panel's component tree, then lets descrPanel
	 * refresh its own look and feel.
	 */
	public void updateLook_Feel(){
	   SwingUtilities.updateComponentTreeUI(this);
	   descrPanel.updateLook_Feel();
	}

	public void clear(){
		clearAll();
	}

	public void setLoader(ClassLoader loader){
    }

    /**
     * An empty array is reported as null; a null or non-empty one is returned as stored.
     */
    public EnvironmentEntry[] getEnvEntryReference() {
        return envEntryReference != null && envEntryReference.length == 0 
            ? null
            : envEntryReference;
    }
    
    public void setEnvEntryReference(EnvironmentEntry[] envEntryReference) {
        this.envEntryReference = envEntryReference;
    }

    /**
     * Returns a new report object on each call.
     */
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    public void proccessErrors(ErrorReportObject errObj) {
    }

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	public void setApplicationInformationProvider(
			ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

}
