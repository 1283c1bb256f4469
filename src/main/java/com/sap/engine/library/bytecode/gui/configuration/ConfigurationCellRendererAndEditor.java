package com.sap.engine.library.bytecode.gui.configuration;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renders and edits the configuration tree's nodes with the components of their entry
 * visualizers, so that a node looks the same while it is edited. A node without a visualizer
 * is drawn as a plain label and can't be edited.
 */
final class ConfigurationCellRendererAndEditor extends AbstractCellEditor implements TreeCellRenderer, TreeCellEditor {

 private final JTree tree;
 private final DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
 /** The visualizer of the node being edited */
 private EntryVisualizer editedVisualizer;

 ConfigurationCellRendererAndEditor(JTree tree) {
  this.tree = tree;
 }

 public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
  EntryVisualizer visualizer = getVisualizer(value);
  if (visualizer == null) {
   return this.defaultRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
  }
  JComponent component = visualizer.getComponent();
  component.setBackground(UIManager.getColor(selected ? "Tree.selectionBackground" : "Tree.textBackground"));
  component.setForeground(UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground"));
  return component;
 }

 public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
  this.editedVisualizer = getVisualizer(value);
  return getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
 }

 /**
  * The visualizer keeps its value in the property sets, so the node keeps it as user object.
  */
 public Object getCellEditorValue() {
  return this.editedVisualizer;
 }

 /**
  * A node can be edited when it has a visualizer whose component is enabled; a mouse event
  * counts for the node under it.
  */
 public boolean isCellEditable(EventObject event) {
  Object node = null;
  if (event instanceof MouseEvent) {
   MouseEvent mouseEvent = (MouseEvent) event;
   TreePath path = this.tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
   if (path != null) node = path.getLastPathComponent();
  } else {
   TreePath path = this.tree.getSelectionPath();
   if (path != null) node = path.getLastPathComponent();
  }
  EntryVisualizer visualizer = getVisualizer(node);
  return visualizer != null && visualizer.getComponent().isEnabled();
 }

 private static EntryVisualizer getVisualizer(Object node) {
  if (node instanceof DefaultMutableTreeNode) {
   Object userObject = ((DefaultMutableTreeNode) node).getUserObject();
   if (userObject instanceof EntryVisualizer) return (EntryVisualizer) userObject;
  }
  return null;
 }
}
