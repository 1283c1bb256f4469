/*
 * Shows a list of UDDI registry entries with a form for name, inquiry URL and publish URL, and
 * lets the user add, edit and remove entries. The list model is the page's only store of
 * registries: updateFields fills it from outside and getUDDIRegistries reads it back. The form
 * moves between three states: empty (no entries), view (the selected entry, read-only) and entry
 * (New or Edit, with Save and Cancel shown and the list disabled). The editButtonPressed flag
 * carries the New or Edit choice through to the next Save. A Save that passes its checks, and each
 * confirmed Remove, first update the list and then give an add or remove task to the runtime
 * view's task manager on a new thread.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.gui.helper.ListItem;
import com.sap.engine.services.webservices.gui.tasks.AddUDDIRegistryTask;
import com.sap.engine.services.webservices.gui.tasks.RemoveUDDIRegistryTask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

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
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UDDIClientPage extends JPanel implements ListSelectionListener, ActionListener{

  /**
   * Holds ListItem entries whose values are UDDIRegistry objects, and every method here casts them
   * that way.
   */
  private JList lstUDDIRegistries;

  private JButton bNewRegistry;
  private JButton bEdit;
  private JButton bRemove;
  private JTextField fDisplayName;
  private JTextField fInquiryURL;
  private JTextField fPublishURL;
  private JButton bSave;
  private JButton bCancel;
  /**
   * Set to true by Edit and false by New; Save reads it to decide which row to select after the
   * list is rebuilt.
   */
  private boolean editButtonPressed;
  /**
   * Source of the management interface and task manager used by the add and remove tasks.
   */
  private WSRuntimeView runtimeView;

  public UDDIClientPage(WSRuntimeView runtimeView) {
    this.runtimeView = runtimeView;
    setLayout(new GridBagLayout());
    JPanel uddiClientPanel = new JPanel(new GridBagLayout());
    uddiClientPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "UDDI Registries"));
    JScrollPane registriesPane = new JScrollPane();
    lstUDDIRegistries = new JList();
    lstUDDIRegistries.addListSelectionListener(this);
    lstUDDIRegistries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    registriesPane.getViewport().add(lstUDDIRegistries);
    uddiClientPanel.add(
        new JLabel("Available Registries:"),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
    uddiClientPanel.add(
        registriesPane,
        new GridBagConstraints(0, 1, 1, 8, 0.0, 0.1, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));

    bNewRegistry = new JButton("New Registry");
    bNewRegistry.addActionListener(this);
    uddiClientPanel.add(
        bNewRegistry,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    bEdit = new JButton("Edit Registry");
    bEdit.addActionListener(this);
    uddiClientPanel.add(
        bEdit,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    bRemove = new JButton("Remove Registry");
    bRemove.addActionListener(this);
    bRemove.setEnabled(false);
    uddiClientPanel.add(
        bRemove,
        new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    JPanel registryInfoPanel = new JPanel(new GridBagLayout());
    uddiClientPanel.add(
        registryInfoPanel,
        new GridBagConstraints(1, 2, 3, 1, 0.1, 0.1, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    registryInfoPanel.add(
        new JLabel("Registry Name:"),
        new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    fDisplayName = new JTextField();
    registryInfoPanel.add(fDisplayName,
        new GridBagConstraints(0, 1, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 0));
    registryInfoPanel.add(
        new JLabel("Inquiry URL:"),
        new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    fInquiryURL = new JTextField();
    registryInfoPanel.add(
        fInquiryURL,
        new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 0));

    registryInfoPanel.add(
        new JLabel("Publish URL:"),
        new GridBagConstraints(0, 4, 2, 1, 0.1, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    fPublishURL = new JTextField();
    registryInfoPanel.add(
        fPublishURL,
        new GridBagConstraints(0, 5, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 0));

    registryInfoPanel.add(
        new JLabel("Use relative URIs if the registry points to the local server"),
        new GridBagConstraints(0, 6, 2, 1, 0.1, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));

    bSave = new JButton("Save");
    bSave.addActionListener(this);

    registryInfoPanel.add(bSave,
        new GridBagConstraints(0, 10, 1, 1, 0.0, 0.1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    bCancel = new JButton("Cancel");
    bCancel.addActionListener(this);
    registryInfoPanel.add(bCancel,
        new GridBagConstraints(1, 10, 1, 1, 0.0, 0.1, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    // Starts the page in the empty state before any data arrives, with only New enabled and Save
    // and Cancel hidden.
    updateEmptyUDDIRegistriesList();

    add(uddiClientPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
        GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
  }

  /**
   * Empty state: all fields are cleared and read-only, and only New is enabled, because there is
   * no entry to edit or remove.
   */
  private void updateEmptyUDDIRegistriesList(){
    fDisplayName.setText("");
    fInquiryURL.setText("");
    fPublishURL.setText("");
    fDisplayName.setEditable(false);
    fInquiryURL.setEditable(false);
    fPublishURL.setEditable(false);
    bNewRegistry.setEnabled(true);
    bEdit.setEnabled(false);
    bRemove.setEnabled(false);
    bSave.setVisible(false);
    bCancel.setVisible(false);

  }

  /**
   * Shows the newly selected entry read-only. The null check covers events where the selection
   * becomes empty, such as clearSelection in updateEmptyRegistryInfo.
   */
  public void valueChanged(ListSelectionEvent event) {
    Object list = event.getSource();
    if (lstUDDIRegistries.equals(list)){
      ListItem item = (ListItem) lstUDDIRegistries.getSelectedValue();
      if (item != null){
        UDDIRegistry registry = (UDDIRegistry) item.getValue();
        updateRegistryInfo(registry, false);
      }
    }
  }

  /**
   * The name stays read-only in both modes, so an edit can only change the two URLs. With editMode
   * true, Save and Cancel are shown and the list and other buttons are disabled, so the selection
   * cannot move during an edit. With false, the page returns to the view state.
   */
  private void updateRegistryInfo(UDDIRegistry registry, boolean editMode){
    fDisplayName.setText(registry.getName());
    fInquiryURL.setText(registry.getInquiryURL());
    fPublishURL.setText(registry.getPublishURL());
    fDisplayName.setEditable(false);
    fInquiryURL.setEditable(editMode);
    fPublishURL.setEditable(editMode);
    bNewRegistry.setEnabled(!editMode);
    bEdit.setEnabled(!editMode);
    bRemove.setEnabled(!editMode);
    bSave.setVisible(editMode);
    bCancel.setVisible(editMode);
    lstUDDIRegistries.setEnabled(!editMode);
  }

  /**
   * New mode: all three fields are editable and blank. The selection is cleared here, which is why
   * Save and Cancel later have to choose or restore a row.
   */
  protected void updateEmptyRegistryInfo(){
    fDisplayName.setText("");
    fInquiryURL.setText("");
    fPublishURL.setText("");
    fDisplayName.setEditable(true);
    fInquiryURL.setEditable(true);
    fPublishURL.setEditable(true);
    bNewRegistry.setEnabled(false);
    bEdit.setEnabled(false);
    bRemove.setEnabled(false);
    bSave.setVisible(true);
    bCancel.setVisible(true);
    lstUDDIRegistries.clearSelection();
    lstUDDIRegistries.setEnabled(false);
  }

  /**
   * Needs a selected row, because getSelectedValue returns null when nothing is selected. Callers
   * either select a row first or act while one is already selected.
   */
  protected void updateSelectedRegistryInfo(boolean editMode){
    ListItem selected = (ListItem) lstUDDIRegistries.getSelectedValue();
    updateRegistryInfo((UDDIRegistry) selected.getValue(), editMode);
  }

  /**
   * Sorts the event by which button was its source. Each branch leaves the form in either the
   * view, entry or empty state.
   */
  public void actionPerformed(ActionEvent event) {
    Object button = event.getSource();
    if (bNewRegistry.equals(button)){
      editButtonPressed = false;
      updateEmptyRegistryInfo();
    } else if (bEdit.equals(button)){
      editButtonPressed = true;
      updateSelectedRegistryInfo(true);
    } else if (bRemove.equals(button)){
      ListItem selected = (ListItem) lstUDDIRegistries.getSelectedValue();
      UDDIRegistry registry = (UDDIRegistry) selected.getValue();
      // Any answer other than Yes, including closing the dialog, leaves the list and the server
      // unchanged.
      if (JOptionPane.showConfirmDialog(this,
            "Are you sure you want to remove the UDDI Registry called " + registry.getName() + "?",
            "Removing UDDI Registry", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        ListModel model = lstUDDIRegistries.getModel();
        // Copies every row except the selected one. With single selection exactly one row is
        // dropped, so rows [A, B, C] with B selected become [A, C]. Remove is only enabled while a
        // row is shown, so the size is at least 1 here.
        Vector newData = new Vector(model.getSize() - 1);
        for (int i = 0; i < model.getSize(); i++) {
          if (lstUDDIRegistries.isSelectedIndex(i)) continue;
          newData.addElement(model.getElementAt(i));
        }
        lstUDDIRegistries.setListData(newData);
        // After the removal the first remaining row is selected and shown. With no rows left, the
        // form goes to the empty state.
        if (lstUDDIRegistries.getModel().getSize() > 0){
          lstUDDIRegistries.setSelectedIndex(0);
          updateSelectedRegistryInfo(false);
        } else{
          updateEmptyUDDIRegistriesList();
        }
        // The server removal starts only after the list has already changed, and the UI does not
        // wait for it.
        removeRegistry(registry);
      }
    } else if (bSave.equals(button)){
      // Values are trimmed, so a field holding only spaces counts as empty, and all three fields
      // are required.
      String name = fDisplayName.getText().trim();
      String inquiryURL = fInquiryURL.getText().trim();
      String publishURL = fPublishURL.getText().trim();
      if (name.length() == 0 || inquiryURL.length() == 0 || publishURL.length() == 0){
        JOptionPane.showMessageDialog(this, "Cannot add registry until all fields are filled!", "UDDI Registries", JOptionPane.ERROR_MESSAGE);
        return;
      }
      UDDIRegistry registry = new UDDIRegistry(name, inquiryURL, publishURL);
      ListModel model = lstUDDIRegistries.getModel();
      Vector newData = new Vector(model.getSize() + 1);
      boolean updating = false;
      // Rebuilds the list and matches entries by exact name: a row with the same name is replaced
      // in place by the new object, and every other row is copied unchanged.
      for (int i = 0; i < model.getSize(); i++){
        ListItem item = (ListItem) model.getElementAt(i);
        UDDIRegistry reg = (UDDIRegistry) item.getValue();
        if (reg.getName().equals(name)){
          newData.addElement(new ListItem(registry.getName(), registry));
          updating = true;
          // An editable name means New Registry mode, so a clash with an existing name asks before
          // overwriting. In Edit mode the name is fixed and the replacement is expected. Answering
          // No (or closing the dialog) returns before the list changes. Only Yes lets the
          // overwrite go ahead.
          if (fDisplayName.isEditable()){
            if (JOptionPane.showConfirmDialog(this,
                  "Such a registry exists! Do you want to update it?",
                  "Overwrite",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
              return;
            }
          }
        } else{
          newData.addElement(item);
        }
      }
      // With no name match the registry is added at the end, so new entries are appended rather
      // than sorted.
      if (!updating) newData.addElement(new ListItem(registry.getName(), registry));
      int selectedIndex = lstUDDIRegistries.getSelectedIndex();
      // In Edit mode the edited row keeps its position, so the current index still points to it;
      // the bounds check falls back to row 0.
      if (editButtonPressed){
        if (selectedIndex >= newData.size()) selectedIndex = 0;
      } else {
        // In New mode the selection was cleared, so the last row is chosen. For example, 3 entries
        // plus a new one gives size 4 and index 3.
        selectedIndex = newData.size() - 1;
      }

      // Replacing the data clears the selection, so it is set again before the form returns to the
      // view state, which also re-enables the list.
      lstUDDIRegistries.setListData(newData);
      lstUDDIRegistries.setSelectedIndex(selectedIndex);
      updateSelectedRegistryInfo(false);
      // The server add runs after the list has changed, whether the entry was new or overwritten.
      addNewRegistry(registry);
    } else if (bCancel.equals(button)){
      // The list is enabled again first, because entry mode disabled it. If New cleared the
      // selection, row 0 is selected again so that updateSelectedRegistryInfo has a row to read.
      lstUDDIRegistries.setEnabled(true);
      if (lstUDDIRegistries.getModel().getSize() > 0){
        if (lstUDDIRegistries.isSelectionEmpty()) lstUDDIRegistries.setSelectedIndex(0);
        updateSelectedRegistryInfo(false);
      } else{
        updateEmptyUDDIRegistriesList();
      }
    }

  }

  /**
   * Registers the task with the runtime view's task manager and then runs it on its own thread, so
   * this method returns without waiting for the server.
   */
  private void addNewRegistry(UDDIRegistry registry){
    WSManagementInterface mi = runtimeView.getManagementInterface();
    AddUDDIRegistryTask taskItem = new AddUDDIRegistryTask(mi, registry);
    Thread task = new Thread(taskItem);
    runtimeView.getTaskManager().addTask(taskItem);
    task.start();
  }

  /**
   * Works like addNewRegistry, but runs a removal task for the given registry.
   */
  private void removeRegistry(UDDIRegistry registry){
    WSManagementInterface mi = runtimeView.getManagementInterface();
    RemoveUDDIRegistryTask taskItem = new RemoveUDDIRegistryTask(mi, registry);
    Thread task = new Thread(taskItem);
    runtimeView.getTaskManager().addTask(taskItem);
    task.start();
  }

  /**
   * Replaces the whole list with the given registries, in order, and selects and shows the first.
   * With an empty array the form is put in the empty state.
   */
  public void updateFields(UDDIRegistry[] registries){
    // Each list label is the registry's name, and the registry itself is kept as the item value.
    ListItem[] listData = new ListItem[registries.length];
    for (int i = 0; i < registries.length; i++) {
      UDDIRegistry registry = registries[i];
      listData[i] = new ListItem(registry.getName(), registry);
    }
    lstUDDIRegistries.setListData(listData);
    if (listData.length > 0){
      lstUDDIRegistries.setSelectedIndex(0);
      UDDIRegistry registry = registries[0];
      updateRegistryInfo(registry, false);
    } else{
      updateEmptyUDDIRegistriesList();
    }
  }

  /**
   * Reads the registries back in list order. Because the list is updated before the background
   * tasks run, the result already includes local adds and removals.
   */
  public UDDIRegistry[] getUDDIRegistries(){
    ListModel model = lstUDDIRegistries.getModel();
    UDDIRegistry[] registries = new UDDIRegistry[model.getSize()];
    for (int i = 0; i < registries.length; i++) {
      ListItem item = (ListItem) model.getElementAt(i);
      registries[i] = (UDDIRegistry) item.getValue();
    }
    return registries;

  }
}
