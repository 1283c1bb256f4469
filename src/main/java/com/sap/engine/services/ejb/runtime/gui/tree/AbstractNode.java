/*
 * Base type for the beans tree's Swing nodes: each subclass supplies a name, a shared icon and an
 * action run when the node is selected.
 */
package com.sap.engine.services.ejb.runtime.gui.tree;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractNode extends DefaultMutableTreeNode {

  /**
   * The images are resolved relative to this class's package when the class is first loaded.
   */
  public static final Icon ROOT_ICON = new ImageIcon(AbstractNode.class.getResource("images/root.gif"));
  public static final Icon APP_ICON = new ImageIcon(AbstractNode.class.getResource("images/application.gif"));
  public static final Icon JAR_ICON = new ImageIcon(AbstractNode.class.getResource("images/jar.gif"));
  public static final Icon BEAN_ICON = new ImageIcon(AbstractNode.class.getResource("images/bean.gif"));

  public AbstractNode() {
  }

  public abstract String getName();

  public abstract Icon getIcon();

  /**
   * BeansTree calls this on every selection; ApplicationNode uses it to build its children on
   * first use.
   */
  public abstract void click();
}
