/*
 * Builds a form for adding a child under a given tree node and creates that child when asked. A
 * combo box picks the kind of child, a CardLayout panel shows the matching input sub-panel, and a
 * text field supplies the name. Events from the combo, the Create button and the Close button all
 * go to actionPerformed. It either switches the card, calls the node's create method for the
 * selected kind, or hides the enclosing window. Any exception is shown through displayException
 * rather than thrown.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
This class provides a panel to create new ConfigurationTreeNodes.
*/
public class CreateTreeNodePanel extends BasePanel implements ActionListener
{
	/**
	 * Loaded once for the class from a resource next to this class, so every instance shares the
	 * same icons.
	 */
	private static Icon ICON_CREATE = null;
	static
	{
		ICON_CREATE = new ImageIcon(CreateTreeNodePanel.class.getResource("images/icon_create.gif"));
	}

	private static Icon ICON_CLOSE = null;
	static
	{
		ICON_CLOSE = new ImageIcon(CreateTreeNodePanel.class.getResource("images/icon_close_config.gif"));
	}

	/**
	 * Parent of the entries to create; value and file entries are created through a cast to
	 * ConfigurationTreeNode.
	 */
	private BaseTreeNode _node = null;

	private JPanel _inputPanel = null;
	private JComboBox _typeSelection = null;

	private JTextField _nameField = null;
	private JPanel _nameFieldPanel = null;

	private ConfigurationPanel _createConfigurationPanel = null;
	private JPanel _createPropertySheetPanel = null;
	private ValueEntryPanel _createValueEntryPanel = null;
	private FileEntryPanel _createFileEntryPanel = null;
	private JPanel _specificCreatePanel = null;
	private CardLayout _specificCreateCardLayout = null;
	private JButton _createButton = null;
	private JButton _closeWindowButton = null;

	/**
	Create a new popup-panel to create nodes.
	*/
	public CreateTreeNodePanel(BaseTreeNode node, boolean allowCloseWindow) throws Exception
	{
		_node = node;


		// A node that is not a ConfigurationTreeNode gets only the sub-configuration choice. That
		// keeps the ConfigurationTreeNode casts in actionPerformed from being reached for other
		// node types.
		String [] nodeTypes = null;
		if (_node instanceof ConfigurationTreeNode)
		{
			nodeTypes = new String [] {
				"Sub-configuration",
				"Value-entry",
				"File-entry",
			};
		}

		else
		{
			nodeTypes = new String [] {
				"Sub-configuration",
			};
		}

			_typeSelection = ComponentFactory.createComboBox(nodeTypes, 0, this, "Select the type to create");

		_nameField = ComponentFactory.createTextField(20, -1, "The name of the entry to create");
		_nameFieldPanel = ComponentFactory.createLabelForComponent("Name:", _nameField);

		JPanel topPanel = ComponentFactory.createVerticalPanel(_typeSelection, null, _nameFieldPanel);
		topPanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);

		_createConfigurationPanel = new ConfigurationPanel(null, true);
		_createValueEntryPanel = new ValueEntryPanel(null, true);

		_createFileEntryPanel = new FileEntryPanel(null, 10, 20, true, this, null);

		_specificCreateCardLayout = new CardLayout();
		_specificCreatePanel = new JPanel();
		_specificCreatePanel.setLayout(_specificCreateCardLayout);

		_specificCreatePanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);
		// The card names must equal the combo strings, because displaySpecificCreatePanel shows
		// the card named by the selected item. Renaming one side alone would stop the cards
		// switching.
		_specificCreatePanel.add(_createConfigurationPanel, "Sub-configuration");
		_specificCreatePanel.add(_createValueEntryPanel, "Value-entry");
		_specificCreatePanel.add(_createFileEntryPanel, "File-entry");

		_createButton = ComponentFactory.createButton("Create", ICON_CREATE, this, "Create the specified item");
		_closeWindowButton = ComponentFactory.createButton("Close window", ICON_CLOSE, this, "Closes this popup-window");

		JPanel buttonPanel = null;
		if (allowCloseWindow)
		{
			buttonPanel = ComponentFactory.createHorizontalGridPanel(new JComponent [] { _createButton, _closeWindowButton });
		}

		else
		{
			buttonPanel = ComponentFactory.createHorizontalPanel(null, _createButton, null);
		}

		_inputPanel = ComponentFactory.createVerticalPanel(topPanel, _specificCreatePanel, buttonPanel);
		_inputPanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);

		this.setLayout(new BorderLayout());
		this.add(_inputPanel, BorderLayout.CENTER);

		// Shows the card for the initial selection, index 0, which is "Sub-configuration".
		this.displaySpecificCreatePanel();
	}

	/**
	Set the name of the entry to create.
	*/
	public void setName(String name)
	{
		_nameField.setText(name);
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Object source = event.getSource();
			if (source == _createButton)
			{
				if ("Sub-configuration".equals(_typeSelection.getSelectedItem()))
				{
					int cacheMode = _createConfigurationPanel.getCacheMode();
					// The cache mode chosen on the configuration card is boxed as an Integer; the
					// last argument is always 0.
					_node.createConfigurationNode(_nameField.getText(), new Integer(cacheMode), 0);
				}

				else if ("Value-entry".equals(_typeSelection.getSelectedItem()))
				{
					Object value = _createValueEntryPanel.getValue();
					// A null value from the entry panel ends creation with no message and no node
					// change.
					if (value == null)
					{
						return;
					}

					((ConfigurationTreeNode) _node).createValueEntryNode(_nameField.getText(), _createValueEntryPanel.getValueClass(), value);
				}

				else
				{
					// Reached for "File-entry": the content comes as raw bytes, and null again
					// cancels creation.
					byte [] value = _createFileEntryPanel.getValue();
					if (value == null)
					{
						return;
					}

					((ConfigurationTreeNode) _node).createFileEntryNode(_nameField.getText(), value);
				}
			}

			else if (source == _closeWindowButton)
			{
				// The window is hidden, not disposed, so it keeps its entries; with no window
				// nothing happens.
				Window window = ComponentFactory.getWindowForComponent(this);
				if (window != null)
				{
					window.setVisible(false);
				}
			}

			else if (source == _typeSelection)
			{
				this.displaySpecificCreatePanel();
			}
		}
		catch (Exception e)
		{
			// Exceptions are reported in the panel, including a failed create call or cast,
			// instead of reaching the Swing event thread.
			this.displayException(e);
		}
	}

	private void displaySpecificCreatePanel()
	{
		// Calls validate after the switch so the newly shown card is laid out again.
		_specificCreateCardLayout.show(_specificCreatePanel, (String) _typeSelection.getSelectedItem());
		_specificCreatePanel.validate();
	}
}
