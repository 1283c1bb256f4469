/*
 * Shows a boolean entry as a check box beside a label, with the value stored in currentProperties
 * as "1" or "0". A click writes the value; in turn, the visualizer listens for its property on
 * both sets and sets the check box to match any new value, so data loaded by setData is shown too.
 * The enabled-state and colour overrides keep the check box and label consistent when the tree
 * paints or disables the panel.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Displays a boolean property as a check box next to a label with the property's name.
 * The property is stored as "1" or "0".
 */
final class EntryVisualizerForBoolean
extends JPanel
implements EntryVisualizer, PropertyChangeListener {

 private static final Border EMPTY_BORDER_0_0_0_3 = BorderFactory.createEmptyBorder(0, 0, 0, 3);

 private ConfigurationEntry entry;
 private String propertyName;

 private XProperties currentProperties;

 private final JCheckBox checkBox;
 private final JLabel label = new JLabel();

 public EntryVisualizerForBoolean() {
  super(new BorderLayout(5, 5));
  this.label.setOpaque(true);
  this.checkBox = new JCheckBox((String)null);
  this.checkBox.setOpaque(false);
  this.checkBox.setBorder(GUIUtils.EMPTY_BORDER_1);
  this.checkBox.setMargin(new Insets(0, 0, 0, 0));
  this.label.setLabelFor(this.checkBox);
  super.add(this.checkBox, BorderLayout.WEST);
  super.add(this.label, BorderLayout.CENTER);
  this.checkBox.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // Writes "1" or "0"; init must run first so that currentProperties and propertyName are set.
    EntryVisualizerForBoolean.this.currentProperties.setProperty(EntryVisualizerForBoolean.this.propertyName, EntryVisualizerForBoolean.this.checkBox.isSelected() ? "1" : "0");
   }
  });
 }

 public JComponent init(ConfigurationEntry entry, XProperties originalProperties, XProperties currentProperties) {
  this.entry = entry;
  this.currentProperties = currentProperties;
  this.propertyName = entry.getPropertyName();
  this.label.setText(entry.getDisplayedName());
  char mnemonic = entry.getDisplayedMnemonic();
  if (mnemonic != 0) this.label.setDisplayedMnemonic(mnemonic);
  // Listening on originalProperties as well means loading data updates the box even when only the
  // baseline changes.
  originalProperties.addPropertyChangeListener(this.propertyName, this);
  currentProperties.addPropertyChangeListener(this.propertyName, this);
  return this;
 }

 public JComponent getComponent() {
  return this;
 }

 public final ConfigurationEntry getEntry() {
  return this.entry;
 }

 public void propertyChange(PropertyChangeEvent event) {
  // Only "1" checks the box; null, "0" or "true" all leave it unchecked.
  this.checkBox.setSelected("1".equals(event.getNewValue()));
 }

 /**
  * Enables or disables the check box together with the panel.
  */
 public void setEnabled(boolean enabled) {
  super.setEnabled(enabled);
  // The check box is disabled as well, since disabling the panel alone would leave it clickable.
  this.checkBox.setEnabled(enabled);
 }
 /**
  * Also applies the foreground to the label.
  */
 public void setForeground(Color fg) {
  super.setForeground(fg);
  // The label is still null if the JPanel constructor calls this, because field initializers run
  // only after super() returns.
  if (this.label != null) this.label.setForeground(fg);
 }
 /**
  * Only the label takes the background.
  */
 public void setBackground(Color bg) {
  // Without a call to super, the panel keeps its own background, and only the label takes the
  // selection colour.
  if (this.label != null) this.label.setBackground(bg);
 }
}
