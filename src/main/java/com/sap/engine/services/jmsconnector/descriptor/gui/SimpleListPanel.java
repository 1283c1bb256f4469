package com.sap.engine.services.jmsconnector.descriptor.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This panel will display list of string and buttons for adding, deleting
 * and editing string elements in the list. Can be used as for editing list of
 * components in simplices GUI cases.
 *
 *  A ChangeListener set with setChangeListener is notified after every
 * button action, so it can check for a change in the panel.
 *
 */

public class SimpleListPanel extends JPanel implements ActionListener, ListSelectionListener {
	JScrollPane jScrollPane1 = new JScrollPane();
	JList theList = new JList();
	JButton addButton = new JButton();
	JButton removeButton = new JButton();
	JButton editButton = new JButton();
	/**
	 * Fixed etched border colours for the titled list frame.
	 */
	Border border1 = new EtchedBorder(EtchedBorder.LOWERED, Color.white, new Color(134, 134, 134));
	TitledBorder titledBorder1;
	String title = "Title";
	String newText = "Enter name :";
	String editText = "Edit name :";
	Frame frame = null;
	/**
	 * List model kept sorted; every add, remove and edit goes through it, so list indices refer to
	 * sorted positions.
	 */
	SortedListModel componentsVector = new SortedListModel();
	/**
	 * Optional; when null no change notification is sent.
	 */
	protected ChangeListener listener;

	public SimpleListPanel() {
		init();
	}

	/**
	 * The three texts must be set before init, which builds the titled border from title.
	 */
	public SimpleListPanel(String title, String newText, String editText) {
		this.title = title;
		this.newText = newText;
		this.editText = editText;
		init();
	}

	private void init() {
		this.setLayout(new GridBagLayout());
		addButton.setText("Add");
		addButton.addActionListener(this);
		removeButton.setText("Remove");
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);
		editButton.setText("Edit");
		editButton.setEnabled(false);
		editButton.addActionListener(this);
		titledBorder1 = new TitledBorder(border1, title);
		jScrollPane1.setBorder(titledBorder1);
		add(jScrollPane1, new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));
		add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jScrollPane1.getViewport().add(theList, null);
		theList.addListSelectionListener(this);
		theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		theList.setModel(componentsVector);
	}

	public void setChangeListener(ChangeListener cl) {
		this.listener = cl;
	}

	/**
	 * Parent for the input dialogs; null lets JOptionPane choose a default owner.
	 */
	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	/**
	 * Function used to initialize the panel.
	 * String array containing all strings in the list is passed to this function
	 * and then all strings are added to the componentsVector, that strings are the
	 * content in the edited Component.
	 */
	public void initList(String[] components) {
		// Replaces the whole content; a null array throws NullPointerException after the list has
		// already been cleared.
		componentsVector.clear();
		for (int i = 0; i < components.length; i++) {
			componentsVector.add(components[i]);
		}
	}

	/**
	 * Return array containing all the strings in componentsVector.
	 */
	public String[] getListDataArray() {
		// Returns a new array sized to the model, in the model's sorted order.
		return (String[]) componentsVector.toArray(new String[componentsVector.size()]);
	}

	public ArrayList getListData() {
		return componentsVector.getData();
	}

	/**
	 * Activate functions depending on action selected.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			addButtonAction();
		} else if (e.getSource() == removeButton) {
			removeButtonAction();
		} else if (e.getSource() == editButton) {
			editButtonAction();
		}
		// Called with null to refresh button states, since an add, remove or edit can change the
		// selection without a selection event reaching here.
		this.valueChanged(null);
		if (listener != null) {
			// Fires after every button press, even when the dialog was cancelled and nothing
			// changed, so the listener has to detect real changes itself.
			listener.stateChanged(null);
		}
	}

	/**
	 * Initial action for the add button;
	 * This function is called after a click listener on "Add button".
	 * The entered name is trimmed and added to the list unless it is empty.
	 *
	 */
	private void addButtonAction() {
		String component = JOptionPane.showInputDialog(frame, newText, "Enter a name for new component", JOptionPane.PLAIN_MESSAGE);
		// Null means the dialog was cancelled.
		if (component == null)
			return;
		component = component.trim();
		if (component.length() == 0)
			return;
		// addUnique is used so a name already in the list is not added twice.
		componentsVector.addUnique(component);
	}

	/**
	 * Initial action for the remove button;
	 * This function is called after a click listener on "Remove button".
	 */
	private void removeButtonAction() {
		if (!theList.isSelectionEmpty()) {
			int index = theList.getSelectedIndex();
			componentsVector.remove(index);
		}
	}

	/**
	 * Initial action for the edit button;
	 * This function is called after a click listener on "Edit button".
	 */
	public void editButtonAction() {
		if (!theList.isSelectionEmpty()) {
			int index = theList.getSelectedIndex();
			String value = (String) componentsVector.get(index);

			// Dialog opens pre-filled with the current value; cancel or a blank entry leaves the
			// item untouched.
			String name = (String) JOptionPane.showInputDialog(frame, editText, "Edit the name of the component", JOptionPane.PLAIN_MESSAGE, null, null, value);
			if (name == null)
				return;
			name = name.trim();
			if (name.length() == 0)
				return;
			// Removing first and then re-adding lets the sorted model put the new name in place;
			// renaming to a name another item already has leaves just one copy.
			componentsVector.remove(index);
			componentsVector.addUnique(name);
		}
	}

	/**
	 * Method for changing the buttons when user change the selected
	 *  element in the list
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Remove and Edit are enabled only while an item is selected.
		if (!theList.isSelectionEmpty()) {
			removeButton.setEnabled(true);
			editButton.setEnabled(true);
		} else {
			removeButton.setEnabled(false);
			editButton.setEnabled(false);
		}

	}

	public void setListRenderer(ListCellRenderer renderer) {
		theList.setCellRenderer(renderer);
	}
}
