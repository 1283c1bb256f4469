/*
 * Keeps the products added to a basket in insertion order and logs their ids to standard output.
 */
package com.sap.wsi.ui.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class BasketBean implements Serializable{
	private Vector items = new Vector();
	
	public BasketBean() {
		
	}
	
	public void addItem(ProductBean item) {
		System.out.println("basket bean addItem: " + item.getId());
		items.addElement(item);
	}
	
	public Enumeration getProductList() {
		Enumeration i = items.elements();
		System.out.println("basket bean getProductList:");
		while (i.hasMoreElements()) {
			ProductBean p = (ProductBean)i.nextElement();
			System.out.println(p.getId());
		} 
		// The loop above uses up the first enumeration, so a fresh one is returned that starts
		// from the first item.
		return items.elements();
	}
	
	public void reset() {
		items.clear();	
	}
}
