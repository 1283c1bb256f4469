/*
 * A Swing panel for viewing and editing the settings of one log controller: its name, bundle, min,
 * max and effective severity, destinations with an association, a database flag, and a help page.
 * setDescriptor(LogControllerDescriptor) copies a descriptor into the components, and
 * getDescriptor builds a new descriptor from them. The LogConfiguration overload of setDescriptor
 * stores a shared configuration. That configuration computes the effective severity, is handed to
 * the destination list, and supplies existing relative severities when relationsData is null. The
 * configuration must be set before a non-null controller descriptor is shown, and before
 * getDescriptor runs while relationsData is null, because both paths call it directly.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.tc.logging.Severity;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class LogControllerPanel extends JPanel {
  
  protected java.awt.Frame mainFrame = null;
  protected GeneralLogControllerPanel mainPanel;
  
  protected final String type[] = new String[]{"Location", "Category"};
      
  public static final String MIN_SEVERITY_CMD = "MIN_SEVERITY_CMD";
  public static final String MAX_SEVERITY_CMD = "MAX_SEVERITY_CMD";
  public static final String EFF_SEVERITY_CMD = "EFF_SEVERITY_CMD";
  public static final String RELATIVES_CMD = "RELATIVES_CMD";
  public static final String DBLOG_CMD = "DBLOG_CMD";
  public static final String COPY_TO_SUBTREE_CMD = "COPY_TO_SUBTREE_CMD";
  
  
  public JPanel buttonsPanel = new JPanel();
  public JLabel nameLabel = new JLabel("Name:");
  public JTextField nameTextField = new JTextField();
  public JTextField bundleTextField = new JTextField();
  public JLabel bundleNameLabel = new JLabel("Bundle:");
  /**
   * Ordered from All to None, and backing all three severity combo boxes. Because the boxes are
   * not editable, setSelectedItem only changes the selection when the string matches one of these
   * entries exactly.
   */
  public static final String[] severityArr = new String [] {"All", "Debug", "Path", "Info", "Warning", "Error", "Fatal", "None"};
    
  public JComboBox minSeverityComboBox = new JComboBox(severityArr);
  public JComboBox maxSeverityComboBox = new JComboBox(severityArr);
  public JComboBox effectiveSeverityComboBox = new JComboBox(severityArr);
  public JButton relativeSeveritiesButton = new JButton("Relative controllers");  
  public SimpleListPanel filterPanel;
  public AdvanceListPanel destinationPanel;
  /**
   * Each element, when present, is an Object[] of {controller name, min relative severity, max
   * relative severity}, all Strings. Null means the relative severities are taken from the stored
   * configuration instead.
   */
  public Object [] relationsData = null;
  public JCheckBox dbCheckBox = new JCheckBox("Write to database");
  public JLabel minLabel = new JLabel("Min:");
  public JLabel maxLabel = new JLabel("Max:");
  public JButton copyToSubtreeButton;
  public JEditorPane editorPane;


  /**
   * The choices for associationComboBox, which is passed to destinationPanel in initPanel.
   */
  static final String [] ASSOCIATION_VALUES = {"PUBLIC","PRIVATE","LOCAL"};
  protected JComboBox associationComboBox = new JComboBox(ASSOCIATION_VALUES);
  protected JLabel associationLabel = new JLabel("Association");
  private LogConfiguration logConfig = null;
  
  /**
   * When false, setDescriptor leaves the name field untouched while it refreshes every other
   * component.
   */
  public boolean selectWithMouse = true;
  /**
   * True only while setDescriptor writes the name field, so code that checks it can tell that
   * write apart from typing.
   */
  public boolean setText = false;  
  
  /**
   * Creates LogControllerPanel with specified Frame as parent for it's components.
   * @param mainFrame parent of it's components.
   */
  public LogControllerPanel(java.awt.Frame mainFrame, boolean hasIcons, GeneralLogControllerPanel mainPanel) {
    this.mainFrame = mainFrame;
    this.mainPanel = mainPanel;
    try { initPanel(hasIcons); } catch(NullPointerException npe) { }
  }

  /**
   * Builds GUI panel.
   */
  public void initPanel(boolean hasIcons) {
    // Rows are numbered through i, giving nine rows from name (0) to help (8). A gridwidth of 0 is
    // GridBagConstraints.REMAINDER, so that component fills the rest of its row.
    setLayout(new GridBagLayout());    
    
    buttonsPanel.setLayout(new FlowLayout());
    filterPanel = new SimpleListPanel("Filters");
    filterPanel.setParentComponent(mainFrame);
    filterPanel.setPreferredSize(new java.awt.Dimension(200, 115));
    destinationPanel = new AdvanceListPanel("Destinations", mainFrame, 0, hasIcons, mainPanel);
    destinationPanel.setPreferredSize(new java.awt.Dimension(200, 150));
    destinationPanel.setComboBox(associationComboBox);
        
    // The three severity boxes take the preferred size of the relatives button, so they line up
    // with it in the grid.
    java.awt.Dimension comboBoxSize = relativeSeveritiesButton.getPreferredSize();
    minSeverityComboBox.setPreferredSize(comboBoxSize);
    maxSeverityComboBox.setPreferredSize(comboBoxSize);
    effectiveSeverityComboBox.setPreferredSize(comboBoxSize);
    
    // The combo box starts disabled with no selection and is shared with destinationPanel through
    // setComboBox.
    associationComboBox.setEnabled(false);
    associationComboBox.setSelectedIndex(-1);

    nameTextField.setEditable(false);

    
    JLabel severityLabel = new JLabel("Severity:");
    severityLabel.setDisplayedMnemonic('s');
    severityLabel.setLabelFor(effectiveSeverityComboBox);
    
    nameLabel.setDisplayedMnemonic('m');
    nameLabel.setLabelFor(nameTextField);

    bundleNameLabel.setDisplayedMnemonic('b');
    bundleNameLabel.setLabelFor(bundleTextField);

    minLabel.setDisplayedMnemonic('i');
    minLabel.setLabelFor(minSeverityComboBox);
    
    maxLabel.setDisplayedMnemonic('x');
    maxLabel.setLabelFor(maxSeverityComboBox);
    
    copyToSubtreeButton= new JButton("Copy severity to subtree");
    copyToSubtreeButton.setMnemonic('u');

    associationLabel.setDisplayedMnemonic('a');
    associationLabel.setLabelFor(associationComboBox);

    dbCheckBox.setMnemonic('w');
    
    // The help page is loaded from a resource next to this class. If it cannot be read, the pane
    // shows a plain-text notice instead.
    try { editorPane = new JEditorPane(LogControllerPanel.class.getResource("help/index.html")); 
    }catch(java.io.IOException ex) { editorPane = new JEditorPane("text/plain", "No help available");}
    editorPane.setEditable(false);
    JScrollPane editorPaneScrollPane = new JScrollPane(editorPane);
    // A 1x1 preferred size keeps the help content from claiming space of its own. The pane's
    // height then comes from its weighty of 0.1 and BOTH fill.
    editorPaneScrollPane.setPreferredSize(new java.awt.Dimension(1,1));
    
    int i=0;
    Insets insets = new Insets(3, 3, 3, 3);
    add(nameLabel, new GridBagConstraints(0, i, 1, 1, 0, .03, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
    add(nameTextField, new GridBagConstraints(1, i, 3, 1, 0.1, 0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    add(bundleNameLabel, new GridBagConstraints(0, ++i, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    add(bundleTextField, new GridBagConstraints(1, i, 3, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    add(minLabel, new GridBagConstraints(0, ++i, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    add(minSeverityComboBox, new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(maxLabel, new GridBagConstraints(2, i, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    add(maxSeverityComboBox, new GridBagConstraints(3, i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(severityLabel, new GridBagConstraints(0, ++i, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    add(effectiveSeverityComboBox, new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(copyToSubtreeButton, new GridBagConstraints(3, i, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    // Gridwidth 0 (REMAINDER) lets the button run from column 1 to the end of the row.
    add(relativeSeveritiesButton, new GridBagConstraints(1, ++i, 0, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    add(destinationPanel, new GridBagConstraints(0, ++i, 4, 1, 0.1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 0), 0, 0));

    add(associationLabel, new GridBagConstraints(0, ++i, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    add(associationComboBox, new GridBagConstraints(1, i, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(dbCheckBox, new GridBagConstraints(3, i, 3, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    add(buttonsPanel, new GridBagConstraints(0, ++i, 4, 1, 0, 0.03, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));      
    add(editorPaneScrollPane, new GridBagConstraints(0, ++i, 0, 1, 1, 0.1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, insets, 0, 0));      
    
    // Fills every component from a blank, non-null descriptor, which takes the branch that asks
    // logConfig for the effective severity.
    setDescriptor(new LogControllerDescriptor());
  }
  
  
  public void clear() {
    // The cast selects the LogControllerDescriptor overload, so every component is reset to the
    // values of an empty descriptor.
    setDescriptor((LogControllerDescriptor) null);
  }
  
  
  /**
   * Fills the panel with content from specified descriptor.
   * If null is passed all components are set to default value.
   * @param lcdescr descriptor to read info from.
   */
  public void setDescriptor(LogControllerDescriptor lcdescr) {
    LogControllerDescriptor descr = lcdescr;
    // The original argument is still kept in lcdescr. Only its null-ness later decides whether an
    // effective severity is shown.
    if(descr == null) descr = new LogControllerDescriptor();
    
    if(selectWithMouse) {
      setText = true;
      nameTextField.setText(descr.getName());
      setText = false;
    }
    bundleTextField.setText(descr.getBundleName());
    
    maxSeverityComboBox.setSelectedItem(descr.getMaxSeverity());
    minSeverityComboBox.setSelectedItem(descr.getMinSeverity());
    
    // A null argument clears the effective selection (index -1). Otherwise the severity logConfig
    // computes for this controller name is turned into its name string and selected.
    if(lcdescr == null) effectiveSeverityComboBox.setSelectedIndex(-1);
    else effectiveSeverityComboBox.setSelectedItem(Severity.toString(logConfig.calculateEffectiveSeverity(descr.getName())));
    
    filterPanel.initList(descr.getFilters());
    destinationPanel.initList(descr.getAssociatedDestinations());  
    dbCheckBox.setSelected(descr.hasDBLog());
    
    // Resetting relationsData means a later getDescriptor copies relative severities from the
    // stored configuration unless new relations are assigned first.
    relationsData = null;
    initAdvancePanel();
  }

  public void initAdvancePanel() {
    // Gives the destination list the current configuration again after its entries were reloaded.
    destinationPanel.setDescriptor(logConfig);
  }

  /**
   * Returns descriptor filled with info read from the panel's components.
   * @param oldDescriptor is specified if same persistence adapter should be used. If null is specified a new instance will be created.
   * @return descriptor filled with info read from the panel's components.
   */
  public LogControllerDescriptor getDescriptor(LogControllerDescriptor oldDescriptor) {
    // A fresh descriptor is always returned, so oldDescriptor contributes only its persistence
    // adapter and is never changed.
    LogControllerDescriptor descr = new LogControllerDescriptor();
    
    if(oldDescriptor != null) descr.setPersistenceAdapter(oldDescriptor.getPersistenceAdapter());
        
    descr.setName(nameTextField.getText().trim());
    // Blank or whitespace-only text becomes null. For example, "  " trims to "" and is stored as
    // null, while " core " is stored as "core".
    descr.setBundleName(bundleTextField.getText().trim().equals("") ? null : bundleTextField.getText().trim());
    descr.setMinSeverity((String) minSeverityComboBox.getSelectedItem());
    descr.setMaxSeverity((String) maxSeverityComboBox.getSelectedItem());
    descr.setFilters(filterPanel.getListDataArray());
    // The destination list returns its entries as an Object, which is cast to the map type the
    // descriptor expects.
    descr.setAssociatedDestinations((HashMapObjectByte) destinationPanel.getDescriptor());
    descr.setDBLog(dbCheckBox.isSelected());
    
    if(relationsData != null) {
      
      // Each entry sets both the min and the max relative severity for its controller. If a name
      // repeats, the later entry's values are the ones left set.
      for(int i=0; i<relationsData.length; i++) {
        Object [] relative = (Object [])relationsData[i];
        String controllerName = (String) relative[0];
        descr.setMinRelativeSeverity(controllerName, (String)relative[1]);
        descr.setMaxRelativeSeverity(controllerName, (String)relative[2]);
      }
    }
    else {
      // Looks up the stored controller with the same trimmed name. If none exists, the new
      // descriptor keeps no relative severities.
      LogControllerDescriptor oldLCD = logConfig.getLogController(descr.getName());
      if(oldLCD != null) {
        descr.setMinRelativeSeverities(oldLCD.getMinRelativeSeverities());
        descr.setMaxRelativeSeverities(oldLCD.getMaxRelativeSeverities());
      }
    }
    
    return descr;
  }
  
  /**
   * Changes parent component of dialogs created by components in the panel.
   * Vital for correct positioning of the dialogs.
   * @param frame new parent frame.
   */
  public void setFrame(java.awt.Frame frame) {
    mainFrame = frame;
    // Both lists are told about the new frame, so the dialogs they open use it as their parent.
    filterPanel.setParentComponent(frame);
    destinationPanel.setParentComponent(frame);
  }

  public void setDescriptor(LogConfiguration descr) {
    // Called with a configuration rather than a controller, it only stores the configuration and
    // passes it on. The components are not refilled.
    this.logConfig = descr;
    // destinationPanel is assigned only in initPanel, so it is null only if initPanel stopped
    // before creating it.
    if(destinationPanel != null) destinationPanel.setDescriptor(logConfig);
  }


}
