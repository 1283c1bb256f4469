/*
 * Edits the settings of one destination. The constructors lay out labeled text fields; the
 * two-argument form fixes the application and destination names and loads a descriptor, while the
 * one-name form leaves the other fields open for a new destination. setDescriptor and saveFields
 * fill the fields while the isChanging flag holds back change events. User edits reach the
 * registered ChangeListener through dataChanged. loadDescriptor builds a fresh descriptor from the
 * trimmed field text, and isChanged compares that copy with the stored descriptor, so it needs
 * setDescriptor to have run first.
 */
package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DestinationPanel extends JPanel implements ResourcePanel, DocumentListener {

  private JTextField applicationNameField;
  private JTextField factoryNameField;
  private JTextField destinationNameField;
  private JTextField userNameField;
  private JPasswordField passwordField;
  private JTextField descriptionField;

  private DestinationDescriptor descr;

  private ChangeListener listener;

  /**
   * True while code fills the fields, so the document events raised by setText are not reported as
   * user edits.
   */
  private boolean isChanging; 

  public DestinationPanel() {
    setBorder(BorderFactory.createTitledBorder("Settings"));
    setLayout(new GridBagLayout());

    applicationNameField = new JTextField();
    // Column 0 holds right-aligned labels and column 1 holds the fields; only the fields get
    // horizontal weight, so they stretch with the panel.
    add(new JLabel("Application Name:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(applicationNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    // The application name field gets no document listener, so edits to it never fire a change
    // event.
    destinationNameField = new JTextField();
    destinationNameField.getDocument().addDocumentListener(this);
    add(new JLabel("Destination Name:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(destinationNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    factoryNameField = new JTextField();
    factoryNameField.getDocument().addDocumentListener(this);
    add(new JLabel("Factory Name:"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(factoryNameField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    descriptionField = new JTextField();
    descriptionField.getDocument().addDocumentListener(this);
    add(new JLabel("Description:"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(descriptionField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    userNameField = new JTextField();
    userNameField.getDocument().addDocumentListener(this);
    add(new JLabel("User:"), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(userNameField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    passwordField = new JPasswordField();
    passwordField.getDocument().addDocumentListener(this);
    add(new JLabel("Password:"), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(passwordField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    // An empty panel at row 9 takes all spare vertical space, which keeps the rows above packed at
    // the top.
    add(new JPanel(), new GridBagConstraints(0, 9, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
  }

  public DestinationPanel(String appName, DestinationDescriptor descr) {
    this();
    applicationNameField.setEditable(false);
    applicationNameField.setText(appName);
    destinationNameField.setEditable(false);
    destinationNameField.setText(descr.getDestinationName());
    setDescriptor(descr, null);
  }

  public DestinationPanel(String name) {
    this();
    applicationNameField.setEditable(false);
    applicationNameField.setText(name);
  }

  /**
   * Reads every field except the application name and trims each value, so a name typed as " q1 "
   * is stored as "q1".
   */
  public Object loadDescriptor() {
    DestinationDescriptor descr = new DestinationDescriptor();
    descr.setConnectionFactory(factoryNameField.getText().trim());
    descr.setDestinationName(destinationNameField.getText().trim());
    descr.setDescription(descriptionField.getText().trim());
    descr.setUserName(userNameField.getText().trim());
    descr.setPassword(passwordField.getText().trim());
    return descr;
  }

  public Object getDescriptor() {
    return this.descr;
  }

  /**
   * The factory cache is not used here, and the destination name field is not filled; only the
   * constructor sets it.
   */
  public void setDescriptor(Object descr, ArrayList factoryCache) {
    this.descr = (DestinationDescriptor)descr;
    isChanging = true;
    factoryNameField.setText(this.descr.getConnectionFactory());
    descriptionField.setText(this.descr.getDescription());
    userNameField.setText(this.descr.getUserName());
    passwordField.setText(this.descr.getPassword());
    isChanging = false;
  }

  /**
   * Copies the given descriptor into the fields with events held back, then reports at most one
   * change for the whole update.
   */
  public void saveFields(DestinationDescriptor descr) {
    isChanging = true;
    factoryNameField.setText(descr.getConnectionFactory());
    descriptionField.setText(descr.getDescription());
    userNameField.setText(descr.getUserName());
    passwordField.setText(descr.getPassword());
    isChanging = false;
    dataChanged();
  }

  /**
   * Relies on DestinationDescriptor.equals, so the result depends on how that method compares each
   * field.
   */
  public boolean isChanged() {
    return !descr.equals(loadDescriptor());
  }

  public void insertUpdate(DocumentEvent e) {
    dataChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    dataChanged();
  }

  public void changedUpdate(DocumentEvent e) {
    dataChanged();
  }

  /**
   * Fires only when a listener is registered and no programmatic fill is in progress.
   */
  private void dataChanged() {
    if (listener != null && !isChanging) listener.stateChanged(new ChangeEvent(this));
  }

  public void setChangeListener(ChangeListener cl) {
    listener = cl;
  }

  /**
   * Returns the trimmed application name, which is not part of the descriptor.
   */
  public String getAppliactionName() {
    return applicationNameField.getText().trim();
  }

  /**
   * Throws away unsaved edits by refilling the fields from the stored descriptor; the cache
   * argument is ignored.
   */
  public void resetFields(ArrayList factoryCache) {
    saveFields(descr);
  }

}
