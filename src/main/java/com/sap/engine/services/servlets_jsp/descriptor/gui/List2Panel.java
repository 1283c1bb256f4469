/*
 * Swing editor for a Vector of ListValues entries, shown in a JList on the left with a name field,
 * a second-value field and Add/Modify/Remove/Clear buttons on the right. initList, initList1 and
 * the buttons all change componentsVector and then push it back into the list with setListData;
 * getListData hands the same Vector out. Typing in the name field runs checkDisabled, which may
 * select a matching row and set the buttons. A row selection runs valueChanged, which fills the
 * fields and may first offer to save edits to the row selected before. The flags setText and
 * selectWithMouse keep these two paths from setting off each other, and madeFrom decides through
 * setEditable which fields can be edited.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
 *  Panel with a list in the left half of a split pane and input fields for a name
 *  and a value in the right half.<br>
 *  The list type selects whether MIME mappings (3) or tag libraries (4) are edited.<br>
 *  The <tt>madeFrom</tt> mode given as number (int) controls which fields and buttons
 *  are enabled.<br>
 */
public class List2Panel extends BasicPanelView implements ActionListener, ListSelectionListener, DocumentListener {
//Constants...............................................................................................................................
  /**
   * Represents name of <tt>addButton</tt> action.
   */
  public static final String  ADD_CMD = "ADD_CMD";
  /**
   * Represents name of <tt>modifyButton</tt> action.
   */
  public static final String  MODIFY_CMD = "MODIFY_CMD";
  /**
   * Represents name of <tt>removeButton</tt> action.
   */
  public static final String  REMOVE_CMD = "REMOVE_CMD";
  /**
   * Represents name of <tt>clearButton</tt> action.
   */
  public static final String  CLEAR_CMD = "CLEAR_CMD";
  //Attributes..............................................................................................................................
  BorderLayout      borderLayout1 = new BorderLayout();
  JSplitPane        theSplitPane = new JSplitPane();
  JScrollPane       scrollPane = new JScrollPane();
  JPanel            inputPanel = new JPanel();
  GridBagLayout     gridBagLayout1 = new GridBagLayout();
  JList             theList = new JList();
  TitledBorder      titledBorder1;
  JLabel            nameLabel = new JLabel();
  JLabel            typeLabel = new JLabel();
  JTextField        nameTextField = new JTextField();
  JTextField        typeTextField = new JTextField();
  JPanel            buttonsPanel = new JPanel();
  JButton           addButton = new JButton();
  JButton           modifyButton = new JButton();
  JButton           removeButton = new JButton();
  JButton           clearButton = new JButton();
  String            borderName = "Type";
  
  String            firstLabel = "Name:";
  String            secondLabel = "Type:";  
    
  String            title = "Title";
  
  String            newText = "Enter name:";
  
  String            editText = "Edit name:";
  
  /**
   * Chooses the entry kind used by every switch: 3 and 4 are the handled cases; the default -1,
   * left by the no-argument constructor, matches neither.
   */
  int               type = -1;
  
  /**
   * Backing store shared with theList through setListData; stays null until an init method or the
   * first Add creates it.
   */
  Vector            componentsVector = null;

  /**
   * Edit mode read by setEditable (1 to 5); in modes 2, 3 and 4 Remove is kept disabled when a row
   * is selected.
   */
  private int       madeFrom = 2;
  
  /**
   * False while checkDisabled selects rows or clears, so valueChanged, initFields and clear do not
   * write into the name field whose document is still sending the notification; Swing rejects
   * document changes made during notification.
   */
  private boolean   selectWithMouse = true;
  
  /**
   * True while code itself writes the name field, so the DocumentListener methods skip
   * checkDisabled for that change.
   */
  private boolean   setText = false;
  
  /**
   * Row selected by the previous mouse selection; valueChanged compares the fields against it to
   * find unsaved edits.
   */
  private ListValues lastValue = null;
  
  private ApplicationInformationProvider appProvider;
  
  private ErrorReportObject errors = new ErrorReportObject();
  
  private static Category category = EditorViewManager.category;
  
  private static Location currentLocation = Location.getLocation(List2Panel.class);
  //Consstructors...........................................................................................................................
  public List2Panel() {
    // setEditable has to run after jbInit because it reads the name field and madeFrom; with this
    // constructor madeFrom stays 2, so the name field starts disabled.
    try {
      jbInit();
      setEditable();
    } catch(Exception e) {
      // Errors are only logged, so a partly built panel is still returned.
      category.logThrowableT(Severity.ERROR, currentLocation,
                             "Servlet Mappings, MIME Mappings and JSP Tag Library panels cannot be created!", e);
    }      
  }

  public List2Panel(    String  borderName,     String  firstLabel, 
                        String  secondLabel,    int     type, 
                        int     madeFrom,       Frame   caller) {
    this.borderName = borderName;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.type = type;
    this.madeFrom = madeFrom;
	// Parent window for all the warning and confirm dialogs this panel shows.
	super.mainFrame = caller;
    try {
      jbInit();
      setEditable();
    } catch(Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation,
                             "Servlet Mappings, MIME Mappings and JSP Tag Library panels cannot be created!", e);
    }
  }
  
//Private methods..........................................................................................................
//Represents visualisation processor.
  private void jbInit() 
    throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(), borderName);
    this.setLayout(borderLayout1);
    inputPanel.setLayout(gridBagLayout1);   
    scrollPane.setBorder(titledBorder1);
    nameLabel.setText(firstLabel);
    typeLabel.setText(secondLabel);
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
    theSplitPane.add(scrollPane, JSplitPane.LEFT);
    scrollPane.getViewport().add(theList, null);
    scrollPane.setPreferredSize(new Dimension(200,200));
    theSplitPane.add(inputPanel, JSplitPane.RIGHT);
    // Only the name field is listened to; typing in the second field does not change the buttons.
    nameTextField.getDocument().addDocumentListener(this);
    inputPanel.add(nameLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(typeLabel,     new GridBagConstraints(0, 1, 1, 1,  0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(nameTextField,     new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(typeTextField,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(buttonsPanel,     new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    
    theList.setCellRenderer(new ListRenderer());
    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // All buttons start disabled; typing a name or selecting a row turns them on.
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }
//Public methods..........................................................................................................................
  public void setEnabled(boolean enable) {
    // Changes only the four buttons; the text fields and the list keep their state.
    addButton.setEnabled(enable);
    modifyButton.setEnabled(enable);
    removeButton.setEnabled(enable);
    clearButton.setEnabled(enable);
  }
  public void initList(String[] list) {
    ListValues value = null;
    // Adds to any existing Vector instead of replacing it, so calling this more than once builds
    // up entries; a null array only refreshes the list.
    if (componentsVector == null){
      componentsVector = new Vector();
    }
    if (list != null) {
      for(int i = 0; i < list.length; i++) {
        value = new ListValues(list[i], type);
        componentsVector.add(value);
      }
    }
    theList.setListData(componentsVector);
  }  
  
  public void initList1(Vector values) {
    componentsVector = new Vector();
    // The caller's Vector becomes the backing store, so later Add and Remove actions change that
    // same object.
    componentsVector = values;
    theList.setListData(componentsVector);
  } 
  
  /**
   * Replaces the contents with one new entry per String, using the current type; a null argument
   * leaves an empty list.
   */
  public void initList(Vector names) {
    ListValues value = null;
    if (names != null) {
      componentsVector = new Vector();
      for (int i = 0; i < names.size(); i++) {
        value = new ListValues ((String)names.elementAt(i), type);
        componentsVector.add(value);
      }
    } else {
      componentsVector = new Vector();
    }
    theList.setListData(componentsVector);
  }  
  
  public Vector getListData() {
    // Returns the live Vector, not a copy; it is null if nothing was ever loaded or added.
    return componentsVector;
  } 
  
  public void actionPerformed(ActionEvent e) {
    // Commands that match none of the four constants are ignored.
    String cmd = e.getActionCommand();
    if (cmd.equals(ADD_CMD)) {
      addButtonAction();
    } else if (cmd.equals(MODIFY_CMD)) {
      modifyButtonAction();
    } else if (cmd.equals(REMOVE_CMD)) {
      removeButtonAction();
    } else if (cmd.equals(CLEAR_CMD)) {
      clearButtonAction();
    }
  }
  private void clearButtonAction() {
    clear();
  }
  
  private void modifyButtonAction() {
    // Modify runs the same logic as Add, which updates the selected entry when the typed name
    // equals its name.
    addButtonAction();
  }
  
  private void addButtonAction() {
    ListValues newValue = null;
    ListValues value = null;
    // An empty name after trimming makes the whole action do nothing.
    String component = nameTextField.getText().trim();
    String other = typeTextField.getText().trim();
    if (component != null && !component.equals("")) {
      if (componentsVector == null) {
        componentsVector = new Vector();
      } 
      // First case: a row is selected and its name equals the typed name, so that entry is edited
      // in place. For example, selected "html" with type "text/html": typing "text/plain" updates
      // it, while "text/html" again hits the duplicate warning. Tag libraries are overwritten with
      // no check.
      if (!theList.isSelectionEmpty() && component.equals(((ListValues)theList.getSelectedValue()).getName())) {
        value = (ListValues)theList.getSelectedValue();
        switch (type) {
          // MIME mapping
          case 3:
            // An empty second field becomes null, so it matches entries whose MIME type is not
            // set.
            if (nameExists(componentsVector, component, other.trim().equals("") ? null : other)) {
              JOptionPane.showMessageDialog(mainFrame, " Such entry already exists  \n", " Warning ", JOptionPane.WARNING_MESSAGE);
            } else {
              MIMEMapping mimeMap = value.getMIMEMapping();
              mimeMap.setMIMEType(!other.equals("") ? other : null);
              value.setMIMEMapping(mimeMap);
            }  
            break;
          // tag library
          case 4:
            TagLib tag = value.getTagLib();
            tag.setLocation(!other.equals("") ? other : null);
            value.setTagLib(tag);
            break;
        }
        theList.setListData(componentsVector);
        return;
      }
      // Second case: no matching selection, but nameExists finds the entry. For MIME mappings only
      // a warning is shown and answer stays NO_OPTION. For tag libraries the user may replace it.
      if (nameExists(componentsVector, component, other.trim().equals("") ? null : other)) {
        int answer = JOptionPane.NO_OPTION;
        if (type == 3) {
          JOptionPane.showMessageDialog(mainFrame, " Such entry already exists  \n", " Warning ", JOptionPane.WARNING_MESSAGE);  
        } else if (type == 4) {
          answer = JOptionPane.showConfirmDialog(mainFrame, " This entry already exists  \nDo you want to replace it ?", " Warning ", JOptionPane.YES_NO_OPTION);  
        }
        if (answer == JOptionPane.YES_OPTION) {
          // Yes updates every entry with that name, not only the first one.
          for (int i = 0; i < componentsVector.size(); i++) {
            value = (ListValues)componentsVector.elementAt(i);
            if (value.getName().equals(component)) {
              switch (type) {
                case 3:
                  MIMEMapping mimeMap = value.getMIMEMapping();
                  mimeMap.setMIMEType(!other.equals("") ? other : null);
                  value.setMIMEMapping(mimeMap);
                  break;
                case 4:
                  TagLib tag = value.getTagLib();
                  tag.setLocation(!other.equals("") ? other : null);
                  value.setTagLib(tag);
                  break;
                
              }
              theList.setListData(componentsVector);
            }
          }
          return;
        } else {
          // Declining, or a duplicate MIME mapping, drops the input instead of adding it.
          nameTextField.setText("");
          typeTextField.setText("");
          return;
        }
      }
      // Third case: a new entry with the typed name and the second value, or null when that is
      // empty, is appended to the end.
      switch (type) {
        case 3:
          newValue = new ListValues(component, type);
          MIMEMapping mimeMap = newValue.getMIMEMapping();
          mimeMap.setMIMEType(!other.equals("") ? other : null);
          newValue.setMIMEMapping(mimeMap);
          break;
        case 4:
          newValue = new ListValues(component, type);
          TagLib tag = newValue.getTagLib();
          tag.setLocation(!other.equals("") ? other : null);
          newValue.setTagLib(tag);
          break;
          
      }
      componentsVector.addElement(newValue);
      theList.setListData(componentsVector);
      // Clearing the name here sends a document event while setText is false, so checkDisabled
      // runs clear() and the buttons are disabled again.
      nameTextField.setText("");
      typeTextField.setText("");
    }  
  }
  
  /**
   * For type 3 an entry matches only when both the name and the MIME type are equal; for any other
   * type the name alone decides. With "html" mapped to "text/html", asking for ("html",
   * "text/plain") gives false for type 3 and true for type 4. A null or empty Vector gives false.
   */
  private boolean nameExists(Vector values, String name, String valueT) {
    if (values != null && values.size() > 0) {
      for (int i = 0; i < values.size(); i++) {
        if (type == 3) {
          if (EqualUtils.equalObjects(name, ((ListValues)values.elementAt(i)).getName()) 
              && EqualUtils.equalObjects(((ListValues)values.elementAt(i)).getMIMEMapping().getMIMEType(), valueT)) {
            return true;
          }
        } else {
          if (name.equals(((ListValues)values.elementAt(i)).getName())) {
            return true;
          }
        
        }
      }
      return false;
    }
    return false;
      
  }
  private void removeButtonAction() {
    if (!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
      // Removes by list index; this works because the list is always filled from componentsVector
      // in the same order.
      componentsVector.removeElementAt(index);
      theList.setListData(componentsVector);
    }
  }

  private void initFields(ListValues value) {
    if (value != null) {
      // The name field is written only for selections made by mouse, with setText raised so
      // checkDisabled is not called again.
      if (selectWithMouse) {
        setText = true;
        nameTextField.setText(value.getName());
        setText = false;
      }
      switch (type) {
        case 3:
          if (value.getMIMEMapping() != null) {
            // The second field is always replaced by the selected entry's MIME type or tag-library
            // location.
            typeTextField.setText(value.getMIMEMapping().getMIMEType());
          }
          break;
        case 4:
          if (value.getTagLib() != null) {
            typeTextField.setText(value.getTagLib().getLocation());
          }
          break;
      }
    }
  }  
  
  public void valueChanged(ListSelectionEvent e) {
    // setEditable runs first so the fields reflect the current name before the buttons are set.
    setEditable();
    if (madeFrom != 2 && madeFrom != 3 && madeFrom != 4) {
      modifyButton.setEnabled(true);
      clearButton.setEnabled(true);
      removeButton.setEnabled(true);
    } else {
      modifyButton.setEnabled(true);
      clearButton.setEnabled(true);
      removeButton.setEnabled(false);
    }
    // A selection made by checkDisabled, or one cleared from code, only refreshes the second field
    // or clears it; no save prompt is shown and lastValue is not updated.
    if (!selectWithMouse) {
      if (theList.getSelectedValue() != null) {
        initFields((ListValues)theList.getSelectedValue());
      } else {
        clear();
      }
      return;
    }
    if (!theList.isSelectionEmpty()) {
      
      if (lastValue == null) {
        initFields((ListValues)theList.getSelectedValue());
      } else {
        // If the name field still shows the previous row's name, a new object is built from the
        // fields and compared with the stored one. For example, previous "html"/"text/html" with
        // the type field changed to "text/plain" leads to a Yes/No prompt; Yes writes the new
        // object into lastValue.
        if (lastValue.getName().equals(nameTextField.getText())) {
          switch (type) {
            case 3 :
              MIMEMapping mimeMap = new MIMEMapping();
              mimeMap.setExtension(nameTextField.getText().trim());
              mimeMap.setMIMEType(typeTextField.getText().trim().equals("") ? null : typeTextField.getText().trim());
              if (!mimeMap.equals(lastValue.getMIMEMapping())) {
                Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"), GuiSettings.getResourceString("NoOption", "No")};
                int result = JOptionPane.showOptionDialog(mainFrame, GuiSettings.getResourceString("MIMEMappingsMsg", "The MIME mapping")+ " " + lastValue.getName() + " "+ GuiSettings.getResourceString("CommitChangesMsg", "has changed. Do you want to commit these changes?"), "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE ,null, options, options[0]);
                if (result == JOptionPane.YES_OPTION) {
                  lastValue.setMIMEMapping(mimeMap);
                }
              }
              break;
            case 4 :
              TagLib tag = new TagLib();
              tag.setUri(nameTextField.getText().trim());
              tag.setLocation(typeTextField.getText().trim().equals("") ? null : typeTextField.getText().trim());
              if (!tag.equals(lastValue.getTagLib())) {
                Object[] options = {GuiSettings.getResourceString("YesOption", "Yes"), GuiSettings.getResourceString("NoOption", "No")};
                int result = JOptionPane.showOptionDialog(mainFrame, GuiSettings.getResourceString("TagLibMsg", "The tag library") + " " + lastValue.getName() + " " + GuiSettings.getResourceString("CommitChangesMsg", "has changed. Do you want to commit these changes?"), "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE ,null, options, options[0]);
                if (result == JOptionPane.YES_OPTION) {
                  lastValue.setTagLib(tag);
                }
              }
              break;
              
          }
        }  
      }
      // The new row is loaded only after the possible save, so the fields still held the old row's
      // edits when they were compared.
      initFields((ListValues)theList.getSelectedValue());
      lastValue = (ListValues)theList.getSelectedValue();
    } else {
      clear();
    }
  }  
  
  public int getSelectedIndex() {
    return theList.getSelectedIndex();
  }
  
  public void clear() {
    // The name field is skipped when selectWithMouse is false; checkDisabled clears it while the
    // name field's document is still notifying.
    if (selectWithMouse) {
      setText = true;
      nameTextField.setText("");
      setText = false;
    }
    typeTextField.setText("");
    // The guard stops a loop: clearSelection fires valueChanged, which with an empty selection
    // calls clear again, and that call then finds the selection empty.
    if (!theList.isSelectionEmpty()) {
      theList.clearSelection();
    }
    setEnabled(false);
  }
  
  public void init(int madeFromConstant) {
    // Only stores the mode; field editability changes on the next selection or name edit, because
    // setEditable is not called here.
    madeFrom = madeFromConstant;
  }  

  public int isCorrect() {
    return 0;
  }
  public void commitChange() { 
    
  }
  public void setLoader(ClassLoader classloader) {
  }
  
  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public void proccessErrors(ErrorReportObject errors) {
  }
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
  
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  public void insertUpdate(DocumentEvent e) {
    // Every name-field change not made by the panel itself, whether typed or from Add or Remove,
    // runs checkDisabled.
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
  
  private void checkDisabled() {
    String name = nameTextField.getText().trim();
    // A non-empty name leads to an auto-selection check; an empty name clears the panel.
    if (name != null && !name.equals("")) {
      setEditable();
      // Lowered while selecting so valueChanged fills only the second field and leaves the name
      // field unchanged.
      selectWithMouse = false;
      Vector currentValues = new Vector();
      ListModel model = theList.getModel();
      int i = 0;
      int size = model.getSize();
      while (i < size) {
        currentValues.addElement(model.getElementAt(i));
        i++;
      }
      boolean toAdd = true;
      // For tag libraries the first row whose name equals the typed text is selected, for example
      // typing "/tld/a" selects that row and turns on Modify. For MIME mappings no search is made,
      // so toAdd stays true.
      if (type != 3) {
	      for (i = 0; i < currentValues.size(); i++) {
	        if (name.equals(((ListValues)currentValues.elementAt(i)).getName())) {
	          toAdd = false;
	          selectElementByName(i, currentValues);
	          break;
	        }
	      }
      }  
      // When the name is new, any old selection is dropped so Modify does not act on an unrelated
      // row.
      if (toAdd && !theList.isSelectionEmpty()) {
        theList.clearSelection();
      }
      setButtonsEnabled(toAdd);
      selectWithMouse = true;
    } else {
      // clear runs with selectWithMouse false so it does not write into the name field being
      // edited; the valueChanged that clearSelection triggers takes the same path.
      selectWithMouse = false;
      clear();
      selectWithMouse = true;
      // Runs after clear so the second field is disabled again now that the name is empty in modes
      // 1 and 2.
      setEditable();
    }
  }
  /**
   * Selects the element at the given index of the given collection in the list.<br>
   */
  private void selectElementByName(int index, Vector  currentValues) {
    theList.setSelectedValue(currentValues.elementAt(index), true);
  }
  /**
   * Sets enable status of active components in panel depending of given parameter.<br>
   *
   */
  private void setButtonsEnabled(boolean enable) {
    // New name: Add and Clear. Existing name: Modify and Clear, Add off, and Remove turned on only
    // outside modes 2 to 4; otherwise Remove keeps its current state. Empty name: everything is
    // disabled.
    if(nameTextField.getText().trim().length() != 0) {
      if (enable) {
        addButton.setEnabled(true);
        modifyButton.setEnabled(false);
        clearButton.setEnabled(true);
        removeButton.setEnabled(false);
      } else {
        addButton.setEnabled(false);
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        if (madeFrom != 2 && madeFrom != 3 && madeFrom != 4) {
          removeButton.setEnabled(true);
        }
      }
    } else {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      removeButton.setEnabled(false);
    }
  }
  
  private void setEditable() {
    String name = nameTextField.getText().trim();
    // Mode 1 lets the name be edited and enables the second field once a name exists. Mode 2 locks
    // the name but allows the second field when a name is present. Modes 3 and 4 lock both fields,
    // and mode 5 leaves both open. Any other value leaves the fields unchanged.
    if (madeFrom == 1) {
      nameTextField.setEnabled(true);
      if (name != null && !name.equals("")) {
        typeTextField.setEnabled(true);
      } else {
        typeTextField.setEnabled(false);
      }
    } else if (madeFrom == 2) {
      nameTextField.setEnabled(false);
      if (name != null && !name.equals("")) {
        typeTextField.setEnabled(true);
      } else {
        typeTextField.setEnabled(false);
      }
    } else if (madeFrom == 3 
                || madeFrom == 4) {
      nameTextField.setEnabled(false);
      typeTextField.setEnabled(false);
    } else if (madeFrom == 5) {
      nameTextField.setEnabled(true);
      typeTextField.setEnabled(true);
    }
  }
}
