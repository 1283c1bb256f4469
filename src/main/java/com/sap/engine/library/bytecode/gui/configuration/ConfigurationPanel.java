/*
 * Builds a Swing tree editor for configuration properties from a ConfigurationScheme, turning each
 * ConfigurationEntry into a tree node that wraps an EntryVisualizer picked by the entry's type.
 * Every visualizer is bound to two XProperties sets: originalProperties holds the baseline loaded
 * by setData, and currentProperties receives the edits that getData hands back as a copy. One
 * listener on both sets recomputes a "0"/"1" dirty flag kept in support, which outside code
 * observes by registering for IS_DATA_CHANGED_PROPERTY. Selecting a node shows its help text in
 * the status label, and hovering shows it as a tooltip. Entries with dependencies are enabled or
 * disabled as the dependency properties in currentProperties change.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * To add a checker, create a new {@link javax.swing.tree.TreeSelectionListener} and add it to
 * {@link JTree tree} in the constructor.
 */
public final class ConfigurationPanel extends JPanel {
 /**
  * Name of the dirty flag. addPropertyChangeListener sends listeners registered under exactly this
  * name to support rather than to the JPanel.
  */
 public static final String IS_DATA_CHANGED_PROPERTY = "isDataChanged";
 private final DefaultTreeModel model;
 private final JTree tree;
 private final JLabel statusLabel;
 /**
  * Holds only the dirty flag: "1" while the two property sets differ and "0" otherwise.
  */
 private final XProperties support = new XProperties(new String[]{IS_DATA_CHANGED_PROPERTY}, null);
 /**
  * Baseline set by setData and by setOriginalPropertiesToCurrentProperties; edits never write here
  * directly.
  */
 private final XProperties originalProperties = new XProperties();
 /**
  * Live values that the visualizers write as the user edits them.
  */
 private final XProperties currentProperties = new XProperties();

 public ConfigurationPanel(ConfigurationScheme scheme) {
  super(new BorderLayout());
  // The flag starts clean, before any data has been loaded.
  this.support.setProperty(IS_DATA_CHANGED_PROPERTY, "0");
  // Building the model recursively binds every visualizer to both property sets before the
  // tracking listener below is attached.
  this.model = new DefaultTreeModel(this.createDefaultMutableTreeNode(scheme.getRoot()));
  this.tree = new JTree(this.model) {
   @Override
   public String getToolTipText(MouseEvent event) {
    // Returns null over empty space, over nodes that do not hold an EntryVisualizer, and when the
    // entry has no help text, so no tooltip appears in those cases.
    TreePath path = this.getPathForLocation(event.getX(), event.getY());
    if (path == null) return null;
    Object lastPathComponent = path.getLastPathComponent();
    if (lastPathComponent == null || !(lastPathComponent instanceof DefaultMutableTreeNode)) return null;
    Object userObject = ((DefaultMutableTreeNode)lastPathComponent).getUserObject();
    if (userObject == null || !(userObject instanceof EntryVisualizer)) return null;
    EntryVisualizer visualizer = (EntryVisualizer)userObject;
    return visualizer.getEntry().getHelp();
   }
  };
  // The overridden getToolTipText is only consulted once the tree is registered with the shared
  // ToolTipManager.
  ToolTipManager.sharedInstance().registerComponent(this.tree);
  // One object serves as both renderer and editor, so a cell looks the same whether or not it is
  // being edited.
  ConfigurationCellRendererAndEditor rendererAndEditor = new ConfigurationCellRendererAndEditor(this.tree);
  this.tree.setCellRenderer(rendererAndEditor);
  this.tree.setCellEditor(rendererAndEditor);
  this.tree.setLargeModel(false);
  this.tree.setEditable(true);
  // The synthetic "root" entry is hidden, and root handles let the top-level entries expand and
  // collapse.
  this.tree.setRootVisible(false);
  this.tree.setShowsRootHandles(true);
  this.tree.setRowHeight(20);
  this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  // Selecting the first row happens before the selection listener is attached, so the status label
  // stays empty until the selection next changes.
  this.tree.setSelectionRow(0);
  JScrollPane scrollPane = new JScrollPane(this.tree);
  scrollPane.setPreferredSize(new Dimension(500, 250));
  super.add(scrollPane, BorderLayout.CENTER);
  this.statusLabel = new JLabel();
  this.statusLabel.setFont(new Font("tahoma", Font.ITALIC, 12));
  super.add(this.statusLabel, BorderLayout.SOUTH);
  this.tree.addTreeSelectionListener(new TreeSelectionListener() {

   /**
    * Updates the status bar.
    * WARNING: If you add more checkers in here, each subsequent checker has to avoid overriding the results of the
    * previous checker.
    */
   public void valueChanged(TreeSelectionEvent e) {
    EntryVisualizer visualizer = ConfigurationPanel.this.getSelectedEntryVisualizer();
    if (visualizer == null) ConfigurationPanel.this.statusLabel.setText("");
    else {
     String description = visualizer.getEntry().getHelp();
     ConfigurationPanel.this.statusLabel.setText((description == null) ? "" : description);
    }
   }
  });

  /* *********************************************************************************************************
   * The following code tracks whether the data has changed.
   * *********************************************************************************************************/
  PropertyChangeListener listener = new PropertyChangeListener() {

   // If exactly one side is null, the data counts as changed; if both are null, the flag is left
   // as it is. Otherwise the two whole sets are compared, so editing a value back to its original
   // gives "0" only when every other property also matches.
   public void propertyChange(PropertyChangeEvent event) {
    String propertyName = event.getPropertyName();
    String originalValue = ConfigurationPanel.this.originalProperties.getProperty(propertyName);
    String currentValue = ConfigurationPanel.this.currentProperties.getProperty(propertyName);
    if (originalValue == null || currentValue == null) {
     if (originalValue != null || currentValue != null) ConfigurationPanel.this.support.setProperty(IS_DATA_CHANGED_PROPERTY, "1");
    } else {
     boolean isEqual = ConfigurationPanel.this.originalProperties.equals(ConfigurationPanel.this.currentProperties);
     ConfigurationPanel.this.support.setProperty(IS_DATA_CHANGED_PROPERTY, (!isEqual) ? "1" : "0");
    }
   }
  };
  // Listening to both sets means setData and setOriginalPropertiesToCurrentProperties recompute
  // the flag as well as user edits do.
  this.originalProperties.addPropertyChangeListener(listener);
  this.currentProperties.addPropertyChangeListener(listener);
 }

 /**
  * Returns the visualizer corresponding to the selected tree node, or null if there is no selection.
  */
 private EntryVisualizer getSelectedEntryVisualizer() {
  // Gives null when nothing is selected or when the selected node holds plain text instead of a
  // visualizer.
  TreePath path = this.tree.getSelectionPath();
  if (path != null) {
   Object lastPathComponent = path.getLastPathComponent();
   if (lastPathComponent instanceof DefaultMutableTreeNode) {
    Object useObject = ((DefaultMutableTreeNode)lastPathComponent).getUserObject();
    if (useObject instanceof EntryVisualizer) {
     return (EntryVisualizer)useObject;
    }
   }
  }
  return null;
 }

 private DefaultMutableTreeNode createDefaultMutableTreeNode(final ConfigurationEntry entry) {
  final EntryVisualizer visualizer = createVisualizer(entry);
  final JComponent component = visualizer.getComponent();
  // Keeps the entry's help text on the component under the client property "help", and makes it
  // opaque so its background is painted.
  component.putClientProperty("help", entry.getHelp());
  component.setOpaque(true);

  final ConfigurationEntry[] dependencies = entry.getDependencies();
  if (dependencies != null && dependencies.length != 0) {
   // A value other than "1" disables the component at once; a value of "1" enables it only if
   // every dependency is "1" in currentProperties. For example, with dependencies A and B where B
   // is "0", setting A to "1" leaves the component disabled, and setting B to "1" afterwards
   // enables it.
   PropertyChangeListener listener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
     boolean newValue = "1".equals(evt.getNewValue());
     boolean oldIsEnabled = component.isEnabled();
     boolean newIsEnabled;
     if (!newValue) newIsEnabled = false;
     else {
      newIsEnabled = true;
      for (int i = 0; i < dependencies.length; ++i) {
       if (!"1".equals(ConfigurationPanel.this.currentProperties.getProperty(dependencies[i].getPropertyName()))) {
        newIsEnabled = false;
        // One unmet dependency is enough to disable the component, so the loop stops here.
        break;
       }
      }
     }
     if (oldIsEnabled != newIsEnabled) {
      component.setEnabled(newIsEnabled);
      // The tree paints cells from the component, so a changed enabled state only shows after a
      // repaint.
      tree.repaint();
     }
    }
   };
   // The same listener is registered once per dependency name, so a change to any of them
   // re-evaluates the whole list.
   for (int i = 0; i < dependencies.length; ++i) {
    this.currentProperties.addPropertyChangeListener(dependencies[i].getPropertyName(), listener);
   }
  }

  // Feed in the data.
  DefaultMutableTreeNode node;
  if (visualizer != null) {
   // init attaches the visualizer's own listeners to both property sets.
   visualizer.init(entry, this.originalProperties, this.currentProperties);
   node = new DefaultMutableTreeNode(visualizer);
  }
  else node = new DefaultMutableTreeNode("???");

  // Feed in the children.
  ConfigurationEntry child = entry.getFirstChild();
  // Children are walked through the first-child and right-sibling chain, recursing so that the
  // node depth matches the entry depth.
  while (child != null) {
   node.add(this.createDefaultMutableTreeNode(child));
   child = child.getRightSibling();
  }

  return node;
 }

 /**
  * A null or unknown type falls back to the string visualizer, and both "root" and "label" are
  * shown as labels.
  */
 private static EntryVisualizer createVisualizer(ConfigurationEntry entry) {
  String t = entry.getType();
  if (t == null) return new EntryVisualizerForString();
  if (t.equals("root") || t.equals("label")) return new EntryVisualizerForLabel();
  if (t.equals("boolean")) return new EntryVisualizerForBoolean();
  if (t.equals("int")) return new EntryVisualizerForInteger();
  if (t.equals("classpath")) return new EntryVisualizerForClasspath();
  if (t.equals("file")) return new EntryVisualizerForFile();
  if (t.equals("colour")) return new EntryVisualizerForColour();
  if (t.equals("enumeration")) return new EntryVisualizerForEnumeration();
  return new EntryVisualizerForString();
 }

 /*
  * The following methods allow setting and reading the data.
  */
 public void setData(Properties p) {
  // Loading the same data into both sets makes it the new baseline.
  this.originalProperties.set(p);
  this.currentProperties.set(p);
 }
 public Properties getData() {
  // Returns a copy, so callers cannot change currentProperties through the result.
  return (Properties)this.currentProperties.clone();
 }
 public boolean isChanged() {
  // Compares the two sets directly instead of reading the stored flag.
  return !this.originalProperties.equals(this.currentProperties);
 }
 /*
  * The next two methods make it possible to be notified about a dirty panel
  */
 public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
  // Only an exact match goes to support; a null name throws a NullPointerException when equals is
  // called on it.
  if (propertyName.equals(IS_DATA_CHANGED_PROPERTY)) this.support.addPropertyChangeListener(listener);
  else super.addPropertyChangeListener(propertyName, listener);
 }
 public void removePropertyChangeListener(PropertyChangeListener listener) {
  // The listener may be registered on either target, so removal is tried on both, and any
  // exception from either attempt is ignored.
  try {this.support.removePropertyChangeListener(listener);} catch (Exception e) {}
  try {super.removePropertyChangeListener(listener);} catch (Exception e) {}
 }
 public void setOriginalPropertiesToCurrentProperties() {
  // Makes the current values the new baseline; the tracking listener then recomputes the flag.
  this.originalProperties.set(this.currentProperties);
 }
}
