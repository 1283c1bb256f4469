package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  Panel for presenting information about log formatter
 */

public class LogFormatterPanel extends JPanel
{
	//Panel that has all Buttons (like: New, Remove)
	public JPanel buttonsPanel = new JPanel();

	public JTextField patternTextField     = new JTextField();
	public JTextField nameTextField        = new JTextField();
	public JComboBox typeComboBox          = new JComboBox(new Object[]
	{
		"ListFormatter",
		"TraceFormatter",
		"XMLFormatter"});

	/**
	 * Variable that indicates if log formatter is selected with mouse.
	 * Only then setDescriptor updates the name field.
	 */
	public boolean selectWithMouse = true;

	// true while setDescriptor writes the name field
	public boolean setText = false;

	public LogFormatterPanel()
	{
		initPanel();
	}

	private void initPanel()
	{
		JLabel patternLabel = new JLabel("Pattern:");
		JLabel nameLabel = new JLabel("Name:");
		JLabel typeLabel = new JLabel("Type:");

		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));

		buttonsPanel.setLayout(new FlowLayout());

		// The name can be changed only through setDescriptor.
		nameTextField.setEditable(false);

		// The labels sit in column 0 on rows 1 to 3. The name field starts at row 0 and spans two
		// rows, the pattern and type take rows 2 and 3, and the buttons take row 4 below a
		// 50-pixel gap.
		int y = 0;
		y++;
		this.add(nameLabel, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		this.add(patternLabel, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
		this.add(typeLabel, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));

		int i = 0;
		this.add(nameTextField, new GridBagConstraints(2, i++, 1, 2, 0.1, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL , new Insets(10, 5, 5, 5), 0, 0));
		i++;
		this.add(patternTextField, new GridBagConstraints(2, i++, 2, 1, 0.1, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
		this.add(typeComboBox, new GridBagConstraints(2, i++, 2, 1, 0.1, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

		this.add(buttonsPanel, new GridBagConstraints(1, i++, 3, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE , new Insets(50, 0, 0, 0), 0, 0));

		// Starts from an empty descriptor so the pattern and type show that descriptor's defaults.
		setDescriptor(new LogFormatterDescriptor());
	}

	/**
	 *  This method clears all values presented in the panel.
	 */
	public void clear()
	{
		setDescriptor(null);
	}

	/**
	 *  This method presents the values of a particular descriptor into this panel.
	 */
	public void setDescriptor(LogFormatterDescriptor descr)
	{
		// A null descriptor shows an empty name and a fresh descriptor's pattern and type.
		String name = "";

		if (descr == null)
		{
			descr = new LogFormatterDescriptor();
		} else
		{
			name = descr.toString();
		}

		// When selectWithMouse is false, the name field keeps its current text and only the
		// pattern and type are refreshed.
		if (selectWithMouse)
		{
			this.setText = true;
			nameTextField.setText(name);
			this.setText = false;
		}

		patternTextField.setText(descr.getPattern());

		typeComboBox.getModel().setSelectedItem(descr.getType());
	}


	/**
	 * @return returns a LogFormatterDescriptor with values presented in the panel
	 */
	public LogFormatterDescriptor getDescriptor(LogFormatterDescriptor oldDescriptor)
	{
		LogFormatterDescriptor descr = new  LogFormatterDescriptor();

		// Only an exactly empty name returns a blank descriptor; a whitespace-only name passes
		// this check and later gets a null name.
		if (nameTextField.getText().equals("")) return descr;

		if (oldDescriptor != null)
		{
			descr.setName(oldDescriptor.getName());
			descr.setPrefix(oldDescriptor.getPrefix());
			descr.setPersistenceAdapter(oldDescriptor.getPersistenceAdapter());
		} else
		{
			// The name is trimmed, and a blank name becomes null; for example, " x " gives "x".
			descr.setName(nameTextField.getText().trim().equals("") ? null : nameTextField.getText().trim());
		}

		descr.setPattern(patternTextField.getText().trim().equals("") ? null : patternTextField.getText().trim());

		String type = (String)typeComboBox.getSelectedItem();
		// With no selected type the descriptor's type is left unset; a blank type becomes null.
		if (type != null)
		{
			type = type.trim();
			descr.setType(type.equals("") ? null : type);
		}

		return descr;
	}
}
