package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;

import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * LocationsTreeModel - the tree model for representing the
 * Locations in the admin GUI. The root is named 'ROOT LOCATION'.
 */
public class LocationsTreeModel extends LogControllersTreeModel{
  public LocationsTreeModel() {
    super("ROOT LOCATION");
  }

  /**
   * Returns the complete dot-separated name of the
   * node from the passed-in array
   * for the Locations - the name is just 'dot-concatenated'
   */
  protected String pathToName(Object[] path, int length) {
    if(path == null || path.length <= 0)
      return null;
    if(path.length == 1)
      return "";
    StringBuffer name = new StringBuffer();
    for (int i = 1; i < length ; i++) {
      name.append((String)((DefaultMutableTreeNode)path[i]).getUserObject());
      name.append('.');
    }
    return name.substring(0, name.length() - 1);
  }

  /**
   * Returns the name split into array - each separated token
   * in the object array for building the tree path
   * for the Locations, a dot separates the tokens
   */
  protected Object[] nameToStringPath(String name){
    StringTokenizer nameTokens = new StringTokenizer(name, ".");
    Object[] result = new Object[nameTokens.countTokens() + 1];
         result[0] = "ROOT LOCATION";
         for (int i = 1; i < result.length; i++)
           result[i] = nameTokens.nextToken();
         return result;
  }
  /**
   * Sets all the Log Controller to the empty tree model
   * @param allControllers - a table of descriptors describing all the
   * Log Controllers that are needed for the tree model.
   */
  public void setAllNodes(LogControllerDescriptor[] allControllers) {
    this.clear();
    for(int i = 0; i < allControllers.length; i++)
      this.add(allControllers[i].toString());
  }

  /**
   * Adds a Log Controller to the tree model. Names starting with '/'
   * are skipped.
   * @param name - Name of node to be added.
   */
  public void add(String name) {
    if(name.startsWith("/"))
      return;
    super.add(name);
  }
}
