/*
 * Editable list of the destinations (type 0) or the formatter (type 1) attached to a log
 * controller, backed by SimpleListPanel's list and buttons plus extra Describe and New buttons.
 * Add opens a modal AdvanceDialog built in setParentComponent and fed by setDescriptor. New
 * creates a named destination and registers it in mainPanel's descr and addEditElements. Edit
 * replaces an anonymous entry in place or hands a named one to mainPanel.changeSelectedPanel. For
 * destinations, each entry's association byte lives in additionalInfo and is mirrored into an
 * external combo box supplied through setComboBox. getDescriptor returns either the
 * destination-to-association map or the single formatter.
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
     * Joins the lines of the text shown by Describe.
     */
    private static final String LS = System.getProperty("line.separator");
    
    private GeneralLogControllerPanel mainPanel;
    private AdvanceDialog advanceDialog = null;

    // 0 = destinations, 1 = formatters
    public int type;

    /**
     * Association byte per destination descriptor. valueChanged reads it into the external combo,
     * itemStateChanged writes it back, and getDescriptor pairs it with each listed destination;
     * unused for formatters.
     */
    private HashMapObjectByte additionalInfo = new HashMapObjectByte();
    /**
     * Supplied by setComboBox. For destinations it must be set before any list selection, because
     * valueChanged uses it without a null check.
     */
    private JComboBox comboBox = null;
    private boolean hasIcons = false;

    private JButton describeButton;
    private JButton newButton;

    private String DESCRIBE_CMD = "DESCRIBE_CMD";
    private String NEW_CMD = "NEW_CMD";

    /**
     * Set by setAdvancetMode. In simple mode named formatters cannot be edited, and New is shown
     * for destinations.
     */
    private boolean advancedMode = false;

    /**
     * setParentComponent builds the AdvanceDialog from type and hasIcons, so those fields are
     * assigned before it is called.
     */
    public AdvanceListPanel(String title, Frame frame, int type, boolean hasIcons, GeneralLogControllerPanel mainPanel) {
        super(title, "Add", "Remove", "Edit");
        this.type = type;
        this.hasIcons = hasIcons;
        setParentComponent(frame);
        this.mainPanel = mainPanel;

        init(hasIcons);
    }

    private void init(boolean hasIcons) {
        // Moves the first scroll pane found to column 0, spanning five rows, so that Describe and
        // New at rows 3 and 4 of column 1 sit beside it.
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JScrollPane) {
                this.remove(comps[i]);
                add(comps[i], new GridBagConstraints(0, 0, 1, 5, 0.1d, 0.1d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                break;
            }
        }

        describeButton = new JButton("Describe");
        describeButton.setActionCommand(DESCRIBE_CMD);
        describeButton.addActionListener(this);
        this.add(describeButton, new GridBagConstraints(1, 3, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        newButton = new JButton("New");
        newButton.setActionCommand(NEW_CMD);
        newButton.addActionListener(this);
        this.add(newButton, new GridBagConstraints(1, 4, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        if (hasIcons) theList.setCellRenderer(new ListRenderer());
        // All buttons start disabled until a list selection or setEnabled(true) recomputes them.
        super.setEnabled(false, false, false, false);
        describeButton.setEnabled(false);
        newButton.setEnabled(false);

        newButton.setVisible(type == 0);
    }

    /**
     * Returns null for a null descriptor or for a type other than 0 or 1, and both initList
     * variants skip such nulls; the cast fails if the object does not match the panel's type.
     */
    private ListValues getListValue(Object descr) {
        if (descr != null) {
            if (type == 0) {
                return new ListValues((LogDestinationDescriptor)descr, 0);
            } else if (type == 1) {
                return new ListValues((LogFormatterDescriptor)descr, 1);
            }
        }
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        // The loop reshows the same panel after each error, so the user's input stays for
        // correction, and Cancel ends it without changes. The checks run in this order: a
        // non-blank name, a name not yet in mainPanel.descr, a non-blank type, and a pattern when
        // the type is FileLog in any letter case.
        if (actionCommand.equals(NEW_CMD)) {
            LogDestinationNewPanel destPanel = new LogDestinationNewPanel(false);

            while (JOptionPane.showConfirmDialog(this, destPanel, "New destination", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                String newName = destPanel.getName();
                if (newName == null || newName.trim().equals("")) {
                    JOptionPane.showMessageDialog(this, "Can not create destination without name", "Error", JOptionPane.ERROR_MESSAGE);
                } else if (mainPanel.descr.containsLogDetination(newName)) {
                    JOptionPane.showMessageDialog(this, "Destination '" + newName + "' already exists", "Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$//$NON-NLS-2$
                } else {
                    String newType = destPanel.getType();
                    if (newType == null || newType.trim().equals("")) {
                        JOptionPane.showMessageDialog(this, "Can not create destination without type", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        String newPattern = destPanel.getPattern();
                        if ("FileLog".equalsIgnoreCase(newType) && (newPattern == null || newPattern.trim().equals(""))) {
                            JOptionPane.showMessageDialog(this, "Can not create File Log without pattern", "Error", JOptionPane.ERROR_MESSAGE);
                        } else {
                            LogDestinationDescriptor destination = new LogDestinationDescriptor();
                            destination.setName(newName);
                            destination.setType(newType);
                            destination.setPattern(newPattern);
                            destination.setLimit(destPanel.getLimit());
                            destination.setCount(destPanel.getCount());
                            // The descriptor is recorded in both addEditElements and descr and
                            // joins this list with association 0; the return skips the closing
                            // setButtonsEnabled call.
                            mainPanel.addEditElements.addLogDestination(destination);
                            mainPanel.descr.addLogDestination(destination);

                            additionalInfo.put(destination, (byte) 0);
                            ListValues lv = new ListValues(destination, 0);
                            listModel.addElement(lv);
                            theList.setSelectedValue(lv, true);
                            return;
                        }
                    }
                }
            }
        } else if (actionCommand.equals("ADD_CMD")) {
            // Blocks because the dialog is modal; getDescriptors then yields the selected
            // ListValues, or null after Cancel.
            advanceDialog.setVisible(true);
            Object temp[] = advanceDialog.getDescriptors();
            if (temp != null) {
                for (int i = 0; i < temp.length; i++) {
                    if (type == 0) {
                        // Every selected destination gets the dialog's single association value,
                        // which overwrites the byte of one that was already listed.
                        additionalInfo.put(((ListValues)temp[i]).getLogDestination(), advanceDialog.getAdditionalInfo());
                    }
                    // An entry the list model already contains is not added twice, but it is still
                    // selected.
                    if (!listModel.contains(temp[i])) {
                        listModel.addElement(temp[i]);
                    }
                    theList.setSelectedValue(temp[i], true);
                }
            }
        } else if (actionCommand.equals("EDIT_CMD")) {
            if (!theList.isSelectionEmpty()) {
                ListValues currentElement = (ListValues) listModel.getElementAt(theList.getSelectedIndex());
                if (type == 0) {
                    LogDestinationDescriptor destination = currentElement.getLogDestination();
                    // An anonymous destination (no name) is edited by replacing its descriptor:
                    // the association byte moves to the new descriptor, and the new entry is
                    // appended at the end of the list rather than at its old position.
                    if (destination.getName() == null) {   //Change destination type!!!!!!!!!!!!!!
                        JComboBox types = new JComboBox(new Object[] { "ConsoleLog" });
                        types.setEditable(true);
                        types.setSelectedItem(destination.getType());

                        if (JOptionPane.showConfirmDialog(this, types, "Edit anonymous destination", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                            String newType = (String) types.getSelectedItem();
                            if (newType == null || newType.trim().equals("")) {
                                JOptionPane.showMessageDialog(this, "Can not create destination without type", "Error", JOptionPane.ERROR_MESSAGE);
                            } else {
                                // Read before the removal, because the new descriptor is a
                                // different map key.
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
                        types = new JComboBox(new Object[] { "ListFormatter", "TraceFormatter", "XMLFormatter" });
                        types.setEditable(true);
                        types.setSelectedItem(formatter.getType());

                        if (JOptionPane.showConfirmDialog(this, types, "Edit anonymous formatter", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                            // Clearing before adding leaves the new anonymous formatter as the
                            // only entry, which is the one getDescriptor returns.
                            listModel.clear();
                            formatter = new LogFormatterDescriptor();
                            formatter.setType((String)types.getSelectedItem());
                            listModel.addElement(new ListValues(formatter, 1));
                        }
                    } else {
                        if (advancedMode) {
                            mainPanel.changeSelectedPanel(currentElement);
                        } else {
                            JOptionPane.showMessageDialog(this, "In simple mode edit is available only for anonymous formatters.", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        } else if (actionCommand.equals("REMOVE_CMD")) {
            if (type == 0) {
                // The association is dropped before super.actionPerformed removes the row, while
                // the selected index still points at the destination being removed.
                additionalInfo.remove(((ListValues)listModel.getElementAt(theList.getSelectedIndex())).getLogDestination());
            }
            super.actionPerformed(e);
        } else if (actionCommand.equals(DESCRIBE_CMD)) {
            if (!theList.isSelectionEmpty()) {
                if (type == 0) {
                    LogDestinationDescriptor destination = ((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogDestination();
                    String description = ""; //$NON-NLS-1$
                    // An anonymous destination shows only its type; a named one adds effective
                    // severity and encoding, blank when null. A FileLog type then appends pattern,
                    // limit and count, so a named FileLog yields seven lines from Name to Count.
                    if (destination.getName() == null) {
                        description = "Name: Anonymous" + LS + "Type: " + destination.getType(); //$NON-NLS-1$ //$NON-NLS-2$
                    } else {
                        String encoding = destination.getEncoding();
                        description = "Name: " + destination.getName() + LS + "Type: " + destination.getType() + LS + "Severity: " + destination.getEffectiveSeverity() + LS + "Encoding: " + ((encoding == null)?"":encoding) + LS; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                    }
                    if (destination.getType() != null && destination.getType().equalsIgnoreCase("FileLog")) {
                        String pattern = destination.getPattern();
                        description += "Pattern: " + ((pattern == null) ? "" : pattern) + LS + "Limit: " + destination.getLimit() + LS + "Count: " + destination.getCount(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    }
                    JOptionPane.showMessageDialog(parentComponent, description, "Destination description", JOptionPane.INFORMATION_MESSAGE);
                } else if (type == 1) {
                    LogFormatterDescriptor formatter = ((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogFormatter();
                    String name = formatter.getName();
                    // This local type shadows the field inside this block and holds the
                    // formatter's type string.
                    String type = formatter.getType();
                    String description = "Name: " + ((name == null) ? "Anonymous" : name) + LS + "Type: " + ((type == null) ? "" : type) + LS;
                    if ("TraceFormatter".equalsIgnoreCase(formatter.getType())) {
                        String pattern = formatter.getPattern();
                        description += "Pattern: " + ((pattern == null) ? "" : pattern);
                    }
                    JOptionPane.showMessageDialog(parentComponent, description, "Formatter description", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // Runs after every command except a successful New, refreshing the button states.
        setButtonsEnabled();
    }

    public void setParentComponent(Component parentComponent) {
        super.setParentComponent(parentComponent);
        // The dialog is rebuilt for each parent component, so its type and hasIcons come from the
        // fields at that moment; the constructor sets them before calling this.
        advanceDialog = new AdvanceDialog((Frame)parentComponent, type, hasIcons);
        advanceDialog.setFrame((Frame) parentComponent);
    }

    /**
     * Fills the list from plain descriptors, without touching association data.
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
     * Keys become list entries in getAllKeys order, and each key's byte is copied into
     * additionalInfo.
     */
    public void initList(HashMapObjectByte arr) {
        listModel.removeAllElements();
        if (arr != null) {
            ListValues listValues = null;
            Object keys[] = arr.getAllKeys();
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
     * For destinations the external combo shows the selected entry's association, or no selection
     * (-1) when nothing is selected. During that -1 call itemStateChanged may still be attached,
     * but its check on the list selection skips the write.
     */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        if (type == 0) {
            if (!theList.isSelectionEmpty()) {
                comboBox.removeItemListener(this);
                setAssociationType(additionalInfo.get(((ListValues) listModel.getElementAt(theList.getSelectedIndex())).getLogDestination()));
                comboBox.setEnabled(true);
                // The listener is removed above, so it is registered only once.
                comboBox.addItemListener(this);
            } else {
                setAssociationType(-1);
                comboBox.removeItemListener(this);
                comboBox.setEnabled(false);
            }
        }
        setButtonsEnabled();
    }

    public void setAssociationType(int value) {
        if (comboBox != null) comboBox.setSelectedIndex(value);
    }

    /**
     * Forwards four flags to SimpleListPanel. For destinations they follow only the selection; for
     * formatters the second flag is false whenever the list holds an entry. For example, one
     * formatter listed with no row selected gives (true, false, false, false).
     */
    private void setButtonsEnabled() {
        if (!theList.isSelectionEmpty()) {
            describeButton.setEnabled(true);
            newButton.setEnabled(true);
            if (type == 0) {
                super.setEnabled(true, true, true, true);
            } else if (type == 1) {
                if (listModel.size() != 0) {
                    super.setEnabled(true, false, true, true);
                } else {
                    super.setEnabled(true, true, true, true);
                }
            }
        } else {
            describeButton.setEnabled(false);
            describeButton.setEnabled(false);
            newButton.setEnabled(true);
            if (type == 0) {
                super.setEnabled(true, true, false, false);
            } else if (type == 1) {
                if (listModel.size() != 0) {
                    super.setEnabled(true, false, false, false);
                } else {
                    super.setEnabled(true, true, false, false);
                }
            }
        }
    }

    public void setDescriptor(LogConfiguration descr) {
        // The dialog draws its Add candidates from this configuration.
        if (advanceDialog != null) advanceDialog.setDescriptor(descr);
    }

    /**
     * For destinations this builds a new HashMapObjectByte that maps each listed descriptor to its
     * association byte, or returns null for an empty list. For formatters it returns the first
     * entry's formatter or null. Any exception is printed and null returned.
     */
    public Object getDescriptor() {
        try {
            Object descr = null;
            if (type == 0) {
                descr = null;
                if (listModel.size() != 0) {
                    descr = new HashMapObjectByte(listModel.size());
                    Enumeration elements = listModel.elements();
                    LogDestinationDescriptor currentDestination = null;
                    while (elements.hasMoreElements()) {
                        currentDestination = ((ListValues)elements.nextElement()).getLogDestination();
                        ((HashMapObjectByte) descr).put(currentDestination, additionalInfo.get(currentDestination));
                    }
                }
            } else if (type == 1) {
                descr = null;
                if (listModel.size() != 0) {
                    descr = ((ListValues)listModel.elementAt(0)).getLogFormatter();
                }
            } else {
                return null;
            }
            return descr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True recomputes the states from the selection; in both cases newButton then follows flag,
     * overriding what setButtonsEnabled set.
     */
    public void setEnabled(boolean flag) {
        if (flag) {
            setButtonsEnabled();
        } else {
            super.setEnabled(false);
        }
        newButton.setEnabled(flag);
    }

    public void setComboBox (JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * New is shown only for destinations in simple mode.
     */
    public void setAdvancetMode (boolean advancedMode) {
        this.advancedMode = advancedMode;
        newButton.setVisible(!advancedMode && (type == 0));
    }

    /**
     * Fires for both the deselected and the newly selected item, and both events write the combo's
     * current index, so the stored byte ends at the new choice; with no list row selected nothing
     * is stored.
     */
    public void itemStateChanged (ItemEvent ie) {
        int selectedComboBoxIndex = comboBox.getSelectedIndex();
        int listSelectedIndex = theList.getSelectedIndex();
        if (listSelectedIndex != -1) {
            additionalInfo.put(((ListValues)listModel.getElementAt(listSelectedIndex)).getLogDestination(), (byte) selectedComboBoxIndex);
        }
    }
}
