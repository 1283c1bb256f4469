package com.sap.engine.deploy.tool.server.common;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for interactivity with SComponentsReferences
 * Add's,Remove's,Edit's type and strength for a given component's name.
 */
public class SComponentsReferencePanel extends JPanel implements ActionListener, ListSelectionListener{
    protected Frame frame;
    /**
     * The model starts empty, and initView clears it again before any references are loaded.
     */
    protected SComponentsReferenceTableModel model = new SComponentsReferenceTableModel();
    protected JTable table = new JTable(model);
    protected JScrollPane scroll = new JScrollPane(table);
    protected JButton addButton = new JButton();
    protected JButton editButton = new JButton();
    protected JButton removeButton = new JButton();
    protected String borderName = null;
    //type of references . default 1 (service references)
    private int componentType = 1;

    /**
     * Create a new panel (type will be 1)
     * @param _frame
     */
    public SComponentsReferencePanel(Frame _frame) {
        frame = _frame;
        initView();
    }
    /**
     * Create a new panel of a given type for available choices in Add/Edit
     * @param _frame
     * @param _type (1 - service, 12 - library, 13 - interface references)
     */
    public SComponentsReferencePanel(Frame _frame, int _type){
      // The type must be set before initView because initView picks the border title from it.
      componentType = _type;
      frame = _frame;
      initView();
    }

    private void initView(){
      this.setLayout(new GridBagLayout());
      model.clearAll();
      // Only 1, 12 and 13 have titles. Any other type leaves borderName null and the border
      // untitled.
      switch(componentType){
        case 1 : borderName = "Service References"; break;
        case 12 : borderName = "Library References"; break;
        case 13 : borderName = "Interface References"; break;
      }

      this.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),borderName));

      addButton.setText("Add");
      addButton.addActionListener(this);
      removeButton.setText("Remove");
      removeButton.addActionListener(this);
      editButton.setText("Edit");
      editButton.addActionListener(this);

      this.add(scroll, new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                     ,new Insets(0, 0, 0, 0), 0, 0));
      this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                     ,new Insets(0, 5, 5, 5), 0, 0));
      this.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                     ,new Insets(5, 5, 5, 5), 0, 0));
      this.add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL
                     ,new Insets(5, 5, 5, 5), 0, 0));
      table.getSelectionModel().addListSelectionListener(this);
      // Single selection lets edit and remove act on exactly one row from getSelectedRow.
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Passing null works because valueChanged only reads the table selection, not the event.
      // This disables Edit and Remove while no row is selected.
      valueChanged(null);//initialize control buttons state
    }

    /**
     * Sets the references shown in the panel.
     * @param refs - SComponentsReference[]
     */
    public void initReferences(SComponentsReference[] refs){
      // The selection is cleared before the rows change so an old index cannot point past the new
      // array.
      table.getSelectionModel().clearSelection();
      // The caller's array becomes the model's storage directly. Later edits write into it, and a
      // null array means no rows.
      model.addRows(refs);
    }
    /**
     * Get panel's type (1 - service, 12 - library, 13 - interface references)
     * @return int
     */
    public int getType(){
      return componentType;
    }
    /**
     * Set panel's type (1 - service, 12 - library, 13 - interface references)
     * @param _type
     */
    public void setType(int _type){
      componentType = _type;
      // Same title mapping as initView. An unknown type keeps the previous borderName.
      switch(componentType){
        case 1 : borderName = "Service References"; break;
        case 12 : borderName = "Library References"; break;
        case 13 : borderName = "Interface References"; break;
      }

      this.setBorder(BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(),borderName));
    }

    /**
     * Return all references added to the panel
     * @return SComponentsReference[]
     */
    public SComponentsReference[] getReferences(){
      SComponentsReference[] res = model.getAllRows();
      // An empty table gives null rather than an empty array, so callers must check for null.
      if(res.length == 0)
        return null;
      else
        return res;
    }

    /**
     * Listens to List(table) selection to change edit/remove button state
     * @param e
     */
    public void valueChanged(ListSelectionEvent e){
      //enables edit and remove button if there is a selected row.
      if((table.getSelectedRow()<0) ||
          (table.getSelectedRow()>= table.getRowCount()))
      {
        // A selected index at or past the row count is treated as no selection.
        removeButton.setEnabled(false);
        editButton.setEnabled(false);
      } else {
        removeButton.setEnabled(true);
        editButton.setEnabled(true);
      }
    }

    public void actionPerformed(ActionEvent e){
      if (e.getSource() == addButton) {
        addAction();
      } else if(e.getSource() == removeButton){
        removeAction();
      } else if(e.getSource() == editButton){
        editAction();
      }
    }

    //adds new reference while new user's choice is confirmed
    protected void addAction(){
      AddSComponentsReferenceDialog dialog = new AddSComponentsReferenceDialog(frame, componentType);
      ((Component) dialog).setVisible(true);
      // A cancelled dialog leaves the table unchanged.
      if(dialog.isCancel()) return;//user has not confirmed his choice. do nothing.
      //user has confirmed the choice. Update the reference table.
      SComponentsReference ref = dialog.getReference();
      if(ref != null){
        // addRow may still skip the reference silently when its name is blank or already present.
        model.addRow(ref);
      }
    }
    //edit reference while user's edits are confirmed
    protected void editAction(){
        int index = table.getSelectedRow();
        SComponentsReference ref = model.getRow(index);
        // getRow returns null for an invalid index, so Edit does nothing without a valid row.
        if(ref != null){
          AddSComponentsReferenceDialog dialog = new AddSComponentsReferenceDialog(frame, ref, componentType);
          ((Component) dialog).setVisible(true);
          if(dialog.isCancel()) return;//user has not confirmed his choice. do nothing.
          //user has confirmed the choice. Update the reference table.
          ref = dialog.getReference();
          if(ref != null){
            // Replaces the row in place with no duplicate-name check, unlike addRow.
            model.updateReference(ref, index);
          }
        }
    }
    //removes the current reference
    protected void removeAction() {
        // removeRow ignores -1, so Remove with no selection changes nothing.
        model.removeRow(table.getSelectedRow());
        // Clearing the selection fires valueChanged, which disables Edit and Remove again.
        table.getSelectionModel().clearSelection();
    }

}
