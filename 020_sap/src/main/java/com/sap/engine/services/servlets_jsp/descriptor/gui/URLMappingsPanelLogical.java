/*
 * Lets a user edit a web deployment descriptor's servlet and filter URL mappings as one list,
 * where each entry's name serves as its URL pattern. setWebDescriptor loads the descriptor's
 * mappings into the shared list model through addMapping. The add, modify, remove and clear
 * buttons, the radio buttons, list selection and text edits then change that model and the field
 * state. Nothing reaches the descriptor until commitChange, which rebuilds its mappings from the
 * model. When an ApplicationInformationProvider is set, it supplies the servlet and filter names
 * for the name combo box and for the checks in isCorrect.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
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
 * Panel for editing the servlet and filter URL mappings of a web deployment descriptor.
 */
public class URLMappingsPanelLogical
                   extends URLMappingsPanel
                                   implements MadeFromConstants{
  /**
   * Target of commitChange; null until setWebDescriptor is called and again after clear().
   */
  private WebDeploymentDescriptor descriptor                 = null;
  /**
   * Index of the entry shown after the last selection event, or -1 when the selection was cleared.
   */
  private int                     lastSelected               = -1;
  /**
   * Values other than 0, 1, 2 and 5 put the panel in a read-only state (see init and
   * valueChanged).
   */
  private int                     madeFrom                   = 0;
  /**
   * Optional; when null, findServlet and findFilter accept every name and the combo box keeps its
   * current model.
   */
  private ApplicationInformationProvider appProvider;
  
  /**
   * Filter mappings with no URL pattern, which the list cannot show; initList collects them, and
   * commitChange appends them unchanged.
   */
  private Vector                  filterToServletMappings    = null;

  public URLMappingsPanelLogical() {
    // Uses no owning frame and 0, one of the values that leave the editing controls enabled.
    this(null, 0);
  }


  public URLMappingsPanelLogical(Frame mainFrame, int madeFromConstant) {
    setFrame(mainFrame);
    // Runs after setFrame so that dialogs raised later are parented to the frame.
    init(madeFromConstant);
  }


  public void setWebDescriptor(WebDeploymentDescriptor wdd) {
    descriptor = wdd;
    // Replaces the list contents with the descriptor's mappings; the combo box is then refilled
    // for the selected radio button.
    initList(descriptor);
    initNameComboBox();
  }


  public WebDeploymentDescriptor getWebDescriptor() {
    return descriptor;
  }


  private void addMapping(String type, String name, String url) {
    // Both a name and a URL are required; blank input is ignored without any message.
    if ((name == null) || name.equals("") || (url == null) || url.equals("")) {
      return;
    }

    ListValues      listValue = null;
    ServletMapping sMap      = null;
    FilterMapping   fMap      = null;
    Object          temp      = null;
    boolean         changed   = false;
    int             answer    = JOptionPane.NO_OPTION;

    // Builds the candidate mapping; only one of sMap and fMap is non-null, depending on the type.
    if (type.equals("SERVLET")) {
      sMap = new ServletMapping(name, url);
    }
    else {
      fMap = new FilterMapping(name, 1, url);
    }

    // Looks for an entry with the same URL. An identical servlet or filter mapping means a
    // duplicate, and the method returns. A different servlet mapping on that URL counts as a
    // change only when a servlet is being added; the break keeps listValue pointing at that entry.
    for (Enumeration en = model.elements(); en.hasMoreElements();) {
      listValue = (ListValues) en.nextElement();
      if (url.equals(listValue.getName())) {
        temp = listValue.getMapping();
        if (temp instanceof ServletMapping) {
          if (!((ServletMapping) temp).equals(sMap)) {
            if (type.equals("SERVLET")) {
              changed = true;
              break;
            }
          }
          else {
            return;
          }
        }
        else if (temp instanceof FilterMapping) {
          if (((FilterMapping) temp).equals(fMap)) {
            return;
          }
        }
      }
    }

    if (changed) {
      // Because this runs from initList too, loading a descriptor where two servlet mappings share
      // a URL with different servlet names raises this prompt.
      answer = JOptionPane.showConfirmDialog(mainFrame, "Mapping <" + url + "> already exists.\n Would you like to save the changes and modify this Mapping?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      if (answer == JOptionPane.YES_OPTION) {
        // Renames the existing entry in place rather than adding a second entry for the same URL.
        modifyMapping(listValue, type, name);
      }

      clearFields();
      return;
    }

    if (sMap != null) {
      // No conflicting entry was found, so the mapping is appended; a servlet and a filter mapping
      // can end up sharing one URL.
      model.addElement(new ListValues(sMap, 11));
    }
    else if (fMap != null) {
      model.addElement(new ListValues(fMap, 11));
    }
  }


  private void modifyMapping(ListValues mapping, String type, String name) {
    // Needs a selected entry; MODIFY_CMD passes the list selection, which is null when nothing is
    // selected.
    if ((mapping == null) || (name == null) || name.equals("")) {
      return;
    }

    ListValues      listValue = null;
    String          url       = null;
    ServletMapping sMap      = null;
    FilterMapping   fMap      = null;
    Object          temp      = null;
    int             answer    = JOptionPane.NO_OPTION;

    // The URL always comes from the entry being changed, so modifying never moves a mapping to
    // another pattern.
    if (type.equals("SERVLET")) {
      url = mapping.getServletMapping().getURLPattern();
      sMap = new ServletMapping(name, url);
    }
    else {
      url = mapping.getFilterMapping().getURLPattern();
      fMap = new FilterMapping(name, 1, url);
    }

    // Stops if an equal mapping already exists under that URL; only the filter case warns the
    // user.
    for (Enumeration en = model.elements(); en.hasMoreElements();) {
      listValue = (ListValues) en.nextElement();
      if (url.equals(listValue.getName())) {
        temp = listValue.getMapping();
        if (temp instanceof ServletMapping) {
          if (((ServletMapping) temp).equals(sMap)) {
            return;
          }
        }
        else if (temp instanceof FilterMapping) {
          if (((FilterMapping) temp).equals(fMap)) {
            JOptionPane.showMessageDialog(mainFrame, "This mapping already exists.", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
          }
        }
      }
    }

    // Changes the entry object inside the model in place. Same kind: only the servlet or filter
    // name changes. Other kind: the old mapping is dropped and a new one of the selected type is
    // built on the entry's name, so an entry holds one kind at a time.
    if (mapping.getMapping() instanceof ServletMapping) {
      if (type.equals("SERVLET")) {
        mapping.getServletMapping().setServletName(name);
      }
      else {
        mapping.setFilterMapping(new FilterMapping(name, 1, mapping.getName()));
        mapping.setServletMapping(null);
      }
    }
    else if (mapping.getMapping() instanceof FilterMapping) {
      if (type.equals("FILTER")) {
        mapping.getFilterMapping().setFilterName(name);
      }
      else {
        mapping.setServletMapping(new ServletMapping(name, mapping.getName()));
        mapping.setFilterMapping(null);
      }
    }
  }


  private void removeMapping(ListValues mapping) {
    if (mapping == null) {
      return;
    }

    // Removes the entry from the model only; the descriptor changes on commitChange.
    model.removeElement(mapping);
  }


  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;

    if (!model.isEmpty()) {
      if (!mappingsList.isSelectionEmpty()) {
        // Before the fields are cleared, any unsaved values in them are offered for saving, so
        // edits are not lost by clicking another entry.
        checkPanel();
      }

      clearFields();
      if (!mappingsList.isSelectionEmpty()) { //  Needs checking to see if we come from deselect
        selected = mappingsList.getSelectedIndex();
        showMapping((ListValues) model.get(selected));

        // In the read-only modes the panel shows the entry but keeps all three buttons disabled.
        if ((madeFrom != 1) && (madeFrom != 2) && (madeFrom != 0) && (madeFrom != 5)) {
          addButton.setEnabled(false);
          modifyButton.setEnabled(false);
          removeButton.setEnabled(false);
        }
      }

      lastSelected = selected;
    }
  }


  private void checkPanel() {
    String      type      = null;
    String      name      = null;
    String      url       = null;
    // Reads the same field values as actionPerformed; the action command of the selected radio
    // button gives the type.
    type = buttonGroup.getSelection().getActionCommand();
    if ((nameComboBox.getSelectedItem() != null) && (((String) nameComboBox.getSelectedItem()).trim() != null) && !((String) nameComboBox.getSelectedItem()).trim().equals("")) {
      name = ((String) nameComboBox.getSelectedItem()).trim();
    }
    if (!urlTextField.getText().trim().equals("")) {
      url = urlTextField.getText().trim();
    }
    // With either field blank there is nothing pending to save, so the user is not asked.
    if ((name == null) || (url == null)) {
      return;
    }

    ListValues      listValue = null;
    ServletMapping sMap      = null;
    FilterMapping   fMap      = null;
    Object          temp      = null;
    boolean         changed   = false;
    int             answer    = JOptionPane.NO_OPTION;

    if (type.equals("SERVLET")) {
      sMap = new ServletMapping(name, url);
    }
    else {
      fMap = new FilterMapping(name, 1, url);
    }

    // Same duplicate and conflict scan as addMapping; a pending mapping equal to an existing one
    // needs no prompt.
    for (Enumeration en = model.elements(); en.hasMoreElements();) {
      listValue = (ListValues) en.nextElement();
      if (url.equals(listValue.getName())) {
        temp = listValue.getMapping();
        if (temp instanceof ServletMapping) {
          if (!((ServletMapping) temp).equals(sMap)) {
            if (type.equals("SERVLET")) {
              changed = true;
              break;
            }
          }
          else {
            return;
          }
        }
        else if (temp instanceof FilterMapping) {
          if (((FilterMapping) temp).equals(fMap)) {
            return;
          }
        }
      }
    }

    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Mapping information <" + url + "> changed.\n Would you like to save the changes and modify this mapping?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      if (answer == JOptionPane.YES_OPTION) {
        modifyMapping(listValue, type, name);
      }

      clearFields();
      return;
    }

    // No conflicting entry uses this URL, so the user is asked whether to add the field values as
    // a new mapping; addMapping then runs its own scan again.
    answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this mapping?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

    if (answer == JOptionPane.YES_OPTION) {
      addMapping(type, name, url);
    }

    clearFields();
  }


  private void showMapping(ListValues mapping) {
    // Entries without a mapping or with a blank URL name are not shown, and the fields keep what
    // valueChanged cleared.
    if ((mapping == null) || (mapping.getMapping() == null) || (mapping.getName() == null) || mapping.getName().equals("")) {
      return;
    }

    if (mapping.getMapping() instanceof ServletMapping) {
      // The radio button is set before initNameComboBox so that the combo box lists names of the
      // matching kind before the item is selected.
      servletRadio.setSelected(true);
      nameLabel.setText("Servlet:");
      initNameComboBox();
      nameComboBox.setSelectedItem(mapping.getServletMapping().getServletName());
      nameTextField.setText(mapping.getServletMapping().getServletName());
    }
    else if (mapping.getMapping() instanceof FilterMapping) {
      filterRadio.setSelected(true);
      nameLabel.setText("Filter:");
      initNameComboBox();
      nameComboBox.setSelectedItem(mapping.getFilterMapping().getFilterName());
      nameTextField.setText(mapping.getFilterMapping().getFilterName());
    }

    urlTextField.setText(mapping.getName());
  }


  public void actionPerformed(ActionEvent e) {
    String type = null;
    String name = null;
    String url  = null;
    // The field values are read first for every command, even the ones that ignore them.
    type = buttonGroup.getSelection().getActionCommand();
    if ((nameComboBox.getSelectedItem() != null) && (((String) nameComboBox.getSelectedItem()).trim() != null) && !((String) nameComboBox.getSelectedItem()).trim().equals("")) {
      name = ((String) nameComboBox.getSelectedItem()).trim();
    }
    if (!urlTextField.getText().trim().equals("")) {
      url = urlTextField.getText().trim();
    }
    String cmd = e.getActionCommand();
    // Switching between servlet and filter drops the selection and empties the fields, because the
    // name list shown changes kind.
    if (cmd.equals("SERVLET")) {
      nameLabel.setText("Servlet:");
      if (!mappingsList.isSelectionEmpty()) {
        mappingsList.clearSelection();
      }
      clearFields();
      initNameComboBox();
    }
    else if (cmd.equals("FILTER")) {
      nameLabel.setText("Filter:");
      if (!mappingsList.isSelectionEmpty()) {
        mappingsList.clearSelection();
      }
      clearFields();
      initNameComboBox();
    }
    else if (cmd.equals("ADD_CMD")) {
      addMapping(type, name, url);
      // Clears the selection after adding or modifying so the next valueChanged does not run
      // checkPanel on fields that were just saved.
      mappingsList.clearSelection();
      clearFields();
    }
    else if (cmd.equals("MODIFY_CMD")) {
      modifyMapping((ListValues) mappingsList.getSelectedValue(), type, name);
      mappingsList.clearSelection();
      clearFields();
    }
    else if (cmd.equals("REMOVE_CMD")) {
      // The selection is not cleared here, since removing the entry from the model changes the
      // selection.
      removeMapping((ListValues) mappingsList.getSelectedValue());
      clearFields();
    }
    
    else if (cmd.equals("CLEAR_CMD")) {
      mappingsList.clearSelection();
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
   * Runs on every edit of a field document and updates the button states from the trimmed name,
   * the URL and the list selection.
   */
  private void processDocumentEvent() {
    String name = null;
    if (nameComboBox.getSelectedItem() != null) {
      name = ((String) nameComboBox.getSelectedItem()).trim();
    }
    else {
      name = "";
    }
    buttonGroup.getSelection().getActionCommand();
    String url = urlTextField.getText().trim();

    // Clear stays enabled while any field has text or an entry is selected.
    if (name.equals("") && url.equals("") && mappingsList.isSelectionEmpty()) {
      clearButton.setEnabled(false);
    }
    else {
      clearButton.setEnabled(true);
    }

    // Add and Modify need both fields filled, and Modify also a selected entry. With a blank field
    // only Add is disabled here, so Modify keeps its last state.
    if (name.equals("") || url.equals("")) {
      addButton.setEnabled(false);
    }
    else {
      addButton.setEnabled(true);
      if (mappingsList.isSelectionEmpty()) {
        modifyButton.setEnabled(false);
      }
      else {
        modifyButton.setEnabled(true);
      }
    }

    if (mappingsList.isSelectionEmpty()) {
      removeButton.setEnabled(false);
    }
    else {
      removeButton.setEnabled(true);
    }
  }


  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;

    // Only 0, 1, 2 and 5 enable the input controls; any other value locks them.
    if ((madeFrom != 1) && (madeFrom != 2) && (madeFrom != 0) && (madeFrom != 5)) {
      servletRadio.setEnabled(false);
      filterRadio.setEnabled(false);
      nameComboBox.setEnabled(false);
      urlTextField.setEnabled(false);
    }
    else {
      servletRadio.setEnabled(true);
      filterRadio.setEnabled(true);
      nameComboBox.setEnabled(true);
      urlTextField.setEnabled(true);
    }
  }


  public void clear() {
    model.clear();
    descriptor = null;
    clearFields();
    // An empty combo model replaces the names from the provider.
    nameComboBox.setModel(new DefaultComboBoxModel());
  }


  /**
   * Returns 2 at the first servlet or filter name that cannot be found, after showing a warning,
   * and 0 if every entry passes; an empty list returns 0.
   */
  public int isCorrect() {
    ListValues listValue = null;
    String     name      = null;

    for (int i = 0; i < model.size(); i++) {
      listValue = (ListValues) model.get(i);
      if (listValue.getMapping() instanceof ServletMapping) {
        name = listValue.getServletMapping().getServletName();
        if (!findServlet(name)) {
          JOptionPane.showMessageDialog(mainFrame, "Servlet < " + name + " > could not be found!", "Warning", JOptionPane.WARNING_MESSAGE);

          return 2;
        }
      }
      else if (listValue.getMapping() instanceof FilterMapping) {
        name = listValue.getFilterMapping().getFilterName();
        if (!findFilter(name)) {
          JOptionPane.showMessageDialog(mainFrame, "Filter < " + name + " > could not be found!", "Warning", JOptionPane.WARNING_MESSAGE);

          return 2;
        }
      }
    }

    return 0;
  }


  private boolean findServlet(String name) {
    // Fails without a descriptor. With no provider every name passes, and an empty or null name
    // list from the provider makes every name fail.
    if ((name == null) || (descriptor == null)) {
      return false;
    }

    if(appProvider == null)
      return true;

    String[]    servletNames = appProvider.getServletNames(descriptor);
    if (servletNames == null || servletNames.length == 0) {
      return false;
    }
    // Null entries in the provider's list are skipped; names are compared exactly, with no
    // trimming.
    for (int i = 0; i < servletNames.length; i++) {
      if (servletNames[i] == null) {
        continue;
      }

      if (name.equals(servletNames[i])) {
        return true;
      }
    }

    return false;
  }


  private boolean findFilter(String name) {
    // Follows the same rules as findServlet, but checks against the provider's filter names.
    if ((name == null) || (descriptor == null)) {
      return false;
    }

    if(appProvider == null)
      return true;

    String[]    filterNames = appProvider.getFilterNames(descriptor);
    if (filterNames == null || filterNames.length == 0) {
      return false;
    }
    for (int i = 0; i < filterNames.length; i++) {
      if (filterNames[i] == null) {
        continue;
      }

      if (name.equals(filterNames[i])) {
        return true;
      }
    }

    return false;
  }


  /**
   * Needs a descriptor set first. The descriptor's mappings are cleared and rebuilt from the list
   * in list order, so entries removed in the panel disappear from it.
   */
  public void commitChange() {
    ListValues listValue = null;
    descriptor.setServletMapping(null);
    descriptor.setFilterMappings(null);

    for (int i = 0; i < model.size(); i++) {
      listValue = (ListValues) model.get(i);
      if (listValue.getMapping() instanceof ServletMapping) {
        descriptor.addServletMapping(listValue.getServletMapping());
      }
      else if (listValue.getMapping() instanceof FilterMapping) {
        descriptor.addFilterMapping(listValue.getFilterMapping());
      }
    }

    // The filter mappings that have no URL pattern are appended after the list's filter mappings.
    if(filterToServletMappings != null)
    for (int i = 0; i < filterToServletMappings.size(); i++) {
      descriptor.addFilterMapping((FilterMapping)filterToServletMappings.elementAt(i));
    }
  }

    
    public void setLoader(ClassLoader loader) {
    }

    public ErrorReportObject getErrorObject(){
    	return new ErrorReportObject();
    }

    public void proccessErrors(ErrorReportObject errObj){}


    public void setApplicationInformationProvider(ApplicationInformationProvider applicationProvider) {
      appProvider = applicationProvider;
      // Refills the combo box; the list is reloaded from the provider's descriptor with the same
      // name, but the descriptor field that commitChange writes to stays the same.
      initNameComboBox();
      if(appProvider != null && descriptor != null)
        initList(appProvider.getWebDeploymentDescriptor(descriptor.getName()));
    }
    
    public ApplicationInformationProvider getApplicationInformationProvider() {
      return appProvider;
    }
    
    
    
    /**
     * The parameter hides the field, so the list can be loaded from a different descriptor than
     * the one that is committed.
     */
    private void initList(WebDeploymentDescriptor descriptor){
      model.clear();
      clearFields();
      // Reset on every load so that filter mappings without a URL from an earlier descriptor are
      // not committed again.
      filterToServletMappings = new Vector();
      if (descriptor != null) {
        FilterMapping[] filterMap = descriptor.getFilterMappings();
        ServletMapping[] servletMap = descriptor.getServletMapping();

        if (filterMap != null) {
          // Filter mappings are added before servlet mappings, each through addMapping, so
          // duplicates are dropped while loading.
          for (int i = 0; i < filterMap.length; i++) {
            // filter mappings without a URL pattern are kept aside and written back on commit
            if(filterMap[i].getURLPattern() != null)
              addMapping("FILTER", filterMap[i].getFilterName(), filterMap[i].getURLPattern());
            else
              filterToServletMappings.add(filterMap[i]);
          }
        }

        if (servletMap != null) {
          for (int i = 0; i < servletMap.length; i++) {
            addMapping("SERVLET", servletMap[i].getServletName(), servletMap[i].getURLPattern());
          }
        }
      }
    }
    
    /**
     * Fills the combo box with filter or servlet names to match the selected radio button. With no
     * provider, or neither button selected, the current model stays; a null name list from the
     * provider gives an empty box.
     */
    private void initNameComboBox() {
      if (appProvider != null) {
        String[] temp;
        if (filterRadio.isSelected()) {
          temp = appProvider.getFilterNames(descriptor);
          if (temp != null) {
            nameComboBox.setModel(new DefaultComboBoxModel(temp));
          } else {
            nameComboBox.setModel(new DefaultComboBoxModel());
          }
        } else if (servletRadio.isSelected()) {
          temp = appProvider.getServletNames(descriptor);
          if (temp != null) {
            nameComboBox.setModel(new DefaultComboBoxModel(temp));
          } else {
            nameComboBox.setModel(new DefaultComboBoxModel());
          }
        }
      }
    }

}
