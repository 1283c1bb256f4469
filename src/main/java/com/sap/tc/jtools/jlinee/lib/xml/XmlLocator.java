/*
 * Holds where a resource comes from: its name, path, DOM element and an int array position, each
 * kept by plain setters and getters. Equality and hashing use only the name and the element, so
 * locators that differ only in path or position compare equal.
 */
package com.sap.tc.jtools.jlinee.lib.xml;

import org.w3c.dom.Element;

public class XmlLocator {
	
	
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public Element getXMLNode() {
		return node;
	}

	public void setXMLNode(Element node) {
		this.node = node;
	}


	/**
	 * The stored array is returned itself, so changes a caller makes to it show up in this
	 * locator.
	 */
	public int[] getPositition() {
		return positition;
	}

	public void setPositition(int[] positition) {
		this.positition = positition;
	}

	private String resourceName;
	private String resourcePath;
	private Element node;
	private int[] positition;
	
	public boolean equals(Object obj) {
		if(!(obj instanceof XmlLocator)){			
			return false;
		}
		XmlLocator res=(XmlLocator)obj;
		// Each field comparison treats two nulls as a match; for example, name "a" against null
		// fails through the second test.
		if(res.getResourceName()!=null &&  !res.getResourceName().equals(resourceName) ||  resourceName!=null && !resourceName.equals(res.getResourceName())){
			return false;
		}
		if(res.getXMLNode()!=null &&  !res.getXMLNode().equals(node) ||  node!=null && !node.equals(res.getXMLNode())){
			return false;
		}
		
		return true;
		
	}
	public int hashCode() {
		// When either field is null that field contributes zero, so equal locators hash alike.
		if(resourceName!=null && node!=null){
			return resourceName.hashCode()+node.hashCode();
		}
		return (resourceName!=null ? resourceName.hashCode() : 0)+(node!=null ? node.hashCode() : 0);		
	}
	
	
	

}
