/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.rendering.IPageContext;

/** A control of a page, known by its id. Rendering registers it with the page. */
public class Component {

	private final String id;
	private String width;

	public Component() {
		this(null);
	}

	public Component(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/** Hands the control to the page; no markup is written. */
	public void render(IPageContext context) {
		context.addComponent(this);
	}
}
