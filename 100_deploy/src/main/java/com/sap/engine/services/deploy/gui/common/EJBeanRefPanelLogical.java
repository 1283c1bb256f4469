package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Form for editing EJB remote references: the remote twin of EJBeanLocalRefPanelLogical, with the
 * remote home and remote interface in place of the local ones. beanRef is the working copy that
 * add, modify and remove change; beanReference changes only through setDescriptor, commitChange or
 * setBeanReference, so edits stay pending until commitChange is called. The list model is rebuilt
 * from beanRef, so list row i matches beanRef element i.
 */
public class EJBeanRefPanelLogical extends EJBeanRefPanel {
    private EJBeanReference[] beanReference = null;
    private EJBeanReference lastReference = null;
    private Vector beanRef = new Vector();
    private Vector listValues = new Vector();
    /** False while the selection is driven by typing a name: valueChanged then only shows the row. */
    private boolean selectWithMouse = true;
    /** Set while the code writes nameTextField itself, so the listeners do not re-run the lookup. */
    private boolean setText = false;
    /** Set while the combo boxes are loaded and while a row is selected by name. */
    private boolean isComboBoxEvent = false;
    private ApplicationInformationProvider appProvider;
    private Hashtable beanClasses = null;
    private Hashtable beanNames = null;

    public EJBeanRefPanelLogical(Frame mainFrame, int constant) {
        super(true);

        this.mainFrame = mainFrame;
        this.constant = constant;

        removeJNDIName();
        disableFields();
    }

    /**
     * Constants 1, 4, 5 and 6 edit every field once a name is typed; the edit modes 2 and 3 keep the
     * name, interfaces and type fixed and leave only the links and the description editable.
     */
    private void disableFields() {
        boolean named = nameTextField.getText() != null && nameTextField.getText().trim().length() != 0;

        if (constant == 1 || constant == 4 || constant == 5 || constant == 6) {
            nameTextField.setEnabled(true);
            homeComboBox.setEnabled(named);
            remoteComboBox.setEnabled(named);
            typeComboBox.setEnabled(named);
        } else if (constant == 2 || constant == 3) {
            nameTextField.setEnabled(false);
            homeComboBox.setEnabled(false);
            remoteComboBox.setEnabled(false);
            typeComboBox.setEnabled(false);
        } else {
            return;
        }
        ejbNameComboBox.setEnabled(named);
        jndiNameComboBox.setEnabled(named);
        descrPanel.setEnabled(named);
    }

    public void valueChanged(ListSelectionEvent e) {
        disableFields();

        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        removeButton.setEnabled(constant != 2 && constant != 3);

        // A selection made by typing a name only shows that reference, with no commit prompt.
        if (!selectWithMouse) {
            if (referenceList.getSelectedValue() != null) {
                lastReference = ((ListValues) referenceList.getSelectedValue()).getEJBeanReference();
                initFields(lastReference);
            } else {
                clearAll();
            }
            return;
        }

        if (referenceList.isSelectionEmpty()) {
            // An empty selection caused by selecting by name must not wipe the fields being typed.
            if (!isComboBoxEvent) {
                clearAll();
            }
            return;
        }

        if (lastReference != null && lastReference.getReferenceName().equals(nameTextField.getText())) {
            // A snapshot of the fields built as in addActionPerformed, so equals() finds any unsaved
            // change of the reference that was shown.
            EJBeanReference tempRef = new EJBeanReference();
            tempRef.setReferenceName(nameTextField.getText().trim());
            readFields(tempRef);

            if (!lastReference.equals(tempRef)) {
                Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"),
                                    GuiSettings.getResourceString("NoOption", "No")};

                int result = JOptionPane.showOptionDialog(mainFrame,
                    new StringBuffer().append(GuiSettings.getResourceString("EJBeanRefChangesMsg", "The EJB reference"))
                    .append(" ")
                    .append(lastReference.getReferenceName())
                    .append(" ")
                    .append(GuiSettings.getResourceString("CommitChangesMsg",
                    "has changed. Do you want to commit these changes?")).toString(),
                    "Warning",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    options[0]);

                // Answering No throws the edits away: the newly selected reference is loaded below.
                if (result == JOptionPane.YES_OPTION) {
                    readFields(lastReference);
                    replaceByName(lastReference);
                }
            }
        }

        lastReference = ((ListValues) referenceList.getSelectedValue()).getEJBeanReference();
        initFields(lastReference);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals(ADD_CMD)) {
            addActionPerformed();
        } else if (cmd.equals(REMOVE_CMD)) {
            removeActionPerformed();
        } else if (cmd.equals(CLEAR_CMD)) {
            clearActionPerformed();
        } else if (cmd.equals(MODIFY_CMD)) {
            modifyActionPerformed();
        }
        // After every command the form is reset and the buttons disabled until the name is edited.
        clearAll();
    }

    /**
     * Rebuilds the list in beanRef order: entity references show as list type 5, all others as 6.
     */
    private void initList(Vector references) {
        listValues = new Vector();
        for (int i = 0; references != null && i < references.size(); i++) {
            EJBeanReference ref = (EJBeanReference) references.elementAt(i);
            listValues.addElement(new ListValues(ref, listType(ref)));
        }
        referenceList.setListData(listValues);
    }

    private static int listType(EJBeanReference ref) {
        return ref.getType() == 1 ? ListValues.EBEANREF : ListValues.SBEANREF;
    }

    /**
     * Writes the interfaces, type, links and description of the form into ref; an empty field gives
     * null.
     */
    private void readFields(EJBeanReference ref) {
        ref.setHomeInterfaceName(comboValue(homeComboBox));
        ref.setRemoteInterfaceName(comboValue(remoteComboBox));
        ref.setType(getType((String) typeComboBox.getSelectedItem()));
        ref.setReferenceEjbLink(comboValue(ejbNameComboBox));
        ref.setReferenceJndiLink(comboValue(jndiNameComboBox));
        String descr = descrPanel.getText().trim();
        ref.setReferenceDescription(descr.equals("") ? null : descr);
    }

    private static String comboValue(JComboBox box) {
        String value = (String) box.getSelectedItem();
        return (value == null || value.trim().equals("")) ? null : value.trim();
    }

    /**
     * Selects value in the box. It is reset to "" first so that the selection fires a change even if
     * the value was selected before; a value that is not among the items is written into the editor.
     */
    private static void showInCombo(JComboBox box, String value) {
        JTextField editor = (JTextField) box.getEditor().getEditorComponent();
        box.setSelectedItem("");
        if (value != null && !value.trim().equals("")) {
            box.setSelectedItem(value);
            if (editor.getText().trim().equals("")) {
                editor.setText(value);
            }
        } else if (!editor.getText().trim().equals("")) {
            editor.setText("");
        }
    }

    /** Replaces the beanRef entry with ref's name and gives its list row the icon of ref's type. */
    private void replaceByName(EJBeanReference ref) {
        for (int i = 0; i < beanRef.size(); i++) {
            if (((EJBeanReference) beanRef.elementAt(i)).getReferenceName().equals(ref.getReferenceName())) {
                ((ListValues) referenceList.getModel().getElementAt(i)).setType(listType(ref));
                beanRef.setElementAt(ref, i);
                repaint();
                validate();
                break;
            }
        }
    }

    private void initFields(EJBeanReference ejbRef) {
        if (ejbRef == null) {
            return;
        }
        // The name is written only for clicks: for a selection made by typing the field holds it.
        if (selectWithMouse) {
            setText = true;
            nameTextField.setText(ejbRef.getReferenceName());
            setText = false;
        }
        showInCombo(homeComboBox, ejbRef.getHomeInterfaceName());
        showInCombo(remoteComboBox, ejbRef.getRemoteInterfaceName());

        // A reference links an EJB name or a JNDI name: the box of the link that is set stays
        // enabled, and with neither set both are enabled so that either can be chosen.
        boolean ejbLink = ejbRef.getReferenceEjbLink() != null && !ejbRef.getReferenceEjbLink().trim().equals("");
        boolean jndiLink = ejbRef.getReferenceJndiLink() != null && !ejbRef.getReferenceJndiLink().trim().equals("");
        ejbNameComboBox.setEnabled(true);
        showInCombo(ejbNameComboBox, ejbRef.getReferenceEjbLink());
        jndiNameComboBox.setEnabled(true);
        showInCombo(jndiNameComboBox, ejbRef.getReferenceJndiLink());
        ejbNameComboBox.setEnabled(ejbLink || !jndiLink);
        jndiNameComboBox.setEnabled(jndiLink || !ejbLink);

        typeComboBox.setSelectedItem(chooseType(ejbRef.getType()));
        descrPanel.setText(ejbRef.getReferenceDescription());
    }

    /**
     * Requires a remote home and a remote interface. A new name is added; a name already in the list
     * updates that entry (the row checkDisabled selected for the typed name).
     */
    public void addActionPerformed() {
        if (comboValue(homeComboBox) == null || comboValue(remoteComboBox) == null) {
            JOptionPane.showMessageDialog(mainFrame, "The obligatory fields not filled in.\n" +
                                                     "Adding action canceled.");
            return;
        }

        EJBeanReference newReference = new EJBeanReference();
        newReference.setReferenceName(nameTextField.getText().trim());
        readFields(newReference);

        ListModel model = referenceList.getModel();
        boolean toAdd = true;
        for (int i = 0; i < model.getSize(); i++) {
            if (newReference.getReferenceName().equals(((ListValues) model.getElementAt(i))
                .getEJBeanReference().getReferenceName())) {
                toAdd = false;
                break;
            }
        }

        if (toAdd) {
            beanRef.addElement(newReference);
            initList(beanRef);
        } else if (referenceList.getSelectedValue() != null) {
            EJBeanReference reference = ((ListValues) referenceList.getSelectedValue()).getEJBeanReference();
            addAction(reference);
            ((ListValues) referenceList.getSelectedValue()).setEJBeanReference(reference);
        }
    }

    /** Modify and add share one path: an existing name is updated, a new name inserted. */
    public void modifyActionPerformed() {
        addActionPerformed();
    }

    public void removeActionPerformed() {
        if (!referenceList.isSelectionEmpty()) {
            beanRef.removeElement(((ListValues) referenceList.getSelectedValue()).getEJBeanReference());
            initList(beanRef);
            clearAll();
        }
    }

    /**
     * Writes the fields into ref when it has the typed name. Otherwise the user is asked whether to
     * replace the list entry with the typed name, which then takes the field values.
     */
    private void addAction(EJBeanReference ref) {
        String name = nameTextField.getText().trim();

        if (ref.getReferenceName().equals(name)) {
            readFields(ref);
            replaceByName(ref);
            return;
        }

        ListModel model = referenceList.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            EJBeanReference current = ((ListValues) model.getElementAt(i)).getEJBeanReference();
            if (current.getReferenceName().equals(name)) {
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

                if (result == JOptionPane.YES_OPTION) {
                    readFields(ref);
                    ((ListValues) model.getElementAt(i)).setType(listType(ref));
                    repaint();
                    validate();
                    beanRef.setElementAt(ref, i);
                }
                break;
            }
        }
    }

    /**
     * Resets the form. While a row is selected by a typed name (isComboBoxEvent) the interface and
     * link fields keep their contents; the description and type are always reset.
     */
    private void clearAll() {
        if (selectWithMouse) {
            setText = true;
            nameTextField.setText("");
        }

        if (!isComboBoxEvent) {
            JComboBox[] boxes = {homeComboBox, remoteComboBox, ejbNameComboBox, jndiNameComboBox};
            for (int i = 0; i < boxes.length; i++) {
                boxes[i].setEditable(true);
                ((JTextField) boxes[i].getEditor().getEditorComponent()).setText("");
                boxes[i].setSelectedItem(null);
            }
        }

        if (selectWithMouse) {
            setText = false;
        }

        descrPanel.setText("");
        typeComboBox.setSelectedIndex(0);
        if (!referenceList.isSelectionEmpty()) {
            referenceList.clearSelection();
        }
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        clearButton.setEnabled(false);
        modifyButton.setEnabled(false);

        // Last, because the enabled state depends on the now-empty name field.
        disableFields();
    }

    public void clearActionPerformed() {
        clearAll();
    }

    /** "Entity" gives 1, anything else (Session) 0. */
    private int getType(String type) {
        return "Entity".equals(type) ? 1 : 0;
    }

    /** The inverse of getType; codes other than 0 or 1 give "", which selects nothing. */
    private String chooseType(int type) {
        return type == 0 ? "Session" : (type == 1 ? "Entity" : "");
    }

    /**
     * Runs on every edit of the name field or a combo box. A typed name that matches a list entry
     * selects that row without a commit prompt; otherwise the selection is cleared. The buttons are
     * then set for add or modify.
     */
    private void checkDisabled() {
        String refName = nameTextField.getText();

        if (refName.equals("")) {
            clear();
            disableFields();
            return;
        }
        disableFields();

        selectWithMouse = false;

        ListModel model = referenceList.getModel();
        boolean toAdd = true;
        // Matching uses the untrimmed text, so " a" does not select a reference named "a".
        for (int i = 0; i < model.getSize(); i++) {
            if (refName.equals(((ListValues) model.getElementAt(i)).getEJBeanReference().getReferenceName())) {
                toAdd = false;
                isComboBoxEvent = true;
                referenceList.setSelectedValue(model.getElementAt(i), true);
                isComboBoxEvent = false;
                break;
            }
        }

        if (toAdd && !referenceList.isSelectionEmpty()) {
            referenceList.clearSelection();
        }

        setButtonsEnabled(toAdd);

        if (!refName.trim().equals("")) {
            setEjbOrJndiEnabled();
        }

        selectWithMouse = true;
    }

    /**
     * Every button needs a name, a remote home and a remote interface. A new name enables Add and
     * Clear; an existing one Modify and Clear, and Remove except in the edit modes 2 and 3.
     */
    private void setButtonsEnabled(boolean toAdd) {
        boolean filled = nameTextField.getText().trim().length() != 0
            && comboValue(homeComboBox) != null && comboValue(remoteComboBox) != null;

        addButton.setEnabled(filled && toAdd);
        modifyButton.setEnabled(filled && !toAdd);
        clearButton.setEnabled(filled);
        if (!filled || toAdd) {
            removeButton.setEnabled(false);
        } else if (constant != 3 && constant != 2) {
            removeButton.setEnabled(true);
        }
    }

    /**
     * Once either link box has text only that one stays enabled; the EJB link wins when both have.
     */
    private void setEjbOrJndiEnabled() {
        String ejbName = ((JTextField) ejbNameComboBox.getEditor().getEditorComponent()).getText();
        String jndiName = ((JTextField) jndiNameComboBox.getEditor().getEditorComponent()).getText();
        boolean ejb = ejbName != null && ejbName.length() != 0;
        boolean jndi = jndiName != null && jndiName.length() != 0;

        ejbNameComboBox.setEnabled(ejb || !jndi);
        jndiNameComboBox.setEnabled(!ejb);
    }

    private void fieldEdited() {
        if (!isComboBoxEvent && !setText) {
            checkDisabled();
        }
    }

    public void changedUpdate(DocumentEvent e) {
        fieldEdited();
    }

    public void insertUpdate(DocumentEvent e) {
        fieldEdited();
    }

    public void removeUpdate(DocumentEvent e) {
        fieldEdited();
    }

    public void itemStateChanged(ItemEvent e) {
        fieldEdited();
    }

    /**
     * Replaces the whole working state; a null array gives an empty list. The combo boxes are
     * refilled only when a provider was set.
     */
    public void setDescriptor(EJBeanReference[] beanRefArray) {
        lastReference = null;
        beanRef = new Vector();
        listValues = new Vector();
        referenceList.setListData(listValues);

        clearAll();

        beanReference = beanRefArray;
        for (int i = 0; beanReference != null && i < beanReference.length; i++) {
            beanRef.addElement(beanReference[i]);
        }

        homeComboBox.removeAllItems();
        remoteComboBox.removeAllItems();
        ejbNameComboBox.removeAllItems();
        jndiNameComboBox.removeAllItems();

        if (appProvider != null) {
            beanClasses = appProvider.getBeanClassesTable();
            beanNames = appProvider.getEjbAndJNDINames();
            loadComboBoxes();
        }

        initList(beanRef);
    }

    public EJBeanReference[] getDescriptor() {
        return beanReference;
    }

    /** Publishes the working copy as a new array; an empty working set is stored as null. */
    public void commitChange() {
        if (beanRef.size() > 0) {
            beanReference = new EJBeanReference[beanRef.size()];
            beanRef.copyInto(beanReference);
        } else {
            beanReference = null;
        }
    }

    public int isCorrect() {
        return 0;
    }

    public void clear() {
        clearAll();
    }

    public void init(int madeFromConstant) {
        this.constant = madeFromConstant;
    }

    public void updateLook_Feel() {
        SwingUtilities.updateComponentTreeUI(this);
        descrPanel.updateLook_Feel();
    }

    public void setLoader(ClassLoader loader) {}

    /** A zero-length array is reported as null, as commitChange stores it. */
    public EJBeanReference[] getBeanReference() {
        return (beanReference != null && beanReference.length == 0) ? null : beanReference;
    }

    public void setBeanReference(EJBeanReference[] beanReference) {
        this.beanReference = beanReference;
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    public void proccessErrors(ErrorReportObject errObj) {}

    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    /**
     * Each list starts with an empty item so that a blank choice is available. The home box lists the
     * classes for javax.ejb.EJBHome, the interface box those for javax.ejb.EJBObject.
     */
    private void loadComboBoxes() {
        isComboBoxEvent = true;

        if (beanNames != null) {
            addItems(ejbNameComboBox, (String[]) beanNames.get("EJB_NAMES"));
            addItems(jndiNameComboBox, (String[]) beanNames.get("JNDI_NAMES"));
        }
        if (beanClasses != null) {
            addItems(homeComboBox, (String[]) beanClasses.get(ApplicationInformationProvider.REMOTE_HOME_INTERFACE));
            addItems(remoteComboBox, (String[]) beanClasses.get(ApplicationInformationProvider.REMOTE_INTERFACE));
        }

        isComboBoxEvent = false;
    }

    private static void addItems(JComboBox box, String[] items) {
        if (items != null) {
            box.addItem("");
            for (int i = 0; i < items.length; i++) {
                box.addItem(items[i]);
            }
        }
    }
}
