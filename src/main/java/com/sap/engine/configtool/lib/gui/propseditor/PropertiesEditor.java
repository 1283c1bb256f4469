package com.sap.engine.configtool.lib.gui.propseditor;

import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edits the properties of one level: a custom template over the default one (showTemplate, level
 * 0), or an instance over its template (showInstance, level 1). Each row shows the inherited value
 * and the level's own. Set gives the selected property a value on the level, Reset removes it
 * there, New adds a property. The edits are kept in memory: getChanges holds the set properties
 * under "prop.<name>", with the path of the level's component, and getForDelete the reset names.
 */
public class PropertiesEditor extends JPanel implements ActionListener, ListSelectionListener {

  private static final String PREFIX = "prop.";

  private final JLabel statusBar;
  private final ReadOnlyTableModel model = new ReadOnlyTableModel(new Object[] {"Name", "Inherited value", "Value"}, 0);
  private final JTable table = new JTable(model);
  private final JTextField valueField = new JTextField();
  private final JButton setButton = new JButton("Set");
  private final JButton resetButton = new JButton("Reset");
  private final JButton newButton = new JButton("New");

  private ConfigurationValueUtility util;
  private Template template;
  private String componentName;
  private String vendorName;
  private boolean flagsEnabled;
  private boolean expertMode;
  private int level;
  private PropertiesMap defaults;
  private PropertiesMap inherited;
  private PropertiesMap own;
  private PropertiesMap changes = new PropertiesMap();
  private TreeSet<String> forDelete = new TreeSet<String>();
  private final List<String> names = new ArrayList<String>();

  public PropertiesEditor(JLabel statusBar) {
    super(new BorderLayout());
    this.statusBar = statusBar;
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel edit = new JPanel(new BorderLayout(5, 5));
    edit.add(new JLabel("Value:"), BorderLayout.WEST);
    edit.add(valueField, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (JButton button : new JButton[] {setButton, resetButton, newButton}) {
      button.addActionListener(this);
      buttons.add(button);
    }
    edit.add(buttons, BorderLayout.SOUTH);
    add(edit, BorderLayout.SOUTH);
  }

  public void setUtil(ConfigurationValueUtility util) {
    this.util = util;
  }

  public void setTemplate(Template template) {
    this.template = template;
  }

  public Template getTemplate() {
    return template;
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public String getComponentName() {
    return componentName;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public String getVendorName() {
    return vendorName;
  }

  /** With flags enabled a value is shown with the flags of its property (secure, final, ...). */
  public void setFlagsEnabled(boolean flagsEnabled) {
    this.flagsEnabled = flagsEnabled;
  }

  /** Expert properties are listed in expert mode only. */
  public void setExpertMode(boolean expertMode) {
    this.expertMode = expertMode;
    refresh();
  }

  public void showButtonNew(boolean show) {
    newButton.setVisible(show);
  }

  /** 0 while a template is edited, 1 while an instance is. */
  public int getLevel() {
    return level;
  }

  /** Edits the custom template's properties over the default template's. */
  public void showTemplate(PropertiesMap defaults, PropertiesMap custom) {
    show(0, defaults, defaults, custom, template.getCustomTemplate());
  }

  /** Edits the instance's properties over the custom and the default template's. */
  public void showInstance(PropertiesMap defaults, PropertiesMap custom, PropertiesMap instance, Properties profile) {
    TemplateData instanceData = null;
    for (TemplateData data : template.getInstances().values()) {
      if (data.getProfile() == profile) {
        instanceData = data;
      }
    }
    PropertiesMap inherited = new PropertiesMap(custom.getPath());
    inherited.getProperties().putAll(defaults.getProperties());
    inherited.getProperties().putAll(custom.getProperties());
    show(1, defaults, inherited, instance, instanceData);
  }

  private void show(int level, PropertiesMap defaults, PropertiesMap inherited, PropertiesMap own, TemplateData levelData) {
    this.level = level;
    this.defaults = defaults;
    this.inherited = inherited;
    this.own = own;
    // the path of the edited component on this level: the level's name, then the component's
    // path below the default level (e.g. "custom/managers" + "/Foo"), as the tasks open it
    String path = own.getPath();
    if (path == null && levelData != null) {
      String defaultPath = defaults.getPath() == null ? "" : defaults.getPath();
      path = levelData.getPath() + (defaultPath.indexOf('/') == -1 ? "" : defaultPath.substring(defaultPath.indexOf('/')));
    }
    changes = new PropertiesMap(path);
    forDelete = new TreeSet<String>();
    model.setColumnIdentifiers(new Object[] {"Name", level == 0 ? "Default value" : "Inherited value", level == 0 ? "Custom value" : "Instance value"});
    refresh();
  }

  private void refresh() {
    model.setRowCount(0);
    names.clear();
    if (own == null) {
      return;
    }
    TreeSet<String> all = new TreeSet<String>(inherited.getProperties().keySet());
    all.addAll(own.getProperties().keySet());
    for (String name : all) {
      Property base = inherited.getProperty(name);
      if (base != null && base.isExpert() && !expertMode) {
        continue;
      }
      names.add(name);
      model.addRow(new Object[] {name, display(base), display(own.getProperty(name))});
    }
    valueField.setText("");
  }

  private String display(Property property) {
    if (property == null) {
      return "";
    }
    String value = property.getDisplayValue();
    if (flagsEnabled) {
      StringBuilder flags = new StringBuilder();
      if (property.isSecure()) flags.append(" secure");
      if (property.isFinal()) flags.append(" final");
      if (property.isComputed()) flags.append(" computed");
      if (property.isParameterized()) flags.append(" parameterized");
      if (flags.length() > 0) {
        value += " [" + flags.toString().trim() + "]";
      }
    }
    return value;
  }

  /** Selects the row of the property, if it is listed. */
  public void select(String property) {
    int row = names.indexOf(property);
    if (row != -1) {
      table.getSelectionModel().setSelectionInterval(row, row);
      table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    int row = table.getSelectedRow();
    if (row != -1) {
      Property current = own.getProperty(names.get(row));
      Property base = inherited.getProperty(names.get(row));
      Property shown = current != null ? current : base;
      valueField.setText(shown == null || shown.isSecure() || shown.getValue() == null ? "" : shown.getValue());
      if (statusBar != null && base != null && base.getShortDescription() != null) {
        statusBar.setText(base.getShortDescription());
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    String name;
    if (e.getSource() == newButton) {
      name = JOptionPane.showInputDialog(this, "Name of the new property:", "New Property", JOptionPane.QUESTION_MESSAGE);
      if (name == null || name.trim().length() == 0) {
        return;
      }
      name = name.trim();
    } else {
      int row = table.getSelectedRow();
      if (row == -1) {
        return;
      }
      name = names.get(row);
    }
    if (e.getSource() == resetButton) {
      own.removeProperty(name);
      changes.removeProperty(PREFIX + name);
      forDelete.add(name);
    } else {
      // the set property takes the metadata of the one it overrides
      Property base = inherited.getProperty(name);
      Property property = new Property();
      if (base != null) {
        property.setType(base.getType());
        property.setFlags(base.getFlags());
        property.setRange(base.getRange());
        property.setShortDescription(base.getShortDescription());
        property.setLongDescription(base.getLongDescription());
        property.setExpert(base.isExpert());
      }
      property.setValue(valueField.getText());
      own.addProperty(name, property);
      changes.addProperty(PREFIX + name, property);
      forDelete.remove(name);
    }
    refresh();
    select(name);
  }

  /** The properties set since the last clearChanges, as "prop.<name>", with the component's path. */
  public PropertiesMap getChanges() {
    return changes;
  }

  /** The names of the properties reset since the last clearChanges. */
  public TreeSet<String> getForDelete() {
    return forDelete;
  }

  public void clearChanges() {
    changes = new PropertiesMap(changes.getPath());
    forDelete = new TreeSet<String>();
  }
}
