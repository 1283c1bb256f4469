/*
 * Edits four numeric restrictions of a password filter object. The constructor reads them to
 * preset two length fields and two radio groups, and OK, by button or Enter, writes them back.
 * Cancel or Escape only hides the dialog and leaves the filter untouched. An exception raised
 * while writing is stored rather than thrown from the event handler, so the caller must call
 * validateFilter after the modal dialog returns to see it.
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

public class PasswordFilterDialog extends CEscapeDialog implements ActionListener
{
	JPanel       dialogPane         = new JPanel(new BorderLayout());
	JPanel       centerPane         = new JPanel(new GridBagLayout());
	JPanel       southPane          = new JPanel(new FlowLayout());
	JRadioButton boxDigits;
	JRadioButton boxNoDigits;
	ButtonGroup  bgrDigits      	= new ButtonGroup();
	JRadioButton boxForbid;
	JRadioButton boxNoForbid;
	ButtonGroup  bgrForbid      	= new ButtonGroup();
	JLabel       minLabel           = new JLabel();
	JLabel       maxLabel           = new JLabel();
	CScrollField minLength          = new CScrollField();
	CScrollField maxLength          = new CScrollField();
	JButton      okButt             = new JButton();
	JButton      cancelButt         = new JButton();
	/**
	 * Filter being edited: the constructor reads its restrictions and okAction writes them, so it
	 * must be non-null.
	 */
	private RemoteFilterPassword	filter	=	null;
	/**
	 * Error from the last OK attempt, held until validateFilter is called; it stays null after
	 * Cancel.
	 */
	private Exception				exception	=		null;
	
	public PasswordFilterDialog(Frame frame, String title, boolean modal, RemoteFilterPassword filter)
	{
		super(frame, title, modal);
		this.filter		=	filter;
		
		// Both length fields are bounded from 0 to 40.
		minLength.setMinimumValue(0);
		minLength.setMaximumValue(40);
		maxLength.setMinimumValue(0);
		maxLength.setMaximumValue(40);
		// restrictions: 1 digits, 2 maximal length, 3 minimal length, 4 spaces
		minLength.setValue(filter.getRestriction(3));
		maxLength.setValue(filter.getRestriction(2));
		// Any stored value other than 1 counts as digits required. For example, 3 preselects the
		// first button and 1 the second; okAction writes back 3 or 1 to match.
		boolean digits = (filter.getRestriction(1) != 1);
		boxDigits      = new JRadioButton("Require digits in password", digits);
		boxNoDigits    = new JRadioButton("Do not require digits", !digits);
		// Spaces count as allowed unless the stored value is 1, so 0 preselects Allow and 1
		// preselects Forbid; the Forbid button takes the negated flag.
		boolean spaces = (filter.getRestriction(4) != 1);
		boxForbid      = new JRadioButton("Forbid spaces in password", !spaces);
		boxNoForbid    = new JRadioButton("Allow spaces in password", spaces);
		// init must run after the radio buttons exist, since it registers and lays them out; pack
		// then sizes the dialog to that layout.
		init();
		pack();
	}

	void init()
	{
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

		// Grouping makes each pair mutually exclusive, so okAction only needs to test one button
		// of each pair.
		bgrDigits.add(boxDigits);
		bgrDigits.add(boxNoDigits);
		bgrForbid.add(boxForbid);
		bgrForbid.add(boxNoForbid);

		centerPane.add(minLabel, new GridBagConstraints
				(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(maxLabel, new GridBagConstraints
				(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(minLength, new GridBagConstraints
				(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(maxLength, new GridBagConstraints
				(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxDigits, new GridBagConstraints
				(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxNoDigits, new GridBagConstraints
				(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxNoForbid, new GridBagConstraints
				(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(boxForbid, new GridBagConstraints
				(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 5, 5), 0, 0));

		southPane.add(okButt);
		southPane.add(cancelButt);

		dialogPane.add(centerPane, BorderLayout.CENTER);
		dialogPane.add(southPane, BorderLayout.SOUTH);

		getContentPane().add(dialogPane);
	}

	protected void performEnterAction(KeyEvent e)
	{
		okAction();
	}

	protected void performEscapeAction(KeyEvent e)
	{
		cancelAction();
	}

	private void okAction()
	{
		// Hiding first ends the caller's modal wait, after which it calls validateFilter. The
		// stored exception is cleared so that only this attempt's failure is reported.
		setVisible(false);
		exception	=	null;
		
		try
		{
			// Restrictions are written one at a time in this order. If one call throws, the ones
			// before it stay applied and the rest are skipped.
			filter.setRestriction(3, minLength.getValue());
			filter.setRestriction(2, maxLength.getValue());
			// Digits required writes 3, otherwise 1, matching the constructor's reading, where
			// only 1 means not required.
			if (boxDigits.isSelected())
			{
				filter.setRestriction(1, 3);
			}
			else
			{
				filter.setRestriction(1, 1);
			}
			// Allowing spaces writes 0 and forbidding writes 1, the one value the constructor
			// reads as forbidden.
			if (boxNoForbid.isSelected())
			{
				filter.setRestriction(4, 0);
			}
			else
			{
				filter.setRestriction(4, 1);
			}
		}
		catch(Exception e)
		{
			exception	=	e;
		}
	}

	private void cancelAction()
	{
		setVisible(false);
	}

	public RemoteFilterPassword getFilter()
	{
		return filter;
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		// Only the OK and Cancel commands act here; radio button commands fall through, since the
		// selection is read when OK runs.
		if (cmd.equals("OK_CMD"))
		{
			okAction();
		}
		else if (cmd.equals("CANCEL_CMD"))
		{
			cancelAction();
		}
	}
	
	public void validateFilter() throws Exception
	{
		// Rethrows the exact exception caught in okAction, so the caller reports it outside the
		// event handler.
		if (exception != null)
			throw exception;
	}
}
