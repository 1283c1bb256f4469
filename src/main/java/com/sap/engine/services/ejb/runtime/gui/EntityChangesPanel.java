/*
 * Extends the shared runtime-changes form with one extra row, a combo that chooses whether an
 * entity bean is reentrant. initTextFields fills the combo from the pending change if it holds a
 * reentrance value, and otherwise from the bean's deployment descriptor. loadDescriptor writes a
 * reentrance change into the change object only when the selection differs from the descriptor.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * GUI for setting changes for an Entity Bean.
 */
public class EntityChangesPanel extends RuntimeChangesPanel {

  private static final String REENTRANT = "Reentrant";
  private static final String NON_REENTRANT = "Non-reentrant";
  
  private JComboBox reentranceCombo;
  
  public EntityChangesPanel(BeansTree beansTree) {
    super(beansTree);
    setBorder(BorderFactory.createTitledBorder("Entity Bean Runtime Change"));
    reentranceCombo = new JComboBox();
    reentranceCombo.addItem(REENTRANT);
    reentranceCombo.addItem(NON_REENTRANT);
    add(new JLabel("Reentrance:"), new GridBagConstraints(0, 4, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(reentranceCombo, new GridBagConstraints(1, 4, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    // The reentrance row occupies row 4, so the buttons start at row 5 and take rows 5, 6 and 7.
    addButtons(5);
  }
  
  public void initTextFields() {
    super.initTextFields();
    // 1 = reentrant, 2 = non-reentrant, anything else = not changed
    switch (current.getReentrance()) {
      case 1 : reentranceCombo.setSelectedItem(REENTRANT);
      break;
      case 2 : reentranceCombo.setSelectedItem(NON_REENTRANT);
      break;
      default :
        // With no pending reentrance value, the deployed setting is shown; dd must already hold an
        // EntityDescriptor, set by init.
        if (((EntityDescriptor)dd).isReentrant()) {
          reentranceCombo.setSelectedItem(EntityChangesPanel.REENTRANT);
        } else {
          reentranceCombo.setSelectedItem(EntityChangesPanel.NON_REENTRANT);
        }
    }
  }
  
  public void loadDescriptor(EJBRuntimeChanges descr) {
    super.loadDescriptor(descr);
    String reentrance = (String)reentranceCombo.getSelectedItem();
    EntityDescriptor ed = (EntityDescriptor)dd;
    // Selecting the value the descriptor already has records nothing, so re-selecting the deployed
    // setting leaves descr without a reentrance change.
    if (reentrance.equals(REENTRANT)) {
      if (!ed.isReentrant()) {
        descr.setReentrance(true);
      }
    } else {
      if (reentrance.equals(NON_REENTRANT)) {
        if (ed.isReentrant()) {
          descr.setReentrance(false);
        }
      }
    }
  }
  
}
