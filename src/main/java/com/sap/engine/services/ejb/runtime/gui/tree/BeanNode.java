package com.sap.engine.services.ejb.runtime.gui.tree;

import javax.swing.Icon;

/**
 * This class represents a bean in the beans tree. <i>beanName</i> is the display name of the bean
 * while <i>ejbName</i> is the name of the bean.
 */

public class BeanNode extends AbstractNode {

  /** Identifier for message driven beans. */
  public static final int MESSAGE_DRIVEN = 1;
  /** Identifier for entity beans. */
  public static final int ENTITY = 2;
  /** Identifier for session beans. */
  public static final int SESSION = 3;
  /** Identifier for stateful session beans with passivation. */
  public static final int STATEFUL_PASSIVATION = 4;

  /**
   * Identifies the bean by application, jar and EJB name; the display name alone does not.
   */
  private String appName;
  private String jarName;
  private String beanName;
  private String ejbName;
  /**
   * One of MESSAGE_DRIVEN, ENTITY, SESSION or STATEFUL_PASSIVATION.
   */
  private int type;

  /**
   * @param appName Name of the application.
   * @param jarName Name of the jar file.
   * @param beanName Display name of the bean.
   * @param ejbName Name of the bean.
   * @param type Bean type.
   */
  public BeanNode(String appName, String jarName, String beanName, String ejbName, int type) {
    this.appName = appName;
    this.jarName = jarName;
    this.beanName = beanName;
    this.ejbName = ejbName;
    this.type = type;
  }

  /**
   * Returns application name.
   * @return Application name.
   */
  public String getAppName() {
    return appName;
  }

  /**
   * Returns name of the jar file.
   * @return Name of the jar file.
   */
  public String getJarName() {
    return jarName;
  }

  /**
   * Returns name of the bean.
   * @return Name of the bean.
   */
  public String getEJBName() {
    return ejbName;
  }

  /**
   * Returns the bean type.
   * @return Bean type.
   */
  public int getType() {
    return type;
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
    return BEAN_ICON;
  }

  /**
   * Sets bean's display name.
   * @param displayName New display name of the bean.
   */
  public void setDisplayName(String displayName) {
    // Only the display name can change; getName returns this value, so the tree label follows it.
    this.beanName = displayName;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getName()
   */
  public String getName() {
    return beanName;
  }
}
