package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;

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

/**
 * Filter Mapping Panel provides content for the Filter Mapping Panel.
 * It contains a list of the filter mappings whose filter name is the
 * same as the name of the filter currently being configured.
 */

public class FilterMappingPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {
  public final static String ADD_CMD    = "ADD_CMD";
  public final static String REMOVE_CMD = "REMOVE_CMD";
  public final static String CLEAR_CMD  = "CLEAR_CMD";
  public final static String MODIFY_CMD = "MODIFY_CMD";

  BorderLayout borderLayout1       = new BorderLayout();
  JSplitPane   theSplitPane        = new JSplitPane();
  JScrollPane  scrollPane          = new JScrollPane();
  JPanel       inputPanel          = new JPanel();
  GridBagLayout gridBagLayout1     = new GridBagLayout();
  JList        theList             = new JList();
  TitledBorder titledBorder1;
  JLabel       typeLabel           = new JLabel(GuiSettings.getResourceString("FilterMap_Mapping_Type", "Mapping Type:"));
  JLabel       valueLabel          = new JLabel(GuiSettings.getResourceString("FilterMap_Mapping_Name_Servlet", "Servlet:"));

  private static final String SERVLET     = GuiSettings.getResourceString("FilterMap_Servlet", "Servlet");
  private static final String URL_Pattern = GuiSettings.getResourceString("FilterMap_URL_Pattern", "URL Pattern");
  Object[] obj = {SERVLET,
                  URL_Pattern};

  JComboBox    typeComboBox        = new JComboBox(obj);
  JTextField   valueTextField      = new JTextField();
  JPanel       buttonsPanel        = new JPanel();
  JButton      addButton           = new JButton();
  JButton      removeButton        = new JButton();
  JButton      clearButton         = new JButton();
  JButton      modifyButton        = new JButton();
  Vector       componentsVector    = null;
  private boolean selectWithMouse  = true;
  private boolean setText          = false;
  private boolean isComboBoxEvent  = false;

  private ApplicationInformationProvider appProvider;
  private FilterMapping[] filterMappings = null;
  private Vector f_mappings = new Vector();

  private String filterName = null;
  private int made_from = 1;

  /**
   *
   * @param frame                 <code>Frame</code>
   * @param madeFromConstant      <code>int</code> contant, which shows what
   *                              is the operating modus.
   */

  public FilterMappingPanel(Frame frame, int madeFromConstant) {
    super.mainFrame = frame;
    made_from = madeFromConstant;
    init();
  }

  /**
   * Initialization of the panel's components.
   */

  private void init() {
    typeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(typeComboBox.getSelectedItem().equals(SERVLET)) {
          valueLabel.setText(GuiSettings.getResourceString("FilterMap_Mapping_Name_Servlet", "Servlet:"));
        } else {
          valueLabel.setText(GuiSettings.getResourceString("FilterMap_Mapping_Name_URL_Pattern", "URL Pattern:"));
        }
      }
    });

    valueTextField.getDocument().addDocumentListener(this);

    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(),
            GuiSettings.getResourceString("FilterMap_Filter_Mappings", "Filter Mappings"));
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
    theSplitPane.add(scrollPane, JSplitPane.LEFT);
    theSplitPane.setDividerLocation(200);
    scrollPane.getViewport().add(theList, null);
    theSplitPane.add(inputPanel, JSplitPane.RIGHT);
    inputPanel.add(typeLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.NONE,       new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueLabel,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.NONE,       new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(typeComboBox,  new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(valueTextField,new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(buttonsPanel,  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
    theList.setCellRenderer(new ListRenderer());
    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    typeComboBox.setEnabled(false);
    valueTextField.setEnabled(false);

    setEnabledComnoments();
  }

  /**
   * Showes the selected FilterMapping and it's properties.
   *
   * @param filter    <code>FilterMapping </code>
   * @see             FilterMapping
   */

  private void initFields(FilterMapping filter) {
      if (filter != null) {
        // The text is written only for selections made with the mouse. The setText flag keeps the
        // document listeners from reacting to this write.
        if(selectWithMouse) {  //if not set from another class
          setText = true;
          if (filter.getType() == 0) {
            valueTextField.setText(filter.getServletName());
          } else
            valueTextField.setText(filter.getURLPattern());
          setText = false;
        }
        typeComboBox.setSelectedItem((filter.getType() == 0)? SERVLET : URL_Pattern);
      }
  }

  /**
   * Implements <code>ListSelectionListener</code> and manages the behaviour of
   * the buttons and fields according to the state of the selected item in the
   * list.
   *
   * @param e   <code>ListSelectionEvent</code>
   * @see       ListSelectionEvent
   */

  public void valueChanged(ListSelectionEvent e) {
    setEnabledComnoments();
    if(!theList.isSelectionEmpty()) {
      // In modes 3 and 4 a selection only displays the entry; the edit buttons stay disabled and
      // the inputs are switched off.
      if ((made_from == 3) || (made_from == 4)) {
        setEnabled(false);
      } else {
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        removeButton.setEnabled(true);
      }
    }
    // Both branches fill the fields from the selected entry. When the selection comes from typed
    // text, selectWithMouse is false and initFields leaves the text field alone, so the user's
    // typing is not overwritten.
    if(!selectWithMouse) {
      if (theList.getSelectedValue() != null) {
        ListValues value = (ListValues)theList.getSelectedValue();
        initFields(value.getFilterMapping());
      } else {
        // While selectElementByName changes the selection, isComboBoxEvent is true, so the interim
        // empty selection does not clear the fields.
        if (!isComboBoxEvent) {
          clear();
        }
      }
    } else {
      if(!theList.isSelectionEmpty()) {
        ListValues value = (ListValues)theList.getSelectedValue();
        initFields(value.getFilterMapping());
      } else {
        if (!isComboBoxEvent) {
          clear();
        }
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    String cmd  = e.getActionCommand();
    if (cmd.equals(ADD_CMD)) {
      addButtonAction();
    } else
      if (cmd.equals(REMOVE_CMD)) {
        removeButtonAction();
      } else
        if(cmd.equals(CLEAR_CMD)) {
          clearButtonAction();
        } else if(cmd.equals(MODIFY_CMD)) {
          modifyButtonAction();
        }
    // Every command ends by resetting the input fields, the selection and the buttons.
    clear();
  }

  /**
   * Cheks the is the there an item with defined name in a defined Vector.
   * @param   values  <code>Vector</code>
   * @param   name    <code>String </code>
   * @return          <code>boolean</code>
   */

  private boolean nameExists(Vector values, String name) {
    if (values != null && values.size() > 0) {
     for (int i=0; i < values.size(); i++) {
        if (name.equals(((ListValues) values.elementAt(i)).getName())) return true;
      }
      return false;
    } else {
      return false;
    }
  }

  /**
   * Implements <CODE>MODIFY_CMD</CODE> action by performing the same
   * handling as the <CODE>ADD_CMD</CODE> action.
   */

  private void modifyButtonAction() {
    // Modify runs the add logic, so it edits the selected entry or replaces one with a matching
    // name.
    addButtonAction();
  }

  /**
   * Implements <CODE>CLEAR_CMD</CODE> action to initiate the state of the
   * interface to the state of Adding mode.
   */

  private void clearButtonAction() {
    clear();
  }

  /**
   * Implements <CODE>ADD_CMD</CODE> action to all the components in the
   * interface. Adds an item and its <CODE>FilterMappings</CODE> to the list of
   * items and its properties, depending on the values of <code> FilterMappings
   * </code> in the fields. Asks for confirmation before replacing an item
   * whose name already exists.
   */

  private void addButtonAction() {
    FilterMapping filterMap;
    ListValues newValue = null;
    ListValues value = null;

    String component = filterName;
    String type      = (String) typeComboBox.getSelectedItem();
    String other     = valueTextField.getText().trim();
    if ((other == null) || (other.equals("")))  return;

    if(componentsVector == null) {
      componentsVector = new Vector();
    }
    // When the entered text equals the URL pattern of the selected entry, that entry is edited in
    // place and no duplicate check runs. A selected servlet-type entry has no URL pattern, so it
    // takes the name-based path below.
    if((!theList.isSelectionEmpty()) && (other.equals( ((ListValues) theList.getSelectedValue()).getFilterMapping().getURLPattern()))) {
      value = (ListValues) theList.getSelectedValue();
      filterMap = value.getFilterMapping();
      filterMap.setFilterName(component);
      filterMap.setType( type.equals(SERVLET)? 0 : 1);
      if (type.equals(SERVLET)) {
        filterMap.setServletName(other);
      } else {
        filterMap.setURLPattern(other);
      }
      value.setFilterMapping(filterMap);
      // The list shows the URL pattern when there is one and otherwise the servlet name, the same
      // rule initList uses.
      value.setName(filterMap.getURLPattern() != null? filterMap.getURLPattern() : filterMap.getServletName());
      theList.setListData(componentsVector);
      return;
    }

    // A name match asks whether to replace. On yes, every entry with that name is updated, but its
    // list name is left as it was.
    if (nameExists(componentsVector, other)) {
      int answer = JOptionPane.showConfirmDialog(super.mainFrame, " This entry already exists.  \nDo you want to replace it ?"
              , " Warning ", JOptionPane.YES_NO_OPTION);
      if (answer == JOptionPane.YES_OPTION) {
        for (int i = 0; i < componentsVector.size(); i++) {
          value = (ListValues) componentsVector.elementAt(i);
          if (value.getName().equals(other)) {
            filterMap = value.getFilterMapping();
            filterMap.setType( type.equals(SERVLET)? 0 : 1);
            if (type.equals(SERVLET)) {
              filterMap.setServletName(other);
            } else {
              filterMap.setURLPattern(other);
            }
            value.setFilterMapping(filterMap);
            theList.setListData(componentsVector);
          }
        }
      } else {
        // Declining clears the input and leaves the list unchanged.
        clear();
        return;
      }
    } else {
      filterMap = new FilterMapping();
      filterMap.setFilterName(component);
      // The URL pattern is set before the type check, so a new servlet-type mapping also carries
      // the entered text as its URL pattern.
      filterMap.setURLPattern(other);

      // The entry is named by the entered text, so later name lookups from the text field find it.
      newValue = new ListValues(other, 9);
      filterMap.setType( type.equals(SERVLET)? 0 : 1);
      if (type.equals(SERVLET)) {
        filterMap.setServletName(other);
      } else {
        filterMap.setURLPattern(other);
      }

      newValue.setFilterMapping(filterMap);
      componentsVector.addElement(newValue);    //add item to vector
      theList.setListData(componentsVector);
      // After a successful add the type resets to the first item and the text is emptied, ready
      // for the next entry.
      typeComboBox.setSelectedIndex(0);
      valueTextField.setText("");
    }
  }

  /**
   * Implements <CODE>REMOVE_CMD</CODE> action to all the components in the
   * interface. Removes the item and its properties from the list of items
   * and its properties.
   */

  private void removeButtonAction() {
    ListValues filter = null;
    if(!theList.isSelectionEmpty()) {
      filter = (ListValues)theList.getSelectedValue();
      componentsVector.removeElement(filter);
      theList.setListData(componentsVector);
    }
  }

  /**
   * When a new instance is initalized, this method sets the appropriate modus
   * of adding new Filter mappings.
   *
   * @param madeFromConstant <code>int</code> contant, which shows what is
   *                         the operating modus.
   */

  public void init(int madeFromConstant) {
    made_from = madeFromConstant;
  }

  /**
   * Sets the components to their initial state. It should be called for initing
   * these components.
   */

  public void clear() {
    // The setText guard stops this programmatic clear from firing checkDisabled, which would call
    // clear again.
    if(selectWithMouse) {  //before clearing the field
      setText = true;
      valueTextField.setText("");
      setText = false;
    }
    if (!isComboBoxEvent) {
    }

    if(!theList.isSelectionEmpty()) theList.clearSelection();
    typeComboBox.setSelectedIndex(0);
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
  }

  public int isCorrect() {
    return 0;
  }

  public void commitChange() {
  }

  public void setLoader(ClassLoader loader) {

  }

  /**
   * Implements <code>DocumentListener</code> interface to manage the fields.
   * @param e      <code>DocumentEvent</code>
   */

  public void insertUpdate(DocumentEvent e) {
    // Document events are ignored during programmatic selection and programmatic text changes, so
    // button state is recomputed only for user edits.
    if (isComboBoxEvent) return;
    if (!setText) {
      checkDisabled();
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if (isComboBoxEvent) return;
    if (!setText) {
      checkDisabled();
    }
  }

  public void changedUpdate(DocumentEvent e) {
    if (isComboBoxEvent) return;
    if (!setText) {
      checkDisabled();
    }
  }

  //check for the buttons
  private void checkDisabled() {
    String  refName = valueTextField.getText().trim();

    if (refName.equals("")) {
      selectWithMouse = false;
      clear();
      selectWithMouse = true;
      setEnabledComnoments();
      return;
    }
    setEnabledComnoments();

    // While selectWithMouse is false, the selection change below updates the type combo box
    // without rewriting the text being typed.
    selectWithMouse = false;
    boolean toAdd = true;
    Vector currentValues = new Vector();
    ListModel  model = theList.getModel();
    int          size  = model.getSize();

    // A snapshot of the list model is taken so the loop does not depend on the model changing
    // during selection.
    for (int i = 0; i < size; i++)   currentValues.addElement( model.getElementAt(i) );

    for (int i = 0; i < currentValues.size(); i++) {
      if (refName.equals(((ListValues) currentValues.elementAt(i)).getName())) {
        toAdd = false;
        selectElementByName(i, currentValues);
        break;
      }
    }

    if ((toAdd) && (!theList.isSelectionEmpty())) theList.clearSelection();
    setButtonsEnabled(toAdd);
    selectWithMouse = true;
  }

  /**
   * This method should set the selected item in the list by name
   * field. It is called by checkDisabled method, because it is needed to
   * modify the state of this component in time, when a new text
   * is entered in the text field.
   * @param   i                <code>Int</code>
   * @see checkDisabled
   */

  private void selectElementByName(int i, Vector currentValues) {
    // isComboBoxEvent stops the selection listener and the document listeners from clearing or
    // rechecking while the selection is set here.
    isComboBoxEvent = true;
    theList.setSelectedValue(currentValues.elementAt(i), true);
    isComboBoxEvent = false;
  }

  /**
   * Sets the enabled state of the buttns for Add, Modify, Remove, Clear.
   * It is called when change is made in the text field. */

  private void setButtonsEnabled(boolean toAdd) {
    if (valueTextField.getText().trim() == null ||
        ((valueTextField.getText().trim() != null) &&
        valueTextField.getText().trim().length() == 0)) {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      removeButton.setEnabled(false);
    } else if (toAdd) {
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

  public void proccessErrors(ErrorReportObject errObj) {

  }

  /**
   * Returns the application information provider.
   *
   * @return Application information provider.
   */
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Returns a new, empty error report object.
   *
   * @return The error report object.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * Sets the filter mappings to be used.
   *
   * @param fm The FilterMapping to be used.
   */

  public void setDescriptor(FilterMapping[] fm) {
    // Clearing first drops any selection that points into the previous list.
    clear();
    filterMappings = fm;
    initList();
  }

  /**
   * Sets the filter's name, for which the Filter
   * Mappings should be configured.
   *
   * @param filterName  <code>String</code> the name of the filter component
   */

  public void setFilterName(String filterName) {
    this.filterName = filterName;
    initList();
  }

  /**
   * Initializes the list of FilterMap-s, contained in the deployment descriptor
   * which have the same name as the root filter, for which are configured.
   */

  private void initList() {
    ListValues value = null;
    f_mappings.removeAllElements();
    if(filterMappings != null && filterName != null) {
      FilterMapping filter = null;
      for (int i=0; i<filterMappings.length; i++) {
        if(filterName != null && filterName.equals(filterMappings[i].getFilterName())) {
          filter = new FilterMapping();
          filter.setFilterName(filterMappings[i].getFilterName());
          filter.setType(filterMappings[i].getType());
          // A copy carries only the field that matches its type, either the servlet name or the
          // URL pattern.
          if (filter.getType() == 0) {
            filter.setServletName(filterMappings[i].getServletName());
          } else
            filter.setURLPattern(filterMappings[i].getURLPattern());
          value = new ListValues(filter, 9);
          value.setName(filterMappings[i].getURLPattern() != null? filterMappings[i].getURLPattern() : filterMappings[i].getServletName());
          f_mappings.addElement(value);
        }
      }
    }
    // componentsVector is the same object as f_mappings, so the next initList empties the list
    // that add and remove work on.
    componentsVector = f_mappings;
    theList.setListData(componentsVector);
  }

  /**
   * Returns a collecction of the filter mappings, currently configured.
   *
   * @return  <code>FilterMap[] </code>
   */

  public FilterMapping[] getFilterMappings() {
    FilterMapping[] newValues = null;
    if (componentsVector != null && componentsVector.size() > 0) {
      newValues = new FilterMapping[componentsVector.size()];
      for(int i = 0; i<componentsVector.size(); i++) {
        newValues[i] = ((ListValues)componentsVector.elementAt(i)).getFilterMapping();
      }
      return newValues;
    } else
      return newValues;
  }

  /**
   * Sets different attributes depending on the operating modus.
   */

  public void setEnabledComnoments() {
    // Modes 1 and 2 allow editing, mode 3 disables input, and mode 5 enables it; any other mode
    // leaves the inputs as they are.
    if (made_from == 1 || made_from == 2) {
      valueTextField.setEnabled(true);
      typeComboBox.setEnabled(true);
    } else if (made_from == 3) {
      setEnabled(false);
    } else if (made_from == 5) {
      setEnabled(true);
    }
  }

  /**
   * Only the text field and the combo box are toggled; the panel and its buttons keep their own
   * state.
   */
  public void setEnabled(boolean flag) {
    valueTextField.setEnabled(flag);
    typeComboBox.setEnabled(flag);
  }

}
