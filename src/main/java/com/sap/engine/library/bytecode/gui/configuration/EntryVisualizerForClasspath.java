/*
 * Shows one configuration property whose value is a list of classpath entries separated by ';', as
 * a read-only text field with a "..." button that opens a modal list editor. init must run before
 * the button is used, because it stores the entry, the property name and the two property sets
 * that the edit action reads. The panel listens for this property in both the original and the
 * current set, so the text field shows the new value from whichever set reports a change. Edits go
 * only into the current set, and only when the dialog is closed with OK. The same ClasspathPanel
 * instance is reused for every edit.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.gui.filechooser.ClasspathPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

final class EntryVisualizerForClasspath extends JPanel implements EntryVisualizer,
		PropertyChangeListener {
	private String propertyName;
	private XProperties originalProperties;
	private XProperties currentProperties;
	private ConfigurationEntry entry;

	private final JLabel label;
	private final JTextField textField;
	private final JButton button;
	private final ClasspathPanel classpathPanel;

	/**
	 * Splits the current value at ';' into list entries, shows them in a modal dialog and, on OK,
	 * joins the edited list again with ';'. Example: a stored value "a.jar;b.jar" appears as two
	 * entries, and after OK the edited list is written back in the same ';'-joined form.
	 */
	private final Action actionEdit = new AbstractAction("...") {
		public void actionPerformed(ActionEvent e) {
			String value = currentProperties.getProperty(propertyName);
			// A missing property is treated as an empty string, so the split never receives null.
			if (value == null) {
				value = "";
			}
			classpathPanel.setData(StringUtils.splitAndTrim(value, ';'));
			OkCancelWrapperPanel wrapperPanel = new OkCancelWrapperPanel(classpathPanel);
			wrapperPanel.setPreferredSize(new Dimension(300, 250));
			// The dialog is modal, so show() blocks until OK or Cancel hides it, and only then is
			// the result read.
			JDialog dialog = GUIUtils.createJDialog(EntryVisualizerForClasspath.this.button,
					wrapperPanel, entry.getDisplayedName(), true);
			dialog.show();
			// A new wrapper is built on every click, so its result starts false; anything other
			// than an OK press leaves the property unchanged.
			if (wrapperPanel.getResult()) {
				currentProperties.setProperty(propertyName, StringUtils.concat(classpathPanel
						.getData(), ';'));
			}
		}
	};

	/**
	 * Constructor for <code>EntryVisualizerForClasspath</code>.
	 */
	public EntryVisualizerForClasspath() {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		label = new JLabel();
		textField = new JTextField(20);
		// Read-only because the value changes only through the dialog.
		textField.setEditable(false);
		textField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textField.selectAll();
			}
		});
		button = GUIUtils.createJButton(actionEdit);
		button.setPreferredSize(new Dimension(20, 20));
		label.setLabelFor(button);
		super.add(label, BorderLayout.WEST);
		super.add(textField, BorderLayout.CENTER);
		super.add(button, BorderLayout.EAST);
		classpathPanel = new ClasspathPanel();
		// classpathPanel is not a child of this panel and is only inside a dialog while one is
		// open, so a look-and-feel switch is applied to it explicitly here.
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getPropertyName().equals("lookAndFeel")) {
					SwingUtilities.updateComponentTreeUI(classpathPanel);
				}
			}
		});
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
		this.originalProperties = originalProperties;
		this.currentProperties = currentProperties;
		this.propertyName = entry.getPropertyName();
		label.setText(entry.getDisplayedName());
		char mnemonic = entry.getDisplayedMnemonic();
		if (mnemonic != '\0') {
			label.setDisplayedMnemonic(mnemonic);
		}
		// Registers for this property only, in both sets; a change in either set is reflected in
		// the text field.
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
		// Shows the new value exactly as reported; the value is cast to String.
		textField.setText((String) event.getNewValue());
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
		// Disabling the button blocks the dialog; the text field is already read-only.
		button.setEnabled(enabled);
	}
}
