/*
 * Tree node for the class-loading view, holding a full name, a short display name and a byte type
 * code, plus an optional ComponentInfo whose presence marks it as a component node. Codes 31..38
 * mark grouping and container nodes, 10 and 11 mark resources, and component nodes take their code
 * from the ComponentInfo. getIcon maps these codes to icons loaded once at class initialization.
 * toString returns the short name, which the renderer shows and the panel sorts and matches on.
 */
package com.sap.engine.services.classload.gui.tree;

import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.services.classload.gui.ClassloadRuntimeLogical;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ComponentTreeNode extends DefaultMutableTreeNode {

  /**
   * Structural codes sit apart from component codes 1..5 and resource codes 10 and 11, so one byte
   * field can hold any of them.
   */
  public static final byte ROOT = 31;
  public static final byte ROOT_INTERFACE = 32;
  public static final byte ROOT_LIBRARY = 33;
  public static final byte ROOT_SERVICE = 34;
  public static final byte ROOT_COMMON = 35;
  public static final byte ROOT_APPLICATION = 36;
  public static final byte COMMON_CONTAINER = 37;
  public static final byte COMMON_CONTAINER_ITEM = 38;

  /**
   * The panel passes these labels as both full and short name when it builds its grouping nodes.
   */
  public static final String ROOT_STRING = "Components";
  public static final String ROOT_INTERFACE_STRING = "Interfaces";
  public static final String ROOT_LIBRARIES_STRING = "Libraries";
  public static final String ROOT_SERVICES_STRING = "Services";
  public static final String ROOT_APPLICATIONS_STRING = "Applications";
  public static final String ROOT_COMMON_STRING = "Commons";
  public static final String COMMON_CONTAINER_STRING = "Contains";

  /**
   * Loaded once during class initialization and shared by every node; getIcon only hands out these
   * references.
   */
  private static final ImageIcon ROOT_ICON = ClassloadRuntimeLogical.getIcon("root.gif");
  private static final ImageIcon ROOT_INTERFACE_ICON = ClassloadRuntimeLogical.getIcon("rootInterface.gif");
  private static final ImageIcon ROOT_LIBRARIES_ICON = ClassloadRuntimeLogical.getIcon("rootLibrary.gif");
  private static final ImageIcon ROOT_SERVICES_ICON = ClassloadRuntimeLogical.getIcon("rootService.gif");
  private static final ImageIcon ROOT_COMMON_ICON = ClassloadRuntimeLogical.getIcon("rootCommon.gif");
  private static final ImageIcon ROOT_APPLICATION_ICON = ClassloadRuntimeLogical.getIcon("rootApplication.gif");
  private static final ImageIcon RESOURCE_JAR_ICON = ClassloadRuntimeLogical.getIcon("resourceJar.gif");
  private static final ImageIcon RESOURCE_OTHER_ICON = ClassloadRuntimeLogical.getIcon("resourceOther.gif");
  private static final ImageIcon COMPONENT_ICON = ClassloadRuntimeLogical.getIcon("component.gif");
  private static final ImageIcon COMMON_CONTAINER_ITEM_ICON = ClassloadRuntimeLogical.getIcon("commonContainer.gif");

  /**
   * Set only by the ComponentInfo constructors and null otherwise, which is exactly what
   * isComponentNode tests.
   */
  private ComponentInfo componentInfo;
  private String fullName;
  private String shortName;
  private byte type;

  public ComponentTreeNode(ComponentInfo componentInfo) {
    this(componentInfo.getFullName(), componentInfo.getShortName(), componentInfo);
  }

  /**
   * Lets a caller replace the display names, as the panel does for common loaders, while the type
   * still comes from the ComponentInfo.
   */
  public ComponentTreeNode(String fullName, String shortName, ComponentInfo componentInfo) {
    this(fullName, shortName, componentInfo.getComponentType());
    this.componentInfo = componentInfo;
  }

  /**
   * The full name doubles as the short name, so the label equals the full name.
   */
  public ComponentTreeNode(String fullName, byte type) {
    this(fullName, fullName, type);
  }

  public ComponentTreeNode(String fullName, String shortName, byte type) {
    this.fullName = fullName;
    this.shortName = shortName;
    this.type = type;
  }

  public String getFullName() {
    return fullName;
  }

  public String getShortName() {
    return shortName;
  }

  public byte getType() {
    return type;
  }

  public boolean isComponentNode() {
    return componentInfo != null;
  }

  /**
   * True only for the six grouping codes 31..36; the container codes 37 and 38 fall through to
   * false.
   */
  public boolean isRoot() {
    if (type != ROOT)
      if (type != ROOT_INTERFACE)
        if (type != ROOT_LIBRARY)
          if (type != ROOT_SERVICE)
            if (type != ROOT_COMMON)
              if (type != ROOT_APPLICATION) {
                return false;
              }
    return true;
  }

  // resource item types: 10 = jar, 11 = other
  public boolean isResource() {
    return (type == 10) || (type == 11);
  }

  public Icon getIcon() {
    // component types 1..5 share the component icon
    if (isComponentNode())
      switch (type) {
        case 1:
          return COMPONENT_ICON;
        case 2:
          return COMPONENT_ICON;
        case 3:
          return COMPONENT_ICON;
        case 4:
          return COMPONENT_ICON;
        case 5:
          return COMPONENT_ICON;
      }

    // Both container codes share one icon; any unlisted code returns null and the label shows no
    // icon.
    switch (type) {
      case 10:
        return RESOURCE_JAR_ICON;
      case 11:
        return RESOURCE_OTHER_ICON;
      case ROOT:
        return ROOT_ICON;
      case ROOT_INTERFACE:
        return ROOT_INTERFACE_ICON;
      case ROOT_LIBRARY:
        return ROOT_LIBRARIES_ICON;
      case ROOT_SERVICE:
        return ROOT_SERVICES_ICON;
      case ROOT_COMMON:
        return ROOT_COMMON_ICON;
      case ROOT_APPLICATION:
        return ROOT_APPLICATION_ICON;
      case COMMON_CONTAINER:
        return COMMON_CONTAINER_ITEM_ICON;
      case COMMON_CONTAINER_ITEM:
        return COMMON_CONTAINER_ITEM_ICON;
      default:
        return null;
    }
  }

  public ComponentInfo getComponentInfo() {
    return componentInfo;
  }

  /**
   * The renderer shows this text, and the panel sorts siblings and finds components by it.
   */
  public String toString() {
    return shortName;
  }
}
