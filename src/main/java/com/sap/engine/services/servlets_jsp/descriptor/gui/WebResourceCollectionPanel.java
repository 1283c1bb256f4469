package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor for the web resource collections of one security constraint: a list of collections and,
 * for the selected one, its name, description, URL patterns (one a line) and HTTP methods (none
 * checked means every method). Edits are written into the selected collection when the selection
 * moves or commitChanges is called.
 */
public class WebResourceCollectionPanel extends JPanel implements ActionListener, ListSelectionListener {

  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";

  private static final String[] HTTP_METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE"};
  private static final String displayName = "Web Resource ";

  protected DefaultListModel model = new DefaultListModel();
  protected JList collectionsList = new JList(model);
  protected JScrollPane listScrollPane = new JScrollPane();
  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JTextField nameTextField = new JTextField();
  protected JTextField descriptionTextField = new JTextField();
  protected JTextArea urlPatternsTextArea = new JTextArea(4, 20);
  protected JCheckBox[] methodBoxes = new JCheckBox[HTTP_METHODS.length];

  /** Index in model of the collection the fields show, or -1 when none is shown. */
  private int lastSelected = -1;

  public WebResourceCollectionPanel() {
    setLayout(new BorderLayout());
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Web Resource Collections"));
    listScrollPane.getViewport().add(collectionsList, null);
    collectionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    collectionsList.setCellRenderer(new ListRenderer());
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    JPanel buttonsPanel = new JPanel(new FlowLayout());
    addButton.setText("Add");
    removeButton.setText("Remove");
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(removeButton, null);
    listPanel.add(buttonsPanel, BorderLayout.SOUTH);
    add(listPanel, BorderLayout.WEST);

    JPanel valuesPanel = new JPanel(new GridBagLayout());
    JPanel methodsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    for (int i = 0; i < HTTP_METHODS.length; i++) {
      methodBoxes[i] = new JCheckBox(HTTP_METHODS[i]);
      methodsPanel.add(methodBoxes[i], null);
    }
    addRow(valuesPanel, 0, "Name:", nameTextField);
    addRow(valuesPanel, 1, "Description:", descriptionTextField);
    addRow(valuesPanel, 2, "URL Patterns:", new JScrollPane(urlPatternsTextArea));
    addRow(valuesPanel, 3, "HTTP Methods:", methodsPanel);
    add(valuesPanel, BorderLayout.CENTER);

    addButton.setActionCommand(ADD_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    collectionsList.addListSelectionListener(this);
    clear();
  }

  private static void addRow(JPanel panel, int row, String label, java.awt.Component field) {
    panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 0.1, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Shows the given collections in place of the current ones; null shows none.
   */
  public void firstInit(WebResourceCollection[] collections) {
    clearAll();
    if (collections != null) {
      for (int i = 0; i < collections.length; i++) {
        if (collections[i] != null) {
          model.addElement(new ListValues(collections[i], ListValues.WEB_RESOURCE, collections[i].getWebResourceName()));
        }
      }
    }
  }

  /**
   * Writes the fields into the selected collection and returns all collections, or null when there
   * are none.
   */
  public WebResourceCollection[] commitChanges() {
    setValues(lastSelected);
    if (model.size() == 0) {
      return null;
    }
    WebResourceCollection[] result = new WebResourceCollection[model.size()];
    for (int i = 0; i < model.size(); i++) {
      result[i] = ((ListValues) model.getElementAt(i)).getWebCollection();
    }
    return result;
  }

  /**
   * Empties the fields and the selection; the collections stay in the list.
   */
  public void clear() {
    lastSelected = -1;
    collectionsList.clearSelection();
    clearFields();
  }

  /**
   * Removes every collection and empties the fields.
   */
  public void clearAll() {
    lastSelected = -1;
    collectionsList.clearSelection();
    model.removeAllElements();
    clearFields();
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    collectionsList.setEnabled(b);
    addButton.setEnabled(b);
    removeButton.setEnabled(b && !collectionsList.isSelectionEmpty());
    setFieldsEnabled(b && !collectionsList.isSelectionEmpty());
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(ADD_CMD)) {
      String name = displayName + model.size();
      ListValues value = new ListValues(new WebResourceCollection(name), ListValues.WEB_RESOURCE, name);
      model.addElement(value);
      collectionsList.setSelectedValue(value, true);
    } else if (cmd.equals(REMOVE_CMD)) {
      if (!collectionsList.isSelectionEmpty()) {
        model.removeElementAt(collectionsList.getSelectedIndex());
        clear();
        removeButton.setEnabled(false);
      }
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) {
      return;
    }
    setValues(lastSelected);
    lastSelected = collectionsList.getSelectedIndex();
    clearFields();
    if (lastSelected > -1) {
      WebResourceCollection coll = ((ListValues) model.getElementAt(lastSelected)).getWebCollection();
      nameTextField.setText(coll.getWebResourceName());
      descriptionTextField.setText(coll.getDescription());
      String[] patterns = coll.getUrlPattern();
      StringBuffer text = new StringBuffer();
      for (int i = 0; patterns != null && i < patterns.length; i++) {
        text.append(patterns[i]).append('\n');
      }
      urlPatternsTextArea.setText(text.toString());
      String[] methods = coll.getHttpMethod();
      for (int i = 0; methods != null && i < methods.length; i++) {
        for (int j = 0; j < HTTP_METHODS.length; j++) {
          if (HTTP_METHODS[j].equals(methods[i])) {
            methodBoxes[j].setSelected(true);
          }
        }
      }
    }
    removeButton.setEnabled(isEnabled() && lastSelected > -1);
    setFieldsEnabled(isEnabled() && lastSelected > -1);
  }

  /**
   * Writes the fields into the collection at index; an index out of range is ignored.
   */
  private void setValues(int index) {
    if (index < 0 || index > model.size() - 1) {
      return;
    }
    ListValues value = (ListValues) model.getElementAt(index);
    WebResourceCollection coll = value.getWebCollection();
    String name = nameTextField.getText().trim();
    if (!name.equals("")) {
      coll.setWebResourceName(name);
      value.setName(name);
    }
    String description = descriptionTextField.getText().trim();
    coll.setDescription(description.equals("") ? null : description);
    Vector patterns = new Vector();
    StringTokenizer tokens = new StringTokenizer(urlPatternsTextArea.getText(), "\r\n");
    while (tokens.hasMoreTokens()) {
      String pattern = tokens.nextToken().trim();
      if (!pattern.equals("") && !patterns.contains(pattern)) {
        patterns.add(pattern);
      }
    }
    String[] urlPatterns = new String[patterns.size()];
    patterns.copyInto(urlPatterns);
    coll.setUrlPattern(urlPatterns);
    Vector methods = new Vector();
    for (int i = 0; i < HTTP_METHODS.length; i++) {
      if (methodBoxes[i].isSelected()) {
        methods.add(HTTP_METHODS[i]);
      }
    }
    String[] httpMethods = null;
    if (methods.size() > 0) {
      httpMethods = new String[methods.size()];
      methods.copyInto(httpMethods);
    }
    coll.setHttpMethod(httpMethods);
    model.setElementAt(value, index);
  }

  private void clearFields() {
    nameTextField.setText("");
    descriptionTextField.setText("");
    urlPatternsTextArea.setText("");
    for (int i = 0; i < methodBoxes.length; i++) {
      methodBoxes[i].setSelected(false);
    }
  }

  private void setFieldsEnabled(boolean b) {
    nameTextField.setEnabled(b);
    descriptionTextField.setEnabled(b);
    urlPatternsTextArea.setEnabled(b);
    for (int i = 0; i < methodBoxes.length; i++) {
      methodBoxes[i].setEnabled(b);
    }
  }
}
