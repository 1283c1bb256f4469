/*
 * Collects log events in the order addEvent receives them; getEvents enumerates them in that order
 * and reset discards every event.
 */
package com.sap.wsi.ui.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class LogEventsBean implements Serializable {
	private Vector items = new Vector();
	
	public void addEvent(LogBean event) {
		items.addElement(event);
	}
	
	public Enumeration getEvents() {
		return items.elements();
	}
	
	public void reset() {
		items.clear();	
	}}
