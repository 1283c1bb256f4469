/*
 * Groups the cluster elements of one instance with the instance's prefix, properties and element
 * information. Elements are stored by name in a TreeMap, so iteration and toString list them in
 * name order. addInstanceElement first merges each element with its global element before storing
 * it.
 */
package com.sap.engine.configtool;

import java.util.Properties;
import java.util.TreeMap;

public final class Instance {

  /**
   * Instance prefix
   */
  private String instancePrefix;

  /**
   * The instance properties
   */
  private Properties instanceProperties;

  /**
   * Maps element names to the cluster elements of the instance, with their cluster services and managers
   */
  private TreeMap instanceElements = new TreeMap();

  /**
   * Kept apart from the element information of each ClusterElement; nothing here combines the two.
   */
  private Properties elementInfo;


  public String getInstancePrefix() {
    return instancePrefix;
  }

  public void setInstancePrefix(String instancePrefix) {
    this.instancePrefix = instancePrefix;
  }

  public Properties getInstanceProperties() {
    return instanceProperties;
  }

  public void setInstanceProperties(Properties instanceProperties) {
    this.instanceProperties = instanceProperties;
  }

  public Properties getElementInfo() {
    return elementInfo;
  }

  public void setElementInfo(Properties elementInfo) {
    this.elementInfo = elementInfo;
  }
    
  public TreeMap getInstanceElements() {
    return instanceElements;
  }

  /**
   * Names already present are replaced by the new map's elements; a null map makes TreeMap.putAll
   * throw NullPointerException.
   */
  public void addInstanceElements(TreeMap newInstanceElements) {
    this.instanceElements.putAll(newInstanceElements);
  }

  /**
   * The merge runs first so the stored element already holds the global managers and services; a
   * null globalElement stores the element unchanged.
   */
  public void addInstanceElement(ClusterElement element, ClusterElement globalElement) {
    element.mergeElement(globalElement);
    this.instanceElements.put(element.getName(), element);
  }

  public void removeInstanceElement(String elementName) {
    ClusterElement clusterElement = ((ClusterElement)this.instanceElements.get(elementName));
    String type = clusterElement.getType();
    // Only server elements are removed; a dispatcher's name leaves the map as is, and a name not
    // in the map makes getType throw NullPointerException.
    if (type.equals(Constants.ELEMENT_TYPE_SERVER)) {
      this.instanceElements.remove(elementName);
    }
  }

  public String toString() {
    StringBuffer result = new StringBuffer();

    result.append("-----");
    result.append(new StringBuffer("instance prefix: ").append(instancePrefix).toString());
    result.append('\n');

    result.append(new StringBuffer("instance properties: ").append(instanceProperties).toString());
    result.append('\n');

    result.append(new StringBuffer("elementInfo: ").append(elementInfo).toString());
    result.append('\n');

    result.append(new StringBuffer("elements: ").append(instanceElements).toString());
    result.append("-----");
    result.append('\n');

    return result.toString();
  }
}
