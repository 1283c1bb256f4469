/*
 * Shows the URL patterns mapped to one servlet in a list, with a text field and Add, Modify,
 * Remove and Clear buttons for editing them. Callers pass the whole mapping array through
 * setDescriptor and the servlet name through setServletName, in either order. initList keeps
 * copies of the entries whose servlet name matches, and getServletMappings reads the edited
 * entries back. Typing goes through checkDisabled, which selects a matching entry and sets the
 * buttons; button clicks edit componentsVector and re-set the list data. The setText and
 * selectWithMouse flags stop the field and list listeners from re-triggering each other, and
 * madeFrom decides whether the field is editable.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
	 * This panel is used for configuring the URL pattern mappings of a servlet.
	 */
	public class ServletMappingPanel extends BasicPanelView
			implements
				ActionListener,
				DocumentListener,
				ListSelectionListener {
		BorderLayout borderLayout1 = new BorderLayout();
		JSplitPane theSplitPane = new JSplitPane();
		JScrollPane scrollPane = new JScrollPane();
		JPanel inputPanel = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JList theList = new JList<Object>();
		TitledBorder titledBorder1;
		JLabel valueLabel = new JLabel(GuiSettings.getResourceString(
				"ServletMap_URL_Pattern", "URL Pattern:"));
		JTextField valueTextField = new JTextField();
		JPanel buttonsPanel = new JPanel();

		JButton addButton = new JButton();
		JButton removeButton = new JButton();
		JButton clearButton = new JButton();
		JButton modifyButton = new JButton();

		/**
		 * ListValues entries shown in theList; null until initList runs or the first Add, and
		 * after initList it is the same Vector object as s_mappings.
		 */
		Vector componentsVector = null;
		/**
		 * False while checkDisabled reacts to typing; then initFields and clear leave the text
		 * field alone so a selection made from the typed text does not overwrite it.
		 */
		private boolean selectWithMouse = true;
		/**
		 * True while the code writes into valueTextField itself, so the document callbacks return
		 * at once instead of running checkDisabled again.
		 */
		private boolean setText = false;
		public static final String ADD_CMD = "ADD_CMD";
		public static final String REMOVE_CMD = "REMOVE_CMD";
		public static final String CLEAR_CMD = "CLEAR_CMD";
		public static final String MODIFY_CMD = "MODIFY_CMD";

		/**
		 * Context code: 1, 2 and 5 make the field editable; 3 disables it; 3 and 4 also disable it
		 * when a row is selected.
		 */
		private int madeFrom = 1;
		private ApplicationInformationProvider appProvider;
		private String servletName = null;
		private ServletMapping[] servletMappings = null;
		/**
		 * Reused by every initList call, which empties it first, so edits made through
		 * componentsVector are discarded when the list is rebuilt.
		 */
		private Vector s_mappings = new Vector();

		/**
		 * Instantiates servlet mapping panel.
		 * 
		 * @param frame
		 *            the owner frame
		 * @param madeFromConstane
		 *            the context the panel is created from
		 */
		public ServletMappingPanel(Frame frame, int madeFromConstane) {
			super.mainFrame = frame;
			this.madeFrom = madeFromConstane;
			init();
		}

		private void init() {
			valueTextField.getDocument().addDocumentListener(this);
			titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(),
					GuiSettings.getResourceString("ServletrMap_Servlet_Mappings", "Servlet Mappings"));
			this.setLayout(borderLayout1);
			inputPanel.setLayout(gridBagLayout1);
			scrollPane.setBorder(titledBorder1);
			addButton.setText("Add");
			addButton.setActionCommand(ADD_CMD);
			addButton.addActionListener(this);
			removeButton.setText("Remove");
			removeButton.setActionCommand(REMOVE_CMD);
			removeButton.addActionListener(this);
			clearButton.setText("Clear");
			clearButton.setActionCommand(CLEAR_CMD);
			clearButton.addActionListener(this);
			modifyButton.setText("Modify");
			modifyButton.setActionCommand(MODIFY_CMD);
			modifyButton.addActionListener(this);

			this.add(theSplitPane, BorderLayout.CENTER);
			theSplitPane.setDividerLocation(200);
			theSplitPane.add(scrollPane, JSplitPane.LEFT);
			scrollPane.getViewport().add(theList, null);
			theSplitPane.add(inputPanel, JSplitPane.RIGHT);
			inputPanel.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), 0, 0));
			inputPanel.add(valueTextField, new GridBagConstraints(1, 1, 1, 1,
					0.1, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			inputPanel.add(buttonsPanel, new GridBagConstraints(0, 2, 2, 1,
					0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			buttonsPanel.add(addButton, null);
			buttonsPanel.add(modifyButton, null);
			buttonsPanel.add(removeButton, null);
			buttonsPanel.add(clearButton, null);

			// Every control starts disabled; setEnabledComnoments below re-enables only the text
			// field, and only for contexts 1, 2 and 5.
			valueTextField.setEnabled(false);
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			clearButton.setEnabled(false);
			modifyButton.setEnabled(false);
			theList.setCellRenderer(new ListRenderer());
			theList.addListSelectionListener(this);
			theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			setEnabledComnoments();
		}

		/**
		 * Copies the selected entry's pattern into the field only when the selection was not
		 * caused by typing; setText keeps this write from reaching checkDisabled.
		 */
		private void initFields(com.sap.engine.services.servlets_jsp.descriptor.ServletMapping serv) {
			if (serv != null && selectWithMouse == true) {
				setText = true;
				valueTextField.setText(serv.getURLPattern());
				setText = false;
			}
		}

		/**
		 * Called when list selection value is changed.
		 */
		public void valueChanged(ListSelectionEvent e) {
			// Button states set here are later overridden by setButtonsEnabled when the selection
			// change comes from checkDisabled, because that call runs after the selection is made.
			setEnabledComnoments();
			if (!theList.isSelectionEmpty()) {
				if (madeFrom == 3 || madeFrom == 4) {
					this.setEnabled(false);
				} else {
					modifyButton.setEnabled(true);
					clearButton.setEnabled(true);
					removeButton.setEnabled(true);
				}
			}
			if (selectWithMouse == false) {
				if (theList.getSelectedValue() != null) {
					ListValues value = (ListValues) theList.getSelectedValue();
					initFields(value.getServletMapping());
				} else {
					clear();
				}
				return;
			}
			if (theList.isSelectionEmpty() == false) {
				ListValues value = (ListValues) theList.getSelectedValue();
				initFields(value.getServletMapping());
			} else {
				clear();
			}
		}

		/**
		 * Invoked when user makes action.
		 */
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			if (cmd.equals(ADD_CMD)) {
				addButtonAction();
			} else if (cmd.equals(REMOVE_CMD)) {
				removeButtonAction();
			} else if (cmd.equals(CLEAR_CMD)) {
				clearButtonAction();
			} else if (cmd.equals(MODIFY_CMD)) {
				modifyButtonAction();
			}
			// Each command, including a cancelled replace, ends with the field emptied, the
			// selection cleared and all four buttons disabled.
			clear();
		}

		/**
		 * Matches on the ListValues name, which is set to the URL pattern; a null or empty vector
		 * gives false.
		 */
		private boolean nameExists(Vector values, String name) {
			if (values == null || values.size() <= 0) {
				return false;
			}
			for (int i = 0; i < values.size(); i++) {
				if (name.equals(((ListValues) values.elementAt(i)).getName())) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Modify reuses the Add logic, so it edits in place only when the typed text equals the
		 * selected entry's name; with "/a" selected and "/b" typed, "/b" is appended and "/a"
		 * stays.
		 */
		private void modifyButtonAction() {
			addButtonAction();
		}

		private void clearButtonAction() {
			clear();
		}

		private void addButtonAction() {
			com.sap.engine.services.servlets_jsp.descriptor.ServletMapping servletMap = null;
			int answer = 0;
			ListValues newValue = null;
			ListValues value = null;
			String component = servletName;
			String other = valueTextField.getText().trim();
			// The typed text is trimmed, so blank input adds nothing.
			if (other == null || other.equals("")) {
				return;
			}

			if (componentsVector == null) {
				componentsVector = new Vector();
			}

			// Typed text equal to the selected entry updates that mapping in place and re-stamps
			// it with the current servletName instead of adding a duplicate.
			if (!theList.isSelectionEmpty()) {
				if (other.equals(((ListValues) theList.getSelectedValue())
						.getName())) {
					value = (ListValues) theList.getSelectedValue();
					servletMap = value.getServletMapping();
					servletMap.setServletName(component);
					servletMap.setURLPattern(other);
					value.setServletMapping(servletMap);
					theList.setListData(componentsVector);
					return;
				}
			}

			if (nameExists(componentsVector, other)) {
				answer = JOptionPane.showConfirmDialog(super.mainFrame, " "
						+ "This entry already exists.  \nDo you want to replace it?",
						" Warning ", javax.swing.JOptionPane.YES_NO_OPTION);
				// 0 is JOptionPane.YES_OPTION; on yes, each entry with this name gets its pattern
				// set to the typed text and the list is refreshed.
				if (answer == 0) {
					for (int i = 0; i < componentsVector.size(); i++) {
						value = (ListValues) componentsVector.elementAt(i);
						if (value.getName().equals(other)) {
							servletMap = value.getServletMapping();
							servletMap.setURLPattern(other);
							value.setServletMapping(servletMap);
							theList.setListData(componentsVector);
						}
					}
					return;
				} else {
					clear();
					return;
				}
			} else {
				// A new pattern becomes a fresh mapping for the current servletName, named by its
				// pattern and appended to the end of the list.
				servletMap = new com.sap.engine.services.servlets_jsp.descriptor.ServletMapping();
				servletMap.setServletName(component);
				servletMap.setURLPattern(other);
				newValue = new ListValues(servletMap, 11);
				newValue.setServletMapping(servletMap);
				newValue.setName(servletMap.getURLPattern());
				componentsVector.addElement(newValue);
				theList.setListData(componentsVector);
				clear();
				return;
			}
		}

		/**
		 * Removes the selected entry by identity from componentsVector; the list shows only that
		 * vector, so it is non-null whenever a row is selected.
		 */
		private void removeButtonAction() {
			ListValues serv = null;
			if (!theList.isSelectionEmpty()) {
				serv = (ListValues) theList.getSelectedValue();
				componentsVector.removeElement(serv);
				theList.setListData(componentsVector);
			}
		}

		/**
		 * Only stores the new context; the enabled states of the controls are not re-applied here.
		 */
		public void init(int madeFromConstant) {
			madeFrom = madeFromConstant;
		}

		/**
		 * When called during typing (selectWithMouse false), the text is kept and only the
		 * selection and buttons are reset.
		 */
		public void clear() {
			if (selectWithMouse == true) {
				setText = true;
				valueTextField.setText("");
				setText = false;
			}
			if (theList.isSelectionEmpty() == false) {
				theList.clearSelection();
			}

			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			clearButton.setEnabled(false);
			modifyButton.setEnabled(false);
		}

		/**
		 * This method is used from framework, when user applies the settings.
		 * 
		 * @return always 0
		 */
		public int isCorrect() {
			return 0;
		}

		public void commitChange() {
		}

		public void setLoader(ClassLoader loader) {
		}

		/**
		 * Returns the live vector backing the list, not a copy, or null if no list has been built
		 * yet.
		 */
		public Vector getListData() {
			return componentsVector;
		}

		/**
		 * All three document callbacks share this guard, so only user edits reach checkDisabled.
		 */
		public void insertUpdate(DocumentEvent e) {
			if (setText) {
				return;
			}
			checkDisabled();
		}

		public void removeUpdate(DocumentEvent e) {
			if (setText) {
				return;
			}
			checkDisabled();
		}

		public void changedUpdate(DocumentEvent e) {
			if (setText) {
				return;
			}
			checkDisabled();
		}

		private void checkDisabled() {
			String refName = (valueTextField.getText()).trim();
			// A blank field resets the selection and buttons instead of searching the list; the
			// text is not rewritten while the document is still notifying its listeners.
			if (refName.equals("")) {
				selectWithMouse = false;
				clear();
				selectWithMouse = true;
				setEnabledComnoments();
				return;
			}
			// selectWithMouse is false while this method selects or clears rows, so the
			// valueChanged it triggers does not rewrite the field being edited.
			setEnabledComnoments();
			selectWithMouse = false;
			Vector currentValues = new Vector();
			ListModel model = theList.getModel();
			int size = model.getSize();
			for (int i = 0; i < size; i++) {
				currentValues.addElement(model.getElementAt(i));
			}
			boolean toAdd = true;
			for (int i = 0; i < currentValues.size(); i++) {
				if (refName.equals(((ListValues) currentValues.elementAt(i))
						.getServletMapping().getURLPattern())) {
					toAdd = false;
					selectElementByName(i, currentValues);
					break;
				}
			}
			if (toAdd == true) {
				if (!theList.isSelectionEmpty()) {
					theList.clearSelection();
				}
			}

			// Runs after the selection change, so these button states win over those set by
			// valueChanged and clear.
			setButtonsEnabled(toAdd);
			selectWithMouse = true;
		}

		private void selectElementByName(int i, Vector currentValues) {
			theList.setSelectedValue(currentValues.elementAt(i), true);
		}

		/**
		 * Blank text disables all four buttons; otherwise a new pattern allows Add and Clear, and
		 * an existing one allows Modify, Clear and Remove.
		 */
		private void setButtonsEnabled(boolean toAdd) {
			if (valueTextField.getText() == null
					|| valueTextField.getText().trim().length() == 0) {
				addButton.setEnabled(false);
				modifyButton.setEnabled(false);
				clearButton.setEnabled(false);
				removeButton.setEnabled(false);
				return;
			}
			if (toAdd) {
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				clearButton.setEnabled(true);
				removeButton.setEnabled(false);
			} else {
				addButton.setEnabled(false);
				modifyButton.setEnabled(true);
				clearButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
		}

		/**
		 * Sets the application information provider.
		 * 
		 * @param appProvider
		 *            An application information provider.
		 */
		public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
			this.appProvider = appProvider;
		}

		public void proccessErrors(com.sap.engine.services.deploy.gui.common.ErrorReportObject errObj) {
		}

		public ErrorReportObject getErrorObject() {
			// Returns a new empty report object on every call.
			return new ErrorReportObject();
		}

		public ApplicationInformationProvider getApplicationInformationProvider() {
			return appProvider;
		}

		/**
		 * Sets descriptor.
		 * 
		 * @param sm
		 *            an array with values for construction the panel
		 */
		public void setDescriptor(com.sap.engine.services.servlets_jsp.descriptor.ServletMapping[] sm) {
			// Clears the field and selection before rebuilding, so nothing from the previous
			// descriptor stays selected.
			clear();
			this.servletMappings = sm;
			initList();
		}

		/**
		 * Sets servlet name.
		 * 
		 * @param servletName
		 *            servlet name
		 */
		public void setServletName(String servletName) {
			// Rebuilds the list at once; until both a name and the mappings are set, the list is
			// empty.
			this.servletName = servletName;
			initList();
		}

		private void initList() {
			com.sap.engine.services.servlets_jsp.descriptor.ServletMapping map1 = null;
			ListValues value = null;
			s_mappings.removeAllElements();
			if (servletMappings != null) {
				for (int i = 0; i < servletMappings.length; i++) {
					if (servletName != null
							&& servletName.equals(servletMappings[i]
									.getServletName())) {
						// Entries hold new ServletMapping objects built from the name and pattern,
						// so editing them does not change the objects in the caller's array.
						map1 = new com.sap.engine.services.servlets_jsp.descriptor.ServletMapping(servletName,
								servletMappings[i].getURLPattern());
						value = new ListValues(map1, 2);
						value.setName(servletMappings[i].getURLPattern());
						s_mappings.addElement(value);
					}
				}
			}
			// From here on, Add and Remove change s_mappings directly.
			componentsVector = s_mappings;
			theList.setListData(componentsVector);
		}

		/**
		 * Gets an array with configured servlet mappings.
		 * 
		 * @return array with ServletMappings.
		 */
		public com.sap.engine.services.servlets_jsp.descriptor.ServletMapping[] getServletMappings() {
			// Returns null rather than an empty array when there are no entries; otherwise returns
			// the ServletMapping objects held by the list entries, in list order.
			Vector mappings = getListData();
			com.sap.engine.services.servlets_jsp.descriptor.ServletMapping[] newValues = null;
			if (mappings == null || mappings.size() <= 0) {
				return newValues;
			}

			newValues = new com.sap.engine.services.servlets_jsp.descriptor.ServletMapping[mappings.size()];
			for (int i = 0; i < mappings.size(); i++) {
				newValues[i] = ((ListValues) mappings.elementAt(i))
						.getServletMapping();
			}
			return newValues;
		}

		/**
		 * Enables or disables visual components depending on the context the
		 * panel is created from.
		 */
		public void setEnabledComnoments() {
			if (madeFrom == 1
					|| madeFrom == 2
					|| madeFrom == 5) {
				valueTextField.setEnabled(true);
			} else if (madeFrom == 3) {
				this.setEnabled(false);
			}
		}

		/**
		 * Enables visual components.
		 * 
		 * @param flag
		 *            true - make the components enabled else disabled
		 */
		public void setEnabled(boolean flag) {
			// Overrides the panel's setEnabled but only toggles the text field; the list and
			// buttons keep their current state.
			valueTextField.setEnabled(flag);
		}

	}
