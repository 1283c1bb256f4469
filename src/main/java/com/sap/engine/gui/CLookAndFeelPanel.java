/*
 * Builds a panel with a combo box listing each installed look and feel, preselects the active one,
 * and places OK and Cancel buttons below it. The constructor runs the layout setup, which ends by
 * filling the combo box. Both buttons report to this panel's own actionPerformed, which subclasses
 * must supply and can tell apart by the CMD_OK and CMD_CANCEL action commands. Subclasses can call
 * resetComboBox to move the selection back to the current look and feel.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.resource.GuiResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 *  An abstract class for selecting LookAndFeel from the panel
 */
public abstract class CLookAndFeelPanel extends JPanel implements ActionListener {

  /** Constant for OK button ActionCommand */
  protected static final String CMD_OK        = "Ok";
  /** Constant for CANCEL button ActionCommand */
  protected static final String CMD_CANCEL    = "Cancel";

  /** Panel with the look and feel combo box */
  JPanel LFComboPanel = new JPanel();
  TitledBorder titledBorder1;
  /** Panel with OK and CANCEL buttons */
  JPanel toolbarPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel okCancelPanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JComboBox lookfeelComboBox = new JComboBox<String>();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Filled by initLookFeels in the same order as the combo box items, so a combo index matches the
   * entry at that index here.
   */
  UIManager.LookAndFeelInfo[] lfInfo;

  /** Constructor. Creates the panel. */
  public CLookAndFeelPanel() {
      // An exception thrown during setup is caught and ignored, leaving the panel with whatever
      // was built before it.
      try {
          jbInit();
      } catch (Exception ex) {
      }        
  }

  private void jbInit() throws Exception {
      titledBorder1 = new TitledBorder("Look And Feel");
      setLayout(borderLayout1);
      LFComboPanel.setBorder(titledBorder1);
      LFComboPanel.setLayout(gridBagLayout1);
      toolbarPanel.setLayout(flowLayout1);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      okCancelPanel.setLayout(gridLayout1);
      gridLayout1.setColumns(2);
      gridLayout1.setHgap(10);
      gridLayout1.setVgap(5);
      okButton.setText(GuiResourceManager.getResourceString("OK_Button", "OK"));
      okButton.setActionCommand(CMD_OK);
      cancelButton.setText(GuiResourceManager.getResourceString("Cancel_Button", "Cancel"));
      cancelButton.setActionCommand(CMD_CANCEL);
      add(LFComboPanel, BorderLayout.CENTER);
      // A weight x of 1.0 with horizontal fill stretches the combo box across the titled panel,
      // with a 10-pixel margin on each side.
      LFComboPanel.add(lookfeelComboBox,
                       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
      add(toolbarPanel, BorderLayout.SOUTH);
      toolbarPanel.add(okCancelPanel, null);
      okCancelPanel.add(okButton, null);
      okCancelPanel.add(cancelButton, null);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      // Runs last, after the combo box has been added, so the items and the initial selection go
      // into the laid-out component.
      initLookFeels();
  }

  /** Initializes Look And Feel items */
  private void initLookFeels() {
          lfInfo = UIManager.getInstalledLookAndFeels();
          for (int i = 0; i < lfInfo.length; i++) {
              lookfeelComboBox.addItem(lfInfo[i].getName());
          }
          resetComboBox();
  }

  /** Resets selection in the combo box */
  protected void resetComboBox() {
      LookAndFeel currentLF = UIManager.getLookAndFeel();
      // Selection is by display name; if no item equals the current look and feel's name, the
      // non-editable combo box keeps its previous selection.
      if (currentLF != null)
          lookfeelComboBox.setSelectedItem(currentLF.getName());
  }

   /** Handle user events */
   public abstract void actionPerformed(ActionEvent e);

}
