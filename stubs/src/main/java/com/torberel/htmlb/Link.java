/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** A link: to a URL, or sending the event named by its onClick; it may hold images. */
public class Link extends Container {

	private final String text;
	private String onClick;
	private String reference;
	private String target;

	public Link(String id, String text) {
		super(id);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getReference() {
		return reference;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
