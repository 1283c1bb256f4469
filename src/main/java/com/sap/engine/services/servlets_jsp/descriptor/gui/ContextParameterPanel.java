package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ContextParameterPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {

  //Button Actions
  public final static String ADD_CMD = "ADD_CMD";
  public final static String REMOVE_CMD = "REMOVE_CMD";
  public final static String CLEAR_CMD = "CLEAR_CMD";
  public final static String MODIFY_CMD = "MODIFY_CMD";

  BorderLayout borderLayout1 = new BorderLayout();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton clearButton = new JButton();
  JButton modifyButton = new JButton();
  JPanel buttonsPanel = new JPanel();
  JPanel inputPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  DescriptionPanel contextDescriptionPanel = new DescriptionPanel();
  JTextField nameTextField = new JTextField();
  JLabel valueLabel = new JLabel();
  JTextField valueTextField = new JTextField();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea descrTextArea = new JTextArea();
  TitledBorder titledBorder2;

  JPanel listPanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  DefaultListModel model = new DefaultListModel();
  JList jList1 = new JList(model);
  JScrollPane jScrollPane1 = new JScrollPane();


  //Attributes from descriptor
  ContextParam[] contextParam = null;

  //Last Selectet index
  int lastSelected = -1;
  boolean flag = false;

  //Flag containing how the panel was created
  private int made_from;

  //Flag containing action performed
  private boolean selectWithMouse = true;

  //Flag containing wether textfield is setting text
  private boolean setText = false;

  //Flag is JComboBoxChanged
  private boolean isComboBoxEvent = false;

  //ApplicationInformationProvider object
  private ApplicationInformationProvider appProvider;

  /** Category object for trace */
  private static Category category = EditorViewManager.category;

  /** Cached class object of this panel */
  static Class contextParameterPanelClass;

  /** Location object for trace */
  private static Location currentLocation = Location.getLocation(contextParameterPanelClass == null ? 
  		(contextParameterPanelClass = loadClassByName("com.sap.engine.services.servlets_jsp.descriptor.gui.ContextParameterPanel")) : contextParameterPanelClass);
  
  /**
   * Constructor
   *
   * @param flag - containing the action performed
   */
  public ContextParameterPanel(boolean flag, Frame frame, int made_from) {
    // If init throws, the error is logged and this.flag keeps its default false.
    super();
    this.made_from = made_from;
    super.mainFrame = frame;
    try {
      init(flag);
      this.flag = flag;
    } catch (Exception ex) {
    	category.logThrowableT(Severity.ERROR, currentLocation, "Context parameter panel cannot be created", ex);
    }
  }
  
  /**
   * Initialize all fields - all buttons all panels and all lables etc.
   * 
   * @param flag - containing action performed
   */
  public void init(boolean flag) {
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(),
          GuiSettings.getResourceString("ContextParam_Panel", "Parameters"));
    this.setLayout(borderLayout1);
    nameLabel.setText("Parameter Name:");
    valueLabel.setText("Parameter Value:");
    listPanel.setLayout(borderLayout3);
    inputPanel.setLayout(gridBagLayout2);
    addButton.setText("Add");
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    removeButton.setText("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.addActionListener(this);
    clearButton.setText("Clear");
    clearButton.setActionCommand(CLEAR_CMD);
    clearButton.addActionListener(this);
    modifyButton.setText("Modify");
    modifyButton.setActionCommand(MODIFY_CMD);
    modifyButton.addActionListener(this);
    nameTextField.getDocument().addDocumentListener(this);
    valueTextField.getDocument().addDocumentListener(this);
    jSplitPane1.add(listPanel, JSplitPane.LEFT);
    listPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);
    jScrollPane1.setBorder(titledBorder2);
    jScrollPane2.getViewport().add(descrTextArea, null);
    jSplitPane1.setDividerLocation(200);
    this.add(jSplitPane1, java.awt.BorderLayout.CENTER);
    jSplitPane1.add(inputPanel, JSplitPane.RIGHT);
    inputPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                         ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                          ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(contextDescriptionPanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.1
                                                                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    inputPanel.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    jList1.addListSelectionListener(this);
    jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList1.setCellRenderer(new ListRenderer());
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
    // All buttons start disabled; they are enabled later by selection or typing.
    setEnabledComnoments();
  }
  
  /**
   * Overriden setEnabled method
   * 
   * @param flag - containing wether panel is enabled or not
   */
  public void setEnabled(boolean flag) {
    nameTextField.setEnabled(flag);
    valueTextField.setEnabled(flag);
    contextDescriptionPanel.setEnabled(flag);
  }

  /**
   * Sets all components enabled according to the paramater 'made_from'
   */
  public void setEnabledComnoments() {
    // made_from 1 allows editing names; 2 locks the name field; 3 disables the inputs; 5 enables
    // them. In modes 1 and 2, value and description are usable only once a non-blank name is
    // present.
    if (made_from == 1) {
      nameTextField.setEnabled(true);
      if (nameTextField.getText() == null || nameTextField.getText().trim().equals("")) {
        valueTextField.setEnabled(false);
        contextDescriptionPanel.setEnabled(false);
      } else {
        valueTextField.setEnabled(true);
        contextDescriptionPanel.setEnabled(true);
      }
    } else if (made_from == 2) {
      nameTextField.setEnabled(false);
      if (nameTextField.getText() == null || nameTextField.getText().trim().equals("")) {
        valueTextField.setEnabled(false);
        contextDescriptionPanel.setEnabled(false);
      } else {
        valueTextField.setEnabled(true);
        contextDescriptionPanel.setEnabled(true);
      }
    } else if (made_from == 3) {
      setEnabled(false);
    } else if (made_from == 5) {
      setEnabled(true);
    }
  }

  /**
   * Initializes the textfields when we select somethink from the List,
   * if we select the item from the list so all other buttons must act
   * according to this value.
   * 
   * @param cont - specified the context parameter
   */
  private void initFields(ContextParam cont) {
    if (cont != null ) {
      if (selectWithMouse) {
      	// setText suppresses the document listener so that loading a name programmatically does
      	// not re-run the name search in checkDisabled.
      	setText = true;
        nameTextField.setText(cont.getParamName());
        setText = false;
      }
      valueTextField.setText(cont.getParamValue());
      contextDescriptionPanel.setText(cont.getDescription());
    }
  }

  /**
   * This method is called with every descriptor initialization. All
   * business logic operation is performed here.
   */
  public void initLogic() {

    ListValues value = null;
    // lastSelected is reset before the model is cleared, so valueChanged does not try to save into
    // an index from the previous list.
    lastSelected = -1;
    model.clear();
    clear();
    if (contextParam != null) {
      //For every parameter we create ListValues and add it to Model.
      ContextParam param1 = null;
      for (int i = 0; i < contextParam.length; i++) {
        // Each descriptor parameter is copied into a new ContextParam, so edits in the list change
        // the copies and not the array handed to setDescriptor until commitChange reads them back.
        param1 = new ContextParam(contextParam[i].getParamName(), contextParam[i].getParamValue());
        param1.setDescription(contextParam[i].getDescription());
        value = new ListValues(param1, 1);
        model.addElement(value);
      }
    }
  }

  /**
   * ActionListener implementation
   *
   * @param e - ActionEvent object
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
    // Every button action ends by clearing the fields, the selection and the buttons, so the next
    // action starts from a blank input.
    clear();
  }

  /**
   * List Selection Listener implementation
   * 
   * @param e - ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent e) {
    valueChanged();
  }
  
  /**
   * Operation that must be performed on valueChanged event
   */
  public void valueChanged() {
    setEnabledComnoments();
    if (!jList1.isSelectionEmpty()) {
      // Modes 3 and 4 disable the inputs on selection. Mode 2 can modify but never remove rows.
      if (!(made_from == 3) && !(made_from == 4)) {
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        if (!(made_from == 2)) {
          removeButton.setEnabled(true);
        } else {
          removeButton.setEnabled(false);
        }
      } else {	
        setEnabled(false);
      }
    }
    // Selection changes caused by typing a name (selectWithMouse false) only fill the fields from
    // the new row and return early, without setValues; lastSelected follows the new selection.
    if (!selectWithMouse) {
      if (jList1.getSelectedValue() != null) {
        ListValues value = (ListValues) jList1.getSelectedValue();
        initFields(value.getContextParam());
        lastSelected = jList1.getSelectedIndex();
      } else {
        lastSelected = -1;
        if (!isComboBoxEvent) {
          clear();
        }
      }
      return;
    }
	    
    int sel_index = 0;
    if (!jList1.isSelectionEmpty()) {
      // When a row was selected before, its edited fields are offered for commit through setValues
      // before the fields are refilled from the new row; the order matters because initFields
      // overwrites the text fields.
      if (lastSelected == -1) {
    	sel_index = jList1.getSelectedIndex();
        initFields(((ListValues) model.elementAt(sel_index)).getContextParam());
      } else { 
        // setValues still reads the old row's edits from the text fields, so it has to run before
        // initFields.
        setValues(lastSelected);
        sel_index = jList1.getSelectedIndex();
        initFields(((ListValues) model.elementAt(sel_index)).getContextParam());
      }
      lastSelected = sel_index;
    } else {
      lastSelected = -1;
      clear();
    }
  }

  /**
   * Returns the list of parameters
   *
   * @return the list of parameters
   */
  public ContextParam[] getContextParams() {
    // Returns null, not an empty array, when the list has no entries.
    ContextParam[] values = null;
    if (!model.isEmpty()) {
      values = new ContextParam[model.size()];
      for (int i = 0; i < model.size(); i++) {
        values[i] = ((ListValues) model.elementAt(i)).getContextParam();
      }
      return values;
    }
    return values;
  }

  /**
   * Calls the clear() method
   *
   */
  private void clearButtonAction() {
    clear();
  }

  /**
   * Modify the actually Selected item in the List
   * 
   */
  private void modifyButtonAction() {
    //We can call the addButon method because if the name of the parameter
    //exists then the value must be modified if not then new parameter will be added
    addButtonAction();
  }

  /**
   * The behaviour of this method is the following:
   * If the name that is to add is definetly a new one,
   * we must make add operation, if not then need to
   * modify
   */
  private void addButtonAction() {
    ListValues value = null;
    ContextParam contParam1 = null;
    String paramName = nameTextField.getText().trim();
    String paramValue = valueTextField.getText().trim();
    String description = contextDescriptionPanel.getText().trim();
    // getText().trim() never yields null, so only the empty check matters here: a blank name adds
    // nothing.
    if (paramName == null || paramName.equals("")) {
    	//Nothing to add without a parameter name
    } else if (!jList1.isSelectionEmpty() && paramName.equals(((ListValues) jList1.getSelectedValue()).getName())) {
      //Modify it
      value = (ListValues) jList1.getSelectedValue();
      contParam1 = value.getContextParam();
      contParam1.setParamName(paramName);
      contParam1.setParamValue(paramValue);
      contParam1.setDescription(description);
      value.setContextParam(contParam1);
    } else if (nameExists(model, paramName)) {
      //Need to modify existing one with the same name
      Integer answer;
      // Replacing an entry that has the same name but is not selected needs confirmation; every
      // row with that name gets the new value and description.
      answer = new Integer(JOptionPane.showConfirmDialog(super.mainFrame, " This entry already exists  \nDo you want to replace it ?", " Warning ",
                                 JOptionPane.YES_NO_OPTION));
      if (answer.intValue() == JOptionPane.YES_OPTION) {	
        //If yes then modify else do nothing
        for (int i = 0; i < model.size(); i++) {
          value = (ListValues) model.elementAt(i);
          if (value.getName().equals(paramName)) {
            contParam1 = value.getContextParam();
            contParam1.setParamValue(paramValue);
            contParam1.setDescription(description);
            value.setContextParam(contParam1);
          }
        }
      } else {
        // Declining clears the fields and leaves the model unchanged.
        clear();
        return;
      }
    } else {
      //Need to add as new element
      contParam1 = new ContextParam(paramName, paramValue);
      contParam1.setDescription(description);
      value = new ListValues(paramName, 1);
      value.setContextParam(contParam1);
      model.addElement(value);
      clear();
    }
  }

  /**
   * Just checks existence of a parameter with a specified name
   *
   * @param values - list of all parameters with names
   * @param name - name of the parameter that will be searched through list
   */
  private boolean nameExists(DefaultListModel values, String name) {
    if (values.size() > 0) {
      for (int i = 0; i < values.size(); i++) {
        if (name.equals(((ListValues) values.elementAt(i)).getName())) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Removes the selected item from the list
   *
   */
  private void removeButtonAction() {
    ListValues serv = null;
    if (!jList1.isSelectionEmpty()) {
      serv = ((ListValues) jList1.getSelectedValue());
      model.removeElement((Object) serv);
    }
  }

  /**
   * Sets the values from textFields to Model if that is necessary
   * aif ListSelection performed
   *
   * @param lastSelectedIndex - the index of the last selected item
   *                            (before selection change)
   */
  private void setValues(int lastSelectedIndex) {
    // Any index of 0 or more passes this check, so the caller must pass a valid index;
    // valueChanged only calls this when lastSelected is not -1.
    if (lastSelectedIndex >= 0 || lastSelectedIndex < model.size()) {
      ListValues value = (ListValues) model.elementAt(lastSelectedIndex);
      ContextParam param = value.getContextParam();
      ContextParam newParam = null;
      if (nameTextField.getText().trim() == null || nameTextField.getText().trim().equals("")) {
        //No parameter name entered, nothing to store
      } else {
        // Edits are only offered for commit when the name field still holds this row's name; a
        // different name means the fields now describe another entry.
        if (!param.getParamName().equals(nameTextField.getText().trim())) {
          return;
        }
        newParam = new ContextParam();
        // Empty fields are stored as null, so equals() against a parameter read from the
        // descriptor compares null with null rather than null with "". For example, an untouched
        // empty value does not count as a change.
        newParam.setParamName(nameTextField.getText().trim().equals("") ? null : nameTextField.getText().trim());
        newParam.setParamValue(valueTextField.getText().trim().equals("") ? null : valueTextField.getText().trim());
        newParam.setDescription((contextDescriptionPanel.getText().trim().equals("")) ? null : contextDescriptionPanel.getText().trim());
        if (param != null) {
          if (!param.equals(newParam)) {
            //Ask if we want to set new values
            Object[] options = { GuiSettings.getResourceString("YesOption", "Yes"), GuiSettings.getResourceString("NoOption", "No") };
            int result = JOptionPane.showOptionDialog(super.mainFrame,
                                                      new StringBuffer().append(GuiSettings.getResourceString("ContextPAramsMsg", "The parameter")).append(" ")
                                                        .append(param.getParamName()).append(" ").append(GuiSettings.getResourceString("CommitChangesMsg",
                                                                 "has changed. Do you want to commit these changes?")).
                                                        toString(),
                                                      "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
            // The options array is passed to showOptionDialog, so the result is the index of the
            // chosen button; index 0 ("Yes") equals YES_OPTION, which is 0.
            if (result == JOptionPane.YES_OPTION) {
              value.setContextParam(newParam);
            }
          }
        } else {
          if (newParam != null) {
            value.setContextParam(newParam);
          }
        }
      }
    }
    return;
  }

  /**
   * Sets the parameters
   *
   * @param param - ContextParam object
   */
  public void setDescriptor(ContextParam[] param) {
    contextParam = param;
    initLogic();
  }

  /**
   * Commits the changes in the list
   *
   */
  public void commitChange() {
    // Running valueChanged first lets pending edits of the current row be offered for commit
    // before the model is read back.
    valueChanged();
    contextParam = getContextParams();
  }


  /**
   * Regular setContextParams method.
   *
   * @param params - ContextParam objects
   */
  public void setContextParams(ContextParam[] params) {
    contextParam = params;
    initLogic();
  }

  /**
   * Method that performs operation whether the buttons will be disabled or enabled
   */
  private void checkDisabled() {
    String refName = nameTextField.getText();
    // Only the exact empty string clears here; a name made only of spaces goes on to the search,
    // while setButtonsEnabled trims it and disables every button.
    if (refName.equals("")) {
      clear();
      setEnabledComnoments();
      return;
    }
    setEnabledComnoments();
    // selectWithMouse is false while the name search runs, so valueChanged only loads the matched
    // row's value and description instead of saving the previous row and overwriting the name the
    // user is typing. It is set back to true at the end.
    selectWithMouse = false;
    
    //Search for existance
    Vector currentValues = new Vector();
    ListModel model = jList1.getModel();
    int size = model.getSize();
    for (int i = 0; i < size; ++i) {
      currentValues.addElement(model.getElementAt(i));
    }

    boolean toAdd = true;
    for (int i = 0; i < currentValues.size(); i++) {
      if (refName.equals(((ListValues) currentValues.elementAt(i)).getContextParam().getParamName())) {
        toAdd = false;
        selectElementByName(i, refName, currentValues);
        break;
      }
    }

    // A name that matches no row must not stay attached to the old selection; otherwise Modify
    // would rename that row instead of adding a new one.
    if (toAdd && !jList1.isSelectionEmpty()) {
      jList1.clearSelection();
    }
    setButtonsEnabled(toAdd);
    selectWithMouse = true;
  }
  
  private void selectElementByName(int i, String refName, Vector currentValues) {
  	// isComboBoxEvent stays true only for the setSelectedValue call, so valueChanged and clear()
  	// leave the typed name and value untouched and do not clear the fields when the selection
  	// moves programmatically.
  	isComboBoxEvent = true;
    jList1.setSelectedValue(currentValues.elementAt(i), true);
    isComboBoxEvent = false;
  }

  /**
   * Sets the buttons enabled or disabled according to the necessities.
   *
   * @param toAdd
   */
  private void setButtonsEnabled(boolean toAdd) {
    if (nameTextField.getText() == null || nameTextField.getText().trim().length() == 0) {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      removeButton.setEnabled(false);
    } else {
      if (toAdd) {
        addButton.setEnabled(true);
        modifyButton.setEnabled(false);
        clearButton.setEnabled(true);
        removeButton.setEnabled(false);
      } else {
        addButton.setEnabled(false);
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        // Remove is only enabled outside modes 2, 3 and 4, matching valueChanged.
        if (!((made_from == 2) || (made_from == 3) ||
              (made_from == 4))) {
          removeButton.setEnabled(true);
        }
      }
    }
  }

  /**
   * DocumentListener Implementation
   * insert update method which performs after some insertion to
   * the componnet`s model
   *
   * @param e - DocumentEvent
   */
  public void insertUpdate(DocumentEvent e) {
	// Guard before the setText check: selecting a list row by name from checkDisabled moves the
	// selection, and the field updates that follow must not re-run checkDisabled recursively while
	// isComboBoxEvent is set.
	if (isComboBoxEvent) {
	  return;
	}
  	if (!setText) {
      checkDisabled();
  	}
  }

  /**
   * DocumentListener Implementation
   * remove update method which performs after some remove operation was performed to
   * the componnet`s model
   *
   * @param e - DocumentEvent
   */
  public void removeUpdate(DocumentEvent e) {
    if (isComboBoxEvent) {
	  return;
	}
  	if (!setText) {
      checkDisabled();
  	}
  }

  /**
   * DocumentListener Implementation
   * changed update method which performs after some change operation performed to
   * the component`s model
   *
   * @param e - DocumentEvent
   */
  public void changedUpdate(DocumentEvent e) {
  	if (isComboBoxEvent) {
	  return;
	}
  	if (!setText) {
      checkDisabled();
  	}
  }

  /**
   * Initialized the flag containing how the panel has been created
   *
   * @param madeFromConstant
   */
  public void init(int madeFromConstant) {
    made_from = madeFromConstant;
  }

  /**
   * Clears all fields
   */
  public void clear() {
  	if (selectWithMouse) {
  	  // Like in initFields, setText is raised so that blanking the name does not fire
  	  // checkDisabled. The name is kept when a typed name is being searched (selectWithMouse
  	  // false).
  	  setText = true;
  	  nameTextField.setText("");
  	  setText = false;
  	}
  	// The value field is kept during a programmatic selection by name, so a value typed alongside
  	// the name survives.
  	if (!isComboBoxEvent) {
  	  valueTextField.setText("");
  	}
    contextDescriptionPanel.setText("");
    if (!jList1.isSelectionEmpty()) {
      jList1.clearSelection();
    }
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    clearButton.setEnabled(false);
    removeButton.setEnabled(false);
  }

  /**
   *
   * @return always 0
   */
  public int isCorrect() {
    return 0;
  }

  /**
   * setLoader method
   *
   * @param loader - ClassLoader object
   */
  public void setLoader(ClassLoader loader) {
  }

  /**
   * Sets the ApplicationInformationProvider object
   *
   * @param appProvider - ApplicationInformationProvider object
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * Errors are not processed by this panel.
   *
   * @param errObj - ErrorReportObject
   */
  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * @return ErrorReportObject
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  
  static Class loadClassByName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
