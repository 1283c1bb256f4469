/*
 * Edits a set of resource references in a Swing panel: a working vector of cloned references backs
 * the list, the form fields show the reference last loaded, and commitChange copies the working
 * vector into the array that getReference returns. Typing in the name field runs checkDisabled
 * through the document listener methods, which selects a matching list entry and switches Add or
 * Modify on. A mouse selection runs valueChanged, which offers to save edits made to the
 * previously loaded entry before loading the new one. Button commands reach addActionPerformed,
 * addAction, removeActionPerformed and clearAll through actionPerformed. An integer mode,
 * constant, decides which fields are shown and editable, and the selectWithMouse and setText flags
 * keep these listeners from re-entering each other.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Works on the widgets inherited from ResourceRefPanel: name field, type, authorization and share
 * combo boxes, link field, transactional box, description panel, list and four buttons. It
 * supplies the handlers for list selection, button actions and name-field document events.
 */
public class ResourceRefPanelLogical extends ResourceRefPanel {
    /**
     * Committed array: set by setDescriptor and setReference, rebuilt from resReference only by
     * commitChange, and handed out by getReference, so edits made in the panel don't reach it
     * until commitChange runs.
     */
    private ResourceReference reference[] = null;
    /**
     * Working copy of the references; add, modify and remove change it, and initList rebuilds the
     * list from it.
     */
    private Vector resReference = new Vector();

    /**
     * Entries last passed to the list by initList; each wraps a reference together with a numeric
     * display type.
     */
    private Vector listValues = new Vector();

    /**
     * Reference the fields were last loaded from; valueChanged compares the fields against it to
     * find unsaved edits, and null means nothing is loaded.
     */
    private ResourceReference lastReference = null;

    /**
     * Button labels for both confirmation dialogs. showOptionDialog returns the index of the
     * chosen label, so Yes at index 0 equals JOptionPane.YES_OPTION (0), while No gives 1 and
     * closing the dialog gives CLOSED_OPTION (-1), both taken as a refusal.
     */
    private Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"), GuiSettings.getResourceString("NoOption", "No")};

    /**
     * Panel mode read by disableFields, valueChanged and checkDisabled; 0 enables every field, 2
     * and 3 lock the name and keep Remove off, and 1, 2 and 6 hide the link widgets.
     */
    int constant;

    /**
     * Reset to false by the mode constructor and setDescriptor, and set to true once valueChanged
     * handles a non-empty mouse selection.
     */
    boolean flag;

    /**
     * False only while checkDisabled selects an entry for a typed name; valueChanged then just
     * loads the entry's values, and initFields and clearAll leave the typed name alone.
     */
    private boolean selectWithMouse = true;

    /**
     * True while the panel itself writes the name field, so the document listener methods skip
     * checkDisabled instead of re-entering it.
     */
    private boolean setText = false;
    
    private ApplicationInformationProvider appProvider;

    /**
     * constant keeps its default 0 here, so disableFields enables every field; no list data is set
     * by this constructor.
     */
    public ResourceRefPanelLogical(Frame mainFrame, boolean isClient) {
        super(isClient);
        this.mainFrame = mainFrame;
        disableFields();
    }

    /**
     * Hides the link label, link field and transactional box for modes 1, 2 and 6 before showing
     * an empty list; initComboBoxes does nothing yet because resReference is still empty.
     */
    public ResourceRefPanelLogical(Frame mainFrame, int constant, boolean isClient) {
        super(isClient);
        this.mainFrame = mainFrame;
        this.constant = constant;
        flag = false;

        if (constant == 1 || constant == 2 || constant == 6) {
            valuesPanel.remove(linkLabel);
            valuesPanel.remove(linkTextField);
            valuesPanel.remove(transactionalCheckBox);
        }
        initList(resReference);
        initComboBoxes();
        disableFields();
    }

    /**
     * Sets which fields are editable for the current mode and name text. Example: in mode 4 with a
     * blank name only the name field is on, and typing a non-blank name turns type, authorization,
     * share, transactional and description on; the link field is not touched in that branch. Mode
     * values outside 0 to 6 change nothing.
     */
    private void disableFields() {
        if (constant == 0) {
            nameTextField.setEnabled(true);
            typeComboBox.setEnabled(true);
            authorizationComboBox.setEnabled(true);
            shareComboBox.setEnabled(true);
            linkTextField.setEnabled(true);
            transactionalCheckBox.setEnabled(true);
            descrPanel.setEnabled(true);
        } else if (constant == 3) {
            // Mode 3 edits only link, transactional and description.
            nameTextField.setEnabled(false);
            typeComboBox.setEnabled(false);
            authorizationComboBox.setEnabled(false);
            shareComboBox.setEnabled(false);

            // An untrimmed check, so in mode 3 a name of only spaces counts as present.
            if (nameTextField.getText() == null || nameTextField.getText().equals("")) {
                linkTextField.setEnabled(false);
                transactionalCheckBox.setEnabled(false);
                descrPanel.setEnabled(false);
            } else {
                linkTextField.setEnabled(true);
                transactionalCheckBox.setEnabled(true);
                descrPanel.setEnabled(true);
            }
        } else if (constant == 1 || constant == 4 || constant == 5 || constant == 6) {
            // In these modes a name of only spaces counts as blank, unlike mode 3.
            nameTextField.setEnabled(true);
            if (nameTextField.getText() == null || nameTextField.getText().trim().length() == 0) {
                typeComboBox.setEnabled(false);
                authorizationComboBox.setEnabled(false);
                shareComboBox.setEnabled(false);
                transactionalCheckBox.setEnabled(false);
                descrPanel.setEnabled(false);
            } else {
                typeComboBox.setEnabled(true);
                authorizationComboBox.setEnabled(true);
                shareComboBox.setEnabled(true);
                transactionalCheckBox.setEnabled(true);
                descrPanel.setEnabled(true);
            }
            // Mode 1 drops the link widgets again on each call; removing a component that is no
            // longer a child leaves the panel unchanged.
            if (constant == 1) {
                valuesPanel.remove(linkLabel);
                valuesPanel.remove(linkTextField);
                valuesPanel.remove(transactionalCheckBox);
            }
        } else if (constant == 2) {
            // Mode 2 keeps the name fixed, leaves the transactional box as it is and removes the
            // link label and field on each call.
            nameTextField.setEnabled(false);
            if (nameTextField.getText() != null && nameTextField.getText().trim().length() != 0) {
                typeComboBox.setEnabled(true);
                authorizationComboBox.setEnabled(true);
                shareComboBox.setEnabled(true);
                descrPanel.setEnabled(true);
            } else {
                typeComboBox.setEnabled(false);
                authorizationComboBox.setEnabled(false);
                shareComboBox.setEnabled(false);
                descrPanel.setEnabled(false);
            }
            valuesPanel.remove(linkLabel);
            valuesPanel.remove(linkTextField);
        }
    }

    /**
     * Maps a share combo label to a sharing scope: SHARABLE gives 0, UNSHARABLE gives 1 and any
     * other text falls back to 0; shareValue must not be null.
     */
    private int convertSharing(String shareValue) {
        if (shareValue.equals(SHARABLE)) {
            return 0;
        } else {
            if (shareValue.equals(UNSHARABLE)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Inverse mapping: 0 gives SHARABLE, 1 gives UNSHARABLE and any other scope falls back to
     * SHARABLE, so an unknown stored scope shows as sharable.
     */
    private String convertSharing(int shareValue) {
        if (shareValue == 0) {
            return SHARABLE;
        } else {
            if (shareValue == 1) {
                return UNSHARABLE;
            } else {
                return SHARABLE;
            }
        }
    }

    /**
     * Runs on each selection change. A selection made by checkDisabled only loads the entry; a
     * mouse selection first checks whether the fields, still showing lastReference, were edited
     * and, on Yes, writes them back before loading the new entry.
     */
    public void valueChanged(ListSelectionEvent e) {
        disableFields();
        // Modes 2 and 3 never offer Remove.
        if (constant == 3 || constant == 2) {
            modifyButton.setEnabled(true);
            clearButton.setEnabled(true);
            removeButton.setEnabled(false);
        } else {
            modifyButton.setEnabled(true);
            clearButton.setEnabled(true);
            removeButton.setEnabled(true);
        }

        // Programmatic selection from checkDisabled: the typed name is kept, and an empty
        // selection resets the other fields.
        if (!selectWithMouse) {
            if (resourceList.getSelectedValue() != null) {
                lastReference = ((ListValues) resourceList.getSelectedValue()).getResourceReference();
                initFields(lastReference);
            } else {
                clearAll();
            }
            return;
        }
        if (!resourceList.isSelectionEmpty()) {
            flag = true;
            int result;
            ResourceReference currentReference = new ResourceReference();
            // Nothing was loaded before, so there are no edits to check.
            if (lastReference == null) {
                lastReference = ((ListValues) resourceList.getSelectedValue()).getResourceReference();
                initFields(lastReference);
            } else {
                // Reselecting the entry already loaded leaves the fields as they are.
                if (lastReference.equals(((ListValues) resourceList.getSelectedValue()).getResourceReference())) {
                    return;
                }

                // Edits are checked only while the name field still shows lastReference's name; if
                // the name was retyped, the old entry is left unchanged and the new one is simply
                // loaded.
                if (lastReference != null && lastReference.getResourceName().equals(nameTextField.getText())) {
                    // Builds the fields' values in stored form, a blank link or description
                    // becoming null, for comparison with lastReference.
                    currentReference = new ResourceReference(nameTextField.getText().trim(), (String) typeComboBox
                            .getSelectedItem(), linkTextField.getText().trim().equals("") ? null : linkTextField.getText().trim(),
                            getType((String) authorizationComboBox.getSelectedItem()));
                    currentReference.setResourceSharingScope(convertSharing((String) shareComboBox.getSelectedItem()));
                    currentReference.setTransactional(transactionalCheckBox.isSelected());
                    currentReference.setResourceDescription(descrPanel.getText().equals("") ? null : descrPanel.getText());
                    if (!lastReference.equals(currentReference)) {
                        result = JOptionPane.showOptionDialog(mainFrame, new StringBuffer().append(GuiSettings.getResourceString("ChangesMessage", "You have made changes at Resource Reference:")).append(
                        " ").append(currentReference.getResourceName()).append(" ").append(GuiSettings.getResourceString("QuestionMessage", "do you want to save them? ")).toString(), "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);

                        // Writes the fields into lastReference, then replaces the element with the
                        // same name in resReference.
                        if (result == JOptionPane.YES_OPTION) {
                            lastReference.setResourceType((String) typeComboBox.getSelectedItem());
                            lastReference.setResourceAuthorization(getType((String) authorizationComboBox.getSelectedItem()));
                            lastReference.setResourceSharingScope(convertSharing((String) shareComboBox.getSelectedItem()));
                            lastReference.setResourceLink(linkTextField.getText().trim().equals("") ? null : linkTextField.getText()
                                                                                                                         .trim());
                            lastReference.setTransactional(transactionalCheckBox.isSelected());
                            lastReference.setResourceDescription(descrPanel.getText().equals("") ? null : descrPanel.getText());
                            ResourceReference temp = null;

                            // Finds the first element with lastReference's name. The same index i
                            // is used for the list model, so this relies on the list having one
                            // entry per element of resReference in the same order, as initList
                            // builds it when every type is recognised. The display type follows
                            // the stored type, e.g. javax.mail.Session gives 10; an unrecognised
                            // type keeps the old one.
                            for (int i = 0; i < resReference.size(); i++) {
                                temp = (ResourceReference) resReference.elementAt(i);
                                if (temp.getResourceName().equals(lastReference.getResourceName())) {
                                    resReference.setElementAt(lastReference, i);

                                    if (lastReference.getResourceType().trim().equals("javax.sql.DataSource")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(7);
                                        break;
                                    } else if (lastReference.getResourceType().trim().equals("javax.jms.QueueConnectionFactory")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(8);
                                        break;
                                    } else if (lastReference.getResourceType().trim().equals("javax.jms.TopicConnectionFactory")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(9);
                                        break;
                                    } else if (lastReference.getResourceType().trim().equals("javax.mail.Session")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(10);
                                        break;
                                    } else if (lastReference.getResourceType().trim().equals("javax.resource.cci.ConnectionFactory")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(12);
                                        break;
                                    } else if (lastReference.getResourceType().trim().equals("java.net.URL")) {
                                        ((ListValues) resourceList.getModel().getElementAt(i)).setType(13);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // Loads the newly selected entry whether the edits were saved or dropped.
                lastReference = ((ListValues) resourceList.getSelectedValue()).getResourceReference();
                initFields(lastReference);
            }
            disableFields();
        } else {
            // An empty selection resets the form and forgets lastReference, so the next selection
            // loads without asking.
            clearAll();
            lastReference = null;
        }

    }

    /**
     * Copies a reference into the fields; a null reference changes nothing. The name is written
     * only on a mouse selection, with setText raised so the document listeners don't run
     * checkDisabled on it.
     */
    private void initFields(ResourceReference resourceRef) {
        if (resourceRef != null) {
            if (selectWithMouse) {
                setText = true;
                nameTextField.setText(resourceRef.getResourceName());
                setText = false;
            }
            typeComboBox.setSelectedItem(resourceRef.getResourceType());
            authorizationComboBox.setSelectedItem(chooseType(resourceRef.getResourceAuthorization()));
            shareComboBox.setSelectedItem(convertSharing(resourceRef.getResourceSharingScope()));
            linkTextField.setText(resourceRef.getResourceLink());
            transactionalCheckBox.setSelected(resourceRef.isTransactional());
            descrPanel.setText(resourceRef.getResourceDescription());
        }
    }

    /**
     * Dispatches a button by its action command string. The second check is separate from the
     * first, so after Add or Modify clearActionPerformed also runs and forgets lastReference;
     * every command ends with clearAll, which empties the form and turns all four buttons off.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("ADD_CMD")) {
            addActionPerformed();

        } else if (cmd.equals("MODIFY_CMD")) {
            modifyActionPerformed();
        }

        if (cmd.equals("REMOVE_CMD")) {
            removeActionPerformed();
        } else {
            clearActionPerformed();
        }
        clearAll();
    }

    /**
     * Rebuilds the list data from references; each type must be non-null. The six recognised types
     * map to display types 7, 8, 9, 10, 12 and 13, and a reference of any other type gets no list
     * entry. A null or empty vector leaves the list empty.
     */
    private void initList(Vector references) {
        listValues = new Vector();

        // each list entry carries a display type derived from the resource type
        if (references != null && references.size() != 0) {
            for (int i = 0; i < references.size(); i++) {
                if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals("javax.sql.DataSource")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 7));
                } else if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals(
                        "javax.jms.QueueConnectionFactory")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 8));
                } else if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals(
                        "javax.jms.TopicConnectionFactory")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 9));
                } else if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals("javax.mail.Session")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 10));
                } else if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals(
                        "javax.resource.cci.ConnectionFactory")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 12));
                } else if (((ResourceReference) references.elementAt(i)).getResourceType().trim().equals("java.net.URL")) {
                    listValues.addElement(new ListValues((ResourceReference) references.elementAt(i), 13));
                }
            }
        }
        // setListData installs a new model, which clears the list's selection.
        resourceList.setListData(listValues);
    }

    /**
     * Each pass overwrites the previous choice, so only the last reference decides: authorization
     * 3 selects index 0 and anything else index 1. Example: references with authorization 3 then 1
     * end with index 1 selected.
     */
    private void initComboBoxes() {
        if (resReference.size() != 0) {
            for (int i = 0; i < resReference.size(); i++) {
                if (((ResourceReference) resReference.elementAt(i)).getResourceAuthorization() == 3) {
                    authorizationComboBox.setSelectedIndex(0);
                } else {
                    authorizationComboBox.setSelectedIndex(1);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Modify and Add share one path; addActionPerformed decides by the name whether to append or
     * update.
     */
    public void modifyActionPerformed() {
        addActionPerformed();
    }

    /**
     * Builds a reference from the fields, then looks for a list entry with the same trimmed name.
     * No match appends it to resReference and rebuilds the list. A match updates an existing
     * reference through addAction: the selected entry if there is one, else the matching entry,
     * which then also becomes lastReference.
     */
    public void addActionPerformed() {
        ResourceReference newResource = new ResourceReference();
        ResourceReference reference = null;
        ListValues match = null;
        int size;
        boolean toAdd = true;

        Vector currentValues = new Vector();

        newResource.setResourceName(nameTextField.getText().trim());
        newResource.setResourceAuthorization(getType((String) authorizationComboBox.getSelectedItem()));
        newResource.setResourceType((String) typeComboBox.getSelectedItem());
        newResource.setResourceSharingScope(convertSharing((String) shareComboBox.getSelectedItem()));

        if (linkTextField.getText().trim().equals("")) {
            newResource.setResourceLink(null);
        } else {
            newResource.setResourceLink(linkTextField.getText().trim());
        }
        newResource.setTransactional(transactionalCheckBox.isSelected());

        if (descrPanel.getText().equals("")) {
            newResource.setResourceDescription(null);
        } else {
            newResource.setResourceDescription(descrPanel.getText());
        }

        ListModel model = resourceList.getModel();
        size = model.getSize();
        for (int i = 0; i < size; i++) {
            currentValues.addElement(model.getElementAt(i));
        }

        // There is no break, so with duplicate names the last matching entry wins.
        for (int i = 0; i < currentValues.size(); i++) {
            if (newResource.getResourceName().equals(((ListValues) currentValues.elementAt(i)).getResourceReference()
                                                                                               .getResourceName())) {
                toAdd = false;
                match = (ListValues) currentValues.elementAt(i);
            }
        }

        if (toAdd) {
            resReference.addElement(newResource);
            initList(resReference);
        } else {
            // The selected entry is updated; if its name differs from the typed one, addAction
            // asks before replacing.
            if (!resourceList.isSelectionEmpty()) {
                reference = ((ListValues) resourceList.getSelectedValue()).getResourceReference();
                addAction(reference);
                ((ListValues) resourceList.getSelectedValue()).setResourceReference(reference);
            } else if (match != null) {
                lastReference = match.getResourceReference();
                addAction(lastReference);
            }
        }
    }

    /**
     * Writes the fields into ref. If ref has the typed name, its slot in resReference is replaced
     * with no prompt; otherwise the entry bearing the typed name is looked up and, after a Yes in
     * the replace dialog, ref takes its slot. In both cases the display type is chosen from
     * lastReference's type, not ref's, so lastReference must be non-null there. A null ref, or a
     * typed name found nowhere, changes nothing.
     */
    private void addAction(ResourceReference ref) {
        Vector currentValues = new Vector();

        if (ref == null) {
            return;
        } else {
            if (ref.getResourceName().equals(nameTextField.getText().trim())) {
                ref.setResourceType((String) typeComboBox.getSelectedItem());
                ref.setResourceAuthorization(getType((String) authorizationComboBox.getSelectedItem()));
                ref.setResourceSharingScope(convertSharing((String) shareComboBox.getSelectedItem()));
                ref.setResourceLink(linkTextField.getText().trim().equals("") ? null : linkTextField.getText().trim());
                ref.setTransactional(transactionalCheckBox.isSelected());
                ref.setResourceDescription(descrPanel.getText().equals("") ? null : descrPanel.getText());
                ResourceReference temp = null;
                // The same index addresses resReference and the list model, which holds while the
                // list has one entry per stored reference in order.
                for (int i = 0; i < resReference.size(); i++) {
                    temp = (ResourceReference) resReference.elementAt(i);
                    if (temp.getResourceName().equals(ref.getResourceName())) {
                        resReference.setElementAt(ref, i);
                        if (lastReference.getResourceType().trim().equals("javax.sql.DataSource")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(7);
                        } else if (lastReference.getResourceType().trim().equals("javax.jms.QueueConnectionFactory")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(8);
                        } else if (lastReference.getResourceType().trim().equals("javax.jms.TopicConnectionFactory")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(9);
                        } else if (lastReference.getResourceType().trim().equals("javax.mail.Session")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(10);
                        } else if (lastReference.getResourceType().trim().equals("javax.resource.cci.ConnectionFactory")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(12);
                        } else if (lastReference.getResourceType().trim().equals("java.net.URL")) {
                            ((ListValues) resourceList.getModel().getElementAt(i)).setType(13);
                        }
                        // repaint and validate redraw the panel so the list shows the changed
                        // entry.
                        repaint();
                        validate();
                        return;
                    }
                }
            } else {
                ListModel model = resourceList.getModel();
                int size = model.getSize();
                for (int i = 0; i < size; i++) {
                    currentValues.addElement(model.getElementAt(i));
                }
                ResourceReference current = null;
                int result;
                // Only the first entry with the typed name is offered for replacement; the method
                // returns after the dialog whatever the answer.
                for (int i = 0; i < currentValues.size(); i++) {
                    current = ((ListValues) currentValues.elementAt(i)).getResourceReference();
                    if (current.getResourceName().equals(nameTextField.getText().trim())) {
                        result = JOptionPane.showOptionDialog(mainFrame, new StringBuffer().append(GuiSettings.getResourceString(
                                "ReplaceResourceMessage", "Do you really want to replace the Resource Reference")).append(" ")
                                .append(nameTextField.getText()).toString(), "Warning", JOptionPane.DEFAULT_OPTION,
                                JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                        if (result == JOptionPane.YES_OPTION) {
                            ref.setResourceType((String) typeComboBox.getSelectedItem());
                            ref.setResourceAuthorization(getType((String) authorizationComboBox.getSelectedItem()));
                            ref.setResourceSharingScope(convertSharing((String) shareComboBox.getSelectedItem()));
                            ref.setResourceLink(linkTextField.getText().trim().equals("") ? null : linkTextField.getText().trim());
                            ref.setTransactional(transactionalCheckBox.isSelected());
                            ref.setResourceDescription(descrPanel.getText().equals("") ? null : descrPanel.getText());
                            // ref is stored at the matched index, so the reference previously in
                            // that slot is dropped from resReference.
                            resReference.setElementAt(ref, i);
                            if (lastReference.getResourceType().trim().equals("javax.sql.DataSource")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(7);
                            } else if (lastReference.getResourceType().trim().equals("javax.jms.QueueConnectionFactory")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(8);
                            } else if (lastReference.getResourceType().trim().equals("javax.jms.TopicConnectionFactory")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(9);
                            } else if (lastReference.getResourceType().trim().equals("javax.mail.Session")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(10);
                            } else if (lastReference.getResourceType().trim().equals("javax.resource.cci.ConnectionFactory")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(12);
                            } else if (lastReference.getResourceType().trim().equals("java.net.URL")) {
                                ((ListValues) resourceList.getModel().getElementAt(i)).setType(13);
                            }

                            repaint();
                            validate();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the selected reference from the working copy and rebuilds the list; removeElement
     * drops only the first element equal to it. With nothing selected nothing happens.
     */
    public void removeActionPerformed() {
        ResourceReference reference = null;

        if (!resourceList.isSelectionEmpty()) {
            reference = ((ListValues) resourceList.getSelectedValue()).getResourceReference();
            resReference.removeElement(reference);
            initList(resReference);
        }
    }

    /**
     * Besides emptying the form, forgets lastReference so the next selection loads without a save
     * prompt.
     */
    public void clearActionPerformed() {
        clearAll();
        lastReference = null;
    }

    /**
     * Resets the form to its defaults: first combo items, empty link and description,
     * transactional checked. The name is cleared only when selectWithMouse is true, so a name
     * being typed survives a reset started from checkDisabled.
     */
    private void clearAll() {
        if (selectWithMouse) {
            setText = true;
            nameTextField.setText("");
            setText = false;
        }        
        authorizationComboBox.setSelectedIndex(0);
        typeComboBox.setSelectedIndex(0);
        shareComboBox.setSelectedIndex(0);
        linkTextField.setText("");
        transactionalCheckBox.setSelected(true);
        descrPanel.setText("");
        // Clearing an existing selection fires valueChanged, which resets the form once more; the
        // second clearSelection finds nothing selected and fires no event, so the chain ends.
        resourceList.clearSelection();
        // All four buttons stay off until checkDisabled sees a name.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        clearButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }

    /**
     * Maps an authorization label to its code: Application 3, Servlet 1, Container 2, anything
     * else 0; typeName must not be null.
     */
    private int getType(String typeName) {
        int number = 0;
        if (typeName.equals("Application")) {
            number = 3;
        } else if (typeName.equals("Servlet")) {
            number = 1;
        } else if (typeName.equals("Container")) {
            number = 2;
        }
        return number;
    }

    /**
     * Inverse of getType; a code other than 1, 2 or 3 gives an empty string.
     */
    private String chooseType(int number) {
        String type = "";
        if (number == 3) {
            type = "Application";
        } else if (number == 1) {
            type = "Servlet";
        } else if (number == 2) {
            type = "Container";
        }
        return type;
    }

    /**
     * Runs on each name-field edit. It selects the list entry whose name equals the text exactly,
     * untrimmed, and sets the buttons: Add for a new name; Modify, Clear and, outside modes 2 and
     * 3, Remove for an existing one; none for a blank name. selectWithMouse is false meanwhile so
     * the selection events only load values.
     */
    private void checkDisabled() {
        String refName = nameTextField.getText();
        boolean toAdd = true;

        // An empty field resets everything and leaves all buttons off.
        if (refName.equals("")) {
            clear();
            disableFields();

            return;
        } else {
            if (!refName.trim().equals("")) {
                disableFields();
            } else {
                disableFields();
            }
        }

        selectWithMouse = false;
        Vector currentValues = new Vector();
        int size;
        ListModel model = resourceList.getModel();
        size = model.getSize();
        for (int i = 0; i < size; i++) {
            currentValues.addElement(model.getElementAt(i));
        }
        toAdd = true;
        // Clearing first means a new name leaves nothing selected; if an entry was selected, the
        // resulting valueChanged resets the other fields but keeps the typed name.
        resourceList.clearSelection();
        for (int i = 0; i < currentValues.size(); i++) {
            if (refName.equals(((ListValues) currentValues
                                                            .elementAt(i)).getResourceReference().getResourceName())) {
                toAdd = false;
                // true scrolls the list to show the entry; the selection event loads its values
                // into the other fields.
                resourceList.setSelectedValue(currentValues.elementAt(i), true);
                break;
            }
        }

        // Example: a name of three spaces passes the empty check above but is blank here, so all
        // buttons end off.
        if (refName.trim().length() != 0) {
            if (toAdd) {
                addButton.setEnabled(true);
                modifyButton.setEnabled(false);
                clearButton.setEnabled(true);
                removeButton.setEnabled(false);
            } else {
                addButton.setEnabled(false);
                modifyButton.setEnabled(true);
                clearButton.setEnabled(true);
                if (constant != 3 && constant != 2) {
                    removeButton.setEnabled(true);
                }
            }
        } else {
            addButton.setEnabled(false);
            modifyButton.setEnabled(false);
            clearButton.setEnabled(false);
            removeButton.setEnabled(false);
        }
        selectWithMouse = true;
    }

    /**
     * The three document events share one rule: edits made by the panel itself, flagged by
     * setText, are ignored.
     */
    public void changedUpdate(DocumentEvent e) {
        if (!setText)
            checkDisabled();
    }

    public void insertUpdate(DocumentEvent e) {
        if (!setText)
            checkDisabled();
    }

    public void removeUpdate(DocumentEvent e) {
        if (!setText)
            checkDisabled();
    }

    /**
     * Loads a new set of references. Copies of them, duplicates according to equals only once,
     * make the working copy, and rReference itself is kept as the committed array until
     * commitChange.
     */
    public void setDescriptor(ResourceReference[] rReference) {
        // Resets the working state before loading; reference then holds rReference itself, not a
        // copy.
        flag = false;
        disableFields();
        reference = null;
        resReference = new Vector();
        listValues = new Vector();
        lastReference = null;
        clearAll();
        reference = rReference;

        if (rReference != null) {
            for (int i = 0; i < rReference.length; i++) {
                if (!(resReference.contains(rReference[i]))) {
                    resReference.addElement(rReference[i].clone());
                }
            }
        }
        initList(resReference);
        initComboBoxes();
        // The name field is empty after clearAll, so checkDisabled takes its early path: clear,
        // disableFields, and no button enabled.
        checkDisabled();
    }

    /**
     * Copies the working vector into a new array that replaces reference; an empty vector sets it
     * to null, which getReference also returns for an empty array.
     */
    public void commitChange() {
        if (resReference.size() > 0) {
            reference = new ResourceReference[resReference.size()];
            resReference.copyInto(reference);
        } else {
            reference = null;
        }
    }

    /**
     * Always reports 0 whatever the fields hold.
     */
    public int isCorrect() {
        return 0;
    }

    /**
     * Only stores the mode; fields and hidden widgets are not updated until the next disableFields
     * call.
     */
    public void init(int madeFromConstant) {
        constant = madeFromConstant;
    }

    public void clear() {
        clearAll();
    }

    public void updateLook_Feel() {
        // Reapplies the current look and feel to this panel's tree, then asks descrPanel to do the
        // same through its own method.
        SwingUtilities.updateComponentTreeUI(this);
        descrPanel.updateLook_Feel();
    }

    public void setLoader(ClassLoader loader) {
    }

    /**
     * Hands out the committed array itself; null stands for both no array and an empty one.
     */
    public ResourceReference[] getReference() {
        return ((reference == null) || (reference.length == 0)) ? null : reference;
    }

    /**
     * Replaces only the committed array; resReference and the list keep their contents until
     * setDescriptor or commitChange.
     */
    public void setReference(ResourceReference[] reference) {
        this.reference = reference;
    }
    
    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
      // Kept for getApplicationInformationProvider.
      this.appProvider = appProvider;
    }

    public void proccessErrors(ErrorReportObject errObj) {

    }
    
    /**
     * Each call returns a new ErrorReportObject, so nothing recorded on one is seen by the next
     * call.
     */
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }
    
    public ApplicationInformationProvider getApplicationInformationProvider() {
    	return this.appProvider;
    }
}
