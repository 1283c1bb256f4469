/*
 * Edits one log destination descriptor through Swing fields:
 * setDescriptor(LogDestinationDescriptor) copies a descriptor's values into the fields, and
 * getDescriptor builds a fresh descriptor back from what they hold. The other setDescriptor
 * overload stores a LogConfiguration and hands it to the formatter list panel, and
 * initAdvancePanel hands it over again after every fill. The constructor lays the fields out in a
 * grid and then fills them from an empty descriptor, so formatterPanel must be built in initPanel
 * before any fill runs.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.CStringScrollField;
import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for setting all of the destination descriptor's data.
 */
public class LogDestinationPanel extends JPanel
{
	protected Frame mainFrame = null;
	protected GeneralLogControllerPanel mainPanel;

	public JPanel buttonsPanel = new JPanel();

	public JTextField nameTextField = new JTextField();
	public JComboBox typeComboBox = new JComboBox(new Object[] {"FileLog","ConsoleLog"});
	public JTextField patternTextField = new JTextField();
	public JComboBox effectiveSeverityComboBox = new JComboBox(LogControllerPanel.severityArr);
	public CStringScrollField limitScrollField = new CStringScrollField(1, Integer.MAX_VALUE);
	public CStringScrollField countScrollField = new CStringScrollField(1, Integer.MAX_VALUE);
	public JTextField encodingTextField = new JTextField();

	public SimpleListPanel filters = new SimpleListPanel("Filters");
	/**
	 * Stays null until initPanel creates it; setDescriptor, getDescriptor and setFrame all
	 * dereference it.
	 */
	public AdvanceListPanel formatterPanel = null;

	/**
	 * Null until setDescriptor(LogConfiguration) is called; passed to formatterPanel by that
	 * method and by initAdvancePanel.
	 */
	public LogConfiguration logConfig = null;

	/**
	 * While true, filling the panel from a descriptor also overwrites the name field; while false
	 * the name field keeps its current text.
	 */
	public boolean selectWithMouse = true;
	/**
	 * Set to true only around the name field's setText call in setDescriptor, and false again
	 * right after.
	 */
	public boolean setText = false;

	/**
	 * Constructs LogDestinationPanel.
	 * @param frame The parent frame of this panel.
	 * @param showImages Shows/Hides the images in the tree list.
	 * @param parentPanel The panel containing this panel.
	 */
	public LogDestinationPanel(Frame frame, boolean showImages, GeneralLogControllerPanel parentPanel)
	{
		mainFrame = frame;
		this.mainPanel = parentPanel;
		initPanel(showImages);
	}

	private void initPanel(boolean showImages)
	{
		JLabel nameLabel = new JLabel("Name:");
		JLabel typeLabel = new JLabel("Type:");
		JLabel patternLabel = new JLabel("Pattern:");
		JLabel encodingLabel = new JLabel("Encoding:");
		JLabel effectiveSeverityLabel = new JLabel("Severity:");
		JLabel limitLabel = new JLabel("Limit:");
		JLabel countLabel = new JLabel("Count:");

		setLayout(new GridBagLayout());

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));

		buttonsPanel.setLayout(new FlowLayout());
		formatterPanel = new AdvanceListPanel("Formatter", mainFrame, 1, showImages, mainPanel);
		formatterPanel.setPreferredSize(new Dimension(200,150));

		filters.setPreferredSize(new Dimension(200, 115));

		//add components to panel
		nameTextField.setEditable(false);
		// Labels sit in columns 0-1, with limit and count in columns 3-4; y advances only where a
		// row ends, giving name row 1, type 2, pattern 3, limit and encoding 4, severity and count
		// 5.
		int y = 1;
		add(nameLabel, new GridBagConstraints(0,y++,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,5,5,5),0,0));
		add(typeLabel, new GridBagConstraints(0,y++,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		add(patternLabel, new GridBagConstraints(0,y++,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		add(limitLabel, new GridBagConstraints(3,y,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));

		add(encodingLabel, new GridBagConstraints(0,y++,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		add(effectiveSeverityLabel, new GridBagConstraints(0,y,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		add(countLabel, new GridBagConstraints(3,y++,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));

		// The name field starts at row 0 and spans two rows, covering the name label's row 1; the
		// extra y++ moves the next field to row 2 so it lines up with the type label.
		y = 0;
		add(nameTextField, new GridBagConstraints(2,y++,9,2,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		y++;
		add(typeComboBox, new GridBagConstraints(2,y++,9,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		add(patternTextField, new GridBagConstraints(2,y++,9,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		add(limitScrollField, new GridBagConstraints(5,y,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));

		add(encodingTextField, new GridBagConstraints(2,y++,2,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		add(effectiveSeverityComboBox, new GridBagConstraints(2,y,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));
		add(countScrollField, new GridBagConstraints(5,y++,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));

		add(formatterPanel, new GridBagConstraints(1,y++,9,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		add(buttonsPanel, new GridBagConstraints(1,y++,9,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

		// Fills every field from an empty descriptor; logConfig is still null here, so the
		// formatter panel receives null.
		setDescriptor(new LogDestinationDescriptor());
	}

	/**
	 * Clears the panel.
	 */
	public void clear()
	{
		// The cast selects the LogDestinationDescriptor overload; a bare null would be ambiguous
		// between the two setDescriptor methods.
		setDescriptor((LogDestinationDescriptor)null);
	}

	/**
	 * Sets the destination descriptor for this panel.
	 * @param destDescr The destination descriptor;
	 *        if null, the panel is filled from an empty destination descriptor.
	 */
	public void setDescriptor(LogDestinationDescriptor destDescr)
	{
		String name = "";

		// A null input is replaced by an empty descriptor and the name stays "", which is how
		// clear() blanks the name field.
		if (destDescr == null)
			destDescr = new LogDestinationDescriptor();
		else
			name = destDescr.toString();

		if (selectWithMouse)
		{
			setText = true;
			nameTextField.setText(name);
			setText = false;
		}

		typeComboBox.getModel().setSelectedItem(destDescr.getType());
		patternTextField.setText(destDescr.getPattern());
		encodingTextField.setText(destDescr.getEncoding());
		effectiveSeverityComboBox.setSelectedItem(destDescr.getEffectiveSeverity());
		limitScrollField.setValue(destDescr.getLimit());
		countScrollField.setValue(destDescr.getCount());
		filters.initList(destDescr.getFilters());
		// The formatter list always receives a one-element array, even if getFormatter returns
		// null.
		formatterPanel.initList(new LogFormatterDescriptor[]{destDescr.getFormatter()});

		initAdvancePanel();
	}

	public void initAdvancePanel()
	{
		formatterPanel.setDescriptor(logConfig);
	}

	/**
	 * Gets the destination descriptor built from this panel.
	 * @param oldDescr If it is not null, its name, prefix and persistence adapter are copied
	 * into the new descriptor; otherwise the name is taken from the name field.
	 * @return The destination or an empty destination if name is missing.
	 */
	public LogDestinationDescriptor getDescriptor(LogDestinationDescriptor oldDescr)
	{
		LogDestinationDescriptor descr = new LogDestinationDescriptor();

		// The check does not trim, so a name of only spaces passes here and, when oldDescr is
		// null, ends up stored as a null name below.
		if (nameTextField.getText().equals(""))
			return descr; //something is wrong

		/** initial destinations have name and prefix */
		if (oldDescr != null)
		{
			// For an existing descriptor the name, prefix and persistence adapter come from
			// oldDescr and the name field is ignored.
			descr.setName(oldDescr.getName());
			descr.setPrefix(oldDescr.getPrefix());
			descr.setPersistenceAdapter(oldDescr.getPersistenceAdapter());

		}
		else
			descr.setName(nameTextField.getText().trim().equals("") ? null : nameTextField.getText().trim());

		String type = (String)typeComboBox.getSelectedItem();
		if (type != null)
		{
			type = type.trim();
			descr.setType(type.equals("") ? null : type);
		}

		// Text fields are trimmed and blank text is stored as null: "  " gives null, " a " gives
		// "a".
		descr.setPattern(patternTextField.getText().trim().equals("") ? null : patternTextField.getText().trim());
		descr.setEncoding(encodingTextField.getText().trim().equals("") ? null : encodingTextField.getText().trim());
		// Severity, limit and count are copied as selected, without the blank-to-null rule.
		descr.setEffectiveSeverity((String)effectiveSeverityComboBox.getSelectedItem());
		descr.setLimit(limitScrollField.getValue());
		descr.setCount(countScrollField.getValue());
		descr.setFilters(filters.getListDataArray());
		descr.setFormatter((LogFormatterDescriptor)formatterPanel.getDescriptor());

		return descr;
	}

	public void setDescriptor( LogConfiguration descr )
	{
		// The configuration is stored and passed to the formatter panel immediately, so it does
		// not wait for the next descriptor fill.
		this.logConfig = descr;
		formatterPanel.setDescriptor(logConfig);
	}

	/**
	 * Sets the frame which parent of all new created dialogs from this panel.
	 * @param frame The frame.
	 */
	public void setFrame(Frame frame)
	{
		// The frame becomes the dialog parent for both the filter and formatter lists;
		// formatterPanel got the old mainFrame in its constructor, so it only sees the new one
		// through setParentComponent.
		mainFrame = frame;
		filters.setParentComponent(frame);
		formatterPanel.setParentComponent(frame);
	}
}
