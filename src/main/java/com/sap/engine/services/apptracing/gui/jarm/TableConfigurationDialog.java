/*
 * Modal dialog with one titled group of check boxes per overview table, each box set from a
 * TableSetting's label and active flag. Every box is also added to one flat list. On Ok that list
 * is walked in the same group order, and each box's state is written back into the shared setting
 * arrays held by MonitorGUIPanel. Cancel only hides the dialog and leaves the settings untouched,
 * and Select all only ticks boxes until Ok is pressed.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog for choosing which table entries should be shown.
 */
final class TableConfigurationDialog extends JDialog {
    
    
    /**
     * Holds all check boxes in creation order: component, thread, request, then user settings.
     * getAllCheckBoxes relies on exactly this order to find each setting's box.
     */
    final Vector myCheckBoxes = new Vector();
    
    /**
     * action performed if OK button pressed
     */
    private final Action actionOk = new AbstractAction("Ok") {
        // The settings are written first, so they are in place when hiding the dialog lets the
        // blocked caller of show continue.
        public void actionPerformed(ActionEvent e) {
            getAllCheckBoxes();
            hide();
        }
    };
    
    /**
     * action performed if cancel button pressed
     */
    private final Action actionCancel = new AbstractAction("Cancel") {
        public void actionPerformed(ActionEvent e) {
            // Closes without copying the boxes back, so any ticks made in the dialog are lost.
            hide();
        }
    };

    /**
     * Ticks every box in all four groups; nothing reaches the settings until Ok is pressed.
     */
    private final Action actionSelectAll = new AbstractAction("Select all") {
        public void actionPerformed(ActionEvent e) {
            int nCheckBoxes = myCheckBoxes.size();
            for (int i = 0; i < nCheckBoxes; i++) {
                ((JCheckBox)myCheckBoxes.get(i)).setSelected(true);
            }
        }
    };
    
    
    TableConfigurationDialog(Frame parent) {
        // The true argument makes the dialog modal.
        super(parent, "Table configuration", true);
        
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // A failure while building the contents is only printed, and the dialog is still packed
        // and returned.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
    }

    private void init() {
        JPanel panelSouth = new JPanel();
        Box hbox = Box.createHorizontalBox();
        Box vbox1 = Box.createVerticalBox();
        Box vbox2 = Box.createVerticalBox();
        Box vbox3 = Box.createVerticalBox();
        Box vbox4 = Box.createVerticalBox();
        Component component1 = Box.createGlue();
        Component component2 = Box.createGlue();
        Component component3 = Box.createGlue();
        Component component4 = Box.createGlue();

        setTitle("Configure Tables - select which tables entries should be shown");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(hbox, BorderLayout.CENTER);

        /* Provide panels with groups */
        JPanel p1 = new JPanel();
        JPanel p2 = new JPanel();
        JPanel p3 = new JPanel();
        JPanel p4 = new JPanel();

        // The groups are laid out left to right as request, component, thread, user, which differs
        // from the order in which their boxes are created and stored below.
        hbox.add(p3);
        p3.add(vbox3);
        hbox.add(p1);
        p1.add(vbox1);

        hbox.add(p2);
        p2.add(vbox2);
        hbox.add(p4);
        p4.add(vbox4);
        

        EmptyBorder border1 = new EmptyBorder(1, 1, 1, 1);
        EmptyBorder border2 = new EmptyBorder(1, 1, 1, 1);
        EmptyBorder border3 = new EmptyBorder(1, 1, 1, 1);
        EmptyBorder border4 = new EmptyBorder(1, 1, 1, 1);

        p1.setBorder(new CompoundBorder(new TitledBorder(null, "Component Overview", TitledBorder.LEFT, TitledBorder.TOP), border1));
        p2.setBorder(new CompoundBorder(new TitledBorder(null, "Thread Overview", TitledBorder.LEFT, TitledBorder.TOP), border2));
        p3.setBorder(new CompoundBorder(new TitledBorder(null, "Request Overview", TitledBorder.LEFT, TitledBorder.TOP), border3));
        p4.setBorder(new CompoundBorder(new TitledBorder(null, "User Overview", TitledBorder.LEFT, TitledBorder.TOP), border4));

        // The order of creation here fixes the indexes in myCheckBoxes that getAllCheckBoxes reads
        // back.
        makeCheckBoxes(MonitorGUIPanel.COMPONENT_OVERVIEW_SETTING, vbox1);
        vbox1.add(component1);
        
        makeCheckBoxes(MonitorGUIPanel.THREAD_OVERVIEW_SETTING, vbox2);
        vbox2.add(component2);
        
        makeCheckBoxes(MonitorGUIPanel.REQUEST_OVERVIEW_SETTING, vbox3);
        vbox3.add(component3);
        
        makeCheckBoxes(MonitorGUIPanel.USER_OVERVIEW_SETTING, vbox4);
        vbox4.add(component4);
        
        
        
        panelSouth.setLayout(new FlowLayout());
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
        // One row with as many columns as buttons, 5 pixels apart, so all three buttons get the
        // same width.
        JPanel panelSouthInner = new JPanel(new GridLayout(1, 0, 5, 5));
        panelSouthInner.add(new JButton(actionOk));
        panelSouthInner.add(new JButton(actionCancel));
        panelSouthInner.add(new JButton(actionSelectAll));
        
        panelSouth.add(panelSouthInner);

    }

    

    /**
     * Insert Checkbox with appropriate label ans state in the corresponding grouping Box.
     * A reference to the checkbox is also saved to be able to check it later.
     *
     * @param b corresponding grouping Box
     */
    private void makeCheckBoxes(TableSetting[] t, Box b) {
        for (int i = 0; i < t.length; i++) {
            JCheckBox cb = new JCheckBox(t[i].getLabelName(), t[i].isActive());
            cb.setMargin(new Insets(0, 0, 0, 0));
            b.add(cb, null);
            myCheckBoxes.add(cb);
        }
    }


    /**
     * Copies each box's state back into its setting by walking the four arrays in creation order
     * with a running offset. For example, with 5 component and 3 thread settings, the first
     * request setting reads box 5 + 3 = 8.
     */
    final void getAllCheckBoxes() {
        TableSetting[] requestOverviewSetting = MonitorGUIPanel.REQUEST_OVERVIEW_SETTING;
        TableSetting[] componentOverviewSetting = MonitorGUIPanel.COMPONENT_OVERVIEW_SETTING;
        TableSetting[] thrOverviewSetting = MonitorGUIPanel.THREAD_OVERVIEW_SETTING;
        TableSetting[] userOverviewSetting = MonitorGUIPanel.USER_OVERVIEW_SETTING;
        int i = myCheckBoxes.size();
        int j;
        for (j = 0; j < componentOverviewSetting.length; j++) {
            componentOverviewSetting[j].setActive(((JCheckBox)myCheckBoxes.get(j)).isSelected());
        }
        i = componentOverviewSetting.length;
        for (j = 0; j < thrOverviewSetting.length; j++) {
            thrOverviewSetting[j].setActive(((JCheckBox)myCheckBoxes.get(j + i)).isSelected());
        }
        
        i = componentOverviewSetting.length + thrOverviewSetting.length;
        for (j = 0; j < requestOverviewSetting.length; j++) {
            requestOverviewSetting[j].setActive(((JCheckBox)myCheckBoxes.get(j + i)).isSelected());
        }
        
        // The user group starts after all component, thread and request boxes.
        i = componentOverviewSetting.length + thrOverviewSetting.length + requestOverviewSetting.length;
        for (j = 0; j < userOverviewSetting.length; j++) {
            userOverviewSetting[j].setActive(((JCheckBox)myCheckBoxes.get(j + i)).isSelected());
        }        
    }
    
}
