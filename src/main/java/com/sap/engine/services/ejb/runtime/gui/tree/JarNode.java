package com.sap.engine.services.ejb.runtime.gui.tree;

import javax.swing.Icon;

/**
 * This class represents a jar file in the beans tree.
 */

public class JarNode extends AbstractNode {
  
  /**
   * The owner application's name is kept so the jar can be located without walking up the tree.
   */
  private String appName;
  private String jarName;
  
  /**
   * @param appName Name of the owner application.
   * @param jarName Name of the jar file.
   */
  public JarNode(String appName, String jarName) {
    this.appName = appName;
    this.jarName = jarName;
  }

  /**
   * Returns name of the application.
   * @return Name of the application.
   */
  public String getAppName() {
    return appName;
  }

  /**
   * Sets name of the application.
   * @param appName Name of the application.
   */
  public void setAppName(String appName) {
    // Changing names here does not notify the model; the tree only shows the new name after a
    // repaint.
    this.appName = appName;
  }

  /**
   * Returns name of the jar file.
   * @return Name of the jar file.
   */
  public String getJarName() {
    return jarName;
  }

  /**
   * Sets name of the jar file.
   * @param jarName Name of the jar file.
   */
  public void setJarName(String jarName) {
    this.jarName = jarName;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#click()
   */
  public void click() {
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getIcon()
   */
  public Icon getIcon() {
    return JAR_ICON;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getName()
   */
  public String getName() {
    return jarName;
  }
}
