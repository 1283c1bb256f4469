/*
 * Data held by each servlet/JSP tree node: a display name, one of nine integer type codes and an
 * icon. The name is never null through the constructor or setName, because null is replaced by
 * "NoName". toString returns the name, so a plain tree shows it as the label.
 */
package com.sap.engine.services.servlets_jsp.gui.tree;

import javax.swing.Icon;

public class UserObject {

  /**
   * Type codes 0 to 8 select the icon in ServletJspTreeRenderer; any other value falls back to its
   * default icon.
   */
  public static final int CONTAINER = 0;
  public static final int STARTED_EAR = 1;
  public static final int STOPPED_EAR = 2;
  public static final int WEB = 3;
  public static final int SERVLET = 4;
  public static final int FILTER = 5;
  public static final int LISTENER = 6;
  public static final int GLOBALXML = 7;
  public static final int JSP = 8;

    protected String objectName = "NoName";
    protected int objectType;
    /**
     * Null until setIcon is called; the constructor does not set it.
     */
    protected Icon nodeIcon;

    public UserObject(String name, int type) {
        objectName = name;
        objectType = type;
        if (name == null) {
            objectName = "NoName";
        }
    }

    public void setType(int type) {
        objectType = type;
    }

    public int getType() {
        return objectType;
    }

    public void setName(String name) {
        objectName = name;
        if (name == null) {
            objectName = "NoName";
        }
    }

    public String getName() {
        return objectName;
    }

    public Icon getIcon() {
        return nodeIcon;
    }

    public void setIcon(Icon i) {
        nodeIcon = i;
    }

    /**
     * DefaultMutableTreeNode uses this for its own toString, so the label falls back to the name.
     */
    public String toString() {
        if (objectName == null) {
            return "NoName";
        }
        return objectName;
    }
}
