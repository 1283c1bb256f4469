/*
 * Swing panel that lists either log destinations or log formatters, depending on the type field,
 * and lets the user add, remove, edit and describe entries, and create new destinations. Button
 * presses reach actionPerformed, which branches on the action command: Add opens an AdvanceDialog,
 * New builds a destination from a LogDestinationNewPanel, and Edit either re-types an anonymous
 * entry in place or passes a named one to the main panel. For destinations, additionalInfo keeps
 * one byte per listed descriptor, mirroring the selected index of an external combo box;
 * valueChanged pushes that byte into the combo and itemStateChanged writes the combo index back.
 * getDescriptor turns the list into the result: a map from destination to byte, or the first
 * formatter. setComboBox must be called before a destination is selected, because valueChanged
 * uses the combo without a null check.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.lib.util.HashMapObjectByte;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class AdvanceListPanel extends SimpleListPanel implements ItemListener {

    /**
     * Separator between the lines of the Describe message text.
     */
    private static final String LS = System.getProperty("line.separator");
    private GeneralLogControllerPanel mainPanel;
    /**
     * Rebuilt by setParentComponent, which the constructor calls, from the current type and
     * hasIcons; the Add command shows it and then reads the descriptors chosen in it.
     */
    private AdvanceDialog advanceDialog = null;
    // 0 lists destinations, 1 lists formatters
    public int type;
    /**
     * Byte per listed descriptor, keyed by the descriptor object itself; for destinations it holds
     * the combo index linked to that destination.
     */
    private HashMapObjectByte additionalInfo = new HashMapObjectByte();
    /**
     * Supplied from outside through setComboBox; its selected index is kept in step with
     * additionalInfo for the selected destination.
     */
    private JComboBox comboBox = null;
    private boolean hasIcons = false;
    private JButton describeButton;
    private JButton newButton;
    /**
     * Commands of the two buttons added in init; the Add, Remove and Edit commands are compared
     * against literal strings in actionPerformed.
     */
    private String DESCRIBE_CMD = "DESCRIBE_CMD";
    private String NEW_CMD = "NEW_CMD";
    /**
     * Set through setAdvancetMode; it hides the New button and allows editing of named formatters.
     */
    private boolean advancedMode = false;

    /**
     * Order matters: type and hasIcons must be stored before setParentComponent, because it builds
     * the AdvanceDialog from them.
     */
    public AdvanceListPanel(String title, Frame frame, int type, boolean hasIcons, GeneralLogControllerPanel mainPanel) {
        super(title, "Add", "Remove", "Edit");
        this.type = type;
        this.hasIcons = hasIcons;
        this.mainPanel = mainPanel;
        setParentComponent(frame);
        init(hasIcons);
    }

    /**
     * Stretches the list's scroll pane over rows 0 to 4 of column 0, so that Describe (row 3) and
     * New (row 4) can sit beside it in column 1. Every button starts disabled until a selection
     * exists, and New is shown only for destinations.
     */
    private void init(boolean hasIcons) {
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JScrollPane) {
                remove(comps[i]);
                add(comps[i], new GridBagConstraints(0, 0, 1, 5, 0.1, 0.1,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                break;
            }
        }
        describeButton = new JButton("Describe");
        describeButton.setActionCommand(DESCRIBE_CMD);
        describeButton.addActionListener(this);
        add(describeButton,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        newButton = new JButton("New");
        newButton.setActionCommand(NEW_CMD);
        newButton.addActionListener(this);
        add(newButton,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5), 0, 0));
        if (hasIcons) {
            theList.setCellRenderer(new ListRenderer());
        }
        setEnabled(false, false, false, false);
        describeButton.setEnabled(false);
        newButton.setEnabled(false);
        newButton.setVisible(type == 0);
    }

    /**
     * Wraps a raw descriptor in ListValues with the kind tag matching type; a null descriptor or a
     * type other than 0 or 1 gives null, which callers skip. A descriptor of the other kind fails
     * the cast.
     */
    private ListValues getListValue(Object descr) {
        if (descr != null) {
            if (type == 0) {
                return new ListValues((LogDestinationDescriptor) descr, 0);
            } else if (type == 1) {
                return new ListValues((LogFormatterDescriptor) descr, 1);
            }
        }
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(NEW_CMD)) {
            LogDestinationNewPanel destPanel = new LogDestinationNewPanel(false);
            // The same destPanel is shown again after each validation error, so typed values stay,
            // until the user cancels or a valid destination is created and the method returns.
            while (JOptionPane.showConfirmDialog(this, destPanel, "New destination",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                String newName = destPanel.getName();
                if (newName == null || newName.trim().equals("")) {
                    JOptionPane.showMessageDialog(this, "Can not create destination without name", "Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // Names already present in the main panel's configuration are rejected.
                if (mainPanel.descr.containsLogDetination(newName)) {
                    JOptionPane.showMessageDialog(this, "Destination '" + newName + "' already exists", "Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                String newType = destPanel.getType();
                if (newType == null || newType.trim().equals("")) {
                    JOptionPane.showMessageDialog(this, "Can not create destination without type", "Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                String newPattern = destPanel.getPattern();
                // Only type FileLog, in any letter case, needs a pattern; other types may keep a
                // null or blank one.
                if (newType.equalsIgnoreCase("FileLog") && (newPattern == null || newPattern.trim().equals(""))) {
                    JOptionPane.showMessageDialog(this, "Can not create File Log without pattern", "Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                } else {
                    LogDestinationDescriptor destination = new LogDestinationDescriptor();
                    destination.setName(newName);
                    destination.setType(newType);
                    destination.setPattern(newPattern);
                    destination.setLimit(destPanel.getLimit());
                    destination.setCount(destPanel.getCount());

                    // The new destination is recorded in both structures of the main panel and
                    // starts with byte 0, so the combo shows its first item once the destination
                    // is selected.
                    mainPanel.addEditElements.addLogDestination(destination);
                    mainPanel.descr.addLogDestination(destination);
                    additionalInfo.put(destination, (byte) 0);
                    ListValues lv = new ListValues(destination, 0);
                    listModel.addElement(lv);
                    theList.setSelectedValue(lv, true);
                    return;
                }
            }
        } else if (actionCommand.equals("ADD_CMD")) {
            // Every descriptor returned for destinations gets the dialog's single additional-info
            // byte. An entry already in the list is not added twice, but it is still selected and
            // its byte overwritten.
            advanceDialog.setVisible(true);
            Object[] temp = advanceDialog.getDescriptors();
            if (temp != null) {
                for (int i = 0; i < temp.length; i++) {
                    if (type == 0) {
                        additionalInfo.put(((ListValues) temp[i]).getLogDestination(), advanceDialog.getAdditionalInfo());
                    }
                    if (!listModel.contains(temp[i])) {
                        listModel.addElement(temp[i]);
                    }
                    theList.setSelectedValue(temp[i], true);
                }
            }
        } else if (actionCommand.equals("EDIT_CMD")) {
            // Anonymous entries, those whose name is null, are re-typed through an editable combo;
            // named entries go to mainPanel.changeSelectedPanel.
            if (!theList.isSelectionEmpty()) {
                ListValues currentElement = (ListValues) listModel.getElementAt(theList.getSelectedIndex());
                if (type == 0) {
                    LogDestinationDescriptor destination = currentElement.getLogDestination();
                    if (destination.getName() == null) {
                        JComboBox types = new JComboBox(new Object[]{"ConsoleLog"});
                        types.setEditable(true);
                        types.setSelectedItem(destination.getType());
                        if (JOptionPane.showConfirmDialog(this, types, "Edit anonymous destination",
                                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                            String newType = (String) types.getSelectedItem();
                            if (newType == null || newType.trim().equals("")) {
                                JOptionPane.showMessageDialog(this, "Can not create destination without type", "Error", JOptionPane.ERROR_MESSAGE);
                            } else {
                                // A fresh descriptor replaces the old one, so the byte is read
                                // before the old key is removed and is then stored under the new
                                // key; the new entry is appended at the end rather than at its old
                                // position.
                                byte logType = additionalInfo.get(destination);
                                additionalInfo.remove(destination);
                                listModel.removeElementAt(theList.getSelectedIndex());
                                destination = new LogDestinationDescriptor();
                                destination.setType(newType);
                                additionalInfo.put(destination, logType);
                                listModel.addElement(new ListValues(destination, 0));
                            }
                        }
                    } else {
                        mainPanel.changeSelectedPanel(currentElement);
                    }
                } else if (type == 1) {
                    LogFormatterDescriptor formatter = currentElement.getLogFormatter();
                    if (formatter.getName() == null) {
                        JComboBox types = null;
                        types = new JComboBox(new Object[]{"ListFormatter", "TraceFormatter", "XMLFormatter"});
                        types.setEditable(true);
                        types.setSelectedItem(formatter.getType());
                        if (JOptionPane.showConfirmDialog(this, types, "Edit anonymous formatter",
                                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                            // The whole list is cleared and one anonymous formatter of the chosen
                            // type is added, since getDescriptor reads only the first formatter.
                            listModel.clear();
                            formatter = new LogFormatterDescriptor();
                            formatter.setType((String) types.getSelectedItem());
                            listModel.addElement(new ListValues(formatter, 1));
                        }
                    } else {
                        // In simple mode a named formatter cannot be edited; only the warning is
                        // shown.
                        if (advancedMode) {
                            mainPanel.changeSelectedPanel(currentElement);
                        } else {
                            JOptionPane.showMessageDialog(this, "In simple mode edit is available only for anonymous formatters.",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        } else if (actionCommand.equals("REMOVE_CMD")) {
            if (type == 0) {
                // The byte is dropped before super removes the element, because after removal the
                // selected index no longer points at this destination.
                additionalInfo.remove(((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogDestination());
            }
            super.actionPerformed(e);
        } else if (actionCommand.equals(DESCRIBE_CMD)) {
            // Anonymous destinations show only name and type; named ones add severity and
            // encoding, and FileLog types then append pattern, limit and count, so a named FileLog
            // gives seven lines.
            if (!theList.isSelectionEmpty() && type == 0) {
                LogDestinationDescriptor destination = ((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogDestination();
                String description = "";
                if (destination.getName() == null) {
                    description = "Name: Anonymous" + LS +
                            "Type: " + destination.getType();
                } else {
                    String encoding = destination.getEncoding();
                    description = "Name: " + destination.getName() + LS +
                            "Type: " + destination.getType() + LS +
                            "Severity: " + destination.getEffectiveSeverity() + LS +
                            "Encoding: " + (encoding == null ? "" : encoding) + LS;
                }
                if (destination.getType() != null && destination.getType().equalsIgnoreCase("FileLog")) {
                    String pattern = destination.getPattern();
                    description += "Pattern: " + (pattern == null ? "" : pattern) + LS +
                            "Limit: " + destination.getLimit() + LS +
                            "Count: " + destination.getCount();
                }
                JOptionPane.showMessageDialog(parentComponent, description, "Destination description", JOptionPane.INFORMATION_MESSAGE);
            } else if (!theList.isSelectionEmpty() && type == 1) {
                LogFormatterDescriptor formatter = ((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogFormatter();
                String name = formatter.getName();
                // This local type shadows the field type for the rest of this branch.
                String type = formatter.getType();
                String description = "Name: " + (name == null ? "Anonymous" : name) + LS +
                        "Type: " + (type == null ? "" : type) + LS;
                // A pattern line is shown only for TraceFormatter, in any letter case.
                if ("TraceFormatter".equalsIgnoreCase(formatter.getType())) {
                    String pattern = formatter.getPattern();
                    description += "Pattern: " + (pattern == null ? "" : pattern);
                }
                JOptionPane.showMessageDialog(parentComponent, description, "Formatter description", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // Button states are refreshed after every command except a successful New, which returns
        // earlier.
        setButtonsEnabled();
    }

    /**
     * The parent must be a Frame or the cast throws; each call builds a new dialog, so a
     * descriptor passed earlier through setDescriptor is not carried over.
     */
    public void setParentComponent(Component parentComponent) {
        super.setParentComponent(parentComponent);
        advanceDialog = new AdvanceDialog((Frame) parentComponent, type, hasIcons);
        advanceDialog.setFrame((Frame) parentComponent);
    }

    /**
     * Replaces the list content; a null array leaves the list empty, and additionalInfo is left
     * unchanged.
     */
    public void initList(Object[] arr) {
        listModel.removeAllElements();
        if (arr != null) {
            ListValues listValues = null;
            for (int i = 0; i < arr.length; i++) {
                listValues = getListValue(arr[i]);
                if (listValues != null) {
                    listModel.addElement(listValues);
                }
            }
        }
    }

    /**
     * Lists the map's keys in getAllKeys order and copies each key's byte into additionalInfo.
     */
    public void initList(HashMapObjectByte arr) {
        listModel.removeAllElements();
        if (arr != null) {
            ListValues listValues = null;
            Object[] keys = arr.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                listValues = getListValue(keys[i]);
                if (listValues != null) {
                    listModel.addElement(listValues);
                    additionalInfo.put(keys[i], arr.get(keys[i]));
                }
            }
        }
    }

    /**
     * For destinations, selecting an entry shows its byte in the combo; clearing the selection
     * sets index -1, which itemStateChanged ignores because no list entry is selected.
     */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        if (type == 0) {
            if (!theList.isSelectionEmpty()) {
                setAssociationType(additionalInfo.get(((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogDestination()));
                comboBox.setEnabled(true);
                // The listener is removed before it is added so it is registered only once.
                comboBox.removeItemListener(this);
                comboBox.addItemListener(this);
            } else {
                setAssociationType(-1);
                comboBox.removeItemListener(this);
                comboBox.setEnabled(false);
            }
        }
        setButtonsEnabled();
    }

    /**
     * Does nothing until setComboBox has been called; JComboBox rejects indexes outside -1 to size
     * - 1.
     */
    public void setAssociationType(int value) {
        if (comboBox != null) {
            comboBox.setSelectedIndex(value);
        }
    }

    /**
     * Describe follows the selection. For formatters, the second flag of the inherited setEnabled
     * is off whenever the list is non-empty, because getDescriptor reads only the first formatter.
     */
    private void setButtonsEnabled() {
        if (!theList.isSelectionEmpty()) {
            describeButton.setEnabled(true);
            newButton.setEnabled(true);
            if (type == 0) {
                setEnabled(true, true, true, true);
            } else if (type == 1) {
                if (listModel.size() != 0) {
                    setEnabled(true, false, true, true);
                } else {
                    setEnabled(true, true, true, true);
                }
            }
        } else {
            describeButton.setEnabled(false);
            describeButton.setEnabled(false);
            newButton.setEnabled(true);
            if (type == 0) {
                setEnabled(true, true, false, false);
            } else if (type == 1) {
                if (listModel.size() != 0) {
                    setEnabled(true, false, false, false);
                } else {
                    setEnabled(true, true, false, false);
                }
            }
        }
    }

    public void setDescriptor(LogConfiguration descr) {
        if (advanceDialog != null) {
            advanceDialog.setDescriptor(descr);
        }
    }

    /**
     * For destinations it returns a new map from each listed destination to its byte, or null for
     * an empty list; for formatters it returns the first element or null. Any exception is printed
     * and gives null.
     */
    public Object getDescriptor() {
        try {
            if (type == 0) {
                HashMapObjectByte descr = null;
                if (listModel.size() != 0) {
                    descr = new HashMapObjectByte(listModel.size());
                    Enumeration elements = listModel.elements();
                    while (elements.hasMoreElements()) {
                        LogDestinationDescriptor currentDestination = ((ListValues) elements.nextElement()).getLogDestination();
                        descr.put(currentDestination, additionalInfo.get(currentDestination));
                    }
                }
                return descr;
            } else if (type == 1) {
                LogFormatterDescriptor descr = null;
                if (listModel.size() != 0) {
                    descr = ((ListValues) listModel.elementAt(0)).getLogFormatter();
                }
                return descr;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True does not enable everything: it derives each button state from the current selection,
     * while false disables through super.
     */
    public void setEnabled(boolean flag) {
        if (flag) {
            setButtonsEnabled();
        } else {
            super.setEnabled(false);
        }
        newButton.setEnabled(flag);
    }

    public void setComboBox(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public void setAdvancetMode(boolean advancedMode) {
        this.advancedMode = advancedMode;
        // New is visible only for destinations in simple mode.
        newButton.setVisible(!advancedMode && type == 0);
    }

    /**
     * Stores the combo's index as the selected destination's byte; choosing the third combo item
     * stores 2, and a cleared combo stores -1 while an entry is still selected.
     */
    public void itemStateChanged(ItemEvent ie) {
        int selectedComboBoxIndex = comboBox.getSelectedIndex();
        int listSelectedIndex = theList.getSelectedIndex();
        if (listSelectedIndex != -1) {
            additionalInfo.put(((ListValues) listModel.getElementAt(listSelectedIndex)).getLogDestination(), (byte) selectedComboBoxIndex);
        }
    }
}
