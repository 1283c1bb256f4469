/*
 * Keeps an editable list of ComponentReference objects, each wrapped in a ListValues entry of the
 * list model, and edits them through the base panel's fields. setDescriptor loads an array into
 * the model, and the buttons change the model. commitChange copies the model back into the array
 * that getComponentReference returns. Typing a name runs checkDisabled, which selects the entry of
 * that name or enables Add; a selection change first runs checPanel, which offers to save unsaved
 * edits before the fields are overwritten. Boolean flags keep these handlers from triggering one
 * another while code changes the name field or the selection.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ComponentReferencePanelLogical extends ComponentReferencePanel {

  /**
   * True only while a removal runs, so the selection events it fires are ignored by valueChanged.
   */
  private boolean isRemoving = false;
  /**
   * The array given to setDescriptor, replaced by commitChange with the model's current
   * references.
   */
  private ComponentReference[] reference = null;
  private ClassLoader class_loader = null;
  private int constant;
  private boolean flag;
  private ApplicationInformationProvider appProvider;

  public ComponentReferencePanelLogical(Frame mainFrame,int constant) {
    super(constant);
    this.constant = constant;
    clearAll();
    this.mainFrame = mainFrame;
    flag = false;
    
  }

  private void disableFields() {
    nameTextField.setEnabled(true);
    typeCombo.setEnabled(true);
    jndiCombo.setEnabled(true);
		descrPanel.setEnabled(true);
    clearButton.setEnabled(true);
    modifyButton.setEnabled(true);
    addButton.setEnabled(true);
    removeButton.setEnabled(true);
  }

  /**
   * Depending on the List what is selected
   * we fire an action.
   *
   * @param e The event that invoke the method
   */
  public void valueChanged(ListSelectionEvent e) {
    if(isRemoving) return;
    // Unless the change comes from checkDisabled, checPanel offers the field values for add or
    // modify before show replaces them.
    if(!inCheckDisabled) checPanel();
    // A selected entry already exists, so Add is disabled and the other buttons are enabled.
    if(!referencesList.isSelectionEmpty()) {
      modifyButton.setEnabled(true);
      clearButton.setEnabled(true);
      removeButton.setEnabled(true);
			addButton.setEnabled(false);
      typeCombo.setEnabled(true);
      jndiCombo.setEnabled(true);
      descrPanel.setEnabled(true);
      show((ListValues)(referencesList.getSelectedValue()));
    } else {
      clearAll();
    }
  }

	private void show(ListValues listValue) {
		// The name is rewritten unless checkDisabled is running and the field already holds that
		// name, so the document being typed into is left alone. setNameText stops the resulting
		// document events from calling checkDisabled again.
		if(!inCheckDisabled || !nameTextField.getText().trim().equals(listValue.getComponentReference().getName())) {
      setNameText = true;
			nameTextField.setText(listValue.getComponentReference().getName());
      setNameText = false;
		}
		// Stored type 1 selects Interface; any other value shows as Service at index 0.
		typeCombo.setSelectedIndex((listValue.getComponentReference().getType() == 1) ? 1 : 0);
    String jndiName = listValue.getComponentReference().getJndiName();
    if(jndiName == null) ((JTextField)jndiCombo.getEditor().getEditorComponent()).setText("");
		else ((JTextField)jndiCombo.getEditor().getEditorComponent()).setText(jndiName.trim());
		String description = listValue.getComponentReference().getDescription();
		if(description == null) descrPanel.setText("");
		else descrPanel.setText(description.trim());
	}

	/**
	 * Returns the reference at index from a copy of the model. An empty model, a negative index or
	 * an index past the end gives null; for example, index 2 on a two-entry model gives null.
	 */
	private ComponentReference getValueAt(int index) {
		Vector currentValues = new Vector();
		ComponentReference value = null;
		for (int i = 0, size = model.getSize(); i < size; i++) {
			currentValues.addElement(model.getElementAt(i));
		}
		if (currentValues.size() == 0 || index < 0) return null;
		if (index < currentValues.size()) value = ((ListValues)(currentValues.elementAt(index))).getComponentReference();
		return value;
	}

  /**
   * Depending on the JButton which is pressed
   * we fire the proper action.
   *
   * @param e The event that invoke the method
   */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals(ADD_CMD)) addActionPerformed();
		else if (cmd.equals(MODIFY_CMD)) modifyActionPerformed();
		else if(cmd.equals(REMOVE_CMD)) {
      isRemoving = true;
			removeActionPerformed();
      isRemoving = false;
    }
		else clearActionPerformed();
	}

	private void modifyActionPerformed() {
    int answer = JOptionPane.NO_OPTION;
		// The entry is looked up by the trimmed name text and used without a null check, so an
		// entry with that name has to exist.
		ListValues value = findCompRef(nameTextField.getText().trim());
    ComponentReference ref  = value.getComponentReference();
    modifyActionPerformed(ref, typeCombo.getSelectedIndex(), 
                                ((JTextField)jndiCombo.getEditor().getEditorComponent()).getText().trim(), 
                                descrPanel.getText().trim());
	}

  /**
   * The name is never changed here, and empty JNDI and description strings are stored as null. The
   * reference is changed in place, so the list entry sees the change at once.
   */
  private void modifyActionPerformed(ComponentReference ref,int type,String jndi,String descr) {
    ref.setType(type);
    if(!descr.equals("")) ref.setDescription(descr);
    else ref.setDescription(null);
    if(!jndi.equals("")) ref.setJndiName(jndi);
    else ref.setJndiName(null);
    // Makes clearAll empty the name field even if inCheckDisabled is set.
    modifyAction = true;
    clearActionPerformed();
    modifyAction = false;
  }

	private void addActionPerformed() {
		ComponentReference ref = new ComponentReference();
		// There is no duplicate check here: checkDisabled enables Add, and checPanel calls this
		// method, only when findCompRef finds no entry with the name.
		ref.setName(nameTextField.getText().trim());
		ref.setType(typeCombo.getSelectedIndex());
    ref.setJndiName((((JTextField)jndiCombo.getEditor().getEditorComponent()).getText().trim().equals("")) ? null : ((JTextField)jndiCombo.getEditor().getEditorComponent()).getText().trim());
    // Unlike the JNDI name, the description is kept untrimmed and becomes null only when exactly
    // empty.
    ref.setDescription((descrPanel.getText().equals("")) ? null : (descrPanel.getText()));

    model.addElement(new ListValues(ref,19));
		clearActionPerformed();
	}
	
	public void removeActionPerformed() {
		// If no entry has the name, findCompRef returns null and removeElement leaves the model
		// unchanged.
		ListValues value = findCompRef(nameTextField.getText().trim());
		model.removeElement(value);
		clearActionPerformed();
	}
	
	public void clearActionPerformed() {
    // Clearing a selection fires valueChanged. Outside a removal, checPanel then offers the
    // current field values for add or modify before clearAll wipes them.
    if(!referencesList.isSelectionEmpty())
      referencesList.clearSelection();
		clearAll();
	}
	
	private ListValues findCompRef(String name) {
		ListValues ref = null;
		int size = model.size();
		for (int i=0;i<size;i++) {
			// Returns the first entry whose trimmed name equals the argument exactly, case
			// included, or null when none matches.
			if (name.equals(((ListValues)model.get(i)).getName().trim())) return (ListValues)model.get(i);
		}
		return ref;
	}
	
	private void checPanel() {
		String name = nameTextField.getText().trim();
		int type = typeCombo.getSelectedIndex();
		if (!name.equals("")) {
			String description = descrPanel.getText().trim();
      String jndi = ((JTextField)jndiCombo.getEditor().getEditorComponent()).getText().trim();
			ListValues ref = findCompRef(name);
      int answer = JOptionPane.NO_OPTION; 
			if(ref != null) {
				ComponentReference compRef = ref.getComponentReference();
        // Stored nulls compare as empty text, so a null JNDI name against an empty field counts as
        // unchanged. Any difference in description, type or JNDI name asks whether to modify, and
        // No discards the edits.
        if (!description.equals((compRef.getDescription() == null) ? "" : compRef.getDescription().trim()) || type != compRef.getType() 
          || !jndi.equals((compRef.getJndiName() == null) ? "" : compRef.getJndiName().trim())) {
          answer = JOptionPane.showConfirmDialog(mainFrame,
            "The Server Component Reference <" + name +	">" + " has changed.\n Would you like to modify it?",
              "Warning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
          if(answer == JOptionPane.YES_OPTION) modifyActionPerformed(ref.getComponentReference(), type, jndi, description);
          else clearAll();
        }
			} else {
        answer = JOptionPane.showConfirmDialog(mainFrame,
          "There is new Server Component Reference <" + name +  ">" + " described.\n Would you like to add it?",
          "Warning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
         if(answer == JOptionPane.YES_OPTION) addActionPerformed();
         else clearAll();
      }
		}
	}

  private void checkDisabled() {
    // Stops valueChanged from running checPanel, and stops show and clearAll from rewriting the
    // name field, because Swing does not allow a document to be changed from its own listener.
    inCheckDisabled = true;
    // This fires valueChanged, whose clearAll empties the other fields but keeps the typed name.
    if(!referencesList.isSelectionEmpty()) referencesList.clearSelection();
		String refName = nameTextField.getText().trim();
		if (refName.equals("")) {
			clearAll();
			inCheckDisabled = false;
			return;
		}
		ListValues value = findCompRef(refName);
    init(constant);
    clearButton.setEnabled(true);
		if(value == null) {
			addButton.setEnabled(true);
			modifyButton.setEnabled(false);
			removeButton.setEnabled(false);
			descrPanel.setEnabled(true);
		} else {
			// Selecting the match fires valueChanged, which fills the fields through show before
			// Add and Modify are set here.
			referencesList.setSelectedValue(value,true);
			addButton.setEnabled(false);
			modifyButton.setEnabled(true);
		}
    inCheckDisabled = false;
  }

  /**
   * When the value of the textfield has been changed
   * we check if the component is disabled or not.
   *
   * @param e
   * The event that invoke the method
   */
  public void changedUpdate(DocumentEvent e) {   
    if(!setNameText) checkDisabled();
  }
  
  public void insertUpdate(DocumentEvent e) {
    if(!setNameText) checkDisabled();  
  }
  
  public void removeUpdate(DocumentEvent e) {
    if(!setNameText) checkDisabled();          
  }

  
  public void setDescriptor(ComponentReference[] cReference) {
    clear();
    flag = false;
    disableFields();
    clearAll();
    reference = cReference;
    int size = -1;
    // A null or empty array leaves the list empty; otherwise each element is wrapped and added in
    // array order.
    if (reference == null || ((size = reference.length) == 0)) return;
    for (int i = 0; i < size; i++) {
      model.addElement(new ListValues(reference[i], 19));
    }
  }

  public void commitChange() {
    // Follows the model's order; an empty model gives a zero-length array, which
    // getComponentReference reports as null.
    reference = new ComponentReference[model.getSize()];
    Enumeration enumeration = model.elements();
    if (enumeration == null) { reference = null;  return; }
    int size = 0;
    while (enumeration.hasMoreElements()) {
       reference[size] = ((ListValues)enumeration.nextElement()).getComponentReference();
       size += 1;
    }
  }

  public int isCorrect() {
    return 0;
  }
  
  public void init(int madeFromConstant) {
    constant = madeFromConstant;
    nameTextField.setEnabled(true);
    typeCombo.setEnabled(true);
    jndiCombo.setEnabled(true);
    removeButton.setEnabled(true);
  }

  public void clear() {
    clearAll();
    model.removeAllElements();
  }

  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
    descrPanel.updateLook_Feel();
  }

  public void setLoader(ClassLoader loader) {
    class_loader = loader;
  }

  public ComponentReference[] getComponentReference() {
    return (reference != null && reference.length == 0) ? null : reference;
  }

  public void setComponentReference(ComponentReference[] reference) {
    this.reference = reference;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

  protected void clearAll() {
    // The name keeps its text while checkDisabled runs, unless a modify is clearing it.
    if(!inCheckDisabled || modifyAction) {
      setNameText = true;
			nameTextField.setText("");
      setNameText = false;
    }
		typeCombo.setSelectedIndex(0);
		((JTextField)jndiCombo.getEditor().getEditorComponent()).setText("");
		descrPanel.setText("");
    // Afterwards only the name field is enabled and every button is disabled, so editing restarts
    // by typing a name.
    nameTextField.setEnabled(true);
    typeCombo.setEnabled(false);
    jndiCombo.setEnabled(false);
		descrPanel.setEnabled(false);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
  }
  
}
