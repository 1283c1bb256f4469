/*
 * Maintains an editable list of EJB local references in a Swing panel whose widgets come from the
 * superclass. setDescriptor copies an array into the working Vector beanRef, fills the combo boxes
 * from the ApplicationInformationProvider and builds the list rows. Clicking a row loads it
 * through initFields, and typing in the name field runs checkDisabled, which selects a row with
 * the same name or clears the selection and sets the buttons. Add and Modify write the field
 * values into beanRef, and commitChange copies beanRef back into the array that getDescriptor
 * returns. The flags selectWithMouse, setText and isComboBoxEvent are shared by the listeners, so
 * that changes made by code do not run the handling meant for user input.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Row i of referenceList is expected to hold beanRef element i, because initList builds the rows
 * in beanRef order; several methods index both with the same i.
 */
public class EJBeanLocalRefPanelLogical extends EJBeanRefPanel {
    /**
     * The array given to setDescriptor and rebuilt by commitChange; edits held in beanRef reach it
     * only through commitChange.
     */
    private EJBeanLocalReference[] beanLocalReference = null;
    /**
     * The reference whose values the fields currently show; valueChanged compares the fields
     * against it to find unsaved edits.
     */
    private EJBeanLocalReference lastLocalReference = null;
    /**
     * Working copy of the references that is edited by add, modify and remove.
     */
    private Vector beanRef = new Vector();
    /**
     * ListValues rows wrapping beanRef elements, rebuilt by initList.
     */
    private Vector listValues = new Vector();
    /**
     * False while checkDisabled selects a row itself; valueChanged then loads the row without a
     * commit prompt, and initFields and clearAll leave the typed name alone.
     */
    private boolean selectWithMouse = true;
    /**
     * True while code writes nameTextField, so that the document listeners skip checkDisabled.
     */
    private boolean setText = false;
    /**
     * True while combo items are loaded or a row is selected by name; listeners return early and
     * clearAll keeps the combo contents.
     */
    private boolean isComboBoxEvent = false;
    private ApplicationInformationProvider appProvider;
    /**
     * Maps an interface class name, for example "javax.ejb.EJBLocalHome", to a String[] of class
     * names for the home and local combo boxes.
     */
    private Hashtable beanClasses = null;
    /**
     * Holds String[] values under the keys "EJB_NAMES" and "JNDI_NAMES" for the two link combo
     * boxes.
     */
    private Hashtable beanNames = null;

    /**
     * The frame and constant must be stored before disableFields, since disableFields chooses its
     * branch from constant and the dialogs use mainFrame as parent.
     */
    public EJBeanLocalRefPanelLogical(Frame mainFrame, int constant) {
        super(false);

        this.mainFrame = mainFrame;
        this.constant = constant;

        removeJNDIName();
        disableFields();

    }

    /**
     * Sets which inputs are enabled from constant and from whether the name is blank. For 1, 4, 5
     * and 6 the name stays editable and every other input follows the name. For 2 and 3 the name,
     * home, local and type inputs are locked and only the links and description follow the name.
     * Any other constant changes nothing here.
     */
    private void disableFields() {
        if (constant == 1
            || constant == 4
            || constant == 5
            || constant == 6) {

            nameTextField.setEnabled(true);

            // A name made only of spaces counts as blank, for example "   " trims to length 0, so
            // the inputs that follow the name are disabled.
            if (nameTextField.getText() == null
                || nameTextField.getText().trim().length() == 0) {

                homeComboBox.setEnabled(false);
                remoteComboBox.setEnabled(false);
                ejbNameComboBox.setEnabled(false);
                jndiNameComboBox.setEnabled(false);
                typeComboBox.setEnabled(false);
                descrPanel.setEnabled(false);
            }
            else {
                homeComboBox.setEnabled(true);
                remoteComboBox.setEnabled(true);
                ejbNameComboBox.setEnabled(true);
                jndiNameComboBox.setEnabled(true);
                typeComboBox.setEnabled(true);
                descrPanel.setEnabled(true);
            }
        } else if (constant == 2
            || constant == 3) {
            // Edit modes: only the link fields and the description stay editable
            nameTextField.setEnabled(false);
            homeComboBox.setEnabled(false);
            remoteComboBox.setEnabled(false);
            typeComboBox.setEnabled(false);

            if (nameTextField.getText() == null
                || nameTextField.getText().trim().length() == 0) {

                descrPanel.setEnabled(false);
                ejbNameComboBox.setEnabled(false);
                jndiNameComboBox.setEnabled(false);
            }
            else {
                ejbNameComboBox.setEnabled(true);
                jndiNameComboBox.setEnabled(true);
                descrPanel.setEnabled(true);
            }
        }
    }

    /**
     * Runs on every selection change in the list, whether from a click or from code, and
     * re-applies the field and button state first.
     */
    public  void valueChanged(ListSelectionEvent e) {
        disableFields();

        // Remove stays disabled for constants 2 and 3, matching setButtonsEnabled.
        if (constant == 2
            || constant == 3) {

            modifyButton.setEnabled(true);
            clearButton.setEnabled(true);
            removeButton.setEnabled(false);
        }
        else {
            modifyButton.setEnabled(true);
            clearButton.setEnabled(true);
            removeButton.setEnabled(true);
        }
        // A selection made by checkDisabled loads the row directly, with no check for unsaved
        // edits; a null selection clears the form.
        if (!selectWithMouse) {
            if (referenceList.getSelectedValue() != null) {
                lastLocalReference = ((ListValues)referenceList
                    .getSelectedValue()).getEJBeanLocalReference();

                this.initFields(lastLocalReference);
            }
            else {
                clearAll();
            }

            return;
        }


        // An empty selection goes to the else branch at the end, so clearing the list does not
        // prompt.
        if (!referenceList.isSelectionEmpty()) {
            EJBeanLocalReference tempRef = new EJBeanLocalReference();
            EJBeanLocalReference temp = null;
            // On the first selection there is nothing to compare against, so the row is loaded at
            // once.
            if (lastLocalReference == null) {
                lastLocalReference = ((ListValues)referenceList
                    .getSelectedValue()).getEJBeanLocalReference();

                initFields(lastLocalReference); // set fields for the reference that is clicked for the first time
            }
            else if (lastLocalReference != null
                && lastLocalReference.getReferenceName().equals(nameTextField.getText())) {
                // tempRef gathers the visible values, with blank entries turned into null, so that
                // they can be compared with lastLocalReference.
                tempRef.setReferenceName( nameTextField.getText().trim());

                if (homeComboBox.getSelectedItem() != null
                    && !((String)homeComboBox.getSelectedItem()).trim().equals("")) {
                    tempRef.setLocalHomeInterfaceName( ((String)homeComboBox.getSelectedItem()).trim());
                }
                else {
                    tempRef.setLocalHomeInterfaceName( null);
                }
                if (remoteComboBox.getSelectedItem() != null
                    && !((String)remoteComboBox.getSelectedItem()).trim().equals("")) {
                    tempRef.setLocalInterfaceName( ((String)remoteComboBox.getSelectedItem()).trim());
                }
                else {
                    tempRef.setLocalInterfaceName( null);
                }
                if (ejbNameComboBox.getSelectedItem() != null
                    && !((String)ejbNameComboBox.getSelectedItem()).trim().equals("")) {
                    tempRef.setReferenceEjbLink(((String)ejbNameComboBox.getSelectedItem()).trim());
                }
                else {
                    tempRef.setReferenceEjbLink(null);
                }
                if (jndiNameComboBox.getSelectedItem() != null
                    && !((String)jndiNameComboBox.getSelectedItem()).trim().equals("")) {
                    tempRef.setReferenceJndiLink(((String)jndiNameComboBox.getSelectedItem()).trim());
                }
                else {
                    tempRef.setReferenceJndiLink(null);
                }

                if (descrPanel.getText().trim().equals("")) {
                    tempRef.setReferenceDescription(null);
                }
                else {
                    tempRef.setReferenceDescription(descrPanel.getText());
                }

                // getType maps "Entity" to 1 and every other label to 0.
                tempRef.setType(this.getType((String) typeComboBox.getSelectedItem()));


                // showOptionDialog returns the index of the chosen button, and Yes is at index 0,
                // which equals YES_OPTION; closing the dialog returns CLOSED_OPTION and counts as
                // No.
                if (!lastLocalReference.equals(tempRef)) {
                    Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"),
                                        GuiSettings.getResourceString("NoOption", "No")};

                    int result = JOptionPane.showOptionDialog(mainFrame,
                        new StringBuffer().append(GuiSettings.getResourceString("EJBeanLocalRefChangesMsg", "The EJB local reference"))
                        .append(" ")
                        .append(lastLocalReference.getReferenceName())
                        .append(" ")
                        .append(GuiSettings.getResourceString("CommitChangesMsg",
                        "has changed. Do you want to commit these changes?")).toString(),
                        "Warning",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);

                    // On Yes the field values are written into lastLocalReference itself, trimmed
                    // and with blanks turned into null, before the next row is shown.
                    if (result == JOptionPane.YES_OPTION) {
                        if (homeComboBox.getSelectedItem() != null) {
                            lastLocalReference.setLocalHomeInterfaceName( ((String)homeComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)homeComboBox.getSelectedItem()).trim());
                        }
                        else {
                            lastLocalReference.setLocalHomeInterfaceName(null);
                        }

                        if (remoteComboBox.getSelectedItem() != null) {
                            lastLocalReference.setLocalInterfaceName( ((String)remoteComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)remoteComboBox.getSelectedItem()).trim());
                        }
                        else {
                            lastLocalReference.setLocalInterfaceName(null);
                        }

                        lastLocalReference.setType( getType((String) typeComboBox.getSelectedItem()));

                        if (ejbNameComboBox.getSelectedItem() != null) {
                            lastLocalReference.setReferenceEjbLink( ((String)ejbNameComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)ejbNameComboBox.getSelectedItem()).trim());
                        }
                        else {
                            lastLocalReference.setReferenceEjbLink(null);
                        }

                        if (jndiNameComboBox.getSelectedItem() != null) {
                            lastLocalReference.setReferenceJndiLink( ((String)jndiNameComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)jndiNameComboBox.getSelectedItem()).trim());
                        }
                        else {
                            lastLocalReference.setReferenceJndiLink(null);
                        }

                        lastLocalReference.setReferenceDescription( (descrPanel.getText()).trim().equals("")
                            ? null
                            : descrPanel.getText().trim());

                        // The beanRef entry with the same name is replaced, and the list row at
                        // that index gets the row type matching the bean type: 0 gives 6 and 1
                        // gives 5, as in initList.
                        for (int i = 0; i < beanRef.size(); i++) {
                            temp = (EJBeanLocalReference) beanRef.elementAt(i);
                            if (temp.getReferenceName().equals(lastLocalReference.getReferenceName())) {
                                if (lastLocalReference.getType() == 0) {
                                    ((ListValues)referenceList.getModel().getElementAt(i)).setType(6);
                                }
                                else if (lastLocalReference.getType() == 1) {
                                    ((ListValues)referenceList.getModel().getElementAt(i)).setType(5);
                                }

                                beanRef.setElementAt(lastLocalReference, i);
                                break;
                            }
                        }
                    }
                }
            }

            // Whether or not changes were committed, the newly selected row becomes the reference
            // shown in the fields.
            lastLocalReference = ((ListValues)referenceList
                .getSelectedValue()).getEJBeanLocalReference();

            initFields(lastLocalReference);
        }
        else {
            // When the selection was cleared during selectElementByName, the fields are kept so
            // that the text being typed is not lost.
            if (!isComboBoxEvent)
              clearAll();
        }
    }

    /**
     * Dispatches on the button command string; unknown commands do nothing except the reset that
     * follows.
     */
    public void actionPerformed (ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals ("ADD_CMD")) {
            this.addActionPerformed();
        }
        else if (cmd.equals("REMOVE_CMD")) {
            this.removeActionPerformed();

        }
        else if (cmd.equals("CLEAR_CMD")) {
            this.clearActionPerformed();

        }
        else if (cmd.equals("MODIFY_CMD")) {

            this.modifyActionPerformed();
        }
        // Every command ends with clearAll, so the form and the selection are reset after each
        // button press.
        this.clearAll();
   }

    /**
     * Builds one ListValues row per beanRef element, in the same order; bean type 1 gives row type
     * 5 and any other type gives 6. A null or empty Vector gives an empty list.
     */
    private void initList (Vector beanReference) {
        listValues = new Vector();

        if (beanReference != null && beanReference.size() != 0) {

            for (int i = 0; i < beanReference.size(); i++) {

                if (((EJBeanLocalReference)beanReference.elementAt(i)).getType() == 1) {
                    listValues.addElement(new ListValues((EJBeanLocalReference)beanReference.elementAt(i),
                        5));
                }
                else {
                    listValues.addElement(new ListValues((EJBeanLocalReference)beanReference.elementAt(i),
                        6));
                }
            }
        }

        referenceList.setListData(listValues);
    }

    /**
     * Copies one reference into the inputs; a null reference leaves every input unchanged.
     */
    private void initFields(EJBeanLocalReference ejbRef) {
        if (ejbRef != null) {
            // The name is written only for a mouse selection, and setText guards that write so
            // that the document listeners do not run checkDisabled on it.
            if (selectWithMouse) {
              setText = true;
                nameTextField.setText(ejbRef.getReferenceName());

              setText = false;
            }

            if (ejbRef.getLocalHomeInterfaceName() != null
                && !ejbRef.getLocalHomeInterfaceName().trim().equals("")) {

                // Selects "" first, then the stored value.
                homeComboBox.setSelectedItem("");
                homeComboBox.setSelectedItem(ejbRef.getLocalHomeInterfaceName());

                // When the editor still shows blank after the selection, the stored text is
                // written into the editor directly, so names missing from the loaded items are
                // still shown.
                if (((JTextField)homeComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals(""))

                    ((JTextField)homeComboBox.getEditor()
                        .getEditorComponent())
                        .setText(ejbRef.getLocalHomeInterfaceName());
            }
            else {
                // Without a stored home interface, the selection and the editor text are both
                // blanked.
                homeComboBox.setSelectedItem("");

                if (!((JTextField)homeComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)homeComboBox.getEditor()
                        .getEditorComponent())
                        .setText("");
                }
            }

            // The local interface is shown the same way as the home interface above.
            if (ejbRef.getLocalInterfaceName() != null
                && !ejbRef.getLocalInterfaceName().trim().equals("")) {

                remoteComboBox.setSelectedItem("");
                remoteComboBox.setSelectedItem(ejbRef.getLocalInterfaceName());

                if (((JTextField)remoteComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)remoteComboBox.getEditor()
                        .getEditorComponent())
                        .setText(ejbRef.getLocalInterfaceName());
                }
            }
            else {
                remoteComboBox.setSelectedItem("");

                if (!((JTextField)remoteComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)remoteComboBox.getEditor()
                        .getEditorComponent()).setText("");
                }
            }

            // Records whether an EJB link exists, which decides below whether the JNDI combo stays
            // enabled.
            boolean isLink = false;

            ejbNameComboBox.setEnabled(true);

            if (ejbRef.getReferenceEjbLink() != null
                && !ejbRef.getReferenceEjbLink().trim().equals("")) {

                ejbNameComboBox.setSelectedItem("");
                ejbNameComboBox.setSelectedItem(ejbRef.getReferenceEjbLink());

                if (((JTextField)ejbNameComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)ejbNameComboBox.getEditor()
                        .getEditorComponent())
                        .setText(ejbRef.getReferenceEjbLink());
                }

                isLink = true;
            }
            else {
                ejbNameComboBox.setSelectedItem("");

                if (!((JTextField)ejbNameComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)ejbNameComboBox.getEditor()
                        .getEditorComponent()).setText("");
                }

                // With no EJB link the EJB link combo is disabled, so a JNDI link alone leaves
                // only the JNDI combo usable.
                ejbNameComboBox.setEnabled(false);

                isLink = false;
            }

            jndiNameComboBox.setEnabled(true);

            if (ejbRef.getReferenceJndiLink() != null
                && !ejbRef.getReferenceJndiLink().trim().equals("")) {

                jndiNameComboBox.setSelectedItem("");
                jndiNameComboBox.setSelectedItem(ejbRef.getReferenceJndiLink());

                if (((JTextField)jndiNameComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals(""))

                    ((JTextField)jndiNameComboBox.getEditor()
                        .getEditorComponent())
                        .setText(ejbRef.getReferenceJndiLink());
            }
            else {
                jndiNameComboBox.setSelectedItem("");

                if (!((JTextField)jndiNameComboBox.getEditor().getEditorComponent())
                    .getText().trim().equals("")) {

                    ((JTextField)jndiNameComboBox.getEditor()
                        .getEditorComponent()).setText("");
                }

                jndiNameComboBox.setEnabled(false);

                // Neither link set means both combos are enabled for a choice. Traced: EJB "A" and
                // no JNDI gives EJB on and JNDI off; no EJB and JNDI "J" gives EJB off and JNDI
                // on; both set gives both on.
                if (!isLink) {
                    ejbNameComboBox.setEnabled(true);
                    jndiNameComboBox.setEnabled(true);
                }
            }

            // chooseType returns "" for types other than 0 and 1.
            typeComboBox.setSelectedItem(chooseType(ejbRef.getType()));
            descrPanel.setText( ejbRef.getReferenceDescription());
        }
    }

    /**
     * Add and Modify both end here; the home and local interface selections are required and an
     * empty one aborts with a message. The name itself is checked only by setButtonsEnabled, which
     * keeps the buttons off while it is blank.
     */
    public  void addActionPerformed() {
        if (homeComboBox.getSelectedItem() == null
            || ((String)homeComboBox.getSelectedItem())
            .trim().equals("")
            || remoteComboBox.getSelectedItem() == null
            || ((String)remoteComboBox.getSelectedItem())
            .trim().equals("")) {

            JOptionPane.showMessageDialog(mainFrame, "The obligatory fields not filled in.\n"   +
                                                      "Adding action canceled.");
            return;
        }

        EJBeanLocalReference newResource = new EJBeanLocalReference();
        EJBeanLocalReference reference = null;
        Vector currentValues = new Vector();


        // The name is trimmed before it is compared with the existing rows below.
        newResource.setReferenceName((nameTextField.getText()).trim());

        if (homeComboBox.getSelectedItem() != null
            && !((String)homeComboBox.getSelectedItem())
            .trim().equals("")) {

            newResource.setLocalHomeInterfaceName(
                ((String)homeComboBox.getSelectedItem()).trim());
        }
        else {
            newResource.setLocalHomeInterfaceName(null);
        }

        if (remoteComboBox.getSelectedItem() != null
            && !((String)remoteComboBox.getSelectedItem())
            .trim().equals("")) {

            newResource.setLocalInterfaceName(
                ((String)remoteComboBox.getSelectedItem()).trim());
        }
        else {
            newResource.setLocalInterfaceName(null);
        }

        if (ejbNameComboBox.getSelectedItem() != null
            && !((String)ejbNameComboBox.getSelectedItem())
            .trim().equals("")) {

            newResource.setReferenceEjbLink(
                ((String)ejbNameComboBox.getSelectedItem()).trim());
        }
        else {
            newResource.setReferenceEjbLink(null);
        }

        if (jndiNameComboBox.getSelectedItem() != null
            && !((String)jndiNameComboBox.getSelectedItem())
            .trim().equals("")) {

            newResource.setReferenceJndiLink(
                ((String)jndiNameComboBox.getSelectedItem()).trim());
        }
        else {
            newResource.setReferenceJndiLink(null);
        }

        if ((descrPanel.getText()).trim().equals("")) {
            newResource.setReferenceDescription(null);
        }
        else {
            // On this path the description is stored untrimmed, while addAction and the commit in
            // valueChanged trim it.
            newResource.setReferenceDescription(descrPanel.getText());
        }
                        
        newResource.setType(this.getType((String) typeComboBox.getSelectedItem()));

        // Copies the model rows so that they can be searched by reference name.
        ListModel model = referenceList.getModel();
        int size = model.getSize();

        for (int i = 0; i < size; i++) {
            currentValues.addElement(model.getElementAt(i));
        }

        boolean toAdd = true;

        ListValues found = null;

        // Finds the first row whose reference name exactly equals the trimmed name.
        for (int i = 0; i < currentValues.size(); i++) {
            if (newResource.getReferenceName()
                .equals(((ListValues)currentValues.elementAt(i))
                .getEJBeanLocalReference().getReferenceName())) {

                toAdd = false;
                found = (ListValues)currentValues.elementAt(i);
                break;
            }
        }

        // A new name is appended to beanRef and the whole list is rebuilt.
        if (toAdd) {
            beanRef.addElement(newResource);
            initList(beanRef);
        }
        else {
            // Uses the selected row, or the row with the same name when no row is selected.
            ListValues selected = referenceList.getSelectedValue() != null
                ? (ListValues)referenceList.getSelectedValue() : found;
            // On this path newResource is not stored; addAction reads the field values again into
            // the row's own reference.
            reference = selected.getEJBeanLocalReference();

            addAction(reference);
            // update list
            selected.setEJBeanLocalReference(reference);

        }
    }

    /**
     * Modify behaves exactly like Add; which one applies is decided by the name match in
     * addActionPerformed.
     */
    public  void modifyActionPerformed() {
        addActionPerformed();
    }

    /**
     * Removes the selected reference from beanRef, rebuilds the list and clears the form; with no
     * selection nothing happens. Vector.removeElement removes the first element equal to the
     * reference.
     */
    public  void removeActionPerformed() {
        EJBeanLocalReference reference = null;

        if (!referenceList.isSelectionEmpty()) {
            reference = ((ListValues)referenceList.getSelectedValue())
                .getEJBeanLocalReference();

            beanRef.removeElement(reference);
            initList(beanRef);
            clearAll();
        }
    }

    /**
     * Writes the field values into ref, the reference of the chosen row. If its name equals the
     * trimmed name field, it is overwritten without asking. Otherwise the user is asked before ref
     * is written over the row that has the typed name.
     */
    private void addAction(EJBeanLocalReference ref) {
        Vector currentValues = new Vector();
        EJBeanLocalReference current = null;

        if (ref.getReferenceName()
            .equals(nameTextField.getText().trim())) {

            if (homeComboBox.getSelectedItem() != null) {
                ref.setLocalHomeInterfaceName(((String)homeComboBox.getSelectedItem())
                    .trim().equals("") ? null : ((String)homeComboBox.getSelectedItem()).trim());
            }
            else {
                ref.setLocalHomeInterfaceName(null);
            }

            if (remoteComboBox.getSelectedItem() != null) {
                ref.setLocalInterfaceName(((String)remoteComboBox.getSelectedItem())
                    .trim().equals("") ? null : ((String)remoteComboBox.getSelectedItem()).trim());
            }
            else {
                ref.setLocalInterfaceName(null);
            }

            ref.setType(this.getType((String) typeComboBox.getSelectedItem()));

            if (ejbNameComboBox.getSelectedItem() != null) {
                ref.setReferenceEjbLink(((String)ejbNameComboBox.getSelectedItem())
                    .trim().equals("") ? null : ((String)ejbNameComboBox.getSelectedItem()).trim());
            }
            else {
                ref.setReferenceEjbLink(null);
            }

            if (jndiNameComboBox.getSelectedItem() != null) {
                ref.setReferenceJndiLink(((String)jndiNameComboBox.getSelectedItem())
                    .trim().equals("") ? null : ((String)jndiNameComboBox.getSelectedItem()).trim());
            }
            else {
                ref.setReferenceJndiLink(null);
            }

            ref.setReferenceDescription( (descrPanel.getText().trim()).equals("")
                ? null
                : descrPanel.getText().trim());

            EJBeanLocalReference temp = null;

            // Replaces the beanRef entry with the same name and updates the row type at that
            // index, 0 to 6 and 1 to 5, then repaints so the row shows it.
            for (int i = 0; i < beanRef.size(); i++) {
                temp = (EJBeanLocalReference) beanRef.elementAt(i);

                if (temp.getReferenceName().equals(ref.getReferenceName())) {
                    beanRef.setElementAt(ref, i);

                    if (ref.getType() == 0) {
                        ((ListValues)referenceList.getModel().getElementAt(i)).setType(6);
                    }
                    else if (ref.getType() == 1) {
                        ((ListValues)referenceList.getModel().getElementAt(i)).setType(5);
                    }

                    repaint();
                    validate();

                    break;
                }
            }
        }
        else {
            // Here ref belongs to a row whose name differs from the name field, so the rows are
            // searched for one named like the field.
            ListModel model = referenceList.getModel();
            int size = model.getSize();

            for (int i = 0; i < size; i++) {
                currentValues.addElement(model.getElementAt(i));
            }

            for (int i = 0; i < currentValues.size(); i++) {
                current = ((ListValues)currentValues.elementAt(i))
                    .getEJBeanLocalReference();

                if (current.getReferenceName()
                    .equals(nameTextField.getText().trim())) {

                    Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"),
                                        GuiSettings.getResourceString("NoOption", "No")};

                    int result = JOptionPane.showOptionDialog(mainFrame,
                        new StringBuffer().append(GuiSettings.getResourceString(
                        "ReplaceReferenceMessage",
                        "Do you really want to replace the EJBeanReference"))
                        .append(" ").append(nameTextField.getText()).toString(),
                        "Warning",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);

                    // On Yes, ref gets the field values and is stored at index i of beanRef, the
                    // index of the row whose name matched; ref keeps its own reference name.
                    if (result == JOptionPane.YES_OPTION) {
                        if (homeComboBox.getSelectedItem() != null) {
                            ref.setLocalHomeInterfaceName(((String)homeComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)homeComboBox.getSelectedItem()).trim());
                        }
                        else {
                            ref.setLocalHomeInterfaceName(null);
                        }

                        if (remoteComboBox.getSelectedItem() != null) {
                            ref.setLocalInterfaceName(((String)remoteComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)remoteComboBox.getSelectedItem()).trim());
                        }
                        else {
                            ref.setLocalInterfaceName(null);
                        }

                        ref.setType(this.getType((String) typeComboBox.getSelectedItem()));

                        if (ejbNameComboBox.getSelectedItem() != null) {
                            ref.setReferenceEjbLink(((String)ejbNameComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)ejbNameComboBox.getSelectedItem()).trim());
                        }
                        else {
                            ref.setReferenceEjbLink(null);
                        }

                        if (jndiNameComboBox.getSelectedItem() != null) {
                            ref.setReferenceJndiLink(((String)jndiNameComboBox.getSelectedItem())
                                .trim().equals("") ? null : ((String)jndiNameComboBox.getSelectedItem()).trim());
                        }
                        else {
                            ref.setReferenceJndiLink(null);
                        }

                        ref.setReferenceDescription( (descrPanel.getText().trim()).equals("")
                            ? null
                            : descrPanel.getText().trim());

                        if (ref.getType() == 0) {
                            ((ListValues)referenceList.getModel().getElementAt(i)).setType(6);
                        }
                        else if (ref.getType() == 1) {
                            ((ListValues)referenceList.getModel().getElementAt(i)).setType(5);
                        }

                        repaint();
                        validate();

                        beanRef.setElementAt(ref, i);
                    }

                    // The loop stops at the first row with the matching name, whether or not Yes
                    // was chosen; with no match nothing changes.
                    break;
                }
            }
        }
    }

    /**
     * Resets the form and the buttons. The name is kept when checkDisabled is running, and the
     * combos are kept while isComboBoxEvent is set. clearSelection fires valueChanged with an
     * empty selection, which calls clearAll once more; that nested call finds the selection empty,
     * so the recursion stops there.
     */
    private void clearAll() {
        if (selectWithMouse) {
            setText = true;
            nameTextField.setText("");
        }
        
        if (!isComboBoxEvent) {
            ((JTextField)homeComboBox.getEditor().getEditorComponent()).setText("");
            homeComboBox.setSelectedItem(null);

            ((JTextField)remoteComboBox.getEditor().getEditorComponent()).setText("");
            remoteComboBox.setSelectedItem(null);

            // The link combos are made editable before their editor text is blanked.
            ejbNameComboBox.setEditable(true);
            ((JTextField)ejbNameComboBox.getEditor().getEditorComponent()).setText("");
            ejbNameComboBox.setSelectedItem(null);

            jndiNameComboBox.setEditable(true);
            ((JTextField)jndiNameComboBox.getEditor().getEditorComponent()).setText("");
            jndiNameComboBox.setSelectedItem(null);

            descrPanel.setText("");
            typeComboBox.setSelectedIndex(0);
        }
        
        if (selectWithMouse)
            setText = false;

        // Description and type are reset even when the combos were kept above.
        descrPanel.setText("");
        typeComboBox.setSelectedIndex(0);
        if (!referenceList.isSelectionEmpty()) {
            referenceList.clearSelection();
        }
        // Every button goes off; checkDisabled enables them again as the user types.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        clearButton.setEnabled(false);
        modifyButton.setEnabled(false);

        // Run last so that the enabled state matches the now blank or kept name.
        disableFields();
    }

    public void clearActionPerformed() {
        clearAll();
    }

    /**
     * The label "Entity" gives 1 and any other label, for example "Session", gives 0. Input must
     * not be null, since equals is called on it.
     */
    private int getType(String type) {
        int intType = 0;

        if (type.equals("Entity")) {
            intType = 1;
        }

        return intType;
    }

    /**
     * Turns 0 into "Session" and 1 into "Entity"; any other value gives "", which does not select
     * a known type item.
     */
    private String chooseType(int type) {
        String value = "";

        if (type == 0) {
            value = "Session";
        }
        else if (type == 1) {
            value = "Entity";
        }

        return value;
    }

    /**
     * Runs on each edit of the name or each combo item change by the user. An empty name clears
     * the form; otherwise the row with that exact name is selected and the buttons and link combos
     * are set.
     */
    private void checkDisabled() {
        String refName = nameTextField.getText();

        if (refName.equals("")) {
            clear();
            disableFields();
            return;
        }

        if (!refName.trim().equals("")) {
            disableFields();
        }
        else {
            disableFields();
        }

        // Cleared so that the selection made below loads the row without a commit prompt and
        // without overwriting the typed name.
        selectWithMouse = false;

        Vector currentValues = new Vector();

        ListModel model = referenceList.getModel();
        int size = model.getSize();

        for (int i = 0; i < size; i++) {
            currentValues.addElement(model.getElementAt(i));
        }

        boolean toAdd = true;

        // Matching uses the untrimmed text, so "ref " does not match a row named "ref".
        for (int i = 0; i < currentValues.size(); i++) {
            if (refName.equals(((ListValues)currentValues.elementAt(i))
                .getEJBeanLocalReference().getReferenceName())) {
                toAdd = false;
                selectElementByName(i, currentValues);
                break;
            }
        }

        // When no row has the name, the selection is cleared so that Add applies to a new
        // reference.
        if (toAdd && !referenceList.isSelectionEmpty()) {
            referenceList.clearSelection();
        }

        // toAdd true means no row has this name, which decides between Add and Modify.
        setButtonsEnabled(toAdd);

        if (!refName.trim().equals("")) {
            // After fields may have been reloaded by the selection, only one link combo stays
            // enabled when one link has text.
            setEjbOrJndiEnabled();
        }

        // Restored so that later clicks in the list go through the commit check again.
        selectWithMouse = true;
    }

    /**
     * isComboBoxEvent stays set while the row is selected, so valueChanged does not clear the form
     * on an empty selection and the document and item listeners return early; true scrolls the row
     * into view.
     */
    private void selectElementByName(int i, Vector currentValues) {
        isComboBoxEvent = true;
        referenceList.setSelectedValue(currentValues.elementAt(i), true);
        isComboBoxEvent = false;
    }

    /**
     * All buttons stay off until the name, home and local entries are filled. A new name enables
     * Add and Clear. An existing name enables Modify and Clear, and Remove too unless constant is
     * 2 or 3, where Remove keeps its previous state.
     */
    private void setButtonsEnabled(boolean toAdd) {
        if (nameTextField.getText().trim().length() == 0
            || homeComboBox.getSelectedItem() == null
            || remoteComboBox.getSelectedItem() == null
            || ((String)homeComboBox.getSelectedItem()).trim().length()   == 0
            || ((String)remoteComboBox.getSelectedItem()).trim().length() == 0) {

            addButton.setEnabled(false);
            modifyButton.setEnabled(false);
            clearButton.setEnabled(false);
            removeButton.setEnabled(false);
        }
        else {
            if (toAdd) {
                addButton.setEnabled(true);
                modifyButton.setEnabled(false);
                clearButton.setEnabled(true);
                removeButton.setEnabled(false);
            }
            else {
                addButton.setEnabled(false);
                modifyButton.setEnabled(true);
                clearButton.setEnabled(true);

                if (constant != 3
                    && constant != 2) {

                    removeButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Reads the editor text as is, without trimming. Both empty enables both combos; a filled EJB
     * link disables the JNDI combo; a JNDI link alone disables the EJB combo, and when both are
     * filled the EJB link wins.
     */
    private void setEjbOrJndiEnabled() {
        String ejbName = ((JTextField)ejbNameComboBox.getEditor().getEditorComponent())
            .getText();

        String jndiName = ((JTextField)jndiNameComboBox.getEditor().getEditorComponent())
            .getText();

        if ((ejbName == null || ejbName.length() == 0)
            && (jndiName == null || jndiName.length() == 0)) {

            ejbNameComboBox.setEnabled(true);
            jndiNameComboBox.setEnabled(true);
        }
        else if (ejbName != null && ejbName.length() != 0) {
            ejbNameComboBox.setEnabled(true);
            jndiNameComboBox.setEnabled(false);
        }
        else if (jndiName != null && jndiName.length() != 0) {
            ejbNameComboBox.setEnabled(false);
            jndiNameComboBox.setEnabled(true);
        }
    }

    /**
     * Each of the three document callbacks ignores changes made during programmatic selection or
     * name writes, and otherwise re-evaluates the form.
     */
    public void changedUpdate(DocumentEvent e) {
        if (isComboBoxEvent) {
            return;
        }
        
        if (!setText) {
            checkDisabled();
        }
    }

    /**
     * Same handling as changedUpdate for inserted text.
     */
    public void insertUpdate(DocumentEvent e) {
        if (isComboBoxEvent) {
            return;
        }
        
        if (!setText) {
            checkDisabled();
        }
    }

    /**
     * Same handling for removed text; deleting the whole name reaches the empty-name branch of
     * checkDisabled.
     */
    public void removeUpdate(DocumentEvent e) {
        if (isComboBoxEvent) {
            return;
        }
        
        if (!setText) {
            checkDisabled();
        }
    }


    /**
     * Clears the previous state and the form before loading, so that no stale reference is
     * compared or committed. The array is kept as given, and its elements are shared with beanRef.
     */
    public void setDescriptor(EJBeanLocalReference[] beenRefArray) {
        beanLocalReference = null;
        lastLocalReference = null;
        beanRef = new Vector();
        listValues = new Vector();
        referenceList.setListData(listValues);

        clearAll();

        beanLocalReference = beenRefArray;
        if (beanLocalReference != null) {
            for (int i = 0 ; i < beanLocalReference.length; i++) {
                beanRef.addElement(beanLocalReference[i]);
            }
        }

        homeComboBox.removeAllItems();
        remoteComboBox.removeAllItems();
        ejbNameComboBox.removeAllItems();
        jndiNameComboBox.removeAllItems();

        // Without a provider the combo boxes are left empty and only the list is rebuilt.
        if (appProvider != null) {
            beanClasses = appProvider.getBeanClassesTable();
            beanNames   = appProvider.getEjbAndJNDINames();

            loadComboBoxes();
        }

        initList(beanRef);
    }

    /**
     * Returns the array last given or committed; edits still in beanRef show only after
     * commitChange.
     */
    public EJBeanLocalReference[] getDescriptor() {
        return beanLocalReference;
    }

    /**
     * Copies beanRef into a new array; an empty beanRef gives null instead of an empty array.
     */
    public void commitChange() {
        if (beanRef.size() > 0) {
            beanLocalReference = new EJBeanLocalReference[beanRef.size()];

            beanRef.copyInto(beanLocalReference);
        }
        else {
            beanLocalReference = null;
        }

    }

    /**
     * Always returns 0; this panel reports no validation errors.
     */
    public int isCorrect() {
        //No errors detected
        return 0;
    }

    public void clear() {
        this.clearAll();
    }

    /**
     * Only stores the constant; input states change at the next disableFields call.
     */
    public void init(int madeFromConstant) {
        this.constant = madeFromConstant;
    }

    /**
     * Refreshes the panel tree and the description panel, which updates its look separately.
     */
    public void updateLook_Feel() {
        SwingUtilities.updateComponentTreeUI(this);
        descrPanel.updateLook_Feel();
    }

    public void setLoader(java.lang.ClassLoader loader) {}

    /**
     * An empty array is reported as null, so callers see either null or at least one reference.
     */
    public EJBeanLocalReference[] getBeanLocalReference() {
        return (beanLocalReference != null && beanLocalReference.length == 0) ? null : beanLocalReference;
    }

    /**
     * Replaces the array only; beanRef and the list are not changed.
     */
    public void setBeanLocalReference(EJBeanLocalReference[] beanLocalReference) {
        this.beanLocalReference = beanLocalReference;
    }

    /**
     * Must be called before setDescriptor for the combo boxes to be filled.
     */
    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    } //setApplicationInformationProvider method

    /**
     * Errors are not processed; the method does nothing.
     */
    public void proccessErrors(ErrorReportObject errObj) {}

    /**
     * Returns a new empty error object on each call.
     */
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }


    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    /**
     * Fills the combos from the provider tables. Each combo gets a blank first item followed by
     * the names, but only when its array exists. isComboBoxEvent is set while items are added, so
     * that itemStateChanged ignores those additions.
     */
    private void loadComboBoxes() {
        isComboBoxEvent = true;
        
        if (beanNames != null) {
          // Either key may be missing; the matching combo is then left without items.
          String[] ejbNames  = (String[]) beanNames.get ("EJB_NAMES");
          String[] jndiNames = (String[]) beanNames.get ("JNDI_NAMES");

          if (ejbNames != null) {
              ejbNameComboBox.addItem("");
              for(int i = 0; i < ejbNames.length; i++) {
                  ejbNameComboBox.addItem(ejbNames[i]);
              }
          }
          if (jndiNames != null) {
              jndiNameComboBox.addItem("");
              for(int i = 0; i < jndiNames.length; i++) {
                  jndiNameComboBox.addItem(jndiNames[i]);
              }
          }
        }

        if (beanClasses != null) {
          // Class names are looked up by interface name: local home classes fill the home combo
          // and local object classes fill the local interface combo.
          String[] tempClassesArray = (String[]) beanClasses.get ("javax.ejb.EJBLocalHome");
          if (tempClassesArray != null) {
              homeComboBox.addItem("");
              for(int i = 0; i < tempClassesArray.length; i++) {
                  homeComboBox.addItem(tempClassesArray[i]);
              }
          }

          tempClassesArray = (String[]) beanClasses.get ("javax.ejb.EJBLocalObject");
          if (tempClassesArray != null) {
              remoteComboBox.addItem("");
              for(int i = 0; i < tempClassesArray.length; i++) {
                  remoteComboBox.addItem(tempClassesArray[i]);
              }
          }

          isComboBoxEvent = false;
        }
    }
    
    /**
     * Combo selections made by the user re-run checkDisabled, so the buttons follow the home and
     * local choices; item changes during loading or name writes are ignored.
     */
    public void itemStateChanged(ItemEvent e) {
        if (isComboBoxEvent) {
            return;
        }
        
        if (!setText) {
            checkDisabled();
        }
    }
}
