/*
 * Holds catalog products in the order addItem receives them; getProductList enumerates them in
 * that order and reset removes them all.
 */
package com.sap.wsi.ui.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class CatalogBean implements Serializable {
	private Vector catalog = new Vector();
	
	public CatalogBean() {
		
	}
	
	public void addItem(ProductBean item) throws Exception {
		catalog.addElement(item);
	}
	
	public Enumeration getProductList() {
		return catalog.elements();
	}
	
	public void reset() {
		catalog.clear();	
	}
}
