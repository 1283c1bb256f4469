/*
 * Shows a message above a scrollable column of check boxes, one for each string in the given set,
 * all selected at first. The two getters split the option texts by their current selection state,
 * so together they cover every option. Each call returns a new set.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public final class OptionsPanel extends JPanel {

  private String message;
  private JLabel messageLabel;
  private JScrollPane jScrollPane;

  private JPanel checkBoxesPanel;
  /**
   * Each box is placed in the order the set's iterator gives.
   */
  private JCheckBox[] checkBoxes;

  public OptionsPanel(final String message, final Set options) {
    this.message = message;
    initView(options);
  }
  
  private void initView(final Set options) {
    setLayout(new BorderLayout(5, 15));
    messageLabel = new JLabel(message);
    messageLabel.setForeground(UIManager.getColor(
            "OptionPane.messageForeground")
    );//setForeground
    
    checkBoxesPanel = new JPanel();
    checkBoxesPanel.setLayout(new GridBagLayout());
    
    // Sized from the set, so an empty set gives an empty panel and both getters return empty sets.
    checkBoxes = new JCheckBox[options.size()];
    
    String optionText;
    int i = 0;
    for (Iterator iterator = options.iterator(); iterator.hasNext();) {
      // Every element of the set must be a String, or the cast throws ClassCastException.
      optionText = (String) iterator.next();
      checkBoxes[i] = new JCheckBox(optionText);
      checkBoxes[i].setSelected(true);
      // i++ inside the constraints puts each box on its own grid row (0, 1, 2 and so on) and moves
      // the array index forward.
      checkBoxesPanel.add(
      checkBoxes[i],
      new GridBagConstraints(0, i++, 1, 1, 0.1, 0.0,
              GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5),
              0, 0)
      );//add
    }//foreach
    
    jScrollPane = new JScrollPane(checkBoxesPanel);
    // A preferred size of 300 by 110 keeps long option lists scrolling instead of growing the
    // panel.
    jScrollPane.setPreferredSize(new Dimension(300, 110));
    jScrollPane.setMaximumSize(new Dimension(400, 250));
    
    add(messageLabel, BorderLayout.NORTH);
    add(jScrollPane, BorderLayout.CENTER);
  }
  
  public Set getSelectedOptions() {
    Set resultSet = new HashSet();
    for (int i = 0; i < checkBoxes.length; i++) {
      if (checkBoxes[i].isSelected()) {
        // Check box texts come from a set, so the result has no duplicates.
        resultSet.add(checkBoxes[i].getText());
      }//if
    }//for
    return resultSet;
  }
  
  public Set getUnSelectedOptions() {
    Set resultSet = new HashSet();
    for (int i = 0; i < checkBoxes.length; i++) {
      if (!checkBoxes[i].isSelected()) {
        resultSet.add(checkBoxes[i].getText());
      }//if
    }//for
    return resultSet;
  }
  
}
