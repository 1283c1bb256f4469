/*
 * Edits the password restrictions of a remote filter through a dialog. The constructor reads four
 * numbered restrictions into two length fields and two radio-button pairs, and OK or Enter writes
 * them back. okAction hides the dialog before it applies the values, so a modal caller gets
 * control back and can then call validateFilter to learn whether any setRestriction call failed.
 * Cancel or Escape only hides the dialog and leaves the filter untouched. getFilter returns the
 * same object that was passed in, whether or not it was edited.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.services.security.remote.RemoteFilterPassword;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A popup dialog to manage password restrictions.
 */
public class PasswordFilterDialog extends CEscapeDialog implements ActionListener {

    JPanel dialogPane = new JPanel(new BorderLayout());

	JPanel centerPane = new JPanel(new GridBagLayout());
	JPanel southPane = new JPanel(new FlowLayout());

	JRadioButton boxDigits;
	JRadioButton boxNoDigits;
	ButtonGroup bgrDigits = new ButtonGroup();

	JRadioButton boxForbid;
	JRadioButton boxNoForbid;
	ButtonGroup bgrForbid = new ButtonGroup();

	JLabel minLabel = new JLabel();
	JLabel maxLabel = new JLabel();
	CScrollField minLength = new CScrollField();
	CScrollField maxLength = new CScrollField();

	JButton okButt = new JButton();
	JButton cancelButt = new JButton();

    /**
     * The filter being edited; it is read in the constructor and written only by okAction.
     */
    private RemoteFilterPassword filter = null;

	/**
	 * Holds the failure from the last okAction, or null, so that validateFilter can rethrow it
	 * after the dialog has closed.
	 */
	private Exception exception = null;

	/**
	 * Creates password filter dialog initialized from the given filter.
	 */
	public PasswordFilterDialog(Frame parent, String title, boolean modal, RemoteFilterPassword filter) {
		super(parent, title, modal);
		this.filter = filter;

		// Bounds both length fields to 0 through 40 before the filter's current values are loaded
		// into them.
		minLength.setMinimumValue(0);
		minLength.setMaximumValue(40);
		maxLength.setMinimumValue(0);
		maxLength.setMaximumValue(40);
		// restriction ids: 3 = minimal length, 2 = maximal length, 1 = digits, 4 = spaces
		minLength.setValue(filter.getRestriction(3));
		maxLength.setValue(filter.getRestriction(2));
		// Any digits value other than 1 counts as required. okAction writes 3 for required, so a
		// stored 3 selects "Require digits" and a stored 1 selects "Do not require digits".
		boolean digits = filter.getRestriction(1) != 1;
		boxDigits = new JRadioButton("Require digits in password", digits);
		boxNoDigits = new JRadioButton("Do not require digits", !digits);
		// Spaces count as allowed unless restriction 4 is exactly 1. okAction writes 0 for allowed
		// and 1 for forbidden, so a stored 1 preselects "Forbid spaces".
		boolean spaces = filter.getRestriction(4) != 1;
		boxForbid = new JRadioButton("Forbid spaces in password", !spaces);
		boxNoForbid = new JRadioButton("Allow spaces in password", spaces);

		// init wires and lays out the radio buttons, so they must be created above before it runs;
		// pack then sizes the dialog to that layout.
		init();
		pack();
	}

	/**
	 * Initializes password filter dialog components.
	 */
	void init() {
		minLabel.setText("Minimal length of password: "); 
        maxLabel.setText("Maximal length of password : "); 
        okButt.setText("  OK  ");
        cancelButt.setText("Cancel");

		okButt.setActionCommand("OK_CMD");
		okButt.addActionListener(this);
		cancelButt.setActionCommand("CANCEL_CMD");
		cancelButt.addActionListener(this);

		boxDigits.setActionCommand("DIGITS_CMD");
		boxDigits.addActionListener(this);
		boxNoDigits.setActionCommand("NoDigits_CMD");
		boxNoDigits.addActionListener(this);

		boxForbid.setActionCommand("FORBID_CMD");
		boxForbid.addActionListener(this);
		boxNoForbid.setActionCommand("NoForbid_CMD");
		boxNoForbid.addActionListener(this);

		// Each ButtonGroup makes its pair mutually exclusive, so selecting one button clears the
		// other.
		bgrDigits.add(boxDigits);
		bgrDigits.add(boxNoDigits);

		bgrForbid.add(boxForbid);
		bgrForbid.add(boxNoForbid);

		// The length labels sit right-aligned in column 0 of rows 0 and 1. On rows 2 and 3, the
		// digits pair fills column 0 and the spaces pair fills column 1.
		centerPane.add(minLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(maxLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(minLength, new GridBagConstraints(1, 0, 1, 1, .1, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(maxLength, new GridBagConstraints(1, 1, 1, 1, .1, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		centerPane.add(boxDigits, new GridBagConstraints(0, 2, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxNoDigits, new GridBagConstraints(0, 3, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		centerPane.add(boxNoForbid, new GridBagConstraints(1, 2, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxForbid, new GridBagConstraints(1, 3, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		southPane.add(okButt);
		southPane.add(cancelButt);

		dialogPane.add(centerPane, BorderLayout.CENTER);
		dialogPane.add(southPane, BorderLayout.SOUTH);

		getContentPane().add(dialogPane);
	}

	/**
	 * Confirms action with Enter key.
	 */
	protected void performEnterAction(KeyEvent e) {
		okAction();
	}
    
	/**
	 * Cancels action with Escape key.
	 */
	protected void performEscapeAction(KeyEvent e) {
		cancelAction();
	}

	/**
	 * Confirms action with OK button.
	 */
	private void okAction() {
		// Hiding first releases a modal caller, but the values are still applied afterwards within
		// this same call.
		setVisible(false);
		// Clears any earlier failure so that validateFilter reports only this attempt.
		exception = null;
		try {
			// Restrictions are written in the order min, max, digits, spaces. If one call throws,
			// the later ones are not written and the exception is kept.
			filter.setRestriction(3, minLength.getValue());
			filter.setRestriction(2, maxLength.getValue());
			if (boxDigits.isSelected()) {
				filter.setRestriction(1, 3);
			} else {
				filter.setRestriction(1, 1);
			}
			if (boxNoForbid.isSelected()) {
				filter.setRestriction(4, 0);
			} else {
				filter.setRestriction(4, 1);
			}
        } catch (Exception e) {
			exception = e;
		}
	}

	/**
	 * Cancels action with Cancel button.
	 */
	private void cancelAction() {
		setVisible(false);
	}

	/**
	 * @return Remote filter object edited by this dialog.
	 */
	public RemoteFilterPassword getFilter() {
		return filter;
	}

	/**
	 * Only the OK and Cancel commands are acted on here. The radio-button commands do nothing in
	 * this method; their selection state is read later in okAction.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("OK_CMD")) {
			okAction();
		} else if (cmd.equals("CANCEL_CMD")) {
			cancelAction();
		}
	}

	/**
	 * Rethrows the exception raised while applying the entered password filter constraints, if any.
	 */
	public void validateFilter() throws Exception {
		if (exception != null) {
			throw exception;
		}
	}

}
