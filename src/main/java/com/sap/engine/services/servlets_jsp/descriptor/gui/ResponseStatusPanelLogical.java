/*
 * Edits a map from integer response codes to description strings. setResponseCodes turns the map
 * into a ContextParam array, `codes`, and fills the list model with cloned entries. The user
 * changes the list through the form and buttons. commitChange copies the valid list entries back
 * into `codes`, and getResponseCodes builds a new map from `codes`. List edits therefore show up
 * in getResponseCodes only after commitChange. Valid codes are 101 to 999, excluding the blocks
 * 200–206, 300–307, 400–415 and 500–505. addCode and isCorrect each test for this rule, while
 * checkPanel and commitChange test for its complement.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.PrimitiveTypeDataStructure;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ResponseStatusPanelLogical extends ResponseStatusPanel {

  /**
   * isRemoving is true only during the Remove branch of actionPerformed. While it is set,
   * valueChanged returns at once, so the selection changes caused by removal do not call
   * checkPanel or change the buttons.
   */
  private boolean isRemoving = false;;

  /**
   * Holds the map most recently passed to setResponseCodes or built by getResponseCodes; each of
   * those calls replaces it.
   */
  private HashMapIntObject responseStatus = null;
  /**
   * This is the committed snapshot. After commitChange, slot i matches model index i, and slots
   * for skipped entries stay null.
   */
  private ContextParam[] codes = null;

  private int madeFrom = 0;

  private ApplicationInformationProvider appProvider;

  private static Category category              = EditorViewManager.category;
  private static Location currentLocation       =
    Location.getLocation(com.sap.engine.services.servlets_jsp.descriptor.gui.ResponseStatusPanelLogical.class);


  /**
   * The superclass constructor has already laid out the form. init then stores the current
   * madeFrom value (0), and setResponseCodes loads the list. A null map gives an empty list.
   */
  public ResponseStatusPanelLogical(Frame frame, HashMapIntObject responseCodes) {
    super();
    this.setFrame(frame);
    init(madeFrom);
    setResponseCodes(responseCodes);
  }

  public ResponseStatusPanelLogical() {
    this(null, null);
  }

  /**
   * The model is cleared first, so a repeat call replaces the entries instead of appending. Each
   * ContextParam is cloned before it is wrapped, and a null array leaves the list empty.
   */
  private void initList(ContextParam[] values) {
    model.clear();

    if(values != null)
     for(int i = 0; i < values.length; i++)
      model.addElement(new ListValues((ContextParam)values[i].clone(), 1));
    else
      return;
  }

  /**
   * Returns silently if the code or description is null or empty, and rejects a non-integer,
   * out-of-range or reserved code with a dialog. Otherwise there are three outcomes: an identical
   * entry only clears the selection, the same code with a new description prompts to modify, and a
   * new code is appended. For example, "204" falls in the 200–206 block and is refused, while
   * "250" passes.
   */
  private void addCode(String code, String description) {
    if(code == null || code.equals("")) return;

    int codeNumber = 0;

    try {
      codeNumber = Integer.parseInt(code);
    } catch(NumberFormatException nfe) {
      category.logThrowableT(Severity.WARNING, currentLocation,
              "Value for Code field is not correct.", nfe);
      JOptionPane.showMessageDialog(mainFrame, "Value for Code field is not correct.\n Please, type an integer value.", "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The range test runs before the reserved-block test. So 1000 gets the range message, and 404
    // gets the not-permitted message.
    if(codeNumber < 101 || codeNumber > 999) {
      JOptionPane.showMessageDialog(mainFrame, "Incorrect code (" + code + ") for response status.\n" +
              "Please, specify an integer between 100 and 999!",
              "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    } else if(codeNumber > 199 && codeNumber < 207 ||
              codeNumber > 299 && codeNumber < 308 ||
              codeNumber > 399 && codeNumber < 416 ||
              codeNumber > 499 && codeNumber < 506){

      JOptionPane.showMessageDialog(mainFrame, "Value (" + code + ") is not permitted for response status code.",
              "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The description is checked only after the code, so a bad code is reported even when the
    // description is empty.
    if(description == null || description.equals("")) return;

    ListValues listValue = null;
    ContextParam response = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    for(Enumeration en = model.elements(); en.hasMoreElements();) {
      listValue = (ListValues)en.nextElement();
      response = listValue.getContextParam();
      // Matching compares the code text with the stored name as strings, not as numbers.
      if(code.equals(response.getParamName())) {
        if(description.equals(response.getDescription())) {
          responseList.clearSelection();
          return;
        }
        changed = true;
        break;
      }
    }

    // The loop broke on the match, so listValue still refers to the matching entry here.
    if(changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Response Code <" + code +
              "> already exists.\n Would you like to save the changes and modify this Response Code?",
              "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION)
        modifyCode(listValue, description);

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
    return;
  }

  /**
   * Only the description is changed, and only when the entry's name equals the current text of the
   * code field. Any attempt to change the code itself gets a dialog telling the user to remove the
   * entry and add a new one. The ContextParam is updated in place inside the model entry.
   */
  private void modifyCode(ListValues response, String description) {
    if(response == null) return;

    if(response.getContextParam().getParamName().equals(codeTextField.getText())) {
      response.getContextParam().setDescription(description);

      responseList.clearSelection();
      clearFields();
    } else
      JOptionPane.showMessageDialog(mainFrame, "Value of response status code could not be modified.\nYou can remove this item and add a new one instead.",
              "Warning", JOptionPane.WARNING_MESSAGE);
  }

  /**
   * removeElement drops the first entry equal to `response`; a null selection does nothing.
   */
  private void removeCode(ListValues response) {
    if(response == null) return;

    model.removeElement(response);
  }

  /**
   * Each int key becomes its decimal string as the name, and the map value, cast to String,
   * becomes the description. For example, key 150 with "Custom" gives name "150". An empty map is
   * treated like null.
   */
  public void setResponseCodes(HashMapIntObject responseCodes) {

    responseStatus = responseCodes;
    clearFields();

    if(responseCodes == null || ((PrimitiveTypeDataStructure)responseCodes).size() == 0)
      codes = null;
    else {
      int [] keys = responseCodes.getAllKeys();
      this.codes = new ContextParam[keys.length];
      for(int i = 0; i < keys.length; i++) {
        codes[i] = new ContextParam();
        codes[i].setParamName(String.valueOf(keys[i]));
        codes[i].setDescription((String)responseCodes.get(keys[i]));
      }
    }
    initList(codes);
  }

  /**
   * Reads from `codes`, not from the model. It skips null slots and entries with no name or
   * description, and returns an empty map when `codes` is null.
   */
  public HashMapIntObject getResponseCodes() {
    responseStatus = new HashMapIntObject();

    if(codes != null) {
      String code = null;
      String description = null;

      for(int i = 0; i < codes.length; i++) {
        if(codes[i] != null) {
          code = codes[i].getParamName();
          description = codes[i].getDescription();
          if(code != null && description != null)
            responseStatus.put(Integer.parseInt(code), description);
        }
      }
    }
    return responseStatus;
  }

  /**
   * Fills the fields only when the entry's name parses as an integer. The parse is used only as a
   * check, and a failure is logged and leaves the fields empty.
   */
  private void showProp(ListValues response) {
    if (response == null ||
            response.getContextParam() == null ||
            response.getContextParam().getParamName() == null ||
            response.getContextParam().getParamName().equals("")) return;
    ContextParam code = response.getContextParam();
    try {
      int temp = Integer.parseInt(code.getParamName());
    } catch(NumberFormatException nfe) {
      category.logThrowableT(Severity.WARNING, currentLocation,
              "Value for Code field is not correct!", nfe);
      return;
    }
    codeTextField.setText(code.getParamName());
    descriptionTextField.setText(code.getDescription());
  }

  /**
   * Before the selection moves, checkPanel offers to save whatever the fields still hold. The form
   * is then cleared, and any new selection is shown with Modify and Remove enabled. Nothing
   * happens when the list is empty or during a removal.
   */
  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;

    if(isRemoving) return;

    if (!model.isEmpty()) {
      checkPanel();
      clearFields();

      if(!responseList.isSelectionEmpty()) {
        selected = responseList.getSelectedIndex();
        showProp((ListValues)model.get(selected));
        modifyButton.setEnabled(true);
        removeButton.setEnabled(true);
      }
    }
  }

  /**
   * Does nothing if either field is blank or the fields exactly match an existing entry. If the
   * code exists with a different description, it asks whether to modify. If the code is new and in
   * the allowed ranges, it asks whether to add it, and addCode checks it again.
   */
  private void checkPanel() {
    String code = null;
    String description = null;

    if(!codeTextField.getText().trim().equals(""))
      code = codeTextField.getText().trim();
    if(!descriptionTextField.getText().trim().equals(""))
      description = descriptionTextField.getText().trim();

    if(code == null || description == null) return;

    ListValues listValue = null;
    ContextParam response = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    for(Enumeration en = model.elements(); en.hasMoreElements();) {
      listValue = (ListValues)en.nextElement();

      response = listValue.getContextParam();
      if(code.equals(response.getParamName())) {
        if(description.equals(response.getDescription()))
          return;
        changed = true;
        break;
      }
    }

    if(changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Information for Response Code <" + code +
              "> was changed.\n Would you like to save the changes and modify this Response Code?",
              "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION)
        modifyCode(listValue, description);
      clearFields();
      return;
    }

    int codeNumber = 0;

    try {
        codeNumber = Integer.parseInt(code);
    } catch(NumberFormatException nfe) {
      category.logThrowableT(Severity.WARNING, currentLocation,
              "Value (" + code + ") is not permitted for response status code.", nfe);
      JOptionPane.showMessageDialog(mainFrame, "Value (" + code + ") is not permitted for response status code.",
              "Warning", JOptionPane.WARNING_MESSAGE);

    }

    // These ranges are the allowed set: 101 to 999 minus the reserved blocks. If parsing failed,
    // codeNumber stays 0, no range matches and nothing is offered. For example, 250 falls in
    // 207–299 and triggers the add prompt.
    if(codeNumber > 100 && codeNumber < 200 ||
       codeNumber > 206 && codeNumber < 300 ||
       codeNumber > 307 && codeNumber < 400 ||
       codeNumber > 415 && codeNumber < 500 ||
       codeNumber > 505 && codeNumber < 1000) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Response Code?",
            "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION)
        addCode(code, description);

      return;
    }

  }

  /**
   * Blank fields are passed on as null after trimming. Modify and Remove act on the currently
   * selected list entry.
   */
  public void actionPerformed(ActionEvent e) {
    String code = null;
    String description = null;
    String cmd = e.getActionCommand();
    isRemoving = false;

    if(!codeTextField.getText().trim().equals(""))
      code = codeTextField.getText().trim();
    if(!descriptionTextField.getText().trim().equals(""))
      description = descriptionTextField.getText().trim();

    if(cmd.equals(ADD_CMD))
      addCode(code, description);
    else if(cmd.equals(MODIFY_CMD))
      modifyCode((ListValues)responseList.getSelectedValue(), description);
    else if(cmd.equals(REMOVE_CMD)) {
      // The flag covers both the removal and clearFields, because both can fire selection or
      // document events.
      isRemoving = true;
      removeCode((ListValues)responseList.getSelectedValue());
      clearFields();
      isRemoving = false;
    } else if(cmd.equals(CLEAR_CMD)) {
      responseList.clearSelection();
      clearFields();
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
   * Clear is enabled when either field has text or an entry is selected. Add needs both fields
   * non-blank, and Modify also needs a selection. Remove is not touched here; valueChanged and
   * clearFields set it.
   */
  private void processDocumentEvent() {
    String code = codeTextField.getText().trim();
    String description = descriptionTextField.getText().trim();
    if(code.equals("") && description.equals("") && responseList.isSelectionEmpty())
      clearButton.setEnabled(false);
    else
      clearButton.setEnabled(true);

    if(code.equals("") || description.equals("")) {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
    } else {
      addButton.setEnabled(true);
      if(responseList.isSelectionEmpty())
        modifyButton.setEnabled(false);
      else
        modifyButton.setEnabled(true);
    }
  }

  /**
   * Only records the value; nothing else in this class depends on the call.
   */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  /**
   * Empties the list and drops both the map and the snapshot, so getResponseCodes returns an empty
   * map until the next commit or load.
   */
  public void clear() {
    model.clear();
    responseStatus = null;
    codes = null;
    clearFields();
  }

  /**
   * Returns 0 when the list is empty or every parsable entry is valid. At the first invalid entry
   * it shows a dialog, empties the code field and returns 2. Entries with an empty or non-numeric
   * name are skipped. For example, a list holding 150 then 404 returns 2 at 404.
   */
  public int isCorrect() {
    if(model.isEmpty()) return 0;

    ContextParam response = null;
    String temp = null;
    int code = 0;

    for(int i = 0; i < model.size(); i++) {
      response = ((ListValues)model.get(i)).getContextParam();
      temp = response.getParamName();
      if(temp == null || temp.equals("")) continue;

      try {
        code = Integer.parseInt(temp);
      } catch(NumberFormatException nfe) {
        continue;
      }

      if(code < 101 || code > 999) {
        JOptionPane.showMessageDialog(mainFrame, "Incorrect code (" + code + ") for response status.\n" +
                "Specify an integer between 100 and 999!",
                "Warning", JOptionPane.WARNING_MESSAGE);
        codeTextField.setText("");
        return 2;
      } else if(code > 199 && code < 207 ||
                code > 299 && code < 308 ||
                code > 399 && code < 416 ||
                code > 499 && code < 506) {
        JOptionPane.showMessageDialog(mainFrame, "Value (" + code + ") is not permitted for response status code.",
                "Warning", JOptionPane.WARNING_MESSAGE);
        codeTextField.setText("");
        return 2;
      }
    }
    return 0;
  }

  public void commitChange() {
    ContextParam response = null;
    int code = 0;

    // `codes` is rebuilt with the same length as the model. A slot stays null for any entry that
    // is skipped or out of range, and valid entries are stored as clones.
    codes = new ContextParam[model.size()];
    for(int i = 0; i < model.size(); i++) {
      response = ((ListValues)model.get(i)).getContextParam();
      if(response == null || response.getParamName() == null ||
         response.getParamName().equals("")) continue;

      try {
        code = Integer.parseInt(response.getParamName());
      } catch(NumberFormatException nfe) {
        continue;
      }
      if(code >= 101 && code <= 199 || code >= 207 && code <= 299 ||
          code >= 308 && code <= 399 || code >= 416 && code <= 499 ||
          code >= 506 && code <= 999)
        codes[i] = (ContextParam)response.clone();
    }
  }

  public void setLoader(ClassLoader loader) {
  }

  /**
   * Stored so that getApplicationInformationProvider can return it later.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * Returns a freshly constructed report object on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
}
