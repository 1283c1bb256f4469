/*
 * Builds a form of labelled text fields, one row per attribute in the MBean's info, filled with
 * current values read through ClusterTreeGenerator's defaultMBeanAdministrator, and writes edited
 * values back through AdminManager. Typing in a writable field fires the DocumentListener methods,
 * which enable the button and mark that field's index in indicesHash. The button then converts
 * each marked field to its declared type and either commits the batch or lists the failures in an
 * error dialog. init adds rows without clearing old ones, so reset, which removes all components
 * and clears state, must run between MBeans.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.lib.util.HashMapIntBoolean;
import com.sap.engine.services.adminadapter.descriptor.MBeanNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Class MBeanAttributesPanel includes a panel which represents managable attributes for MBean.
 */

public class MBeanAttributesPanel extends JPanel implements ActionListener, DocumentListener {

    /**
     * Parallel to attributesInfo: index i in each array belongs to the same attribute.
     */
    private JTextField[] attributeFields;
    private JLabel[] attributeLabels;
    /**
     * Indices of fields edited since the panel was filled; created on the first edit and dropped
     * only by reset.
     */
    private HashMapIntBoolean indicesHash;
    /**
     * Integer indices of fields whose text failed conversion on the last Set Attributes click;
     * null means none failed.
     */
    private Vector badValuesVector;
    private JLabel infoLabel;
    private JButton setButton;
    private MBeanAttributeInfo[] attributesInfo;
    private ObjectName objectName;
    private String mBeanName;
    private JFrame frame;
    private AdminManager adminManager;
   	private MBeanNodeDescriptor mBeanNodeDescriptor;
    private JToolBar toolBar;


    public MBeanAttributesPanel(JFrame frame, AdminManager adminManager, JToolBar toolBar) {
        this.frame = frame;
        this.adminManager = adminManager;
        this.toolBar = toolBar;
        initDefaultView();
    }


    private void initDefaultView() {
        setLayout(new GridBagLayout());
        // Starts disabled and is enabled only by a document change in a writable field, so a click
        // always follows at least one setEdited call and indicesHash exists by then.
        setButton = new JButton("Set Attributes");
        setButton.setEnabled(false);
        setButton.addActionListener(this);
    }


    public void init(ObjectName objectName, MBeanNodeDescriptor mBeanNodeDescriptor) {
        this.objectName = objectName;
        this.mBeanNodeDescriptor = mBeanNodeDescriptor;
        initPanelView();
    }


    private void initPanelView() {
    	Object attributeValue = null;
    	boolean hasWritable =  false; 

    	// Reads the attribute list from the descriptor's MBeanInfo; a null or empty list skips the
    	// form and shows the "No management attributes." label instead.
    	attributesInfo = mBeanNodeDescriptor.getMBeanInfo().getAttributes();
        if ((attributesInfo != null) && (attributesInfo.length > 0)) {
            attributeLabels = new JLabel[attributesInfo.length];
            attributeFields = new JTextField[attributesInfo.length];
            for (int i = 0; i < attributesInfo.length; i++) {
                attributeLabels[i] = new JLabel(attributesInfo[i].getName() + ", " + attributesInfo[i].getType() + ": ");
                attributeFields[i] = new JTextField();
                // Reset on each row so a failed read shows "null" rather than the previous
                // attribute's value.
                attributeValue = null;
                try {
                	// A read error is printed and the row still appears, with the text "null".
                	attributeValue = ClusterTreeGenerator.defaultMBeanAdministrator.getAttribute(objectName, attributesInfo[i].getName());
                } catch (Exception ex) {
                	ex.printStackTrace();
                }
                attributeFields[i].setText((attributeValue == null)?"null":attributeValue.toString());
                // Read-only attributes get a non-editable field and no listener, so they are never
                // marked as edited or sent back.
                if (!attributesInfo[i].isWritable()) {
                    attributeFields[i].setEditable(false);
                } else {
                	hasWritable = true;
                    attributeFields[i].getDocument().addDocumentListener(this);
                }
                add(attributeLabels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                add(attributeFields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            }
	        // The button is already disabled after construction or reset; this keeps it off when
	        // no field can be edited.
	        if (!hasWritable) setButton.setEnabled(false);
            // Rows take grid rows 0 to length-1; the button goes one row further down, spanning
            // both columns.
            add(setButton, new GridBagConstraints(0, attributesInfo.length + 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 5, 15, 5), 0, 0));
            return;
        }
        infoLabel = new JLabel("No management attributes.");
        add(infoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    
    /**
     * Dispatches by source type: a text field marks its index as edited, the button runs the set
     * action.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JTextField) {
            setEdited((JTextField)e.getSource());
        } else if (e.getSource() instanceof JButton) {
            setAttributesAction();
        }
    }


    /**
     * Compares by identity and returns -1 when the field is not one of this panel's fields.
     */
    private int getAttributeFieldIndex(JTextField attributeField) {
        for (int i = 0; i < attributeFields.length; i++) {
            if (attributeFields[i] == attributeField) {
                return i;
            }
        }
        return -1;
    }


    private void setEdited(JTextField textField) {
        int fieldIndex = getAttributeFieldIndex(textField);
        // Repeated edits to one field overwrite the same true entry, so each field counts once in
        // the map size.
        if (indicesHash == null) {
            indicesHash = new HashMapIntBoolean();
        }
        indicesHash.put(fieldIndex, true);
    }
    
    
    private boolean containsValue(int value) {
        if (badValuesVector != null) {
            for (int i = 0; i < badValuesVector.size(); i++) {
                if (((Integer)badValuesVector.elementAt(i)).intValue() == value) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    
    /**
     * Adds an index at most once, creating the vector on the first failure.
     */
    private void addBadValue(int valueIndex) {
        if (badValuesVector == null) {
            badValuesVector = new Vector();
            badValuesVector.addElement(new Integer(valueIndex));
            return;
        }
        if (!containsValue(valueIndex)) {
            badValuesVector.addElement(new Integer(valueIndex));
        }
    }

    
    private void setAttributesAction() {
        // Sized by the number of edited fields and filled from slot 0 in field order, one slot per
        // field that converts. Example: fields 1 and 3 edited and both valid gives attributes[0]
        // for field 1 and attributes[1] for field 3.
        Attribute[] attributes = new Attribute[ indicesHash.size() ];
        int hashIndex = 0;
        
        // Cleared on each click so only this attempt's failures decide between committing and
        // warning.
        badValuesVector = null;
        for (int i = 0; i < attributeFields.length; i++) {
            // A field is sent only if it is editable and marked true; unedited fields leave the
            // server value untouched.
            if (attributeFields[i].isEditable() && indicesHash.containsKey(i) && indicesHash.get(i)) {
                String attributeName = attributesInfo[i].getName();
                try {
                    Object attributeValueObject = convertStringToWrapper(i);
                    attributes[hashIndex] = new Attribute(attributeName, attributeValueObject);
                    hashIndex++;
                } catch (NumberFormatException nfe) {
                    addBadValue(i);
                }
            }
        }
        // Nothing is written if any field fails: the whole batch is held back and the dialog names
        // each bad field.
        if (badValuesVector == null) {
            if (attributes.length > 0) {
                commitSetAttributes(attributes);
            }
        } else {
            showWarningDialog();
        }
    }


    private void showWarningDialog() {
        String text;
        String caption;
        int fieldIndex = 0;

        // Wording and caption switch between singular and plural by the number of bad fields.
        if (badValuesVector.size() > 1) {
            text = "Following attributes have invalid values:\n";
            caption = "Invalid entries";
        } else {
            text = "Following attribute has invalid value:\n";
            caption = "Invalid entry";
        }
        for (int i = 0; i < badValuesVector.size(); i++) {
            fieldIndex = ((Integer)badValuesVector.elementAt(i)).intValue();
            // Each bad field appends its name, declared type and the text currently in its field.
            text = text.concat("  " + attributesInfo[fieldIndex].getName() + ": required type - " 
                                                                    + attributesInfo[fieldIndex].getType() 
                                                                    + ", value found - '"
                                                                    + attributeFields[fieldIndex].getText()
                                                                    + "'");
        }
        JOptionPane.showMessageDialog(
                                        frame, 
                                        text,
                                        caption,
                                        JOptionPane.ERROR_MESSAGE);
    }


    /**
     * Only the seven primitive type names are parsed; any other type, including wrapper class names,
     * is passed on as the raw string. Text that does not parse throws NumberFormatException, for
     * example "12a" for int.
     */
    private Object convertStringToWrapper(int index) throws NumberFormatException {
        String value = attributeFields[index].getText();
        String valueType = attributesInfo[index].getType();

        if (valueType.equals("byte")){
            return new Byte(value);
        } else if (valueType.equals("short")) {
            return new Short(value);
        } else if (valueType.equals("int")) {
            return new Integer(value);
        } else if (valueType.equals("long")) {
            return new Long(value);
        } else if (valueType.equals("float")) {
            return new Float(value);
        } else if (valueType.equals("double")) {
            return new Double(value);
        } else if (valueType.equals("boolean")) {
            // Only "true" or "false", in any letter case, are accepted; anything else takes the
            // same NumberFormatException path as bad numbers.
            if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                throw new NumberFormatException(value);
            }
            return Boolean.valueOf(value);
        } else {
            return value;
        }
    }
    
    
    /**
     * Clears components and per-MBean state so a later init starts from an empty panel; the button
     * keeps its listener and is reused.
     */
    public void reset() {
        removeAll();
        attributeLabels = null;
        attributeFields = null;
        infoLabel = null;
        objectName = null;
        mBeanName = null;
        attributesInfo = null;
        indicesHash = null;
        badValuesVector = null;
        setButton.setEnabled(false);
    }
    
    
    public void selectPanelTab() {
    }
    
    
    public void deselectPanelTab() { 
    }
    
    
    private void commitSetAttributes(Attribute[] attributes) {
        // The name passed to AdminManager is the "name" key property of the object name.
        mBeanName = objectName.getKeyProperty("name");
        adminManager.setMBeanAttributes(mBeanName, objectName, attributes);
        // Disabled after the call; the next edit in any writable field enables it again.
        setButton.setEnabled(false);
    }
    
    
    /**
     * All three DocumentListener methods act alike: any insert, removal or attribute change in a
     * watched document enables the button and marks that field.
     */
    public void changedUpdate(DocumentEvent e) {
        if (!setButton.isEnabled()) {
            setButton.setEnabled(true);
        }
        setEdited(getTextField(e.getDocument()));
    }
    
    
    public void insertUpdate(DocumentEvent e) {
        if (!setButton.isEnabled()) {
            setButton.setEnabled(true);
        }
        setEdited(getTextField(e.getDocument()));
    }
    
    
    public void removeUpdate(DocumentEvent e) {
        if (!setButton.isEnabled()) {
            setButton.setEnabled(true);
        }
        setEdited(getTextField(e.getDocument()));
    }


    /**
     * Maps a document back to its field by identity, since one listener serves every writable
     * field; returns null if none matches.
     */
    private JTextField getTextField(Document document) {
        for (int i = 0; i < attributeFields.length; i++) {
            if (attributeFields[i].getDocument() == document) {
                return attributeFields[i];
            }
        }
        return null;
    }
}
