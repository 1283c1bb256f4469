/*
 * Edits a file-path property through a text field, which writes its text on every key release, and
 * a "..." button that opens a file chooser. init binds the entry and both property sets and must
 * run before either input is used. Change events from either set for this property update the
 * field and colour it red unless the path names an existing file that is not a directory. The
 * keyboard and the chooser write only into the current set.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.gui.filechooser.XFileChooser;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

final class EntryVisualizerForFile extends JPanel implements EntryVisualizer, PropertyChangeListener {
	private ConfigurationEntry entry;
	private String propertyName;
	private XProperties originalProperties;
	private XProperties currentProperties;

	private final XFileChooser chooser;
	private final JLabel label;
	private final JTextField textField;
	private final JButton button;
	/**
	 * Foreground captured at construction, restored whenever the path becomes valid after being
	 * shown red.
	 */
	private final Color normalColour;

	private final Action actionBrowse = new AbstractAction("...") {
		public void actionPerformed(ActionEvent e) {
			String value = currentProperties.getProperty(propertyName);
			// A missing or empty value clears the chooser's selection; otherwise the stored path
			// is preselected so the chooser opens on it.
			if (value == null || value.length() == 0) {
				chooser.setSelectedFiles(null);
			} else {
				chooser.setSelectedFile(new File(value));
			}
			int result = chooser.showOpenDialog(EntryVisualizerForFile.this);
			// 0 means the dialog was approved
			if (result == 0) {
				File file = chooser.getSelectedFile();
				// The absolute path is stored, so a relative selection is resolved against the
				// working directory; a null selection is stored as "".
				currentProperties.setProperty(propertyName, file == null ? "" : file.getAbsolutePath());
			}
		}
	};

	/**
	 * Constructor for <code>EntryVisualizerForFile</code>.
	 */
	public EntryVisualizerForFile() {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		label = new JLabel();
		textField = new JTextField(20);
		chooser = new XFileChooser();
		// Accepts only entries that are not directories.
		chooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				return !f.isDirectory();
			}

			public String getDescription() {
				return null;
			}
		});
		chooser.setSelectionMode(1);
		button = GUIUtils.createJButton(actionBrowse);
		button.setPreferredSize(new Dimension(20, 20));
		label.setLabelFor(textField);
		super.add(button, BorderLayout.EAST);
		super.add(textField, BorderLayout.CENTER);
		super.add(label, BorderLayout.WEST);
		textField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textField.selectAll();
			}
		});
		// Every key release writes the whole text, so the property follows typing keystroke by
		// keystroke, with no separate commit step.
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				currentProperties.setProperty(propertyName, textField.getText());
			}
		});
		normalColour = textField.getForeground();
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
			XProperties currentProperties) {
		this.entry = entry;
		this.propertyName = entry.getPropertyName();
		this.originalProperties = originalProperties;
		this.currentProperties = currentProperties;
		label.setText(entry.getDisplayedName());
		char mnemonic = entry.getDisplayedMnemonic();
		if (mnemonic != '\0') {
			label.setDisplayedMnemonic(mnemonic);
		}
		originalProperties.addPropertyChangeListener(propertyName, this);
		currentProperties.addPropertyChangeListener(propertyName, this);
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
	 * @see com.sap.engine.library.bytecode.gui.configuration.EntryVisualizer#getEntry()
	 */
	public final ConfigurationEntry getEntry() {
		return entry;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String value = (String) event.getNewValue();
		// The new value must be a non-null String. Equal text is not set again, so the caret and
		// selection stay in place when the event comes from typing in this field.
		if (!value.equals(textField.getText())) {
			textField.setText(value);
		}
		File file = new File(value);
		// Example: an existing regular file keeps the normal colour, while a directory or a path
		// that does not exist turns red.
		textField.setForeground(file.exists() && !file.isDirectory() ? normalColour : Color.red);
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
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		// Both inputs are disabled, so neither typing nor the chooser can change the property.
		button.setEnabled(enabled);
	}
}
