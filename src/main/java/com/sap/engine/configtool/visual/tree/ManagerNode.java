/*
 * Tree leaf for one manager of a cluster element, shown under a managers branch. It records the
 * owning element's type and name along with the Manager itself.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 *
 * Represents the Manager tree node.
 *
 *
 */

public class ManagerNode extends AbstractNode {

  private Manager manager;
  private String elementType;
  private String elementName;

  public ManagerNode(Manager manager, String elementType, String elementName, String instancePrefix, boolean isRemovable) {
    // The label is the manager's own name, not the element's.
    super(manager.getName(), instancePrefix, isRemovable);
    this.manager = manager;
    this.elementType = elementType;
    this.elementName = elementName;
  }

  public Icon getIcon() {
    return ImageHolder.ONE_MANAGER_ICON;
  }

  public Manager getManager() {
    return this.manager;
  }

  public String getElementType() {
    return this.elementType;
  }

  /**
   * Returns the owning element's name given at construction, not the value stored through
   * setElementName.
   */
  public String getElementName() {
    return this.elementName;
  }
}
