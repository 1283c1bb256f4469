/*
 * Swing editor panel for error-page entries: a list on the left of a split pane holds ListValues
 * items, each wrapping an ErrorPage, and the right side has location, type and value fields plus
 * Add, Modify, Remove and Clear buttons. Typing in the location field runs checkDisabled, which
 * looks the location up in the list, selects any match and switches the buttons between adding and
 * modifying. When the user moves the selection from one entry to another, setValues first offers
 * to commit the field contents to the old entry, then viewValues loads the new one. The int mode
 * in constant decides which fields and buttons are enabled. The flags selectWithMouse and setText
 * stop the panel's own changes to the selection and the location field from re-running these
 * handlers.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

public class ErrorPanel extends BasicPanelView implements ListSelectionListener, ActionListener, DocumentListener {

  /**
   * Action commands that actionPerformed dispatches on; each button is wired to exactly one.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  /**
   * Labels of the type combo box; the selected index, not the text, is stored as the ErrorPage
   * type and compared with ErrorPage.errorCode.
   */
  public static final String[] types = {"error-code", "exception-type"};

  BorderLayout borderLayout1 = new BorderLayout();
  JSplitPane theSplitPane = new JSplitPane();
  JScrollPane scrollPane = new JScrollPane();
  JPanel inputPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Backing model of theList; the action and selection code casts every element to ListValues,
   * while initList1 adds whatever its Vector holds.
   */
  DefaultListModel components = new DefaultListModel();
  JList theList = new JList(components);
  TitledBorder titledBorder1;
  JPanel buttonsPanel = new JPanel();
  JButton addButton = new JButton();
  JButton modifyButton = new JButton();
  JButton removeButton = new JButton();
  JButton clearButton = new JButton();
  JLabel typeLabel = new JLabel();
  JLabel valueLabel = new JLabel();
  JLabel locationLabel = new JLabel();
  JTextField valueTextField = new JTextField();
  JTextField locationTextField = new JTextField();
  JComboBox typeComboBox = new JComboBox(types);

  /**
   * Index of the entry whose values are shown in the fields, or -1 for none; valueChanged uses it
   * to offer a commit to the old entry before loading the new one.
   */
  int lastSelected = -1;
  /**
   * False only while checkDisabled changes the selection itself; valueChanged then just loads
   * values without a commit prompt, and clear and viewValues leave the location field alone so the
   * text being typed survives.
   */
  private boolean selectWithMouse = true;
  /**
   * True while the panel writes the location field itself, so the document callbacks skip
   * checkDisabled and do not re-enter it.
   */
  private boolean setText = false;
  /**
   * Panel mode: checkEnable treats 1 and 5 as editable location, 2 as locked location with
   * editable type and value, 3 and 4 as locked location and type; valueChanged disables Remove in
   * modes 2, 3 and 4.
   */
  private int constant = 2;

  private ApplicationInformationProvider appProvider;
  private ErrorReportObject errors = new ErrorReportObject();

  private static Category category = EditorViewManager.category;
  /**
   * Resolved through class$ by class name when the class is loaded.
   */
  private static Location currentLocation = Location.getLocation(class$("com.sap.engine.services.servlets_jsp.descriptor.gui.ErrorPanel"));

  /** Panel with a special GUI for editing error page elements
   * in the web.xml file. 
   * @param    madeFromConstant - the mode the panel is created in */
  public ErrorPanel(int madeFromConstant, Frame frame) {
    // Any exception during setup is logged rather than thrown, so the constructor still returns a
    // panel.
    try {
      constant = madeFromConstant;
      this.mainFrame = frame;
      // Runs before jbInit; the location text is still empty, so the value field and type box
      // start disabled.
      checkEnable();
      jbInit();
    }
    catch (Exception ex) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Error panel cannot be created!", ex);
    }
  }

  /** GUI initialization. */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(), "Error Pages");
    this.setLayout(borderLayout1);
    inputPanel.setLayout(gridBagLayout1);
    scrollPane.setBorder(titledBorder1);
    locationLabel.setText("Location:");
    typeLabel.setText("Type:");
    valueLabel.setText("Value:");
    addButton.setText("Add");
    addButton.setActionCommand(ADD_CMD);
    addButton.addActionListener(this);
    modifyButton.setText("Modify");
    modifyButton.setActionCommand(MODIFY_CMD);
    modifyButton.addActionListener(this);
    removeButton.setText("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.addActionListener(this);
    clearButton.setText("Clear");
    clearButton.setActionCommand(CLEAR_CMD);
    clearButton.addActionListener(this);
    this.add(theSplitPane, BorderLayout.CENTER);
    theSplitPane.add(scrollPane, "left");
    scrollPane.getViewport().add(theList, null);
    theSplitPane.add(inputPanel, "right");
    // Only the location field is observed; editing the value or type never changes button states.
    locationTextField.getDocument().addDocumentListener(this);
    inputPanel.add(locationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(typeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(locationTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(typeComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueTextField, new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      , GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);

    theSplitPane.setDividerLocation(200);
    theList.setCellRenderer(new ListRenderer());
    theList.addListSelectionListener(this);
    // Single selection keeps getSelectedIndex and getSelectedValue pointing at the one entry shown
    // in the fields.
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // All buttons start disabled; typing a location enables the fitting ones.
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  /**
   * Toggles only the four buttons; super.setEnabled is not called, so the fields, list and panel
   * keep their state.
   */
  public void setEnabled(boolean b) {
    addButton.setEnabled(b);
    modifyButton.setEnabled(b);
    removeButton.setEnabled(b);
    clearButton.setEnabled(b);
  }

  /** fills the list with the names of the errors that already exist */
  public void initList(String[] comps) {
    ListValues listValues = null;
    if (components.size() > 0) {
      components.removeAllElements();
    }
    if (comps != null) {
      for (int i = 0; i < comps.length; i++) {
        listValues = new ListValues(comps[i], 5);
        components.addElement(listValues);
      }
    }
  }

  /** fills the list with the error entries that already exist */
  public void initList1(Vector comps) {
    int i = 0;
    lastSelected = -1;
    if (comps != null) {
      if (components.size() > 0) {
        components.removeAllElements();
      }
      for (i = 0; i < comps.size(); i++) {
        components.addElement(comps.elementAt(i));
      }
    }
  }

  /**
   * Returns a new Vector holding the same element objects in list order, so later edits to an
   * entry's ErrorPage show up in both.
   */
  public Vector getListData() {
    Vector values = new Vector();
    for (int i = 0; i < components.size(); i++) {
      values.addElement(components.elementAt(i));
    }
    return values;
  }

  /**
   * Add, Modify and Remove reset the form with clear() whichever way the action returns, including
   * after a validation message.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(ADD_CMD)) {
      addButtonAction();
      clear();
    }
    else if (cmd.equals(MODIFY_CMD)) {
      modifyButtonAction();
      clear();
    }
    else if (cmd.equals(REMOVE_CMD)) {
      removeButtonAction();
      clear();
    }
    else if (cmd.equals(CLEAR_CMD)) {
      clearButtonAction();
    }
  }

  /**
   * After checking both fields are non-blank, takes one of three paths: update the selected entry
   * in place if its name equals the location, overwrite every entry with that name once the user
   * confirms, or append a new ListValues.
   */
  private void addButtonAction() {
    ListValues listValues = null;
    ErrorPage ep = null;
    int type = typeComboBox.getSelectedIndex();
    String value = valueTextField.getText().trim();
    String name = locationTextField.getText().trim();
    if ((name == null) || name.equals("")) {
      JOptionPane.showMessageDialog(this.mainFrame, "You cannot add an empty error page location.");
      return;
    }
    if ((value == null) || value.equals("")) {
      JOptionPane.showMessageDialog(this.mainFrame, "You cannot add an empty error page value.");
      return;
    }
    //start with '/'
    if (!name.startsWith("/")) {
      JOptionPane.showMessageDialog(this.mainFrame, "Each error page location must start with a slash (/). It will be added automatically.");
      name = "/" + name;
    }
    // lastSelected is reset before clearing the selection, so the valueChanged this fires neither
    // prompts a commit nor clears the fields.
    if (!theList.isSelectionEmpty()) {
      listValues = (ListValues) theList.getSelectedValue();
      lastSelected = -1;
      theList.clearSelection();
    }
    else {
      listValues = null;
    }
    // Path one: the selected entry already has this name, so its ErrorPage gets the new type and
    // value and keeps its location.
    if ((listValues != null) && name.equals(listValues.getName())) {
      ep = listValues.getErrorPage();
      // For the error-code type the text must parse as an Integer, e.g. "404" becomes 404; "abc"
      // shows a message, is logged and leaves type and value unchanged.
      if (type == ErrorPage.errorCode) {
        try {
          ep.setValue(new Integer(value));
        }
        catch (NumberFormatException exc) {
          JOptionPane.showMessageDialog(this.mainFrame, "The error code value must be a number.");
          category.logThrowableT(Severity.ERROR, currentLocation, "The error code value: " + value + ", must be a number.", exc);
          return;
        }
      }
      else {
        ep.setValue(value);
      }
      ep.setType(type);
      listValues.setErrorPage(ep);
      return;
    }
    // Path two: nameExists matches exact names, while the loop below compares trimmed names.
    if (nameExists(components, name)) {
      int answer = JOptionPane.showConfirmDialog(this.mainFrame,
        " This entry already exists.  \nDo you want to replace it ?", " Warning ", JOptionPane.YES_NO_OPTION);
      if (answer == JOptionPane.YES_OPTION) {
        // Every entry with a matching name is updated; a bad number aborts at the first such
        // entry, with a message but no log line.
        for (int i = 0; i < components.size(); i++) {
          listValues = (ListValues) components.elementAt(i);
          if (listValues.getName().trim().equals(name)) {
            ep = listValues.getErrorPage();
            if (type == ErrorPage.errorCode) {
              try {
                ep.setValue(new Integer(value));
              }
              catch (NumberFormatException exc) {
                JOptionPane.showMessageDialog(this.mainFrame, "The error code value must be a number.");
                return;
              }
            }
            else {
              ep.setValue(value);
            }
            ep.setType(type);
            listValues.setErrorPage(ep);
          }
        }
      }
    }
    else {
      // Path three: a new ErrorPage gets type, value and location; on a parse failure nothing is
      // appended.
      ep = new ErrorPage();
      if (type == ErrorPage.errorCode) {
        try {
          ep.setValue(new Integer(value));
        }
        catch (NumberFormatException exc) {
          JOptionPane.showMessageDialog(this.mainFrame, "The error code value must be a number.");
          category.logThrowableT(Severity.ERROR, currentLocation, "The error code value: " + value + ", must be a number.", exc);
          return;
        }
      }
      else {
        ep.setValue(value);
      }
      ep.setType(type);
      ep.setLocation(name);
      listValues = new ListValues(name, 5);
      listValues.setErrorPage(ep);
      components.addElement(listValues);
    }
  }

  /**
   * Linear scan comparing name, untrimmed, with each entry's getName; an empty model gives false.
   */
  private boolean nameExists(DefaultListModel components, String name) {
    int i;
    if (components.size() > 0) {
      int n = components.size();
      for (i = 0; i < n; i++) {
        if (name.equals(((ListValues) components.elementAt(i)).getName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Does nothing without a selection; lastSelected is reset before clearSelection so the resulting
   * valueChanged does not prompt a commit.
   */
  private void removeButtonAction() {
    int index = -1;
    if (!theList.isSelectionEmpty()) {
      index = theList.getSelectedIndex();
      components.removeElementAt(index);
      lastSelected = -1;
      theList.clearSelection();
      removeButton.setEnabled(false);
    }
  }

  private void clearButtonAction() {
    clear();
  }

  /**
   * Modify shares Add's logic; its first path updates the selected entry when its name matches the
   * location.
   */
  private void modifyButtonAction() {
    addButtonAction();
  }


  /**
   * Fires for every selection change, including those made by code; buttons are set by mode first,
   * then one of two branches loads the fields.
   */
  public void valueChanged(ListSelectionEvent e) {
    checkEnable();
    if ((constant == 2) || (constant == 3) || (constant == 4)) {
      modifyButton.setEnabled(true);
      clearButton.setEnabled(true);
      removeButton.setEnabled(false);
    }
    else {
      modifyButton.setEnabled(true);
      clearButton.setEnabled(true);
      removeButton.setEnabled(true);
    }
    // Selection made by checkDisabled: show the matched entry's type and value without touching
    // the typed location, or reset the other fields when nothing matched.
    if (!selectWithMouse) {
      if (theList.getSelectedValue() != null) {
        lastSelected = theList.getSelectedIndex();
        viewValues(lastSelected);
      }
      else {
        lastSelected = -1;
        clear();
      }
      return;
    }
    // User selection: moving from index 0 to index 2 calls setValues(0), which may prompt to
    // commit the fields to entry 0, then viewValues(2), and lastSelected becomes 2.
    if (!theList.isSelectionEmpty()) {
      if (lastSelected == -1) {
        viewValues(theList.getSelectedIndex());
      }
      else {
        setValues(lastSelected);
        viewValues(theList.getSelectedIndex());
      }
      lastSelected = theList.getSelectedIndex();
    }
    else {
      // Deselection resets the fields only if an entry had been shown.
      if (lastSelected != -1) {
        lastSelected = -1;
        clear();
      }
    }
  }

  /**View selected value */
  public void viewValues(int lastSelected) {
    ListValues values = null;
    ErrorPage ep = null;
    if (!theList.isSelectionEmpty()) {
      values = (ListValues) components.elementAt(lastSelected);
      ep = values.getErrorPage();
      if (ep != null) {
        typeComboBox.setSelectedIndex(ep.getType());
        valueTextField.setText(ep.getValue().toString());
        if (selectWithMouse) {
          setText = true;
          locationTextField.setText(ep.getLocation());
          setText = false;
        }
      }
    }
  }

  /**
   * Builds a candidate ErrorPage from the fields and, if ErrorPage.equals says it differs from the
   * stored one, asks whether to replace it; entries without an ErrorPage are skipped, and an empty
   * value under the error-code type is only logged, without a message.
   */
  private void setValues(int lastSelected) {
    ListValues values = (ListValues) components.elementAt(lastSelected);
    ErrorPage ep = values.getErrorPage();
    ErrorPage newEp = null;
    int type;
    String value = null;
    String name = null;
    if (ep != null) {
      newEp = new ErrorPage();
      type = typeComboBox.getSelectedIndex();
      name = locationTextField.getText();
      value = valueTextField.getText();
      if (type == ErrorPage.errorCode) {
        try {
          newEp.setValue(new Integer(value));
        }
        catch (NumberFormatException exc) {
          if ((value != null) && !value.trim().equals("")) {
            JOptionPane.showMessageDialog(this.mainFrame, "The error code value must be a number.");
          }
          category.logThrowableT(Severity.ERROR, currentLocation, "The error code value: " + value + ", must be a number.", exc);
          return;
        }
      }
      else {
        newEp.setValue(value);
      }
      newEp.setType(type);
      newEp.setLocation(name);
      // showOptionDialog returns the index of the chosen option, so Yes at index 0 matches
      // YES_OPTION (0); No or closing the dialog keeps the old ErrorPage.
      if (!ep.equals(newEp)) {
        Object[] possibleValues = {GuiSettings.getResourceString("YesOption", "Yes"), GuiSettings.getResourceString("NoOption", "No")};
        int selected = JOptionPane.showOptionDialog(this.mainFrame,
          GuiSettings.getResourceString("TagLibMsg", "The error page") + " " +
          ep.getLocation() + " " + GuiSettings.getResourceString("CommitChangesMsg", "has changed. Do you want to commit these changes?"),
          "Warning",
          JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
          null, possibleValues, possibleValues[0]);
        if (selected == JOptionPane.YES_OPTION) {
          values.setErrorPage(newEp);
        }
      }
    }
  }
  
  public void setLoader(ClassLoader loader) {
  
  }

  /**
   * All three document callbacks lead to checkDisabled unless setText marks the change as the
   * panel's own.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  public void changedUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  /**
   * Mirrors the typed location onto the list: empty text resets the form; otherwise a slash is
   * prefixed for lookup, so "err.jsp" matches an entry whose ErrorPage location is "/err.jsp",
   * that entry is selected and the buttons are set.
   */
  private void checkDisabled() {
    String entryName = locationTextField.getText();
    if (entryName.equals("")) {
      clear();
      checkEnable();
      return;
    }
    if (entryName.trim().equals("")) {
      checkEnable();
    }
    else {
      checkEnable();
    }
    //start with '/'
    if (!entryName.startsWith("/")) {
      entryName = "/" + entryName;
    }
    int i;
    // Held false while the selection is cleared and reset below, so each valueChanged fired here
    // loads values instead of offering a commit; restored at the end.
    selectWithMouse = false;
    Vector currentValues = new Vector();
    ListModel model = theList.getModel();
    int size = model.getSize();
    for (i = 0; i < size; i++) {
      currentValues.addElement(model.getElementAt(i));
    }

    boolean toAdd = true;
    theList.clearSelection();

    for (i = 0; i < currentValues.size(); i++) {
      // Matches on the ErrorPage location, whereas addButtonAction and nameExists compare
      // ListValues.getName; each entry needs a non-null ErrorPage here.
      if (entryName.equals(((ListValues) currentValues.elementAt(i)).getErrorPage().getLocation())) {
        toAdd = false;
        theList.setSelectedValue(currentValues.elementAt(i), true);
        break;
      }
    }
    // No match enables Add and Clear; a match enables Modify and Clear, and Remove only in modes
    // other than 2 to 5.
    if (entryName.trim().length() != 0) {
      if (toAdd) {
        addButton.setEnabled(true);
        modifyButton.setEnabled(false);
        clearButton.setEnabled(true);
        removeButton.setEnabled(false);
      }
      else {
        addButton.setEnabled(false);
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        if ((constant != 2) && (constant != 3) && (constant != 4) && (constant != 5)) {
          removeButton.setEnabled(true);
        }
      }
    }
    else {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      removeButton.setEnabled(false);
    }

    selectWithMouse = true;
  }

  /**
   * Applies the mode table: the location field is editable only in modes 1 and 5, and the value
   * field (and type box outside modes 3 and 4) is enabled only once the location is non-blank;
   * other modes leave every field as it was.
   */
  private void checkEnable() {
    if ((constant == 1) || (constant == 5)) {
      locationTextField.setEnabled(true);
      if ((locationTextField.getText() != null)
          && (locationTextField.getText().trim().length() != 0)) {
        valueTextField.setEnabled(true);
        typeComboBox.setEnabled(true);
      }
      else {
        valueTextField.setEnabled(false);
        typeComboBox.setEnabled(false);
      }
    }
    else {
      if (constant == 2) {
        locationTextField.setEnabled(false);
        if ((locationTextField.getText() != null)
            && (locationTextField.getText().trim().length() != 0)) {
          valueTextField.setEnabled(true);
          typeComboBox.setEnabled(true);
        }
        else {
          valueTextField.setEnabled(false);
          typeComboBox.setEnabled(false);
        }
      }
      else {
        if ((constant == 3) || (constant == 4)) {
          locationTextField.setEnabled(false);
          typeComboBox.setEnabled(false);
          if ((locationTextField.getText() != null)
              && (locationTextField.getText().trim().length() != 0)) {
            valueTextField.setEnabled(true);
          }
          else {
            valueTextField.setEnabled(false);
          }
        }
      }
    }
  }


  /**
   * Changes only the mode; enabled states follow on the next checkEnable call, from typing,
   * selecting or clear.
   */
  public void init(int madeFromConstant) {
    constant = madeFromConstant;
  }

  /**
   * Resets type to index 0 and the value to empty, and the location only outside checkDisabled;
   * clearing the selection fires valueChanged, which may call clear once more and resets
   * lastSelected, and field enablement is reapplied last.
   */
  public void clear() {
    typeComboBox.setSelectedIndex(0);
    valueTextField.setText("");
    if (selectWithMouse) {
      setText = true;
      locationTextField.setText("");
      setText = false;
    }
    if (!theList.isSelectionEmpty()) {
      theList.clearSelection();
    }
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    clearButton.setEnabled(false);
    removeButton.setEnabled(false);
    checkEnable();
  }

  /**
   * Always reports 0 and inspects none of the entries.
   */
  public int isCorrect() {
    return 0;
  }

  public void commitChange() {

  }

  /**
   * Returns the ErrorReportObject created with the panel; nothing in this class adds to it.
   */
  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public void proccessErrors(ErrorReportObject errObj) {
    
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Loads the named class; a ClassNotFoundException becomes NoClassDefFoundError, so the static
   * logger setup fails if the name cannot be resolved.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
