/*
 * Shows a colour-valued configuration property as a label next to a small button whose background
 * is the current colour; clicking the button opens a modal colour chooser. Colours are stored as
 * strings and converted with GUIUtils.stringToColour and GUIUtils.colourToString in both
 * directions. init must be called first to bind the entry, the property name and both property
 * sets. A change to the property in either set repaints the button, and the chooser writes to the
 * current set only when OK is pressed.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class EntryVisualizerForColour extends JPanel implements EntryVisualizer,
		PropertyChangeListener {
	private ConfigurationEntry entry;
	private String propertyName;
	private XProperties originalProperties;
	private XProperties currentProperties;

	private final JLabel label;
	private final JButton button;
	/**
	 * Dialog, chooser and wrapper are created on the first click and reused afterwards.
	 */
	private JDialog dialog;
	private JColorChooser chooser;
	private OkCancelWrapperPanel wrapperPanel;

	private final Action actionChoose = new AbstractAction("...") {
		public void actionPerformed(ActionEvent e) {
			// Lazy creation; the dialog title is the raw property name, not the displayed name.
			if (dialog == null) {
				chooser = new JColorChooser();
				wrapperPanel = new OkCancelWrapperPanel(chooser);
				dialog = GUIUtils.createJDialog(EntryVisualizerForColour.this, wrapperPanel,
						propertyName, true);
			}
			// The chooser is preset from the stored value on every click, so it opens on the saved
			// colour rather than on the colour picked last time.
			chooser.setColor(GUIUtils.stringToColour(currentProperties.getProperty(propertyName)));
			dialog.show();
			// Only an OK press stores the chosen colour, converted back to its string form.
			if (wrapperPanel.getResult()) {
				currentProperties.setProperty(propertyName, GUIUtils.colourToString(chooser
						.getColor()));
			}
		}
	};

	/**
	 * Constructor for <code>EntryVisualizerForColour</code>.
	 */
	public EntryVisualizerForColour() {
		super(new BorderLayout(5, 5));
		super.setBorder(GUIUtils.EMPTY_BORDER_1);
		label = new JLabel();
		button = GUIUtils.createJButton(actionChoose);
		button.setPreferredSize(new Dimension(20, 20));
		// The label's mnemonic moves focus to the button, because the panel has no other input.
		label.setLabelFor(button);
		super.add(button, BorderLayout.EAST);
		super.add(label, BorderLayout.CENTER);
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
		propertyName = entry.getPropertyName();
		this.originalProperties = originalProperties;
		this.currentProperties = currentProperties;
		label.setText(entry.getDisplayedName());
		char mnemonic = entry.getDisplayedMnemonic();
		if (mnemonic != '\0') {
			label.setDisplayedMnemonic(mnemonic);
		}
		// Both sets are watched, so the swatch follows changes to either the original or the
		// current value.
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
		// The button's background serves as the colour swatch.
		button.setBackground(GUIUtils.stringToColour((String) event.getNewValue()));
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
		// Disabling the button also blocks opening the chooser.
		button.setEnabled(enabled);
	}
}
