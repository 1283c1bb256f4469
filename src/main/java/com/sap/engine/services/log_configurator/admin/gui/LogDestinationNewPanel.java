package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.CStringScrollField;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields of a new log destination (name, type, pattern, limit, count), shown in the
 * "New destination" dialog; the caller checks and reads them after OK.
 */
public class LogDestinationNewPanel extends JPanel
{
	private JTextField nameTextField = new JTextField();
	private JComboBox typeComboBox = new JComboBox(new Object[] {"FileLog","ConsoleLog"});
	private JTextField patternTextField = new JTextField();
	private CStringScrollField limitScrollField = new CStringScrollField(1, Integer.MAX_VALUE);
	private CStringScrollField countScrollField = new CStringScrollField(1, Integer.MAX_VALUE);

	/**
	 * @param showImages as LogDestinationPanel's; this panel has no lists, so it shows no images
	 * either way.
	 */
	public LogDestinationNewPanel(boolean showImages)
	{
		setLayout(new GridBagLayout());
		String[] labels = {"Name:", "Type:", "Pattern:", "Limit:", "Count:"};
		java.awt.Component[] fields = {nameTextField, typeComboBox, patternTextField, limitScrollField, countScrollField};
		for (int y = 0; y < labels.length; y++)
		{
			add(new JLabel(labels[y]), new GridBagConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
			add(fields[y], new GridBagConstraints(1,y,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		}
		// The starting values are those of an empty descriptor, as LogDestinationPanel shows them.
		LogDestinationDescriptor destDescr = new LogDestinationDescriptor();
		typeComboBox.getModel().setSelectedItem(destDescr.getType());
		patternTextField.setText(destDescr.getPattern());
		limitScrollField.setValue(destDescr.getLimit());
		countScrollField.setValue(destDescr.getCount());
	}

	/** The name entered for the destination. */
	public String getName()
	{
		return nameTextField.getText();
	}

	public String getType()
	{
		return (String) typeComboBox.getSelectedItem();
	}

	public String getPattern()
	{
		return patternTextField.getText();
	}

	public int getLimit()
	{
		return limitScrollField.getValue();
	}

	public int getCount()
	{
		return countScrollField.getValue();
	}
}
