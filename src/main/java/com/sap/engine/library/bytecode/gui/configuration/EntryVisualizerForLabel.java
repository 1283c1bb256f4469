/*
 * Shows an entry that has no editable value as a plain label; init only applies the displayed name
 * and mnemonic and ignores both property sets.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class EntryVisualizerForLabel extends JLabel implements EntryVisualizer {
  private ConfigurationEntry entry;
  /**
   * Constructor for EntryVisualizerForLabel.
   */
  EntryVisualizerForLabel() {
    super();
    super.setBorder(GUIUtils.EMPTY_BORDER_1);
  }
  
  /**
   * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#init(ConfigurationEntry, XProperties, XProperties)
   */
  public JComponent init(ConfigurationEntry e, XProperties originalProperties, XProperties currentProperties) {
    this.entry=e;
    String s=entry.getDisplayedName();
    // A null name leaves the label's existing text unchanged, which is empty after construction.
    if (s!=null) {
      super.setText(s);
    }
    char c=e.getDisplayedMnemonic();
    if (c!='\0') {
      super.setDisplayedMnemonic(c);  
    }
    return this;
  }
  
  /**
   * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getComponent()
   */
  public JComponent getComponent() {
    return this;
  }

  /**
   * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getEntry()
   */
  public final ConfigurationEntry getEntry() {
    return entry;
  }

}
