/*
 * Shows one LifetimeDescription as five read-only labeled text fields placed at the top of the
 * panel. The constructor builds the fields first and fills them afterwards, so
 * displayLifetimeDescription depends on initializeDetailPanel having created every field. Creation
 * and change times are rendered through one shared "yyyy-MM-dd HH:mm:ss" formatter.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.services.applocking.LifetimeDescription;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel to display the details of a specified LifetimeDescription.
 */
public class LifetimeDescriptionDetailPanel extends BasePanel {
	
	/**
	 * Shared by every instance of the panel. SimpleDateFormat keeps mutable state, so formatDate
	 * calls are expected to come from one thread at a time, such as the Swing event thread.
	 */
	private static SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Preferred width, in text columns, given to each of the five text fields.
	 */
	private static final int VISIBLE_COLUMNS = 58;

	private JPanel _detailPanel;
	private JLabel _detailLifetimeLabel;
	private JTextField _detailLifetimeField;

	private JLabel _detailUserLabel;
	private JTextField _detailUserField;

	private JLabel _detailCreatedLabel;
	private JTextField _detailCreatedField;

	private JLabel _detailChangedLabel;
	private JTextField _detailChangedField;

	private JLabel _detailOwnerLabel;
	private JTextField _detailOwnerField;
	
	public LifetimeDescriptionDetailPanel(LifetimeDescription lifetimeDescription) {
		super();
		initializeDetailPanel();
		displayLifetimeDescription(lifetimeDescription);
	}
	
	
	private void initializeDetailPanel() {

		_detailLifetimeField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The lifetime");
		_detailUserField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The user-name");
		_detailCreatedField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The creation-time");
		_detailChangedField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The last-changed-time");
		_detailOwnerField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The owner");

		// The fields only display values, so the user cannot change them.
		_detailLifetimeField.setEditable(false);
		_detailUserField.setEditable(false);
		_detailCreatedField.setEditable(false);
		_detailChangedField.setEditable(false);
		_detailOwnerField.setEditable(false);

		_detailLifetimeLabel = new JLabel("Lifetime:");
		_detailUserLabel = new JLabel("User:");
		_detailCreatedLabel = new JLabel("Created:");
		_detailChangedLabel = new JLabel("Changed:");
		_detailOwnerLabel = new JLabel("Owner:");

		// Labels and fields are paired by array index, and the array order is the row order of the
		// grid.
		JLabel[] labels = new JLabel[] {_detailLifetimeLabel, _detailUserLabel, _detailCreatedLabel, _detailChangedLabel, _detailOwnerLabel};
		JComponent[] components = new JComponent[] {_detailLifetimeField, _detailUserField, _detailCreatedField, _detailChangedField, _detailOwnerField};


		_detailPanel = ComponentFactory.createLabeledGridPanel(labels, components);

		// Placing the grid at NORTH keeps it at its preferred height instead of stretching it to
		// fill the panel.
		setLayout(new BorderLayout());
		add(_detailPanel, BorderLayout.NORTH);
	}
	
	
	// update UI with properties of provided LifetimeDescription
	private void displayLifetimeDescription(LifetimeDescription lifetimeDescription) {
		
		// The lifetime value is turned into readable text by the BasePanel helper instead of being
		// shown as its raw value.
		_detailLifetimeField.setText(BasePanel.getDescriptionForLifetime(lifetimeDescription.getLifetime()));
		_detailUserField.setText(lifetimeDescription.getUser());
		// Which formatDate overload runs, long or String, is decided by the type the getter
		// returns.
		_detailCreatedField.setText(formatDate(lifetimeDescription.getCreationTime()));
		_detailChangedField.setText(formatDate(lifetimeDescription.getLastChangeTime()));
		_detailOwnerField.setText(lifetimeDescription.getOwner());

		// Moving the caret to 0 makes a value that is wider than its field show its beginning
		// rather than its end.
		_detailLifetimeField.setCaretPosition(0);
		_detailUserField.setCaretPosition(0);
		_detailCreatedField.setCaretPosition(0);
		_detailChangedField.setCaretPosition(0);
		_detailOwnerField.setCaretPosition(0);
		
	}
	
	
	/**
	 * Interprets the value as milliseconds since the epoch, in the default time zone. For example,
	 * 0 is 1970-01-01 00:00:00 UTC shown as local time.
	 */
	private String formatDate(long millis) {
		return simpleDateFormatter.format(new Date(millis));
	}
	
	
	private String formatDate(String millis) {
		// A null or non-numeric string throws NumberFormatException, and that exception leaves the
		// constructor.
		long tempMillis = Long.parseLong(millis);
		return simpleDateFormatter.format(new Date(tempMillis));
	}

}
