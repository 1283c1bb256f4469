/*
 * Runs a small options editor for one tree node at a time. setNode loads a node, shows a type
 * prefix and the node text, and presets the check boxes from the nearest node up the parent chain
 * that has local properties of its own. Each check box action and each setNode call ends in
 * refreshEnabling, which applies the enabling rules and then calls saveSettingsOnCurrentNode. That
 * save turns the boxes into an option string, or null to inherit, stores it on the node and hands
 * it to the owning wizard. The node field is the only state shared across these calls.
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

final class BCMWOptionsPanel extends JPanel {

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
   * Null until setNode is first called; while it is null every box is disabled and the save step
   * returns at once.
   */
  private PackageSystemTreeNode node = null;

  BCMWOptionsPanel(final BytecodeModifierWizardPanel _owner) {
    super(new BorderLayout(5, 5));

    owner = _owner;

    super.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Each of the four actions only re-runs refreshEnabling, and that also saves, so every user
    // toggle is written straight back to the node and the owner.
    actionCheckBoxPropagate = new AbstractInternationalizedAction("WIZ_CB_PROPAGATE", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent e) {
        refreshEnabling();
      }
    };
    actionCheckBoxModify = new AbstractInternationalizedAction("WIZ_CB_MODIFY", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent e) {
        refreshEnabling();
      }
    };
    actionCheckBoxArgs = new AbstractInternationalizedAction("WIZ_CB_ARGS", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent e) {
        refreshEnabling();
      }
    };
    actionCheckBoxFixSUID = new AbstractInternationalizedAction("WIZ_CB_FIX_SUID", ResourceManager.bundle) {
      public void actionPerformed(ActionEvent e) {
        refreshEnabling();
      }
    };

    textField = new JTextField();
    checkBoxPropagate = GUIUtils.createJCheckBox(actionCheckBoxPropagate);
    checkBoxModify = GUIUtils.createJCheckBox(actionCheckBoxModify);
    checkBoxArgs = GUIUtils.createJCheckBox(actionCheckBoxArgs);
    checkBoxFixSUID = GUIUtils.createJCheckBox(actionCheckBoxFixSUID);

    // Display only; setNode fills it with a type prefix plus the node text.
    textField.setEditable(false);

    JPanel panelNorth = new JPanel(new BorderLayout());
    panelNorth.add(textField, BorderLayout.NORTH);
    panelNorth.add(checkBoxPropagate, BorderLayout.CENTER);

    JPanel panelNorthInner = new JPanel(new GridLayout(0, 1));
    panelNorthInner.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(160)));
    panelNorthInner.add(checkBoxModify);
    panelNorthInner.add(checkBoxArgs);
    panelNorthInner.add(checkBoxFixSUID);
    panelNorth.add(panelNorthInner, BorderLayout.SOUTH);

    super.add(panelNorth, BorderLayout.NORTH);

    // Here node is still null, so all boxes start disabled and the trailing save does nothing.
    refreshEnabling();
  }

  /**
   * Propagate, when checked, disables the three option boxes; otherwise modify is enabled and
   * gates args and fix-suid. Null and type-5 nodes disable everything. The method always ends by
   * saving the current boxes.
   */
  private void refreshEnabling() {
    if (node == null || node.getType() == 5) {
      actionCheckBoxPropagate.setEnabled(false);

      actionCheckBoxModify.setEnabled(false);
      actionCheckBoxArgs.setEnabled(false);
      actionCheckBoxFixSUID.setEnabled(false);
    } else {
      actionCheckBoxPropagate.setEnabled(true);

      if (checkBoxPropagate.isSelected()) {
        actionCheckBoxModify.setEnabled(false);
        actionCheckBoxArgs.setEnabled(false);
        actionCheckBoxFixSUID.setEnabled(false);
      } else {
        actionCheckBoxModify.setEnabled(true);

        final boolean isCheckBoxModifySelected = checkBoxModify.isSelected();
        actionCheckBoxArgs.setEnabled(isCheckBoxModifySelected);
        actionCheckBoxFixSUID.setEnabled(isCheckBoxModifySelected);

        // With modify off, args is cleared and fix-suid set, so turning modify on later starts
        // from args=0, fix-suid=1.
        if (!isCheckBoxModifySelected) {
          checkBoxArgs.setSelected(false);
          checkBoxFixSUID.setSelected(true);
        }
      }
    }

    saveSettingsOnCurrentNode();
  }

  PackageSystemTreeNode getNode() {
    return node;
  }

  /**
   * Example: propagate off, modify on, args off, fix-suid on gives "modify=1,args=0,fix-suid=1".
   * With modify off the string is just "modify=0", because the other two boxes are disabled then.
   */
  void saveSettingsOnCurrentNode() {
    // Nothing to save when no node is selected.
    if (node == null)
      return;

    if (node.getType() == 5) {
      // Local properties of this node type are left unchanged.
    } else {
      String localProperties;
      if (checkBoxPropagate.isSelected()) {
        // Null means the node keeps no settings of its own; the owner removes its key, and setNode
        // reads null back as propagate checked.
        localProperties = null;
      } else {
        localProperties = "";
        final boolean isCheckBoxModifySelected = checkBoxModify.isSelected();
        localProperties += "modify=" + (isCheckBoxModifySelected ? "1" : "0");
        if (isCheckBoxModifySelected) {
          localProperties += ",args=" + (checkBoxArgs.isSelected() ? "1" : "0");
          localProperties += ",fix-suid=" + (checkBoxFixSUID.isSelected() ? "1" : "0");
        }
      }

      node.setLocalProperties(localProperties);
      owner.setResultProperty(node, node.getPackageSystemIdentifier(), localProperties);
    }
  }

  /**
   * AbstractButton.setSelected does not fire the check box actions, so no save happens while the
   * boxes are being preset. The only save comes from the final refreshEnabling, and by then node
   * already points at the new node.
   */
  void setNode(final PackageSystemTreeNode _node) {
    node = _node;

    String s;
    if (node == null) {
      s = "";
    } else {
      // Types 1 to 4 get a word prefix; any other type, 5 included, shows the node text alone.
      switch (node.getType()) {
        case 1:
          s = "Root ";
        break;
        case 2:
          s = "Package ";
        break;
        case 3:
          s = "Class ";
        break;
        case 4:
          s = "Method ";
        break;
        default:
          s = "";
        break;
      }
      s += node;
    }
    textField.setText(s);

    if (node != null && node.getType() != 5) {
      final String localProperties = node.getLocalProperties();
      // Propagate is checked exactly when this node has no local properties of its own.
      checkBoxPropagate.setSelected(localProperties == null);

      // Use the local properties of the nearest node (this one or an ancestor) that defines them.
      String effectiveLocalProperties = null;
      // Starts at the node itself, so its own properties win over any ancestor's. Each parent is
      // cast to PackageSystemTreeNode, so the tree must hold only such nodes up to the root.
      for (PackageSystemTreeNode p = node; p != null; p = (PackageSystemTreeNode) p.getParent()) {
        if (p.getLocalProperties() != null) {
          effectiveLocalProperties = p.getLocalProperties();
          break;
        }
      }
      if (effectiveLocalProperties == null) {
        checkBoxModify.setSelected(false);
        checkBoxArgs.setSelected(false);
      } else {
        // Substring matching, so "modify=1" also matches inside a longer value. When modify is
        // off, refreshEnabling then forces the fix-suid box on.
        checkBoxModify.setSelected(effectiveLocalProperties.indexOf("modify=1") != -1);
        checkBoxArgs.setSelected(effectiveLocalProperties.indexOf("args=1") != -1);
        checkBoxFixSUID.setSelected(effectiveLocalProperties.indexOf("fix-suid=1") != -1);
      }

    } else {
      // Null and type-5 nodes get these three boxes cleared; refreshEnabling then disables all of
      // them.
      checkBoxPropagate.setSelected(false);
      checkBoxModify.setSelected(false);
      checkBoxArgs.setSelected(false);
    }

    // For a node with its own properties, the save that follows rewrites them from the boxes. For
    // example, a stored "modify=0" comes back as "modify=0", and a stored
    // "modify=1,args=1,fix-suid=0" round-trips unchanged.
    refreshEnabling();
  }
}
