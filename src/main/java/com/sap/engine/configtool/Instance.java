/*
 * Groups one instance's prefix, its Properties and its elements, which are ClusterElement objects
 * held in a TreeMap keyed by element name. addInstanceElement calls mergeElement with the global
 * element before storing the new one, and removeInstanceElement removes only elements of server
 * type.
 */
package com.sap.engine.configtool;

import java.util.Properties;
import java.util.TreeMap;

public final class Instance {
	private String instancePrefix;

	private	Properties instanceProperties;

	private TreeMap instanceElements;

	public Instance() {
        instanceElements = new TreeMap();
	}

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

	public TreeMap getInstanceElements() {
    	return instanceElements;
	}

	public void addInstanceElements(TreeMap instanceElements) {
        // Map.putAll throws NullPointerException on a null argument; entries whose names already
        // exist are replaced.
        this.instanceElements.putAll(instanceElements);
	}

	public void addInstanceElement(ClusterElement newInstanceElement,
								   ClusterElement globalElement) {

		// merge the elements properties with the exists ones
		newInstanceElement.mergeElement(globalElement);

        // Replaces any stored element of the same name.
        instanceElements.put(newInstanceElement.getName(), newInstanceElement);
	}

	public void removeInstanceElement(String elementName) {
		// An unknown name makes get return null and getType throw NullPointerException; an element
		// whose type is not server, such as a dispatcher, stays in the map without notice.
		String elementType = ((ClusterElement) instanceElements.get(elementName)).getType();

        if (elementType.equals(Constants.ELEMENT_TYPE_SERVER)){
        	instanceElements.remove(elementName);
        }
	}

	public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("-----");
        result.append("instance prefix: " + instancePrefix);
        result.append('\n');
        result.append("instance properties: " + instanceProperties);
        result.append('\n');
        result.append("elements: " + instanceElements);
        result.append("-----");
        result.append('\n');

        return result.toString();
    }
}
