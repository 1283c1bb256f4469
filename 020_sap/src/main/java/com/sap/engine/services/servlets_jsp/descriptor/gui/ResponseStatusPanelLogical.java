/*
 * Edits a map from integer response codes to description strings through the inherited list panel.
 * setResponseCodes turns the map into the codes array and fills the list with copies. Add, modify
 * and remove then change only the list items. commitChange rebuilds codes from the valid list
 * items, and getResponseCodes turns codes back into a new map, so edits become visible there only
 * after a commit. A code is valid when it lies in 101–999 outside the reserved blocks 200–206,
 * 300–307, 400–415 and 500–505; addCode, checkPanel, isCorrect and commitChange each test this.
 * The isRemoving flag keeps selection events raised by a removal from reloading the form.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ResponseStatusPanelLogical extends ResponseStatusPanel {
	/**
	 * True only while REMOVE_CMD is removing an item, so valueChanged ignores the selection events
	 * that the removal raises.
	 */
	private boolean isRemoving;
	private HashMapIntObject responseStatus;
	/**
	 * Committed snapshot of the codes. The list holds separate copies, so changes reach this array
	 * only through commitChange.
	 */
	private ContextParam codes[];
	private int madeFrom;
	private ApplicationInformationProvider appProvider;
	private static Category category;
	private static Location currentLocation;

	/**
	 * The inherited constructor has already built and wired the UI, so this constructor only
	 * records the frame and loads the initial codes; the no-argument form passes null for both.
	 */
	public ResponseStatusPanelLogical(Frame frame, HashMapIntObject responseCodes) {
		isRemoving = false;
		responseStatus = null;
		codes = null;
		madeFrom = 0;
		setFrame(frame);
		init(madeFrom);
		setResponseCodes(responseCodes);
	}

	public ResponseStatusPanelLogical() {
		this(null, null);
	}

	/**
	 * Each parameter is copied before it is wrapped, so edits to list items leave the codes array
	 * untouched until commitChange; a null array just leaves the list empty.
	 */
	private void initList(ContextParam values[]) {
		model.clear();
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				model.addElement(new ListValues(copyParam(values[i]), 1));
			}

			return;
		}
		else {
			return;
		}
	}

	/**
	 * Copies only the name and description of a ContextParam.
	 */
	private static ContextParam copyParam(ContextParam source) {
		ContextParam copy = new ContextParam();
		copy.setParamName(source.getParamName());
		copy.setDescription(source.getDescription());
		return copy;
	}

	/**
	 * Checks run in a fixed order: an empty code returns silently, a non-integer logs and warns,
	 * an out-of-range or reserved code warns, and an empty description returns silently. Only then
	 * is the list searched, so "404" is refused before any lookup, while "450" with a description
	 * is appended.
	 */
	private void addCode(String code, String description) {
		if (code == null || code.equals("")) {
			return;
		}
		int codeNumber = 0;
		try {
			codeNumber = Integer.parseInt(code);
		} catch(NumberFormatException nfe) {
			category.logThrowableT(400, currentLocation, "Value for Code field is not correct.", nfe);
			JOptionPane.showMessageDialog(mainFrame, "Value for Code field is not correct.\n Please, type an integer value.", "Warning", 2);
			return;
		}
		if (codeNumber < 101 || codeNumber > 999) {
			JOptionPane.showMessageDialog(mainFrame, new StringBuffer().append("Incorrect code (").append(code).append(") for response status.\n").append("Please, specify an integer between 100 and 999!").toString(), "Warning", 2);
			return;
		}
		// Reserved HTTP status codes may not be redefined
		if (codeNumber > 199 && codeNumber < 207 || codeNumber > 299 && codeNumber < 308 || codeNumber > 399 && codeNumber < 416 || codeNumber > 499 && codeNumber < 506) {
			JOptionPane.showMessageDialog(mainFrame, new StringBuffer().append("Value (").append(code).append(") is not permitted for response status code.").toString(), "Warning", 2);
			return;
		}
		if (description == null || description.equals("")) {
			return;
		}
		ListValues listValue = null;
		ContextParam response = null;
		boolean changed = false;
		int answer = 1;
		// A break leaves listValue pointing at the item whose code matched, which is the item
		// later passed to modifyCode.
		for (Enumeration en = model.elements(); en.hasMoreElements();) {
			listValue = (ListValues)en.nextElement();
			response = listValue.getContextParam();
			if (!code.equals(response.getParamName())) {
			} else {
				if (!description.equals(response.getDescription())) {
					changed = true;
					break;
				}
				// Same code with the same description is a duplicate: nothing is added and the
				// fields keep their text.
				responseList.clearSelection();
				return;
			}
		}

		if (changed) {
			// Option type 0 is YES_NO and message type 2 is WARNING; an answer of 0 means Yes.
			answer = JOptionPane.showConfirmDialog(mainFrame, new StringBuffer().append("Response Code <").append(code).append("> already exists.\n").append(" Would you like to save the changes and modify this Response Code?").toString(), "Warning", 0, 2);
			if (answer == 0) {
				modifyCode(listValue, description);
			}
			responseList.clearSelection();
			clearFields();
			return;
		}
		ContextParam temp = new ContextParam();
		temp.setParamName(code);
		temp.setDescription(description);
		model.addElement(new ListValues(temp, 1));
		responseList.clearSelection();
		clearFields();
	}

	/**
	 * Only the description can change. The item's code must equal the code field's raw text
	 * exactly, otherwise a warning is shown and nothing is modified; a null item, meaning no
	 * selection, does nothing.
	 */
	private void modifyCode(ListValues response, String description) {
		if (response == null) {
			return;
		}
		if (!response.getContextParam().getParamName().equals(codeTextField.getText())) {
			JOptionPane.showMessageDialog(mainFrame, "Value of response status code could not be modified.\n" + "You can remove this item and add a new one instead.", "Warning", 2);
			return;
		}
		response.getContextParam().setDescription(description);
		responseList.clearSelection();
		clearFields();
	}

	/**
	 * Removes the item by equality from the model; a null item, meaning no selection, is ignored.
	 */
	private void removeCode(ListValues response) {
		if (response == null) {
			return;
		} else {
			model.removeElement(response);
			return;
		}
	}

	/**
	 * The list follows the key order returned by getAllKeys; a null or empty map sets codes to
	 * null and leaves an empty list.
	 */
	public void setResponseCodes(HashMapIntObject responseCodes) {
		responseStatus = responseCodes;
		clearFields();
		if (responseCodes != null && responseCodes.size() != 0) {
			int keys[] = responseCodes.getAllKeys();
			codes = new ContextParam[keys.length];
			for (int i = 0; i < keys.length; i++) {
				codes[i] = new ContextParam();
				codes[i].setParamName(String.valueOf(keys[i]));
				codes[i].setDescription((String)responseCodes.get(keys[i]));
			}

		} else {
			codes = null;
		}
		initList(codes);
	}

	/**
	 * Builds a fresh map from the committed codes array rather than the list. Null slots left by
	 * commitChange and entries with a null name or description are skipped.
	 */
	public HashMapIntObject getResponseCodes() {
		responseStatus = new HashMapIntObject();
		if (codes != null) {
			String code = null;
			String description = null;
			for (int i = 0; i < codes.length; i++) {
				if (codes[i] != null) {
					code = codes[i].getParamName();
					description = codes[i].getDescription();
					if (code != null && description != null) {
						responseStatus.put(Integer.parseInt(code), description);
					}
				}
			}
		}
		return responseStatus;
	}

	/**
	 * Fills the fields only when the item's code parses as an integer; otherwise it logs and the
	 * fields stay as the caller left them.
	 */
	private void showProp(ListValues response) {
		if (response == null || response.getContextParam() == null || response.getContextParam().getParamName() == null || response.getContextParam().getParamName().equals("")) {
			return;
		}
		ContextParam code = response.getContextParam();
		try {
			Integer.parseInt(code.getParamName());
		} catch(NumberFormatException nfe) {
			category.logThrowableT(400, currentLocation, "Value for Code field is not correct!", nfe);
			return;
		}
		codeTextField.setText(code.getParamName());
		descriptionTextField.setText(code.getDescription());
	}

	/**
	 * checkPanel runs before clearFields, so text still in the fields can be offered for saving
	 * before it is wiped. The selected item is then loaded and Modify and Remove are enabled; when
	 * the selection is empty the form is only cleared.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int selected = -1;
		if (isRemoving) {
			return;
		}
		if (model.isEmpty()) {
			return;
		} else {
			checkPanel();
			clearFields();
			if (!responseList.isSelectionEmpty()) {
				selected = responseList.getSelectedIndex();
				showProp((ListValues)model.get(selected));
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
			return;
		}
	}

	// Offers to save unsaved edits in the fields before the selection changes
	private void checkPanel() {
		// Acts only when both trimmed fields are non-empty. A matching code with the same
		// description does nothing, and one with a changed description asks to modify that item. A
		// new valid code asks to add it through addCode. A non-integer code warns and leaves
		// codeNumber at 0, which matches none of the ranges below, so nothing is added.
		String code = null;
		String description = null;
		if (!codeTextField.getText().trim().equals("")) {
			code = codeTextField.getText().trim();
		}
		if (!descriptionTextField.getText().trim().equals("")) {
			description = descriptionTextField.getText().trim();
		}
		if (code == null || description == null) {
			return;
		}
		ListValues listValue = null;
		ContextParam response = null;
		boolean changed = false;
		int answer = 1;
		for (Enumeration en = model.elements(); en.hasMoreElements();) {
			listValue = (ListValues)en.nextElement();
			response = listValue.getContextParam();
			if (!code.equals(response.getParamName())) {
			} else {
				if (!description.equals(response.getDescription())) {
					changed = true;
					break;
				}
				return;
			}
		}

		if (changed) {
			answer = JOptionPane.showConfirmDialog(mainFrame, new StringBuffer().append("Information for Response Code <").append(code).append("> was changed.\n").append(" Would you like to save the changes and modify this Response Code?").toString(), "Warning", 0, 2);
			if (answer == 0) {
				modifyCode(listValue, description);
			}
			clearFields();
			return;
		}
		int codeNumber = 0;
		try {
			codeNumber = Integer.parseInt(code);
		} catch(NumberFormatException nfe) {
			category.logThrowableT(400, currentLocation, new StringBuffer().append("Value (").append(code).append(") is not permitted for response status code.").toString(), nfe);
			JOptionPane.showMessageDialog(mainFrame, new StringBuffer().append("Value (").append(code).append(") is not permitted for response status code.").toString(), "Warning", 2);
		}
		// These ranges are the valid codes: 101–199, 207–299, 308–399, 416–499 and 506–999; for
		// example 450 is offered for adding and 404 is not.
		if (codeNumber > 100 && codeNumber < 200 || codeNumber > 206 && codeNumber < 300 || codeNumber > 307 && codeNumber < 400 || codeNumber > 415 && codeNumber < 500 || codeNumber > 505 && codeNumber < 1000) {
			answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Response Code?", "Warning", 0, 2);
			if (answer == 0) {
				addCode(code, description);
			}
			return;
		} else {
			return;
		}
	}

	/**
	 * Blank fields become null. A blank code therefore makes addCode return at its first check,
	 * and MODIFY_CMD passes the currently selected item.
	 */
	public void actionPerformed(ActionEvent e) {
		String code = null;
		String description = null;
		String cmd = e.getActionCommand();
		isRemoving = false;
		if (!codeTextField.getText().trim().equals("")) {
			code = codeTextField.getText().trim();
		}
		if (!descriptionTextField.getText().trim().equals("")) {
			description = descriptionTextField.getText().trim();
		}
		if (cmd.equals("ADD_CMD")) {
			addCode(code, description);
			return;
		}
		if (cmd.equals("MODIFY_CMD")) {
			modifyCode((ListValues)responseList.getSelectedValue(), description);
			return;
		}
		if (cmd.equals("REMOVE_CMD")) {
			// Setting the flag around the removal keeps the resulting selection events from
			// running checkPanel and refilling the fields from a neighbouring item.
			isRemoving = true;
			removeCode((ListValues)responseList.getSelectedValue());
			clearFields();
			isRemoving = false;
			return;
		}
		if (cmd.equals("CLEAR_CMD")) {
			// Clearing a non-empty selection fires valueChanged first, which can still offer to
			// save pending edits before the fields are emptied.
			responseList.clearSelection();
			clearFields();
			return;
		} else {
			return;
		}
	}

	public void insertUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	public void changedUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	public void removeUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	/**
	 * Clear is enabled when either field has text or an item is selected. Add needs both fields
	 * filled, and Modify needs both fields plus a selection; Remove is not touched here.
	 */
	private void processDocumentEvent() {
		String code = codeTextField.getText().trim();
		String description = descriptionTextField.getText().trim();
		if (code.equals("") && description.equals("") && responseList.isSelectionEmpty()) {
			clearButton.setEnabled(false);
		} else {
			clearButton.setEnabled(true);
		}
		if (code.equals("") || description.equals("")) {
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			return;
		}
		addButton.setEnabled(true);
		if (responseList.isSelectionEmpty()) {
			modifyButton.setEnabled(false);
		} else {
			modifyButton.setEnabled(true);
		}
	}

	public void init(int madeFromConstant) {
		madeFrom = madeFromConstant;
	}

	/**
	 * Empties the list and drops both the stored map and the committed array, so getResponseCodes
	 * then returns an empty map.
	 */
	public void clear() {
		model.clear();
		responseStatus = null;
		codes = null;
		clearFields();
	}

	/**
	 * Returns 0 when the list is empty or every numeric code is valid, and 2 at the first invalid
	 * one after warning and clearing the code field; for example 205 gives 2. Non-numeric codes
	 * are skipped.
	 */
	public int isCorrect() {
		if (model.isEmpty()) {
			return 0;
		}
		ContextParam response = null;
		String temp = null;
		int code = 0;
		for (int i = 0; i < model.size(); i++) {
			response = ((ListValues)model.get(i)).getContextParam();
			temp = response.getParamName();
			if (temp != null && !temp.equals("")) {
				try {
					code = Integer.parseInt(temp);
				} catch(NumberFormatException nfe) {
					continue;
				}
				if (code < 101 || code > 999) {
					JOptionPane.showMessageDialog(mainFrame, new StringBuffer().append("Incorrect code (").append(code).append(") for response status.\n").append("Specify an integer between 100 and 999!").toString(), "Warning", 2);
					codeTextField.setText("");
					return 2;
				}
				if (code > 199 && code < 207 || code > 299 && code < 308 || code > 399 && code < 416 || code > 499 && code < 506) {
					JOptionPane.showMessageDialog(mainFrame, new StringBuffer().append("Value (").append(code).append(") is not permitted for response status code.").toString(), "Warning", 2);
					codeTextField.setText("");
					return 2;
				}
			}
		}

		return 0;
	}

	/**
	 * The array is sized to the list, and an invalid or non-numeric item leaves a null slot at its
	 * index, which getResponseCodes skips. For example 206 fails both "<= 199" and ">= 207" and
	 * stays null, while 506 is copied.
	 */
	public void commitChange() {
		ContextParam response = null;
		int code = 0;
		codes = new ContextParam[model.size()];
		for (int i = 0; i < model.size(); i++) {
			response = ((ListValues)model.get(i)).getContextParam();
			if (response != null && response.getParamName() != null && !response.getParamName().equals("")) {
				try {
					code = Integer.parseInt(response.getParamName());
				} catch(NumberFormatException nfe) {
					continue;
				}
				if (code >= 101 && (code <= 199 || code >= 207) && (code <= 299 || code >= 308) && (code <= 399 || code >= 416) && (code <= 499 || code >= 506) && code <= 999) {
					codes[i] = copyParam(response);
				}
			}
		}

	}

	public void setLoader(ClassLoader loader) {
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	/**
	 * Returns a new empty report on every call.
	 */
	public ErrorReportObject getErrorObject() {
		return new ErrorReportObject();
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	static  {
		// The category and location are used by the logThrowableT calls in addCode, showProp and
		// checkPanel.
		category = EditorViewManager.category;
		currentLocation = Location.getLocation(ResponseStatusPanelLogical.class);
	}

}
