/*
 * Backs a wizard panel that edits a list of connector config properties. setConfigProperties loads
 * an array into the list model. Five fixed entries (ServerName, PortNumber, UserName, Password,
 * ConnectionURL) come first and take the data of any supplied property with the same name; the
 * remaining properties follow. Button actions, list selection and text edits route through
 * addProp, modifyProp and removeProp, and each checks the value against the chosen type with
 * checkTypeValueConformity before changing anything. lastSelectedProps holds the list index whose
 * data the form shows, which lets checkPanel offer to save unsaved edits when the selection moves.
 * commitChange copies the entries that have a value back into props.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.Document;

/**
 * Implementation of the list part of the wizard GUI for managing 
 * of config properties.
 */
public class ConfigPropertiesPanelLogical extends ConfigPropertiesPanel {
    
    /**
     * The five reserved entries shown at the top of every list. checkDefaultProperties overwrites
     * these slots in place, so a replacement stays on this instance across later
     * setConfigProperties calls.
     */
    private ConfigProperty[] defaultProps = {
        new ConfigProperty("ServerName", "java.lang.String", null, null),
        new ConfigProperty("PortNumber","java.lang.String", null, null),
        new ConfigProperty("UserName","java.lang.String", null, null),
        new ConfigProperty("Password","java.lang.String", null, null),
        new ConfigProperty("ConnectionURL","java.lang.String", null, null)
    };

    /**
     * Array last given to setConfigProperties. commitChange replaces it with the model entries
     * that hold a value, or with null when none do.
     */
    private ConfigProperty[] props = null;
    private Frame mainFrame = null;
    /**
     * Cached String class for the constructor lookup in checkTypeValueConformity, filled on first
     * use through loadClass.
     */
    static Class stringClass;
    
    public ConfigPropertiesPanelLogical() {
    }
    
    public ConfigPropertiesPanelLogical(Frame mainFrame) {
        setFrame(mainFrame);
    }
    
    
    public ConfigPropertiesPanelLogical(ConfigProperty[] props) {
        setConfigProperties(props);
    }

    
    public ConfigPropertiesPanelLogical(Frame mainFrame, ConfigProperty[] props) {
        setFrame(mainFrame);
        setConfigProperties(props);
    }

    
    public void setFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }
    

    /**
     * Order matters: checkDefaultProperties must copy supplied reserved entries into defaultProps
     * before initList adds the defaults to the model.
     */
    public void setConfigProperties(ConfigProperty[] configProps) {
       props = configProps;
       clearFields();
       checkDefaultProperties();
       initList(configProps);
    }


    /**
     * Rebuilds the model and resets lastSelectedProps to -1, so checkPanel never compares against
     * an index from the old list. Null or unnamed entries in values are dropped. A reserved name
     * is skipped because its entry is already among the defaults, so no name appears twice.
     */
    private void initList(ConfigProperty[] values) {
        model.clear();
        lastSelectedProps = -1;
        
        for (int i = 0; i < defaultProps.length; i++) {
            model.add(new ObjectValues(defaultProps[i], (byte) 3));
        }
        
        String name = null;
        if (values == null) {
        } else {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    name = values[i].getConfigPropertyName();
                    if (name != null && !name.equals("")) {
                        if (name.equals("ServerName") || name.equals("PortNumber") ||
                        name.equals("UserName") || name.equals("Password") || name.equals("ConnectionURL")) {
                            continue;
                        }
                        model.add(new ObjectValues (values[i], (byte) 3));
                    
                    }
                }
            }
        }
    } 
    
    
    /**
     * Adds a property from the form, or handles a name clash. An equal existing entry is only
     * selected; a same-named entry with different data brings up a confirm dialog and is modified
     * in place on YES. An empty name does nothing, and a value failing the type check is neither
     * added nor modified.
     */
    private void addProp (String name, String type, String value, String descr) {
        if (name == null || name.equals("")) {
            return;
        }
    
        ObjectValues listValue = null;
        ConfigProperty prop = null;
        ConfigProperty temp = new ConfigProperty(name, type, value, descr);
        boolean changed = false;
        int answer = JOptionPane.NO_OPTION;

        Iterator en = model.getData().iterator();
        while (en.hasNext()) {
            listValue = (ObjectValues)en.next();
            prop = listValue.getConfigProperty();
            if (name.equals(prop.getConfigPropertyName())) {
                // When temp equals the existing entry nothing is added; the entry is selected and
                // Add is disabled, unless it is already the shown one.
                if (temp.equals(prop)) {
                    int index = model.getData().indexOf(listValue);
                    if (index != lastSelectedProps) {
                        propertiesList.setSelectedIndex(index);
                        scrollToSelected(index);
                        addButton.setEnabled(false);
                    }
                    return;
                }
                // After the break, listValue still holds the clashing entry for modifyProp below.
                changed = true;
                break;
            }
        }

        if (!checkTypeValueConformity(type, value)) {
            return;
        }
        if (changed) {
            answer = JOptionPane.showConfirmDialog(mainFrame, 
                    new StringBuffer("Config Property <").append(name)
                    .append("> already exists.\n Would you like to save the changes and modify this Config Property?").toString(),
                    "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            if (answer == JOptionPane.YES_OPTION) {
                modifyProp(listValue, type, value, descr);
                int index = model.getData().indexOf(listValue);
                propertiesList.setSelectedIndex(index);
                scrollToSelected(index);
            }
            return;
        }

        // New entries go to the end of the model, and indexOf finds them there for selection.
        ObjectValues added = new ObjectValues(temp, (byte) 3);
        model.add(added);
        int index = model.getData().indexOf(added);
        propertiesList.setSelectedIndex(index);
        
        scrollToSelected(index);
    }


    /**
     * Writes type, value and description onto the entry's existing ConfigProperty in place; the
     * name is never changed. A null entry or a failing type check leaves the entry untouched.
     * Disabling Modify marks the form as matching the entry.
     */
    private void modifyProp (ObjectValues prop, String type, String value, String descr) {
        if (prop == null) {
            return;
        }
        

        if (!checkTypeValueConformity(type, value)) {
            return;
        }
        
        prop.getConfigProperty().setConfigPropertyType(type);
        prop.getConfigProperty().setConfigPropertyValue(value);
        prop.getConfigProperty().setDescription(descr);
        
        modifyButton.setEnabled(false);
    }
    

    /**
     * Moves the selection before removing, so the form shows a neighbour: the entry above if there
     * is one, otherwise the one below, otherwise nothing. Example: removing index 0 of three
     * entries selects index 1, which becomes index 0 after the removal.
     */
    private void removeProp(ObjectValues prop) {
        if (prop == null) {
            return;
        }
    
        int index = model.getData().indexOf(prop);
        
        if (index-1 >= 0) {
            lastSelectedProps = index - 1;
            propertiesList.setSelectedIndex(lastSelectedProps);
            scrollToSelected(lastSelectedProps);

        } else if (index - 1 < 0) {
            // index is 0 here; when it is also the last entry, the list will be empty, so the
            // selection and the form are cleared.
            if (index >= model.size()-1) {
                lastSelectedProps = -1;
                propertiesList.clearSelection();
                clearFields();
            } else {
                lastSelectedProps = index+1;
                propertiesList.setSelectedIndex(lastSelectedProps);
                scrollToSelected(lastSelectedProps);
            }
        }
        index = model.getData().indexOf(prop);
        model.remove(index);
    }


    /**
     * Assumes every row is as tall as row 0. For index 4 with a row height of 18, the rectangle
     * starts at y = 72 and is scrolled into view.
     */
    private void scrollToSelected(int selectedIndex) {

        Rectangle rec = propertiesList.getCellBounds(0, 0);
        rec.y= selectedIndex*rec.height;
        propertiesList.scrollRectToVisible(rec);
    }
    
    /**
     * Puts each supplied property named like a reserved entry into the matching defaultProps slot
     * (ServerName 0 through ConnectionURL 4), so the list shows the supplied data instead of the
     * blank defaults. Null, unnamed and other entries are skipped.
     */
    private void checkDefaultProperties() {   
        if (props == null || props.length == 0) {
            return;
        }
        ConfigProperty prop = null;
        String name = null;
        for (int i = 0; i < props.length; i++) {
            prop = props[i];
            if (prop == null) {
                continue;
            }
            name = prop.getConfigPropertyName();
            if (name == null || name.equals("")) {
                continue;
            }
            if (name.equals("ServerName")) {
                defaultProps[0] = prop;
            } else if (name.equals("PortNumber")) {
                defaultProps[1] = prop;
            } else if (name.equals("UserName")) {
                defaultProps[2] = prop;
            } else if (name.equals("Password")) {
                defaultProps[3] = prop;
            } else if (name.equals("ConnectionURL")) {
                 defaultProps[4] = prop;
            }
            // When props has exactly one element, props is set to null after that element is
            // handled, whatever its name.
            if (props.length == 1) {
                props = null;
                return;
            }
            ConfigProperty[] data = new ConfigProperty[props.length-1];
            System.arraycopy(props, 0, data, 0, i);
            System.arraycopy(props, i+1, data, i, props.length - i - 1);
        }
    }
    
    
    /**
     * Copies an entry into the form, showing a null value or description as empty text; entries
     * without a name are not shown. Focus then moves to the name field.
     */
    private void showProp(ObjectValues prop) {
        if (prop == null || prop.getConfigProperty() == null || 
                prop.getConfigProperty().getConfigPropertyName() == null
                || prop.getConfigProperty().getConfigPropertyName().equals("")) {
            return;
        }
        ConfigProperty configProp = prop.getConfigProperty();
        nameTextField.setText(configProp.getConfigPropertyName());
        typeComboBox.setSelectedItem(configProp.getConfigPropertyType());
        if (configProp.getConfigPropertyValue() == null) {
            valueTextField.setText("");
        } else {
            valueTextField.setText(configProp.getConfigPropertyValue());
        }
        if (configProp.getDescription() == null) {
            descrPanel.setText("");
        } else {
            descrPanel.setText(configProp.getDescription());
        }
    
        nameTextField.requestFocus();
    }


    /*----------------------------------------------------------------------------------------------------
     * Listener Section: implements interface ListSelectionListener, ItemListener, 
     *                   ActionListener, DocumentListener.
     ----------------------------------------------------------------------------------------------------*/
    // method of interface ListSelectionListener
    public void valueChanged(ListSelectionEvent e) {
        int selected = -1;
        // An empty selection resets the tracked index and empties the form.
        if (propertiesList.getSelectedIndex() == -1) {
            lastSelectedProps = -1;
            clearFields();
            return;
        }
        
        if (!model.getData().isEmpty()) {
            // checkPanel runs before clearFields because it reads the form, which still holds the
            // previously shown entry's possibly edited data.
            checkPanel();
            clearFields();
            if (!propertiesList.isSelectionEmpty()) {
                selected = propertiesList.getSelectedIndex();
                showProp((ObjectValues)model.get(selected));
            }
            removeButton.setEnabled(true);
        } else {
            clearFields();
        }
        
        modifyButton.setEnabled(false);
        // Stored only after checkPanel has compared the new selection with the old index.
        lastSelectedProps = selected;
    }
    
    
    /**
     * Runs on selection change so edits are not lost silently, and returns at once when the
     * selection has not moved. It reads the trimmed fields, turning empty text into null. If name
     * and type are set and the type check passes, it returns quietly for an unchanged existing
     * entry, asks to modify a same-named entry whose data differ, or asks to add a name not yet
     * listed.
     */
    private void checkPanel() {
        String name = null;
        String type = null;
        String value = null;
        String descr = null;

        if (propertiesList.getSelectedIndex() == lastSelectedProps) {
            return;
        }
        if (!nameTextField.getText().trim().equals("")) {
            name = nameTextField.getText().trim();
        }
        if (!((String)typeComboBox.getSelectedItem()).trim().equals("")) {
            type = ((String)typeComboBox.getSelectedItem()).trim();
        }
        if (!valueTextField.getText().trim().equals("")) {
            value = valueTextField.getText().trim();
        }
        if (!descrPanel.getText().trim().equals("")) {
            descr = descrPanel.getText().trim();
        }
        
        if (!(name == null || type == null)) {
            if (!checkTypeValueConformity(type, value)) {
                return;
            }

            ObjectValues listValue = null;
            ConfigProperty prop = null;
            ConfigProperty temp = new ConfigProperty(name, type, value, descr);
            boolean changed = false;
            int answer = JOptionPane.NO_OPTION;

            Iterator en = model.getData().iterator();
        
            while (en.hasNext()) {
                listValue = (ObjectValues)en.next();
                prop = listValue.getConfigProperty();
                if (name.equals(prop.getConfigPropertyName())) {
                    if (temp.equals(prop)) {
                        int index = model.getData().indexOf(listValue);
                        if (index != lastSelectedProps) {
                            propertiesList.setSelectedIndex(index);
                            addButton.setEnabled(false);
                        }
                        return;
                    }
                    changed = true;
                    break;
                }
            }
        
            if (changed) {
                answer = JOptionPane.showConfirmDialog(mainFrame, 
                new StringBuffer("Information for Config Property <").append(name)
                .append("> was changed.\n Would you like to save the changes and modify this Config Property?").toString(),
                "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                if (answer == JOptionPane.YES_OPTION) {
                    modifyProp(listValue, type, value, descr);
                }
                return;
            }
        
            answer = JOptionPane.showConfirmDialog(mainFrame,
                    "Would you like to add this Config Property?", "Warning",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                addProp(name, type, value, descr);
            }
        }
    }


    // method of interface ItemListener
    public void itemStateChanged(ItemEvent e) {
    }
    

    // method of interface ActionListener
    public void actionPerformed(ActionEvent e) {
        String name = null;
        String type = null;
        String value = null;
        String descr = null;
        
        String cmd = e.getActionCommand();
        // previousType lets a failed type check roll the combo box back to the type chosen before
        // this event.
        int previousType = lastSelectedType;
        if (cmd.equals("comboBoxChanged")) { // restore selected index in the typeComboBox;
            if (typeComboBox.getSelectedIndex() == -1) {
                typeComboBox.setSelectedIndex(lastSelectedType);
                return;
            }
            lastSelectedType = typeComboBox.getSelectedIndex();
        
        }

        if (!nameTextField.getText().trim().equals("")) {
            name = nameTextField.getText().trim();
        }
        if (!((String)typeComboBox.getSelectedItem()).trim().equals("")) {
            type = ((String)typeComboBox.getSelectedItem()).trim();
        }
        if (!valueTextField.getText().trim().equals("")) {
            value = valueTextField.getText().trim();
        }
        if (!descrPanel.getText().trim().equals("")) {
            descr = descrPanel.getText().trim();
        }
        // Runs before every command, including Remove and Clear, so a value that does not fit its
        // type stops those commands as well.
        if (!checkTypeValueConformity(type, value)) {
            // The combo box is reset to the type index that was selected before this event.
            lastSelectedType = previousType;
            typeComboBox.setSelectedIndex(previousType);
            return;
        }
        
        if (cmd.equals("ADD_CMD")) {
            addProp(name, type, value, descr);
        
        } else if (cmd.equals("MODIFY_CMD")) {
            modifyProp((ObjectValues)(propertiesList.getSelectedValue()), type, value, descr);
        
        } else if (cmd.equals("REMOVE_CMD")) {
            removeProp((ObjectValues)(propertiesList.getSelectedValue()));
        
        } else if (cmd.equals("CLEAR_CMD")) {
            propertiesList.clearSelection();
            clearFields();
        
        } else if (cmd.equals(typeComboBox.getActionCommand())) {
            // Without a selection there is nothing to modify.
            if (propertiesList.getSelectedIndex() == -1) {
                return;
            }
            String currentName = ((ObjectValues)propertiesList.getSelectedValue())
                                                .getConfigProperty().getConfigPropertyName();
            // Modify is enabled only when the name field matches the selected property's
            // name.
            if (currentName.equals("") || !currentName.equals(name)) {
                modifyButton.setEnabled(false);
            } else {
                modifyButton.setEnabled(true);
            }
        }
    }


    /**
     * Tests a value by building an instance of the type through a declared constructor taking one
     * String. Any exception counts as non-conforming and shows a warning: missing class, missing
     * constructor or a constructor rejecting the text. Example: java.lang.Integer with value 12a
     * fails in the constructor and returns false. A null or empty type fails with no dialog; a
     * null or empty value always passes.
     */
    private boolean checkTypeValueConformity(String type, String value) {

        if (type == null || type.equals("")) {
            return false;
        }
        
        if (value == null || value.equals("")) {
            return true;
        }
        
        Constructor constructor = null;
        Class clazz = null;
        Class[] params = new Class[] {stringClass == null ? 
                (stringClass = loadClass("java.lang.String")) :   stringClass};
                
        try {
            clazz = Class.forName(type);
            constructor = clazz.getDeclaredConstructor (params);
            constructor.newInstance(new Object[] { value });
            
            // Boolean's String constructor accepts any text, so true or false is checked
            // explicitly.
            if (type.equals("java.lang.Boolean")) {
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    JOptionPane.showMessageDialog(mainFrame,
                            "Value for this Config Property does not conform to its type. Please, specify another value.",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
                
        } catch (Exception ex) {
            // java.lang.Character has no String constructor and lands here; a value of exactly one
            // character is accepted.
            try {
                if (type.equals("java.lang.Character") && value.length() == 1) {
                    new Character(value.charAt(0));
                } else {
                    JOptionPane.showMessageDialog(mainFrame,
                            "Value for this Config Property does not conform to its type. Please, specify another value.",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(mainFrame,
                        "Value for this Config Property does not conform to its type. Please, specify another value.",
                        "Warning", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    
    // method of interface DocumentListener
    public void insertUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }


    public void removeUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }
    

    public void changedUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }


    /**
     * Recomputes button states on each text change in the form. Modify is enabled only when an
     * entry is selected, the name field matches it, and value or description differ from it. Edits
     * to the name field alone leave Modify as it was. Add needs a non-empty name that differs from
     * the selected entry's name.
     */
    private void processDocumentEvent(DocumentEvent e) {
        String name = nameTextField.getText().trim();
        String type = ((String)typeComboBox.getSelectedItem()).trim();
        String value = valueTextField.getText().trim();
        String descr = descrPanel.getText().trim();
        String currentName = null;
        ConfigProperty configProp = null;
        
        // With no selection getSelectedValue returns null and the call throws. The exception is
        // logged and currentName stays null, so the name comparison below fails and Modify is
        // disabled.
        try {
            currentName = ((ObjectValues)propertiesList.getSelectedValue())
                                            .getConfigProperty().getConfigPropertyName();
        } catch (NullPointerException nexc) {
            ConnectorServiceFrame.logException(nexc);
        }
        
        Document doc = e.getDocument();

        if (doc.equals(valueTextField.getDocument()) || doc.equals(descrPanel.getDocument())) {
            if (propertiesList.getSelectedIndex() == -1 || !name.equals(currentName)) {
                modifyButton.setEnabled(false);
            } else {
                configProp = ((ObjectValues)propertiesList.getSelectedValue()).getConfigProperty();
                // Field text is never null, so a stored null value or description never matches.
                // Example: with an entry whose value is null, an empty value field still enables
                // Modify.
                if (value.equals(configProp.getConfigPropertyValue()) && 
                        descr.equals(configProp.getDescription())) {
                    modifyButton.setEnabled(false);
                } else {
                    modifyButton.setEnabled(true);
                }
            }
        }
        
        if (name.equals("")) {
            addButton.setEnabled(false);
        } else {
            if (propertiesList.getSelectedIndex() != -1) {
                configProp = ((ObjectValues)propertiesList.getSelectedValue()).getConfigProperty();
                
                if (!name.equals(configProp.getConfigPropertyName())) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
                
            } else {
                addButton.setEnabled(true);
            }
        }
        
        
        // Clear stays off only while the form is in its starting state: empty fields, String type
        // and no selection.
        if (name.equals("") && type.equals("java.lang.String") && value.equals("") && 
                        descr.equals("") && propertiesList.isSelectionEmpty()) {
            clearButton.setEnabled(false);
        } else {
            clearButton.setEnabled(true);
        }
    }

    
    /**
     * Warns about the first non-reserved entry that has no value; the result is true on every
     * path.
     */
    public boolean isCorrect() {
        if (model.getData().isEmpty()) {
            return true;
        }
        ConfigProperty prop = null;
        String name = null;
        for (int i = 0; i < model.size(); i++) {
            prop = ((ObjectValues)model.get(i)).getConfigProperty();
            name = prop.getConfigPropertyName();
            if (name != null && !name.equals("")) {
                if (name.equals("ServerName") || name.equals("PortNumber") ||
                    name.equals("UserName") || name.equals("Password") || name.equals("ConnectionURL")) {
                    continue;
                }
                if (prop.getConfigPropertyValue() == null) {
                    JOptionPane.showMessageDialog(mainFrame,
                            new StringBuffer("Value for Config Property < ").append(name).append(" > is not specified!").toString(),
                            "Warning", JOptionPane.WARNING_MESSAGE);
                    return true;
                }
            }   
        }
        return true;
    }
    
    /**
     * Rebuilds props from the model in list order, keeping only entries whose value is set,
     * reserved ones included. With no such entry, props becomes null.
     */
    public void commitChange() {
        Vector temp = new Vector();
        
        if (model.size() != 0) {
            for (int i = 0; i < model.size(); i++) {
                if (((ObjectValues)model.get(i)).getConfigProperty().getConfigPropertyValue() != null && ((ObjectValues)model.get(i)).getConfigProperty() != null) {
                    temp.add(((ObjectValues)model.get(i)).getConfigProperty());
                }
            }
        }
        if (temp.size() != 0) {
            props = new ConfigProperty[temp.size()];
            temp.copyInto(props);
        } else {
            props = null;
        }
    }
    
    
    /**
     * Empties the list and props; defaultProps keeps any replacements made by
     * checkDefaultProperties.
     */
    public void clear() {
        model.clear();
        props = null;
        clearFields();
    }

    
    /*----------------------------------------------------------------------------------------------------
     * MAIN
     ----------------------------------------------------------------------------------------------------*/
    public static void main(String[] args) {
        // Stand-alone launch that shows the panel in an 800 by 600 window; closing the window
        // exits the JVM.
        JFrame frame = new JFrame("myFrame");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        ConfigPropertiesPanelLogical gp = new ConfigPropertiesPanelLogical (frame);
        frame.getContentPane().add(gp, BorderLayout.CENTER);
        frame.setSize(800,600);
        frame.setVisible(true);
    }

    
    /**
     * Turns a missing class into an Error, so the field initialiser in checkTypeValueConformity
     * needs no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
