/*
 * A panel for maintaining a list of names, shown in a titled list with Add, Remove and Edit
 * buttons beside it. Add and Edit ask for a name in an input dialog and store it through the
 * model's addUnique, while Remove deletes the selected row. Each button press goes through
 * actionPerformed, which runs the matching action, refreshes the button states and then notifies
 * the optional ChangeListener. Remove and Edit are enabled only while a row is selected.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SimpleListPanel
  extends JPanel
  implements ActionListener, ListSelectionListener {
  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();
  /**
   * Lowered etched border that init wraps in a TitledBorder carrying the panel title.
   */
  Border border1 = new EtchedBorder(EtchedBorder.LOWERED,Color.white,new Color(134, 134, 134));
  TitledBorder titledBorder1;

  String title = "Title";
  String newText = "Enter name:";
  String editText = "Edit name:";
  /**
   * Parent of the input dialogs; while null, JOptionPane falls back to its default frame.
   */
  Frame frame = null;

  /**
   * Model behind theList; the add and edit actions insert through addUnique, while initList uses
   * plain add.
   */
  SortedListModel componentsVector = new SortedListModel();
  protected ChangeListener listener;
  public SimpleListPanel() {
    init();
  }

  public SimpleListPanel(String title, String newText, String editText) {
    this.title = title;
    this.newText = newText;
    this.editText = editText;
    init();
  }

  private void init() {
    setLayout(new GridBagLayout());
    addButton.setText("Add");
    addButton.addActionListener(this);
    removeButton.setText("Remove");
    removeButton.setEnabled(false);
    removeButton.addActionListener(this);
    editButton.setText("Edit");
    editButton.setEnabled(false);
    editButton.addActionListener(this);

    titledBorder1 = new TitledBorder(border1,title);
    jScrollPane1.setBorder(titledBorder1);
    // The list spans the three button rows and is the only component with weight, so it takes all
    // extra space while the buttons keep their width in column 1.
    add(jScrollPane1,               new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(addButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));
    add(removeButton,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(editButton,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    jScrollPane1.getViewport().add(theList, null);
    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    theList.setModel(componentsVector);
  }

  public void setChangeListener(ChangeListener cl) {
    listener = cl;
  }
  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * Replaces the whole content with the given names; the array must not be null.
   */
  public void initList(String[] names) {
    componentsVector.clear();
    for (int i = 0;i < names.length;i++) {
      componentsVector.add(names[i]);
    }
  }

  public String[] getListDataArray() {
    // The cast relies on the model holding only Strings, which holds while entries come from
    // initList and the dialogs.
    return (String[])componentsVector.toArray(new String[componentsVector.size()]);
  }
  public ArrayList getListData() {
	  return componentsVector.getData();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == addButton)
      addButtonAction();
    else if (e.getSource() == removeButton)
      removeButtonAction();
    else if (e.getSource() == editButton)
      editButtonAction();

    // The event argument is ignored, so null is passed to resync the buttons after an action that
    // may have removed the selected row.
    valueChanged(null);
    // The listener is called after every button press, even a cancelled dialog, and receives a
    // null event.
    if (listener != null)
      listener.stateChanged(null);
  }

  private void addButtonAction() {
    String component = JOptionPane.showInputDialog(frame,
                       newText, "Enter a name for new component", JOptionPane.PLAIN_MESSAGE);

    // A cancelled dialog returns null and a blank name is ignored, so neither changes the list.
    if (component == null) return;
    component = component.trim();
    if (component.length() == 0) return;
    componentsVector.addUnique(component);
  }

  private void removeButtonAction() {
    if (!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
      componentsVector.remove(index);
    }
  }

  public void editButtonAction() {
    if (!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
      String value = (String) componentsVector.get(index);
      String name = (String)JOptionPane.showInputDialog(frame, editText,
          "Edit the name of the component", JOptionPane.PLAIN_MESSAGE,null,null, value);

      if (name == null) return;
      name = name.trim();
      if (name.length() == 0) return;
      // The old value is removed only after the new name passes the null and blank checks, so
      // cancelling keeps it; the new name is inserted through addUnique rather than set at the old
      // index.
      componentsVector.remove(index);
      componentsVector.addUnique(name);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!theList.isSelectionEmpty()) {
      removeButton.setEnabled(true);
      editButton.setEnabled(true);
    } else {
      removeButton.setEnabled(false);
      editButton.setEnabled(false);
    }
  }

  public void setListRenderer(ListCellRenderer renderer) {
    theList.setCellRenderer(renderer);
  }
}
