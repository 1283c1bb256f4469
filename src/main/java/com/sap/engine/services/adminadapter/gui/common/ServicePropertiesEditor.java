/*
 * Extends the frame-package PropertyEditor contract with the Swing component, menu, buttons, frame
 * and initialization that an editor must expose. It also defines size limits of 450 by 630.
 */
package com.sap.engine.services.adminadapter.gui.common;

import java.awt.Frame;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

public interface ServicePropertiesEditor extends com.sap.engine.services.adminadapter.gui.frame.PropertyEditor{

  int MAX_WIDTH = 450;
  int MAX_HEIGHT = 630;

  JComponent getEditorComponent();

  JMenu getEditorMenu();

  JButton[] getEditorButtons();

  void setFrame(Frame frame);

  void initProperties(Properties props, Set securedKeys);
}
