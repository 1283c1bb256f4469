/*
 * Tree node for one cluster element, either a global one or one inside an instance. It keeps the
 * ClusterElement it displays and takes its icon and element name from it.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the Element tree node.
 *
 *
 */

public class ElementNode extends AbstractNode {

  private ClusterElement element;

  public ElementNode(ClusterElement element, String visualNodeName, String instancePrefix, boolean isRemovable) {
    super(visualNodeName, instancePrefix, isRemovable);
    this.element = element;
  }

  public ClusterElement getElement() {
    return this.element;
  }

  /**
   * Reads the name from the element on each call, so a value given to setElementName is ignored
   * for this node.
   */
  public String getElementName() {
    return element.getName();
  }

  /**
   * The type is compared ignoring case, so "Server" also gets the server icon; any type other than
   * server or dispatcher yields null.
   */
  public Icon getIcon() {
    if (element.getType().equalsIgnoreCase("server")) {
      return ImageHolder.SERVER_ICON;
    } else if (element.getType().equalsIgnoreCase("dispatcher")) {
      return ImageHolder.DISPATCHER_ICON;
    }

    return null;
  }
}
