/*
 * Edits a free-text property through a labelled text field and is the base class of the integer
 * editor, which is why the label and field are protected. Each key release copies the field text
 * into the current set. init registers for changes to the property in both sets, and those events
 * copy the value back into the field. init must run before any typing, because the key listener
 * reads the property name and the current set that it stores.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class EntryVisualizerForString extends JPanel implements EntryVisualizer, PropertyChangeListener {

	private ConfigurationEntry entry;
	private String propertyName;
	private XProperties originalProperties;
	private XProperties currentProperties;

	protected final JLabel label;
	protected final JTextField textField;

	/**
	 * Constructor for EntryVisualizerForString.
	 */
	public EntryVisualizerForString() {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		label = new JLabel();
		textField = new JTextField(20);
		textField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textField.selectAll();
			}
		});
		// Writes on every key release, so the current set always holds the latest text and no
		// separate commit is needed.
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				currentProperties.setProperty(propertyName, textField.getText());
			}
		});
		label.setLabelFor(textField);
		super.add(label, BorderLayout.WEST);
		super.add(textField, BorderLayout.CENTER);
	}

	/**
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#init(ConfigurationEntry,
	 *      XProperties, XProperties)
	 */
	public JComponent init(ConfigurationEntry e, XProperties originalProperties,
			XProperties currentProperties) {
		this.entry = e;
		this.propertyName = entry.getPropertyName();
		this.originalProperties = originalProperties;
		this.currentProperties = currentProperties;
		label.setText(e.getDisplayedName());
		char c = e.getDisplayedMnemonic();
		if (c != '\0') {
			label.setDisplayedMnemonic(c);
		}
		originalProperties.addPropertyChangeListener(propertyName, this);
		currentProperties.addPropertyChangeListener(propertyName, this);
		return this;
	}

	/**
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getComponent()
	 */
	public final JComponent getComponent() {
		return this;
	}

	/**
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getEntry()
	 */
	public final ConfigurationEntry getEntry() {
		return entry;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public final void propertyChange(PropertyChangeEvent event) {
		String s = (String) event.getNewValue();
		// The new value must be a non-null String. Equal text is not set again, so the caret stays
		// in place when the event results from this field's own typing.
		if (!s.equals(textField.getText())) {
			textField.setText(s);
		}
	}

	/**
	 * @see javax.swing.JComponent#setForeground(java.awt.Color)
	 */
	public final void setForeground(Color fg) {
		super.setForeground(fg);
		if (label != null) {
			label.setForeground(fg);
		}
	}

	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disables the field too, so no more key releases can write to the property.
		textField.setEnabled(enabled);
	}
}
