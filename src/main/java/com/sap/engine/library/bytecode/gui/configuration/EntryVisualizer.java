package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.XProperties;

import javax.swing.JComponent;

/**
 * Visualizes a single configuration entry in the configuration tree.
 *
 * @see ConfigurationCellRendererAndEditor
 */
interface EntryVisualizer {
 /**
  * Binds this visualizer to the given entry and property sets and returns its component.
  */
 public JComponent init(ConfigurationEntry entry, XProperties originalProperties, XProperties currentProperties);

 /**
  * Returns the component shown in the tree for this entry.
  */
 public JComponent getComponent();

 /**
  * Also the source for tooltip.
  */
 public ConfigurationEntry getEntry();
}
