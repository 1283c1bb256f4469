/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.rendering;

import com.torberel.htmlb.Component;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.type.AbstractDataType;

/** One request of a page: session attributes, the event sent, and the controls of the page. */
public interface IPageContext {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	/** The event the previous page sent with this request, or null. */
	Event getCurrentEvent();

	/** The control of the given id on the previous page, or null. */
	Component getComponentForId(String id);

	/** What the user entered into the given column and row of the given table. */
	AbstractDataType getDataForComponentId(String id, String column, int row);

	Document createDocument(String title);

	Form createForm();

	/** Takes a rendered control into the page. */
	void addComponent(Component component);
}
