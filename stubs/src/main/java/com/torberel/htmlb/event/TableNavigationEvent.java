/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.event;

/** Paging in a table: the first row to show next. */
public class TableNavigationEvent extends Event {

	private final int firstVisibleRowAfter;

	public TableNavigationEvent(String componentName, String action, int firstVisibleRowAfter) {
		super(componentName, action);
		this.firstVisibleRowAfter = firstVisibleRowAfter;
	}

	public int getFirstVisibleRowAfter() {
		return firstVisibleRowAfter;
	}
}
