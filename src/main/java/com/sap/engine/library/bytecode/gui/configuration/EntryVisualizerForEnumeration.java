/*
 * Shows a configuration property limited to a fixed set of values as a labelled combo box whose
 * items are the entry's type parameters. init binds the entry and both property sets, fills the
 * model and attaches the item listener, so it must be called before the box is used. Selecting an
 * item writes it into the current set. A change to the property reported by either set moves the
 * selection to the new value.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class EntryVisualizerForEnumeration extends JPanel implements EntryVisualizer,
		PropertyChangeListener {
	private ConfigurationEntry entry;

	private final JLabel label;
	private final JComboBox comboBox;

	private XProperties originalProperties;
	private XProperties currentProperties;

	/**
	 * Constructor for <code>EntryVisualizerForEnumeration</code>.
	 */
	EntryVisualizerForEnumeration() {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		label = new JLabel();
		comboBox = new JComboBox();
		super.add(label, BorderLayout.WEST);
		super.add(comboBox, BorderLayout.CENTER);
		label.setLabelFor(comboBox);
	}

	/**
	 * Method init.
	 * 
	 * @param entry
	 * @param originalProperties
	 * @param currentProperties
	 * @return JComponent
	 */
	public JComponent init(ConfigurationEntry entry, XProperties originalProperties,
			final XProperties currentProperties) {
		this.entry = entry;
		this.originalProperties = originalProperties;
		this.currentProperties = currentProperties;
		// Final so the anonymous item listener can capture it.
		final String propertyName = entry.getPropertyName();
		currentProperties.addPropertyChangeListener(propertyName, this);
		originalProperties.addPropertyChangeListener(propertyName, this);
		label.setText(entry.getDisplayedName());
		char displayedMnemonic = entry.getDisplayedMnemonic();
		if (displayedMnemonic != '\0') {
			label.setDisplayedMnemonic(displayedMnemonic);
		}
		String[] typeParameters = entry.getTypeParameters();
		// Items appear in the order of the type parameters; for example {"low", "high"} gives two
		// items, with "low" first.
		comboBox.setModel(new DefaultComboBoxModel(typeParameters));
		// Item events fire for both deselection and selection; the null check skips the moment
		// when nothing is selected.
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				String value = (String) comboBox.getSelectedItem();
				if (value != null) {
					currentProperties.setProperty(propertyName, value);
				}
			}
		});
		return this;
	}

	/**
	 * Method getComponent.
	 * 
	 * @return JComponent
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getComponent()
	 */
	public JComponent getComponent() {
		return this;
	}

	/**
	 * Method getEntry.
	 * 
	 * @return ConfigurationEntry
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getEntry()
	 */
	public ConfigurationEntry getEntry() {
		return entry;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// The box is not editable, so a new value that is not one of the items leaves the current
		// selection unchanged.
		comboBox.setSelectedItem(event.getNewValue());
	}

	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling the combo box prevents any new selection from being written.
		comboBox.setEnabled(enabled);
	}

	/**
	 * @see javax.swing.JComponent#setForeground(java.awt.Color)
	 */
	public void setForeground(Color fg) {
		super.setForeground(fg);
		if (label != null) {
			label.setForeground(fg);
		}
	}
}
