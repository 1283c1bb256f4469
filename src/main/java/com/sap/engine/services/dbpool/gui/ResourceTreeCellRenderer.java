/*
 * Chooses a tree icon for each node by where it sits relative to three given nodes: the root, the
 * data-sources node and the drivers node. Under the data-sources node, a child that allows
 * children is taken as an application. Its name suffix, or its state reported by the
 * DataSourceManager, picks one of several application icons; leaf children get the component icon.
 * Children and grandchildren of the drivers node get driver and file icons, and grandchildren of
 * the data-sources node get the component icon. Text, colours and the fallback icon come from
 * DefaultTreeCellRenderer.
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;

import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

public class ResourceTreeCellRenderer extends DefaultTreeCellRenderer {

  /**
   * Trace location for RemoteExceptions raised while querying application state.
   */
  private static final Location LOCATION = Location.getLocation(ResourceTreeCellRenderer.class);

  private DataSourceManager dsManager;
  private TreeNode root;
  private TreeNode dsNode;
  private TreeNode drvNode;

  private ImageIcon rootIcon;
  private ImageIcon dataSourcesIcon;
  private ImageIcon appStartedStandaloneIcon;
  private ImageIcon appStoppedStandaloneIcon;
  private ImageIcon appStartedIcon;
  private ImageIcon appStoppedIcon;
  private ImageIcon componentIcon;
  private ImageIcon driversIcon;
  private ImageIcon driverIcon;
  private ImageIcon fileIcon;
  private ImageIcon serviceIcon;
  private ImageIcon libraryIcon;

  public ResourceTreeCellRenderer(DataSourceManager _dsManager, TreeNode _root, TreeNode _dsNode, TreeNode _drvNode) {
    dsManager = _dsManager;
    root = _root;
    dsNode = _dsNode;
    drvNode = _drvNode;

    // Icons are loaded once, from an images folder resolved relative to this class's package.
    rootIcon = new ImageIcon(getClass().getResource("images/root.gif"));
    dataSourcesIcon = new ImageIcon(getClass().getResource("images/datasources.gif"));
    appStartedStandaloneIcon = new ImageIcon(getClass().getResource("images/started_standalone.gif"));
    appStoppedStandaloneIcon = new ImageIcon(getClass().getResource("images/stopped_standalone.gif"));
    appStartedIcon = new ImageIcon(getClass().getResource("images/started.gif"));
    appStoppedIcon = new ImageIcon(getClass().getResource("images/stopped.gif"));
    componentIcon = new ImageIcon(getClass().getResource("images/component.gif"));
    driversIcon = new ImageIcon(getClass().getResource("images/drivers.gif"));
    driverIcon = new ImageIcon(getClass().getResource("images/driver.gif"));
    fileIcon = new ImageIcon(getClass().getResource("images/file.gif"));
    serviceIcon = new ImageIcon(getClass().getResource("images/service.gif"));
    libraryIcon = new ImageIcon(getClass().getResource("images/library_admin.gif"));
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean sel,boolean expanded,boolean leaf, int row,boolean hasFocus) {

    // Lets the superclass set text, colours and its default icon. A node that matches no branch
    // below keeps that default icon.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    TreeNode node = (TreeNode) value;

    // The three fixed nodes are tested before the parent-based tests, so they get their own icons
    // even where a parent test would also match.
    if (root.equals(node)) {
      setIcon(rootIcon);
    } else if (dsNode.equals(node)) {
      setIcon(dataSourcesIcon);
    } else if (drvNode.equals(node)) {
      setIcon(driversIcon);
    } else if (dsNode.equals(node.getParent())) {
      if (!node.getAllowsChildren()) {
        setIcon(componentIcon);
      } else {
        // Requires a DefaultMutableTreeNode with a non-null user object; its string form is used
        // as the application name.
        String appName = ((DefaultMutableTreeNode) node).getUserObject().toString();
        try {
          // Names are checked by suffix, for example "Foo Service" gets the service icon and "Foo
          // Library" the library icon, with no manager call. Other names query the manager for
          // standalone and started state, choosing one of four icons.
          if (appName.endsWith(" Service")) {
            setIcon(serviceIcon);
          } else if (appName.endsWith(" Library")) {
            setIcon(libraryIcon);
          } else {
            if (dsManager.isStandAloneApplication(appName)) {
              if (dsManager.isApplicationStarted(appName)) {
                setIcon(appStartedStandaloneIcon);
              } else {
                setIcon(appStoppedStandaloneIcon);
              }
            } else {
              if (dsManager.isApplicationStarted(appName)) {
                setIcon(appStartedIcon);
              } else {
                setIcon(appStoppedIcon);
              }
            }
          }
        } catch (RemoteException rex) {
          LOCATION.traceThrowableT(500, "Unexpected exception", rex);
        }
      }
    } else if (drvNode.equals(node.getParent())) {
      setIcon(driverIcon);
    } else if (dsNode.equals(node.getParent().getParent())) {
      setIcon(componentIcon);
    } else if (drvNode.equals(node.getParent().getParent())) {
      setIcon(fileIcon);
    }

    return this;
  }

}
