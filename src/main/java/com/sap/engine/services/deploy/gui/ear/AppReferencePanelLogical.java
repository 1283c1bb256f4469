/*
 * Edits a list of ListValues entries that wrap ReferenceObject values, one entry at a time,
 * through the inherited fields and buttons. setDescriptor loads copies of the descriptor's
 * references plus provider references not yet listed, and commitChange writes the list back to
 * that descriptor. Any change to a text field's text queues run() through invokeLater, and run
 * calls checkDisabled, which selects the entry whose target matches the text and sets the buttons.
 * The selectWithMouse flag keeps those selection changes from overwriting the typed text, and
 * lastSelected lets valueChanged offer to save edits to the previously selected entry.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class AppReferencePanelLogical extends AppReferencePanel implements Runnable {

    /**
     * Constructs a new Application reference panel.
     */
    public AppReferencePanelLogical() {

    }

    /**
     * @see BasicPanelView
     */
    public AppReferencePanelLogical(Frame mainFrame, int constant) {
        // mainFrame parents the confirmation dialog in valueChanged and is passed to the
        // information provider; jbInit has already run in the superclass constructor.
        this.mainFrame = mainFrame;
        this.constant = constant;
    }

    /**
     * Index of the entry that was selected before the current selection change, or -1 for none;
     * valueChanged reads it to find the entry whose edits may be committed.
     */
    private int lastSelected = -1;
    /**
     * Receives the list in commitChange; while it is null, commitChange does nothing.
     */
    private SimpleEarDescriptor descriptor = null;
    int constant;

    /**
     * True except while checkDisabled runs; when false, initFields and clearAll leave both text
     * fields alone, so a selection change caused by typing does not overwrite the typed text.
     */
    private boolean selectWithMouse = true;
    /**
     * True while initFields or clearAll write the text fields; run skips checkDisabled whenever it
     * is true.
     */
    private boolean setText = false;

    private ApplicationInformationProvider appProvider;

    //Action listener methods
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals(REMOVE_CMD)) {
            deleteBtnActionPerformed();
        } else if (cmd.equals(CLEAR_CMD)) {
            clearBtnActionPerformed();
        } else if (cmd.equals(ADD_CMD)) {
            setBtnActionPerformed();
        } else if (cmd.equals(MODIFY_CMD)) {
            modifyBTNActionPerformed();
        }

        // Every command ends by resetting the fields and the selection; clearAll empties the
        // target field before it clears the selection, so the resulting valueChanged builds a
        // reference with a null target and shows no commit prompt.
        clearAll();
    }

    public void valueChanged(ListSelectionEvent e) {
        checkEnable();
        // Any selection change, even to empty, enables these three; a later checkDisabled or
        // clearAll call sets them again.
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        removeButton.setEnabled(true);

        ReferenceObject oldReference = null;
        // lastSelected can be -1, or past the end after a removal, so the range check guards
        // elementAt.
        if (0 <= lastSelected && lastSelected < referenceModel.size()) {
            oldReference = ((ListValues) referenceModel.elementAt(lastSelected)).getReferenceObject();
        }

        ReferenceObject newReference = getRefrenceFromFields();

        // The prompt appears only when the fields still hold the old entry's non-blank target but
        // the field-built reference is not equal to it; e.g. target lib1 unchanged with the
        // provider edited from a to b asks whether to keep b.
        if (oldReference != null && newReference != null && newReference.getReferenceTarget() != null && !newReference.getReferenceTarget().trim().equals("")) {
            if (oldReference.getReferenceTarget().equals(newReference.getReferenceTarget())) {
                if (!oldReference.equals(newReference)) {
                    Object[] options = {"Yes", "No"};
                    int result = JOptionPane.showOptionDialog(mainFrame,
                            "The reference " + oldReference.getReferenceTarget() + " " +
                                    "has been changed. Do you want to commit these changes?", "Warning",
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE,
                            null,    //do not use a custom Icon
                            options, //the titles of buttons
                            options[0]); //default button title

                    // 0 is the index of "Yes" in options; "No", or closing the dialog (-1), keeps
                    // the old entry.
                    if (result == 0) {
                        ((ListValues) referenceModel.elementAt(lastSelected)).setReferenceObject(newReference);
                    }

                }
            }
        }

        // Loads the newly selected entry into the fields, or clears them when the selection became
        // empty; lastSelected is updated last, so the comparison above used the previous entry.
        if (!referenceList.isSelectionEmpty()) {
            initFields(((ListValues) referenceList.getSelectedValue()).getReferenceObject());
        } else {
            clear();
        }
        lastSelected = referenceList.getSelectedIndex();
    }

    public void deleteBtnActionPerformed() {
        if (!referenceList.isSelectionEmpty()) {
            // Reset before removal, because removing the selected element changes the selection
            // and calls valueChanged, which must not read an entry at the old index.
            lastSelected = -1;
            referenceModel.removeElement(referenceList.getSelectedValue());
        }
    }

    /**
     * Clear all
     */
    public void clearBtnActionPerformed() {
        clearAll();
    }

    public void modifyBTNActionPerformed() {
        ReferenceObject panelDescr = getRefrenceFromFields();

        if (!referenceList.isSelectionEmpty()) {
            // Replaces the reference object inside the same ListValues entry; nothing changes when
            // the field values already equal it.
            if (!((ListValues) referenceList.getSelectedValue()).getReferenceObject().equals(panelDescr)) {
                ((ListValues) referenceList.getSelectedValue()).setReferenceObject(panelDescr);
            }

        }
    }

    /**
     * Case-insensitive target match over the whole model; e.g. a listed "MyLib" makes "mylib"
     * count as present.
     */
    private boolean containsInModel(String logName) {
        for (int i = 0; i < referenceModel.size(); i++) {
            if (((ListValues) referenceModel.getElementAt(i)).getReferenceObject().getReferenceTarget().equalsIgnoreCase(logName)) {
                return true;
            }
        }
        return false;
    }

    public void setBtnActionPerformed() {
        // Add does nothing if the target already exists; the compare uses the trimmed text,
        // as the stored target is trimmed.
        if (!containsInModel(targetTextField.getText().trim())) {
            referenceModel.addElement(getListValue(getRefrenceFromFields()));
        }
    }

    //Utils method
    private ReferenceObject getRefrenceFromFields() {
        ReferenceObject refObj = new ReferenceObject();

        // A blank target becomes null, otherwise the trimmed text; the provider name is stored
        // untrimmed, but a blank one also becomes null.
        if (targetTextField.getText() != null && !targetTextField.getText().trim().equals("")) {
            refObj.setReferenceTarget(targetTextField.getText().trim());
        } else {
            refObj.setReferenceTarget(null);
        }
        if (targetProviderName.getText() != null && !targetProviderName.getText().trim().equals("")) {
            refObj.setReferenceProviderName(targetProviderName.getText());
        } else {
            refObj.setReferenceProviderName(null);
        }

        // The stored types are the label strings shown in the combo boxes.
        refObj.setReferenceTargetType((String) targetTypeComboBox.getSelectedItem());
        refObj.setReferenceType((String) typeComboBox.getSelectedItem());

        return refObj;
    }

    /**
     * @param refObject
     */
    private void initFields(ReferenceObject refObject) {
        // While selectWithMouse is false the target text stays as typed; the other fields are
        // always loaded.
        if (selectWithMouse) {
            setText = true;
            setSelectedInTargetComboBox(refObject.getReferenceTarget());
            setText = false;
        }
        // setSelectedItem on these non-editable combo boxes leaves the selection unchanged when
        // the stored string is not one of their items.
        targetTypeComboBox.setSelectedItem(refObject.getReferenceTargetType());
        typeComboBox.setSelectedItem(refObject.getReferenceType());
        targetProviderName.setText(refObject.getReferenceProviderName());
    }

    /**
     * Stores the listed references in the descriptor, if one is set.
     */
    public void commitChange() {
        if (descriptor != null) {
            // The descriptor receives the ReferenceObject instances held by the list, or null when
            // the list is empty.
            descriptor.setReferences(getReferenceObjects());
        }
    }

    private ReferenceObject[] getReferenceObjects() {
        ReferenceObject[] refObjectArray = null;

        // An empty model yields null rather than an empty array; isExists and commitChange both
        // accept null.
        if (referenceModel.size() > 0) {
            refObjectArray = new ReferenceObject[referenceModel.size()];

            for (int i = 0; i < referenceModel.size(); i++) {
                refObjectArray[i] = ((ListValues) referenceModel.elementAt(i)).getReferenceObject();
            }
            return refObjectArray;
        } else {
            refObjectArray = null;
            return refObjectArray;
        }
    }

    private void checkEnable() {
        targetTextField.setEnabled(true);
        // Blank or whitespace-only target text disables the provider field and both combo boxes;
        // the target field itself always stays enabled.
        if (targetTextField.getText() == null || targetTextField.getText().trim().length() == 0) {
            targetProviderName.setEnabled(false);
            targetTypeComboBox.setEnabled(false);
            typeComboBox.setEnabled(false);
        } else {
            targetProviderName.setEnabled(true);
            targetTypeComboBox.setEnabled(true);
            typeComboBox.setEnabled(true);
        }

    }

    /**
     * @param madeFromConstant
     */
    public void init(int madeFromConstant) {

        this.constant = madeFromConstant;
    }

    public int isCorrect() {
        return 0;
    }

    /**
     * @param descr
     */
    public void setDescriptor(SimpleEarDescriptor descr) {
        // Fields are reset and the list emptied before loading, so entries from a previous
        // descriptor never remain; a null descriptor leaves only provider references.
        clearAll();
        referenceModel.removeAllElements();
        descriptor = descr;

        ReferenceObjectIntf[] refObjectArray = null;
        refObjectArray = descr == null ? null : descr.getReferences();

        if (refObjectArray != null) {
            ReferenceObject temp = null;
            for (int i = 0; i < refObjectArray.length; i++) {
                // Each reference is copied field by field into a new ReferenceObject, so list
                // entries are separate objects from the descriptor's own references.
                temp = new ReferenceObject();
                temp.setReferenceProviderName(refObjectArray[i].getReferenceProviderName());
                temp.setReferenceTarget(refObjectArray[i].getReferenceTarget());
                temp.setReferenceTargetType(refObjectArray[i].getReferenceTargetType());
                temp.setReferenceType(refObjectArray[i].getReferenceType());
                referenceModel.addElement(getListValue(temp));
            }
        }
        if (appProvider != null) {
            Vector compRefs = appProvider.getAllReferenceObjects(mainFrame);
            if (compRefs != null) {
                for (int i = 0; i < compRefs.size(); i++) {
                    // getReferenceObjects is rebuilt on every pass, so a provider reference is
                    // skipped whether it duplicates a descriptor reference or one added earlier in
                    // this loop.
                    if (!isExists(getReferenceObjects(), (ReferenceObject) compRefs.elementAt(i))) {
                        referenceModel.addElement(getListValue((ReferenceObject) compRefs.elementAt(i)));
                    }
                }
            }
        }
        // Ends with empty fields and no selection.
        setPosibleTargetItems(null);
    }

    /**
     * Creates new list value with appropriate description
     */
    private ListValues getListValue(ReferenceObject ref) {
        return new ListValues(ref, 18);
    }

    /**
     * Tests if referenceObject is in the arrayOfReferences.
     */
    private boolean isExists(ReferenceObject[] refObjects, ReferenceObject candidate) {
        // A null candidate counts as existing, so it is never added.
        if (candidate == null) return true;
        if (refObjects != null) {
            ReferenceObject existing = null;
            for (int i = 0; i < refObjects.length; i++) {
                existing = refObjects[i];
                // A match needs equal target and target type, ignoring provider and reference
                // type; e.g. lib1/library and lib1/service are both kept. A candidate with a null
                // target never matches.
                if (existing != null &&
                        existing.getReferenceTarget() != null &&
                        existing.getReferenceTarget().equals(candidate.getReferenceTarget()) &&
                        existing.getReferenceTargetType() != null &&
                        existing.getReferenceTargetType().equals(candidate.getReferenceTargetType())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void clearAll() {
        // With selectWithMouse false, as when reached from checkDisabled through valueChanged and
        // clear, the typed text is kept while everything else resets.
        if (selectWithMouse) {
            setText = true;
            targetTextField.setText("");
            targetProviderName.setText("");
            setText = false;
        }
        targetTypeComboBox.setSelectedIndex(0);
        typeComboBox.setSelectedIndex(0);
        referenceList.clearSelection();
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        clearButton.setEnabled(false);
        modifyButton.setEnabled(false);
        // Reapplies field enablement for whatever target text remains.
        checkEnable();
    }

    private void checkDisabled() {
        String target = targetTextField.getText();
        checkEnable();
        // Cleared so that the valueChanged calls caused by clearSelection and setSelectedValue
        // below do not rewrite the text fields.
        selectWithMouse = false;
        boolean toAdd = true;
        if (!referenceList.isSelectionEmpty()) {
            // A selection whose target no longer equals the typed text exactly is dropped.
            if (!((ListValues) referenceList.getSelectedValue()).getReferenceObject().getReferenceTarget().equals(target)) {
                referenceList.clearSelection();
            }
        }
        // Finds the first entry whose target equals the text exactly and, if nothing is selected,
        // selects it, which loads its other values into the fields.
        for (int i = 0; i < referenceModel.size(); i++) {
            if (target.equals(((ListValues) referenceModel.elementAt(i)).getReferenceObject().getReferenceTarget())) {
                toAdd = false;
                if (referenceList.isSelectionEmpty()) {
                    referenceList.setSelectedValue(referenceModel.elementAt(i), true);
                }
                break;
            }
        }
        // Buttons are set after the selection changes because those changes reach clearAll, which
        // disables all four; e.g. a new target enables Add and Clear, a listed one enables Modify,
        // Clear and Remove, and blank text disables all four.
        if (target.trim().length() != 0) {
            if (toAdd) {
                addButton.setEnabled(true);
                modifyButton.setEnabled(false);
                clearButton.setEnabled(true);
                removeButton.setEnabled(false);
            } else {
                addButton.setEnabled(false);
                modifyButton.setEnabled(true);
                clearButton.setEnabled(true);
                removeButton.setEnabled(true);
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
     * Deferred through invokeLater because the check may change the selection and set field text,
     * which Swing does not allow from inside the changing document's own listener.
     */
    public void changedUpdate(DocumentEvent event) {
        SwingUtilities.invokeLater(this);
    }

    public void insertUpdate(DocumentEvent event) {
        SwingUtilities.invokeLater(this);
    }

    public void removeUpdate(DocumentEvent event) {
        SwingUtilities.invokeLater(this);
    }

    public void run() {
        // Runs later on the event thread; it is skipped only if setText is true at that moment.
        if (!setText) {
            checkDisabled();
        }
    }

    public void updateLook_Feel() {
        // Reapplies the current look and feel to this panel and all of its child components.
        SwingUtilities.updateComponentTreeUI(this);
    }

    public void clear() {
        clearAll();
    }

    public void setLoader(java.lang.ClassLoader loader) {
    }

    /**
     * Returns a fresh report on each call; nothing in this panel fills it.
     */
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    public void proccessErrors(ErrorReportObject errObj) {

    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

    /**
     * Writes into the target text field; a null target is ignored and leaves the existing text.
     */
    private void setSelectedInTargetComboBox(String target) {
        if (target == null) {
            return;
        }
        targetTextField.setText(target);
    }

    /**
     * Writes each given target and each listed reference target into the target field in turn,
     * then clears the fields.
     */
    public void setPosibleTargetItems(String[] arr) {
        // Each later write replaces the previous text and queues a deferred run through the
        // document listener; the final clear() leaves the field empty.
        targetTextField.setText("");

        if (arr != null && arr.length != 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null && !arr[i].trim().equals("")) {
                    setSelectedInTargetComboBox(arr[i]);
                }
            }
        }
        if (referenceModel.size() != 0) {
            ReferenceObject ref = null;
            for (int i = 0; i < referenceModel.size(); i++) {
                ref = ((ListValues) referenceModel.elementAt(i)).getReferenceObject();
                if (ref != null) {
                    setSelectedInTargetComboBox(ref.getReferenceTarget());
                }
            }
        }

        clear();

    }

    public static void main(String[] args) {
        // Standalone view built with the no-argument constructor: no descriptor or provider is
        // set, so the list starts empty.
        AppReferencePanelLogical appReferences = new AppReferencePanelLogical();
        javax.swing.JDialog dialog = new javax.swing.JDialog();
        dialog.getContentPane().add(appReferences);
        dialog.pack();
        dialog.show();

    }
}
