/*
 * A Swing form for editing one log controller descriptor: name, bundle, min, max and effective
 * severity, filters, destinations with their association, the database flag, and a help page. The
 * constructor builds a fixed grid layout and then shows a blank descriptor.
 * setDescriptor(LogControllerDescriptor) copies a descriptor into the widgets, and getDescriptor
 * builds a new descriptor back from them. Both read the LogConfiguration stored by
 * setDescriptor(LogConfiguration), so that configuration must be set before a non-null descriptor
 * is shown or any descriptor is read back. The relationsData field carries edited relative
 * severities between these calls.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.tc.logging.Severity;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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

public class LogControllerPanel extends JPanel
{
  protected Frame mainFrame = null;
  protected GeneralLogControllerPanel mainPanel;
  protected final String[] type = {"Location", "Category"};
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
   * Items of the three severity combo boxes; descriptors are shown by selecting the matching
   * string, and a string not in this list leaves a non-editable combo's previous selection in
   * place.
   */
  public static final String[] severityArr = {"All", "Debug", "Path", "Info", "Warning", "Error", "Fatal", "None"};
  public JComboBox minSeverityComboBox = new JComboBox(severityArr);
  public JComboBox maxSeverityComboBox = new JComboBox(severityArr);
  public JComboBox effectiveSeverityComboBox = new JComboBox(severityArr);

  public JButton relativeSeveritiesButton = new JButton("Relative controllers");

  public SimpleListPanel filterPanel;
  public AdvanceListPanel destinationPanel;
  /**
   * When not null, each entry is an Object[] of {controller name, min severity, max severity};
   * getDescriptor applies these instead of the relative severities stored in the configuration.
   */
  public Object[] relationsData;

  public JCheckBox dbCheckBox = new JCheckBox("Write to database");
  public JLabel minLabel = new JLabel("Min:");
  public JLabel maxLabel = new JLabel("Max:");

  public JButton copyToSubtreeButton;
  public JEditorPane editorPane;
  static final String[] ASSOCIATION_VALUES = {"PUBLIC", "PRIVATE", "LOCAL"};
  protected JComboBox associationComboBox = new JComboBox(ASSOCIATION_VALUES);

  protected JLabel associationLabel = new JLabel("Association");
  private LogConfiguration logConfig = null;

  /**
   * When false, setDescriptor leaves the name field as it is.
   */
  public boolean selectWithMouse = true;
  /**
   * True only while setDescriptor writes the name field.
   */
  public boolean setText = false;
  /**
   * Cache of this class's Class object, filled on first use in initPanel.
   */
  static Class logControllerPanelClass;

  /**
   * Any checked exception from building the panel, such as a failure to load the help page, is
   * rethrown unchecked.
   */
  public LogControllerPanel(Frame frame, boolean hasIcons, GeneralLogControllerPanel mainPanel) {
    mainFrame = frame;
    this.mainPanel = mainPanel;
    try {
      initPanel(hasIcons);
    } catch(Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void initPanel(boolean hasIcons) throws Exception
  {
    this.setLayout(new GridBagLayout());

    buttonsPanel.setLayout(new FlowLayout());

    filterPanel = new SimpleListPanel("Filters");
    filterPanel.setParentComponent(mainFrame);
    filterPanel.setPreferredSize(new Dimension(200, 115));

    destinationPanel = new AdvanceListPanel("Destinations", mainFrame, 0, hasIcons, mainPanel);
    destinationPanel.setPreferredSize(new Dimension(200, 150));
    destinationPanel.setComboBox(associationComboBox);

    // The three severity combos take the button's preferred size, so they line up with it in the
    // grid.
    Dimension d = relativeSeveritiesButton.getPreferredSize();
    minSeverityComboBox.setPreferredSize(d);
    maxSeverityComboBox.setPreferredSize(d);
    effectiveSeverityComboBox.setPreferredSize(d);
    // The association combo starts disabled with nothing selected; it was handed to
    // destinationPanel above, which now controls it.
    associationComboBox.setEnabled(false);
    associationComboBox.setSelectedIndex(-1); // no default selection

    // The name can only be changed through setDescriptor, so getDescriptor always returns the name
    // that was loaded.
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
    copyToSubtreeButton = new JButton("Copy severity to subtree");
    copyToSubtreeButton.setMnemonic('u');
    associationLabel.setDisplayedMnemonic('a');
    associationLabel.setLabelFor(associationComboBox);
    dbCheckBox.setMnemonic('w');
    // The class object is looked up once and cached in a static field; help/index.html is then
    // resolved relative to this class's package. The pane is made read-only before the page is
    // set: the change rebuilds its views, and made while the page still loads in the background
    // it leaves them out of step with the text, so laying the pane out never ends.
    editorPane = new JEditorPane();
    editorPane.setEditable(false);
    editorPane.setPage((logControllerPanelClass == null
        ? (logControllerPanelClass = loadClass("com.sap.engine.services.log_configurator.admin.gui.LogControllerPanel"))
        : logControllerPanelClass).getResource("help/index.html"));

    JScrollPane editorPaneScrollPane = new JScrollPane(editorPane);
    // A 1x1 preferred size keeps the help page from widening the form; the pane gets its space
    // from its weights instead.
    editorPaneScrollPane.setPreferredSize(new Dimension(1, 1));

    // Row counter: each new row pre-increments it, giving rows 0 to 8 from name down to the help
    // pane.
    int i = 0;
    int inset = 3;
    Insets insets = new Insets(inset, inset, inset, inset);

    // A small vertical weight here and on the buttons row lets the space left over be shared
    // between these rows.
    this.add(nameLabel, new GridBagConstraints(0, i, 1, 1, 0.0, 0.03
          , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, inset, inset, inset), 0, 0));

    this.add(nameTextField, new GridBagConstraints(1, i, 3, 1, 0.1, 0.0
           , GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(bundleNameLabel, new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

    this.add(bundleTextField, new GridBagConstraints(1, i, 3, 1, 0.1, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(minLabel, new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

    this.add(minSeverityComboBox, new GridBagConstraints(1, i, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(maxLabel, new GridBagConstraints(2, i, 1, 1, 0.0, 0.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

    this.add(maxSeverityComboBox, new GridBagConstraints(3, i, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(severityLabel, new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

    this.add(effectiveSeverityComboBox, new GridBagConstraints(1, i, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(copyToSubtreeButton, new GridBagConstraints(3, i, 1, 1, 0.1, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button spans from column 1 to the
    // end of the row.
    this.add(relativeSeveritiesButton, new GridBagConstraints(1, ++i, 0, 1, 0.1, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // A vertical weight of 1.0 makes the destinations list take most of any extra height.
    this.add(destinationPanel, new GridBagConstraints(0, ++i, 4, 1, 0.1, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(inset, inset, inset, 0), 0, 0));

    this.add(associationLabel, new GridBagConstraints(0, ++i, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

    this.add(associationComboBox, new GridBagConstraints(1, i, 1, 1, 0.1, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(dbCheckBox, new GridBagConstraints(3, i, 3, 1, 0.1, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    this.add(buttonsPanel, new GridBagConstraints(0, ++i, 4, 1, 0.0, 0.03
          , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // REMAINDER width and full weights let the help pane span the form and grow with it.
    this.add(editorPaneScrollPane, new GridBagConstraints(0, ++i, 0, 1, 1.0, 0.1
          , GridBagConstraints.SOUTH, GridBagConstraints.BOTH, insets, 0, 0));
    // The form starts out showing a blank descriptor.
    setDescriptor((LogControllerDescriptor) null);
  }

  public void clear() {
    setDescriptor((LogControllerDescriptor) null);
  }


  /**
   * A null argument shows a blank descriptor and clears the effective severity. A non-null one has
   * its effective severity computed by the stored configuration from its name, so
   * setDescriptor(LogConfiguration) must be called first.
   */
  public void setDescriptor(LogControllerDescriptor selected)
  {
    LogControllerDescriptor descriptor = selected;
    if(descriptor == null) descriptor = new LogControllerDescriptor();
    if(selectWithMouse){
      setText = true;
      nameTextField.setText(descriptor.getName());
      setText = false;
    }

    bundleTextField.setText(descriptor.getBundleName());
    maxSeverityComboBox.setSelectedItem(descriptor.getMaxSeverity());
    minSeverityComboBox.setSelectedItem(descriptor.getMinSeverity());

    if(selected == null){
      // Index -1 clears the selection, so no effective severity is shown for the blank descriptor.
      effectiveSeverityComboBox.setSelectedIndex(-1);
    }else{
      effectiveSeverityComboBox.setSelectedItem(Severity.toString(logConfig.calculateEffectiveSeverity(descriptor.getName())));
    }

    filterPanel.initList(descriptor.getFilters());
    destinationPanel.initList(descriptor.getAssociatedDestinations());
    dbCheckBox.setSelected(descriptor.hasDBLog());

    // Relative severities edited for the previously shown controller are dropped, so getDescriptor
    // falls back to the configuration again.
    relationsData = null;

    initAdvancePanel();
  }

  /**
   * Passes the current configuration to the destinations list again after its items were reloaded.
   */
  public void initAdvancePanel()
  {
    destinationPanel.setDescriptor(logConfig);
  }

  /**
   * Builds a new descriptor from the current widget values; the old descriptor only supplies its
   * persistence adapter and is not changed.
   */
  public LogControllerDescriptor getDescriptor(LogControllerDescriptor oldDescriptor)
  {
    LogControllerDescriptor descr = new LogControllerDescriptor();

    if(oldDescriptor != null){
      descr.setPersistenceAdapter(oldDescriptor.getPersistenceAdapter());
    }
    descr.setName(nameTextField.getText().trim());
    // Blank input becomes null, not an empty string: "  " trims to "" and is stored as null, while
    // " app " is stored as "app".
    descr.setBundleName(bundleTextField.getText().trim().equals("") ?
                        null : bundleTextField.getText().trim());
    descr.setMinSeverity((String) minSeverityComboBox.getSelectedItem());
    descr.setMaxSeverity((String) maxSeverityComboBox.getSelectedItem());
    descr.setFilters(filterPanel.getListDataArray());
    descr.setAssociatedDestinations((HashMapObjectByte) destinationPanel.getDescriptor());
    descr.setDBLog(dbCheckBox.isSelected());

    // Edited relations take priority. For example, an entry {"com.x", "Info", "Error"} sets min
    // Info and max Error relative to com.x, and the configuration is not consulted.
    if(relationsData != null){
      for(int i = 0; i < relationsData.length; i++){
        Object[] relation = (Object[]) relationsData[i];
        String relativeControllerName = (String) relation[0];
        descr.setMinRelativeSeverity(relativeControllerName, (String) relation[1]);
        descr.setMaxRelativeSeverity(relativeControllerName, (String) relation[2]);
      }

      return descr;
    }

    // With no edits, relative severities are copied from the configured controller of the same
    // name; a name not in the configuration leaves the new descriptor with none.
    LogControllerDescriptor oldLCD = logConfig.getLogController(descr.getName());

    if(oldLCD != null){
      descr.setMinRelativeSeverities (oldLCD.getMinRelativeSeverities());
      descr.setMaxRelativeSeverities (oldLCD.getMaxRelativeSeverities());
    }

    return descr;
  }

  /**
   * Both lists get the new frame too, so their dialogs open over it.
   */
  public void setFrame(Frame frame) {
    mainFrame = frame;
    filterPanel.setParentComponent(frame);
    destinationPanel.setParentComponent(frame);
  }

  /**
   * Stores the configuration that later effective severity lookups and getDescriptor rely on.
   * Calling setDescriptor(null) still works without it, since that path skips the lookup.
   */
  public void setDescriptor(LogConfiguration descr) {
    this.logConfig = descr;
    // The stored configuration is passed on to the destinations list only once that list has been
    // created.
    if(destinationPanel != null){
      destinationPanel.setDescriptor(this.logConfig);
    }
  }

  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
