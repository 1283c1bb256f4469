/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** An image with its tooltip. */
public class Image extends Component {

	private final String source;
	private final String tooltip;

	public Image(String source, String tooltip) {
		this.source = source;
		this.tooltip = tooltip;
	}

	public String getSource() {
		return source;
	}

	public String getTooltip() {
		return tooltip;
	}
}
