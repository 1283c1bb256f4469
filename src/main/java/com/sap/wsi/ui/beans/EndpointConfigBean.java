/*
 * Collects endpoint entries in the order addEvent receives them; getEndpoints enumerates them in
 * that order and reset discards every entry.
 */
package com.sap.wsi.ui.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class EndpointConfigBean implements Serializable{
	private Vector config = new Vector();
	
	public void addEvent(EndpointBean ep) {
		config.addElement(ep);
	}
	
	public Enumeration getEndpoints() {
		return config.elements();
	}
	
	public void reset() {
		config.clear();
	}}
