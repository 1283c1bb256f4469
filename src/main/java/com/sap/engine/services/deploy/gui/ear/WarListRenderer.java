/*
 * Renders each list entry as a J2EEModule, showing a fixed WAR icon and the module's URI, and
 * reuses this one label for every cell.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.services.deploy.ear.J2EEModule;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class WarListRenderer extends JLabel implements ListCellRenderer {

  private Icon wars;

  public WarListRenderer() {
      setOpaque(true);
      initImages();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    setIcon(wars);
    // Values must be J2EEModule objects; any other type fails the cast.
    setText(((J2EEModule)value).getUri());

    // Unselected cells use UIManager's Tree colour keys; setOpaque in the constructor lets the
    // background be painted.
    setBackground(isSelected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("Tree.textBackground"));
    setForeground(isSelected ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("Tree.textForeground"));

    return this;
  }

  private void initImages() {
    wars = new ImageIcon(WarListRenderer.class.getResource("war.gif"));
  }
}
