/*
 * Renders the tracing tree's nodes: each TreeNodeImpl gets its own icon, nodes that are currently
 * being expanded are drawn in a highlight colour, and in debug mode the node id and version are
 * added to the label. The highlight colour comes from the AppTracingPanel's active profile. It is
 * read once in the constructor and read again whenever either highlighting property changes,
 * through listeners that the constructor registers. Values that are not TreeNodeImpl keep the
 * default rendering.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/*
 * Renders tree nodes with their own icon and highlights nodes that are being expanded.
 */
final class TreeCellRendererImpl extends DefaultTreeCellRenderer {
  
  //--------------------------------------------------------------------------------------------------------------------
  //  private members
  //--------------------------------------------------------------------------------------------------------------------
  
  private final AppTracingPanel runtimeControl;
  /**
   * The constructor replaces red straight away with the profile colour, or with null when
   * highlighting is off.
   */
  private Color refreshedNodeHighlightColor = Color.red;
  private final boolean debug;

  //--------------------------------------------------------------------------------------------------------------------
  //  ctor
  //--------------------------------------------------------------------------------------------------------------------
  
  public TreeCellRendererImpl(boolean debug, AppTracingPanel runtimeControl) {
    super();
    this.runtimeControl = runtimeControl;
    this.debug = debug;

    // Reading the colour now makes the first paint match the profile; the listeners keep it
    // current from then on.
    updateHighlightColour();
    PropertyChangeListener listener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        updateHighlightColour();
      }
    };
    // The listeners are attached only to the profile that is returned at construction time.
    XProperties profile = runtimeControl.getActiveProfile();
    profile.addPropertyChangeListener("useRefreshHighlighting", listener);
    profile.addPropertyChangeListener("refreshHighlightingColour", listener);
  }

  //--------------------------------------------------------------------------------------------------------------------
  //  private methods
  //--------------------------------------------------------------------------------------------------------------------
  
  private void updateHighlightColour() {
    XProperties profile = runtimeControl.getActiveProfile();
    // Only the exact string "1" turns highlighting on; any other value, or no value, turns it off.
    if ("1".equals(((Properties) profile).getProperty("useRefreshHighlighting"))) {      
      refreshedNodeHighlightColor =
        GUIUtils.stringToColour(((Properties) profile).getProperty("refreshHighlightingColour"));
    } else {
      refreshedNodeHighlightColor = null;
    }
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  //  DefaultTreeCellRenderer implementation
  //--------------------------------------------------------------------------------------------------------------------
  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
                                                int row, boolean hasFocus) {
    // The same renderer instance is reused for every cell, so the super call runs first to reset
    // text, icon and colours left over from the previous cell; the setters below then override
    // them.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value != null) {
      if (value instanceof TreeNodeImpl) {
        TreeNodeImpl node = (TreeNodeImpl) value;

        try {
          super.setIcon(node.getIcon());
        } catch (Exception e) {
          // swallow it on purpose: if the icon cannot be set, the node keeps the default one
        }

        // This replaces the selected or unselected foreground that super chose; when highlighting
        // is off, null is passed.
        if (node.isBeingExpanded()) {
          super.setForeground(refreshedNodeHighlightColor);
        }
        if (debug) {
          // The text comes from the node's toString, giving for example "Foo (nodeId: 7, version:
          // 3)".
          super.setText(value + " (nodeId: " + node.getNodeId() +
            ", version: " + node.getVersion() + ")");
        }
      }
    }
    return this;
  }

  //--------------------------------------------------------------------------------------------------------------------
  // PUBLIC methods - API
  //--------------------------------------------------------------------------------------------------------------------

  public void setRefreshedNodeHighlightColor(Color color) {
    // A later change to either profile property overwrites this colour.
    refreshedNodeHighlightColor = color;
  }
}
