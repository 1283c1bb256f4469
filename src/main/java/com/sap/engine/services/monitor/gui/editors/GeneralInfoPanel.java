/*
 * Builds a Swing panel that shows one monitor node's name, type, configuration group and
 * description, how its data is collected (pushed by the resource, or polled with a period and
 * unit), and how it reacts to a collection failure. It then writes edited values back through the
 * runtime control interface. The constructor copies the node's values into the widgets before
 * laying them out, and the layout step is what registers this panel as the listener on the two
 * radio buttons. A caller toggles editability with switchToEditMode and commits with saveData.
 * saveData sends the description and a DataCollection for the node's configuration group, then
 * asks the owning MonitorPanelLogical to reload the node. Period unit and failure reaction are
 * stored as integers and mapped to and from combo-box entries by position.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Also acts as the ActionListener for its own two data-collection radio buttons, enabling or
 * disabling the period controls to match the chosen mode.
 */
public class GeneralInfoPanel extends JPanel implements ActionListener {
    // Data for JComboBoxes.
    static String[] reactionTypes = { "Unregister monitor", "Ignore" };

    /**
     * Order matters: the index of each entry is the integer period unit, so MINUTE is 0, HOUR is 1
     * and DAY is 2, both when filling and when saving.
     */
    static String[] timeUnitTypes = { "MINUTE", "HOUR", "DAY" };

    // Concerning JRadioButtons.
    static String ACTION_TRIGGERED_BY_RESOURCE = "act_trig_res";
    /**
     * Action commands set on the radio buttons and compared in actionPerformed; together with
     * ACTION_TRIGGERED_BY_RESOURCE they decide which branch runs.
     */
    static String ACTION_TRIGGERED_BY_TIMER = "act_trig_timer";

    // JLabels.
    JLabel reactLabel = new JLabel("react on resource failure:");

    JLabel nameLabel = new JLabel("Name:");

    JLabel nameTxt = new JLabel();

    JLabel descrLabel = new JLabel("Description:");

    /**
     * Editable description; saveData compares its text with the node's description to detect a
     * change.
     */
    JTextArea descrText = new JTextArea();

    JLabel typeLabel = new JLabel("Type:");

    JLabel typeTxt = new JLabel();

    JLabel groupLabel = new JLabel("Configuration group:");

    JLabel groupTxt = new JLabel();

    JLabel dataCollectionLabel = new JLabel("Data Collection:");

    /**
     * Label for the period field; it is enabled and disabled together with the field, the unit
     * label and the unit combo box.
     */
    JLabel period = new JLabel("period");

    JTextField periodTxtField = new JTextField(10);

    JLabel unitLabel = new JLabel("unit");

    // JComboBoxes.
    JComboBox reactionTypesComboBox = new JComboBox(reactionTypes);

    JComboBox timeUnitTypesComboBox = new JComboBox(timeUnitTypes);

    // JRadioButtons.
    ButtonGroup btnGroup = new ButtonGroup();

    JRadioButton btnTimer = new JRadioButton("polled by monitor");

    JRadioButton btnResource = new JRadioButton("pushed by resource");

    // Monitor Nodes.
    IMonitorNode monitorNode;

    MappingTreeNode mappingNode;

    /**
     * Taken from monitorPanel in the constructor and used by saveData to push changes to the
     * runtime.
     */
    MonitorRuntimeControlInterface runtimeInterface;

    /**
     * Owner panel; it supplies the runtime interface and is asked to reload the node after a save
     * attempt.
     */
    MonitorPanelLogical monitorPanel;

    /**
     * Constructor
     * 
     * @param monitorNode
     *                Current selected IMonitorNode.
     * @param monitorPanel
     *                MonitorPanelLogical that uses this GeneralInfoPanel.
     */
    public GeneralInfoPanel(IMonitorNode monitorNode,
            MonitorPanelLogical monitorPanel) {
        // The node and owner are stored first because fillComponents reads monitorNode and
        // saveData later needs both.
        this.monitorNode = monitorNode;
        this.monitorPanel = monitorPanel;
        // monitorPanel must be non-null here, since it is dereferenced without a check.
        this.runtimeInterface = monitorPanel.getRuntimeInterface();

        if (monitorNode != null) {
            // Widgets are filled before layout, so a null node leaves every field blank but still
            // builds the full panel.
            fillComponents();
        }
        createGeneralInfoPanel();
    } // end of Constructor

    /**
     * Creates a GeneralInfoPanel with all information concerning the selected
     * node and set all the JComponents of it.
     */
    public void createGeneralInfoPanel() {
        GridBagLayout gridbagLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        // The sub-panel is created first; this call also adds this panel as the radio buttons'
        // action listener.
        JPanel dataColectionPanel = createDataColectionPanel();
        int x = 0, y = 0;

        // Set the main layout.
        this.setLayout(gridbagLayout);

        // Set the type Buttons to disabled.
        btnTimer.setEnabled(false);
        btnResource.setEnabled(false);

        // Create the components and set it's layout properties.
        descrText.setColumns(20);
        descrText.setLineWrap(true);
        constraints.anchor = GridBagConstraints.WEST;
        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so changing gridx, gridy or anchor afterwards does not move components
        // already registered.
        constraints.insets = MonitorUtils.INSETS;

        x = 0;
        y = 0;
        constraints.gridx = x;
        constraints.gridy = y;
        gridbagLayout.setConstraints(nameLabel, constraints);
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(nameTxt, constraints);

        y = 1;
        constraints.gridx = x;
        constraints.gridy = y;
        gridbagLayout.setConstraints(descrLabel, constraints);
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(descrText, constraints);

        y = 2;
        constraints.gridx = x;
        constraints.gridy = y;
        gridbagLayout.setConstraints(typeLabel, constraints);
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(typeTxt, constraints);

        y = 3;
        constraints.gridx = x;
        constraints.gridy = y;
        gridbagLayout.setConstraints(groupLabel, constraints);
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(groupTxt, constraints);

        y = 4;
        constraints.gridx = x;
        constraints.gridy = y;
        // NORTHWEST keeps the label level with the top of the taller data-collection sub-panel,
        // then WEST is restored for the rest.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagLayout.setConstraints(dataCollectionLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = x + 1;
        // gridy is still 4 from the label above, so the sub-panel sits in row 4, column 1.
        gridbagLayout.setConstraints(dataColectionPanel, constraints);
        constraints.gridy = y;

        y = 5;
        // The reaction label and combo box occupy only column 1, rows 5 and 6, so they line up
        // under the data-collection sub-panel.
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(reactLabel, constraints);

        y = 6;
        constraints.gridx = x + 1;
        constraints.gridy = y;
        gridbagLayout.setConstraints(reactionTypesComboBox, constraints);

        // Add all components to the GeneralInfoPanel.
        this.add(nameLabel);
        this.add(nameTxt);
        this.add(descrLabel);
        this.add(descrText);
        this.add(typeLabel);
        this.add(typeTxt);
        this.add(groupLabel);
        this.add(groupTxt);
        this.add(dataCollectionLabel);
        this.add(dataColectionPanel);
        this.add(reactLabel);
        this.add(reactionTypesComboBox);
    }// end of createGeneralInfoPanel()

    /**
     * Creates the DataColectionPanel by adding components to the gridBagPanel.
     * 
     * @return DataColectionPanel
     */
    public JPanel createDataColectionPanel() {
        JPanel dataCollectionPanel = new JPanel();
        GridBagLayout gridbagLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        dataCollectionPanel.setLayout(gridbagLayout);

        // Set properties of JRadioButtons and let them listen to events.
        btnResource.addActionListener(this);
        btnResource.setActionCommand(ACTION_TRIGGERED_BY_RESOURCE);
        btnTimer.addActionListener(this);
        btnTimer.setActionCommand(ACTION_TRIGGERED_BY_TIMER);

        // Add components to the DataColectionPanel and set their layout.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = MonitorUtils.INSETS;
        constraints.gridx = 0;
        constraints.gridy = 0;
        // A gridwidth of 2 lets each radio button span both the label and field columns; it is
        // reset to 1 for the period and unit rows.
        constraints.gridwidth = 2;
        gridbagLayout.setConstraints(btnResource, constraints);

        constraints.gridx = 0;
        // Row 1 holds nothing, and GridBagLayout gives an empty row no height, so the timer button
        // appears directly below the resource button.
        constraints.gridy = 2;
        gridbagLayout.setConstraints(btnTimer, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        // A left inset of 30 indents the period and unit labels under the timer button, while
        // their fields use 5.
        constraints.insets.left = 30;
        gridbagLayout.setConstraints(period, constraints);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.insets.left = 5;
        gridbagLayout.setConstraints(periodTxtField, constraints);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.insets.left = 30;
        gridbagLayout.setConstraints(unitLabel, constraints);
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.insets.left = 5;
        gridbagLayout.setConstraints(timeUnitTypesComboBox, constraints);

        // Group both JRadioButtons, so that only one of them can be selected
        // at a time.
        btnGroup.add(btnTimer);
        btnGroup.add(btnResource);

        // Add the components to the DataCollectionPanel.
        dataCollectionPanel.add(btnTimer);
        dataCollectionPanel.add(btnResource);
        dataCollectionPanel.add(period);
        dataCollectionPanel.add(periodTxtField);
        dataCollectionPanel.add(unitLabel);
        dataCollectionPanel.add(timeUnitTypesComboBox);

        return dataCollectionPanel;
    }// end of createDataColectionPanel

    /**
     * This method is called whenever an ActionEvent is fired.
     * 
     * @param e
     *                ActionEvent produced from some object within the GUI.
     */
    public void actionPerformed(ActionEvent e) {
        // Only the two radio buttons register this listener, so any other command falls through
        // both branches and does nothing.
        String action = e.getActionCommand();

        if (action.equals(ACTION_TRIGGERED_BY_RESOURCE)) {
            // Resource-pushed collection has no period, so the period and unit controls are greyed
            // out; validate() then lays the panel out again.
            period.setEnabled(false);
            periodTxtField.setEnabled(false);
            unitLabel.setEnabled(false);
            timeUnitTypesComboBox.setEnabled(false);
            validate();
        } else if (action.equals(ACTION_TRIGGERED_BY_TIMER)) {
            period.setEnabled(true);
            periodTxtField.setEnabled(true);
            unitLabel.setEnabled(true);
            timeUnitTypesComboBox.setEnabled(true);
            validate();
        }
    } // end of actionPerformed

    /**
     * Fills all JComponents with data from the current IMonitorNode.
     */
    protected void fillComponents() {
        if (monitorNode != null) {
            groupTxt.setText(monitorNode.getConfigurationGroup());
            descrText.setText(monitorNode.getDescription());
            // Codes 3 and 4 map to combo entries 0 and 1; any other value leaves the combo on its
            // first entry, "Unregister monitor".
            int reactOnFailure = monitorNode.getReactOnCollectionFailure();

            // 3: unregister monitor, 4: ignore.
            if (reactOnFailure == 3) {
                reactionTypesComboBox.setSelectedIndex(0);
            } else if (reactOnFailure == 4) {
                reactionTypesComboBox.setSelectedIndex(1);
            }
            nameTxt.setText(monitorNode.getName());
            typeTxt.setText(MonitorUtils.getStringType(monitorNode.getTyp(),
                    monitorNode));

            // 0: polled by timer, 2: pushed by resource.
            switch (monitorNode.getDataCollectionType()) {
            case 2:
                btnResource.setSelected(true);
                break;

            case 0:
                if (period != null) {
                    // The integer period is shown as text, for example 15 becomes "15", and
                    // saveData parses it back.
                    periodTxtField.setText(monitorNode.getPeriodValue() + "");
                    // monitorNode.getPeriodUnit() returns an int that is set
                    // to the timeUnitTypesComboBox which index it has.
                    timeUnitTypesComboBox.setSelectedIndex(monitorNode
                            .getPeriodUnit());
                    btnTimer.setSelected(true);
                }
                break;
            }
        }
    } // end of fillComponents

    /**
     * Saves all data from the GeneralInfoPanel by
     * MonitorRuntimeControlInterface.
     */
    public void saveData() {
        // Set when the description changed or a DataCollection was built; it decides whether the
        // runtime is called at all.
        boolean toUpdate = false;
        String text = descrText.getText();
        DataCollection dataCollection = null;

        if (!text.equals(monitorNode.getDescription())) {
            try {
                toUpdate = true;
            } catch (Exception e) {
                JOptionPane.showMessageDialog(
                        this,
                        "Cannot Set Description! Reason: " + e.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
            }
        }

        int value;
        Period collectPeriod = null;

        int reactOnCollectionFailure = -1;

        try {
            if (btnTimer.isSelected()) {
                // Non-integer text such as "1.5" or an empty field throws NumberFormatException
                // and skips to the first catch, leaving dataCollection null.
                value = Integer.parseInt(periodTxtField.getText());
                String unit = (String) timeUnitTypesComboBox.getSelectedItem();

                // Creates a Period with the given values from the
                // GeneralPanel and sets this for the dataCollection.
                int unitInt = 0;

                // Reverses the index mapping used when filling, for example "HOUR" gives unitInt 1
                // and, with the text "2", a Period of 2 and 1.
                if (unit.equals(timeUnitTypes[0])) // "MINUTE"
                    unitInt = 0;
                else if (unit.equals(timeUnitTypes[1])) // "HOUR"
                    unitInt = 1;
                else if (unit.equals(timeUnitTypes[2])) // "DAY"
                    unitInt = 2;

                collectPeriod = new Period(value, unitInt);
            }
            // Map the selected reaction type to its failure code.
            if (reactionTypesComboBox.getSelectedItem().equals(
                    reactionTypes[0]))
                reactOnCollectionFailure = 3;
            else if (reactionTypesComboBox.getSelectedItem().equals(
                    reactionTypes[1]))
                reactOnCollectionFailure = 4;

            // The collection type is taken from the node, not from the radio buttons, which stay
            // locked to the current choice; only the period and reaction come from the form.
            if (collectPeriod == null) {
                dataCollection = new DataCollection(monitorNode
                        .getDataCollectionType(), null,
                        reactOnCollectionFailure);
                toUpdate = true;
            } else {
                dataCollection = new DataCollection(monitorNode
                        .getDataCollectionType(), collectPeriod,
                        reactOnCollectionFailure);
                toUpdate = true;
            }
        } catch (NumberFormatException e) {
            // After this error no DataCollection exists; if the description also did not change,
            // toUpdate stays false and nothing is sent or reloaded.
            JOptionPane.showMessageDialog(this,
                    "Input data is not valid. Period must be integer ",
                    "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Error occurred:"
                    + e.getMessage(), "Error ", JOptionPane.ERROR_MESSAGE);
        }
        if (toUpdate) {
            try {
                // Changes are applied to the node's configuration group, passing the new
                // description and the DataCollection, which may be null after a parse error.
                runtimeInterface.changeMonitorGroupProperties(monitorNode
                        .getConfigurationGroup(), text, dataCollection);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "Error occurred:"
                        + e.getMessage(), "Error ", JOptionPane.ERROR_MESSAGE);
            }
            // Placed after the catch, so the node is reloaded even when the runtime call failed.
            monitorPanel.reloadNode();
        }
    } // end of saveData

    /**
     * Sets the specified mode to the GeneralInfoPanel.
     * 
     * @param mode
     *                The new Mode.
     */
    public void switchToEditMode(boolean mode) {
        // The reaction combo box always follows the mode, whatever the collection type.
        reactionTypesComboBox.setEnabled(mode);
        if (btnTimer.isSelected()) {
            // Only the selected radio button is toggled; the other stays disabled from layout, so
            // the collection type cannot be switched here.
            btnTimer.setEnabled(mode);
            periodTxtField.setEnabled(mode);
            timeUnitTypesComboBox.setEnabled(mode);
            period.setEnabled(mode);
            unitLabel.setEnabled(mode);
        } else if (btnResource.isSelected()) {
            btnResource.setEnabled(mode);
            // In resource mode the period controls stay disabled in both modes, because there is
            // no period to edit.
            periodTxtField.setEnabled(false);
            timeUnitTypesComboBox.setEnabled(false);
            period.setEnabled(false);
            unitLabel.setEnabled(false);
        }

        // The background colour gives a visual cue alongside enabling, white when editable and
        // MonitorUtils.TABLE_COLOR_NOT_EDITABLE otherwise.
        descrText.setEnabled(mode);

        // Set background color.
        if (mode)
            descrText.setBackground(Color.white);
        else
            descrText.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
    } // end of switchToEditMode
} // end of GeneralInfoPanel
