/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** The page: a title, its controls and raw text passed through. */
public class Document extends Container {

	private final String title;

	public Document(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
