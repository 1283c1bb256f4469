/*
 * Layout shared by the read-only views of library and interface descriptors. A labelled column of
 * name, display name, version and provider fields sits above a lower panel that holds the
 * references table, a description area and a list of contained JARs. The constructor's type only
 * picks the word used in the labels and the reference border; it sets no data. The protected
 * widgets are left empty here for subclasses to fill, as ComponentProviderPanelLogical does.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Common component for the gui view of the descriptor for libraries
 * and interfaces.
 */
public class ComponentProviderPanel extends JPanel {

  /**
   * Values accepted by the constructor; they pick "Library" or "Interface" as the label prefix.
   */
  public static final int LIBRARY_COMPONENT = 0;
  public static final int INTERFACE_COMPONENT = 1;

  public ComponentProviderPanel(int type) {
    initView(type);
    LookAndFeelHandler.add(this);
  }

  private void initView(int type) {
    
    String component;
    
    switch (type) {
      case LIBRARY_COMPONENT:
        component = "Library";
        break;
      case INTERFACE_COMPONENT:
        component = "Interface";
        break;
      // Any other type gives an empty prefix, so the labels read " Name:" and " Version:" and the
      // border reads " References".
      default:
        component = "";
    }
    
    // These labels depend on the type, which is why they are created here and not in final field
    // initializers like the text fields.
    componentNameLabel = new JLabel(component + " Name:");
    displayNameLabel = new JLabel("Display Name:");
    versionLabel = new JLabel(component + " Version:");
    providerNameLabel = new JLabel("Provider Name:");
    
    componentNameTextField.setEditable(false);
    displayNameTextField.setEditable(false);
    versionTextField.setEditable(false);    
    providerNameTextField.setEditable(false);

    setLayout(new GridBagLayout());
    downPanel.setLayout(new GridBagLayout());
    
    referencePanel.setBorder(
        BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), component + " References") );
    // Sets the table's preferred size to 465 by 140 pixels, which gives the lower panel a fixed
    // starting height.
    referencePanel.setPreferredSize(new Dimension(465, 140) );
    
    descriptionArea.setEditable(false);
    descriptionAreaScrollPane.setPreferredSize(new Dimension(365, 100) );
    descriptionAreaScrollPane.setBorder(
        BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Description") );
    
    jarsListScrollPane.setBorder(
        BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "JARs Contained") );
    descriptionAreaScrollPane.setPreferredSize(new Dimension(365, 100) );
    
    // In the lower panel the references span both columns on row 0. Below them the description
    // sits on the left and the JAR list on the right, and the insets of 10 on their facing sides
    // leave a 20-pixel gap.
    downPanel.add(referencePanel, new GridBagConstraints(
        0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
        GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0) );
    downPanel.add (descriptionAreaScrollPane, new GridBagConstraints(
        0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.EAST, 
        GridBagConstraints.BOTH, new Insets(15, 0, 5, 10), 0, 0) );
    downPanel.add (jarsListScrollPane, new GridBagConstraints(
        1, 1, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, 
        GridBagConstraints.BOTH, new Insets(15, 10, 5, 0), 0, 0) );

    // Same two-column pattern as the service form: right-aligned labels, horizontally stretching
    // fields, and a 15-pixel top inset before the first row.
    add (componentNameLabel, new GridBagConstraints(
        0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0) );
    add (componentNameTextField, new GridBagConstraints(
        1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 5), 0, 0) );
    
    add (displayNameLabel, new GridBagConstraints(
        0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );
    add (displayNameTextField, new GridBagConstraints(
        1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0) );
    
    add (versionLabel, new GridBagConstraints(
        0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );
    add (versionTextField, new GridBagConstraints(
        1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0) );
    
    add (providerNameLabel, new GridBagConstraints(
        0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0) );
    add (providerNameTextField, new GridBagConstraints(
        1, 3, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0) );
    
    // The lower panel spans both columns and carries the only vertical weight at this level, so it
    // takes any extra height.
    add (downPanel, new GridBagConstraints(0, 4, 2, 1, 0.1, 0.1, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 5, 15, 5), 0, 0) );
  }
  
  private JLabel componentNameLabel;
  /**
   * Protected so that subclasses can write descriptor values into these otherwise empty,
   * non-editable fields.
   */
  protected final JTextField componentNameTextField = new JTextField();
  
  private JLabel displayNameLabel;
  protected final JTextField displayNameTextField = new JTextField();
  
  private JLabel versionLabel;
  protected final JTextField versionTextField = new JTextField();
  
  private JLabel providerNameLabel;
  protected final JTextField providerNameTextField = new JTextField();

  private final JPanel downPanel = new JPanel();
  
  protected final ServiceReferencePanel referencePanel = new ServiceReferencePanel();
  
  protected final JTextArea descriptionArea = new JTextArea();
  /**
   * The scroll pane takes descriptionArea when it is constructed, which relies on descriptionArea
   * being declared first; the same holds for jarsList below.
   */
  private final JScrollPane descriptionAreaScrollPane = new JScrollPane(descriptionArea);
  
  protected final JList jarsList = new JList();
  private final JScrollPane jarsListScrollPane = new JScrollPane(jarsList);

}
