/*
 * Edits the servlet and filter URL mappings of a web deployment descriptor through a Swing list
 * and form. setWebDescriptor loads the descriptor's mappings into the list model and holds aside
 * filter mappings that have no URL pattern. From then on, the buttons, list selection and text
 * edits add, modify or remove list entries, and dialogs ask the user about conflicts or unsaved
 * form input. isCorrect checks listed names against those the ApplicationInformationProvider
 * reports and stops at the first unknown name. commitChange rewrites the descriptor's mappings
 * from the list, and the constant given to init decides whether the form can be edited.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Each list model entry is a ListValues holding one servlet or one filter mapping; its getName is
 * used as that entry's URL pattern throughout this class.
 */
public class URLMappingsPanelLogical extends URLMappingsPanel
  implements MadeFromConstants{

  /**
   * Descriptor given to setWebDescriptor; commitChange writes into it, and findServlet/findFilter
   * reject every name while it is null. setApplicationInformationProvider does not replace it.
   */
  private WebDeploymentDescriptor descriptor = null;

  /**
   * Index selected at the last valueChanged, or -1 when the selection was empty.
   */
  private int lastSelected = -1;

  /**
   * Constant stored by init; the values 0, 1, 2 and 5 make the panel editable, and any other value
   * locks the form controls and the add, modify and remove buttons.
   */
  private int madeFrom = 0;

  /**
   * Source of valid servlet and filter names; while null, the name combo box is not refilled and
   * findServlet/findFilter accept any name.
   */
  private ApplicationInformationProvider appProvider;
  
  /**
   * Filter mappings read without a URL pattern; renewed by every initList and appended to the
   * descriptor after the listed filter mappings in commitChange.
   */
  private Vector filterToServletMappings = null;

  public URLMappingsPanelLogical() {
    // Null frame and constant 0, which init treats as editable.
    this(null,0);
  }

  public URLMappingsPanelLogical(Frame mainFrame, int madeFromConstant) {
    setFrame(mainFrame);
    init(madeFromConstant);
  } // end URLMappingsPanelLogical();

  // *** METHODS ***************************************************************

  public void setWebDescriptor(WebDeploymentDescriptor wdd) {
    // Rebuilding the list also renews the held-aside filter mappings and clears the form; the name
    // combo box is refilled only when a provider is set.
    descriptor = wdd;
    initList(descriptor);
    initNameComboBox();
  }

  public WebDeploymentDescriptor getWebDescriptor() {
    return descriptor;
  }

  //******************************

  private void addMapping(String type, String name, String url) {
    // check name and mapping for null values
    if((name == null) || (name.equals(""))) return;
    if((url == null) || (url.equals(""))) return;
    ListValues listValue = null;
    ServletMapping sMap = null;
    FilterMapping fMap = null;
    Object temp = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    // Exactly one of sMap and fMap is built; any type other than SERVLET is treated as a filter.
    if(type.equals("SERVLET")) {
      sMap = new ServletMapping(name, url);
    } else {
      fMap = new FilterMapping(name, 1, url);
    }

    // determine whether name already exists
    // if comes the case to change warn the user
    Enumeration en = model.elements();
    // Only entries whose URL equals the new pattern matter. An identical servlet or filter mapping
    // ends the method with nothing added. When adding a servlet, an existing servlet on that URL
    // stops the scan with listValue left on that entry, so it is renamed instead of duplicated;
    // filters never set changed, so several filters, or a filter and a servlet, may share one URL.
    // Example: adding SERVLET A on /x while B maps /x asks to rename B's entry to A.
    while(en.hasMoreElements()) {
      listValue = (ListValues)en.nextElement();
      if(url.equals(listValue.getName())) {
        temp = listValue.getMapping();

        // servlets and filters can have equal paths
        if(temp instanceof ServletMapping) {
          if(((ServletMapping)temp).equals(sMap)) return;
          if(type.equals("SERVLET")) {
            changed = true;
            break;
          }
        }
        else if(temp instanceof FilterMapping) {
         if(((FilterMapping)temp).equals(fMap)) return;
        }
      }
    }

    // Without a yes answer the form is still cleared and nothing is added, so the typed input is
    // discarded.
    if(changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame,
                      "Mapping <"+url+"> already exists.\n Would you like to save the changes and modify this Mapping?",
                      "Warning",
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.WARNING_MESSAGE);

      // if yes save the changes
      if(answer == JOptionPane.YES_OPTION)
        modifyMapping(listValue, type, name);

      // clear textfields
      clearFields();
      return;
    } // end if(changed)

    // add the mapping to the list
    if(sMap != null) {
      // New entries are appended, so the list order is also the order commitChange writes them.
      model.addElement(new ListValues(sMap, 11));
    } 
    else if(fMap != null) {
      model.addElement(new ListValues(fMap, 11));
    }
  } // addMapping()

  //******************************

  private void modifyMapping(ListValues mapping, String type, String name) {
    // check name for null values and that it is defined
    if((mapping == null) || (name == null) || (name.equals(""))) return;
    ListValues listValue = null;
    String url = null;
    ServletMapping sMap = null;
    FilterMapping fMap = null;
    Object temp = null;
    int answer = JOptionPane.NO_OPTION;

    // determines type of the mapping and change it
    if(type.equals("SERVLET")) {
      url = mapping.getServletMapping().getURLPattern();
      sMap = new ServletMapping(name, url);
    } else {
      url = mapping.getFilterMapping().getURLPattern();
      fMap = new FilterMapping(name, 1, url);
    }

    // checking whether at least a mapping with name and url exist
    Enumeration en = model.elements();
    // An identical servlet mapping on the URL ends silently, and an identical filter mapping ends
    // with a warning; other entries sharing the URL do not block the change.
    while(en.hasMoreElements()) {
      listValue = (ListValues)en.nextElement();
      if(url.equals(listValue.getName())) {
        temp = listValue.getMapping();

        // two servlets and two filters can have the same url pattern
        if(temp instanceof ServletMapping) {
          if(((ServletMapping)temp).equals(sMap)) return;
        }
        else if(temp instanceof FilterMapping) {
          if(((FilterMapping)temp).equals(fMap)) {
            JOptionPane.showMessageDialog(mainFrame,
                                          "This mapping already exists.",
                                          "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            return;
          }
        }
      }
    }

    // The entry is changed in place, so it keeps its list position. When the kind changes, a
    // mapping of the other kind is built from the entry's URL and the old one is set to null.
    if(mapping.getMapping() instanceof ServletMapping) {
      if(type.equals("SERVLET")) {
        mapping.getServletMapping().setServletName(name);
      } 
      else {
        mapping.setFilterMapping(new FilterMapping(name, 1, mapping.getName()));
        mapping.setServletMapping(null);
      } 
    } 
    else if(mapping.getMapping() instanceof FilterMapping) {
      if(type.equals("FILTER")) {
        mapping.getFilterMapping().setFilterName(name);
      } 
      else {
        mapping.setServletMapping(new ServletMapping(name, mapping.getName()));
        mapping.setFilterMapping(null);
      }
    }
  } // modifyMapping()

  //******************************

  private void removeMapping(ListValues mapping) {
    // A null argument, as when nothing is selected, leaves the list unchanged.
    if(mapping == null) return;
    model.removeElement(mapping);
  } // end removeMapping()

  // *** LIST RELATED **********************************************************

  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;
    // With an empty model there is nothing to select or save, so the form is left as it is.
    if(model.isEmpty()) return;

    // checking the user changes
    // if the user change the mapping show message dialog
    // to notifies the user
    if(!mappingsList.isSelectionEmpty())
      checkPanel();

    // Clearing comes after checkPanel, which reads the form as the user left it; in the reverse
    // order pending input would be dropped without a prompt.
    clearFields();

      if(!mappingsList.isSelectionEmpty()) {
        selected = mappingsList.getSelectedIndex();

        // show the mapping
        showMapping((ListValues)model.get(selected));

        // disable buttons unless the panel is editable
        if((madeFrom != 1) &&
           (madeFrom != 2) &&
           (madeFrom != 0) &&
           (madeFrom != 5)) {
          addButton.setEnabled(false);
          modifyButton.setEnabled(false);
          removeButton.setEnabled(false);
        }
      }

      lastSelected = selected;

  } // valueChanged()

  //******************************

  private void checkPanel() {
    String type = null;
    String name = null;
    String url = null;
    // The selected radio button's action command, SERVLET or FILTER, decides the mapping kind.
    type = buttonGroup.getSelection().getActionCommand();

    // The combo item is cast to String and trimmed; a blank item counts as no name, and then the
    // method returns without prompting.
    if((nameComboBox.getSelectedItem() != null) &&
       (((String)nameComboBox.getSelectedItem()).trim() != null) &&
       !(((String)nameComboBox.getSelectedItem()).trim().equals("")))
       name = ((String)nameComboBox.getSelectedItem()).trim();

    if(!urlTextField.getText().trim().equals(""))
      url = urlTextField.getText().trim();

    // check for null values
    if((name == null) ||
       (url == null)) {
      return;
    }

    ListValues listValue = null;
    ServletMapping sMap = null;
    FilterMapping fMap = null;
    Object temp = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    if(type.equals("SERVLET")) {
      sMap = new ServletMapping(name, url);
    } else {
      fMap = new FilterMapping(name, 1, url);
    }

    // determine whether name already exists
    // if comes the case to change warn the user
    Enumeration en = model.elements();
    // Same scan as in addMapping: an identical mapping means the form holds nothing new, so no
    // prompt is shown.
    while(en.hasMoreElements()) {
      listValue = (ListValues)en.nextElement();
      if(url.equals(listValue.getName())) {
        temp = listValue.getMapping();

        // servlets and filters can have equal paths
        if(temp instanceof ServletMapping) {
          if(((ServletMapping)temp).equals(sMap)) return;
          if(type.equals("SERVLET")) {
            changed = true;
            break;
          }
        }
        else if(temp instanceof FilterMapping) {
         if(((FilterMapping)temp).equals(fMap)) return;
        }
      }
    }

    // if something changed ask user for modyfing mapping
    if(changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame,
                      "Mapping information <"+url+"> changed.\n Would you like to save the changes and modify this mapping?",
                      "Warning",
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.WARNING_MESSAGE);

      // if yes save the changes
      if(answer == JOptionPane.YES_OPTION)
        modifyMapping(listValue, type, name);

      clearFields();
      return;
    }

    // ask user for adding mapping
    answer = JOptionPane.showConfirmDialog(mainFrame,
                    "Would you like to add this mapping?",
                    "Warning",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

    // if yes save the new mapping
    if(answer == JOptionPane.YES_OPTION)
      addMapping(type, name, url);

    // The form is cleared whether or not the user agreed to add.
    clearFields();
  } // end checkPanel()

  //******************************

  private void showMapping(ListValues mapping) {
    // check null values
    if((mapping == null) ||
       (mapping.getMapping() == null) ||
       (mapping.getName() == null) ||
       (mapping.getName().equals("")))
      return;

    // determine type of the mapping and show in the designer
    if(mapping.getMapping() instanceof ServletMapping) {
      // The radio must be selected before initNameComboBox, which picks filter or servlet names
      // from the radio state; the stored name is then selected in the refilled combo box and also
      // copied into nameTextField.
      servletRadio.setSelected(true);
      nameLabel.setText("Servlet:");
      initNameComboBox();
      nameComboBox.setSelectedItem(mapping.getServletMapping().getServletName());
      nameTextField.setText(mapping.getServletMapping().getServletName());

    } 
    else if(mapping.getMapping() instanceof FilterMapping) {
      filterRadio.setSelected(true);
      nameLabel.setText("Filter:");
      initNameComboBox();
      nameComboBox.setSelectedItem(mapping.getFilterMapping().getFilterName());
      nameTextField.setText(mapping.getFilterMapping().getFilterName());
    } 

    // show the mapping in the url textfield
    urlTextField.setText(mapping.getName());

  } // end showMapping()

  // *** BUTTON AND FORM RELATED ***********************************************

  public void actionPerformed(ActionEvent e) {
    String type = null;
    String name = null;
    String url = null;
    // type, name and url are read from the form before dispatch; a blank combo item or URL leaves
    // them null, which addMapping treats as nothing to add.
    type = buttonGroup.getSelection().getActionCommand();

    if((nameComboBox.getSelectedItem() != null) &&
       (((String)nameComboBox.getSelectedItem()).trim() != null) &&
       !(((String)nameComboBox.getSelectedItem()).trim().equals("")))
       name = ((String)nameComboBox.getSelectedItem()).trim();

    if(!urlTextField.getText().trim().equals(""))
      url = urlTextField.getText().trim();

    // The radio buttons and the form buttons share this listener, and their action commands select
    // the branch.
    String cmd = e.getActionCommand();
    // Switching the kind drops the selection and the form, then refills the names for the new
    // kind.
    if(cmd.equals("SERVLET")) {
      nameLabel.setText("Servlet:");
      if(!mappingsList.isSelectionEmpty())
        mappingsList.clearSelection();

      clearFields();

      initNameComboBox();
    } 
    else if(cmd.equals("FILTER")) {
      nameLabel.setText("Filter:");
      if(!mappingsList.isSelectionEmpty())
        mappingsList.clearSelection();

      clearFields();

      initNameComboBox();
    } 
    else if(cmd.equals("ADD_CMD")) {
      addMapping(type, name, url);
      mappingsList.clearSelection();
      clearFields();
    } 
    else if(cmd.equals("MODIFY_CMD")) {
      // With no selection getSelectedValue is null and modifyMapping returns without change.
      modifyMapping((ListValues)mappingsList.getSelectedValue(),
                    type, name);
      mappingsList.clearSelection();
      clearFields();
    } 
    else if(cmd.equals("REMOVE_CMD")) {
      removeMapping((ListValues)mappingsList.getSelectedValue());
      clearFields();
    } 
    else if(cmd.equals("CLEAR_CMD")) {
      mappingsList.clearSelection();
      clearFields();
    } 
  } // end actionPerformed()

  //******************************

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
   * Recomputes button states after any text change. Example: name A, URL /a and no selection
   * enable Clear and Add and disable Modify and Remove; selecting an entry with the same form
   * values also enables Modify and Remove.
   */
  private void processDocumentEvent() {
    String name = null;
    if(nameComboBox.getSelectedItem() != null)
      name = ((String)nameComboBox.getSelectedItem()).trim();
    else
      name = "";
    String type = buttonGroup.getSelection().getActionCommand();
    String url = urlTextField.getText().trim();

    // Clear stays enabled while any of name, URL or selection is present.
    if(name.equals("") && url.equals("") &&
       mappingsList.isSelectionEmpty()) {
      clearButton.setEnabled(false);
    } else {
      clearButton.setEnabled(true);
    }

    if(name.equals("") || url.equals("")) {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
    } else {
      addButton.setEnabled(true);

      if(mappingsList.isSelectionEmpty())
        modifyButton.setEnabled(false);
      else
        modifyButton.setEnabled(true);
    }

    if(mappingsList.isSelectionEmpty()) {
      removeButton.setEnabled(false);
    } else {
      removeButton.setEnabled(true);
    }
  } // end processDocumentEvent()

  // *** INTERFACE METHODS *****************************************************

  public void init(int madeFromConstant) {
    // Only the form controls are switched here; for non-editable panels valueChanged also disables
    // the add, modify and remove buttons.
    madeFrom = madeFromConstant;
    // enable the form only for editable panels
    if((madeFrom == 1) ||
       (madeFrom == 2) ||
       (madeFrom == 0) ||
       (madeFrom == 5)) {
         servletRadio.setEnabled(true);
         filterRadio.setEnabled(true);
         nameComboBox.setEnabled(true);
         urlTextField.setEnabled(true);
    } else {
      servletRadio.setEnabled(false);
      filterRadio.setEnabled(false);
      nameComboBox.setEnabled(false);
      urlTextField.setEnabled(false);
    }
  } // end init()

  //******************************

  public void clear() {
    // The provider and the held-aside filter mappings are kept; the combo box gets an empty model.
    model.clear();
    descriptor = null;
    clearFields();
    nameComboBox.setModel(new DefaultComboBoxModel());
  } // end clear()

  //******************************

  public int isCorrect() {
    // initializes the local variables
    ListValues listValue = null;
    // Returns 2 at the first entry whose servlet or filter name is unknown, after a warning, and
    // later entries are not checked; an empty list, or all names found, gives 0.
    String name = null;
    // loop for every element of the jlist
    for(int i = 0; i < model.size(); i++) {
      // get every element
      listValue = (ListValues)model.get(i);
      if(listValue.getMapping() instanceof ServletMapping) {
        name = listValue.getServletMapping().getServletName();
        if(!findServlet(name)) {
          // if servlet could not be found show the corresponding message
          JOptionPane.showMessageDialog(mainFrame,
                                      "Servlet < "+name+" > could not be found!",
                                      "Warning",
                                      JOptionPane.WARNING_MESSAGE);
          return 2;
        }
      } else if(listValue.getMapping() instanceof FilterMapping) {
        name = listValue.getFilterMapping().getFilterName();
        if(!findFilter(name)) {
          // if filter could not be found show the corresponding message
          JOptionPane.showMessageDialog(mainFrame,
                                      "Filter < "+name+" > could not be found!",
                                      "Warning",
                                      JOptionPane.WARNING_MESSAGE);
          return 2;
        }
      }
    }

    // return info
    return 0;
  } // end isCorrect()

  // *** AUXILIARY METHODES ****************************************************

  private boolean findServlet(String name) {
    // Without a name or a descriptor the name cannot be checked and is rejected.
    if((name == null) || (descriptor == null))
      return false;

    // Without a provider every name is accepted, so isCorrect passes.
    if(appProvider == null) return true;

    String[] servletNames = appProvider.getServletNames(descriptor);
    // An empty name list rejects every name; otherwise a linear search skips null entries, e.g. A
    // against {null, A} returns true at the second element.
    if((servletNames == null) || (servletNames.length == 0)) return false;

    // find the servlet with the given name
    // and return true
    for(int i = 0; i < servletNames.length; i++) {
      if(servletNames[i] == null) continue;
      if(name.equals(servletNames[i]))
        return true;
    }

    // return false
    return false;
  } // end findServlet()

  //******************************

  private boolean findFilter(String name) {
    // Same rules as findServlet, applied to the provider's filter names.
    if((name == null) || (descriptor == null))
      return false;

    if(appProvider == null) return true;

    String[] filterNames = appProvider.getFilterNames(descriptor);
    if((filterNames == null) || (filterNames.length == 0)) return false;

    // find the filter with the given name
    // and return true
    for(int i = 0; i < filterNames.length; i++) {
      if(filterNames[i] == null) continue;
      if(name.equals(filterNames[i]))
        return true;
    }

    // return false
    return false;
  } // end findFilter()

  // *** COMMON STUFF**** ******************************************************

  public void commitChange() {
    // initialize local variables
    ListValues listValue = null;
    // remove all the existing entries
    descriptor.setServletMapping(null);
    descriptor.setFilterMappings(null);
    // loop for every element of the jlist
    for(int i = 0; i < model.size(); i++) {
      // get every element
      listValue = (ListValues)model.get(i);
      // descriptor must be non-null here. Each entry passes its own mapping object to the
      // descriptor in list order, and an entry holding neither kind is skipped.
      if(listValue.getMapping() instanceof ServletMapping)
        descriptor.addServletMapping(listValue.getServletMapping());
      else if(listValue.getMapping() instanceof FilterMapping)
        descriptor.addFilterMapping(listValue.getFilterMapping());
    }
    
    // The held-aside filter mappings come after all listed filter mappings.
    if(filterToServletMappings != null)
     for(int i = 0; i < filterToServletMappings.size(); i++) {
      // get every element
      descriptor.addFilterMapping((FilterMapping)filterToServletMappings.elementAt(i));
    }
  } // end commitChange()

  //******************************

  public void setLoader(ClassLoader loader) {
  } // end setLoader()

  //****************************** 

  public ErrorReportObject getErrorObject() {
    // A new empty report on every call; problems found by isCorrect are shown only in dialogs.
    return new ErrorReportObject();
  } // end getErrorObject()

  //****************************** 

  public void proccessErrors(ErrorReportObject errObj) {
  } // end proccessErrors()

  // *** SPECIFIC INTERFACE METHODS ********************************************

  public void setApplicationInformationProvider(ApplicationInformationProvider applicationProvider) {
    appProvider = applicationProvider;
    // Names are refilled first. If a descriptor is set, the list is then rebuilt from the
    // provider's descriptor with the same name, while the field keeps the old object, so
    // commitChange still writes into the one given to setWebDescriptor.
    initNameComboBox();
    if((appProvider != null) && (descriptor != null))
      initList(appProvider.getWebDeploymentDescriptor(descriptor.getName()));
  } // end setApplicationInformationProvider()

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  } // end getApplicationInformationProvider()

  // ***************************************************************************

  private void initList(WebDeploymentDescriptor descriptor) {
    // The parameter shadows the descriptor field. The model and form are emptied and the vector
    // renewed before the null check, so a null descriptor leaves an empty list and nothing to
    // append on commit.
    model.clear();
    clearFields();
    ServletMapping[] servletMap = null;
    FilterMapping[] filterMap = null;
    filterToServletMappings = new Vector();
    if(descriptor == null) return;

    // Filters are added before servlets, so the list shows filters first. Every mapping goes
    // through addMapping: duplicates are dropped, entries with an empty name or pattern are not
    // listed, and a second servlet mapping on an already listed URL opens the rename prompt.
    filterMap = descriptor.getFilterMappings();
    servletMap = descriptor.getServletMapping();

    // filter mappings without url pattern are kept aside and written back on commit
    if(filterMap != null) {
      for(int i = 0; i < filterMap.length; i++) {
        if(filterMap[i].getURLPattern() != null)
          addMapping("FILTER",
                     filterMap[i].getFilterName(),
                     filterMap[i].getURLPattern());
        else
          filterToServletMappings.add(filterMap[i]);
      }
    }
    
    if(servletMap != null)
      for(int i = 0; i < servletMap.length; i++)
        addMapping("SERVLET",
                   servletMap[i].getServletName(),
                   servletMap[i].getURLPattern());
  }

  private void initNameComboBox() {
    // Without a provider the combo box keeps its model. Otherwise the names for the kind whose
    // radio is selected replace it, with an empty model when the provider returns null; with
    // neither radio selected nothing changes.
    if(appProvider == null) return;
    String[] temp = null;
    if(filterRadio.isSelected()) {
      temp = appProvider.getFilterNames(descriptor);
      if(temp != null)
        nameComboBox.setModel(new DefaultComboBoxModel(temp));
      else
        nameComboBox.setModel(new DefaultComboBoxModel());
    } 
    else if(servletRadio.isSelected()) {
      temp = appProvider.getServletNames(descriptor);
      if(temp != null)
        nameComboBox.setModel(new DefaultComboBoxModel(temp));
      else
        nameComboBox.setModel(new DefaultComboBoxModel());
    }
  } // end initNameComboBox()

}
