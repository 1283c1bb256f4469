/*
 * Keeps a sidebar of four check boxes in step with one tree node and writes the choices back to
 * that node. setNode shows the node's kind and name, loads the boxes from the first non-null local
 * properties found on the node or its ancestors, and then calls refreshEnabling. refreshEnabling
 * enables the boxes by the rules below and then calls saveSettingsOnCurrentNode. That method
 * stores a string such as "modify=1,args=0,fix-suid=1" on the node and passes it to the owning
 * wizard. Each check box action just reruns refreshEnabling, so every click is saved at once.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The sidebar panel showing the selected node and options
 * such as "modify", "args", etc.
 */
final class BCMWOptionsPanel extends JPanel {

    /**
     * Wizard that receives every saved setting through setResultProperty, keyed by the node's
     * package system identifier.
     */
    private final BytecodeModifierWizardPanel owner;

    private final JTextField textField;
    private final Action actionCheckBoxPropagate;
    private final JCheckBox checkBoxPropagate;
    private final Action actionCheckBoxModify;
    private final JCheckBox checkBoxModify;
    private final Action actionCheckBoxArgs;
    private final JCheckBox checkBoxArgs;
    private final Action actionCheckBoxFixSUID;
    private final JCheckBox checkBoxFixSUID;


    /**
     * Node whose settings are shown. While it is null, all boxes are disabled and
     * saveSettingsOnCurrentNode returns without writing anything.
     */
    private PackageSystemTreeNode node = null;


    BCMWOptionsPanel(BytecodeModifierWizardPanel owner) {
        super(new BorderLayout(5, 5));

        this.owner = owner;

        super.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        // All four actions do the same thing: recompute enabling and save, so the stored
        // properties never lag behind a click.
        actionCheckBoxPropagate =
            new AbstractInternationalizedAction("WIZ_CB_PROPAGATE", ResourceManager.bundle) {
                public void actionPerformed(ActionEvent e) {
                    refreshEnabling();
                }
            };
        actionCheckBoxModify =
            new AbstractInternationalizedAction("WIZ_CB_MODIFY", ResourceManager.bundle) {
                public void actionPerformed(ActionEvent e) {
                    refreshEnabling();
                }
            };
        actionCheckBoxArgs =
            new AbstractInternationalizedAction("WIZ_CB_ARGS", ResourceManager.bundle) {
                public void actionPerformed(ActionEvent e) {
                    refreshEnabling();
                }
            };
        actionCheckBoxFixSUID =
            new AbstractInternationalizedAction("WIZ_CB_FIX_SUID", ResourceManager.bundle) {
                public void actionPerformed(ActionEvent e) {
                    refreshEnabling();
                }
            };

        // create components
        textField = new JTextField();
        // Each box is built from its Action, and refreshEnabling enables or disables the Actions
        // rather than the boxes themselves.
        checkBoxPropagate = GUIUtils.createJCheckBox(actionCheckBoxPropagate);
        checkBoxModify = GUIUtils.createJCheckBox(actionCheckBoxModify);
        checkBoxArgs = GUIUtils.createJCheckBox(actionCheckBoxArgs);
        checkBoxFixSUID = GUIUtils.createJCheckBox(actionCheckBoxFixSUID);


        // layout stuff

        textField.setEditable(false);

        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.add(textField, BorderLayout.NORTH);
        panelNorth.add(checkBoxPropagate, BorderLayout.CENTER);
        {
            // GridLayout with zero rows and one column stacks the three dependent boxes one per
            // row, under a titled border whose text comes from the resource manager.
            JPanel panelNorthInner = new JPanel(new GridLayout(0, 1));
            panelNorthInner.setBorder(
                BorderFactory.createTitledBorder(
                    ResourceManager.get(160)));
            panelNorthInner.add(checkBoxModify);
            panelNorthInner.add(checkBoxArgs);
            panelNorthInner.add(checkBoxFixSUID);
            panelNorth.add(panelNorthInner, BorderLayout.SOUTH);
        }
        super.add(panelNorth, BorderLayout.NORTH);

        // other

        refreshEnabling();
    }

    /**
     * Enables or disables all check boxes, according to their state.
     */
    private void refreshEnabling() {
        // enable the check boxes; deselect CheckBoxArgs and select CheckBoxFixSUID, if necessary
        // type 5 nodes carry no options
        if((node == null) || (node.getType() == 5)) {

            actionCheckBoxPropagate.setEnabled(false);
            actionCheckBoxModify.setEnabled(false);
            actionCheckBoxArgs.setEnabled(false);
            actionCheckBoxFixSUID.setEnabled(false);
        }
        else {
            // Propagate is the master switch: when it is selected the node inherits from an
            // ancestor, so the three local options are disabled but keep their selection.
            actionCheckBoxPropagate.setEnabled(true);

            if(checkBoxPropagate.isSelected()) {
                actionCheckBoxModify.setEnabled(false);
                actionCheckBoxArgs.setEnabled(false);
                actionCheckBoxFixSUID.setEnabled(false);
            }
            else {
                actionCheckBoxModify.setEnabled(true);

                boolean isCheckBoxModifySelected = checkBoxModify.isSelected();

                // Args and fix-suid only apply when modifying, so their enabled state follows the
                // modify box.
                actionCheckBoxArgs.setEnabled(isCheckBoxModifySelected);
                actionCheckBoxFixSUID.setEnabled(isCheckBoxModifySelected);

                if(!isCheckBoxModifySelected) {
                    // With modify off, the dependent boxes are reset to args off and fix-suid on,
                    // so turning modify back on starts from those values.
                    checkBoxArgs.setSelected(false);
                    checkBoxFixSUID.setSelected(true);
                }
            }
        }


        // change the global "resultProperties"

        saveSettingsOnCurrentNode();
    }

    PackageSystemTreeNode getNode() {
        return node;
    }

    /**
     * Encodes the boxes as the node's local properties. Propagate selected gives null, meaning
     * inherit. Modify off gives "modify=0". Otherwise the string is "modify=1,args=A,fix-suid=F",
     * with A and F each 0 or 1. A null node or a type 5 node is skipped.
     */
    void saveSettingsOnCurrentNode() {
        if(node == null) return;

        // save all these setttings in "packageSystemTreeNode"

        if(node.getType() != 5) {
            String localProperties;
            if(checkBoxPropagate.isSelected()) {
                localProperties = null;
            }
            else {
                localProperties = "";
                boolean isCheckBoxModifySelected = checkBoxModify.isSelected();
                localProperties += "modify=" + (isCheckBoxModifySelected ? 1 : 0);
                if(isCheckBoxModifySelected) {
                    localProperties += ",args=" + (checkBoxArgs.isSelected() ? 1 : 0);
                    localProperties += ",fix-suid=" + (checkBoxFixSUID.isSelected() ? 1 : 0);
                }
            }
            node.setLocalProperties(localProperties);
            // The same string goes to the wizard, where null removes the node's key from the
            // result properties.
            owner.setResultProperty(node, node.getPackageSystemIdentifier(), localProperties);
        }
    }

    void setNode(PackageSystemTreeNode node) {
        this.node = node;

        String s;
        if(node == null) {
            s = "";
        }
        else {
            // Builds the label, for example "Class " followed by the node's toString. Unknown
            // types get no prefix, and a null node clears the text.
            switch (node.getType()) {
                case 1: s = "Root "; break;
                case 2 : s = "Package "; break;
                case 3 : s = "Class "; break;
                case 4 : s = "Method "; break;

                default : s = "";
            }
            s = s + node;
        }
        textField.setText(s);

        if((node != null) && (node.getType() != 5)) {
            // read the property and set the checkBoxes

            String localProperties = node.getLocalProperties();
            // Propagate is checked exactly when the node has no local properties of its own.
            checkBoxPropagate.setSelected(localProperties == null);

            // try to see all parents; one of them might specify which settings apply

            String effectiveLocalProperties = null;
            // Walks up from the node itself, so its own properties win over an ancestor's. For
            // example, a method with null properties under a class holding
            // "modify=1,args=1,fix-suid=0" shows modify and args checked and fix-suid unchecked.
            PackageSystemTreeNode effectiveNode = node;
            while(effectiveNode != null) {
                if(effectiveNode.getLocalProperties() != null) {
                     effectiveLocalProperties = effectiveNode.getLocalProperties();
                     break;
                }
                effectiveNode = (PackageSystemTreeNode) effectiveNode.getParent();
            }
            if(effectiveLocalProperties == null) {
                // No settings anywhere up the chain, which also means propagate is checked: modify
                // and args are cleared, and fix-suid keeps its previous state.
                checkBoxModify.setSelected(false);
                checkBoxArgs.setSelected(false);
            }
            else {
                // Flags are found by substring search in the format that saveSettingsOnCurrentNode
                // writes.
                checkBoxModify.setSelected(effectiveLocalProperties.indexOf("modify=1") != -1);
                checkBoxArgs.setSelected(effectiveLocalProperties.indexOf("args=1") != -1);
                checkBoxFixSUID.setSelected(effectiveLocalProperties.indexOf("fix-suid=1") != -1);
            }
        }
        else {
            // For a null or type 5 node, propagate, modify and args are cleared, and
            // refreshEnabling then disables all four boxes.
            checkBoxPropagate.setSelected(false);
            checkBoxModify.setSelected(false);
            checkBoxArgs.setSelected(false);
        }

        // The setSelected calls above do not fire the boxes' actions, so enabling is refreshed
        // here. This also saves the loaded settings back; for example, "modify=0" leaves args off
        // and fix-suid on and is saved again as "modify=0".
        refreshEnabling();
    }
}
